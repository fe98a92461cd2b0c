/*
 * Opens the Display page at one of its tabs and drives rows and dialogs, then reads the results
 * back from the display API, the terminal config API, storage and the row texts. The helpers share
 * the activity field that tab sets, so tab must run before text, choose, pickAutoRes or any row
 * click. The dialog helpers act on whichever dialog opened last. Zoom, backlight and auto level
 * are applied while their dialog is open; dismiss puts the old value back and confirm keeps the
 * new one. Several tests first turn a capability off through InfoCapabilityApi fields and expect a
 * toast instead of a change.
 */
package com.melrovo.focsignsetting.display;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hikvision.dmb.AutoBackLightConfig;
import com.hikvision.dmb.capability.InfoCapabilityApi;
import com.hikvision.dmb.display.InfoDisplayApi;
import com.melrovo.devsetting.LcdHdmiConfig;
import com.melrovo.devsetting.api.TerminalConfigApi;
import com.melrovo.focsignsetting.AppTestBase;
import com.melrovo.focsignsetting.MainActivity;
import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.common.storage.StorageApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Display page and its four tabs, then the rules they rest on. */
public class DisplayPageTest extends AppTestBase {

    /**
     * Null until tab runs; every helper that reads a row uses it.
     */
    private MainActivity activity;

