package com.melleno.account.entrance;

import startup.FileImportTask;

import app.account.callback.PageNavigator;

import coroutines.Coroutines;

import viewtree.InsetsApi30;
import viewtree.InsetsApi35;
import viewtree.InsetsLegacy;

import keyboard.KeyboardController;

import base.BaseActivity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.lifecycle.LifecycleOwnerKt;

import com.melleno.account.R;

/**
 * 文件导入入口。
 */
public final class FileImportActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.file_import_activity);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        KeyboardController keyboardController = new KeyboardController(decorView, 6);
        // The insets helper depends on the SDK level: 35 and up, 30 to 34, or legacy below 30.
        // Each one gets setLightSystemBars(false).
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 35 ? new InsetsApi35(window, keyboardController)
                : sdkInt >= 30 ? new InsetsApi30(window, keyboardController) : new InsetsLegacy(window, keyboardController)).setLightSystemBars(false);
        getWindow().setNavigationBarColor(getColor(R.color.theme));
        // With no intent the import task is never launched. The activity is handed to
        // PageNavigator.returnToMain instead.
        if (getIntent() == null) {
            PageNavigator.returnToMain(this);
            return;
        }
        // 在当前生命周期作用域内执行导入
        Coroutines.launch(
                LifecycleOwnerKt.getLifecycleScope(this), null,
                new FileImportTask(this, null), 3);
    }
}
