package com.melrovo.communicate.openapi;

import android.content.Context;

/**
 * The communication backend: holds the application context between init and quit.
 */
public class CommunicateApi {
    private static final CommunicateApi INSTANCE = new CommunicateApi();

    private volatile Context mContext;

    private CommunicateApi() {
    }

    public static CommunicateApi get() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void quit() {
        mContext = null;
    }
}
