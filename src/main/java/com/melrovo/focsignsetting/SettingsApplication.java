/*
 * Application entry point that keeps the application context in a static field for code outside
 * any Activity, and initialises StorageApi with it at startup. It also reads the package version
 * code once and caches it, and it tells whether the board reported by the device SDK is an RK3288.
 */
package com.melrovo.focsignsetting;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melrovo.focsignsetting.common.deviceSdk.SDKApi;
import com.melrovo.focsignsetting.common.storage.StorageApi;
import com.melrovo.log.Logger;

public class SettingsApplication extends Application {

    public static final String MSD6A_628 = "MSD6A628";
    public static final String RK_3288 = "RK3288";
    /**
     * Null until onCreate runs, so getContext and getVersion rely on the application having
     * started.
     */
    private static Context context;
    private static final Logger LOGGER = Logger.getLogger("FocsignSettings", "SettingsApplication");
    public static int versionCode = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        StorageApi.init(context);
    }

    public static Context getContext() {
        return context;
    }

    public static String getVersion() {
        // A negative versionCode means the lookup has not run. A missing package stores 0, so the
        // lookup is not tried again. A null PackageManager leaves it at -1, so the next call tries
        // again.
        if (versionCode < 0) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    return "";
                }

                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                versionCode = 0;
            }
        }
        return "V1.0.0 build 20200222";
    }

    public static boolean isRk3288() {
        // Calling equals on the constant means a null board type gives false and does not throw.
        return RK_3288.equals(SDKApi.getApi().getMotherBoardType());
    }

    public static String getApplicationName() {
        return "FocSign Settings";
    }
}
