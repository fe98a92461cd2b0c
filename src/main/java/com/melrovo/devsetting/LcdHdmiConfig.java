/*
 * Plain bean holding the output mode and custom size that TerminalConfigApi stores as JSON.
 * fastjson names the stored keys after the getters (led_mode_switch, led_x, led_y), so renaming a
 * getter changes the key, and values already stored would then load as 0.
 */
package com.melrovo.devsetting;

/**
 * LCD/HDMI output config: led_mode_switch 0 auto or 1 custom, and the custom width and height.
 */
public class LcdHdmiConfig {
    private int led_mode_switch;
    private int led_x;
    private int led_y;

    public int getLed_mode_switch() {
        return led_mode_switch;
    }

    public void setLed_mode_switch(int led_mode_switch) {
        this.led_mode_switch = led_mode_switch;
    }

    public int getLed_x() {
        return led_x;
    }

    public void setLed_x(int led_x) {
        this.led_x = led_x;
    }

    public int getLed_y() {
        return led_y;
    }

    public void setLed_y(int led_y) {
        this.led_y = led_y;
    }

    @Override
    public String toString() {
        return "LcdHdmiConfig{led_mode_switch=" + led_mode_switch
                + ", led_x=" + led_x + ", led_y=" + led_y + '}';
    }
}
