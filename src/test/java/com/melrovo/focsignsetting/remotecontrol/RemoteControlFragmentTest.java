/*
 * Drives the Remote control page through the shared AppTestBase helpers and checks two things:
 * what the page shows and the serial held in the static InfoUtilApi.ghzSerialNum field. The first
 * test unpairs a bound remote, then reopens the page to see that the cleared state lasts. The
 * second sets the static InfoCapabilityApi.remoter433 flag before opening a page. With the flag
 * off, every control only toasts; with it on, the row unpairs once and then asks for pairing.
 */
package com.melrovo.focsignsetting.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.TextView;

import com.hikvision.dmb.capability.InfoCapabilityApi;
import com.hikvision.dmb.util.InfoUtilApi;
import com.melrovo.focsignsetting.AppTestBase;
import com.melrovo.focsignsetting.MainActivity;
import com.melrovo.focsignsetting.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Remote control page: a bound remote shows bound and unbinding clears it. */
public class RemoteControlFragmentTest extends AppTestBase {

    /** Status text, then whether Pair and Unpair are visible. */
    private static String shown(MainActivity activity) {
        // Joins the status text with two booleans, so "Paired false true" reads as status Paired,
        // Pair hidden and Unpair visible.
        return ((TextView) activity.findViewById(R.id.mRemoteControlStatusTV)).getText()
                + " " + (activity.findViewById(R.id.mBindTV).getVisibility() == View.VISIBLE)
                + " " + (activity.findViewById(R.id.mUnfyingTV).getVisibility() == View.VISIBLE);
    }

    private static void clickAndToast(MainActivity activity, int id, String toast) {
        // Clearing first means the assertion sees only a toast raised by this click; with no toast
        // the latest text is null, so the check fails instead of matching an older toast.
        ShadowToast.reset();
        click(activity, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boundRemoteShowsBoundAndUnpairClearsIt() {
        MainActivity activity = openPage(R.id.mRemoteControlRL);
        assertEquals("Paired false true", shown(activity));
        click(activity, R.id.mUnfyingTV);
        assertEquals(InfoUtilApi.UNBOUND_SERIAL, InfoUtilApi.ghzSerialNum);
        assertEquals("Not paired true false", shown(activity));
        assertEquals("Not paired true false", shown(openPage(R.id.mRemoteControlRL)));
    }

    @Test
    public void rowUnpairsOnlyABoundRemoteAndNeedsTheCapability() {
        InfoCapabilityApi.remoter433 = "0";
        MainActivity activity = openPage(R.id.mRemoteControlRL);
        for (int id : new int[] {R.id.mUnfyingTV, R.id.mRemoteRL, R.id.mBindTV}) {
            clickAndToast(activity, id, "Remote control not supported");
        }
        // The refused clicks left the remote bound.
        assertNotEquals(InfoUtilApi.UNBOUND_SERIAL, InfoUtilApi.ghzSerialNum);
        assertEquals("Paired false true", shown(activity));

        InfoCapabilityApi.remoter433 = "1";
        activity = openPage(R.id.mRemoteControlRL);
        click(activity, R.id.mRemoteRL);
        assertEquals(InfoUtilApi.UNBOUND_SERIAL, InfoUtilApi.ghzSerialNum);
        assertEquals("Not paired true false", shown(activity));
        clickAndToast(activity, R.id.mRemoteRL, "Press the pairing key on the remote");
        clickAndToast(activity, R.id.mBindTV, "Press the pairing key on the remote");
    }
}
