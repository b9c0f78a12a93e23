/*
 * Hosts one BasePage per activity. onCreate takes the page factory queued in
 * PageNavigator.pendingPages under the intent's PAGE_KEY, builds the page, links it to this
 * activity and registers it; onDestroy unregisters it. Two result launchers are created at
 * construction and routed through ActivityResultDispatcher with indices 0 and 1. A DispatchTask is
 * posted 400 ms after resume or regained focus and is cancelled on pause, when the page is told it
 * is hidden. Back presses go to an EventEntry callback.
 */
package com.melleno.account.lib.page;

import app.account.action.PageActionLambda;

import app.account.callback.ActivityResultDispatcher;
import app.account.callback.BasePage;
import app.account.callback.PageNavigator;

import app.camera.DispatchTask;

import account.dialog.QrPermissionResult;

import app.dialog.EventEntry;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import kotlin.jvm.functions.Function0;

import androidx.core.view.WindowCompat;

import androidx.activity.ComponentActivity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;

import java.util.Map;

public class BasicActivity extends ComponentActivity {
    public static final int INITIAL_STATE;
    public boolean active;
    public final Handler mainHandler;
    public BasePage page;
    // Result handlers of the image pick (requestLauncher) and of the camera permission
    // (resultLauncher), set by the QR dialog just before it launches either.
    public QrPermissionResult pageAdapter;
    public QrPermissionResult launcher;
    public final ActivityResultLauncher requestLauncher;
    public final ActivityResultLauncher resultLauncher;
    public boolean resumed;
    public final DispatchTask resumeTask;
    public boolean swipeEnabled;

    static {
        INITIAL_STATE = 0;
    }

    public BasicActivity() {
        // registerForActivityResult must run before the activity reaches CREATED, which is why
        // both launchers are built in the constructor and not in onCreate.
        requestLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(this, 0));
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), new ActivityResultDispatcher(this, 1));
        swipeEnabled = true;
        mainHandler = new Handler(Looper.getMainLooper());
        resumeTask = new DispatchTask(2, this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
        getOnBackPressedDispatcher().addCallback(this, new EventEntry(1,
                new PageActionLambda(2, this)));
        String pageKey = getIntent().getStringExtra("PAGE_KEY");
        // 按 PAGE_KEY 取出并移除待打开页面的构造器
        Map map = PageNavigator.pendingPages;
        // remove makes each queued factory single use, so a recreated activity with the same
        // intent finds no factory, unless the key was queued again, and returns to main.
        Function0 factory = (Function0) map.remove(pageKey);
        page = factory != null ? (BasePage) factory.invoke() : null;
        if (page == null) {
            PageNavigator.returnToMain(this);
            return;
        }
        int layoutResId = page.getLayoutId();
        // A layout id of 0 means the page supplies no layout resource, so setContentView is
        // skipped.
        if (layoutResId != 0) setContentView(layoutResId);
        page.activity = this;
        page.hostPage = page;
        // registerPage runs only after activity and hostPage are set, so the page can reach its
        // host during registration.
        page.registerPage();
        getWindow().setNavigationBarColor(getColor(page.getBackgroundColor()));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BasePage p = page;
        if (p != null) p.unregisterPage();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Removing the pending task keeps it from firing after pause.
        mainHandler.removeCallbacks(resumeTask);
        BasePage p = page;
        if (p != null) p.onPageHide();
        active = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // In this class, resumed is only ever set to true, so every later focus gain also posts
        // the task.
        resumed = true;
        mainHandler.postDelayed(resumeTask, 400L);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example when a dialog closes, schedules the task again. postDelayed
        // does not replace an earlier post, so a copy still pending from onResume also runs.
        if (hasFocus && resumed) mainHandler.postDelayed(resumeTask, 400L);
    }
}
