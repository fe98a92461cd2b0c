// Stand-in for the device SDK, not the real one.
package com.hikvision.dmb.capability;

/**
 * Stand-in device capabilities: "1" supported, "0" not. Starts supporting everything.
 */
public class InfoCapabilityApi {
    public static String lightSensor = "1";
    public static String backlightAdjust = "1";
    public static String hdmiResSet = "1";
    public static String hdmiVideoOutput = "1";
    public static String hdmiAudioOutput = "1";
    public static String remoter433 = "1";
    public static String productType = "2";

    public static String isSupportLightSensor() {
        return lightSensor;
    }

    public static String isSupportBacklightAdjust() {
        return backlightAdjust;
    }

    public static String isSupportHdmiResSet() {
        return hdmiResSet;
    }

    public static String isSupportHdmiVideoOutput() {
        return hdmiVideoOutput;
    }

    public static String isSupportHdmiAudioOutput() {
        return hdmiAudioOutput;
    }

    public static String isSupport433Remoter() {
        return remoter433;
    }

    public static String getProductType() {
        return productType;
    }
}
