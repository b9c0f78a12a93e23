/*
 * Robolectric tests for the screen that imports an .abk3 backup file. Setup saves a store holding
 * account "fromBackup", writes that store's exported text into the backup folder, then overwrites
 * the store with account "current", so the file and the store differ. A tap on the file's row asks
 * for the PIN and merges. A long press opens a menu whose entries 0, 2 and 4 replace the store,
 * share the file and delete it. Every dialog step goes through ImportTestSupport, which acts on
 * the most recently shown dialog, so calls must follow the order in which dialogs appear.
 */
package com.melleno.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melleno.account.R;

import java.io.File;
import java.util.Arrays;

import lib.core.app.data.AccountData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An .abk3 backup written as the backup screen writes it, imported back with the PIN. */
@RunWith(RobolectricTestRunner.class)
public class ImportAbkActivityTest {

    /**
     * File written in setup. The delete check looks at it directly on disk.
     */
    private File backup;

    @Before
    public void backupThenChangeTheStore() throws Exception {
        ImportTestSupport.saveStore(RuntimeEnvironment.getApplication(), "fromBackup");
        // exportText reads the store saved just above, so the file holds account "fromBackup"
        // under PIN 1234. It must run between the two saves.
        backup = ImportTestSupport.writeBackup("b.abk3", AccountData.exportText(), "UTF-8");
        // The second save makes the store differ from the file, so a merge yields both names and a
        // replace yields only "fromBackup".
        ImportTestSupport.saveStore(RuntimeEnvironment.getApplication(), "current");
    }

    /**
     * Builds row 0 from the adapter and returns its inner mLayoutItem, which is the view the tests
     * click or long-press.
     */
    private static View row(ImportAbkActivity activity) {
        ListView list = activity.findViewById(R.id.mListView);
        return list.getAdapter().getView(0, null, list).findViewById(R.id.mLayoutItem);
    }

    @Test
    public void tapMergesAfterTheRightPinOnly() {
        ImportAbkActivity activity = Robolectric.buildActivity(ImportAbkActivity.class).setup().get();
        row(activity).performClick();
        // "0000" is not the saved PIN 1234, so the assertions below expect a toast, the PIN dialog
        // still showing, and an unchanged store.
        Dialog pinDialog = ImportTestSupport.input("0000");
        assertEquals("import_abk_activity_021", ShadowToast.getTextOfLatestToast());
        assertTrue(pinDialog.isShowing());
        assertEquals(Arrays.asList("current"), ImportTestSupport.accountNames("g0"));

        // The PIN dialog is still the latest one, so this types into the same dialog again.
        ImportTestSupport.input("1234");
        ImportTestSupport.confirm();
        // The merge keeps the existing account first and appends the backup's account after it.
        assertEquals(Arrays.asList("current", "fromBackup"), ImportTestSupport.accountNames("g0"));
        assertEquals(MainActivity.class.getName(), ImportTestSupport.nextStarted(activity));
    }

    @Test
    public void menuReplacesSharesAndDeletes() {
        ImportAbkActivity activity = Robolectric.buildActivity(ImportAbkActivity.class).setup().get();
        row(activity).performLongClick();
        // Menu entry 0 replaces the store with the backup after the PIN, leaving only
        // "fromBackup".
        ImportTestSupport.pick(0);
        ImportTestSupport.input("1234");
        ImportTestSupport.confirm();
        assertEquals(Arrays.asList("fromBackup"), ImportTestSupport.accountNames("g0"));

        activity = Robolectric.buildActivity(ImportAbkActivity.class).setup().get();
        row(activity).performLongClick();
        ImportTestSupport.pick(2);
        // Sharing starts a chooser. The real send intent is its EXTRA_INTENT, and it carries the
        // file as a file-provider content URI under external/AccountBackup.
        Intent chooser = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.melleno.account.file.provider/external/AccountBackup/b.abk3",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        row(activity).performLongClick();
        // Menu entry 4 deletes after a confirmation, removing the file from the backup folder.
        ImportTestSupport.pick(4);
        ImportTestSupport.confirm();
        assertFalse(backup.exists());
    }
}
