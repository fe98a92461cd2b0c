// Stand-in for the IP camera SDK, not the real one.
package com.hikvision.netsdk;

/**
 * Device info filled by a login: analog and IP channel counts and start channels.
 */
public class NET_DVR_DEVICEINFO_V30 {
    public byte byChanNum;
    public byte byStartChan;
    public byte byIPChanNum;
    public byte byStartDChan;
    public byte byHighDChanNum;
}
