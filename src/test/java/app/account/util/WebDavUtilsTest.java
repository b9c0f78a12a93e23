/*
 * Exercises WebDavUtils over real HTTP against a local WebDAV server that serves a temporary
 * folder and accepts the account keeper with the password secret. startServer runs before each
 * test on port 0, so the system picks a free port and url is built from it; stopServer shuts the
 * server down afterwards. WebDavUtils takes its credentials from values saved with AppUtils, so
 * they are saved before the first request, and changing the saved password changes what later
 * requests send.
 */
package app.account.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import webdav.WebDavStandIn;

/**
 * WebDavUtils against the WebDAV stand-in on 127.0.0.1. It signs every request with the
 * saved WebDAV account and password.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDavUtilsTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private WebDavStandIn server;
    private String url;

    @Before
    public void startServer() throws Exception {
        server = WebDavStandIn.start(folder.newFolder("dav"), 0, "keeper", "secret");
        url = "http://127.0.0.1:" + server.getPort();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void uploadsAFileDownloadsItBackAndGets401WithAWrongPassword() throws Exception {
        // As the WebDAV page stores them.
        app.util.AppUtils.saveString("\u0430\u0456\u0441BksTc0WC", "keeper");
        app.util.AppUtils.saveString("\u0430\u0456\u0441BksTc0WD", "secret");
        File backup = folder.newFile("BackupData.txt");
        byte[] content = "{\"data\":\"sealed\",\"tips\":\"even\"}".getBytes(StandardCharsets.UTF_8);
        Files.write(backup.toPath(), content);

        // The statuses trace the collection's life: PROPFIND gets 404 before it exists, MKCOL
        // creates it with 201, and PROPFIND then gets 207 (multi-status).
        assertEquals(404, WebDavUtils.sendRequest("PROPFIND", url + "/AccountBox", null, Collections.singletonMap("Depth", "1")).second);
        assertEquals(201, WebDavUtils.sendRequest("MKCOL", url + "/AccountBox", null, Collections.emptyMap()).second);
        assertEquals(207, WebDavUtils.sendRequest("PROPFIND", url + "/AccountBox", null, Collections.singletonMap("Depth", "1")).second);
        // The URL is passed through normalizeSlashes with doubled slashes. The file still lands at
        // dav/AccountBox/BackupData.txt, as the byte comparison below checks.
        assertEquals(201, WebDavUtils.uploadFile(WebDavUtils.normalizeSlashes(url + "//AccountBox//BackupData.txt"), backup));
        assertArrayEquals(content, Files.readAllBytes(new File(folder.getRoot(), "dav/AccountBox/BackupData.txt").toPath()));

        WebDavUtils.Response download = WebDavUtils.sendRequest("GET", url + "/AccountBox/BackupData.txt", null, Collections.emptyMap());
        assertEquals(200, download.second);
        assertArrayEquals(content, download.first);
        assertEquals(404, WebDavUtils.sendRequest("GET", url + "/AccountBox/none.txt", null, Collections.emptyMap()).second);

        // Only the saved password changes. The next GET and the upload both get 401, and the check
        // on Other.txt shows that a refused upload writes nothing.
        app.util.AppUtils.saveString("\u0430\u0456\u0441BksTc0WD", "wrong");
        assertEquals(401, WebDavUtils.sendRequest("GET", url + "/AccountBox/BackupData.txt", null, Collections.emptyMap()).second);
        assertEquals(401, WebDavUtils.uploadFile(url + "/AccountBox/Other.txt", backup));
        assertFalse(new File(folder.getRoot(), "dav/AccountBox/Other.txt").exists());

        // No server at the URL: no status.
        int closedPort;
        // Binding port 0 and then closing the socket leaves a local port with nothing listening,
        // so the request cannot connect. sendRequest then reports status -1 and a null body rather
        // than throwing.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByAddress(new byte[] {127, 0, 0, 1}))) {
            closedPort = socket.getLocalPort();
        }
        WebDavUtils.Response none = WebDavUtils.sendRequest("GET", "http://127.0.0.1:" + closedPort + "/AccountBox/BackupData.txt", null, Collections.emptyMap());
        assertEquals(-1, none.second);
        assertNull(none.first);
    }
}
