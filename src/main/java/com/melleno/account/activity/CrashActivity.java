/*
 * Shows the stack trace of a Throwable passed in the EXCEPTION extra and lets the user copy and
 * share it from the title bar's right button. initView turns the throwable into text once and
 * keeps it in crashInfo, which onRightButtonClick both copies to the clipboard and sends through a
 * share chooser. Swipe-back and auto-lock are both turned off for this page.
 */
package com.melleno.account.activity;

import android.content.Intent;
import android.widget.TextView;

import com.melleno.account.R;
import com.melleno.account.activity.base.BaseActivity;

import lib.shared.common.inject.ViewInject;
import lib.core.ui.util.UiUtils;

public class CrashActivity extends BaseActivity {

    private String crashInfo;

    @ViewInject(R.id.mTvContent)
    private TextView tvContent;

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();

        // Copying happens before the chooser starts, so the text stays on the clipboard even if no
        // share target can be launched.
        UiUtils.copyToClipboard(activity, crashInfo, getString(R.string.crash_activity_004));

        try {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, crashInfo);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, getString(R.string.crash_activity_005)));

        } catch (Exception e) {

            e.printStackTrace();
            showError(getString(R.string.crash_activity_006));
        }
    }

    @Override
    protected void initView() {

        setContentView(R.layout.crash_activity);

        UiUtils.initWindow(this, getWindow());

        initTitle(getString(R.string.crash_activity_002), false);
        setRightButtonText(getString(R.string.crash_activity_003));

        Throwable throwable = (Throwable) getIntent().getSerializableExtra("EXCEPTION");

        crashInfo = UiUtils.getStackTraceText(throwable);

        tvContent.setText(crashInfo);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean isAutoLockEnabled() {
        return false;
    }
}
