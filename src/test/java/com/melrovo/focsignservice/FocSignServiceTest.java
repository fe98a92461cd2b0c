/*
 * Walks FocSignService through its whole lifecycle in a single ordered test.
 */
package com.melrovo.focsignservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.melrovo.communicate.openapi.CommunicateApi;
import com.melrovo.devsetting.Settings;
import com.melrovo.storage.DataAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The service entry point's lifecycle, in order, as its state is static. */
@RunWith(RobolectricTestRunner.class)
public class FocSignServiceTest {

    @Test
    public void initGetServiceLastErrorDestroy() {
        Context context = RuntimeEnvironment.getApplication();
        // Before a successful init, getService returns null and the last error reads not
        // initialised. init(null) records the null-context error and still leaves no services.
        assertNull(FocSignService.getService(FocSignService.SERVICE_STORAGE));
        assertEquals("not initialised", FocSignService.getLastError());
        FocSignService.init(null);
        assertEquals("context is null", FocSignService.getLastError());
        assertNull(FocSignService.getService(FocSignService.SERVICE_SET));

        FocSignService.init(context);
        // Services are looked up by name, and each returns its backend singleton; an unknown name
        // gives null. DataAccess keeps the application context, which under Robolectric is the
        // same object that was passed in.
        assertSame(DataAccess.Companion.getInstance(), FocSignService.getService("storage"));
        assertSame(Settings.getApi(), FocSignService.getService("setting"));
        assertSame(CommunicateApi.get(), FocSignService.getService("communicate"));
        assertNull(FocSignService.getService("display"));
        assertSame(context, DataAccess.Companion.getInstance().getContext());

        // A second init only records an error. destroy removes the services, after which init
        // succeeds again.
        FocSignService.init(context);
        assertEquals("initialised twice", FocSignService.getLastError());
        FocSignService.destroy();
        assertNull(FocSignService.getService("storage"));
        FocSignService.init(context);
        assertSame(Settings.getApi(), FocSignService.getService("setting"));
    }
}
