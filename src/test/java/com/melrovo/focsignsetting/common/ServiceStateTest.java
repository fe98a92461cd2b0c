package com.melrovo.focsignsetting.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.melrovo.focsignservice.FocSignService;
import com.melrovo.focsignsetting.AppTestBase;
import com.melrovo.focsignsetting.MainActivity;
import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.common.deviceSdk.SDKApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
        MainActivity activity = launch();
        assertEquals("com.melrovo.devsetting.service.DevSetService",
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.findViewById(R.id.mBackRL).isShown());

        FocSignService.init(RuntimeEnvironment.getApplication());
        assertEquals(1, SDKApi.getApi().isServiceOn());
    }
}
