/*
 * Launch gate that opens the first real screen and then finishes itself. If MainActivity is
 * already unlocked, it goes straight there; with no password set, it opens MainActivity once "aal"
 * is set, or on the first run sets "aal" and opens SetPwdActivity with isInit. When a password
 * exists, it always opens PasswordVerifyActivity.
 */
package com.melleno.account.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.melleno.account.util.AccountDao;
import com.melleno.account.util.AppUtil;
import com.melleno.account.util.PrefUtils;
import com.melleno.lib.app.base.BaseActivity;

/**
 * 引导页：
 * 1. 判断密码是否已设置，已设置的可以提交密码进入MainActivity；否则首次进入时去设置密码。
 */
public class StartActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (MainActivity.isUnlocked) {
            //在主页已经解锁过，返回时则无需再验证
            startActivity(AppUtil.createIntent(context, MainActivity.class));
            finish();
        } else {

            boolean isPasswordEmpty = TextUtils.isEmpty(AccountDao.getPassword(context));
            boolean hasEnteredApp = PrefUtils.get(context, "aal", false);

            if (isPasswordEmpty) {
                if (hasEnteredApp) {
                    startActivity(AppUtil.createIntent(context, MainActivity.class));
                } else {
                    // Writing the flag before launching means a later start without a password
                    // skips setup.
                    PrefUtils.put(context, "aal", true);
                    startActivity(AppUtil.createIntent(context, SetPwdActivity.class)
                            .putExtra("isInit", true));
                }
            } else {
                startActivity(AppUtil.createIntent(context, PasswordVerifyActivity.class));
            }
            finish();
        }
    }
}
