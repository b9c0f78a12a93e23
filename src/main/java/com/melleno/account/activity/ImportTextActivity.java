/*
 * Takes pasted text, parses it in one of three formats chosen by the launch type, and turns it
 * into a list of account groups. The encrypted format is decrypted twice, the second time with a
 * password asked for in a dialog. The two JSON formats are checked field by field, and each stops
 * at the first bad entry with a dialog that names its position. Each path that yields groups ends
 * in a merge or cover confirmation, chosen by the tapped button, whose confirm writes the groups
 * through AccountData and then returns to MainActivity. The import type is read once in initView
 * and drives both the title and the parser that onClick picks.
 */
package com.melleno.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melleno.account.R;
import com.melleno.account.activity.base.BaseActivity;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Database;
import com.melleno.account.data.v2.json.DatabaseAndTips;
import com.melleno.account.data.v2.json.Group;
import com.melleno.account.data.v2.json.Item;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import lib.core.app.compare.AccountComparator;
import lib.core.app.data.AccountData;
import lib.core.app.util.ActivityHelper;
import lib.common.account.util.CipherUtils;
import lib.core.app.util.IntentUtils;
import lib.core.app.util.JsonUtils;
import lib.core.ui.inject.BindView;
import lib.core.ui.dialog.InputDialog;
import lib.core.ui.dialog.MessageDialog;
import lib.core.ui.util.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 导入文本内容的界面
public class ImportTextActivity extends BaseActivity implements View.OnClickListener {

    // 顶部的根布局
    @BindView(R.id.mScrollView)
    View scrollView;

    // 输入需要导入的文本的输入框
    @BindView(R.id.mEdtContent)
    EditText contentEdit;

    // 点此合并导入按钮
    @BindView(R.id.mTvMergeImport)
    private TextView mergeButton;

    // 点此覆盖导入按钮
    @BindView(R.id.mTvCoverImport)
    private TextView coverButton;

    // 导入类型：加密文件(11)、分组 json(10)、key 格式的 json(9)
    private int importType;

    /**
     * 启动这个界面
     *
     * @param activity   上文
     * @param importType 导入类型：加密文件(11)、分组 json(10)、key 格式的 json(9)
     */
    public static void start(Activity activity, int importType) {
        Intent intent = IntentUtils.newIntent(activity, ImportTextActivity.class);
        // Type 11, 10 or 9 selects the format; any other value makes initView show an error and
        // close the screen.
        intent.putExtra("IMPORT_TYPE", importType);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.import_text_activity);

        UiUtils.initWindow(this, getWindow());

        // A missing extra falls back to 10, the grouped JSON format.
        importType = getIntent().getIntExtra("IMPORT_TYPE", 10);
        mergeButton.setOnClickListener(this);
        coverButton.setOnClickListener(this);

