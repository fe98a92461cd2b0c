/*
 * Exercises the four System tabs: lock at 0, SADP at 1, maintenance at 2 and auto-start at 3. Each
 * check covers a switch, its status text and the device value behind it in InfoSadpApi,
 * InfoSystemApi, TerminalConfigApi or a system property. Whether a password has been set through
 * InfoSadpApi.modifyPassword decides the path. Without one, the guarded controls send the user to
 * the activation activity; with one, they open password and confirmation dialogs. Small helpers
 * open a tab, fill the password dialog, pick an app in the auto-start dialog and read the reboot
 * count from the PowerManager shadow.
 */
package com.melrovo.focsignsetting.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hikvision.dmb.sadp.InfoSadpApi;
import com.hikvision.dmb.system.InfoSystemApi;
import com.melrovo.devsetting.ComponentMeta;
import com.melrovo.devsetting.api.TerminalConfigApi;
import com.melrovo.focsignsetting.AppTestBase;
import com.melrovo.focsignsetting.MainActivity;
import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.SettingsApplication;
import com.melrovo.focsignsetting.common.utils.SystemUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The System page: lock, SADP, maintenance and auto-start tabs. */
public class SystemTest extends AppTestBase {

    /**
     * Set on the device by the tests that need an active device; its lower-case variant is
     * rejected.
     */
    private static final String PWD = "Abc12345";
    /**
     * System property that holds the auto-start switch.
     */
    private static final String STARTUP = "persist.sys.set.startup";

    /**
     * Opens a fresh System page, then selects the tab by its position in the tab layout.
     */
    private static MainActivity openTab(int index) {
        MainActivity activity = openPage(R.id.mSystemRL);
        tab(activity, index);
        return activity;
    }

    private static void tab(Activity activity, int index) {
        click(((ViewGroup) activity.findViewById(R.id.mSystemTL)).getChildAt(index));
    }

    /**
     * Types into the password dialog and confirms; a wrong password leaves the dialog open, as the
     * lock steps show.
     */
    private static void password(String pwd) {
        ((EditText) inDialog(R.id.mPwdInputET)).setText(pwd);
        click(inDialog(R.id.mConfirmBtn));
    }

    /** In the auto-start dialog: the app's button, clicked when click is set. */
    private static TextView app(String name, boolean click) {
        // Matches on the button text and returns null when no button shows the name.
        RadioGroup apps = inDialog(R.id.mSelfStartRG);
        for (int i = 0; i < apps.getChildCount(); i++) {
            TextView button = (TextView) apps.getChildAt(i);
            if (name.equals(button.getText().toString())) {
                if (click) {
                    click(button);
                }
                return button;
            }
        }
        return null;
    }

    private static void choose(String name) {
        app(name, true);
        click(inDialog(R.id.mConfirmBtn));
    }

    /**
     * The status text must be the Opened or Closed string that agrees with the switch.
     */
    private static void assertShows(Activity activity, int switchId, int statusId, boolean on) {
        assertEquals(on, ((CompoundButton) activity.findViewById(switchId)).isChecked());
        assertEquals(activity.getString(on ? R.string.Opened : R.string.Closed),
                ((TextView) activity.findViewById(statusId)).getText().toString());
    }

    private static int reboots(Activity activity) {
        return shadowOf(activity.getSystemService(PowerManager.class)).getTimesRebooted();
    }

