/*
 * Launcher activity that applies the same window styling as the other entry screens: edge to edge,
 * light status-bar icons and a navigation bar in the theme color. It sets start_page as its own
 * content before handing over.
 */
package com.melleno.account.entrance;

import app.account.StartPage;

import app.account.callback.PageNavigator;

import androidx.core.view.WindowCompat;


import androidx.activity.ComponentActivity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;

import com.melleno.account.R;

import java.util.LinkedHashMap;

/**
 * Launcher entry. It opens StartPage through PageNavigator and then finishes itself, so it does not
 * stay behind the home page.
 */
public final class MainActivity extends ComponentActivity {

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.start_page);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
        getWindow().setNavigationBarColor(getColor(R.color.theme));
        // The new StartPage instance goes to PageNavigator, which decides how it is hosted; the
        // final true argument is read there.
        PageNavigator.openPage(new StartPage(), this, true);
        finish();
    }
}
