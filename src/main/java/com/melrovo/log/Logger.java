package com.melrovo.log;

import android.util.Log;

/**
 * Small logger over android.util.Log. The two names given to getLogger form the tag, in the
 * order given.
 */
public class Logger {
    private final String mTag;

    private Logger(String tag) {
        mTag = tag;
    }

    public static Logger getLogger(String first, String second) {
        return new Logger(first + "-" + second);
    }

    // String.valueOf: some callers log values that may be null.
    public void e(String msg) {
        Log.e(mTag, String.valueOf(msg));
    }

    public void i(String msg) {
        Log.i(mTag, String.valueOf(msg));
    }

    public void d(String msg) {
        Log.d(mTag, String.valueOf(msg));
    }
}
