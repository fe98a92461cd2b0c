package com.melrovo.focsignsetting.entity;

/**
 * A list row: a name and an icon resource.
 */
public class ListItem {

    private String name;
    private int icon;

    public ListItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
