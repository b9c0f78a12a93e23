/*
 * Shared helpers for the import tests. They seed the account store, read account names back from
 * AccountData.groupRepository, write files into the AccountBackup folder on external storage, and
 * drive whichever dialog is currently showing. Every dialog helper uses
 * ShadowDialog.getLatestDialog, so a call only reaches the right dialog if the screen has already
 * opened it.
 */
package com.melleno.account.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.melleno.account.R;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Database;
import com.melleno.account.data.v2.json.Group;
import com.melleno.account.data.v2.json.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.core.app.data.AccountData;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The store, the backup folder and the dialogs of the import tests. */
final class ImportTestSupport {

    private ImportTestSupport() {
    }

    /** Saves a Database with PIN 1234 and one group g0 holding one account of that name. */
    static void saveStore(Context context, String accountName) {
        List<Account> accounts = new ArrayList<>();
        // The item list is a mutable ArrayList, so an import that adds to this account works on a
        // list that allows it.
        accounts.add(new Account(accountName, "me", new ArrayList<>(Arrays.asList(new Item("pwd", "secret")))));
        List<Group> groups = new ArrayList<>();
        groups.add(new Group("g0", accounts));
        Database database = new Database();
        database.setGroupList(groups);
        database.setPassword("1234");
        database.setTips("tips");
        // The tests then read the saved data back through AccountData.groupRepository.
        AccountData.save(context, database);
    }

    /**
     * Returns the names from the first group with that name, in list order. It returns an empty
     * list for a group without accounts and null when no group matches, and the tests tell these
     * two cases apart.
     */
    static List<String> accountNames(String groupName) {
        for (Group group : AccountData.groupRepository.getGroupList()) {
            if (group.getName().equals(groupName)) {
                List<String> names = new ArrayList<>();
                for (Account account : group.getAccountList()) {
                    names.add(account.getName());
                }
                return names;
            }
        }
        return null;
    }

    static File writeBackup(String name, String text, String charset) throws Exception {
        // Marks external storage as mounted before Environment.getExternalStorageDirectory is
        // used, so the backup folder sits on usable storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "AccountBackup");
        // mkdirs returns false when the folder already exists, which is harmless when several
        // files are written.
        folder.mkdirs();
        File file = new File(folder, name);
        // The charset is chosen by the caller: the .abk3 test writes UTF-8 and the CSV test writes
        // GB2312, matching what each import screen reads.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), charset)) {
            writer.write(text);
        }
        return file;
    }

    /** Types the text into the shown input dialog and confirms it. */
    static Dialog input(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mEtDialogInput)).setText(text);
        dialog.findViewById(R.id.mBtnDialogConfirm).performClick();
        return dialog;
    }

    /** Confirms the shown message dialog. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
    }

    /** Picks a row of the shown list dialog. */
    static void pick(int index) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.mLvDialogItems);
        // Passes the row index as both position and id, with no row view.
        list.performItemClick(null, index, index);
    }

    static String nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be read
        // only once. It throws if nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
