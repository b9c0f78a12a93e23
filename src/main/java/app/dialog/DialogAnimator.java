/*
 * Shows a page's dialog layout in a ComponentDialog and animates it in and out. The constructor's
 * variant fixes the base duration and the style: 0 slides the body up, and any other value fades
 * and scales it. showWithAction builds the dialog once, lets the subclass fill its views, then
 * posts an enter runnable. hideWithAction raises dismissing and starts the exit, whose end
 * runnable cancels the dialog and runs the caller's action.
 */
package app.dialog;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import androidx.activity.ComponentDialog;
import androidx.activity.OnBackPressedDispatcher;

import com.melleno.account.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.account.callback.BasePage;

abstract public class DialogAnimator {

    public final BasePage page;
    /**
     * Set by createDialog; while it is non-null, createDialog returns at once and reuses it.
     */
    public ComponentDialog dialog;
    public View dialogBodyView;
    /**
     * Raised by hideWithAction when an exit starts. The enter runnables then skip their animation,
     * and later hides run their action at once.
     */
    public boolean dismissing;
    public View dialogBackgroundView;
    // The layout's mDialogRootView, found by createDialog.
    public View rootView;

    /**
     * Called by showWithAction after the three views are found and before the enter animation, so
     * subclasses can fill the layout.
     */
    abstract public void prepareViews();

    /**
     * The layout must hold mDialogRootView, mDialogBackgroundView and mDialogBodyView, or
     * createDialog throws.
     */
    abstract public int getLayoutId();

    /**
     * Variant 1 gives 320 ms and anything else 380 ms. Only 0 slides, so variants 1 and 2 both
     * fade, at 320 and 380 ms.
     */
    public DialogAnimator(BasePage page, int variant) {
        this(page, (byte) 0);
        this.mode = variant;
        switch (variant) {
            case 1:
                Intrinsics.checkNotNullParameter(page, "page");
                duration = 320;
                break;
            default:
                Intrinsics.checkNotNullParameter(page, "page");
                duration = 380;
                break;
        }
    }
    public int mode;
    public long duration;



    /**
     * Stores the page only; mode and duration stay 0 unless the int constructor then sets them.
     */
    public DialogAnimator(BasePage page, byte variantByte) {

        super();
        Intrinsics.checkNotNullParameter(page, "mPage");
        this.page = page;

    }

    /**
     * Returns at once when a dialog already exists, so repeated shows reuse the same dialog and
     * views.
     */
    public final void createDialog(Function0 action) {
        if (dialog != null) {
            return;
        }

        ComponentDialog newDialog = new ComponentDialog(page.getActivity(), R.style.Theme_AccountBox_Dialog);
        dialog = newDialog;

        newDialog.setContentView(this.getLayoutId());

        // Type 0 makes a back press call hide, so back plays the exit animation; this constructor
        // registers the callback enabled.
        EventEntry backCall = new EventEntry(0, this);
        OnBackPressedDispatcher dispatcher = newDialog.getOnBackPressedDispatcher();
        dispatcher.addCallback(backCall); // 添加返回事件监听

        // 查询布局元素
        View dialogRootView = newDialog.findViewById(R.id.mDialogRootView);
        Intrinsics.checkNotNull(dialogRootView);
        rootView = dialogRootView;

        // 查找背景和内容视图
        View dialogBackgroundView_ = newDialog.findViewById(R.id.mDialogBackgroundView);
        Intrinsics.checkNotNull(dialogBackgroundView_);
        dialogBackgroundView = dialogBackgroundView_;

        View dialogBodyView_ =  newDialog.findViewById(R.id.mDialogBodyView);
        Intrinsics.checkNotNull(dialogBodyView_);
        dialogBodyView = dialogBodyView_;

        Window window = newDialog.getWindow();
        if (window != null) {
            // 清除 FLAG_TRANSLUCENT_STATUS 标志位
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置全屏和状态栏和导航栏的透明效果
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // 设置状态栏背景颜色透明或者其他颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT); // 可以设置为其他颜色
        }

        newDialog.show();
    }

