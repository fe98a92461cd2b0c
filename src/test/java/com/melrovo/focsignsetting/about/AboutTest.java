/*
 * Opens the About page and reads its two lists row by row. The facts tab is checked against the
 * values the system API and SettingsApplication return, and the components tab against installed
 * apps, numbered from 1. Rows may fill in after the page shows, so assertRows polls the list until
 * it matches or 300 waits of 10 ms pass, then asserts whatever it last read. tab clicks a child of
 * the tab strip by index, and switching away and back is how the tests make a list refresh.
 */
package com.melrovo.focsignsetting.about;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hikvision.dmb.system.InfoSystemApi;
import com.melrovo.focsignsetting.AppTestBase;
import com.melrovo.focsignsetting.MainActivity;
import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.SettingsApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The About page: software facts and the component list. */
public class AboutTest extends AppTestBase {

    /** Waits for the list to show these rows, each its texts joined by "|". */
    private static void assertRows(List<String> expected, Activity activity, int listId, int... textIds)
            throws InterruptedException {
        ListView list = activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        // At most 300 tries of a 10 ms sleep plus idle. rows starts empty, so an empty expected
        // list passes before anything is read.
        for (int n = 0; n < 300 && !rows.equals(expected); n++) {
            Thread.sleep(10);
            idle();
            rows.clear();
            // Builds every row fresh through getView with no recycled view; a list with no adapter
            // yet reads as zero rows.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                StringBuilder text = new StringBuilder();
                for (int id : textIds) {
                    // Puts "|" only between texts, so the ids name and version give "Name|1.0".
                    text.append(text.length() > 0 ? "|" : "").append(((TextView) row.findViewById(id)).getText());
                }
                rows.add(text.toString());
            }
        }
        // After the loop, rows holds the last read, so a timeout fails with the rows actually
        // shown.
        assertEquals(expected, rows);
    }

    /**
     * A component row joins number, name and version, for example "1|Player|2.1".
     */
    private static void assertComponents(Activity activity, String... rows) throws InterruptedException {
        assertRows(Arrays.asList(rows), activity, R.id.mComponectInformationLV,
                R.id.mComponentNumberTV, R.id.mComponentNameTV, R.id.mComponentVersionTV);
    }

    /**
     * The index is the child position in the strip: these tests use 0 for facts and 1 for
     * components.
     */
    private static void tab(Activity activity, int index) {
        click(((ViewGroup) activity.findViewById(R.id.mAboutTL)).getChildAt(index));
    }

    @Test
    public void aboutShowsSoftwareFactsAndComponents() throws Exception {
        // The name and version are given with spaces around them; the expected row "1|Player|2.1"
        // shows that the list trims them.
        installApp("com.example.player", " Player ", " 2.1 ");
        MainActivity activity = openPage(R.id.mAboutRL);
        List<String> facts = new ArrayList<>();
        // Each fact is its label text and the value read from the API, in the order the page lists
        // them.
        facts.add(activity.getString(R.string.terminal_type) + "|" + InfoSystemApi.getDeviceType());
        facts.add(activity.getString(R.string.terminal_serial) + "|" + InfoSystemApi.getSerialNumber());
        facts.add(activity.getString(R.string.android_edition) + "|" + InfoSystemApi.getSystemVersion());
        facts.add(activity.getString(R.string.system_edition) + "|" + InfoSystemApi.getBuildDesc());
        facts.add(activity.getString(R.string.settings_edition) + "|" + SettingsApplication.getVersion());
        assertRows(facts, activity, R.id.mSoftwareVersionLV, R.id.mSoftwareNameTV, R.id.mSoftwareVersionTV);

        tab(activity, 1);
        assertComponents(activity, "1|Player|2.1", "2|Settings|1.0.0");

        // A fact that turns unreadable empties its row, and later refreshes go on.
        ShadowBuild.setModel(null);
        // Facts, components, then facts again, so each list reloads after the model has gone and
        // the facts list reloads a second time.
        tab(activity, 0);
        tab(activity, 1);
        tab(activity, 0);
        // Only the first fact changes: its label stays and its value becomes empty.
        facts.set(0, activity.getString(R.string.terminal_type) + "|");
        assertRows(facts, activity, R.id.mSoftwareVersionLV, R.id.mSoftwareNameTV, R.id.mSoftwareVersionTV);

        // The page's view built again keeps two tabs and five facts.
        rebuildView(activity, "6");
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.mAboutVP)).getAdapter().getCount());
        assertRows(facts, activity, R.id.mSoftwareVersionLV, R.id.mSoftwareNameTV, R.id.mSoftwareVersionTV);
    }

    @Test
    public void componentListIsRenumberedEachTimeItShows() throws Exception {
        // With no extra app installed, only the settings app itself is listed, as number 1.
        MainActivity activity = openPage(R.id.mAboutRL);
        tab(activity, 1);
        assertComponents(activity, "1|Settings|1.0.0");
        // Installed while the components tab is showing; the tabs are switched away and back
        // before the new row is expected. Player then takes number 1 and Settings moves to 2.
        installApp("com.example.player", "Player", "3.0");
        tab(activity, 0);
        tab(activity, 1);
        assertComponents(activity, "1|Player|3.0", "2|Settings|1.0.0");
    }
}
