/*
 * Static facade that initialises the communication, device-settings and storage backends against
 * one Context and then hands them out by name. init must run first: getService returns null until
 * init has set the shared flag, and destroy clears that flag so init can run again. Failures never
 * throw; each one leaves a code in ErrorCode, which getLastError turns into a description.
 */
package com.melrovo.focsignservice;

import android.content.Context;
import android.util.Log;

import androidx.annotation.StringDef;

import com.melrovo.communicate.openapi.CommunicateApi;
import com.melrovo.constant.ErrorCode;
import com.melrovo.devsetting.Settings;
import com.melrovo.storage.DataAccess;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.atomic.AtomicBoolean;

public class FocSignService {
    private static final String TAG = "FocSignService";

    public static final String SERVICE_SET = "setting";
    public static final String SERVICE_STORAGE = "storage";
    public static final String SERVICE_COMMUNICATE = "communicate";

    /**
     * Shared by init, getService and destroy; true only between a completed init and the next
     * destroy.
     */
    private static AtomicBoolean initFlag  = new AtomicBoolean(false);

    @StringDef({SERVICE_SET, SERVICE_STORAGE, SERVICE_COMMUNICATE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ServiceName{}

    private static int errCode = -1;

    public static void init(Context context) {
        // A null context stops init before any backend is touched, and the flag stays false.
        if(context == null) {
            ErrorCode.setErrorCode(1001);
            return;
        }
        // A second init without a destroy in between is refused, so no backend is initialised
        // twice.
        if (initFlag.get()) {
            ErrorCode.setErrorCode(1003);
            return;
        }
        CommunicateApi.get().init(context);
        Settings.getApi().init(context);
        DataAccess.Companion.getInstance().init(context);
        // The flag is set only after all three backends have been initialised.
        initFlag.set(true);
    }

    public static Object getService(@ServiceName String service) {

        // Calling getService before init yields null, with the reason left in ErrorCode.
        if (!initFlag.get()) {
            Log.d(TAG, "haven't init !");
            ErrorCode.setErrorCode(1002);
            return null;
        }

        Object backend = null;

        // The backends returned are the same instances that init set up; an unknown name falls to
        // default and gives null without recording any error.
        switch (service) {
            case SERVICE_SET:
                backend = Settings.getApi();
                break;
            case SERVICE_STORAGE:
                backend = DataAccess.Companion.getInstance();
                break;
            case SERVICE_COMMUNICATE:
                backend = CommunicateApi.get();
                break;
            default:
                break;
        }

        return backend;
    }

    public static String getLastError() {
        return ErrorCode.getErrDesc();
    }

    /**
     * After this, getService refuses until init is called again.
     */
    public static void destroy() {
        CommunicateApi.get().quit();
        Settings.getApi().destroy();
        initFlag.set(false);
    }
}
