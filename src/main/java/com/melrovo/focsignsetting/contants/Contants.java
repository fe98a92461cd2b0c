/*
 * Key strings: data-store keys for the two bar flags, and a startup key.
 */
package com.melrovo.focsignsetting.contants;

public interface Contants {
    String NAVIGATION_BAR_ENABLE = "setting/int/navigation_bar_enable";
    String STATUS_BAR_ENABLE = "setting/int/status_bar_enable";

    String IS_START_UP = "persist.sys.set.startup";
}
