/*
 * Wraps one of six page or dialog actions as a zero-argument Kotlin function, choosing the branch
 * by an id fixed at construction. The payload is cast to the type that id expects, so id and
 * payload must be built together: 0 asks for the camera permission for a QR dialog, 1 shows and
 * copies a settings text and then schedules a view action, 2 to 4 replay a click on a page's big
 * button, and 5 returns a list.
 */
package account.dialog;

import app.account.callback.BasePage;
import app.account.intent.SettingPage;
import app.account.intent.ViewIntentAction;
import app.account.password.ChangePasswordPage;
import app.account.util.AppUtils;
import app.account.util.DelayThenRunAction;
import app.common.ClipboardUtils;
import app.tagmanage.TagManagePage;
import app.vip.page.VipPageActivity;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.LifecycleOwnerKt;

import com.melleno.account.R;
import com.melleno.account.lib.page.BasicActivity;
import com.melleno.account.lib.view.BigButton;

import java.util.List;

/**
 * Lambda gets arity 0 because invoke takes no arguments; every branch except 5 returns Unit.
 */
public final class DialogAction extends Lambda implements Function0 {

    public final Object payload;
    /**
     * Picks the switch branch in invoke; only 0 to 5 are handled.
     */
    public final int actionId;


    public DialogAction(int i, Object obj) {
        super(0);
        this.actionId = i;
        this.payload = obj;
    }

    @Override
    public final Object invoke() {
        switch (actionId) {
            case 0:
                // Stores a QrPermissionResult for this dialog on the activity first, then launches
                // the camera permission request.
                QrScanDialog dialog = (QrScanDialog) payload;
                BasePage page = dialog.page;
                BasicActivity activity = page.getActivity();
                activity.launcher = new QrPermissionResult(dialog, 0);
                activity.resultLauncher.launch("android.permission.CAMERA");
                return Unit.INSTANCE;
            case 1:
                SettingPage page1 = (SettingPage) payload;
                // The message joins the two decoded strings with a space, but only the second
                // string is copied to the clipboard.
                page1.showMessage(page1.getDecodedString(R.string.home_page_029) + " " + page1.getDecodedString(R.string.start_page_001));
                BasePage hostPage = page1.getHostPage();
                ClipboardUtils.copyText(hostPage, page1.getDecodedString(R.string.start_page_001));
                ViewIntentAction action = new ViewIntentAction(page1, null);
                BasePage hostPage2 = page1.getHostPage();
                // The view action is wrapped in a DelayThenRunAction with 800L and launched in the
                // host activity's lifecycle scope, so the coroutine is cancelled if that activity
                // is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(hostPage2.getActivity()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayThenRunAction(800L, action, null));
                return Unit.INSTANCE;
            case 2:
                ChangePasswordPage passwordPage = (ChangePasswordPage) payload;
                BigButton button = passwordPage.submitButton;
                // An unset button raises Kotlin's uninitialized-property error instead of passing
                // null to onClick.
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBigButton");
                    throw null;
                }
                passwordPage.onClick(button);
                return Unit.INSTANCE;
            case 3:
                TagManagePage manage = (TagManagePage) payload;
                BigButton bigButton = manage.bigButton;
                if (bigButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBigButton");
                    throw null;
                }
                manage.onClick(bigButton);
                return Unit.INSTANCE;
            case 4:
                VipPageActivity vipActivity = (VipPageActivity) payload;
                vipActivity.onClick(vipActivity.getBigButton());
                return Unit.INSTANCE;
            case 5:
                // Hands back the constructor's payload, cast to List.
                return (List) payload;
            default:
                // No other id is built.
                throw new IllegalStateException();
        }

    }
}