    @Test
    public void systemTabsReachTheDevice() {
        // No password is set yet, so the lock row opens the activation activity and finishes this
        // one without a dialog.
        MainActivity activity = openTab(0);
        click(activity, R.id.mLockRL);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.hikvision.sadp.ActiveActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(dialogShowing());

        // Adds an app that the auto-start dialog can offer.
        installApp("com.example.player", "Player", "2.1");
        InfoSadpApi.modifyPassword(PWD);
        activity = openTab(1);
        click(activity, R.id.mSadpRL);
        assertFalse(dialogShowing());
        // Turning SADP off from its row needs no password here; turning it on later does.
        assertEquals(0, InfoSadpApi.getSadpEnable());
        assertShows(activity, R.id.mSadpSB, R.id.mSadpStatusTV, false);

        tab(activity, 2);
        click(activity, R.id.mSystemMaintenanceRL);
        assertEquals(1, InfoSystemApi.getAdbStatus());
        assertShows(activity, R.id.mSystemMaintenanceSB, R.id.mSystemMaintenanceStatusTV, true);
        click(activity, R.id.mSystemMaintenanceRL);
        assertEquals(0, InfoSystemApi.getAdbStatus());

        tab(activity, 3);
        click(activity, R.id.mSelfStartRL);
        // Passing true as the default means the check passes only if false was actually stored.
        assertFalse(SystemUtil.getProperty(STARTUP, true));
        assertShows(activity, R.id.mSelfStartSB, R.id.mSelfStartStatusTV, false);
        // While auto-start is off, the current-app row is hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.mCurrentSelfStartRL).getVisibility());
        click(activity, R.id.mSelfStartRL);
        assertTrue(SystemUtil.getProperty(STARTUP, false));
        click(activity, R.id.mCurrentSelfStartRL);
        choose("Player");
        assertEquals("Player", ((TextView) activity.findViewById(R.id.mCurrentSelfStartTV)).getText().toString());
        // Only the chosen app is flagged for auto-start; every other entry must read 0.
        for (ComponentMeta meta : TerminalConfigApi.getAutoStartComponentList()) {
            assertEquals(meta.getComponentName(), "Player".equals(meta.getComponentName()) ? 1 : 0,
                    meta.getIsEnableAutoStart());
        }

        tab(activity, 0);
        click(activity, R.id.mLockRL);
        // The password check is case-sensitive: the lower-case variant gets pwd_invalid, the
        // dialog stays open and the lock stays 0.
        password("abc12345");
        assertEquals(activity.getString(R.string.pwd_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(dialogShowing());
        assertEquals(0, TerminalConfigApi.getEnableScreenLock());
        password(PWD);
        assertFalse(dialogShowing());
        assertEquals(1, TerminalConfigApi.getEnableScreenLock());
        assertShows(activity, R.id.mLockSB, R.id.mLockStatusTV, true);

        tab(activity, 1);
        click(activity, R.id.mSadpRL);
        password(PWD);
        assertEquals(1, InfoSadpApi.getSadpEnable());
        assertShows(activity, R.id.mSadpSB, R.id.mSadpStatusTV, true);

        tab(activity, 2);
        click(activity, R.id.mNoActiveRL);
        password(PWD);
        // The password alone does not reboot; a second confirmation is needed, after which the
        // device reports it is no longer activated.
        assertEquals(0, reboots(activity));
        click(inDialog(R.id.mConfirmBtn));
        assertEquals(1, reboots(activity));
        assertFalse(InfoSadpApi.isActivate());
    }

    @Test
    public void switchTapsFollowTheDeviceAndCancelRestores() {
        InfoSadpApi.modifyPassword(PWD);
        MainActivity activity = openTab(0);
        click(activity, R.id.mLockRL);
        password(PWD);
        // Tapping the switch opens a dialog, and dismissing it leaves the lock on.
        click(activity, R.id.mLockSB);
        click(inDialog(R.id.mDismissBtn));
        assertShows(activity, R.id.mLockSB, R.id.mLockStatusTV, true);

        tab(activity, 1);
        click(activity, R.id.mSadpSB);
        // The switch flips as soon as it is tapped, so dismissing must put it back.
        assertFalse(((CompoundButton) activity.findViewById(R.id.mSadpSB)).isChecked());
        click(inDialog(R.id.mDismissBtn));
        assertShows(activity, R.id.mSadpSB, R.id.mSadpStatusTV, true);
        click(activity, R.id.mSadpSB);
        password(PWD);
        assertEquals(0, InfoSadpApi.getSadpEnable());
        assertShows(activity, R.id.mSadpSB, R.id.mSadpStatusTV, false);

        tab(activity, 2);
        click(activity, R.id.mSystemMaintenanceSB);
        click(inDialog(R.id.mDismissBtn));
        assertShows(activity, R.id.mSystemMaintenanceSB, R.id.mSystemMaintenanceStatusTV, false);
        click(activity, R.id.mSystemMaintenanceSB);
        password(PWD);
        assertEquals(1, InfoSystemApi.getAdbStatus());
        assertShows(activity, R.id.mSystemMaintenanceSB, R.id.mSystemMaintenanceStatusTV, true);

        tab(activity, 0);
        click(activity, R.id.mLockSB);
        password(PWD);
        assertEquals(0, TerminalConfigApi.getEnableScreenLock());
        assertShows(activity, R.id.mLockSB, R.id.mLockStatusTV, false);
        tab(activity, 1);
        // Turning SADP on and ADB off here take a single tap each, with no dialog to answer.
        click(activity, R.id.mSadpSB);
        assertEquals(1, InfoSadpApi.getSadpEnable());
        tab(activity, 2);
        click(activity, R.id.mSystemMaintenanceSB);
        assertEquals(0, InfoSystemApi.getAdbStatus());
        assertShows(activity, R.id.mSystemMaintenanceSB, R.id.mSystemMaintenanceStatusTV, false);
        // Dismissing the no-active dialog leaves the reboot count at 0 and the device activated.
        click(activity, R.id.mNoActiveRL);
        click(inDialog(R.id.mDismissBtn));
        assertEquals(0, reboots(activity));
        assertTrue(InfoSadpApi.isActivate());
    }

    @Test
    public void inactiveDeviceGoesToActivationFromEveryControl() {
        // Pairs of tab index and control id; with no password set, each one must lead to
        // activation.
        int[][] controls = {{0, R.id.mLockSB}, {1, R.id.mSadpRL}, {1, R.id.mSadpSB},
                {2, R.id.mSystemMaintenanceRL}, {2, R.id.mSystemMaintenanceSB}, {2, R.id.mNoActiveRL}};
        for (int[] control : controls) {
            // Each control gets a fresh page because the previous activity finishes.
            MainActivity activity = openTab(control[0]);
            click(activity, control[1]);
            assertTrue(activity.isFinishing());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.hikvision.sadp.ActiveActivity", next.getComponent().getClassName());
            // The activation intent carries isShow true and the app's version.
            assertTrue(next.getBooleanExtra("isShow", false));
            assertEquals(SettingsApplication.getVersion(), next.getStringExtra("version"));
        }
        // None of the redirected controls changed a device value: SADP is still 1 and ADB still 0.
        assertFalse(dialogShowing());
        assertEquals(1, InfoSadpApi.getSadpEnable());
        assertEquals(0, InfoSystemApi.getAdbStatus());
    }

    @Test
    public void autoStartChoiceAndSwitchSurviveRestart() {
        installApp("com.example.player", "Player", "2.1");
        MainActivity activity = openTab(3);
        click(activity, R.id.mCurrentSelfStartRL);
        choose("Player");
        // A fresh page shows that the choice was kept.
        activity = openTab(3);
        assertEquals("Player", ((TextView) activity.findViewById(R.id.mCurrentSelfStartTV)).getText().toString());
        click(activity, R.id.mCurrentSelfStartRL);
        // The dialog preselects the stored app.
        assertTrue(((CompoundButton) app("Player", false)).isChecked());
        app("Settings", true);
        // Picking another app and then dismissing keeps Player.
        click(inDialog(R.id.mDismissBtn));
        assertFalse(dialogShowing());
        assertEquals("Player", ((TextView) activity.findViewById(R.id.mCurrentSelfStartTV)).getText().toString());
        click(activity, R.id.mCurrentSelfStartRL);
        choose("Settings");
        // Leaving the tab and coming back refreshes the label to the new choice.
        tab(activity, 2);
        tab(activity, 3);
        assertEquals("Settings", ((TextView) activity.findViewById(R.id.mCurrentSelfStartTV)).getText().toString());
        click(activity, R.id.mSelfStartSB);
        assertFalse(SystemUtil.getProperty(STARTUP, true));

        // After a restart, the switch reads off and the current-app row is hidden.
        activity = openTab(3);
        assertShows(activity, R.id.mSelfStartSB, R.id.mSelfStartStatusTV, false);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.mCurrentSelfStartRL).getVisibility());
    }
}
