/*
 * Shows export, import and info actions for several backup formats of the current account data,
 * one row of clickable text views per format. onClick routes each click to a method that does one
 * of four things: show an info dialog, open ImportTextActivity with a format number, show a
 * confirmation dialog, or request external-storage write permission through permissionHelper, with
 * the work continuing in a callback object built with this activity. The CSV and abk3 exports
 * write a file named from the current time under the AccountBackup directory, then show a result
 * dialog. When the page is started with JUST_DO_ABK set, initView posts an AutoBackupRunnable 300
 * ms later.
 */
package com.melleno.account.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melleno.account.R;
import com.melleno.account.activity.base.BaseActivity;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Group;
import com.melleno.account.data.v2.json.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import lib.core.app.data.AccountData;
import lib.core.app.util.ActivityHelper;
import lib.core.app.util.FilePathUtils;
import lib.core.app.util.IntentUtils;
import lib.core.ui.dialog.MessageDialog;
import lib.shared.common.inject.ViewInject;
import lib.core.ui.util.PermissionHelper;
import lib.core.ui.util.UiUtils;

import org.joda.time.DateTime;
import org.supercsv.io.CsvListWriter;
import org.supercsv.prefs.CsvPreference;

public class BackupActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.mTvAbkFile_Create)
    private TextView tvAbkFileCreate;

    @ViewInject(R.id.mTvAbkFile_Import)
    private TextView tvAbkFileImport;

    @ViewInject(R.id.mTvAbkFile_Info)
    private TextView tvAbkFileInfo;

    @ViewInject(R.id.mTvAbkText_Create)
    private TextView tvAbkTextCreate;

    @ViewInject(R.id.mTvAbkText_Import)
    private TextView tvAbkTextImport;

    @ViewInject(R.id.mTvAbkText_Info)
    private TextView tvAbkTextInfo;

    @ViewInject(R.id.mTvText_Create)
    private TextView tvTextCreate;

    @ViewInject(R.id.mTvText_Import)
    private TextView tvTextImport;

    @ViewInject(R.id.mTvText_Info)
    private TextView tvTextInfo;

    @ViewInject(R.id.mTvCsv_Create)
    private TextView tvCsvCreate;

    @ViewInject(R.id.mTvCsv_Import)
    private TextView tvCsvImport;

    @ViewInject(R.id.mTvCsv_Info)
    private TextView tvCsvInfo;

    @ViewInject(R.id.mTvXyKey_Import)
    private TextView tvXyKeyImport;

    @ViewInject(R.id.mTvXyKey_Info)
    private TextView tvXyKeyInfo;

    /**
     * Created in initView. Every storage-permission request goes through it, and
     * onRequestPermissionsResult forwards the system results to it so that its callbacks can run.
     */
    private PermissionHelper permissionHelper;

    /**
     * showAbkFileInfo, showAbkTextInfo, showTextInfo and showCsvInfo share one pattern: a title
     * and body from string resources, a single button and no listener, so they only inform.
     */
    private void showAbkFileInfo() {

        String content = getString(R.string.backup_activity_025);

        MessageDialog dialog = new MessageDialog(
                activity, getString(R.string.backup_activity_002), content);

        dialog.setSingleButton();

        dialog.show();
    }

    private void showAbkTextInfo() {

        String content = getString(R.string.backup_activity_030);

        MessageDialog dialog = new MessageDialog(
                activity, getString(R.string.backup_activity_006), content);

        dialog.setSingleButton();

        dialog.show();
    }

    private void showTextInfo() {

        String content = getString(R.string.backup_activity_044);
        String remark = getString(R.string.backup_activity_045);

        MessageDialog dialog = new MessageDialog(
                activity, getString(R.string.backup_activity_010), content);

        dialog.setRemark(remark);
        dialog.setSingleButton();

        dialog.show();
    }

    private void showCsvInfo() {

        String content = getString(R.string.backup_activity_032);
        String remark = getString(R.string.backup_activity_033);

        MessageDialog dialog = new MessageDialog(
                activity, getString(R.string.backup_activity_009), content);

        dialog.setRemark(remark);
        dialog.setSingleButton();

        dialog.show();
    }

    /**
     * Unlike the other info dialogs, this one keeps two buttons, relabels the positive one and
     * passes an XyKeyInfoListener, so the button press is reported to that listener.
     */
    private void showXyKeyInfo() {

        String content = getString(R.string.backup_activity_046);

        MessageDialog dialog = new MessageDialog(
                activity, getString(R.string.backup_activity_047), content, new XyKeyInfoListener(this));

        dialog.setPositiveText(getString(R.string.backup_activity_048));

        dialog.show();
    }

    /**
     * The three import pages open the same ImportTextActivity and differ only in the integer
     * passed to start: 11 here, 9 for XyKey and 10 for plain text.
     */
    private void openAbkTextImportPage() {

        ImportTextActivity.start(activity, 11);
    }

    private void openXyKeyImportPage() {

        ImportTextActivity.start(activity, 9);
    }

    private void openTextImportPage() {

        ImportTextActivity.start(activity, 10);

    }

    /**
     * Builds a CSV of every group and account. It writes five header rows from string resources
     * first, then, for each group, either one row holding only the group name when the group has
     * no accounts, or one row per account.
     */
    final void exportCsvFile() {

        try {

            String time = new DateTime().toString("yyyyMMdd_HHmmss");
            String csvFilePath = FilePathUtils.getDirPath("AccountBackup") + "/" + time + ".csv";

            File csvFile = new File(csvFilePath);

            // The writer encodes text as GB2312 rather than the platform default, so whatever
            // reads this file must decode it with that charset.
            OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(csvFile), Charset.forName("GB2312"));

            CsvListWriter writer = new CsvListWriter(osw, CsvPreference.STANDARD_PREFERENCE);

            writer.write(getString(R.string.backup_activity_035));
            // Two of the header rows are format strings filled with fixed numbers; each header is
            // written as a single-cell row.
            writer.write(getString(R.string.backup_activity_036, 10, 200, 200));
            writer.write(getString(R.string.backup_activity_037));
            writer.write(getString(R.string.backup_activity_038, 20, 200));
            writer.write(getString(R.string.backup_activity_039));

            List<Group> groups = AccountData.current.getGroupList();

            // A null group list leaves the file with only the header rows, and the export is still
            // reported as a success.
            if (groups != null) {

                for (int i = 0; i < groups.size(); i++) {

                    List<Account> accounts = groups.get(i).getAccountList();

                    // An empty group still gets a row holding just its name, so the group survives
                    // in the export.
                    if (accounts == null || accounts.isEmpty()) {

                        writer.write(groups.get(i).getName());

                    } else {

                        for (int j = 0; j < accounts.size(); j++) {

                            // Account row layout: group name, "T" followed by the top value, name,
                            // account, then one cell per item joining key and value with _@X@_.
                            // For example, an account with top 0 and one item with key pin and
                            // value 1234 gives the cells T0 and pin_@X@_1234 after the group name.
                            List<String> dataList = new ArrayList<String>();

                            dataList.add(groups.get(i).getName());
                            dataList.add("T" + accounts.get(j).getTop());
                            dataList.add(accounts.get(j).getName());
                            dataList.add(accounts.get(j).getAccount());

                            List<Item> items = accounts.get(j).getItemList();

                            if (items != null) {

                                for (int k = 0; k < items.size(); k++) {

                                    dataList.add(items.get(k).getKey() + "_@X@_" + items.get(k).getVal());
                                }
                            }

                            writer.write(dataList);
                        }
                    }
                }
            }

            // Closing flushes the CSV writer and the stream beneath it. Only after that does the
            // code build the success dialog with the file's absolute path.
            writer.close();

            String successTips =
                    getString(R.string.backup_activity_040, csvFile.getAbsolutePath());

            MessageDialog dialog = new MessageDialog(
                    activity, getString(R.string.backup_activity_041), successTips, new CsvExportResultListener(this));

            dialog.setPositiveText(getString(R.string.backup_activity_021));
            dialog.setNegativeText(getString(R.string.backup_activity_022));

            dialog.show();

        } catch (Exception e) {

            // Any failure while creating, writing or closing the file lands here, and the user
            // sees a generic export error instead of the result dialog.
            e.printStackTrace();
            showError(getString(R.string.backup_activity_042));
        }
    }

    /**
     * Writes AccountData.toBackupText() to an .abk3 file named from the current time in the same
     * directory as the CSV export, then shows a result dialog with an AbkExportResultListener.
     */
    final void exportAbkFile() {

        try {

            String time = new DateTime().toString("yyyyMMdd_HHmmss");
            String abkFilePath = FilePathUtils.getDirPath("AccountBackup") + "/" + time + ".abk3";

            File abkFile = new File(abkFilePath);

            // try-with-resources closes the stream even when write throws, and the exception still
            // reaches the outer catch.
            try (FileOutputStream fos = new FileOutputStream(abkFile)) {
                // getBytes() without an argument uses the platform default charset, unlike the
                // GB2312 CSV export.
                fos.write(AccountData.toBackupText().getBytes());
                fos.flush();
            }

            String successTips =
                    getString(R.string.backup_activity_019, abkFile.getAbsolutePath());

            MessageDialog dialog = new MessageDialog(
                    activity, getString(R.string.backup_activity_020), successTips, new AbkExportResultListener(this));

            dialog.setPositiveText(getString(R.string.backup_activity_021));
            dialog.setNegativeText(getString(R.string.backup_activity_022));

            dialog.show();

        } catch (Exception e) {

            e.printStackTrace();
            showError(getString(R.string.backup_activity_023));
        }
    }

    /**
     * Shows a tip instead when the current data holds no accounts (a count of zero or below).
     * Otherwise it asks for confirmation and leaves the export itself to AbkTextCreateListener.
     */
    private void confirmAbkTextExport() {

        if (ActivityHelper.getAccountCount(AccountData.current) <= 0) {

            showTip(getString(R.string.backup_activity_026));
            return;

        } else {

            String content = getString(R.string.backup_activity_027);
            String remark = getString(R.string.backup_activity_049);

            MessageDialog dialog = new MessageDialog(
                    activity, getString(R.string.backup_activity_028), content, new AbkTextCreateListener(this));

            dialog.setRemark(remark);
            dialog.setPositiveText(getString(R.string.backup_activity_029));

            dialog.show();
        }
    }

    /**
     * Uses the same account-count gate, title, remark and button text as confirmAbkTextExport.
     * Only the body differs, and the listener is a TextCreateListener.
     */
    private void confirmTextExport() {

        if (ActivityHelper.getAccountCount(AccountData.current) <= 0) {

            showTip(getString(R.string.backup_activity_026));
            return;

        } else {

            String content = getString(R.string.backup_activity_031);
            String remark = getString(R.string.backup_activity_049);

            MessageDialog dialog = new MessageDialog(
                    activity, getString(R.string.backup_activity_028), content, new TextCreateListener(this));

            dialog.setRemark(remark);
            dialog.setPositiveText(getString(R.string.backup_activity_029));

            dialog.show();
        }
    }

    /**
     * Each permission request asks for WRITE_EXTERNAL_STORAGE with a purpose message and the
     * shared SD-card text. Work goes on only in the callback passed in, which is built with this
     * activity.
     */
    private void requestPermissionForCsvExport() {

        permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getString(R.string.backup_activity_034),
                getString(R.string.lib_permission_sd_card),
                new CsvExportPermissionCallback(this));
    }

    final void requestPermissionForCsvImport() {

        permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getString(R.string.backup_activity_043),
                getString(R.string.lib_permission_sd_card),
                new CsvImportPermissionCallback(this));
    }

    final void requestPermissionForAbkImport() {

        permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getString(R.string.backup_activity_024),
                getString(R.string.lib_permission_sd_card),
                new AbkImportPermissionCallback(this));
    }

    /**
     * Entry point for other screens. justDoAbk is stored as the JUST_DO_ABK extra, which initView
     * reads to decide whether to start a backup automatically.
     */
    public static void startBackup(Activity previous, boolean justDoAbk) {

        Intent intent = IntentUtils.createIntent(previous, BackupActivity.class);

        intent.putExtra("JUST_DO_ABK", justDoAbk);

        previous.startActivity(intent);
    }

    /**
     * Checks the account count before asking for permission, so with no accounts the user sees a
     * tip and no permission prompt. justDoAbk is passed on to AbkBackupPermissionCallback.
     */
    final void requestAbkBackup(final boolean justDoAbk) {

        if (ActivityHelper.getAccountCount(AccountData.current) <= 0) {

            showTip(getString(R.string.backup_activity_014));
            return;
        }

        permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getString(R.string.backup_activity_015),
                getString(R.string.lib_permission_sd_card),
                new AbkBackupPermissionCallback(this, justDoAbk));
    }

    @Override
    public void onPageShown() {
        super.onPageShown();

        ActivityHelper.onPageShown(activity);
    }

    @Override
    protected void initView() {

        setContentView(R.layout.backup_activity);

        UiUtils.initWindow(this, getWindow());

        initTitle(getString(R.string.backup_activity_013), true);

        // Must exist before any click can start a permission request, so it is created before the
        // click listeners are attached.
        permissionHelper = new PermissionHelper(this);

        tvAbkFileCreate.setOnClickListener(this);
        tvAbkFileImport.setOnClickListener(this);
        tvAbkFileInfo.setOnClickListener(this);

        tvAbkTextCreate.setOnClickListener(this);
        tvAbkTextImport.setOnClickListener(this);
        tvAbkTextInfo.setOnClickListener(this);

        tvTextCreate.setOnClickListener(this);
        tvTextImport.setOnClickListener(this);
        tvTextInfo.setOnClickListener(this);

        tvCsvCreate.setOnClickListener(this);
        tvCsvImport.setOnClickListener(this);
        tvCsvInfo.setOnClickListener(this);

        tvXyKeyImport.setOnClickListener(this);
        tvXyKeyInfo.setOnClickListener(this);

        // With JUST_DO_ABK true, an AutoBackupRunnable is posted on the create view with a 300 ms
        // delay, so it runs on the UI thread after initView has returned.
        if (getIntent().getBooleanExtra("JUST_DO_ABK", false)) {

            tvAbkFileCreate.postDelayed(new AutoBackupRunnable(this), 300);
        }
    }

    @Override
    public void onClick(View v) {

        if (v == tvAbkFileCreate) {

            requestAbkBackup(false);

        } else if (v == tvAbkFileImport) {

            requestPermissionForAbkImport();

        } else if (v == tvAbkFileInfo) {

            showAbkFileInfo();

        } else if (v == tvAbkTextCreate) {

            confirmAbkTextExport();

        } else if (v == tvAbkTextImport) {

            openAbkTextImportPage();

        } else if (v == tvAbkTextInfo) {

            showAbkTextInfo();

        } else if (v == tvTextCreate) {

            confirmTextExport();

        } else if (v == tvTextImport) {

            openTextImportPage();

        } else if (v == tvTextInfo) {

            showCsvInfo();

        } else if (v == tvCsvCreate) {

            requestPermissionForCsvExport();

        } else if (v == tvCsvImport) {

            requestPermissionForCsvImport();

        } else if (v == tvCsvInfo) {

            showTextInfo();

        } else if (v == tvXyKeyImport) {

            openXyKeyImportPage();

        } else if (v == tvXyKeyInfo) {

            showXyKeyInfo();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Forwards to permissionHelper after the base class. The null check covers results that
        // arrive before initView has created the helper.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (permissionHelper != null) {

            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
