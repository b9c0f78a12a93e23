package app.backup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import account.edit.EditAccountFragment;
import app.account.intent.SettingPage;
import app.home.HomePage;
import app.registry.AppComponents;

import com.melleno.account.AppDriver;
import com.melleno.account.R;
import com.melleno.account.entrance.FileImportActivity;
import com.melleno.account.json.Account;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** The user's steps the backup tests share. */
public final class BackupFlow {
    private BackupFlow() {
    }

    /** From HomePage: the settings icon, then the data management row. */
    public static SettingPage openDataManagement(AppDriver app) {
        ((HomePage) app.page()).settingView.performClick();
        app.settle();
        ((SettingPage) app.page()).layoutDataManage.performClick();
        app.settle();
        return (SettingPage) app.page();
    }

    /**
     * Taps an export row on the data management page as an unpaid user: past the VIP prompt
     * ("continue" without it) and the export's own confirm; returns the shared file's Uri.
     */
    public static Uri export(AppDriver app, View row, String shareTitle) {
        row.performClick();
        app.settle();
        app.tap("data_manage_page_017");
        app.tap("data_manage_page_011");
        app.advance(1500);
        Intent chooser = app.outside.remove(app.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(shareTitle, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /**
     * What another app reads through the shared Uri. (Closing a provider's stream needs
     * java.io opened to Robolectric, which the build's JVM does not do: that close is let fail.)
     */
    public static byte[] read(Uri uri) throws Exception {
        InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri);
        byte[] bytes = in.readAllBytes();
        try {
            in.close();
        } catch (RuntimeException closeNeedsOpenedJavaIo) {
            // see above
        }
        return bytes;
    }

    /** Renames an account through its detail dialog's edit icon and the edit page. */
    public static void rename(AppDriver app, String name, String newName) {
        EditAccountFragment edit = app.openEditPage(name);
        AppDriver.type(edit.itemViews.get(0).contentEdit, newName);
        edit.mBigButton.getMTvButton().performClick();
        app.settle();
    }

    /** Another app (a file manager, say) shares a copy of the bytes to this one as a file. */
    public static void shareToApp(AppDriver app, byte[] bytes) throws Exception {
        File copy = File.createTempFile("shared", ".txt");
        copy.deleteOnExit();
        Files.write(copy.toPath(), bytes);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setClass(RuntimeEnvironment.getApplication(), FileImportActivity.class)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(copy));
        app.deliver(intent);
    }

    /** On the import page's password prompt: types the password and confirms. */
    public static void enterPassword(AppDriver app, String password) {
        AppDriver.type((EditText) app.dialog().findViewById(R.id.mEditText), password);
        app.dialog().findViewById(R.id.mTvSure).performClick();
        app.settle();
    }

    /** The names of the stored accounts, sorted. */
    public static List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (Object account : AppComponents.instance.getUnconfinedDispatcher().loadAccounts()) {
            names.add(((Account) account).name);
        }
        Collections.sort(names);
        return names;
    }
}
