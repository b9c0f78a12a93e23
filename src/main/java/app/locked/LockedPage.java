package app.locked;

import app.account.callback.BasePage;
import account.dialog.IntentHelper;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;
import java.util.concurrent.CancellationException;

import kotlin.text.StringsKt;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorTextView;

import java.util.Locale;

public final class LockedPage extends BasePage {
    public ColorTextView mTvTime;
    public Job countdownJob;
    public long remainingMs = 0;

    @Override
    public void unregisterPage() {
        super.unregisterPage();
        if (countdownJob != null) countdownJob.cancel((CancellationException) null);
    }

    @Override
    public final void registerPage() {
        super.registerPage();
        mTvTime = (ColorTextView) findViewById2(R.id.mTvTime);
        setOnClickListeners((ColorTextView) findViewById2(R.id.mLayoutHelpWeb));
        finishOtherPages();
        startCountdown();
    }

    @Override
    public final void onPageShow(boolean z) {
        super.onPageShow(z);
        startCountdown();
    }

    @Override
    public final void onPageHide() {
        super.onPageHide();
        if (countdownJob != null) countdownJob.cancel((CancellationException) null);
    }

    public final void startCountdown() {
        if (countdownJob != null) countdownJob.cancel((CancellationException) null);
        String expireTime = AppUtils.getPreference("\u0430\u0456\u0441BksTc0VK", "");
        Long parsed = StringsKt.toLongOrNull(expireTime);
        long expireMillis = parsed != null ? parsed : 0L;
        // Milliseconds left until the stored time
        remainingMs = expireMillis - System.currentTimeMillis();
        updateTimeText();
        countdownJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getActivity()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CountdownLoop(this, null));
    }

    @Override
    public final void onClick(View v) {
        Intent helpIntent = new Intent("");
        IntentHelper.startWithIntent("", helpIntent, getHostPage(), helpIntent);
    }

    public final void updateTimeText() {
        long totalSeconds = remainingMs / 1000;
        long hours = (totalSeconds / 60) / 60;
        long minutes = (remainingMs / 1000 / 60) % 60;
        long seconds = (remainingMs / 1000) % 60;
        if (mTvTime == null) {
            Intrinsics.throwUninitializedPropertyAccessException("");
            throw null;
        }
        mTvTime.setText(String.format(Locale.getDefault(), "", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.locked_page;
    }

    @Override
    public final int getBackgroundColor() {
        return R.color.theme;
    }
}
