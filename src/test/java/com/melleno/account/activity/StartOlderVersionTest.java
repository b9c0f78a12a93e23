/*
 * Runs the older start path with native graphics on a fixed 360 by 640 dp xhdpi screen and prints
 * what it finds. PasswordVerifyActivity is built first; it must raise a dialog carrying the
 * expired text and start nothing. InitializationActivity is then driven by hand: PIN and tips
 * typed, the right button and the dialog's confirm tapped. The intent recorded by the application
 * builds MainActivity, whose visible texts are printed and whose decor view is drawn into a PNG
 * under target.
 */
package com.melleno.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.melleno.account.AppDriver;
import com.melleno.account.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older version's try: its own start, PasswordVerifyActivity, shows its expired dialog on a
 * first start and goes no further (printed). Behind that check it goes on from the first-start
 * screen that its start opens when nothing is stored: types a PIN and tips, confirms, follows to the
 * older main screen, prints its class and visible texts and writes target/older-start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartOlderVersionTest {
    @Test
    public void startTheOlderVersion() throws Exception {
        PasswordVerifyActivity start = Robolectric.buildActivity(PasswordVerifyActivity.class).setup().get();
        // Advances the main looper clock by 300 ms so that delayed work posted during setup has
        // run before the dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        System.out.println("START: screen " + start.getClass().getName());
        List<String> expired = new ArrayList<>();
        // getLatestDialog returns the last dialog shown in the process, here the one
        // PasswordVerifyActivity raised; collect gathers the texts found under its decor view into
        // the list.
        AppDriver.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), expired);
        for (String text : expired) {
            System.out.println("START: dialog text " + text);
        }
        // The expired text must be among the dialog texts, and no started activity shows the start
        // went no further.
        assertTrue(expired.contains("password_verify_activity_019"));
        assertNull(shadowOf(start).getNextStartedActivity());

        InitializationActivity init = Robolectric.buildActivity(InitializationActivity.class).setup().get();
        init.passwordEdit.setText("1234");
        init.tipsEdit.setText("tips");
        init.findViewById(R.id.base_tv_right).performClick();
        // The right button raises a confirmation dialog, and confirming it is what starts the next
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        // The started intent is read from the application's record of started activities and used
        // to build MainActivity.
        Activity screen = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Runs posted work so the main screen's content is in place before its texts and pixels
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("START: screen " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        AppDriver.collect(root, texts);
        for (String text : texts) {
            System.out.println("START: text " + text);
        }
        // Before a real layout pass the decor view can measure 0 by 0, and createBitmap refuses a
        // zero side, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "older-start-screen.png");
        // Creates target when missing so that the stream below can open the file.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START: png " + png.getAbsolutePath());
        assertEquals(MainActivity.class, screen.getClass());
        // A non-empty file shows that compress wrote the PNG.
        assertTrue(png.length() > 0);
    }
}
