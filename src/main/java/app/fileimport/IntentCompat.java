/*
 * Groups three calls to framework methods added in API 33: registering a back callback, casting an
 * object to OnBackInvokedCallback, and the typed stream-extra lookup.
 */
package app.fileimport;


import android.content.Intent;
import android.net.Uri;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class IntentCompat {

    public static void registerBackCallback(OnBackInvokedDispatcher self, OnBackInvokedCallback callback) {
        // PRIORITY_OVERLAY lets this callback receive back events ahead of callbacks registered at
        // default priority.
        self.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

    public static OnBackInvokedCallback toBackInvokedCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    public static Object getStreamExtra(Intent self) {
        // The extra, typed as a Uri.
        return self.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
    }
}
