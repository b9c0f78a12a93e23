/*
 * Builds TutorialActivity, checks that its list holds nine titles, and taps rows through the
 * list's shadow to read the dialog each one raises. The first row's dialog carries its own
 * positive-button text and a visible cancel button, while the sixth row's dialog hides cancel.
 * Dialog texts are read through the text helper.
 */
package com.melleno.account.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melleno.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The tutorial: each tapped title shows its tip; the first one with its own positive button. */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void tappedTitleShowsItsTip() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ListView list = tutorial.findViewById(R.id.mListView);
        assertEquals(9, list.getAdapter().getCount());

        // Clicking by position runs the list's item-click listener as a tap would; index 0 is the
        // first title.
        shadowOf(list).performItemClick(0);
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("tutorial_activity_004", text(first, R.id.mTvDialogTitle));
        assertEquals("tutorial_activity_005 123456789", text(first, R.id.mTvDialogMessage));
        assertEquals("tutorial_activity_026", text(first, R.id.mBtnDialogConfirm));
        assertEquals(View.VISIBLE, first.findViewById(R.id.mBtnDialogCancel).getVisibility());
        // The first dialog is confirmed before the next tap, so getLatestDialog then returns the
        // one row 5 opens.
        first.findViewById(R.id.mBtnDialogConfirm).performClick();

        // Index 5 is the sixth title.
        shadowOf(list).performItemClick(5);
        Dialog sixth = ShadowDialog.getLatestDialog();
        assertEquals("tutorial_activity_015 AccountBackup", text(sixth, R.id.mTvDialogMessage));
        assertEquals(View.GONE, sixth.findViewById(R.id.mBtnDialogCancel).getVisibility());
    }

    /**
     * The view is cast to TextView, so the id must name a text view inside the dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
