/*
 * Drives MainActivity through its seven menu rows. Moving focus onto a row must leave exactly one
 * fragment visible, tagged with that row's index, and must colour the row's label with the
 * selected colour. The exit row finishes the activity, and so does a second Back press, while the
 * first press only shows a toast. MENU and LABELS are parallel arrays, so index i names a row, its
 * label and the tag of the page it brings up.
 */
package com.melrovo.focsignsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The start: menu, pages following focus, exit entry and double Back. */
public class MainActivityTest extends AppTestBase {

    /**
     * Menu rows in page order; a row's position is the tag of the page it shows.
     */
    private static final int[] MENU = {R.id.mDisplayRL, R.id.mVolumeRL, R.id.mSwitchRL,
            R.id.mRemoteControlRL, R.id.mTimeRL, R.id.mSystemRL, R.id.mAboutRL};

    /**
     * Returns the single fragment that is not hidden, or null if all are hidden, and fails as soon
     * as a second visible one turns up.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment visible = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                assertEquals("one page at a time", null, visible);
                visible = fragment;
            }
        }
        return visible;
    }

    /**
     * Same order as MENU, so LABELS[i] is the label inside row MENU[i].
     */
    private static final int[] LABELS = {R.id.mDisplayTV, R.id.mVolumeTV, R.id.mSwitchTV,
            R.id.mRemoteControlTV, R.id.mTimeTV, R.id.mSystemTV, R.id.mAboutTV};

    @Test
    public void menuShowsDisplayFirstAndEachEntryItsPage() {
        MainActivity activity = launch();
        assertTrue(activity.findViewById(R.id.mBackRL).isShown());
        assertEquals("0", shown(activity).getTag());
        assertTrue(shown(activity).getView().isShown());
        // Runs from the last row back to the first, so the walk ends on Display, tag "0", which
        // was also the page shown at launch.
        for (int i = MENU.length - 1; i >= 0; i--) {
            activity.findViewById(MENU[i]).requestFocus();
            idle();
            assertEquals(String.valueOf(i), shown(activity).getTag());
            assertTrue(shown(activity).getView().isShown());
            assertEquals(activity.getColor(R.color.listview_item_name_selected),
                    ((TextView) activity.findViewById(LABELS[i])).getCurrentTextColor());
        }
    }

    @Test
    public void exitEntryAndDoubleBackCloseTheApp() {
        MainActivity activity = launch();
        // The exit row finishes the activity at once, without the toast step.
        click(activity, R.id.mBackRL);
        assertTrue(activity.isFinishing());

        // A fresh launch, so the Back checks start from an activity that is not finishing.
        activity = launch();
        // The first Back only shows the exit toast; the second one, straight after, finishes the
        // activity.
        pressBack(activity);
        assertEquals(activity.getString(R.string.toast_exit_settings), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends both the down and the up event of a Back key, so the press is complete whichever edge
     * the activity acts on.
     */
    private static void pressBack(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
