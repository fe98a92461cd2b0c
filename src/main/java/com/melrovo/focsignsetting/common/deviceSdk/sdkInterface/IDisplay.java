/*
 * Declares the device's display operations: resolution, rotation, zoom, backlight, status and
 * navigation bars, and capability checks. Most features come as getter and setter pairs whose
 * setters return an int status, which the documented ones define as 0 for success and -1 for
 * failure. Capability queries return SUPPORT or UNSUPPORT strings rather than booleans.
 */
package com.melrovo.focsignsetting.common.deviceSdk.sdkInterface;

import com.melrovo.devsetting.LcdHdmiConfig;
import com.hikvision.dmb.AutoBackLightConfig;

import java.util.List;

public interface IDisplay {
    String getResolution();
    /**
     * Takes the same LcdHdmiConfig type the getter returns, so settings can be read, edited and
     * written back.
     */
    int setLedHdmiRes(LcdHdmiConfig config);
    LcdHdmiConfig getLedHdmiRes();
    String getAutoRes();
    List<String> getAutoResList();
    int setAutoRes(String autoRes);
    int getScreenRotate();
    int setScreenRotate(int rotate);
    int getScreenZoom();
    int setScreenZoom(int zoom);
    int getDviMode();
    int setEnableDviMode(int mode);
    int updateAutoBackLight(AutoBackLightConfig config);
    AutoBackLightConfig getAutoBackLight();
    int getScacleMode();
    int setEnableScacleMode(int mode);
    boolean isScreenBright();
    /**
     * Unlike the setters, these return nothing, so callers get no status from them.
     */
    void enableBacklight();
    void disableBacklight();
    String getProductType();
    boolean getStatusBarEnable();
    int setStatusBarEnable(boolean enable);
    boolean getNavigationBarEnable();
    int setNavigationBarEnable(boolean enable);

    /**
     * 设置背光亮度值
     *
     * @param backlight  亮度值
     * @return 0 接口执行成功, -1 接口执行失败
     */
    int setBacklightValue(int backlight);
    /**
     * 获取背光亮度值
     * @return 当前背光值, -1 接口执行失败
     */
    int getBacklightValue();
    /**
     * 查询是否定制区分本地回显和远程终端
     *
     * @return  SUPPORT(支持), UNSUPPORT(不支持)
     */
    String isSupportCostomizeDistinguish();
    /**
     * 查询产品是否支持hdmi输出
     *
     * @return  SUPPORT(支持), UNSUPPORT(不支持)
     */
    String isSupportHdmiOutput();
    /**
     * 查询产品是否支持背光调节
     *
     * @return  SUPPORT(支持), UNSUPPORT(不支持)
     */
    String isSupportBackLight();
    /**
     * 查询产品是否支持环境光
     *
     * @return  SUPPORT(支持), UNSUPPORT(不支持)
     */
    String isSupportLightSensor();
}