    /**
     * Throws an uninitialized-property exception if createDialog has not run yet; the body getter
     * below does the same.
     */
    public final View getDialogBackgroundView() {
        View view = dialogBackgroundView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDialogBackgroundView");
            throw null;
        }
        return view;
    }

    public final View getDialogBodyView() {
        View view = dialogBodyView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDialogBodyView");
            throw null;
        }
        return view;
    }

    /**
     * Cancels the dialog if one exists; the field keeps its reference afterwards.
     */
    public void dismiss() {
        ComponentDialog dialog_instance = dialog;
        if (dialog_instance != null) {
            dialog_instance.cancel();
        }
    }

    public void showWithAction(Function0 action) {
        switch (mode) {
            case 0:
                // Slide style: both views start transparent. SlideInRunnable is posted to the body
                // view, so it runs after this call returns, and then places and slides the body.
                createDialog(action);
                prepareViews();
                // 初始化动画属性
                getDialogBodyView().setAlpha(0.0f);
                getDialogBackgroundView().setAlpha(0.0f);
                // 启动动画
                getDialogBodyView().post(new SlideInRunnable(this, action, 0));
                break;
            default:
                createDialog(action);
                prepareViews();
                // Fade style: the body starts transparent at 92% scale, and FadeInRunnable brings
                // it back to full opacity and size.
                getDialogBodyView().setAlpha(0.0f);
                getDialogBodyView().setScaleX(0.92f);
                getDialogBodyView().setScaleY(0.92f);
                getDialogBackgroundView().setAlpha(0.0f);
                getDialogBodyView().post(new FadeInRunnable(this, action, 0));
                break;
        }
    }

    /**
     * Uses ALTERNATE_ACTION, whose invoke does nothing, as the end action.
     */
    static public void showDefault(DialogAnimator animator) {
        animator.showWithAction(DialogAction.ALTERNATE_ACTION);
    }

    public void hide() {
        this.hideWithAction(DialogAction.DEFAULT_ACTION);
    }

    public void hideWithAction(Function0 action) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(action, "action");
                // A second hide during the exit does not restart it; its action runs now, before
                // the dialog is cancelled.
                if (dismissing) {
                    action.invoke();
                } else {
                    dismissing = true;

                    // The exit takes half the enter time, e.g. 380 / 2 = 190 ms for variant 0.
                    long totalDuration = duration / 2;
                    AccelerateInterpolator timeInterpolator = new AccelerateInterpolator(1.5f);

                    // Only this animation has the end action, which cancels the dialog and then
                    // runs action; the body animation shares its duration.
                    getDialogBackgroundView().animate()
                            .alpha(0f)
                            .setDuration(totalDuration)
                            .setInterpolator(timeInterpolator)
                            .withEndAction(new SlideInRunnable(this, action, 1))
                            .withLayer()
                            .start();

                    getDialogBodyView().animate()
                            .translationY(getDialogBodyView().getHeight())
                            .setInterpolator(timeInterpolator)
                            .setDuration(totalDuration)
                            .withLayer()
                            .start();
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(action, "action");
                if (dismissing) {
                    action.invoke();
                } else {
                    dismissing = true;

                    // E.g. for variant 1, 320 / 1.8 = 177.8, which the long cast cuts to 177 ms.
                    long totalDuration = (long) ((double) duration / 1.8);
                    AccelerateInterpolator timeInterpolator = new AccelerateInterpolator(1.5f);
                    getDialogBackgroundView().animate()
                            .alpha(0.0f)
                            .setDuration(totalDuration)
                            .setInterpolator(timeInterpolator)
                            .withEndAction(new FadeInRunnable(this, action, 1))
                            .withLayer()
                            .start();

                    getDialogBodyView().animate()
                            .alpha(0.0f)
                            .scaleX(0.96f)
                            .scaleY(0.96f)
                            .setDuration(totalDuration)
                            .setInterpolator(timeInterpolator)
                            .withLayer()
                            .start();
                }
                break;
        }
    }
}
