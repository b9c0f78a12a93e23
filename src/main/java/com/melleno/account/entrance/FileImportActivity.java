/*
 * Entry screen for file import. It sets the file_import_activity layout edge to edge, with light
 * status-bar icons and a navigation bar in the theme color. It then starts FileImportTask in a
 * coroutine tied to this activity's lifecycle scope, so the task is cancelled when the activity is
 * destroyed. With no intent it goes back to the main page instead.
 */
package com.melleno.account.entrance;

import startup.FileImportTask;

import app.account.callback.PageNavigator;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.core.view.WindowCompat;


import androidx.activity.ComponentActivity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.lifecycle.LifecycleOwnerKt;

import com.melleno.account.R;

/**
 * 文件导入入口。
 */
public final class FileImportActivity extends ComponentActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.file_import_activity);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
        getWindow().setNavigationBarColor(getColor(R.color.theme));
        // The check comes before the launch, and the early return keeps FileImportTask from
        // starting when there is no intent.
        if (getIntent() == null) {
            PageNavigator.returnToMain(this);
            return;
        }
        // 在当前生命周期作用域内执行导入
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new FileImportTask(this, null));
    }
}
