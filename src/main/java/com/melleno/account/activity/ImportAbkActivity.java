/*
 * Finds two kinds of account export files in several storage directories, lists them, and imports
 * the one the user picks after asking for a password. initView loads encrypted database files
 * through loadEncryptedFiles and older backup files through loadBackupFiles. It merges them into
 * the shared importItems list, sorts that list and hands it to ImportFileAdapter. Row actions
 * (import, rename, delete, share) all look up importItems by position. An import decrypts and
 * parses in importDatabase or importBackupItem, turns the result into a Group list and ends in
 * confirmReplace or confirmMerge. The dialog field holds the most recent InputDialog, which the
 * import and rename methods later clear or close.
 */
package com.melleno.account.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.melleno.account.R;
import com.melleno.account.activity.base.BaseActivity;
import com.melleno.account.data.v1.db.AccountV1;
import com.melleno.account.data.v1.json.V2BackupItem;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Database;
import com.melleno.account.data.v2.json.DatabaseAndTips;
import com.melleno.account.data.v2.json.Group;
import com.melleno.account.data.v2.json.Item;

import lib.core.app.compare.AccountComparator;
import lib.kit.app.comparator.ImportItemComparator;
import lib.core.app.util.ActivityHelper;
import lib.common.account.util.CipherUtils;
import lib.core.app.util.FilePathUtils;
import lib.core.app.util.IntentUtils;
import lib.core.app.util.JsonUtils;
import lib.kit.app.model.ImportItem;
import lib.core.ui.adapter.BaseListAdapter;
import lib.core.ui.inject.BindView;
import lib.core.ui.dialog.InputDialog;
import lib.core.ui.dialog.ListDialog;
import lib.core.ui.dialog.MessageDialog;
import lib.core.ui.util.UiUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 导入abk账户文件
 */

public class ImportAbkActivity extends BaseActivity {

    /**
     * Injected from the layout by id; its adapter is attached in initView.
     */
    @BindView(R.id.mListView)
    private ListView listView;

    private ImportFileAdapter adapter;
    /**
     * The single list behind the adapter and every position-based action. Each entry holds either
     * an encrypted file with its DatabaseAndTips or a backup file with its V2BackupItem. Any
     * change to it must be followed by adapter.notifyDataSetChanged().
     */
    private List<ImportItem> importItems;

    /**
     * Reassigned by importItemAt and showRenameDialog. importBackupItem, importDatabase and
     * renameFile call setInputText or close on it, so one of those two methods must have created
     * it first.
     */
    InputDialog dialog;


    /**
     * Binds one row. The row tells the two file kinds apart by whether getEncryptedFile() is
     * non-null, and shows either an account count or an error label.
     */
    class ImportFileAdapter extends BaseListAdapter<ImportItem> {

        public ImportFileAdapter(List<ImportItem> items) {
            super(items, R.layout.import_abk_activity_item);
        }

