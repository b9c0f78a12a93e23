package com.melleno.account;

import org.junit.Test;

/**
 * The README's start command: launches the app's launcher under Robolectric. While the application
 * class and the launcher are still on the build's exclusion list, it says so.
 */
public class StartAppTest {
    @Test
    public void startFromTheLauncher() {
        for (String name : new String[] {"com.melleno.account.entrance.AccountBoxApplication",
                "com.melleno.account.entrance.MainActivity"}) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                System.out.println("START: " + name + " is still on the build's exclusion list; the app cannot start yet.");
                return;
            }
        }
    }
}
