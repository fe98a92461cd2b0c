/*
 * Plain bean for the NTP settings that TerminalConfigApi serialises to JSON and reads back. Both
 * ipAddress and host are kept whatever the addressing type, so switching the type keeps the other
 * value stored. Its own fields start at Java defaults (disabled, null strings, zero port and
 * interval); the defaults a device sees come from TerminalConfigApi.getNtpServer when nothing is
 * stored.
 */
package com.melrovo.devsetting;

/**
 * NTP server settings. addressingFormatType is "ipaddress" (ipAddress is used) or "hostname"
 * (host is used); synchronizeInterval is in minutes.
 */
public class NtpServer {
    private boolean enable;
    private String addressingFormatType;
    private String ipAddress;
    private String host;
    private int portNo;
    private int synchronizeInterval;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getAddressingFormatType() {
        return addressingFormatType;
    }

    public void setAddressingFormatType(String addressingFormatType) {
        this.addressingFormatType = addressingFormatType;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPortNo() {
        return portNo;
    }

    public void setPortNo(int portNo) {
        this.portNo = portNo;
    }

    public int getSynchronizeInterval() {
        return synchronizeInterval;
    }

    public void setSynchronizeInterval(int synchronizeInterval) {
        this.synchronizeInterval = synchronizeInterval;
    }
}
