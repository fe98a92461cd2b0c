/*
 * Drives the Time page's NTP rows and compares two strings at each step: the page's labels joined
 * by shown and the stored NtpServer fields joined by stored, both in a fixed pipe-separated order.
 * Rows other than the on/off row stay unclickable while NTP is off. Edit dialogs enable their
 * confirm button only for valid typed text, which type reports. The tests probe those limits, the
 * choice between IP address and host name, and how a stored interval outside the offered choices
 * is shown.
 */
package com.melrovo.focsignsetting.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melrovo.devsetting.NtpServer;
import com.melrovo.devsetting.api.TerminalConfigApi;
import com.melrovo.focsignsetting.AppTestBase;
import com.melrovo.focsignsetting.MainActivity;
import com.melrovo.focsignsetting.R;

import org.junit.Test;

/** The Time page: each NTP setting written to TerminalConfigApi and shown. */
public class TimeFragmentTest extends AppTestBase {

    /**
     * Rows that follow the NTP switch: clickable only while it is on.
     */
    private static final int[] ROWS = {R.id.mTimeTypeRL, R.id.mIpAddressRL, R.id.mPortRL,
            R.id.mTimeFrequencyRL};

    /** Status, type, address title, address, port and interval as the page shows them. */
    private static String shown(MainActivity activity) {
        // Each label is followed by a pipe, so the string ends with one.
        StringBuilder sb = new StringBuilder();
        for (int id : new int[] {R.id.mNTPStatusTV, R.id.mChooseTimeTypeTV, R.id.mIpAddressTitleTV,
                R.id.mChooseIPTV, R.id.mChoosePortTV, R.id.mChooseTimeFrequencyTV}) {
            sb.append(((TextView) activity.findViewById(id)).getText()).append('|');
        }
        return sb.toString();
    }

    /**
     * Order: enabled, addressing type, IP, host, port, then interval in minutes.
     */
    private static String stored() {
        NtpServer ntp = TerminalConfigApi.getNtpServer();
        return ntp.isEnable() + "|" + ntp.getAddressingFormatType() + "|" + ntp.getIpAddress()
                + "|" + ntp.getHost() + "|" + ntp.getPortNo() + "|" + ntp.getSynchronizeInterval();
    }

    private static void assertRowsClickable(MainActivity activity, boolean clickable) {
        for (int id : ROWS) {
            assertEquals(clickable, activity.findViewById(id).isClickable());
        }
    }

    /** Types into the open dialog's field; returns whether confirm can be pressed. */
    private static boolean type(int fieldId, String text) {
        ((EditText) inDialog(fieldId)).setText(text);
        // Whether confirm is clickable is how the dialog reports valid input.
        return inDialog(R.id.mConfirmBtn).isClickable();
    }

    private static void choose(MainActivity activity, int rowId, int radioId) {
        click(activity, rowId);
        ((RadioButton) inDialog(radioId)).setChecked(true);
        click(inDialog(R.id.mConfirmBtn));
    }

    @Test
    public void ntpSettingsAreWrittenAndShown() {
        MainActivity activity = openPage(R.id.mTimeRL);
        assertEquals("Off|IP address|Server IP|0.0.0.0|123|Every hour|", shown(activity));
        assertRowsClickable(activity, false);
        click(activity, R.id.mNTPRL);
        // Turning NTP on writes the defaults with an empty host.
        assertEquals("true|ipaddress|0.0.0.0||123|60", stored());
        assertRowsClickable(activity, true);

        click(activity, R.id.mIpAddressRL);
        assertEquals("0.0.0.0", ((EditText) inDialog(R.id.mIPInputET)).getText().toString());
        // 256 is out of range for an octet, so confirm is disabled and the hint shows.
        assertFalse(type(R.id.mIPInputET, "256.1.1.1"));
        assertEquals(View.VISIBLE, inDialog(R.id.mIPInvalidHintTV).getVisibility());
        assertTrue(type(R.id.mIPInputET, "192.168.1.20"));
        click(inDialog(R.id.mConfirmBtn));
        assertFalse(dialogShowing());

        choose(activity, R.id.mTimeTypeRL, R.id.mRealmRB);
        assertEquals("true|hostname|192.168.1.20||123|60", stored());
        assertEquals("On|Host name|Server host name||123|Every hour|", shown(activity));
        click(activity, R.id.mIpAddressRL);
        // An address literal: accepted by the page's lookup without any name service.
        assertTrue(type(R.id.mIPInputET, "127.0.0.1"));
        click(inDialog(R.id.mConfirmBtn));

        click(activity, R.id.mPortRL);
        assertEquals("123", ((EditText) inDialog(R.id.mPortInputET)).getText().toString());
        // 65536 is one past the largest port, so it is refused.
        assertFalse(type(R.id.mPortInputET, "65536"));
        assertEquals(View.VISIBLE, inDialog(R.id.mPortInvalidHintTV).getVisibility());
        assertTrue(type(R.id.mPortInputET, "8123"));
        click(inDialog(R.id.mConfirmBtn));

        click(activity, R.id.mTimeFrequencyRL);
        // The stored 60 preselects the second interval choice; the first choice is 30, shown as
        // Every 30 minutes.
        assertTrue(((RadioButton) inDialog(R.id.mFrequency_secRB)).isChecked());
        click(inDialog(R.id.mDismissBtn));
        choose(activity, R.id.mTimeFrequencyRL, R.id.mFrequency_firRB);
        assertEquals("true|hostname|192.168.1.20|127.0.0.1|8123|30", stored());
        assertEquals("On|Host name|Server host name|127.0.0.1|8123|Every 30 minutes|",
                shown(activity));

        click(activity, R.id.mNTPRL);
        // Turning NTP off keeps every other field, and a fresh page shows the same labels.
        assertEquals("false|hostname|192.168.1.20|127.0.0.1|8123|30", stored());
        assertRowsClickable(activity, false);
        assertEquals("Off|Host name|Server host name|127.0.0.1|8123|Every 30 minutes|",
                shown(openPage(R.id.mTimeRL)));
    }

