package com.melleno.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.hello.HelloPage;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches the app's launcher under Robolectric, follows the app's own
 * flow, prints the page it shows with its texts and writes a PNG of the screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {
    @Test
    public void startFromTheLauncher() throws Exception {
        AppDriver app = AppDriver.launch();
        System.out.println("START: page " + app.page().getClass().getName());
        for (String text : app.texts()) {
            System.out.println("START: text " + text);
        }
        File png = app.screenshot("start-screen.png");
        System.out.println("START: screen " + png.getAbsolutePath());
        // A first start shows the welcome page.
        assertEquals(HelloPage.class, app.page().getClass());
        assertTrue(png.length() > 0);
    }
}
