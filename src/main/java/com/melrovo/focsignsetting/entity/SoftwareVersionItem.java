/*
 * Holds one row of a software version list. The name is fixed at construction, while
 * setSoftwareVersion lets the same row object take a new version in place.
 */
package com.melrovo.focsignsetting.entity;

/**
 * A row of the software version list: a name and its version.
 */
public class SoftwareVersionItem {

    private String softwareName;
    private String softwareVersion;

    public SoftwareVersionItem(String softwareName, String softwareVersion) {
        this.softwareName = softwareName;
        this.softwareVersion = softwareVersion;
    }

    public String getSoftwareName() {
        return softwareName;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }
}
