/*
 * Drives the Volume page through MainActivity and checks its text against the in-memory device
 * state in TerminalConfigApi, InfoSystemApi and InfoCapabilityApi. The first test toggles the
 * timed volume plan, then shows that the volume dialog writes the device volume while the seek bar
 * moves, that dismiss restores the old value and that confirm keeps the new one, and finally picks
 * output modes by radio button. The second test sets device state before opening the page, so the
 * page reads it on load: no HDMI audio, mode 2 and a volume of 101.
 */
package com.melrovo.focsignsetting.volume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hikvision.dmb.capability.InfoCapabilityApi;
import com.hikvision.dmb.system.InfoSystemApi;
import com.melrovo.devsetting.api.TerminalConfigApi;
import com.melrovo.focsignsetting.AppTestBase;
import com.melrovo.focsignsetting.MainActivity;
import com.melrovo.focsignsetting.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Volume page: plan switch, volume dialog, output mode; then its device branches. */
public class VolumeFragmentTest extends AppTestBase {

    /**
     * The cast throws if the id belongs to a view that is not a TextView.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the output mode dialog, checks one radio and confirms; the caller then reads the
     * device mode and the shown text.
     */
    private static void chooseMode(MainActivity activity, int radioId) {
        click(activity, R.id.mOutputModeRL);
        ((RadioButton) inDialog(radioId)).setChecked(true);
        click(inDialog(R.id.mConfirmBtn));
    }

    @Test
    public void planVolumeAndOutputModeReachTheDevice() {
        MainActivity activity = openPage(R.id.mVolumeRL);
        assertEquals("Off", text(activity, R.id.mVolumePlanStatusTV));
        click(activity, R.id.mTimedVolumeRL);
        assertEquals(1, TerminalConfigApi.getVolumePlanStatus());
        assertEquals("On", text(activity, R.id.mVolumePlanStatusTV));
        click(activity, R.id.mTimedVolumeRL);
        assertEquals(0, TerminalConfigApi.getVolumePlanStatus());
        assertEquals("Off", text(activity, R.id.mVolumePlanStatusTV));

        assertEquals("50", text(activity, R.id.mChooseVolumeTV));
        // The seek bar writes the device at once (80) before any button is pressed; dismiss then
        // puts back 50, the value the page opened with, both on the device and in the text.
        click(activity, R.id.mVolumeAdjustRL);
        ((SeekBar) inDialog(R.id.mVolumeAdjustSB)).setProgress(80);
        assertEquals(80, TerminalConfigApi.getVolume());
        click(inDialog(R.id.mDismissBtn));
        assertFalse(dialogShowing());
        assertEquals(50, TerminalConfigApi.getVolume());
        assertEquals("50", text(activity, R.id.mChooseVolumeTV));

        click(activity, R.id.mVolumeAdjustRL);
        ((SeekBar) inDialog(R.id.mVolumeAdjustSB)).setProgress(80);
        // Pressing the third child of this view moves the progress from 80 to 81, one step up.
        click(((ViewGroup) inDialog(R.id.mVolumeAdjustAS)).getChildAt(2));
        assertEquals(81, ((SeekBar) inDialog(R.id.mVolumeAdjustSB)).getProgress());
        click(inDialog(R.id.mConfirmBtn));
        assertFalse(dialogShowing());
        assertEquals(81, TerminalConfigApi.getVolume());
        assertEquals("81", text(activity, R.id.mChooseVolumeTV));

        assertEquals("Speaker", text(activity, R.id.mChooseOutputModeTV));
        // The first radio stores 0 ("HDMI") and the third stores 2 ("HDMI + speaker"), while the
        // start value 1 reads "Speaker".
        chooseMode(activity, R.id.mMode_firRB);
        assertEquals(0, InfoSystemApi.audioOutputMode);
        assertEquals("HDMI", text(activity, R.id.mChooseOutputModeTV));
        chooseMode(activity, R.id.mMode_thiRB);
        assertEquals(2, InfoSystemApi.audioOutputMode);
        assertEquals("HDMI + speaker", text(activity, R.id.mChooseOutputModeTV));
    }

    @Test
    public void withoutHdmiAudioOnlySpeakerAndABadVolumeStaysLive() {
        InfoCapabilityApi.hdmiAudioOutput = "0";
        InfoSystemApi.audioOutputMode = 2;
        TerminalConfigApi.setVolume(101);
        MainActivity activity = openPage(R.id.mVolumeRL);
        // Without HDMI audio, opening the page changed the stored mode from 2 to 1.
        assertEquals(1, InfoSystemApi.audioOutputMode);
        assertEquals("Speaker", text(activity, R.id.mChooseOutputModeTV));
        for (int radio : new int[] {R.id.mMode_firRB, R.id.mMode_thiRB}) {
            // Cleared on each pass so the latest toast comes from this choice alone.
            ShadowToast.reset();
            chooseMode(activity, radio);
            assertEquals("HDMI audio not supported", ShadowToast.getTextOfLatestToast());
            assertEquals(1, InfoSystemApi.audioOutputMode);
            assertEquals("Speaker", text(activity, R.id.mChooseOutputModeTV));
        }

        // 101 shows as "Error", yet the dialog still works: after moving to 30, dismiss leaves 30
        // rather than restoring 101, unlike the 50 restored above.
        assertEquals("Error", text(activity, R.id.mChooseVolumeTV));
        click(activity, R.id.mVolumeAdjustRL);
        ((SeekBar) inDialog(R.id.mVolumeAdjustSB)).setProgress(30);
        click(inDialog(R.id.mDismissBtn));
        assertEquals(30, TerminalConfigApi.getVolume());

        // A mode outside 0, 1 and 2 is shown as "Not supported" once the page reloads.
        InfoSystemApi.audioOutputMode = -1;
        activity = openPage(R.id.mVolumeRL);
        assertEquals("Not supported", text(activity, R.id.mChooseOutputModeTV));
    }
}
