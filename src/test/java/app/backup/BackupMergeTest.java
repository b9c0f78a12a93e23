/*
 * Takes a backup from the data management export back into the app. The exported bytes are read,
 * an account is renamed so the stored set differs from the file, and the bytes are shared in as a
 * file through BackupFlow. After the PIN the import page shows the file's password tip. A wrong
 * password leaves the accounts untouched; the right one with the merge choice adds the file's
 * accounts to the stored ones.
 */
package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.home.HomePage;
import app.ui.PinVerifyFragment;

import com.melleno.account.AppDriver;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A backup file exported from the data management page, shared back to the app, is read
 * after the PIN; a wrong password is refused, the right one merges it with the stored accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupMergeTest {
    @Test
    public void aSharedBackupMergesAfterTheRightPassword() throws Exception {
        AppDriver app = AppDriver.firstRunToHome("2468", "even");
        byte[] backup = BackupFlow.read(BackupFlow.export(app, BackupFlow.openDataManagement(app).layoutContact, "data_export_utils_002"));
        app.back().back();
        BackupFlow.rename(app, "demo_004", "Mail");
        assertEquals(Arrays.asList("Mail", "demo_013", "demo_015"), BackupFlow.storedNames());

        BackupFlow.shareToApp(app, backup);
        assertEquals(PinVerifyFragment.class, app.page().getClass());
        app.typePin("2468");
        FileReadingFragment page = (FileReadingFragment) app.page();
        assertTrue(app.texts().contains("file_reading_page_025"));
        app.tap("file_reading_page_026");
        assertTrue(app.texts().contains("file_reading_page_027"));
        assertEquals("even", page.backupData.tips);

        // 1357 differs from the 2468 that later opens the file, so it is refused and the stored
        // names stay as they were.
        BackupFlow.enterPassword(app, "1357");
        assertTrue(app.texts().contains("file_reading_page_030"));
        app.tap("dialog_004");
        assertEquals(page, app.page());
        assertEquals(Arrays.asList("Mail", "demo_013", "demo_015"), BackupFlow.storedNames());

        // Asked again from the page's row.
        page.itemView.performClick();
        app.settle();
        app.tap("file_reading_page_026");
        BackupFlow.enterPassword(app, "2468");
        app.tap("file_reading_page_031");
        assertTrue(app.texts().contains("file_reading_page_013"));
        app.tap("dialog_004");
        assertEquals(HomePage.class, app.page().getClass());
        // Merging keeps Mail and brings demo_004 back from the file, while demo_013 and demo_015
        // are not doubled: 3 stored plus 1 gives 4.
        assertEquals(Arrays.asList("Mail", "demo_004", "demo_013", "demo_015"), BackupFlow.storedNames());
        assertEquals(4, ((HomePage) app.page()).accounts.size());
    }
}