        int launchMode;
        // Only 9, 10 and 11 get a title; any other value shows an error and calls finish, and the
        // rest of this method still runs after that.
        if (importType == 11) {
            launchMode = R.string.import_text_activity_004;
            initTitle(getString(launchMode), true);
        } else if (importType == 10) {
            launchMode = R.string.import_text_activity_005;
            initTitle(getString(launchMode), true);
        } else if (importType == 9) {
            launchMode = R.string.import_text_activity_006;
            initTitle(getString(launchMode), true);
        } else {
            showErrorToast(getString(R.string.import_text_activity_007));
            finish();
        }
        // On every layout pass, for example when the window resizes for the keyboard, a request is
        // posted to refocus the box and put the cursor at the end of the text; posting runs it
        // after the layout pass is done.
        scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                contentEdit.post(new Runnable() {
                    @Override
                    public void run() {
                        contentEdit.requestFocus();
                        contentEdit.setSelection(contentEdit.getText().length());
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Type 10 and any unlisted type go to the grouped JSON parser; the tapped button passes
        // true for merge and false for cover.
        if (importType == 11) {
            importEncryptedFile(view == mergeButton);
        } else if (importType == 9) {
            importKeyedJson(view == mergeButton);
        } else {
            importGroupedJson(view == mergeButton);
        }
    }

    /**
     * The outer text decrypts into JSON that holds the encrypted database and its password tip;
     * the database itself is decrypted only once the user types its password in the dialog built
     * below.
     */
    private void importEncryptedFile(boolean isMerge) {
        final String fileContent = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(fileContent)) {
            showWarningToast(getString(R.string.import_text_activity_008));
            return;
        }
        String jsonContent = CipherUtils.decrypt("AES/ECB/PKCS5Padding", fileContent);
        if (TextUtils.isEmpty(jsonContent)) {
            showErrorDialog(getString(R.string.import_text_activity_009));
            return;
        }
        DatabaseAndTips databaseAndTips = JsonUtils.fromJson(jsonContent, DatabaseAndTips.class);
        if (databaseAndTips == null) {
            showErrorDialog(getString(R.string.import_text_activity_010));
            return;
        }
        final String encryptedData = databaseAndTips.getData();
        final String tips = databaseAndTips.getTips();

        // The listener checks the password by trying to decrypt with it: an empty result or JSON
        // that does not parse clears the field and returns false, while success closes the dialog
        // explicitly before the content is checked.
        inputDialog = new InputDialog(activity, getString(R.string.import_text_activity_011),
                new InputDialog.OnInputDialogClickListener() {
            @Override
            public boolean onConfirm(String password) {
                // 用输入的口令解密数据库内容
                String jsonContent = CipherUtils.decrypt(password, encryptedData);
                if (TextUtils.isEmpty(jsonContent)) {
                    inputDialog.setInputText("");
                    showErrorToast(getString(R.string.import_text_activity_015));
                    return false;
                }
                Database database = JsonUtils.fromJson(jsonContent, Database.class);
                if (database == null) {
                    inputDialog.setInputText("");
                    showErrorToast(getString(R.string.import_text_activity_015));
                    return false;
                }
                inputDialog.close();

                List<Group> groupList = database.getGroupList();
                if (groupList == null) {
                    showErrorDialog(getString(R.string.import_text_activity_016));
                    return true;
                }
                // Counts accounts across all groups, skipping null groups and null lists; for
                // example, groups with 3, null and 2 accounts give 5. A total of 0 is reported as
                // an error, after the password dialog has already closed.
                int size = 0;
                for (Group group : groupList) {
                    if (group == null) {
                        continue;
                    }
                    List<Account> accountList = group.getAccountList();
                    if (accountList == null) {
                        continue;
                    }
                    size += accountList.size();
                }
                if (size <= 0) {
                    showErrorDialog(getString(R.string.import_text_activity_016));
                    return true;
                }
                if (isMerge) {
                    showMergeDialog(groupList, size);
                } else {
                    showCoverDialog(groupList, size);
                }
                return true;
            }

            @Override
            public void onCancel() {
                // 不用处理
            }
        });
        inputDialog.setInputType(2);
        // The stored tip is shown as a reminder, or a default text when the file carried no tip.
        inputDialog.setTips(getString(R.string.import_text_activity_013, TextUtils.isEmpty(tips)
                ? getString(R.string.import_text_activity_014) : tips));
        inputDialog.setCancelOutside(false);
        inputDialog.setHint(getString(R.string.import_text_activity_012));
        // The limit of 8 matches the 4 to 8 characters InitializationActivity accepts for a new
        // password.
        inputDialog.setMaxLength(8);
        inputDialog.show();
    }

    /**
     * Kept as a field because the listener is created inside the very constructor call that builds
     * the dialog, so it could not refer to a local variable holding it.
     */
    InputDialog inputDialog;

    /**
     * 导入输入 key 格式的内容
     *
     * @param isMerge 是否为合并导入
     */
    private void importKeyedJson(boolean isMerge) {
        final String json = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(json)) {
            showWarningToast(getString(R.string.import_text_activity_021));
            return;
        }
        try {
            // Malformed text, or a missing key array, throws and ends in the catch at the bottom,
            // which shows one generic error.
            JSONObject jsonObject = JSON.parseObject(json);

            // getIntValue yields 0 when version is absent, so such input is rejected with 0 shown
            // as its version.
            int version = jsonObject.getIntValue("version");
            if (version != 1) {
                showErrorDialog(getString(R.string.import_text_activity_022, version));
                return;
            }
            List<Account> accountList = new ArrayList<>();
            JSONArray jsonArray = jsonObject.getJSONArray("key");
            int jsonArraySize = jsonArray.size();
            for (int i = 0; i < jsonArraySize; i++) {
                JSONObject accountObject = jsonArray.getJSONObject(i);
                Account account = new Account();
                // The account is added before its fields are checked; each failed check returns,
                // so the partly built list is simply dropped.
                accountList.add(account);

                String name = UiUtils.normalize(accountObject.getString("name"));
                account.setName(name);
                // Messages give 1-based positions; for example, a bad third entry is reported as
                // 3.
                if (TextUtils.isEmpty(name) || name.length() > 200) {
                    showErrorDialog(getString(R.string.import_text_activity_023, (i + 1), 200));
                    return;
                }
                String login = UiUtils.normalize(accountObject.getString("account"));
                account.setAccount(login);
                // Unlike the grouped format, an empty login is allowed here and replaced by a
                // default text; only a login over 200 characters fails.
                if (TextUtils.isEmpty(login)) {
                    account.setAccount(getString(R.string.import_text_activity_024));
                } else if (login.length() > 200) {
                    showErrorDialog(getString(R.string.import_text_activity_025, (i + 1), 200));
                    return;
                }
                List<Item> itemList = new ArrayList<>();
                account.setItemList(itemList);

                // The four fixed fields each become an item only when non-empty, each limited to
                // 200 characters, in the order password, password2, URL, note.
                String password = UiUtils.normalize(accountObject.getString("password"));
                if (!TextUtils.isEmpty(password)) {
                    if (password.length() > 200) {
                        showErrorDialog(getString(R.string.import_text_activity_026, (i + 1), 200));
                        return;
                    }
                    itemList.add(new Item(getString(R.string.import_text_activity_027), password));
                }

                String password2 = UiUtils.normalize(accountObject.getString("password2"));
                if (!TextUtils.isEmpty(password2)) {
                    if (password2.length() > 200) {
                        showErrorDialog(getString(R.string.import_text_activity_028, (i + 1), 200));
                        return;
                    }
                    itemList.add(new Item(getString(R.string.import_text_activity_029), password2));
                }

                String url = UiUtils.normalize(accountObject.getString("url"));
                if (!TextUtils.isEmpty(url)) {
                    if (url.length() > 200) {
                        showErrorDialog(getString(R.string.import_text_activity_030, (i + 1), 200));
                        return;
                    }
                    itemList.add(new Item("URL", url));
                }

                String note = UiUtils.normalize(accountObject.getString("note"));
                if (!TextUtils.isEmpty(note)) {
                    if (note.length() > 200) {
                        showErrorDialog(getString(R.string.import_text_activity_031, (i + 1), 200));
                        return;
                    }
                    itemList.add(new Item(getString(R.string.import_text_activity_032), note));
                }
                JSONArray extraArray = accountObject.getJSONArray("extra");
                // Entries without extras stop here; when extras exist, each key must be 1 to 20
                // characters and each value 1 to 200.
                if (extraArray == null || extraArray.isEmpty()) {
                    continue;
                }
                int extraSize = extraArray.size();
                for (int m = 0; m < extraSize; m++) {
                    JSONObject jsonObject1 = extraArray.getJSONObject(m);
                    String key = UiUtils.normalize(jsonObject1.getString("name"));
                    String val = UiUtils.normalize(jsonObject1.getString("content"));
                    Item item = new Item(key, val);
                    itemList.add(item);
                    if (TextUtils.isEmpty(item.getKey()) || item.getKey().length() > 20) {
                        showErrorDialog(getString(R.string.import_text_activity_033, (i + 1), (m + 1), 20));
                        return;
                    }
                    if (TextUtils.isEmpty(item.getVal()) || item.getVal().length() > 200) {
                        showErrorDialog(getString(R.string.import_text_activity_034, (i + 1), (m + 1), 200));
                        return;
                    }
                    // The cap of 30 counts the fixed items too: an entry with all four fixed
                    // fields can hold 26 extras, and the 27th brings the total to 31 and fails.
                    if (itemList.size() > 30) {
                        showErrorDialog(getString(R.string.import_text_activity_035, (i + 1), 30));
                        return;
                    }
                }
            }
            // Only an empty key array reaches this check, because any entry that fails a check has
            // already returned.
            if (accountList.isEmpty()) {
                showErrorDialog(getString(R.string.import_text_activity_036));
                return;
            }
            Collections.sort(accountList, new AccountComparator());

            List<Group> groupList = new ArrayList<>();
            // All accounts go into a single group named XyKey, so a merge adds them to a stored
            // group of that name if one exists.
            groupList.add(new Group("XyKey", accountList));
            if (isMerge) {
                showMergeDialog(groupList, accountList.size());
            } else {
                showCoverDialog(groupList, accountList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorDialog(getString(R.string.import_text_activity_037));
        }
    }

    /**
     * 导入输入 json 格式的内容
     *
     * @param isMerge 是否为合并导入
     */
    private void importGroupedJson(boolean isMerge) {
        final String json = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(json)) {
            showWarningToast(getString(R.string.import_text_activity_038));
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(json);

            int version = jsonObject.getIntValue("version");
            if (version != 1) {
                showErrorDialog(getString(R.string.import_text_activity_039, version));
                return;
            }
            List<Group> groupList = new ArrayList<>();
            // Groups are built in the given order, and each name must be 1 to 10 characters.
            JSONArray jsonArray = jsonObject.getJSONArray("groupList");
            int jsonArraySize = jsonArray.size();
            int accountCount = 0;
            for (int i = 0; i < jsonArraySize; i++) {
                Group group = new Group();
                groupList.add(group);

                JSONObject groupObject = jsonArray.getJSONObject(i);
                String groupName = UiUtils.normalize(groupObject.getString("name"));
                group.setName(groupName);
                if (TextUtils.isEmpty(groupName) || groupName.length() > 10) {
                    showErrorDialog(getString(R.string.import_text_activity_040, (i + 1), 10));
                    return;
                }

                List<Account> accountList = new ArrayList<>();
                group.setAccountList(accountList);

                JSONArray groupJsonArray = groupObject.getJSONArray("accountList");
                // A group whose account list is missing or empty is kept as an empty group, and
                // the continue also skips the sort below.
                if (groupJsonArray == null || groupJsonArray.isEmpty()) {
                    continue;
                }
                int groupJsonArraySize = groupJsonArray.size();
                for (int m = 0; m < groupJsonArraySize; m++) {
                    JSONObject accountObject = groupJsonArray.getJSONObject(m);
                    Account account = new Account();
                    accountList.add(account);

                    String name = UiUtils.normalize(accountObject.getString("name"));
                    account.setName(name);
                    if (TextUtils.isEmpty(name) || name.length() > 200) {
                        showErrorDialog(getString(R.string.import_text_activity_041, (i + 1), (m + 1), 200));
                        return;
                    }
                    String login = UiUtils.normalize(accountObject.getString("account"));
                    account.setAccount(login);
                    // Here an empty login is an error, unlike in the keyed format.
                    if (TextUtils.isEmpty(login) || login.length() > 200) {
                        showErrorDialog(getString(R.string.import_text_activity_042, (i + 1), (m + 1), 200));
                        return;
                    }
                    // Counted only after name and login pass, so the total counts accounts rather
                    // than items; groups can be present while the total is 0.
                    accountCount++;
                    List<Item> itemList = new ArrayList<>();
                    account.setItemList(itemList);

                    JSONArray accountJsonArray = accountObject.getJSONArray("itemList");
                    // A missing item list leaves the account with an empty one.
                    if (accountJsonArray == null) {
                        continue;
                    }
                    int accountJsonArraySize = accountJsonArray.size();
                    for (int x = 0; x < accountJsonArraySize; x++) {
                        JSONObject jsonObject1 = accountJsonArray.getJSONObject(x);
                        String key = UiUtils.normalize(jsonObject1.getString("key"));
                        String val = UiUtils.normalize(jsonObject1.getString("val"));
                        Item item = new Item(key, val);
                        itemList.add(item);
                        if (TextUtils.isEmpty(item.getKey()) || item.getKey().length() > 20) {
                            showErrorDialog(getString(R.string.import_text_activity_043, (i + 1), (m + 1), (x + 1), 20));
                            return;
                        }
                        if (TextUtils.isEmpty(item.getVal()) || item.getVal().length() > 200) {
                            showErrorDialog(getString(R.string.import_text_activity_044, (i + 1), (m + 1), (x + 1), 200));
                            return;
                        }
                        // The cap of 30 applies to all items of one account.
                        if (itemList.size() > 30) {
                            showErrorDialog(getString(R.string.import_text_activity_045, (i + 1), (m + 1), 30));
                            return;
                        }
                    }
                }
                Collections.sort(group.getAccountList(), new AccountComparator());
            }
            // Only an empty groupList array reaches this check; a list made only of empty groups
            // passes.
            if (groupList.isEmpty()) {
                showErrorDialog(getString(R.string.import_text_activity_036));
                return;
            }
            if (isMerge) {
                showMergeDialog(groupList, accountCount);
            } else {
                showCoverDialog(groupList, accountCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorDialog(getString(R.string.import_text_activity_037));
        }
    }

    /**
     * 显示确认覆盖导入的弹窗
     *
     * @param groupList    导入的内容
     * @param accountCount 账号数量
     */
    private void showCoverDialog(final List<Group> groupList, int accountCount) {
        // Confirm replaces every stored group with the imported ones; the tips line shows the
        // account count.
        if (groupList == null) {
            return;
        }
        String message = getString(R.string.import_text_activity_020);
        String tips = getString(R.string.import_text_activity_018, accountCount);
        MessageDialog dialog = new MessageDialog(activity, getString(R.string.import_text_activity_003), message,
                new MessageDialog.OnMessageDialogClickListener() {

            @Override
            public boolean onConfirm() {
                return cover(groupList);
            }

            @Override
            public void onCancel() {
                // 什么事都不用做
            }
        });
        dialog.setTips(tips);
        dialog.show();
    }

    /**
     * 显示确认合并导入的弹窗
     *
     * @param groupList    导入的内容
     * @param accountCount 导入的账号数量
     */
    private void showMergeDialog(final List<Group> groupList, int accountCount) {
        // Confirm adds the imported accounts to the stored database instead of replacing it.
        if (groupList == null) {
            return;
        }
        String message = getString(R.string.import_text_activity_017);
        String tips = getString(R.string.import_text_activity_018, accountCount);
        MessageDialog dialog = new MessageDialog(activity, getString(R.string.import_text_activity_002), message,
                new MessageDialog.OnMessageDialogClickListener() {

            @Override
            public boolean onConfirm() {
                return merge(groupList);
            }

            @Override
            public void onCancel() {
                // 什么事都不用做
            }
        });
        dialog.setTips(tips);
        dialog.show();
    }

    /**
     * 覆盖导入
     *
     * @param groupList 导入的内容
     * @return 总是返回 true
     */
    private boolean cover(List<Group> groupList) {
        // Both outcomes return true; a failed write is reported in a separate error dialog.
        if (AccountData.replaceGroups(activity, groupList)) {
            showResultDialog(0);
            return true;
        }
        showErrorDialog(getString(R.string.import_text_activity_019));
        return true;
    }

    /**
     * 合并导入
     *
     * @param groupList 导入的内容
     * @return 总是返回 true
     */
    private boolean merge(List<Group> groupList) {

        // Loads the current database, appends the imported accounts into groups matched by exact
        // name, and then saves the whole database.
        Database database = AccountData.load(activity);
        if (database == null) {
            showErrorToast(getString(R.string.import_text_activity_074));
            return true;
        }
        List<Group> oldGroupList = database.getGroupList();
        if (oldGroupList == null) {
            oldGroupList = new ArrayList<>();
            database.setGroupList(oldGroupList);
        }
        for (Group groupLi : groupList) {
            if (groupLi == null) {
                continue;
            }
            List<Account> accountList = groupLi.getAccountList();
            String groupName = groupLi.getName();
            // An imported group without a name is merged into a group with a default name.
            if (TextUtils.isEmpty(groupName)) {
                groupName = getString(R.string.import_text_activity_075);
            }

            Group oldGroup = null;
            for (Group oldGroupLi : oldGroupList) {
                if (oldGroupLi == null) {
                    continue;
                }
                if (groupName.equals(oldGroupLi.getName())) {
                    oldGroup = oldGroupLi;
                    break;
                }
            }
            // A name with no match creates a new group at the end of the list, even when the
            // imported group has no accounts.
            if (oldGroup == null) {
                oldGroup = new Group(groupName, new ArrayList<Account>());
                oldGroupList.add(oldGroup);
            }
            List<Account> oldAccountList = oldGroup.getAccountList();
            if (oldAccountList == null) {
                oldAccountList = new ArrayList<>();
                oldGroup.setAccountList(oldAccountList);
            }
            // A group without an account list adds no accounts.
            if (accountList == null) {
                continue;
            }
            // Accounts are appended as they are, with no check for ones already stored, so
            // importing the same text twice stores each account twice; the merged list is not
            // sorted again.
            for (Account account : accountList) {
                if (account == null) {
                    continue;
                }
                oldAccountList.add(account);
            }
        }
        if (AccountData.save(activity, database)) {
            showResultDialog(0);
            return true;
        }
        showErrorDialog(getString(R.string.import_text_activity_019));
        return true;
    }

    /**
     * 显示提示结果的弹窗
     *
     * @param accountCount 账号数量
     */
    private void showResultDialog(int accountCount) {
        // Both callers pass 0, which shows a toast, opens MainActivity and closes this screen; a
        // nonzero count instead shows a dialog whose confirm clears the box for another import and
        // whose cancel goes to MainActivity.
        if (accountCount == 0) {
            showSuccessToast(getString(R.string.import_text_activity_046));
            MainActivity.launch(activity);
            finish();
        } else {
            String message = getString(R.string.import_text_activity_047, accountCount);
            MessageDialog dialog = new MessageDialog(activity, getString(R.string.import_text_activity_046), message,
                    new MessageDialog.OnMessageDialogClickListener() {

                @Override
                public boolean onConfirm() {
                    contentEdit.setText(null);
                    UiUtils.focusEditText(contentEdit);
                    return true;
                }

                @Override
                public void onCancel() {
                    MainActivity.launch(activity);
                    finish();
                }
            });
            dialog.setOutsideCancelable(true);
            dialog.hideCancelButton();
            dialog.show();
        }
    }

    /**
     * 显示错误提示弹窗
     *
     * @param message 错误提示
     */
    private void showErrorDialog(String message) {
        // Single-button dialog used for parse, validation and storage errors.
        MessageDialog dialog = new MessageDialog(activity, getString(R.string.import_text_activity_048), message);
        dialog.hideCancelButton();
        dialog.show();
    }

    @Override
    public void onClose() {
        super.onClose();
        // Hides the keyboard opened by the focus requests in initView.
        ActivityHelper.hideKeyboard(activity);
    }
}
