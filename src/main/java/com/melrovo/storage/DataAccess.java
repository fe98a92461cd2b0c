package com.melrovo.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value storage kept in the app's SharedPreferences. One instance, reached as
 * DataAccess.Companion.getInstance(); init(Context) must run before any get or put.
 */
public class DataAccess {
    private static final String PREFS_NAME = "melrovo_storage";
    private static final DataAccess INSTANCE = new DataAccess();
    public static final Companion Companion = new Companion();

    private volatile Context mContext;
    private volatile SharedPreferences mPrefs;

    private DataAccess() {
    }

    /** Safe to call again: it only rebinds the same preferences file. */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        mPrefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The application context given to init, or null before init. */
    public Context getContext() {
        return mContext;
    }

    public int getInt(String key, int def) {
        return mPrefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String def) {
        return mPrefs.getString(key, def);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    /** Kotlin-style holder of the single instance. */
    public static final class Companion {
        private Companion() {
        }

        public DataAccess getInstance() {
            return INSTANCE;
        }
    }
}
