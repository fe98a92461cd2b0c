// Stand-in for the device SDK, not the real one.
package com.hikvision.dmb.util;

/**
 * Stand-in device utilities: availability and the 433 MHz remote binding, kept in memory.
 */
public class InfoUtilApi {
    /** Serial of a remote that is not bound. */
    public static final String UNBOUND_SERIAL =
            "0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 ";

    public static String ghzSerialNum;

    static {
        reset();
    }

    /** Puts the remote back to its start state (bound). */
    public static void reset() {
        ghzSerialNum = "0x12 0x34 0x56 0x78 0x9a 0xbc 0xde 0xf0 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 ";
    }

    public static boolean isAvailable() {
        return true;
    }

    public static String getGhzSerialNum() {
        return ghzSerialNum;
    }

    public static boolean clearGhzSerialNum() {
        ghzSerialNum = UNBOUND_SERIAL;
        return true;
    }
}
