// Stand-in for the device SDK, not the real one.
package com.hikvision.dmb.display;

import com.hikvision.dmb.AutoBackLightConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in display of the device, kept in memory; each getter answers what was last set.
 */
public class InfoDisplayApi {
    /** Resolutions the output offers. */
    public static final List<String> RESOLUTIONS = Arrays.asList(
            "3840x2160P60", "1920x1080P60", "1920x1080P50", "1280x720P60");

    public static int backlightValue;
    public static boolean backlightOn;
    public static int screenRotate;
    public static int screenZoom;
    public static String resolution;
    public static boolean autoMode;
    public static int autoLevel;
    public static boolean statusBarEnable;
    public static boolean navigationBarEnable;

    static {
        reset();
    }

    /** Puts the display back to its start state. */
    public static void reset() {
        backlightValue = 80;
        backlightOn = true;
        screenRotate = 0;
        screenZoom = 20;
        resolution = "1920x1080P60";
        autoMode = false;
        autoLevel = 3;
        statusBarEnable = false;
        navigationBarEnable = false;
    }

    public static int getBacklightValue() {
        return backlightValue;
    }

    public static int setBacklightValue(int value) {
        backlightValue = value;
        return 0;
    }

    public static void disableBacklight() {
        backlightOn = false;
    }

    public static void enableBacklight() {
        backlightOn = true;
    }

    public static boolean isScreenBright() {
        return backlightOn;
    }

    public static int getScreenRotate() {
        return screenRotate;
    }

    public static int setScreenRotate(int rotate) {
        screenRotate = rotate;
        return 0;
    }

    public static int getScreenZoom() {
        return screenZoom;
    }

    public static int setScreenZoom(int zoom) {
        screenZoom = zoom;
        return 0;
    }

    public static String getResolution() {
        return resolution;
    }

    public static int setAutoRes(String res) {
        resolution = res;
        return 0;
    }

    public static List<String> getAutoResList() {
        return new ArrayList<>(RESOLUTIONS);
    }

    public static AutoBackLightConfig getAutoBackLight() {
        return new AutoBackLightConfig(autoMode, autoLevel);
    }

    public static int updateAutoBackLight(AutoBackLightConfig config) {
        autoMode = config.mode;
        autoLevel = config.level;
        return 0;
    }

    public static boolean getStatusBarEnable() {
        return statusBarEnable;
    }

    public static int setStatusBarEnable(boolean enable) {
        statusBarEnable = enable;
        return 0;
    }

    public static boolean getNavigationBarEnable() {
        return navigationBarEnable;
    }

    public static int setNavigationBarEnable(boolean enable) {
        navigationBarEnable = enable;
        return 0;
    }
}