    /** Opens the Display page and clicks a tab of its strip. */
    private void tab(int index) {
        // The page is opened on each call, so a test can change a capability and call tab again to
        // see the page with the new setting.
        activity = openPage(R.id.mDisplayRL);
        click(((ViewGroup) activity.findViewById(R.id.mDisplayTL)).getChildAt(index));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String string(int id) {
        return activity.getString(id);
    }

    /**
     * Casts the dialog view to Checkable, which covers the radio buttons these tests read.
     */
    private static boolean checked(int dialogViewId) {
        return ((Checkable) inDialog(dialogViewId)).isChecked();
    }

    /** Clicks a button of the stepper shown in the latest dialog: 0 minus, 2 plus. */
    private static void step(int stepperId, int button) {
        // Stepper children are taken by position, 0 for minus and 2 for plus.
        click(((ViewGroup) inDialog(stepperId)).getChildAt(button));
    }

    /** Opens a dialog from a row, picks a choice and confirms. */
    private void choose(int rowId, int choiceId) {
        click(activity, rowId);
        click(inDialog(choiceId));
        click(inDialog(R.id.mConfirmBtn));
    }

    /**
     * Picks an automatic resolution by its position in the group and confirms. The resolution
     * changes at once, and a second dialog follows that either keeps it or reverts it.
     */
    private void pickAutoRes(int index) {
        click(activity, R.id.mDistinguishRL);
        click(((ViewGroup) inDialog(R.id.mAutoDistinguishRG)).getChildAt(index));
        click(inDialog(R.id.mConfirmBtn));
    }

    private void assertToast(int id) {
        assertEquals(string(id), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rotationChosenInTheAngleDialogReachesTheDevice() {
        tab(0);
        // Rotation starts at 0, with the angle unit appended to the number.
        assertEquals("0" + string(R.string.angle), text(R.id.mChooseAngleTV));
        click(activity, R.id.mScreenRotateRL);
        assertTrue(checked(R.id.m0RB));
        click(inDialog(R.id.m270RB));
        click(inDialog(R.id.mConfirmBtn));
        assertFalse(dialogShowing());
        // The 270 option stores rotation 3, one step per 90 degrees (270 / 90 = 3).
        assertEquals(3, InfoDisplayApi.getScreenRotate());
        assertEquals(string(R.string.degree_270), text(R.id.mChooseAngleTV));
    }

    @Test
    public void hdmiModeAndCustomResolutionReachTheConfig() {
        tab(1);
        assertEquals(string(R.string.Automatic), text(R.id.mChooseHDMIDistinguishTV));
        // In automatic mode the resolution row shows the output mode with its refresh rate.
        assertEquals("1920x1080P60", text(R.id.mChooseDistinguishTV));
        click(activity, R.id.mHDMIDistinguishRL);
        assertTrue(checked(R.id.mAutoRB));
        click(inDialog(R.id.mCustomizeRB));
        click(inDialog(R.id.mConfirmBtn));
        // A mode switch of 1 stands for custom; after a refused change it stays 0 and the row
        // reads Automatic.
        assertEquals(1, TerminalConfigApi.getLedHdmiRes().getLed_mode_switch());
        assertEquals(string(R.string.Customize), text(R.id.mChooseHDMIDistinguishTV));
        // In custom mode the row shows only width x height, without the rate.
        assertEquals("1920x1080", text(R.id.mChooseDistinguishTV));

        click(activity, R.id.mDistinguishRL);
        EditText width = inDialog(R.id.mFirDistinguishET);
        assertEquals("1920", width.getText().toString());
        // 1281 is refused here; in the bounds cases, 1279 is refused too while 1280 passes, and a
        // height of 721 passes.
        width.setText("1281");
        View confirm = inDialog(R.id.mConfirmBtn);
        // An invalid size makes the confirm button unclickable instead of refusing the click, and
        // a hint shows.
        assertFalse(confirm.isClickable());
        assertTrue(inDialog(R.id.mDistinguishInvalidHintTV).isShown());
        width.setText("1280");
        ((EditText) inDialog(R.id.mSecDistinguishET)).setText("720");
        assertTrue(confirm.isClickable());
        click(confirm);
        LcdHdmiConfig config = TerminalConfigApi.getLedHdmiRes();
        assertEquals(1, config.getLed_mode_switch());
        assertEquals(1280, config.getLed_x());
        assertEquals(720, config.getLed_y());
        assertEquals("1280x720", text(R.id.mChooseDistinguishTV));
    }

    @Test
    public void autoResolutionDviAndZoomReachTheDevice() {
        tab(1);
        // Index 3 gives 1280x720P60 straight away; Dismiss in the second dialog puts back
        // 1920x1080P60.
        pickAutoRes(3);
        assertEquals("1280x720P60", InfoDisplayApi.getResolution());
        click(inDialog(R.id.mDismissRL));
        assertEquals("1920x1080P60", InfoDisplayApi.getResolution());
        assertEquals("1920x1080P60", text(R.id.mChooseDistinguishTV));
        pickAutoRes(3);
        // Confirming the second dialog keeps the mode: 21 s of idle runs past the countdown, which
        // the countdown test shows ends by then, and nothing reverts.
        click(inDialog(R.id.mConfirmBtn));
        ShadowLooper.idleMainLooper(21, SECONDS);
        assertEquals("1280x720P60", InfoDisplayApi.getResolution());
        assertEquals("1280x720P60", text(R.id.mChooseDistinguishTV));

        // Clicking the row turns DVI on (mode 1); clicking the switch itself turns it off (mode
        // 0).
        click(activity, R.id.mDVIInputRL);
        assertEquals(1, TerminalConfigApi.getDviMode());
        assertEquals(string(R.string.Opened), text(R.id.mDVIStatusTV));
        click(activity, R.id.mDVIInputSB);
        assertEquals(0, TerminalConfigApi.getDviMode());
        assertEquals(string(R.string.Closed), text(R.id.mDVIStatusTV));

        // The row shows 100% while the device value is 20, and 18 shows as 90%, so the percentage
        // is value × 5; each minus step lowers the value by 1.
        assertEquals("100%", text(R.id.mChooseScreenZoomTV));
        click(activity, R.id.mScreenZoomRL);
        step(R.id.mScreenZoomAS, 0);
        assertEquals(19, InfoDisplayApi.getScreenZoom());
        // Dismiss puts back 20, the value from before the dialog, although the step had already
        // been applied.
        click(inDialog(R.id.mDismissBtn));
        assertEquals(20, InfoDisplayApi.getScreenZoom());
        click(activity, R.id.mScreenZoomRL);
        step(R.id.mScreenZoomAS, 0);
        step(R.id.mScreenZoomAS, 0);
        click(inDialog(R.id.mConfirmBtn));
        assertEquals(18, InfoDisplayApi.getScreenZoom());
        assertEquals("90%", text(R.id.mChooseScreenZoomTV));
    }

    @Test
    public void statusAndNavigationBarSwitchesReachDeviceAndStorage() {
        // With HDMI output present, tab 2 holds the status bar and navigation bar rows.
        tab(2);
        assertEquals(string(R.string.Closed), text(R.id.mNotifyStatusTV));
        // Clicking a row turns its switch on and clicking the switch turns it off; each change
        // goes to the device and to storage as 1 or 0.
        click(activity, R.id.mNotifyRL);
        click(activity, R.id.mNavigationBarRL);
        assertTrue(InfoDisplayApi.getStatusBarEnable() && InfoDisplayApi.getNavigationBarEnable());
        assertEquals(1, StorageApi.getStatusBarEnable());
        assertEquals(1, StorageApi.getNavigationBarEnable());
        assertEquals(string(R.string.Opened), text(R.id.mNotifyStatusTV));
        assertEquals(string(R.string.Opened), text(R.id.mNavigationBarStatusTV));
        click(activity, R.id.mNotifySB);
        click(activity, R.id.mNavigationBarSB);
        assertFalse(InfoDisplayApi.getStatusBarEnable() || InfoDisplayApi.getNavigationBarEnable());
        assertEquals(0, StorageApi.getStatusBarEnable());
        assertEquals(0, StorageApi.getNavigationBarEnable());
        assertEquals(string(R.string.Closed), text(R.id.mNavigationBarStatusTV));
    }

    @Test
    public void brightnessModeBacklightAndAutoLevelReachTheDevice() {
        tab(3);
        assertEquals(string(R.string.backgroundbri), text(R.id.mChooseBrightnessTV));
        assertEquals("80", text(R.id.mSetBrightnessTV));
        // Minus applies 79 live, and dismiss restores 80; plus then confirm keeps 81.
        click(activity, R.id.mSetBrightnessRL);
        step(R.id.mBackgroundBrightnessAS, 0);
        assertEquals(79, InfoDisplayApi.getBacklightValue());
        click(inDialog(R.id.mDismissBtn));
        assertEquals(80, InfoDisplayApi.getBacklightValue());
        click(activity, R.id.mSetBrightnessRL);
        step(R.id.mBackgroundBrightnessAS, 2);
        click(inDialog(R.id.mConfirmBtn));
        assertEquals(81, InfoDisplayApi.getBacklightValue());
        assertEquals("81", text(R.id.mSetBrightnessTV));

        // Auto mode sets the auto flag with level 3 and the row shows 60; level 0 later shows 30.
        choose(R.id.mBrightnessRL, R.id.mAutoBrightnessRB);
        assertTrue(InfoDisplayApi.getAutoBackLight().mode);
        assertEquals(3, InfoDisplayApi.getAutoBackLight().level);
        assertEquals(string(R.string.auto_bri), text(R.id.mChooseBrightnessTV));
        assertEquals("60", text(R.id.mSetBrightnessTV));

        click(activity, R.id.mSetBrightnessRL);
        // mBrightness_forRB is checked for level 3; mBrightness_sixRB sets 5 and mBrightness_firRB
        // sets 0.
        assertTrue(checked(R.id.mBrightness_forRB));
        click(inDialog(R.id.mBrightness_sixRB));
        assertEquals(5, InfoDisplayApi.getAutoBackLight().level);
        click(inDialog(R.id.mDismissBtn));
        assertEquals(3, InfoDisplayApi.getAutoBackLight().level);
        choose(R.id.mSetBrightnessRL, R.id.mBrightness_firRB);
        assertEquals(0, InfoDisplayApi.getAutoBackLight().level);
        assertEquals("30", text(R.id.mSetBrightnessTV));
    }

    @Test
    public void withoutHdmiOutputThereIsNoHdmiTab() {
        // Capability flags are strings, and "0" turns the feature off.
        InfoCapabilityApi.hdmiVideoOutput = "0";
        tab(1);
        ViewGroup strip = activity.findViewById(R.id.mDisplayTL);
        // Without HDMI output the strip has three tabs, and index 1 becomes the notification and
        // navigation tab, so tab(1) lands there.
        assertEquals(3, strip.getChildCount());
        assertEquals(string(R.string.Not_and_Nav), ((TextView) strip.getChildAt(1)).getText().toString());
        assertNull(activity.findViewById(R.id.mHDMIDistinguishRL));
        assertTrue(activity.findViewById(R.id.mNotifyRL).isShown());
        // "0" is the Display page's tag; the rebuilt view keeps three pages.
        rebuildView(activity, "0");
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.mDisplayVP)).getAdapter().getCount());
    }

