/*
 * Holds the connection parameters of one camera and is Serializable, so it can be passed as a
 * single object. Every field is set in the constructor except the login id, which changes only
 * through setiLogId.
 */
package com.melrovo.focsignsetting.ipc;

import java.io.Serializable;

/**
 * Connection data of an IP camera, plus the login id once logged in.
 */
public class IPCInfo implements Serializable {

    private String ipAddr;
    private int port;
    private int channel;
    private String username;
    private String password;
    private int streamType;
    /**
     * Stays -1 until setiLogId is called, so -1 means no login id has been stored.
     */
    private int iLogId = -1;

    public IPCInfo(String ipAddr, int port, int channel, String username, String password,
                   int streamType) {
        this.ipAddr = ipAddr;
        this.port = port;
        this.channel = channel;
        this.username = username;
        this.password = password;
        this.streamType = streamType;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public int getPort() {
        return port;
    }

    public int getChannel() {
        return channel;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public int getStreamType() {
        return streamType;
    }

    public int getiLogId() {
        return iLogId;
    }

    public void setiLogId(int iLogId) {
        this.iLogId = iLogId;
    }

    /**
     * The password is left out of this string, so logging an IPCInfo does not print it.
     */
    @Override
    public String toString() {
        return "IPCInfo{ip=" + ipAddr + ", port=" + port + ", channel=" + channel
                + ", user=" + username + ", streamType=" + streamType + ", logId=" + iLogId + "}";
    }
}
