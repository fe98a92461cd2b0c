package com.melrovo.communicate.openapi;

import android.content.Context;

/**
 * The communication backend. No call of this project reads from it yet, so init and quit keep
 * no state.
 */
public class CommunicateApi {
    private static final CommunicateApi INSTANCE = new CommunicateApi();

    private CommunicateApi() {
    }

    public static CommunicateApi get() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void quit() {
    }
}
