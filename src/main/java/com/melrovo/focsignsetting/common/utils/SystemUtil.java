/*
 * Reaches SystemProperties by reflection, because that class is not in the public SDK, and looks
 * the method up again on every call. Any failure, for example on a runtime without the class, is
 * logged and swallowed.
 */
package com.melrovo.focsignsetting.common.utils;

import com.melrovo.log.Logger;

import java.lang.reflect.Method;

/**
 * Reads and writes Android system properties through the hidden android.os.SystemProperties.
 */
public class SystemUtil {

    private static final Logger LOGGER = Logger.getLogger("FocsignSettings", "SystemUtil");

    public static boolean getProperty(String key, boolean defaultValue) {
        try {
            Method m = Class.forName("android.os.SystemProperties")
                    .getMethod("getBoolean", String.class, boolean.class);
            return (Boolean) m.invoke(null, key, defaultValue);
        } catch (Exception e) {
            LOGGER.e("get property failed: " + key);
            // A caller cannot tell this failure from a stored value that equals defaultValue.
            return defaultValue;
        }
    }

    public static void setProperty(String key, String value) {
        try {
            Class.forName("android.os.SystemProperties")
                    .getMethod("set", String.class, String.class).invoke(null, key, value);
        } catch (Exception e) {
            // setProperty returns nothing, so a failed write shows only in the log.
            LOGGER.e("set property failed: " + key);
        }
    }
}
