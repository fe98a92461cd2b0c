package com.melrovo.devsetting;

/**
 * An installed application: label, package name, version name and whether it is the one
 * started at boot (1) or not (0).
 */
public class ComponentMeta {
    private String componentName;
    private String componentPkgName;
    private String componentVersion;
    private int isEnableAutoStart;

    public ComponentMeta(String name, String pkgName, String version) {
        componentName = name;
        componentPkgName = pkgName;
        componentVersion = version;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getComponentPkgName() {
        return componentPkgName;
    }

    public String getComponentVersion() {
        return componentVersion;
    }

    public int getIsEnableAutoStart() {
        return isEnableAutoStart;
    }

    public void setIsEnableAutoStart(int isEnableAutoStart) {
        this.isEnableAutoStart = isEnableAutoStart;
    }
}
