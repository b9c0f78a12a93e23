package app.account.callback;

import app.account.action.PageActionLambda;
import app.codec.Base64XorCodec;
import app.dialog.DialogAnimator;
import app.registry.AppComponents;
import app.util.AppUtils;
import app.util.ArgChecks;

import account.dialog.LoadingDialog;
import account.dialog.PageRegistry;

import account.storage.HostActivity;
import account.storage.WeakRefCleared;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.melleno.account.R;
import com.melleno.account.lib.page.BasicActivity;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BasePage implements View.OnClickListener {
    public final String pageKey;
    public BasicActivity activity;
    public BasePage hostPage;
    public boolean visible;
    public WeakReference dialogRef;

    public BasePage() {
        this.pageKey = UUID.randomUUID().toString();
    }

    public abstract int getLayoutId();

    public int getBackgroundColor() {
        return R.color.page_bg;
    }

    public void unregisterPage() {
        PageRegistry pageRegistry = AppComponents.instance.getPageRegistry();

        PageActionLambda matcher = new PageActionLambda(3, this);
        ((ConcurrentLinkedQueue) pageRegistry.pages).removeIf(ref -> (Boolean) matcher.invoke(ref));
    }

    public void registerPage() {
        PageRegistry pageRegistry = AppComponents.instance.getPageRegistry();

        ((ConcurrentLinkedQueue) pageRegistry.pages).add(new WeakReference<BasePage>(this));
        ((ConcurrentLinkedQueue) pageRegistry.pages).removeIf(new WeakRefCleared());
        Window window = getActivity().getWindow();
        if (!"TRUE".equals(AppUtils.getPreference("\u0430\u0456\u0441BksTc0RK", "TRUE"))) {
            if (window != null) window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public void onPageShow(boolean firstShow) {
        this.visible = true;
    }

    public void onPageHide() {
        this.visible = false;
    }

    public final String getFormattedString(int resId, Object... formatArgs) {
        BasePage page = getHostPage();
        Object[] args = Arrays.copyOf(formatArgs, formatArgs.length);
        String text = Base64XorCodec.decodeString(page.getDecodedString(resId));
        if (args.length != 0) {
            text = String.format(text, Arrays.copyOf(args, args.length));
        }
        return text;
    }

    public final String getDecodedString(int resId) {
        // 恢复字符串
        return Base64XorCodec.decodeString(getActivity().getString(resId));
    }

    public final void showSucceedDialog(String text) {
        WeakReference weakReference = this.dialogRef;
        if (weakReference == null) return;
        LoadingDialog loadingDialog = (LoadingDialog) weakReference.get();
        if (loadingDialog == null) return;
        TextView msgView = loadingDialog.descView;
        if (msgView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("");
            throw null;
        }
        msgView.setText(text);
        View loadingView = loadingDialog.loadingView;
        if (loadingView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDialogLoadingView");
            throw null;
        }
        loadingView.animate().scaleX(0.0f).scaleY(0.0f).alpha(0.0f).setDuration(400L).setInterpolator(new DecelerateInterpolator(1.5f)).withLayer().start();
        View succeedView = loadingDialog.succeedView;
        if (succeedView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDialogSucceedView");
            throw null;
        }
        succeedView.setScaleX(0.0f);
        succeedView.setScaleY(0.0f);
        succeedView.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(400L).setInterpolator(new DecelerateInterpolator(1.5f)).withLayer().start();
    }

    public void closePage() {
        finishPage();
    }

    public void onPageEvent(ArgChecks eventArgs, BasePage page) {
        if (eventArgs instanceof HostActivity) {
            Window window = getActivity().getWindow();
            if (!"TRUE".equals(AppUtils.getPreference("\u0430\u0456\u0441BksTc0RK", "TRUE"))) {
                if (window != null) window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
    }

    public final void showMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        ArgChecks.showToast(this, message);
    }

    public final BasicActivity getActivity() {
        BasicActivity bagicActivity = this.activity;
        if (bagicActivity != null) {
            return bagicActivity;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mActivity");
        return null;
    }

    public final BasePage getHostPage() {
        BasePage basePage = this.hostPage;
        if (basePage != null) {
            return basePage;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mPage");
        return null;
    }

    public final void finishOtherPages() {
        PageRegistry pageRegistry = AppComponents.instance.getPageRegistry();

        ((ConcurrentLinkedQueue) pageRegistry.pages).removeIf(new WeakRefCleared());

        for (WeakReference<BasePage> weak : (ConcurrentLinkedQueue<WeakReference<BasePage>>) pageRegistry.pages) {
            BasePage inListPage = weak.get();
            if (inListPage == null) {
            } else if (!inListPage.equals(this)) {
                inListPage.finishPage();
            }
        }
    }

    public final int getColorValue(int colorId) {
        return getActivity().getColor(colorId);
    }

    public final void setOnClickListeners(View... views) {
        for (View view : views) view.setOnClickListener(this);
    }

    public final View findViewById2(int viewId) {
        return getActivity().findViewById(viewId);
    }

    public final void finishPage() {
        getActivity().finish();
    }

    public static void showLoadingDialog(BasePage page) {
        LoadingDialog loadingDialog = new LoadingDialog(page, 1);
        loadingDialog.descText = page.getDecodedString(R.string.dialog_003);
        page.dialogRef = new WeakReference(loadingDialog);
        if ("".length() > 0) {
            WeakReference weakReference = page.dialogRef;
            if (weakReference != null) {
                LoadingDialog loadingDialogWeak = (LoadingDialog) weakReference.get();
                if (loadingDialogWeak != null) loadingDialogWeak.descText = "";
            }
        }
        WeakReference weakReference = page.dialogRef;
        if (weakReference != null) {
            LoadingDialog loadingDialogWeak = (LoadingDialog) weakReference.get();
            if (loadingDialogWeak != null) DialogAnimator.showDefault(loadingDialogWeak);
        }
    }

    public final void runWithDialog(Function0 action) {
        WeakReference weakReference = this.dialogRef;
        LoadingDialog loadingDialog = (LoadingDialog) (weakReference != null ? weakReference.get() : null);
        if (loadingDialog != null) {
            loadingDialog.hideWithAction(action);
        } else {
            action.invoke();
        }
    }

    public static void startPage(BasePage page, BasePage startedPage) {
        PageNavigator.openPage(startedPage, page.getActivity(), true);
    }
}