    /** The device holds NTP on, by host name, with the given interval. */
    private static MainActivity openWithHostNameNtp(int interval) {
        // Writes the settings back before opening the page, so the page starts from them.
        NtpServer ntp = TerminalConfigApi.getNtpServer();
        ntp.setEnable(true);
        ntp.setAddressingFormatType("hostname");
        ntp.setIpAddress("10.1.1.1");
        ntp.setHost("ntp.lan");
        ntp.setSynchronizeInterval(interval);
        TerminalConfigApi.setNtpServer(ntp);
        return openPage(R.id.mTimeRL);
    }

    @Test
    public void storedStateIsShownAndPreselectedOddIntervalMeansOneDay() {
        MainActivity activity = openWithHostNameNtp(15);
        // 15 is not an offered interval; it shows as Every day, and no interval choice is checked.
        assertEquals("On|Host name|Server host name|ntp.lan|123|Every day|", shown(activity));
        assertRowsClickable(activity, true);
        click(activity, R.id.mTimeTypeRL);
        assertTrue(((RadioButton) inDialog(R.id.mRealmRB)).isChecked());
        click(inDialog(R.id.mDismissBtn));
        click(activity, R.id.mTimeFrequencyRL);
        for (int id : new int[] {R.id.mFrequency_firRB, R.id.mFrequency_secRB, R.id.mFrequency_thiRB}) {
            assertFalse(((RadioButton) inDialog(id)).isChecked());
        }
        click(inDialog(R.id.mConfirmBtn));
        choose(activity, R.id.mTimeTypeRL, R.id.mIPTypeRB);
        // After confirming with nothing checked, the stored interval reads 1440, the minutes in
        // one day, and switching to IP shows 10.1.1.1.
        assertEquals("true|ipaddress|10.1.1.1|ntp.lan|123|1440", stored());
        assertEquals("On|IP address|Server IP|10.1.1.1|123|Every day|", shown(activity));
    }

    @Test
    public void unknownAddressingTypeChecksNoTypeAndEditsTheHost() {
        NtpServer ntp = TerminalConfigApi.getNtpServer();
        ntp.setEnable(true);
        // A null addressing type checks neither radio button, and the address dialog then edits
        // the host.
        ntp.setAddressingFormatType(null);
        ntp.setHost("ntp.lan");
        TerminalConfigApi.setNtpServer(ntp);
        MainActivity activity = openPage(R.id.mTimeRL);
        click(activity, R.id.mTimeTypeRL);
        assertFalse(((RadioButton) inDialog(R.id.mIPTypeRB)).isChecked());
        assertFalse(((RadioButton) inDialog(R.id.mRealmRB)).isChecked());
        click(inDialog(R.id.mDismissBtn));
        click(activity, R.id.mIpAddressRL);
        assertEquals("ntp.lan", ((EditText) inDialog(R.id.mIPInputET)).getText().toString());
    }

    @Test
    public void hostIpAndPortInputChecks() {
        MainActivity activity = openWithHostNameNtp(60);
        click(activity, R.id.mIpAddressRL);
        assertEquals("ntp.lan", ((EditText) inDialog(R.id.mIPInputET)).getText().toString());
        // In host mode an empty name is refused with its own hint.
        assertFalse(type(R.id.mIPInputET, ""));
        assertEquals(View.VISIBLE, inDialog(R.id.mHostInvalidHintTV).getVisibility());
        click(inDialog(R.id.mDismissBtn));

        choose(activity, R.id.mTimeTypeRL, R.id.mIPTypeRB);
        click(activity, R.id.mIpAddressRL);
        for (String ip : new String[] {"", "0.0.0.0", "1.2.3"}) {
            assertFalse(ip, type(R.id.mIPInputET, ip));
        }
        assertTrue(type(R.id.mIPInputET, "255.255.255.255"));
        assertTrue(type(R.id.mIPInputET, "1.0.0.0"));
        assertEquals(View.INVISIBLE, inDialog(R.id.mIPInvalidHintTV).getVisibility());
        click(inDialog(R.id.mDismissBtn));

        click(activity, R.id.mPortRL);
        assertFalse(type(R.id.mPortInputET, ""));
        // An empty port and a number far above the range are refused; 0 and 65535, the ends of the
        // range, pass.
        assertFalse(type(R.id.mPortInputET, "99999999999"));
        assertTrue(type(R.id.mPortInputET, "0"));
        assertTrue(type(R.id.mPortInputET, "65535"));
        click(inDialog(R.id.mDismissBtn));
        // Every edit was dismissed, so the only stored change is the type switched to ipaddress.
        assertEquals("true|ipaddress|10.1.1.1|ntp.lan|123|60", stored());
    }
}
