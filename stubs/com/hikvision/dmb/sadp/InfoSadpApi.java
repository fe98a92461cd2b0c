// Stand-in for the device SDK, not the real one.
package com.hikvision.dmb.sadp;

import com.hikvision.dmb.display.InfoDisplayApi;
import com.hikvision.dmb.system.InfoSystemApi;

/**
 * Stand-in device activation and discovery (SADP), kept in memory. The device is activated once
 * its admin password has been set.
 */
public class InfoSadpApi {
    public static String password;
    public static int sadpEnable;
    public static boolean sadpRunning;

    static {
        reset();
    }

    /** Back to the start: not activated, discovery enabled and stopped. */
    public static void reset() {
        password = "";
        sadpEnable = 1;
        sadpRunning = false;
    }

    public static boolean isActivate() {
        return !password.isEmpty();
    }

    public static int modifyPassword(String pwd) {
        password = pwd;
        return 0;
    }

    public static String getPassword() {
        return password;
    }

    public static int passwordVerifiers(String pwd) {
        return password.equals(pwd) ? 0 : -1;
    }

    public static int getSadpEnable() {
        return sadpEnable;
    }

    public static int setSadpEnable(String path, boolean enable) {
        sadpEnable = enable ? 1 : 0;
        return 0;
    }

    public static int startSadp(String jsonParams) {
        sadpRunning = true;
        return 0;
    }

    public static void stopSadp() {
        sadpRunning = false;
    }

    public static boolean isOnline() {
        return sadpRunning;
    }

    /** Factory reset: password and settings back to the start. */
    public static boolean recovery() {
        reset();
        InfoDisplayApi.reset();
        InfoSystemApi.reset();
        return true;
    }
}
