/*
 * Holds the data for one component entry: a number, an icon bitmap, a display name and a version
 * string. The constructor sets all four at once, and each can then be read or replaced through its
 * own getter and setter. No value is checked, so a null icon, name or version is stored exactly as
 * given and returned unchanged.
 */
package com.melrovo.focsignsetting.entity;

import android.graphics.Bitmap;

/**
 * 通用组件子项实体
 */

public class ComponentItem {

    private int componentNumber;

    private Bitmap componentIcon;

    private String componentName;

    private String componentVersion;

    /**
     * 赋值
     */

    public ComponentItem(int componentNumber, Bitmap bitmap, String componentName, String componentVersion){
        this.componentNumber = componentNumber;
        this.componentIcon = bitmap;
        this.componentName = componentName;
        this.componentVersion = componentVersion;
    }

    public Bitmap getComponentIcon(){
        return componentIcon;
    }
    public void setComponentIcon(Bitmap componentIcon){
        this.componentIcon = componentIcon;
    }

    public int getComponentNumber(){
        return componentNumber;
    }
    public void setComponentNumber(int componentNumber){
        this.componentNumber = componentNumber;
    }

    public String getComponentName(){
        return componentName;
    }
    public void setComponentName(String componentName){
        this.componentName = componentName;
    }


    public String getComponentVersion(){
        return componentVersion;
    }
    public void setComponentVersion(String componentVersion){
        this.componentVersion = componentVersion;
    }

}
