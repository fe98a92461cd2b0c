/*
 * Reads and writes terminal settings as SharedPreferences entries through the shared DataAccess
 * instance, so DataAccess.init must run before any getter or setter; only isConfigServiceAvailable
 * checks for that. Integer settings sit under their own keys, with defaults supplied on read. The
 * LCD/HDMI and NTP objects are stored as fastjson strings and rebuilt on read, with a built-in
 * default object when the key is absent. The launcher list is queried live from PackageManager,
 * and the boot choice is kept only as a package name that is matched against that list on each
 * read.
 */
package com.melrovo.devsetting.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.alibaba.fastjson.JSON;
import com.melrovo.devsetting.ComponentMeta;
import com.melrovo.devsetting.LcdHdmiConfig;
import com.melrovo.devsetting.NtpServer;
import com.melrovo.storage.DataAccess;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The terminal's configuration, kept through DataAccess. Getters return a new object or list on
 * each call; setters store the value and return 0.
 */
public class TerminalConfigApi {
    /**
     * SERVICE_NOT_READY is returned only by isConfigServiceAvailable; every setter returns OK.
     */
    private static final int OK = 0;
    private static final int SERVICE_NOT_READY = 3010;

    /**
     * These are preference keys. Renaming one orphans the values already stored under the old
     * name, and its getter would return the default again.
     */
    private static final String KEY_VOLUME = "terminal_volume";
    private static final String KEY_VOLUME_PLAN = "terminal_volume_plan_status";
    private static final String KEY_POWER_PLAN = "terminal_power_plan_status";
    private static final String KEY_SCREEN_LOCK = "terminal_screen_lock";
    private static final String KEY_DVI_MODE = "terminal_dvi_mode";
    private static final String KEY_SCALE_MODE = "terminal_scale_mode";
    private static final String KEY_LCD_HDMI = "terminal_lcd_hdmi";
    private static final String KEY_NTP = "terminal_ntp_server";
    private static final String KEY_AUTO_START = "terminal_auto_start_pkg";

    /**
     * getVolume uses this as its default and recoveryDefaultPaream writes it back, so the two stay
     * in step.
     */
    private static final int DEF_VOLUME = 50;

    /**
     * DataAccess holds one static instance, so each call returns the same object.
     */
    private static DataAccess data() {
        return DataAccess.Companion.getInstance();
    }

    /**
     * SharedPreferences apply writes to disk asynchronously, so OK does not mean the value is on
     * disk yet. A read in the same process still sees the new value at once.
     */
    private static int put(String key, int value) {
        data().putInt(key, value);
        return OK;
    }

    /**
     * The getters read this back with JSON.parseObject into the same class, so the field names
     * come from the getter and setter pairs.
     */
    private static int putJson(String key, Object value) {
        data().putString(key, JSON.toJSONString(value));
        return OK;
    }

    /**
     * Checks only whether DataAccess.init has stored a context; it does not touch the preferences.
     */
    public static int isConfigServiceAvailable() {
        return data().getContext() != null ? OK : SERVICE_NOT_READY;
    }

    /**
     * Returns 50 when nothing has been stored under the key.
     */
    public static int getVolume() {
        return data().getInt(KEY_VOLUME, DEF_VOLUME);
    }

    public static int setVolume(int volume) {
        return put(KEY_VOLUME, volume);
    }

    public static int getVolumePlanStatus() {
        return data().getInt(KEY_VOLUME_PLAN, 0);
    }

    public static int setVolumePlanStatus(int status) {
        return put(KEY_VOLUME_PLAN, status);
    }

    public static int getPowerPlanStatus() {
        return data().getInt(KEY_POWER_PLAN, 0);
    }

    public static int setPowerPlanStatus(int status) {
        return put(KEY_POWER_PLAN, status);
    }

    public static int getEnableScreenLock() {
        return data().getInt(KEY_SCREEN_LOCK, 0);
    }

    public static int setEnableScreenLock(int lock) {
        return put(KEY_SCREEN_LOCK, lock);
    }

    public static int getDviMode() {
        return data().getInt(KEY_DVI_MODE, 0);
    }

    public static int setEnableDviMode(int mode) {
        return put(KEY_DVI_MODE, mode);
    }

    public static int getScaleMode() {
        return data().getInt(KEY_SCALE_MODE, 0);
    }

