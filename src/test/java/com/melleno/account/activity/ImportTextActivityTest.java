/*
 * Robolectric round trips between the text export screen and the text import screen. export builds
 * an export screen for a given type, copies its content to the clipboard and returns it. paste
 * opens the import screen for a given type with that text in its editor. The cover button replaces
 * the store, while the merge button appends to it, after a PIN where the format carries one. Each
 * test saves a store, exports it, then saves a different store so the import result shows which
 * data won.
 */
package com.melleno.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.melleno.account.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Text exported by ExportTextActivity and pasted back into ImportTextActivity. */
@RunWith(RobolectricTestRunner.class)
public class ImportTextActivityTest {

    /**
     * Also checks that the clipboard holds exactly the text the screen displays.
     */
    private static String export(int type) {
        Activity activity = Robolectric.buildActivity(ExportTextActivity.class,
                new Intent().putExtra("EXPORT_TYPE", type)).setup().get();
        activity.findViewById(R.id.mTvCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Compares the shown content with the copied text, so a copy that alters the text fails
        // here.
        assertEquals(((TextView) activity.findViewById(R.id.mTvContent)).getText().toString(), copied);
        return copied;
    }

    private static ImportTextActivity paste(int type, String text) {
        ImportTextActivity activity = Robolectric.buildActivity(ImportTextActivity.class,
                new Intent().putExtra("IMPORT_TYPE", type)).setup().get();
        ((EditText) activity.findViewById(R.id.mEdtContent)).setText(text);
        return activity;
    }

    @Test
    public void jsonExportIsCoveredBackAndSentAsText() {
        ImportTestSupport.saveStore(RuntimeEnvironment.getApplication(), "exported");
        // Export type 12 yields the JSON form, as the prefix check on the next line shows.
        String json = export(12);
        assertTrue(json, json.startsWith("{\"groupList\":[{\"accountList\":[{\"account\":\"me\""));
        // The JSON export leaves out the PIN and the tips that saveStore wrote.
        assertTrue(json, !json.contains("1234") && !json.contains("tips"));
        ImportTestSupport.saveStore(RuntimeEnvironment.getApplication(), "current");

        // Import type 10 reads that JSON. Cover import replaces the "current" store after one
        // confirmation.
        ImportTextActivity activity = paste(10, json);
        activity.findViewById(R.id.mTvCoverImport).performClick();
        ImportTestSupport.confirm();
        assertEquals(Arrays.asList("exported"), ImportTestSupport.accountNames("g0"));
        assertEquals("import_text_activity_046", ShadowToast.getTextOfLatestToast());

        // After the cover import the store again holds "exported", so a plain export screen's send
        // intent must carry exactly the same JSON. The intent is read from the chooser's
        // EXTRA_INTENT.
        Activity exportActivity = Robolectric.buildActivity(ExportTextActivity.class).setup().get();
        exportActivity.findViewById(R.id.mTvSend).performClick();
        Intent send = org.robolectric.Shadows.shadowOf(exportActivity).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(json, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void abkTextIsMergedBackAfterTheRightPin() {
        ImportTestSupport.saveStore(RuntimeEnvironment.getApplication(), "exported");
        // Export type 13 gives the PIN-protected text, which import type 11 reads below.
        String abkText = export(13);
        ImportTestSupport.saveStore(RuntimeEnvironment.getApplication(), "current");

        ImportTextActivity activity = paste(11, abkText);
        activity.findViewById(R.id.mTvMergeImport).performClick();
        // A wrong PIN produces a toast and the input dialog stays open, so the next input retypes
        // into it.
        ImportTestSupport.input("0000");
        assertEquals("import_text_activity_015", ShadowToast.getTextOfLatestToast());
        ImportTestSupport.input("1234");
        ImportTestSupport.confirm();
        assertEquals(Arrays.asList("current", "exported"), ImportTestSupport.accountNames("g0"));
        assertEquals(MainActivity.class.getName(), ImportTestSupport.nextStarted(activity));
    }

    @Test
    public void xyKeyJsonIsMergedIntoItsOwnGroup() {
        ImportTestSupport.saveStore(RuntimeEnvironment.getApplication(), "current");
        // A document with a "key" array of entries (name, password, extra fields) is merged into a
        // group named XyKey, and the existing g0 is left as it was.
        ImportTextActivity activity = paste(9, "{\"version\":1,\"key\":[{\"name\":\"mail\",\"password\":\"p\","
                + "\"extra\":[{\"name\":\"pin\",\"content\":\"42\"}]}]}");
        activity.findViewById(R.id.mTvMergeImport).performClick();
        ImportTestSupport.confirm();
        assertEquals(Arrays.asList("mail"), ImportTestSupport.accountNames("XyKey"));
        assertEquals(Arrays.asList("current"), ImportTestSupport.accountNames("g0"));
    }
}
