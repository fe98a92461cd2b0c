// Stand-in for the device SDK, not the real one.
package com.hikvision.dmb.system;

import android.os.Build;

/**
 * Stand-in system part of the device: identity from android.os.Build, adb and audio output kept
 * in memory.
 */
public class InfoSystemApi {
    public static String motherboardType = "RK3399";
    public static int adbStatus;
    public static int audioOutputMode;

    static {
        reset();
    }

    /** Puts adb and audio output back to their start state. */
    public static void reset() {
        adbStatus = 0;
        audioOutputMode = 1;
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBuildDesc() {
        return Build.DISPLAY;
    }

    public static int getAdbStatus() {
        return adbStatus;
    }

    public static void openAdb() {
        adbStatus = 1;
    }

    public static void closeAdb() {
        adbStatus = 0;
    }

    public static int getAudioOutputMode() {
        return audioOutputMode;
    }

    public static int setAudioOutputMode(int mode) {
        audioOutputMode = mode;
        return 0;
    }

    public static String getMotherboardType() {
        return motherboardType;
    }

    /** Runs nothing on this machine. */
    public static int execCommand(String command) {
        return 0;
    }
}