    @Test
    public void customResolutionBounds() {
        tab(1);
        choose(R.id.mHDMIDistinguishRL, R.id.mCustomizeRB);
        click(activity, R.id.mDistinguishRL);
        // Each case is width, height and "y" when confirm should be clickable; the error icon
        // shows exactly when it is not. Empty fields count as invalid.
        String[][] cases = {{"478", "720", "n"}, {"480", "320", "y"}, {"3840", "2160", "y"},
                {"3842", "720", "n"}, {"1279", "720", "n"}, {"1280", "319", "n"},
                {"1280", "2161", "n"}, {"", "720", "n"}, {"1280", "", "n"}, {"1280", "721", "y"}};
        for (String[] c : cases) {
            ((EditText) inDialog(R.id.mFirDistinguishET)).setText(c[0]);
            ((EditText) inDialog(R.id.mSecDistinguishET)).setText(c[1]);
            // The size is the assertion message, so a failure names its case.
            assertEquals(c[0] + "x" + c[1], c[2].equals("y"), inDialog(R.id.mConfirmBtn).isClickable());
            assertEquals(!c[2].equals("y"), inDialog(R.id.mErrorHintIV).isShown());
        }
    }

    @Test
    public void autoResolutionRestoredWhenTheCountdownEnds() {
        tab(1);
        // Index 0 gives 3840x2160P60 at once. Left alone, the second dialog shows "10" after 10 s,
        // is gone after 21 s in all, and the previous resolution is back.
        pickAutoRes(0);
        assertEquals("3840x2160P60", InfoDisplayApi.getResolution());
        ShadowLooper.idleMainLooper(10, SECONDS);
        assertEquals("10", ((TextView) inDialog(R.id.mDismissTimerTV)).getText().toString());
        ShadowLooper.idleMainLooper(11, SECONDS);
        assertFalse(dialogShowing());
        assertEquals("1920x1080P60", InfoDisplayApi.getResolution());
        assertEquals("1920x1080P60", text(R.id.mChooseDistinguishTV));
    }

