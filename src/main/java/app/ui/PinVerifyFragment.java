package app.ui;

import account.storage.UnlockEvent;

import app.account.action.PageActionLambda;
import app.account.callback.BasePage;
import app.home.HomePage;
import app.registry.AppComponents;
import app.util.AppUtils;
import app.util.ArgChecks;

import android.animation.ObjectAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melleno.account.R;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The PIN page. StartPage, AccountsTask and the lock-out countdown open it at the app's start;
 * HomePage opens it with relock true after the chosen time in the background. Keypad digits go
 * through PageActionLambda 8 to appendInput; the dots follow the input. A full input is checked
 * against the app password: a wrong one shakes the dots (no input meanwhile), counts towards the
 * lock-out and clears; a right one opens HomePage, or after a relock only closes this page.
 */
public final class PinVerifyFragment extends BasePage {
    public final boolean relock;

    public final StringBuilder inputBuilder = new StringBuilder();
    /** The same buffer as inputBuilder (ItemLongClickListener clears it under this name). */
    public final StringBuilder pinInput = inputBuilder;
    /** Set while the wrong-PIN animation runs; AnimatorEndListener clears it. */
    public boolean inputLocked;

    public View mLayoutDotContainer;
    public View deleteView;
    public final ArrayList keyViews = new ArrayList();
    public Function1 keypadAction;

    public PinVerifyFragment(boolean relock) {
        this.relock = relock;
    }

    @Override
    public final void registerPage() {
        super.registerPage();
        View dotContainer = findViewById2(R.id.mLayoutDotContainer);
        Intrinsics.checkNotNull(dotContainer);
        this.mLayoutDotContainer = dotContainer;
        int[] keyIds = {R.id.mTvNum0, R.id.mTvNum1, R.id.mTvNum2, R.id.mTvNum3, R.id.mTvNum4,
                R.id.mTvNum5, R.id.mTvNum6, R.id.mTvNum7, R.id.mTvNum8, R.id.mTvNum9};
        for (int keyId : keyIds) {
            View key = findViewById2(keyId);
            Intrinsics.checkNotNull(key);
            keyViews.add(key);
            setOnClickListeners(key);
        }
        View delete = findViewById2(R.id.mTvDelete);
        Intrinsics.checkNotNull(delete);
        this.deleteView = delete;
        setOnClickListeners(delete);
        delete.setOnLongClickListener(new ItemLongClickListener(0, this));
        this.keypadAction = new PageActionLambda(8, this);
        // A relock lies over the home page, which stays; at the start the other pages go.
        if (!relock) {
            finishOtherPages();
        }
        refreshDots();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.pin_verify_page;
    }

    @Override
    public final int getBackgroundColor() {
        return R.color.theme;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (view.equals(deleteView)) {
            if (!inputLocked && inputBuilder.length() > 0) {
                inputBuilder.setLength(inputBuilder.length() - 1);
                refreshDots();
            }
        } else if (keyViews.contains(view)) {
            keypadAction.invoke(((TextView) view).getText().toString());
        }
    }

    /** Back on a relock leaves the app in the background rather than uncovering the home page. */
    @Override
    public final void closePage() {
        if (relock) {
            getActivity().moveTaskToBack(true);
        } else {
            finishPage();
        }
    }

    public final void appendInput(String digit) {
        String password = AppUtils.getSavedSessionId();
        if (inputLocked || inputBuilder.length() >= password.length()) {
            return;
        }
        inputBuilder.append(digit);
        refreshDots();
        if (inputBuilder.length() < password.length()) {
            return;
        }
        if (password.equals(inputBuilder.toString())) {
            ArgChecks.wrongPasswordCount = 0;
            if (relock) {
                AppComponents.instance.getPageRegistry().dispatch(new UnlockEvent(), this);
                finishPage();
            } else {
                BasePage.startPage(this, new HomePage());
            }
            return;
        }
        // Wrong: AnimatorEndListener counts it (ArgChecks.isLockedOut) when the shake ends.
        inputLocked = true;
        mLayoutDotContainer.performHapticFeedback(1);
        ObjectAnimator shake = ObjectAnimator.ofFloat(mLayoutDotContainer, "translationX", 0f, 24f, -24f, 18f, -18f, 8f, -8f, 0f);
        shake.setDuration(400L);
        shake.addListener(new AnimatorEndListener(this));
        shake.start();
    }

    /** One dot per character of the app password, filled for those typed. */
    public final void refreshDots() {
        LinearLayout container = (LinearLayout) mLayoutDotContainer;
        int count = Math.max(AppUtils.getSavedSessionId().length(), inputBuilder.length());
        float density = container.getResources().getDisplayMetrics().density;
        while (container.getChildCount() > count) {
            container.removeViewAt(container.getChildCount() - 1);
        }
        while (container.getChildCount() < count) {
            View dot = new View(container.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (14 * density), (int) (14 * density));
            params.setMargins((int) (8 * density), 0, (int) (8 * density), 0);
            container.addView(dot, params);
        }
        int color = getColorValue(R.color.white_for_view);
        for (int i = 0; i < count; i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setStroke((int) (2 * density), color);
            drawable.setColor(i < inputBuilder.length() ? color : 0);
            container.getChildAt(i).setBackground(drawable);
        }
    }
}
