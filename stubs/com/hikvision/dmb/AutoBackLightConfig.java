// Stand-in for the device SDK, not the real one.
package com.hikvision.dmb;

/**
 * Auto backlight setting: whether the light sensor drives the backlight, and its level.
 */
public class AutoBackLightConfig {
    public boolean mode;
    public int level;

    public AutoBackLightConfig() {
    }

    public AutoBackLightConfig(boolean mode, int level) {
        this.mode = mode;
        this.level = level;
    }
}
