package app.camera;

import account.dialog.ScanDialog;

import app.drag.DragHelper;
import app.emoji.EmojiMetadata;
import app.font.FontResult;
import app.input.InputPanel;
import app.inputfield.ClearableFieldDelegate;
import app.inputfield.DropdownFieldDelegate;
import app.io.FileMapper;
import app.keyboard.KeyboardPopup;
import app.keyboard.PopupFrameTask;
import app.page.PageCallback;
import app.preview.Controller;
import app.preview.ControllerHolder;
import app.recreate.RecreateCallbacks;
import app.recreate.RecreateHelper;
import app.sheet.SheetSettleTracker;
import app.account.action.TagPickerDialog;
import app.task.PostedTask;
import app.trace.TraceSupport;
import app.typeface.TypefaceFactory;
import app.viewtree.CompatBridge;
import app.viewtree.ViewAnimations;
import app.viewtree.ViewRegistry;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.OOO0OOo0o0o_2;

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
 * casts it to, or run throws ClassCastException. Any id outside 0 to 18 takes the default case.
 */
public final class DispatchTask implements Runnable {
    public final int taskId;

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
            case 0:
                BarcodeViewHelper.refresh((BarcodeView) ((ScanDialog) this.target).barcodeView);
                return;
            case 1:
                Controller controller = ((ControllerHolder) this.target).controller;
                controller.busy = false;
                controller.update();
                return;
            case 2:
                int activityState = BasicActivity.INITIAL_STATE;
                BasicActivity basicActivity = (BasicActivity) this.target;
                // Acts only on the first run after resume while not yet active; a second run finds
                // active set and does nothing.
                if (basicActivity.resumed && !basicActivity.active) {
                    basicActivity.resumed = false;
                    basicActivity.active = true;
                    // The pending resume task is dropped so the page is not shown a second time.
                    basicActivity.mainHandler.removeCallbacks(basicActivity.resumeTask);
                    PageCallback page = basicActivity.page;
                    if (page != null) {
                        page.onPageShow(basicActivity.swipeEnabled);
                    }
                    // The swipe flag is handed to the page once, then reset.
                    basicActivity.swipeEnabled = false;
                    return;
                }
                return;
            case 3:
                ColorEditText colorEditText = (ColorEditText) this.target;
                Object systemService = colorEditText.getContext().getSystemService("input_method");
                // instanceof also rejects a null service, leaving inputMethodManager null.
                if (systemService instanceof InputMethodManager) {
                    inputMethodManager = (InputMethodManager) systemService;
                } else {
                    inputMethodManager = null;
                }
                if (inputMethodManager != null) {
                    // 1 is InputMethodManager.SHOW_IMPLICIT.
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
            case 6:
                InputPanel inputPanel = (InputPanel) this.target;
                PopupFrameTask frameTask = new PopupFrameTask(inputPanel);
                WeakHashMap viewMap = ViewRegistry.animatorMap;
                // Runs the popup frame task on the root's next animation frame rather than now.
                ViewAnimations.postOnAnimation((View) inputPanel.root, frameTask);
                return;
            case 7:
                KeyboardPopup keyboardPopup = (KeyboardPopup) this.target;
                keyboardPopup.popup.showAtLocation(keyboardPopup.anchor, 0, 0, 0);
                return;
            case 8:
                int loadingState = LoadingView.DEFAULT_VALUE;
                LoadingView loadingView = (LoadingView) this.target;
                // Adds 45 degrees and wraps at 360, so 315 becomes 0.
                loadingView.setRotation((loadingView.getRotation() + 45.0f) % 360);
                // Each run posts the next, so one post starts an 8-step cycle, 45 degrees every 80
                // ms, a full turn per 640 ms.
                loadingView.postDelayed(new DispatchTask(8, loadingView), 80);
                return;
            case 9:
                Activity activity = (Activity) this.target;
                if (activity.isFinishing()) {
                    return;
                }
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 28, recreate is used directly.
                if (sdkInt >= 28) {
                    Class threadClass = RecreateHelper.threadClass;
                    activity.recreate();
                    return;
                }
                Class legacyThreadClass = RecreateHelper.threadClass;
                // Only API 26 and 27 use the reflective relaunch call.
                if (sdkInt == 26 || sdkInt == 27) {
                    fitnessCompat = true;
                }
                Method method = RecreateHelper.relaunchMethod;
                // Needs the relaunch method on 26 and 27, and either stop method on all versions,
                // or it falls through to a plain recreate.
                if (!fitnessCompat || method != null) {
                    if (RecreateHelper.stopMethod != null || RecreateHelper.legacyStopMethod != null) {
                        try {
                            Object token = RecreateHelper.tokenField.get(activity);
                            if (token != null) {
                                Object thread = RecreateHelper.threadField.get(activity);
                                if (thread != null) {
                                    Application application = activity.getApplication();
                                    RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    handler = RecreateHelper.mainHandler;
                                    // Posted before the recreate starts, so it runs after this
                                    // run() returns.
                                    handler.post(new PostedTask(callbacks, 3, token));
                                    try {
                                        if (fitnessCompat) {
                                            // The argument count and types must match the
                                            // reflected method, or invoke throws and the plain
                                            // recreate below is used.
                                            method.invoke(thread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        // In finally, so this task is posted even when the
                                        // relaunch or recreate throws.
                                        handler.post(new PostedTask(application, 4, callbacks));
                                    }
                                    return;
                                }
                            }
                        } catch (Throwable recreateError) {
                            // fall back to a plain recreate below
                        }
                    }
                }
                // Reached when reflection is unavailable, the token or thread is null, or anything
                // above threw.
                activity.recreate();
                return;
            case 10:
                ((ClearableFieldDelegate) this.target).clearableField(true);
                return;
            case 11:
                DropdownFieldDelegate dropdownDelegate = (DropdownFieldDelegate) this.target;
                boolean isPopupShowing = dropdownDelegate.anchorView.isPopupShowing();
                // The callback runs before lastShowing changes, so inside it lastShowing still
                // holds the previous visibility.
                dropdownDelegate.onPopupVisibility(isPopupShowing);
                dropdownDelegate.lastShowing = isPopupShowing;
                return;
            case 12:
                ((TextInputLayout) this.target).OOO0OOOO0oO.requestLayout();
                return;
            case 13:
                SheetSettleTracker tracker = (SheetSettleTracker) this.target;
                // pending is cleared on every branch, including those that do nothing.
                tracker.pending = false;
                SideSheetBehavior<?> sideSheetBehavior = (SideSheetBehavior<?>) tracker.sheet;
                DragHelper dragHelper = sideSheetBehavior.OOO0OOOO0oO;
                // While still dragging, settling repeats; otherwise the target is applied only in
                // state 2.
                if (dragHelper != null && dragHelper.isDragging()) {
                    tracker.settle(tracker.target);
                    return;
                } else if (sideSheetBehavior.OOO0OOOO00o == 2) {
                    sideSheetBehavior.OO0OOOOo0O(tracker.target);
                    return;
                } else {
                    return;
                }
            case 14:
                ((CarouselLayoutManager) this.target).OO0OOOo0OO();
                return;
            case 15:
                androidx.activity.OOO0OOOO0o0_2 pendingHolder = (androidx.activity.OOO0OOOO0o0_2) this.target;
                Runnable runnable = pendingHolder.OOO0OOOOO0o;
                // The runnable runs at most once; it is cleared only after it returns, so if it
                // throws it stays set.
                if (runnable != null) {
                    runnable.run();
                    pendingHolder.OOO0OOOOO0o = null;
                    return;
                }
                return;
            case 16:
                androidx.activity.OO0OOOOoO0_2.OOOO0OOOOOOo((androidx.activity.OO0OOOOoO0_2) this.target);
                return;
            case 17:
                androidx.emoji2.text.OO0OOOOoOo_2 loader = (androidx.emoji2.text.OO0OOOOoOo_2) this.target;
                // If the callback is already gone, nothing is loaded.
                synchronized (loader.OOO0OOOOOo) {
                    if (loader.OOO0OOOO00o == null) {
                        return;
                    }
                }
                try {
                    FontResult fontResult = loader.OOO0OOOOOoO();
                    int status = fontResult.statusCode;
                    if (status == 2) {
                        synchronized (loader.OOO0OOOOOo) {
                        }
                    }
                    // Only status 0 continues; any other status is reported through onFailed.
                    if (status == 0) {
                        EmojiMetadata metadata;
                        try {
                            int buildTraceState = TraceSupport.state;
                            // Sections nest: the typeface section closes in its finally, the
                            // metadata section closes on both paths, and the outer section closes
                            // at 261 or 264.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            Context context = loader.OOOO0OOOOOOo;
                            FontResult[] fonts = new FontResult[]{fontResult};
                            CompatBridge typefaceImpl = TypefaceFactory.impl;
                            CompatBridge.beginSection("TypefaceCompat.createFromFontInfo");
                            Typeface typeface;
                            try {
                                typeface = TypefaceFactory.impl.createTypeface(context, fonts, 0);
                            } finally {
                                Trace.endSection();
                            }
                            MappedByteBuffer buffer = FileMapper.map(loader.OOOO0OOOOOOo, fontResult.uri);
                            // Both the mapped buffer and the typeface are required; either one
                            // null fails the load.
                            if (buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                metadata = new EmojiMetadata(typeface, CompatBridge.readMetadata(buffer));
                            } catch (Throwable metadataError) {
                                int metadataTraceState = TraceSupport.state;
                                Trace.endSection();
                                throw metadataError;
                            }
                            Trace.endSection();
                        } catch (Throwable buildError) {
                            int failedTraceState = TraceSupport.state;
                            Trace.endSection();
                            throw buildError;
                        }
                        Trace.endSection();
                        synchronized (loader.OOO0OOOOOo) {
                            // The callback is read under the lock and may be null by now, in which
                            // case the metadata is dropped.
                            CompatBridge callback = loader.OOO0OOOO00o;
                            if (callback != null) {
                                callback.onLoaded(metadata);
                            }
                        }
                        // Called on both the success path and the failure path.
                        loader.OOO0OOOOO0o();
                        return;
                    } else {
                        throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
                    }
                } catch (Throwable loadError) {
                    synchronized (loader.OOO0OOOOOo) {
                        CompatBridge failureCallback = loader.OOO0OOOO00o;
                        if (failureCallback != null) {
                            failureCallback.onFailed(loadError);
                        }
                    }
                    loader.OOO0OOOOO0o();
                    return;
                }
            case 18:
                OOO0OOo0o0o_2 lifecycleOwner = (OOO0OOo0o0o_2) this.target;
                int counter = lifecycleOwner.OOO0OOOO0Oo;
                androidx.lifecycle.OO0OOOOooO_2 registry = lifecycleOwner.OOO0OOOO0o0;
                // Pause is dispatched only when the first counter is 0.
                if (counter == 0) {
                    lifecycleOwner.OOO0OOOO00o = true;
                    registry.OOO0OOOOOo(androidx.lifecycle.OO0OOOOoOO_2.ON_PAUSE);
                }
                // Stop also needs the second counter at 0 and the pause flag set, here or on an
                // earlier run, so stop never comes before pause.
                if (lifecycleOwner.OOO0OOOOOoo == 0 && lifecycleOwner.OOO0OOOO00o) {
                    registry.OOO0OOOOOo(androidx.lifecycle.OO0OOOOoOO_2.ON_STOP);
                    lifecycleOwner.OOO0OOOO0oO = true;
                    return;
                }
                return;
            default:
                ((com.google.android.material.timepicker.OOO0OOOOOo0_2) this.target).OO0OOOOoOO();
                return;
        }
    }
}
