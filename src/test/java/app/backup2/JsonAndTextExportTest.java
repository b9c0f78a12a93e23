/*
 * Exports the accounts twice from the data management page, through layoutStory as JSON and
 * through layoutVip as text, and reads both shared files. Every stored account is then checked
 * against them. Each account's name and each row's value must appear: quoted in the JSON, and line
 * by line in the text.
 */
package app.backup2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.account.intent.SettingPage;
import app.backup.BackupFlow;
import app.registry.AppComponents;

import com.melleno.account.AppDriver;
import com.melleno.account.json.Account;
import com.melleno.account.json.AccountItem;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data management page's JSON and text exports hold every account. */
@RunWith(RobolectricTestRunner.class)
public class JsonAndTextExportTest {
    @Test
    public void theJsonAndTheTextFileHoldEveryAccount() throws Exception {
        AppDriver app = AppDriver.firstRunToHome("2468", "even");
        SettingPage page = BackupFlow.openDataManagement(app);
        String json = new String(BackupFlow.read(BackupFlow.export(app, page.layoutStory, "data_export_utils_003")), StandardCharsets.UTF_8);
        String text = new String(BackupFlow.read(BackupFlow.export(app, page.layoutVip, "data_export_utils_004")), StandardCharsets.UTF_8);

        // Accounts are loaded after both exports, so they are compared with the same three
        // first-run accounts the files were made from.
        List<?> accounts = AppComponents.instance.getUnconfinedDispatcher().loadAccounts();
        assertEquals(3, accounts.size());
        assertTrue(json.trim().startsWith("{"));
        for (Object item : accounts) {
            Account account = (Account) item;
            assertTrue(account.name, json.contains("\"" + account.name + "\""));
            assertTrue(account.name, text.contains(account.name + "\n"));
            for (AccountItem row : account.accountItemList) {
                assertTrue(json.contains("\"" + row.itemValue + "\""));
                // Text lines take the form name, colon, space, value. For example, a row named x
                // with value y must appear as "x: y" followed by a newline.
                assertTrue(text.contains(row.itemName + ": " + row.itemValue + "\n"));
            }
        }
    }
}
