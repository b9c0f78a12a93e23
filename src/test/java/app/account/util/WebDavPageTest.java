package app.account.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import app.account.intent.SettingPage;
import app.backup.BackupFlow;
import app.backup.FileReadingFragment;
import app.registry.AppComponents;
import app.home.HomePage;
import app.util.AppUtils;

import com.melleno.account.AppDriver;
import com.melleno.account.R;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import webdav.WebDavStandIn;

/**
 * The WebDAV page from the app's start against the stand-in server on
 * 127.0.0.1, which wants the user "alice" with the password "secret". Backup now and download are
 * closed to an unpaid user. For a paid one who types a wrong password, both end in the 401 message
 * and nothing is stored on the server; with the right one, backup now stores the backup there and
 * download brings it back into an emptied app.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDavPageTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private WebDavStandIn server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void backupAndDownloadAreVipOnlyAndARefusedPasswordGetsThe401Message() throws Exception {
        File served = folder.newFolder("dav");
        server = WebDavStandIn.start(served, 0, "alice", "secret");
        AppDriver app = AppDriver.firstRunToHome("2468", "even");
        SettingPage page = openWebDavPage(app);

        page.layoutContainer.performClick();
        app.settle();
        assertTrue(app.texts().contains("webdav_page_018"));
        app.tap("dialog_002");
        page.layoutDataManage.performClick();
        app.settle();
        assertTrue(app.texts().contains("webdav_page_018"));
        app.tap("dialog_002");

        // A paid user's flag, as the activation check would have stored it.
        AppUtils.saveString("\u0430\u0456\u0441BksTc0ZA", "TRUE");
        String url = "http://127.0.0.1:" + server.getPort() + "/";
        enter(app, page.layoutVip, "alice");
        enter(app, page.layoutWebDav, "not-the-secret");
        enter(app, page.layoutActivity, url);
        assertTrue(app.texts().contains(url));

        page.layoutContainer.performClick();
        app.until(() -> app.texts().contains("webdav_utils_005"), 60_000);
        app.tap("dialog_004");
        page.layoutDataManage.performClick();
        app.until(() -> app.texts().contains("webdav_utils_005"), 60_000);
        app.tap("dialog_004");
        assertEquals(page, app.page());
        assertArrayEquals(new String[0], served.list());

        // No server at the URL: each job names the address and its own error code.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByAddress(new byte[] {127, 0, 0, 1}))) {
            closedPort = socket.getLocalPort();
        }
        enter(app, page.layoutActivity, "http://127.0.0.1:" + closedPort);
        page.layoutContainer.performClick();
        app.until(() -> app.texts().contains("webdav_utils_006"), 60_000);
        assertTrue(app.texts().contains("E-10-16--1\nwebdav_utils_009"));
        app.tap("dialog_004");
        page.layoutDataManage.performClick();
        app.until(() -> app.texts().contains("webdav_utils_007"), 60_000);
        assertTrue(app.texts().contains("E-10-17--1\nwebdav_utils_009"));
        app.tap("dialog_004");
    }

    @Test
    public void backupNowStoresTheBackupOnTheServerAndDownloadImportsItBack() throws Exception {
        File served = folder.newFolder("dav");
        server = WebDavStandIn.start(served, 0, "alice", "secret");
        AppDriver app = AppDriver.firstRunToHome("2468", "even");
        SettingPage page = openWebDavPage(app);
        // A paid user's flag, as the activation check would have stored it.
        AppUtils.saveString("\u0430\u0456\u0441BksTc0ZA", "TRUE");
        String url = "http://127.0.0.1:" + server.getPort() + "/";
        enter(app, page.layoutActivity, url);
        enter(app, page.layoutVip, "alice");
        enter(app, page.layoutWebDav, "secret");
        assertEquals(url, AppUtils.getSavedDavUrl());
        assertEquals("alice", AppUtils.getSavedDavAccount());
        assertEquals("secret", AppUtils.getSavedDavPassword());

        page.layoutContainer.performClick();
        app.until(() -> app.texts().contains("webdav_page_041"), 60_000);
        assertTrue(new File(served, "AccountBox/AutoBackup2/BackupData.txt").length() > 0);
        app.tap("dialog_004");

        AppComponents.instance.getUnconfinedDispatcher().replaceAccounts(new ArrayList());
        assertEquals(0, AppComponents.instance.getUnconfinedDispatcher().loadAccounts().size());
        page.layoutDataManage.performClick();
        app.settle();
        assertEquals(FileReadingFragment.class, app.page().getClass());
        app.tap("file_reading_page_026");
        app.tap("file_reading_page_032");
        app.until(() -> app.texts().contains("dialog_004"), 60_000);
        app.tap("dialog_004");
        assertEquals(HomePage.class, app.page().getClass());
        assertEquals(Arrays.asList("demo_004", "demo_013", "demo_015"), BackupFlow.storedNames());
    }

    /** From HomePage: the settings icon, then the WebDAV row. */
    private static SettingPage openWebDavPage(AppDriver app) {
        ((HomePage) app.page()).settingView.performClick();
        app.settle();
        ((SettingPage) app.page()).getWebDavBar().performClick();
        app.settle();
        return (SettingPage) app.page();
    }

    /** A row of the page, its edit dialog, the text typed and confirmed. */
    private static void enter(AppDriver app, View row, String text) {
        row.performClick();
        app.settle();
        AppDriver.type((EditText) app.dialog().findViewById(R.id.mEditText), text);
        app.dialog().findViewById(R.id.mTvSure).performClick();
        app.settle();
    }
}
