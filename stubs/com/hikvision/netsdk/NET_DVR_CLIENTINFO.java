// Stand-in for the IP camera SDK, not the real one.
package com.hikvision.netsdk;

/**
 * Preview client parameters.
 */
public class NET_DVR_CLIENTINFO {
    public int lChannel;
    public int lLinkMode;
}