    @Test
    public void hdmiFeaturesTheDeviceLacksAreRefused() {
        // With hdmiResSet off, choosing custom shows a toast and leaves mode 0 with the Automatic
        // text.
        InfoCapabilityApi.hdmiResSet = "0";
        tab(1);
        choose(R.id.mHDMIDistinguishRL, R.id.mCustomizeRB);
        assertToast(R.string.costomize_dis_no_sup);
        assertEquals(0, TerminalConfigApi.getLedHdmiRes().getLed_mode_switch());
        assertEquals(string(R.string.Automatic), text(R.id.mChooseHDMIDistinguishTV));

        // With productType "1" and the page reopened, the HDMI mode, DVI and zoom rows each refuse
        // with their own toast; the resolution row is GONE and the DVI switch is not clickable.
        InfoCapabilityApi.productType = "1";
        tab(1);
        assertEquals(string(R.string.no_support), text(R.id.mChooseHDMIDistinguishTV));
        assertEquals(View.GONE, activity.findViewById(R.id.mDistinguishRL).getVisibility());
        click(activity, R.id.mHDMIDistinguishRL);
        assertToast(R.string.dis_both_no_sup);
        click(activity, R.id.mDVIInputRL);
        assertToast(R.string.dvi_no_sup);
        assertEquals(0, TerminalConfigApi.getDviMode());
        assertFalse(activity.findViewById(R.id.mDVIInputSB).isClickable());
        assertEquals(string(R.string.no_support), text(R.id.mChooseScreenZoomTV));
        click(activity, R.id.mScreenZoomRL);
        assertToast(R.string.screen_zoom_no_sup);
        assertFalse(dialogShowing());
    }

    @Test
    public void brightnessModesTheDeviceLacksAreRefused() {
        // Without a light sensor, auto mode is refused and the manual mode text stays.
        InfoCapabilityApi.lightSensor = "0";
        tab(3);
        choose(R.id.mBrightnessRL, R.id.mAutoBrightnessRB);
        assertToast(R.string.auto_back_no_sup);
        assertFalse(InfoDisplayApi.getAutoBackLight().mode);
        assertEquals(string(R.string.backgroundbri), text(R.id.mChooseBrightnessTV));

        // With backlight adjustment also off, the mode row reads not supported and the level row
        // is INVISIBLE, so it still takes space; the mode row opens no dialog.
        InfoCapabilityApi.backlightAdjust = "0";
        tab(3);
        assertEquals(string(R.string.no_support), text(R.id.mChooseBrightnessTV));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.mSetBrightnessRL).getVisibility());
        click(activity, R.id.mBrightnessRL);
        assertToast(R.string.bri_both_no_sup);
        assertFalse(dialogShowing());
    }

    @Test
    public void autoLevelMinusOneShowsAutoAndIsRestoredOnCancel() {
        // Level -1 with auto on shows the auto-adjust text. Picking a level applies 1 live and
        // dismiss restores -1; confirming without a pick keeps -1.
        InfoDisplayApi.updateAutoBackLight(new AutoBackLightConfig(true, -1));
        tab(3);
        assertEquals(string(R.string.auto_adjust), text(R.id.mSetBrightnessTV));
        click(activity, R.id.mSetBrightnessRL);
        click(inDialog(R.id.mBrightness_secRB));
        assertEquals(1, InfoDisplayApi.getAutoBackLight().level);
        click(inDialog(R.id.mDismissBtn));
        assertEquals(-1, InfoDisplayApi.getAutoBackLight().level);
        click(activity, R.id.mSetBrightnessRL);
        click(inDialog(R.id.mConfirmBtn));
        assertEquals(-1, InfoDisplayApi.getAutoBackLight().level);
        assertEquals(string(R.string.auto_adjust), text(R.id.mSetBrightnessTV));
    }
}
