/*
 * Reacts to the outcome of an export. A null file shows the shared failure message on the host
 * page. A non-null file is passed to AppUtils.shareFile with a title string that depends on mode.
 * The null case matches what ExportBackupJob and ExportTextTask return when writing fails. The
 * three branches differ only in that title resource, so a new mode needs its own case and string.
 */
package app.backup2;

import android.app.Activity;

import app.account.callback.BasePage;
import app.account.util.AppUtils;
import app.util.ArgChecks;
import app.account.intent.SettingPage;

import com.melleno.account.R;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExportResultAction extends Lambda implements Function0 {
    public final File file;
    public final SettingPage host;
    public final int mode;

    /**
     * Mode 0 uses title string 002 and mode 1 uses 003; any other value, negative ones included,
     * falls to the default branch with 004.
     */
    public ExportResultAction(File file, SettingPage settingPage, int mode) {
        super(0);
        this.mode = mode;
        this.file = file;
        this.host = settingPage;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                File file = this.file;
                // The SettingPage serves here as a BasePage, which supplies both the decoded
                // strings and the Activity that shareFile needs.
                BasePage basePage = this.host;
                if (file == null) {
                    String decodedString = basePage.getDecodedString(R.string.data_export_utils_001);
                    ArgChecks.showError(basePage, decodedString);
                } else {
                    Activity activity = basePage.getActivity();
                    String decodedString2 = basePage.getDecodedString(R.string.data_export_utils_002);
                    AppUtils.shareFile(activity, file, decodedString2);
                }
                return Unit.INSTANCE;
            case 1:
                File file1 = this.file;
                BasePage basePage1 = this.host;
                if (file1 == null) {
                    String decodedString3 = basePage1.getDecodedString(R.string.data_export_utils_001);
                    ArgChecks.showError(basePage1, decodedString3);
                } else {
                    Activity activity1 = basePage1.getActivity();
                    String decodedString4 = basePage1.getDecodedString(R.string.data_export_utils_003);
                    AppUtils.shareFile(activity1, file1, decodedString4);
                }
                return Unit.INSTANCE;
            default:
                File file2 = this.file;
                BasePage hostPage = this.host;
                if (file2 == null) {
                    String decodedString5 = hostPage.getDecodedString(R.string.data_export_utils_001);
                    ArgChecks.showError(hostPage, decodedString5);
                } else {
                    Activity activity2 = hostPage.getActivity();
                    String decodedString6 = hostPage.getDecodedString(R.string.data_export_utils_004);
                    AppUtils.shareFile(activity2, file2, decodedString6);
                }
                return Unit.INSTANCE;
        }
    }
}
