package com.melrovo.focsignsetting.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared executors: one for work off the main thread, one that posts to the main looper.
 */
public class AppExecutors {

    private static final AppExecutors INSTANCE = new AppExecutors();

    private final Executor mNetworkIo = Executors.newCachedThreadPool();
    private final Executor mMainThread;

    private AppExecutors() {
        Handler handler = new Handler(Looper.getMainLooper());
        mMainThread = handler::post;
    }

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor getNetworkIo() {
        return mNetworkIo;
    }

    public Executor getMainThread() {
        return mMainThread;
    }
}