        @Override
        protected void bindView(BaseListAdapter<ImportItem>.ViewHolder holder, ImportItem item, int position) {
            View layoutItem = holder.findView(R.id.mLayoutItem);
            TextView mTvFileName = (TextView) holder.findView(R.id.mTvFileName);
            TextView mTvCount = (TextView) holder.findView(R.id.mTvCount);
            TextView mTvFilePtah = (TextView) holder.findView(R.id.mTvFilePtah);
            TextView mTvError = (TextView) holder.findView(R.id.mTvError);
            View mLayoutOldFile = holder.findView(R.id.mLayoutOldFile);
            // Hidden by default on every bind because row views are reused. Only the row where a
            // run of backup files begins turns it back on.
            mLayoutOldFile.setVisibility(View.GONE);

            // Both listeners capture the adapter position, which indexes importItems in the
            // activity's row actions.
            layoutItem.setOnClickListener(new ItemClickListener(this, position));
            layoutItem.setOnLongClickListener(new ItemLongClickListener(this, position));
            mTvFilePtah.setText(FilePathUtils.getPathName(ImportAbkActivity.this.context, item.getType()));
            // 加密类型
            if (item.getEncryptedFile() != null){
                DatabaseAndTips databaseAndTips = item.getDatabaseAndTips();
                File file = item.getEncryptedFile();
                mTvFileName.setText(file.getName());
                // A null DatabaseAndTips means loadEncryptedFiles could not decrypt or parse this
                // file, so the error label replaces the count.
                if (databaseAndTips == null){
                    mTvCount.setVisibility(View.GONE);
                    mTvError.setVisibility(View.VISIBLE);
                }
                else {
                    mTvCount.setVisibility(View.VISIBLE);
                    mTvCount.setText(databaseAndTips.getCount() + getString(R.string.import_abk_activity_039));
                    mTvError.setVisibility(View.GONE);
                }
            }
            // 备份类型
            else {
                // 第一个备份文件显示旧版本提示
                if (position == 0 || position > 0 && ((ImportItem) getItem(position - 1)).getEncryptedFile() != null){
                    // Shown on row 0 when it is a backup, or when the previous row is encrypted.
                    // For rows [encrypted, encrypted, backup, backup] only row 2 shows it.
                    mLayoutOldFile.setVisibility(View.VISIBLE);
                }

                File file = item.getBackupFile();
                V2BackupItem backupItem = item.getBackupItem();
                mTvFileName.setText(file.getName());
                // A null V2BackupItem means decryption or JSON parsing failed when the file was
                // loaded.
                if (backupItem == null){
                    mTvCount.setVisibility(View.GONE);
                    mTvError.setVisibility(View.VISIBLE);
                }
                else {
                    mTvCount.setVisibility(View.VISIBLE);
                    // getSize is filled in by loadBackupFiles only for items whose version is not
                    // 2.
                    mTvCount.setText(backupItem.getSize() + getString(R.string.import_abk_activity_039));
                    mTvError.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void clearCache() {
        super.clearCache();
        ActivityHelper.clear(context);
    }

    /**
     * 显示提示
     */
    final void showTipsDialog(){
        // Information-only dialog: the cancel button is hidden and tapping outside dismisses it.
        String message = getString(R.string.import_abk_activity_005);
        MessageDialog messageDialog = new MessageDialog(context,
                getString(R.string.import_abk_activity_006), message);
        messageDialog.setOutsideCancelable(true);
        messageDialog.hideCancel();
        messageDialog.show();
    }

    /**
     * 点击导入
     */
    void importItemAt(int position, boolean replace){
        // Guards against stale positions, for example after a row was removed.
        if (position < 0 || position >= importItems.size()){
            return;
        }

        // An item with a DatabaseAndTips takes the encrypted path. Any other item falls to the
        // backup branch and gets the 020 message if it has no backup item either.
        DatabaseAndTips databaseAndTips = importItems.get(position).getDatabaseAndTips();
        if (databaseAndTips != null){
            String passwordCrypted = databaseAndTips.getData();
            String tips = databaseAndTips.getTips();
            dialog = new InputDialog(context, getString(R.string.import_abk_activity_014), new TipsImportListener(this, passwordCrypted, replace));
            dialog.setInputType(2);
            // The stored tip is inserted into the message, with a fallback string when the tip is
            // empty.
            dialog.setMessage(getString(R.string.import_abk_activity_016, TextUtils.isEmpty(tips) ? getString(R.string.import_abk_activity_017) : tips));
            // Auto-dismiss is off so a wrong password keeps the dialog open. The import methods
            // clear the input and close the dialog themselves once the data checks out.
            dialog.setAutoDismiss(false);
            dialog.setHint(getString(R.string.import_abk_activity_015));
            dialog.setInputLength(8);
            dialog.show();
        }
        else {
            V2BackupItem backupItem = importItems.get(position).getBackupItem();
            if (backupItem != null){
                dialog = new InputDialog(context, getString(R.string.import_abk_activity_014), new BackupImportListener(this, backupItem, replace));
                dialog.setInputType(2);
                dialog.setMessage(getString(R.string.import_abk_activity_019));
                dialog.setAutoDismiss(false);
                dialog.setHint(getString(R.string.import_abk_activity_015));
                dialog.setInputLength(8);
                dialog.show();
            }
            else {
                showMessage(getString(R.string.import_abk_activity_020));
            }
        }
    }

    public static void start(Activity activity){
        Intent intent = IntentUtils.createIntent(activity, ImportAbkActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The layout must be set before the toolbar and list setup below use its views.
        setContentView(R.layout.import_abk_activity);
        UiUtils.setupWindow(this, getWindow());

        initToolbar(getString(R.string.import_abk_activity_003), true);
        setMenuText(getString(R.string.import_abk_activity_004));

        importItems = new ArrayList<>();

        // The adapter wraps the same list object, so filling importItems afterwards and notifying
        // is enough to display the files.
        adapter = new ImportFileAdapter(importItems);
        listView.setAdapter(adapter);

        //----------------------
        // 读取文件
        //----------------------
        // 加密类型内部存储
        List<ImportItem> encryptedInternalFiles = loadEncryptedFiles(1, "");
        // 加密类型 AccountBackup
        List<ImportItem> encryptedDocsFiles = loadEncryptedFiles(2, "AccountBackup");
        // 加密类型qq
        List<ImportItem> encryptedQqFiles = loadEncryptedFiles(3, "/tencent/QQfile_recv");
        // 加密类型tim
        List<ImportItem> encryptedTimFiles = loadEncryptedFiles(4, "/tencent/TIMfile_recv");
        // 加密类型wechat
        List<ImportItem> encryptedWechatFiles = loadEncryptedFiles(5, "/tencent/MicroMsg/Download");
        // 备份类型内部存储
        List<ImportItem> backupInternalFiles = loadBackupFiles(1, "");
        // 备份类型 AccountBackup
        List<ImportItem> backupDocsFiles = loadBackupFiles(2, "AccountBackup");
        // 备份类型qq
        List<ImportItem> backupQqFiles = loadBackupFiles(3, "/tencent/QQfile_recv");
        // 备份类型tim
        List<ImportItem> backupTimFiles = loadBackupFiles(4, "/tencent/TIMfile_recv");
        // 备份类型wechat
        List<ImportItem> backupWechatFiles = loadBackupFiles(5, "/tencent/MicroMsg/Download");

        // Only backup-type files count here; this flag decides whether the delayed scroll runnable
        // is posted at all.
        boolean hasOldFile = !backupInternalFiles.isEmpty() ||
                !backupDocsFiles.isEmpty() ||
                !backupQqFiles.isEmpty() ||
                !backupTimFiles.isEmpty() ||
                !backupWechatFiles.isEmpty();

        // Encrypted lists are appended before backup lists. Collections.sort is stable, so items
        // the comparator treats as equal keep this order.
        importItems.addAll(encryptedInternalFiles);
        importItems.addAll(encryptedDocsFiles);
        importItems.addAll(encryptedQqFiles);
        importItems.addAll(encryptedTimFiles);
        importItems.addAll(encryptedWechatFiles);
        importItems.addAll(backupInternalFiles);
        importItems.addAll(backupDocsFiles);
        importItems.addAll(backupQqFiles);
        importItems.addAll(backupTimFiles);
        importItems.addAll(backupWechatFiles);
        Collections.sort(importItems, new ImportItemComparator());

        // Notified once, after sorting, so the list draws the final order.
        adapter.notifyDataSetChanged();

        if (importItems.isEmpty()){
            showEmpty();
        }
        else {
            showContent();
            if (hasOldFile){
                // Posted to the list view after a 300 ms delay, and only when the list is
                // non-empty and at least one backup file was found.
                final int delayedTime = 300;
                listView.postDelayed(new DelayedScrollRunnable(this), delayedTime);
            }
        }

    }

    /**
     * 导入详细备份
     */
    void importBackupItem(V2BackupItem backupItem, String passwordCrypted, boolean replace){
        String data;
        // For version 2, the payload itself is encrypted and an empty decryption result counts as
        // a wrong password. For other versions the data is plain JSON and the password is checked
        // against the stored pwd with UiUtils.checkPassword.
        if (backupItem.getVersion() == 2){
            data = CipherUtils.decryptWithPassword(passwordCrypted, backupItem.getData());
            if (TextUtils.isEmpty(data)){
                dialog.setInputText("");
                showError(getString(R.string.import_abk_activity_021));
                return;
            }
        }
        else {
            if (!UiUtils.checkPassword(backupItem.getPwd(), passwordCrypted)){
                dialog.setInputText("");
                showError(getString(R.string.import_abk_activity_021));
                return;
            }
            data = backupItem.getData();
        }

        // A JSON parse failure is reported with the same wrong-password error and also clears the
        // input.
        List<AccountV1> accountV1List = JsonUtils.parseList(data, AccountV1.class);
        if (accountV1List == null){
            dialog.setInputText("");
            showError(getString(R.string.import_abk_activity_021));
            return;
        }
        final int count = accountV1List.size();
        // With zero accounts a message is shown, but the password dialog is not closed.
        if (count == 0){
            showMessage(getString(R.string.import_abk_activity_022));
            return;
        }
        // The password dialog closes only after the data has been decrypted and contains at least
        // one account.
        dialog.close();

        List<Group> groupList = new ArrayList<>();
        List<Account> accountList = new ArrayList<>();
        // Every imported account goes into one new group named by string 023. The group refers to
        // accountList, which is filled below.
        groupList.add(new Group(getString(R.string.import_abk_activity_023), accountList));
        for (int i = 0; i < accountV1List.size(); i++){
            Account account = new Account();
            accountList.add(account);

            // Each AccountV1 field is stored encrypted on its own and is decrypted individually.
            account.setName(CipherUtils.decrypt(accountV1List.get(i).getName()));
            account.setAccount(CipherUtils.decrypt(accountV1List.get(i).getAccount()));
            List<Item> itemList = new ArrayList<>();
            account.setItemList(itemList);

            // 添加密码
            String password = CipherUtils.decrypt(accountV1List.get(i).getPassword());
            // An empty password is skipped rather than stored as an empty item.
            if (!TextUtils.isEmpty(password)){
                itemList.add(new Item(getString(R.string.import_abk_activity_024), password));
            }

            // 添加附加字段
            String extraCrypted = CipherUtils.decrypt(accountV1List.get(i).getExtra());
            if (!TextUtils.isEmpty(extraCrypted)){
                try {
                    // Extra fields are read by string keys starting at "3". With size n the loop
                    // reads "3" to "n+2", so {"3":…, "4":…} yields two items. A gap or parse error
                    // throws, and the catch keeps the items already added for that account.
                    JSONObject extraJson = JSON.parseObject(extraCrypted);
                    int extraCount = extraJson.size();
                    for (int j = 0; j < extraCount; j++){
                        JSONObject itemJson = extraJson.getJSONObject(String.valueOf(j + 3));
                        itemList.add(new Item(itemJson.getString("name"), itemJson.getString("value")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Accounts are sorted with AccountComparator before the confirm dialog receives the group.
        Collections.sort(accountList, new AccountComparator());

        // The same count feeds both dialogs; replace and merge differ only in dialog text and
        // listener.
        if (replace){
            confirmReplace(groupList, count);
        }
        else {
            confirmMerge(groupList, count);
        }
    }

    /**
     * 导入数据库
     */
    void importDatabase(String databaseCrypted, String password, boolean replace){
        // An empty result from decryptWithKey counts as a wrong password: the input is cleared and
        // the dialog stays open.
        String databaseJson = CipherUtils.decryptWithKey(password, databaseCrypted);
        if (TextUtils.isEmpty(databaseJson)){
            dialog.setInputText("");
            showError(getString(R.string.import_abk_activity_021));
            return;
        }

        Database database = JsonUtils.parseObject(databaseJson, Database.class);
        if (database == null){
            dialog.setInputText("");
            showError(getString(R.string.import_abk_activity_021));
            return;
        }

        // Closed as soon as the Database parses. The later no-accounts checks therefore show their
        // message after the password dialog is gone.
        dialog.close();

        List<Group> groupList = database.getGroupList();
        if (groupList == null){
            showMessage(getString(R.string.import_abk_activity_022));
            return;
        }

        // 计算账户数量
        int count = 0;
        // Null groups and null account lists are skipped. For groups [A with 3 accounts, null, B
        // with a null list] the count is 3.
        for (Group group : groupList) {
            if (group == null)
                continue;
            List<Account> accountList = group.getAccountList();
            if (accountList == null)
                continue;
            count += accountList.size();
        }

        // Nothing is imported when every group is empty.
        if (count <= 0){
            showMessage(getString(R.string.import_abk_activity_022));
            return;
        }

        if (replace){
            confirmReplace(groupList, count);
        }
        else {
            confirmMerge(groupList, count);
        }
    }

    /**
     * 确认合并
     */
    private void confirmMerge(List<Group> groupList, int count){
        // The count only fills the detail text; the import itself happens in MergeConfirmListener.
        if (groupList == null)
            return;

        String title = getString(R.string.import_abk_activity_028);
        String message = getString(R.string.import_abk_activity_026, count);
        MessageDialog messageDialog = new MessageDialog(context, getString(R.string.import_abk_activity_010), title, new MergeConfirmListener(this, groupList));
        messageDialog.setDetail(message);
        messageDialog.show();
    }

    /**
     * 确认替换并导入
     */
    private void confirmReplace(List<Group> groupList, int count){
        if (groupList == null)
            return;

        // Same shape as confirmMerge, with a different title and button text and a
        // ReplaceConfirmListener.
        String title = getString(R.string.import_abk_activity_025);
        String message = getString(R.string.import_abk_activity_026, count);
        MessageDialog messageDialog = new MessageDialog(context, getString(R.string.import_abk_activity_009), title, new ReplaceConfirmListener(this, groupList));
        messageDialog.setDetail(message);
        messageDialog.show();
    }

    /**
     * 读取备份文件
     */
    private List<ImportItem> loadBackupFiles(int type, String path){
        List<ImportItem> list = new ArrayList<>();

        // FilePathUtils.getDirectory turns the relative path into a directory; an empty result
        // means no files for this location.
        String directory = FilePathUtils.getDirectory(path);
        if (TextUtils.isEmpty(directory))
            return list;

        // Two filters scan the same directory. A null listFiles result, such as for a missing
        // directory, becomes an empty array so the concatenation below still works.
        File[] files1 = new File(directory).listFiles(new LegacyFileFilter(this));
        if (files1 == null)
            files1 = new File[0];

        File[] files2 = new File(directory).listFiles(new V2FileFilter(this));
        if (files2 == null)
            files2 = new File[0];

        // Legacy matches fill the front of the array and V2 matches follow. For 2 legacy and 3 V2
        // files, the V2 files land at indexes 2 to 4.
        File[] files = new File[files1.length + files2.length];
        for (int i = 0;i < files1.length; i++){
            files[i] = files1[i];
        }
        for (int i = 0; i < files2.length; i++){
            files[files1.length + i] = files2[i];
        }

        for (File file : files) {
            try {
                // The file is read whole. readLine drops line breaks and nothing is re-inserted,
                // so the decrypted text is the lines joined end to end.
                StringBuilder stringBuilder = new StringBuilder();
                FileInputStream inputStream = new FileInputStream(file);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String lineString;
                while ((lineString = bufferedReader.readLine()) != null){
                    stringBuilder.append(lineString);
                }
                bufferedReader.close();
                String jsonValue = stringBuilder.toString();

                // A null parse result still produces a list item, shown as an error row. An
                // exception anywhere in this block skips the file entirely.
                String backupJson = CipherUtils.decrypt(jsonValue);
                V2BackupItem databaseJson = JsonUtils.parseObject(backupJson, V2BackupItem.class);
                ImportItem importItem = new ImportItem();
                importItem.setType(type);
                importItem.setBackupFile(file);
                importItem.setBackupItem(databaseJson);
                list.add(importItem);

                // 获取备份数量
                if (databaseJson != null && databaseJson.getVersion() != 2) {
                    List<AccountV1> accounts = JsonUtils.parseList(databaseJson.getData(), AccountV1.class);
                    if (accounts != null){
                        databaseJson.setSize(accounts.size());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * 读取加密备份文件
     */
    private List<ImportItem> loadEncryptedFiles(int type, String directory){
        List<ImportItem> list = new ArrayList<>();

        // The parameter is reused to hold the resolved absolute directory.
        directory = FilePathUtils.getDirectory(directory);
        if (TextUtils.isEmpty(directory))
            return list;

        // A null from listFiles means no entries could be listed, so an empty list is returned.
        File[] files = new File(directory).listFiles(new EncryptedFileFilter(this));
        if (files == null)
            return list;

        for (File file : files) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                FileInputStream inputStream = new FileInputStream(file);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String lineString;
                while ((lineString = bufferedReader.readLine()) != null){
                    stringBuilder.append(lineString);
                }
                bufferedReader.close();
                String jsonValue = stringBuilder.toString();

                // File contents are decrypted with a fixed string as the key before parsing. A
                // parse that yields null still produces an item, which shows as an error row.
                String databaseJson = CipherUtils.decryptWithKey("AES/ECB/PKCS5Padding", jsonValue);
                ImportItem importItem = new ImportItem();
                importItem.setType(type);
                importItem.setEncryptedFile(file);
                importItem.setDatabaseAndTips(JsonUtils.parseObject(databaseJson, DatabaseAndTips.class));
                list.add(importItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * 重命名
     */
    final void renameFile(int position, String newName){
        // The encrypted file is preferred. The flag records which setter must receive the renamed
        // file.
        File file = importItems.get(position).getEncryptedFile();
        boolean encrypted = file != null;
        if (file == null){
            file = importItems.get(position).getBackupFile();
        }
        if (file == null)
            return;

        // check file name
        if (TextUtils.isEmpty(newName)){
            showWarning(getString(R.string.import_abk_activity_031));
            return;
        }
        String oldName = file.getName();
        // The old extension from the last dot is kept and the user types only the base name, so
        // "data.abk" renamed to "x" becomes "x.abk".
        String extName = oldName.substring(oldName.lastIndexOf("."), oldName.length());
        File newFile = new File(file.getParentFile(), newName + extName);
        // An existing target is never overwritten; the user gets a warning and the dialog stays
        // open.
        if (newFile.exists()){
            showWarning(getString(R.string.import_abk_activity_032));
            return;
        }

        // rename file.
        if (!file.renameTo(newFile)){
            showError(getString(R.string.import_abk_activity_033));
            return;
        }

        // close dialog and notify dataset changed
        dialog.close();
        // The item must point at the new path, or later share, delete or rename calls would use a
        // file that no longer exists.
        if (encrypted){
            importItems.get(position).setEncryptedFile(newFile);
        }
        else {
            importItems.get(position).setBackupFile(newFile);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除文件
     */
    void deleteFile(int position){
        // Same file lookup as the other row actions: the encrypted file first, then the backup
        // file.
        File file = importItems.get(position).getEncryptedFile();
        if (file == null){
            file = importItems.get(position).getBackupFile();
        }
        if (file == null)
            return;

        // delete file
        if (!file.delete()){
            showError(getString(R.string.import_abk_activity_035));
            return;
        }

        // The row is removed only after the file is deleted from storage, so a failed delete
        // leaves the list unchanged.
        importItems.remove(position);
        adapter.notifyDataSetChanged();

        if (importItems.isEmpty()){
            showEmpty();
        }
    }

    /**
     * 是否删除
     */
    void confirmDelete(int position){
        // The file name goes into the dialog title; DeleteListener receives the position.
        File file = importItems.get(position).getEncryptedFile();
        if (file == null){
            file = importItems.get(position).getBackupFile();
        }
        if (file == null)
            return;
        String title = getString(R.string.import_abk_activity_034, file.getName());
        new MessageDialog(context, getString(R.string.import_abk_activity_013), title, new DeleteListener(this, position)).show();
    }

    /**
     * 显示重命名对话框
     */
    void showRenameDialog(int position){
        File file = importItems.get(position).getEncryptedFile();
        if (file == null){
            file = importItems.get(position).getBackupFile();
        }
        if (file == null)
            return;

        // rename file
        String fileNameNoExt = file.getName().substring(0, file.getName().lastIndexOf("."));
        // Stored in the shared field so renameFile can close it after a successful rename.
        dialog = new InputDialog(context, getString(R.string.import_abk_activity_012));
        dialog.setListener(new RenameListener(this, fileNameNoExt, position));
        dialog.setAutoDismiss(false);
        // Pre-filled with the current name without its extension, matching the extension handling
        // in renameFile.
        dialog.setDefaultText(fileNameNoExt);
        dialog.setInputLength(20);
        dialog.setHint(fileNameNoExt);
        dialog.setAutoFocus(true);
        dialog.show();
    }

    /**
     * 显示消息
     */
    private void showMessage(String message){
        // Plain notice with the cancel button hidden.
        MessageDialog messageDialog = new MessageDialog(context, getString(R.string.import_abk_activity_038), message);
        messageDialog.hideCancel();
        messageDialog.show();
    }

    /**
     * 分享文件
     */
    final void shareFile(int position){
        File file = importItems.get(position).getEncryptedFile();
        if (file == null){
            file = importItems.get(position).getBackupFile();
        }
        if (file == null)
            return;

        try {
            // send to.
            Intent intent = new Intent(Intent.ACTION_SEND);
            // FileProvider requires the authority (package name plus ".file.provider") to match a
            // provider declared in the manifest. The read-permission flag lets the receiving app
            // open the content URI.
            Uri uri = FileProvider.getUriForFile(ImportAbkActivity.this, getPackageName() + ".file.provider", file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("*/*");
            startActivity(Intent.createChooser(intent, getString(R.string.import_abk_activity_029)));
        } catch (Exception e) {
            e.printStackTrace();
            showError(getString(R.string.import_abk_activity_030));
        }
    }

    /**
     * 显示菜单
     */
    final boolean showItemMenu(int position){
        // Returns true even for an invalid position, so the long click is always consumed.
        if (position < 0 || position >= importItems.size())
            return true;

        Dialog dialog;
        // Rows whose file could not be decrypted or parsed get a two-entry menu with
        // OldItemMenuListener. Readable rows get five entries handled by ItemMenuListener.
        if (importItems.get(position).getEncryptedFile() != null && importItems.get(position).getDatabaseAndTips() == null ||
                importItems.get(position).getBackupFile() != null && importItems.get(position).getBackupItem() == null){
            String[] items = new String[]{
                    getString(R.string.import_abk_activity_007),
                    getString(R.string.import_abk_activity_008),
            };
            dialog = new ListDialog(context, items, new OldItemMenuListener(this, position));
        }
        else {
            String[] items = new String[]{
                    getString(R.string.import_abk_activity_009),
                    getString(R.string.import_abk_activity_010),
                    getString(R.string.import_abk_activity_011),
                    getString(R.string.import_abk_activity_012),
                    getString(R.string.import_abk_activity_008),
            };
            dialog = new ListDialog(context, items, new ItemMenuListener(this, position));
        }
        dialog.show();
        return true;
    }

    /**
     * 是否结束
     */
    final void confirmFinish(int importedCount){
        // With zero imports the activity shows the success text, launches MainActivity and
        // finishes without a dialog. Otherwise the count is shown, and FinishListener runs when
        // the dialog is confirmed.
        if (importedCount == 0){
            showSuccess(getString(R.string.import_abk_activity_036));
            MainActivity.launch(context);
            finish();
            return;
        }

        String title = getString(R.string.import_abk_activity_036);
        String message = getString(R.string.import_abk_activity_037, importedCount);
        MessageDialog dialog = new MessageDialog(context, title, message, new FinishListener(this));
        dialog.setOutsideCancelable(true);
        dialog.hideCancel();
        dialog.show();
    }

}
