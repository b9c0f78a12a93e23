/*
 * Settings screen that connects each row to fingerprint-lock toggling, password setup, encrypted
 * backup export, backup import and several information screens. Fingerprint state combines the
 * "aag" preference with the fingerprint helper's hardware and enrolment checks, and password state
 * is read from AccountDao. Export, backup and import first ask the permission helper for
 * write-storage access, and the system's answer reaches it through onRequestPermissionsResult.
 * BackupTask encrypts all accounts with the protection password, writes an .abk2 file to the
 * backup directory and reports the result in a dialog. When the screen is started with the
 * doBackup extra, a backup begins shortly after the view is built.
 */
package com.melleno.account.activity;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melleno.account.R;
import com.melleno.account.base.BaseActivity;
import com.melleno.account.activity.backup.BackupDirectory;
import com.melleno.account.util.AccountDao;
import com.melleno.account.util.AppUtil;
import lib.core.ui.util.PermissionHelper;
import com.melleno.account.util.PrefUtils;
import com.melleno.account.data.v1.db.AccountV1;
import lib.common.security.fingerprint.helper.FingerprintHelper;
import com.melleno.lib.app.donate.DonateDialog;
import com.melleno.lib.dialog.AlertDialog;
import com.melleno.lib.dialog.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 偏好设置
 */

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created anew in each BackupTask's onPreExecute and dismissed in onPostExecute; it is a field
     * so the progress callback can change its message.
     */
    private LoadingDialog progressDialog;

    /**
     * Both helpers are built in initView, so every method that uses them relies on initView having
     * run first.
     */
    private FingerprintHelper fingerprintHelper;
    private PermissionHelper permissionHelper;

    private TextView fingerprintText;
    private ImageView fingerprintIcon;
    private TextView passwordText;
    private TextView versionText;

    /**
     * Greys out the fingerprint label with the second colour when the hardware check fails.
     */
    private void updateFingerprintTextColor() {
        int res = fingerprintHelper.isHardwareAvailable()
                ? R.color.lib_color_black_1
                : R.color.lib_color_black_2;
        fingerprintText.setTextColor(ContextCompat.getColor(context, res));
    }

    /**
     * The switch shows on only when the "aag" preference (default true) is true and the helper
     * also reports fingerprint unlock enabled; if either is false it shows off.
     */
    private void refreshFingerprintSwitch() {
        boolean b = PrefUtils.get(context, "aag", true);
        fingerprintIcon.setSelected(b && fingerprintHelper.isFingerprintEnabled());
    }

    /**
     * A null or empty stored password means none is set yet, so the row offers to set one rather
     * than change it.
     */
    private void refreshPasswordText() {
        boolean b = TextUtils.isEmpty(AccountDao.getPassword(context));
        passwordText.setText(b ? "设置保护密码" : "修改保护密码");
    }

    private void showVersion() {
        versionText.setText("v " + AppUtil.getVersionName(context));
    }

    /**
     * Any exception while building or starting the chooser is caught and reported with a toast
     * instead of crashing the screen.
     */
    private void shareApp() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "账号本子，随身携带的账号管家！http://www.coolapk.com/apk/com.melleno.account");
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, "推荐APP给朋友"));
        } catch (Exception e) {
            e.printStackTrace();
            showToast("好忧伤，居然分享不出去...");
        }
    }

    /**
     * Unlike the export row, this path calls startBackup directly, with no canExport check or
     * confirmation dialog; BackupTask itself still stops when there is no password or no account.
     * The 500 ms delay runs the request after initView has returned.
     */
    private void backupIfRequested() {
        boolean b = getIntent().getBooleanExtra("doBackup", false);
        if (b) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    startBackup();
                }
            }, 500);
        }
    }

    /**
     * The task starts only from onGranted; a denial shows an error and nothing is written.
     */
    private void startBackup() {
        permissionHelper.requestPermission(Manifest.permission
                .WRITE_EXTERNAL_STORAGE, "备份", "访问设备的文件", new PermissionHelper
                .PermissionCallback() {
            @Override
            public void onGranted() {
                new BackupTask().execute();
            }

            @Override
            public void onDenied() {
                showError("访问文件权限被拒，请去权限管理中心开启", true);
            }
        });

    }

    /**
     * Uses the same permission gate as backup, but on grant it opens ImportAbkActivity.
     */
    private void startImport() {
        permissionHelper.requestPermission(Manifest.permission
                .WRITE_EXTERNAL_STORAGE, "备份恢复", "访问设备的文件", new PermissionHelper
                .PermissionCallback() {
            @Override
            public void onGranted() {
                startActivity(newIntent(ImportAbkActivity.class));
            }

            @Override
            public void onDenied() {
                showError("访问文件权限被拒，请去权限管理中心开启", true);
            }
        });
    }

    /**
     * Checks run in order: without hardware the device-support notice is shown, with hardware but
     * no enrolled fingerprint the user is pointed to system settings, and only when both pass is
     * the lock preference toggled.
     */
    private void onFingerprintClicked() {
        boolean supported = fingerprintHelper.isHardwareAvailable();
        if (!supported) {
            showFingerprintUnsupported();
        } else {
            boolean enrolled = fingerprintHelper.hasEnrolledFingerprints();
            if (!enrolled) {
                showNoFingerprintRecord();
            } else {
                toggleFingerprintLock();
            }
        }
    }

    /**
     * Turning the lock off asks for confirmation and writes "aag" false only on confirm, so cancel
     * leaves both the preference and the icon unchanged; turning it on writes true at once with no
     * dialog.
     */
    private void toggleFingerprintLock() {
        boolean b = PrefUtils.get(context, "aag", true);
        if (b) {
            new AlertDialog(context, "指纹解锁", "确定关闭指纹识别解锁功能？",
                    new AlertDialog.MessageDialogListener() {
                        @Override
                        public void onConfirm() {
                            PrefUtils.put(context, "aag", false);
                            fingerprintIcon.setSelected(false);
                            showInfo("指纹解锁已关闭");
                        }

                        @Override
                        public void onCancel() {
                        }
                    })
                    .show();
        } else {
            PrefUtils.put(context, "aag", true);
            fingerprintIcon.setSelected(true);
            showInfo("指纹解锁已启用");
        }
    }

    private void showFingerprintUnsupported() {
        String msg = "指纹功能支持以下设备：\n" +
                "1. 安卓6.0系统及以上的设备\n" +
                "2. 三星指纹SDK所支持的设备\n" +
                "3. 魅族指纹SDK所支持的设备";

        new AlertDialog(context, "非常抱歉", msg, null)
                .setConfirmText("确定")
                .show();
    }

    private void showNoFingerprintRecord() {
        new AlertDialog(context, "无法开启",
                "暂无指纹记录，请先到指纹设置页面录入指纹，再返回此处操作。",
                new AlertDialog.MessageDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Opens the general system settings screen and finishes this activity only
                        // after a successful start; if startActivity throws, the activity stays
                        // open and a toast is shown.
                        try {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("哎呀，跳转失败，请手动操作吧");
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .setConfirmText("去设置")
                .show();
    }

    /**
     * Checks stop at the first failure and show its message: writable storage, then a non-empty
     * backup path, then at least one account, then a protection password. For example, with
     * writable storage, a valid path and zero accounts, the no-data message appears and false is
     * returned without checking the password.
     */
    private boolean canExport() {

        boolean b = true;
        if (!AppUtil.isStorageWritable()) {
            b = false;
            showError("读写储存权限被禁用，请开放权限后重试", true);
        } else if (TextUtils.isEmpty(BackupDirectory.getPath())) {
            b = false;
            showError("导出文件夹目录异常，请看说新手指引教程", true);
        } else if (AccountDao.count(context) < 1) {
            b = false;
            showMessage("你得有数据才能导出啊");
        } else if (TextUtils.isEmpty(AccountDao.getPassword(context))) {
            b = false;
            showMessage("请先设置保护密码");
        }
        return b;
    }

    /**
     * Compared with startBackup, this path adds canExport and a confirmation dialog after
     * permission is granted.
     */
    private void startExport() {
        permissionHelper.requestPermission(Manifest.permission
                .WRITE_EXTERNAL_STORAGE, "备份", "访问设备的文件", new PermissionHelper
                .PermissionCallback() {
            @Override
            public void onGranted() {
                confirmExport();
            }

            @Override
            public void onDenied() {
                showError("访问文件权限被拒，请去权限管理中心开启", true);
            }
        });
    }

    /**
     * The task starts only when the user confirms the warning that the current protection password
     * will be needed to restore the file.
     */
    private void confirmExport() {
        if (canExport()) {
            new AlertDialog(context, "生成备份文件", "备份文件将会用当前的保护密码进行加密处理，日后恢复该备份时需要验证此密码，请牢记！",
                    new AlertDialog.MessageDialogListener() {
                        @Override
                        public void onConfirm() {
                            new BackupTask().execute();
                        }

                        @Override
                        public void onCancel() {
                        }
                    })
                    .setConfirmText("开始备份")
                    .show();
        }
    }

    /**
     * The right title button is labelled for sharing in initView and opens the share chooser after
     * the base handling.
     */
    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        shareApp();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.settings_activity);

        setTitle("偏好设置", true);
        setRightText("分享");

        fingerprintText = (TextView) findView(R.id.mTvFingerprint);
        fingerprintIcon = (ImageView) findView(R.id.mIvFingerprint);
        passwordText = (TextView) findView(R.id.mTvSetPassword);
        versionText = (TextView) findView(R.id.mTvVersion);

        findViewById(R.id.mLayoutFingerprint).setOnClickListener(this);
        findViewById(R.id.mLayoutSetPassword).setOnClickListener(this);
        findViewById(R.id.mLayoutExportToFile).setOnClickListener(this);
        findViewById(R.id.mLayoutImportFromFile).setOnClickListener(this);
        findViewById(R.id.mLayoutLaboratory).setOnClickListener(this);
        findViewById(R.id.mLayoutIntroduction).setOnClickListener(this);
        findViewById(R.id.mLayoutDonate).setOnClickListener(this);

        // Helpers must exist before the refresh calls below, which read fingerprintHelper, and
        // before backupIfRequested, whose delayed backup uses permissionHelper.
        permissionHelper = new PermissionHelper(this);
        fingerprintHelper = new FingerprintHelper(this);

        // These views are filled once here; later, only the password label is refreshed again, in
        // onActivityResult.
        updateFingerprintTextColor();
        refreshFingerprintSwitch();
        refreshPasswordText();
        showVersion();
        backupIfRequested();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the password-screen launch in onClick; only a RESULT_OK return
        // refreshes the label.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshPasswordText();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.mLayoutFingerprint:
                onFingerprintClicked();
                break;
            case R.id.mLayoutSetPassword:
                startActivityForResult(newIntent(SetPwdActivity.class), 1);
                break;
            case R.id.mLayoutExportToFile:
                startExport();
                break;
            case R.id.mLayoutImportFromFile:
                startImport();
                break;
            case R.id.mLayoutLaboratory:
                startActivity(newIntent(LaboratoryActivity.class));
                break;
            case R.id.mLayoutIntroduction:
                startActivity(newIntent(TutorialActivity.class));
                break;
            case R.id.mLayoutDonate:
                new DonateDialog(context).show();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's permission result on to the helper so it can run the callback given
        // to requestPermission.
        permissionHelper.handleResult(requestCode, permissions, grantResults);
    }

    /**
     * Runs the backup off the main thread; doInBackground returns a user-facing message in every
     * case, and onPostExecute shows it.
     */
    private class BackupTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // The dialog cannot be closed by the user and stays up until onPostExecute dismisses
            // it.
            progressDialog = new LoadingDialog(context, "正在努力备份...");
            progressDialog.setClosable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String msgText;
            try {
                String password = AccountDao.getPassword(context);

                if (TextUtils.isEmpty(password)) {
                    msgText = "备份停止：未设置保护密码。";
                } else {
                    // A null or empty list stops the backup before any encryption is attempted.
                    List<AccountV1> accounts = AccountDao.getAll(context, false);
                    if (accounts == null || accounts.isEmpty()) {
                        msgText = "备份停止：记录总数为0。";
                    } else {
                        // All accounts are serialised to one JSON array with fastjson, then
                        // encrypted with the protection password; an empty result counts as an
                        // encryption failure.
                        String data = AppUtil.encrypt(password, JSON.toJSONString(accounts));
                        if (TextUtils.isEmpty(data)) {
                            msgText = "备份失败：数据加密失败。";
                        } else {
                            // One DateTime supplies both the stored milliseconds and the filename
                            // stamp, so the two always agree.
                            DateTime dateTime = new DateTime();

                            // The file content is a JSON object with the time, the encrypted data,
                            // the account count and format version 2.
                            JSONObject content = new JSONObject();
                            content.put("time", dateTime.getMillis());
                            content.put("data", data);
                            content.put("size", accounts.size());
                            content.put("version", 2);

                            publishProgress("正在生成备份...");
                            // For a backup taken at 14:05:09 the name ends in _140509.abk2; two
                            // backups in the same second open the same path, and the second
                            // overwrites the first.
                            String path = BackupDirectory.getPath() + "/" + "备份_" +
                                    dateTime.toString("yyyyMMdd_HHmmss") + ".abk2";
                            File file = new File(path);
                            try (FileOutputStream stream = new FileOutputStream(file)) {

                                // The JSON text goes through AppUtil.encode and is written with
                                // getBytes() in the platform default charset; try-with-resources
                                // closes the stream even when the write throws.
                                byte[] bytes = AppUtil.encode(content.toString()).getBytes();
                                stream.write(bytes);
                                stream.flush();
                            }
                            publishProgress("备份完成!");

                            msgText = "备份成功，文件存放目录为：\n" + path;
                        }
                    }
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
                msgText = "备份失败";
            }
            return msgText;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Runs on the main thread; only the first published value is shown.
            progressDialog.setMessage(values[0]);
        }

        @Override
        protected void onPostExecute(String msgText) {
            // Stores the current time under "aam" whatever the outcome, then replaces the loading
            // dialog with a result dialog whose cancel button is hidden.
            PrefUtils.put(context, "aam", System.currentTimeMillis());
            progressDialog.dismiss();
            new AlertDialog(context, msgText, null)
                    .setCancelButtonVisible(false)
                    .show();
        }
    }
}
