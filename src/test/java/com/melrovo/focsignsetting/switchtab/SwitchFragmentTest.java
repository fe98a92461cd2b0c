/*
 * Opens the Switch page, checks the power plan flag in TerminalConfigApi against the status text,
 * and counts reboots through the Robolectric PowerManager shadow. The first test toggles the plan
 * from its row and takes the reboot dialog down both its dismiss and confirm paths. The second
 * stores the plan before opening the page, so the switch and text must start from the stored
 * value, and then flips it with the switch itself.
 */
package com.melrovo.focsignsetting.switchtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.PowerManager;
import android.widget.Switch;
import android.widget.TextView;

import com.melrovo.devsetting.api.TerminalConfigApi;
import com.melrovo.focsignsetting.AppTestBase;
import com.melrovo.focsignsetting.MainActivity;
import com.melrovo.focsignsetting.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The Switch page: power plan switch and a confirmed reboot. */
public class SwitchFragmentTest extends AppTestBase {

    private static String status(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.mSwitchStatusTV)).getText().toString();
    }

    @Test
    public void powerPlanSwitchesAndConfirmedRebootReachesTheDevice() {
        MainActivity activity = openPage(R.id.mSwitchRL);
        // With nothing stored, plan 0 shows Off.
        assertEquals("Off", status(activity));
        // Each tap on the row flips the stored value between 0 and 1.
        click(activity, R.id.mPowerPlanRL);
        assertEquals(1, TerminalConfigApi.getPowerPlanStatus());
        assertEquals("On", status(activity));
        click(activity, R.id.mPowerPlanRL);
        assertEquals(0, TerminalConfigApi.getPowerPlanStatus());
        assertEquals("Off", status(activity));

        PowerManager pm = (PowerManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.POWER_SERVICE);
        click(activity, R.id.mRebootRL);
        click(inDialog(R.id.mDismissBtn));
        assertFalse(dialogShowing());
        // Dismissing the dialog must not reboot, so the count stays 0 until a confirm.
        assertEquals(0, shadowOf(pm).getTimesRebooted());
        click(activity, R.id.mRebootRL);
        click(inDialog(R.id.mConfirmBtn));
        assertFalse(dialogShowing());
        assertEquals(1, shadowOf(pm).getTimesRebooted());
    }

    @Test
    public void storedPlanIsShownAndTheSwitchItselfWritesIt() {
        TerminalConfigApi.setPowerPlanStatus(1);
        MainActivity activity = openPage(R.id.mSwitchRL);
        Switch sw = activity.findViewById(R.id.mSwitchSB);
        assertTrue(sw.isChecked());
        assertEquals("On", status(activity));
        // A tap on the switch itself, not its row, also writes 0.
        click(sw);
        assertEquals(0, TerminalConfigApi.getPowerPlanStatus());
        assertEquals("Off", status(activity));
    }
}