    public static int setEnableScaleMode(int mode) {
        return put(KEY_SCALE_MODE, mode);
    }

    public static LcdHdmiConfig getLedHdmiRes() {
        String json = data().getString(KEY_LCD_HDMI, null);
        if (json == null) {
            // Default: auto mode, custom size 1920x1080.
            LcdHdmiConfig config = new LcdHdmiConfig();
            config.setLed_x(1920);
            config.setLed_y(1080);
            return config;
        }
        // Fields missing from the stored JSON keep their Java value 0, not the 1920x1080 of the
        // branch above.
        return JSON.parseObject(json, LcdHdmiConfig.class);
    }

    /**
     * Stores the whole object. To change one field, read it with getLedHdmiRes, edit it and store
     * it back, as the test does.
     */
    public static int setLedHdmiRes(LcdHdmiConfig config) {
        return putJson(KEY_LCD_HDMI, config);
    }

    public static NtpServer getNtpServer() {
        String json = data().getString(KEY_NTP, null);
        if (json == null) {
            // Default: off, by IP address, port 123, every hour.
            NtpServer ntp = new NtpServer();
            ntp.setAddressingFormatType("ipaddress");
            ntp.setIpAddress("0.0.0.0");
            // The host is set to an empty string rather than null, so it appears in the serialised
            // default, as the test's expected text shows.
            ntp.setHost("");
            ntp.setPortNo(123);
            ntp.setSynchronizeInterval(60);
            return ntp;
        }
        return JSON.parseObject(json, NtpServer.class);
    }

    public static int setNtpServer(NtpServer ntpServer) {
        return putJson(KEY_NTP, ntpServer);
    }

    /** Installed applications with a launcher entry, one per package. */
    public static List<ComponentMeta> getComponentList() {
        // The package manager comes from the context stored by DataAccess.init, so this needs init
        // to have run.
        Context context = data().getContext();
        PackageManager pm = context.getPackageManager();
        // This intent matches the activities a launcher would list: the MAIN action with the
        // LAUNCHER category.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ComponentMeta> list = new ArrayList<>();
        // An application with several launcher activities yields several ResolveInfo entries; the
        // set keeps only the first one per package, in query order.
        Set<String> seen = new HashSet<>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            String pkg = info.activityInfo.packageName;
            if (!seen.add(pkg)) {
                continue;
            }
            String version = null;
            try {
                version = pm.getPackageInfo(pkg, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // Leave the version unknown.
            }
            // The label comes from the application, not the activity, so every entry of one
            // package would share it.
            String label = info.activityInfo.applicationInfo.loadLabel(pm).toString();
            list.add(new ComponentMeta(label, pkg, version));
        }
        return list;
    }

    /** getComponentList with the chosen boot application marked 1. */
    public static List<ComponentMeta> getAutoStartComponentList() {
        // This is null when no boot application has been chosen. equals(null) is false, so every
        // entry is then marked 0.
        String chosen = data().getString(KEY_AUTO_START, null);
        List<ComponentMeta> list = getComponentList();
        for (ComponentMeta meta : list) {
            // With com.a chosen and packages com.a and com.b installed, the marks are 1 and 0. A
            // chosen package that is no longer installed marks none.
            meta.setIsEnableAutoStart(meta.getComponentPkgName().equals(chosen) ? 1 : 0);
        }
        return list;
    }

    /**
     * Only the package name is stored. The other fields of meta are ignored and are rebuilt from
     * PackageManager on the next read.
     */
    public static int setAutoStartComponentList(ComponentMeta meta) {
        data().putString(KEY_AUTO_START, meta.getComponentPkgName());
        return OK;
    }

    /** Restores every value above, except the boot application, to its default. */
    public static int recoveryDefaultPaream() {
        // The integer defaults are written as values, so their keys stay present. KEY_AUTO_START
        // is left as it is, as the test checks.
        setVolume(DEF_VOLUME);
        setVolumePlanStatus(0);
        setPowerPlanStatus(0);
        setEnableScreenLock(0);
        setEnableDviMode(0);
        setEnableScaleMode(0);
        // A null string removes the key, so the getters fall back to their defaults.
        data().putString(KEY_LCD_HDMI, null);
        data().putString(KEY_NTP, null);
        // Returns OK without waiting for the asynchronous writes.
        return OK;
    }
}
