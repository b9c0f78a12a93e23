package account.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.account.callback.BasePage;
import app.codec.Base64XorCodec;
import app.util.ArgChecks;

import com.melleno.account.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens links for the pages and finds the views of a dialog's layout.
 */
public final class IntentHelper {
    private IntentHelper() {
    }

    /**
     * Opens a link: text is decoded with Base64XorCodec and set as the data of intent (a VIEW
     * intent from the callers), then launchIntent (the same intent at every caller) is started
     * from the page's activity. When no app can open it, the page shows a toast instead.
     */
    public static void openLink(String text, Intent intent, BasePage page, Intent launchIntent) {
        Intrinsics.checkNotNullParameter(text, "url");
        intent.setData(Uri.parse(Base64XorCodec.decodeString(text)));
        try {
            page.getActivity().startActivity(launchIntent);
        } catch (ActivityNotFoundException e) {
            ArgChecks.showToast(page, page.getDecodedString(R.string.intent_helper_001));
        }
    }

    // The other names the callers use for openLink.

    public static void launchIntent(String text, Intent intent, BasePage page, Intent launchIntent) {
        openLink(text, intent, page, launchIntent);
    }

    public static void startWithIntent(String text, Intent intent, BasePage page, Intent launchIntent) {
        openLink(text, intent, page, launchIntent);
    }

    public static void openWithPrompt(String text, Intent intent, BasePage page, Intent launchIntent) {
        openLink(text, intent, page, launchIntent);
    }

    public static void openUri(String text, Intent intent, BasePage page, Intent launchIntent) {
        openLink(text, intent, page, launchIntent);
    }

    public static void openIntent(String text, Intent intent, BasePage page, Intent launchIntent) {
        openLink(text, intent, page, launchIntent);
    }

    public static void launch(String text, Intent intent, BasePage page, Intent launchIntent) {
        openLink(text, intent, page, launchIntent);
    }

    /**
     * The view with this id in the dialog's layout; the layout must hold it.
     */
    public static View findView(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        Intrinsics.checkNotNull(view);
        return view;
    }

    public static View findViewById(Dialog dialog, int id) {
        return findView(dialog, id);
    }

    /**
     * The view with this id under root (a dialog's mDialogRootView); root must hold it.
     */
    public static View findView(View root, int id) {
        View view = root.findViewById(id);
        Intrinsics.checkNotNull(view);
        return view;
    }
}
