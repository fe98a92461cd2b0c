// Stand-in for the IP camera SDK, not the real one.
package com.hikvision.netsdk;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in camera SDK: logins and real plays kept in memory. A real play sends one system
 * header to its callback and no further data.
 */
public class HCNetSDK {
    /** Data type of the stream's system header. */
    public static final int NET_DVR_SYSHEAD = 1;

    private static final HCNetSDK INSTANCE = new HCNetSDK();

    private static final Set<Integer> sUsers = new HashSet<>();
    private static int sNextUser = 0;
    private static int sNextPlay = 0;
    private static int sLastError = 0;

    public static HCNetSDK getInstance() {
        return INSTANCE;
    }

    public boolean NET_DVR_Init() {
        return true;
    }

    /** Succeeds for a non-empty address and user; fills one analog channel from 1. */
    public synchronized int NET_DVR_Login_V30(String ip, int port, String user, String password,
                                              NET_DVR_DEVICEINFO_V30 info) {
        if (ip == null || ip.isEmpty() || user == null || user.isEmpty()) {
            sLastError = 1;
            return -1;
        }
        info.byChanNum = 1;
        info.byStartChan = 1;
        int id = sNextUser++;
        sUsers.add(id);
        sLastError = 0;
        return id;
    }

    public synchronized int NET_DVR_RealPlay_V40(int userId, NET_DVR_PREVIEWINFO info,
                                                 RealPlayCallBack cb) {
        if (!sUsers.contains(userId)) {
            sLastError = 2;
            return -1;
        }
        int handle = sNextPlay++;
        sLastError = 0;
        if (cb != null) {
            cb.fRealDataCallBack(handle, NET_DVR_SYSHEAD, new byte[40], 40);
        }
        return handle;
    }

    public boolean NET_DVR_StopRealPlay(int handle) {
        return handle >= 0;
    }

    public synchronized boolean NET_DVR_Logout_V30(int userId) {
        return sUsers.remove(userId);
    }

    public int NET_DVR_GetLastError() {
        return sLastError;
    }
}
