/*
 * Robolectric test of the first-start screen. It enters each invalid PIN/tips pair and checks the
 * toast, then fixes the tips, confirms, and checks that the first database exists with the chosen
 * PIN and tips and that the main screen is started.
 */
package com.melleno.account.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melleno.account.R;
import com.melleno.account.data.v2.json.Group;

import java.util.List;

import lib.core.app.data.AccountData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older version's first start: a PIN of 4-8 characters and tips, then the first database. */
@RunWith(RobolectricTestRunner.class)
public class InitializationActivityTest {

    @Test
    public void refusesEachMistakeThenCreatesTheFirstDatabaseAndOpensTheMainScreen() {
        InitializationActivity init = Robolectric.buildActivity(InitializationActivity.class).setup().get();
        // Each entry is {PIN, tips, expected toast}: an empty PIN, PINs of 3 and 9 characters
        // outside 4-8, and tips of a single space.
        String[][] mistakes = {{"", "", "initialization_activity_012"}, {"123", "tips", "initialization_activity_013"},
                {"123456789", "tips", "initialization_activity_013"}, {"1234", " ", "initialization_activity_014"}};
        for (String[] mistake : mistakes) {
            // passwordEdit and tipsEdit are the activity's own fields, set directly rather than
            // looked up by id.
            init.passwordEdit.setText(mistake[0]);
            init.tipsEdit.setText(mistake[1]);
            init.findViewById(R.id.base_tv_right).performClick();
            assertEquals(mistake[2], ShadowToast.getTextOfLatestToast());
        }

        // The PIN field still holds "1234" from the last entry, so only the tips need fixing.
        init.tipsEdit.setText("my tips");
        init.findViewById(R.id.base_tv_right).performClick();
        // Saving waits for this confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();

        assertEquals("initialization_activity_021", ShadowToast.getTextOfLatestToast());
        List<Group> groups = AccountData.groupRepository.getGroupList();
        // The new database starts with three groups, and the third one's name is checked by its
        // string value.
        assertEquals(3, groups.size());
        assertEquals("initialization_activity_018", groups.get(2).getName());
        assertEquals("1234", AccountData.groupRepository.getPassword());
        assertEquals("my tips", AccountData.groupRepository.getTips());
        // The next screen is read from the application's shadow rather than from the activity's
        // shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
