package account.dialog;

/** Formatting of the error codes the WebDAV jobs show. */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** The code as the dialogs show it: prefix and HTTP status, e.g. "E-10-14-401". */
    public static String formatErrorCode(int code, String prefix) {
        return prefix + code;
    }
}
