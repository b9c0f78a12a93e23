/*
 * Wraps a deferred UI action as a Runnable that can be posted to a handler or view: the
 * constructor stores an id and a target, and run switches on the id to act on that target. The
 * actions mark an activity's page as shown, raise the soft keyboard for an edit field, lay out
 * dialog tags, shrink a keyboard view, show a popup at its anchor, and spin a loading view by
 * reposting themselves.
 */
package app.camera;


import app.keyboard.KeyboardPopup;
import app.account.callback.BasePage;
import app.account.action.TagPickerDialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.InputMethodManager;


import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.journeyapps.barcodescanner.BarcodeView;
import com.melleno.account.lib.color_view.ColorEditText;
import com.melleno.account.lib.page.BasicActivity;
import com.melleno.account.lib.view.KeyboardView;
import com.melleno.account.lib.view.LoadingView;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.WeakHashMap;

/**
 * Runs one of several small actions, picked by taskId; target must have the type the matching case
 * casts it to, or run throws ClassCastException. Only ids 2 to 5, 7 and 8 have an action; any
 * other id takes the default case, which throws IllegalStateException.
 */
public final class DispatchTask implements Runnable {
    /**
     * Chooses the case in run and is fixed at construction.
     */
    public final int taskId;

    /**
     * Held by a final field, so a posted task keeps its target reachable until the task is
     * dropped.
     */
    public final Object target;

    public DispatchTask(int i, Object target) {
        this.taskId = i;
        this.target = target;
    }

    @Override
    public final void run() {
        InputMethodManager inputMethodManager;
        Handler handler;
        boolean fitnessCompat = false;
        switch (this.taskId) {
            case 2:
                int activityState = BasicActivity.INITIAL_STATE;
                BasicActivity basicActivity = (BasicActivity) this.target;
                // Acts only when resumed is set and the activity is not yet active, so a second
                // run finds active set and does nothing.
                if (basicActivity.resumed && !basicActivity.active) {
                    basicActivity.resumed = false;
                    basicActivity.active = true;
                    // Removes pending posts of resumeTask from the main handler once the activity
                    // is marked active.
                    basicActivity.mainHandler.removeCallbacks(basicActivity.resumeTask);
                    BasePage page = basicActivity.page;
                    if (page != null) {
                        // The page gets swipeEnabled before the next line clears it, so the flag
                        // applies to this one show only.
                        page.onPageShow(basicActivity.swipeEnabled);
                    }
                    basicActivity.swipeEnabled = false;
                    return;
                }
                return;
            case 3:
                ColorEditText colorEditText = (ColorEditText) this.target;
                // "input_method" is the value of Context.INPUT_METHOD_SERVICE; the instanceof
                // check yields null instead of a cast failure when the service is absent or of
                // another type.
                Object systemService = colorEditText.getContext().getSystemService("input_method");
                if (systemService instanceof InputMethodManager) {
                    inputMethodManager = (InputMethodManager) systemService;
                } else {
                    inputMethodManager = null;
                }
                if (inputMethodManager != null) {
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT, a request the user did not
                    // explicitly make.
                    inputMethodManager.showSoftInput(colorEditText, 1);
                    return;
                }
                return;
            case 4:
                TagPickerDialog tagPickerDialog = (TagPickerDialog) this.target;
                tagPickerDialog.layoutTags();
                return;
            case 5:
                KeyboardView.animateToMinHeight((KeyboardView) this.target);
                return;
            case 7:
                KeyboardPopup keyboardPopup = (KeyboardPopup) this.target;
                // Gravity 0 with offsets 0,0 places the popup at the top-left of the anchor's
                // window; the anchor only supplies that window.
                keyboardPopup.popup.showAtLocation(keyboardPopup.anchor, 0, 0, 0);
                return;
            case 8:
                int loadingState = LoadingView.DEFAULT_VALUE;
                LoadingView loadingView = (LoadingView) this.target;
                // Steps the angle by 45 degrees and wraps at 360, e.g. 315 + 45 = 360 becomes 0,
                // so a full turn takes eight steps.
                loadingView.setRotation((loadingView.getRotation() + 45.0f) % 360);
                // Posts a fresh id-8 task after 80 ms, giving one full turn every 640 ms; nothing
                // in this case ends the chain.
                loadingView.postDelayed(new DispatchTask(8, loadingView), 80);
                return;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            default:
                throw new IllegalStateException("Unknown taskId " + this.taskId);
        }
    }
}
