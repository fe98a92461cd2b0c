/*
 * Static wrapper around one shared DataAccess instance, resolved at class load, that persists the
 * navigation-bar and status-bar flags as ints under keys from Contants. init forwards an Android
 * Context to that instance. Each getter passes 0 as the default argument, and each setter writes
 * the given int unchanged.
 */
package com.melrovo.focsignsetting.common.storage;

import android.content.Context;

import com.melrovo.focsignsetting.contants.Contants;
import com.melrovo.log.Logger;
import com.melrovo.storage.DataAccess;

public class StorageApi {
    private static final Logger LOGGER = Logger.getLogger("FocSignSettings", "StorageApi");
    private static DataAccess mDataAccess = DataAccess.Companion.getInstance();

    public static void init(Context context) {
        mDataAccess.init(context);
    }

    public static int getNavigationBarEnable() {
        return mDataAccess.getInt(Contants.NAVIGATION_BAR_ENABLE, 0);
    }

    public static void setNavigationBarEnable(int enable) {
        mDataAccess.putInt(Contants.NAVIGATION_BAR_ENABLE, enable);
    }

    public static int getStatusBarEnable() {
        return mDataAccess.getInt(Contants.STATUS_BAR_ENABLE, 0);
    }

    public static void setStatusBarEnable(int enable) {
        mDataAccess.putInt(Contants.STATUS_BAR_ENABLE, enable);
    }
}
