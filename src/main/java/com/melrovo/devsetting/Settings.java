package com.melrovo.devsetting;

import android.content.Context;

import com.melrovo.storage.DataAccess;

/**
 * The setting backend. Its values live in DataAccess, so init binds the storage to the context.
 */
public class Settings {
    private static final Settings INSTANCE = new Settings();

    private Settings() {
    }

    public static Settings getApi() {
        return INSTANCE;
    }

    public void init(Context context) {
        DataAccess.Companion.getInstance().init(context);
    }

    /** Nothing to release: values stay in storage. */
    public void destroy() {
    }
}
