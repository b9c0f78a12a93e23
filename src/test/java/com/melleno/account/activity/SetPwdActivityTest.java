/*
 * Checks the first generation's protection-password screen. Each submit fills the old, new and
 * confirm fields, presses done and returns the latest toast. One case walks every message for a
 * first password. Another needs the current password before a change. The isInit case must open
 * the main screen and leave the password readable by LegacyData.
 */
package com.melleno.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.melleno.account.R;
import com.melleno.account.util.AccountDao;

import core.common.app.data.LegacyData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Setting and changing the first generation's protection password; each mistake has its message. */
@RunWith(RobolectricTestRunner.class)
public class SetPwdActivityTest {
    /**
     * The application context, used to seed and read the stored passwords.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Fills old, new and confirm, submits, and returns the message shown. */
    private String submit(Activity activity, String old, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.mEdtOldPwd)).setText(old);
        ((EditText) activity.findViewById(R.id.mEdtNewPwd)).setText(password);
        ((EditText) activity.findViewById(R.id.mEdtNewPwdAgain)).setText(confirm);
        // Each submit overwrites all three fields, so the earlier input does not carry over.
        activity.findViewById(R.id.mBtnDone).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void setsAFirstPasswordOf4To8EqualCharacters() {
        // as SettingsActivity opens it
        Activity activity = Robolectric.buildActivity(SetPwdActivity.class, new Intent(context, SetPwdActivity.class)).setup().get();
        // Checks run in order: new password, then confirm, then length, then equality.
        assertEquals("请输入新的密码", submit(activity, "", "", ""));
        assertEquals("请输入二次确认密码", submit(activity, "", "1234", ""));
        assertEquals("新的密码长度不对，请重新输入", submit(activity, "", "123", "123"));
        assertEquals("新的密码长度不对，请重新输入", submit(activity, "", "123456789", "123456789"));
        // Equal lengths but different characters still get the mismatch message shown.
        assertEquals("两个新密码长度不一致，请重新输入", submit(activity, "", "1234", "1235"));
        // " 1234 " is accepted against "1234" and stored as 1234, so the new password is trimmed
        // before comparing.
        assertEquals("设置成功", submit(activity, "", " 1234 ", "1234"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Success also sets RESULT_OK and finishes the screen.
        assertEquals("1234", AccountDao.getPassword(context));
    }

    @Test
    public void changingNeedsTheCurrentPassword() {
        // With a password already set, the screen asks for it before accepting a new one.
        AccountDao.setProtectPassword(context, "1234");
        Activity activity = Robolectric.buildActivity(SetPwdActivity.class, new Intent(context, SetPwdActivity.class).putExtra("isInit", true)).setup().get();
        assertEquals("请输入当前密码", submit(activity, "", "5678", "5678"));
        assertEquals("当前密码错误，请重试", submit(activity, "4321", "5678", "5678"));
        // A wrong current password leaves the stored password unchanged.
        assertEquals("1234", AccountDao.getProtectPassword(context));
        // Eight characters, the upper bound, are accepted as a change.
        assertEquals("修改成功", submit(activity, "1234", "87654321", "87654321"));
        assertEquals("87654321", AccountDao.getPassword(context));
    }

    @Test
    public void initModeOpensMainOnceSet() {
        // The isInit extra makes success start MainActivity as well.
        Activity activity = Robolectric.buildActivity(SetPwdActivity.class, new Intent(context, SetPwdActivity.class).putExtra("isInit", true)).setup().get();
        assertEquals("设置成功", submit(activity, "", "1234", "1234"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the password the upgrade to the newer store takes over
        assertEquals("1234", LegacyData.readPassword(context));
    }
}
