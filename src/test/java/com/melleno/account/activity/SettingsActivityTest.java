/*
 * Checks the first generation's settings screen. Each case starts with AsyncTask work run inline,
 * write permission granted, external storage mounted and one enrolled fingerprint on detected
 * hardware, all set before the activity is built. The helpers click a row or a dialog's confirm
 * button and then idle the main looper. The cases cover the .abk2 backup file and its two
 * decryption layers, the guards on export, the fingerprint switch and its preference, and the
 * screens each row opens.
 */
package com.melleno.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melleno.account.R;
import com.melleno.account.data.v1.db.AccountV1;
import com.melleno.account.data.v1.json.V2BackupItem;
import com.melleno.account.util.AccountDao;
import com.melleno.account.util.PrefUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import lib.common.account.util.CipherUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The first generation's settings: .abk2 backup, fingerprint switch, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt before each case after the environment is prepared.
     */
    private Activity activity;

    @Before
    public void start() {
        // Runs export work synchronously so the file exists once the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FingerprintManager fingerprints = context.getSystemService(FingerprintManager.class);
        ShadowFingerprintManager shadow = Shadow.extract(fingerprints);
        shadow.setIsHardwareDetected(true);
        // One enrolled print on detected hardware, so the fingerprint switch is offered when the
        // screen builds.
        shadow.setDefaultFingerprints(1);
        activity = Robolectric.buildActivity(SettingsActivity.class, new Intent(context, SettingsActivity.class)).setup().get();
    }

    private void click(int id) {
        // Idling after the click runs whatever the click posted, such as dialogs and task results.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void writesTheAbk2BackupWithTheProtectionPassword() throws Exception {
        SearchActivityTest.addAccountRow(context, "MyMail", "me@mail", "pw1", "{}", "M");
        // Export needs a protection password; here it is 1234, which also keys the backup's inner
        // data.
        AccountDao.setProtectPassword(context, "1234");
        click(R.id.mLayoutExportToFile);
        // Export waits for this confirmation before writing.
        confirm();

        // Backups go to an AccountBackup folder on external storage, one file per export.
        File[] files = new File(Environment.getExternalStorageDirectory(), "AccountBackup").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".abk2"));
        // read as the import screen reads old backups
        V2BackupItem backup = JSON.parseObject(CipherUtils.decrypt(new String(Files.readAllBytes(files[0].toPath()))), V2BackupItem.class);
        // The wrapper records format version 2 and the number of accounts, 1 here.
        assertEquals(2, backup.getVersion());
        assertEquals(1, backup.getSize());
        // The inner data opens with the protection password, giving the rows as stored.
        List<AccountV1> accounts = JSON.parseArray(CipherUtils.decrypt("1234", backup.getData()), AccountV1.class);
        // Names inside the backup are still encrypted field by field, so each needs a second
        // decrypt.
        assertEquals("MyMail", CipherUtils.decrypt(accounts.get(0).getName()));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.mTvDialogMessage);
        // The result dialog's message starts with the success text.
        assertTrue(message.getText().toString().startsWith("备份成功"));
    }

    @Test
    public void exportNeedsAPasswordAndRecords() {
        click(R.id.mLayoutExportToFile);
        // With no rows, export stops at the no-data toast before checking the password.
        assertEquals("你得有数据才能导出啊", ShadowToast.getTextOfLatestToast());
        SearchActivityTest.addAccountRow(context, "MyMail", "me@mail", "pw1", "{}", "M");
        click(R.id.mLayoutExportToFile);
        // With a row but no protection password, export stops at the password toast.
        assertEquals("请先设置保护密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void togglesTheFingerprintSwitch() {
        // With hardware and a print present the switch starts selected.
        assertTrue(activity.findViewById(R.id.mIvFingerprint).isSelected());
        click(R.id.mLayoutFingerprint);
        // Turning fingerprint off asks for confirmation, then stores false under "aag".
        confirm();
        assertFalse(PrefUtils.get(context, "aag", true));
        assertFalse(activity.findViewById(R.id.mIvFingerprint).isSelected());
        click(R.id.mLayoutFingerprint);
        // Turning it back on needs no dialog; reading with the default false proves true was
        // stored.
        assertTrue(PrefUtils.get(context, "aag", false));
        assertTrue(activity.findViewById(R.id.mIvFingerprint).isSelected());
    }

    @Test
    public void opensPasswordImportTutorialAndLaboratory() {
        int[] rows = {R.id.mLayoutSetPassword, R.id.mLayoutImportFromFile, R.id.mLayoutIntroduction, R.id.mLayoutLaboratory};
        Class<?>[] screens = {SetPwdActivity.class, ImportAbkActivity.class, TutorialActivity.class, LaboratoryActivity.class};
        // Each settings row starts its own screen, checked in the order of the two arrays.
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // a password set there renames the row
        TextView passwordText = activity.findViewById(R.id.mTvSetPassword);
        assertEquals("设置保护密码", passwordText.getText().toString());
        AccountDao.setProtectPassword(context, "1234");
        // A RESULT_OK from SetPwdActivity makes the screen re-read the password and rename the
        // row.
        shadowOf(activity).receiveResult(new Intent(context, SetPwdActivity.class), Activity.RESULT_OK, null);
        assertEquals("修改保护密码", passwordText.getText().toString());
        // the version the manifest names
        assertEquals("v 1.0", ((TextView) activity.findViewById(R.id.mTvVersion)).getText().toString());
    }
}
