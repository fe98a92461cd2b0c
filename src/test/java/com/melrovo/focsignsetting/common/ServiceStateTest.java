package com.melrovo.focsignsetting.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.viewpager.widget.ViewPager;

import com.melrovo.focsignservice.FocSignService;
import com.melrovo.focsignsetting.AppTestBase;
import com.melrovo.focsignsetting.MainActivity;
import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.SettingsApplication;
import com.melrovo.focsignsetting.common.deviceSdk.SDKApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * SDKImpl.isServiceOn over the config service: not ready (3010) gives 0 and MainActivity starts
 * the service by hand; once the SDK is initialised (0) it gives 1. A plain application and a
 * sandbox of its own keep the storage uninitialised at the start.
 */
@Config(application = Application.class, instrumentedPackages = "com.melrovo.storage")
public class ServiceStateTest extends AppTestBase {

    @Test
    public void notReadyStartsServiceThenInitMakesItOn() {
        assertEquals(0, SDKApi.getApi().isServiceOn());
        // The About page reads the context that SettingsApplication keeps; this plain
        // application keeps none.
        ReflectionHelpers.setStaticField(SettingsApplication.class, "context", RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = app.get();
        idle();
        assertEquals("com.melrovo.devsetting.service.DevSetService",
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.findViewById(R.id.mBackRL).isShown());

        // Each page and tab is shown while the service is off, and the app is left before the
        // service comes up a second later: no delayed refresh reaches a page that is gone. The
        // HDMI mode row, whose config cannot be read yet, opens no dialog.
        int[][] pages = {{R.id.mDisplayRL, R.id.mDisplayVP}, {R.id.mVolumeRL}, {R.id.mSwitchRL},
                {R.id.mRemoteControlRL}, {R.id.mTimeRL}, {R.id.mSystemRL, R.id.mSystemVP},
                {R.id.mAboutRL, R.id.mAboutVP}};
        for (int[] page : pages) {
            activity.findViewById(page[0]).requestFocus();
            idle();
            ViewPager tabs = page.length > 1 ? activity.findViewById(page[1]) : null;
            for (int i = 0; tabs != null && i < tabs.getAdapter().getCount(); i++) {
                tabs.setCurrentItem(i);
                idle();
                if (activity.findViewById(R.id.mHDMIDistinguishRL).isShown()) {
                    click(activity, R.id.mHDMIDistinguishRL);
                    assertFalse(dialogShowing());
                }
            }
        }
        app.pause().stop().destroy();
        FocSignService.init(RuntimeEnvironment.getApplication());
        assertEquals(1, SDKApi.getApi().isServiceOn());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
