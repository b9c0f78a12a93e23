/*
 * Exports a backup, renames demo_004 to Mail, shares the bytes back and imports them with the
 * overwrite choice after the PIN and the right password. The stored accounts end up as exactly the
 * file's three, so the rename is lost.
 */
package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.home.HomePage;

import com.melleno.account.AppDriver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A backup file imported with "overwrite" replaces the stored accounts with its own. */
@RunWith(RobolectricTestRunner.class)
public class BackupOverwriteTest {
    @Test
    public void aSharedBackupReplacesTheAccountsAfterTheRightPassword() throws Exception {
        AppDriver app = AppDriver.firstRunToHome("2468", "even");
        byte[] backup = BackupFlow.read(BackupFlow.export(app, BackupFlow.openDataManagement(app).layoutContact, "data_export_utils_002"));
        // The accounts are in the file only encrypted.
        String text = new String(backup, StandardCharsets.UTF_8);
        // The tip stays readable, so the import page can show it before any password is entered;
        // the absence of demo_013 shows names are not stored in clear.
        assertTrue(text.contains("\"tips\":\"even\""));
        assertFalse(text.contains("demo_013"));
        app.back().back();
        BackupFlow.rename(app, "demo_004", "Mail");

        BackupFlow.shareToApp(app, backup);
        app.typePin("2468");
        assertEquals(FileReadingFragment.class, app.page().getClass());
        app.tap("file_reading_page_026");
        BackupFlow.enterPassword(app, "2468");
        app.tap("file_reading_page_032");
        app.tap("dialog_004");
        assertEquals(HomePage.class, app.page().getClass());
        // Unlike the merge, Mail is gone: 3 accounts, not 4.
        assertEquals(Arrays.asList("demo_004", "demo_013", "demo_015"), BackupFlow.storedNames());
        assertEquals(3, ((HomePage) app.page()).accounts.size());
    }
}
