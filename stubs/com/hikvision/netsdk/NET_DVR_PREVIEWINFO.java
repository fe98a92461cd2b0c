// Stand-in for the IP camera SDK, not the real one.
package com.hikvision.netsdk;

/**
 * Real play parameters: channel, stream type and blocking mode.
 */
public class NET_DVR_PREVIEWINFO {
    public int lChannel;
    public int dwStreamType;
    public int bBlocked;
}
