/*
 * Exposes the device settings operations declared by SDKApi by forwarding each one to a static
 * call on the vendor SDK classes: display, capability, SADP, system and utility info, terminal
 * configuration and terminal control. Every forwarding method wraps its call in a try/catch and
 * returns a fixed fallback when the call throws: -1 for int results, false for booleans, "" for
 * strings, null for config objects and an empty list for lists. Failures are logged through LOGGER
 * or printed as a stack trace and are never rethrown. The methods keep no state between calls
 * apart from the shared logger, and this code imposes no call order.
 */
package com.melrovo.focsignsetting.common.deviceSdk;

import com.melrovo.devsetting.ComponentMeta;
import com.melrovo.devsetting.LcdHdmiConfig;
import com.melrovo.devsetting.NtpServer;
import com.melrovo.devsetting.api.TerminalConfigApi;
import com.melrovo.devsetting.control.TermControlManager;
import com.melrovo.log.Logger;
import com.hikvision.dmb.AutoBackLightConfig;
import com.hikvision.dmb.capability.InfoCapabilityApi;
import com.hikvision.dmb.display.InfoDisplayApi;
import com.hikvision.dmb.sadp.InfoSadpApi;
import com.hikvision.dmb.system.InfoSystemApi;
import com.hikvision.dmb.util.InfoUtilApi;

import java.util.ArrayList;
import java.util.List;

/**
 * sdk调用接口的实现类
 */

class SDKImpl extends SDKApi {
    /**
     * Shared by every method that reports failures through the app log, tagged with the
     * "FocsignSettings" app name and the "SDKImpl" class name; the other methods print the stack
     * trace instead.
     */
    private static final Logger LOGGER = Logger.getLogger("FocsignSettings", "SDKImpl");


    @Override
    public List<ComponentMeta> getComponentList() {
        // The empty list is the result only when the SDK call throws; if the call returns
        // normally, its result replaces the list even when that result is null.
        List<ComponentMeta> list = new ArrayList<>();
        try {
            list = TerminalConfigApi.getComponentList();
        } catch (Exception e) {
            // Only this method logs the exception itself rather than a fixed message, so the cause
            // text reaches the log.
            LOGGER.e("getComponentList error：" + e);
        }
        return list;
    }

    @Override
    public int getBacklightValue() {
        // -1 is returned only when the SDK throws; any value the SDK returns, including its own
        // error codes, passes through unchanged.
        int r = -1;
        try {
            r = InfoDisplayApi.getBacklightValue();
        } catch (Exception e) {
            LOGGER.e("getBacklightValue error!");
        }
        return r;
    }

    @Override
    public int setBacklightValue(int value) {
        int r = -1;
        try {
            // The value goes to the SDK without any range check, so out-of-range handling is left
            // to InfoDisplayApi.
            r = InfoDisplayApi.setBacklightValue(value);
        } catch (Exception e) {
            LOGGER.e("setBacklightValue error!");
        }
        return r;
    }

    @Override
    public void disableBacklight() {
        try {
            // A void call, so a failure is visible only in the log and the caller cannot detect
            // it.
            InfoDisplayApi.disableBacklight();
        } catch (Exception e) {
            LOGGER.e("disableBacklight error!");
        }
    }

    @Override
    public void enableBacklight() {
        try {
            // Works like disableBacklight: no result, and failures are only logged.
            InfoDisplayApi.enableBacklight();
        } catch (Exception e) {
            LOGGER.e("enableBacklight error!");
        }
    }

    @Override
    public int getScreenRotate() {
        // -1 is the fallback when reading the rotation throws; otherwise the SDK's value is
        // returned as is.
        int r = -1;
        try {
            r = InfoDisplayApi.getScreenRotate();
        } catch (Exception e) {
            LOGGER.e("getScreenRotate error!");
        }
        return r;
    }

    @Override
    public int setScreenRotate(int rotate) {
        int r = -1;
        try {
            // The rotation value is forwarded unchecked, and the SDK's result code is returned, or
            // -1 if the call throws.
            r = InfoDisplayApi.setScreenRotate(rotate);
        } catch (Exception e) {
            LOGGER.e("setBacklightValue error!");
        }
        return r;
    }

    @Override
    public String isSupportLightSensor() {

        // Capability checks return the SDK's string as is, or "" if the call throws, so callers
        // must treat "" as an unknown capability.
        String str = "";
        try {
            str = InfoCapabilityApi.isSupportLightSensor();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }


    @Override
    public String isSupportBackLight() {
        // Reads the backlight-adjust capability from InfoCapabilityApi; "" means the query threw.
        String str = "";
        try {
            str = InfoCapabilityApi.isSupportBacklightAdjust();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }


    @Override
    public String getAutoRes() {
        // Reads the same InfoDisplayApi.getResolution value as getResolution below; only the
        // failure handling differs, with a stack trace here instead of a log line.
        String str = "";
        try {
            str = InfoDisplayApi.getResolution();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    @Override
    public int setAutoRes(String resolution) {
        int r = -1;
        try {
            // The resolution string is passed to the SDK without validation; getAutoResList
            // returns the values the SDK offers.
            r = InfoDisplayApi.setAutoRes(resolution);
        } catch (Exception e) {
            LOGGER.e("updateAutoBackLight error!");
        }
        return r;
    }

    @Override
    public int updateAutoBackLight(AutoBackLightConfig config) {
        // The whole config object is forwarded; the SDK's int result is returned, or -1 if the
        // call throws.
        int r = -1;
        try {
            r = InfoDisplayApi.updateAutoBackLight(config);
        } catch (Exception e) {
            LOGGER.e("updateAutoBackLight error!");
        }
        return r;
    }

    @Override
    public AutoBackLightConfig getAutoBackLight() {
        // null is returned when the read throws, so callers must null-check before reading fields.
        AutoBackLightConfig r = null;
        try {
            r = InfoDisplayApi.getAutoBackLight();
        } catch (Exception e) {
            LOGGER.e("getAutoBackLight error!");
        }
        return r;
    }

    @Override
    public boolean isScreenBright() {
        // A failed query reports false, which callers cannot tell apart from a screen that is
        // actually off.
        boolean r = false;
        try {
            r = InfoDisplayApi.isScreenBright();
        } catch (Exception e) {
            LOGGER.e("isScreenBright error!");
        }
        return r;
    }
/////////////////////////////////HDMI OUTPUT////////////////////////////////////////////////////

    //Set & Get display resolution.   SDK=InfoDisplayApi
    @Override
    public String getResolution() {
        // "" is the fallback when the resolution read throws.
        String r = "";
        try {
            r = InfoDisplayApi.getResolution();
        } catch (Exception e) {
            LOGGER.e("getResolution error!");
        }
        return r;
    }

    @Override
    public int setLedHdmiRes(LcdHdmiConfig value) {
        int r = -1;
        try {
            // Writes the LED/HDMI output config through TerminalConfigApi rather than
            // InfoDisplayApi, and returns its int result or -1.
            r = TerminalConfigApi.setLedHdmiRes(value);
        } catch (Exception e) {
            LOGGER.e("setLedHdmiRes error!");
        }
        return r;
    }

    @Override
    public LcdHdmiConfig getLedHdmiRes() {
        // null on failure, paired with setLedHdmiRes.
        LcdHdmiConfig r = null;
        try {
            r = TerminalConfigApi.getLedHdmiRes();
        } catch (Exception e) {
            LOGGER.e("getLedHdmiRes error!");
        }
        return r;
    }

    @Override
    public boolean getStatusBarEnable() {
        // Status bar visibility; false is both the fallback and a valid answer.
        boolean r = false;
        try {
            r = InfoDisplayApi.getStatusBarEnable();
        } catch (Exception e) {
            LOGGER.e("getStatusBarEnable error!");
        }
        return r;
    }

    @Override
    public int setStatusBarEnable(boolean value) {
        // Returns the SDK's int result for the visibility change, or -1 if the call throws.
        int r = -1;
        try {
            r = InfoDisplayApi.setStatusBarEnable(value);
        } catch (Exception e) {
            LOGGER.e("setStatusBarEnable error!");
        }
        return r;
    }

    @Override
    public boolean getNavigationBarEnable() {
        // Navigation bar visibility; false on failure, as with the status bar.
        boolean r = false;
        try {
            r = InfoDisplayApi.getNavigationBarEnable();
        } catch (Exception e) {
            LOGGER.e("getStatusBarEnable error!");
        }
        return r;
    }

    @Override
    public int setNavigationBarEnable(boolean value) {
        int r = -1;
        try {
            // Forwards the flag and returns the SDK's result, or -1 if the call throws.
            r = InfoDisplayApi.setNavigationBarEnable(value);
        } catch (Exception e) {
            LOGGER.e("setNavigationBarEnable error!");
        }
        return r;
    }

    @Override
    public int getDviMode() {
        // The HDMI/DVI mode as an int from TerminalConfigApi, with -1 when the read throws.
        int i = -1;
        try {
            i = TerminalConfigApi.getDviMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * 设置HDMI/DVI 切换模式
     */
    @Override
    public int setEnableDviMode(int value) {
        int r = -1;
        try {
            // The mode value is forwarded unchecked; the return is the SDK's code or -1.
            r = TerminalConfigApi.setEnableDviMode(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    @Override
    public int getScacleMode() {
        // Reads TerminalConfigApi.getScaleMode and returns it unchanged, or -1 if the read throws.
        int r = -1;
        try {
            r = TerminalConfigApi.getScaleMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    @Override
    public int setEnableScacleMode(int value) {
        int r = -1;
        try {
            // Forwards to TerminalConfigApi.setEnableScaleMode and returns its result, or -1 if
            // the call throws.
            r = TerminalConfigApi.setEnableScaleMode(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    @Override
    public String isSupportCostomizeDistinguish() {
        // Backed by the SDK's HDMI resolution-set capability query; "" if it throws.
        String str = "";
        try {
            str = InfoCapabilityApi.isSupportHdmiResSet();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    @Override
    public String getProductType() {
        // The product type string from InfoCapabilityApi, or "" when the query throws.
        String typeString = "";
        try {
            typeString = InfoCapabilityApi.getProductType();
        } catch (Exception e) {
            LOGGER.e("getProductType error!");
        }
        return typeString;
    }

    @Override
    public int getScreenZoom() {
        // Zoom read from InfoDisplayApi, or -1 when the read throws.
        int i = -1;
        try {
            i = InfoDisplayApi.getScreenZoom();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    @Override
    public int setScreenZoom(int zoom) {
        int r = -1;
        try {
            // The zoom value is passed through unchecked; the return is the SDK code or -1.
            r = InfoDisplayApi.setScreenZoom(zoom);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }


    @Override
    public String isSupportHdmiOutput() {
        String str = "";
        try {
            // Answers from the HDMI video-output capability query; "" if it throws.
            str = InfoCapabilityApi.isSupportHdmiVideoOutput();
        } catch (Exception e) {
            LOGGER.e("isSupportHdmiInput error!");
        }
        return str;
    }

    @Override
    public List<String> getAutoResList() {
        // Candidate resolutions for setAutoRes; the empty list is returned only when the SDK
        // throws.
        List<String> list = new ArrayList<>();

        try {
            list = InfoDisplayApi.getAutoResList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    @Override
    public String getGhzStatus() {
        String str = "";
        try {
            // Returns the serial number string from InfoUtilApi, or "" when the read throws.
            str = InfoUtilApi.getGhzSerialNum();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    @Override
    public boolean clearGhzSerialNum() {
        boolean r = false;
        try {
            // Returns the SDK's boolean; false covers both a refused clear and a thrown exception.
            r = InfoUtilApi.clearGhzSerialNum();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return r;
    }

    @Override
    public String isSupport433Remoter() {
        // The 433 remoter capability string, or "" on failure.
        String str = "";
        try {
            str = InfoCapabilityApi.isSupport433Remoter();
        } catch (Exception e) {
            LOGGER.e("isSupportVGAInput error!");
        }
        return str;
    }

    @Override
    public int getPowerPlanStatus() {
        // Power plan state as an int from TerminalConfigApi, with -1 when the read throws.
        int i = -1;
        try {
            i = TerminalConfigApi.getPowerPlanStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    @Override
    public boolean isStartUp() {
        return false;
    }

    @Override
    public int setIsStartUp(boolean status) {
        return -1;
    }

    @Override
    public int setPowerPlanStatus(int status) {
        int r = -1;
        try {
            // Forwards the status unchanged and returns TerminalConfigApi's result, or -1 if the
            // call throws.
            r = TerminalConfigApi.setPowerPlanStatus(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }



    @Override
    public void reboot() {
        try {
            // Goes through the TermControlManager singleton; if the reboot call throws, execution
            // returns to the caller after logging.
            TermControlManager.getInstance().reboot();
        } catch (Exception e) {
            LOGGER.e("reboot error!");
        }
    }

    @Override
    public int getEnableScreenLock() {
        // Screen lock setting as an int, or -1 when the read throws.
        int i = -1;
        try {
            i = TerminalConfigApi.getEnableScreenLock();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }


    @Override
    public int setEnableScreenLock(int value) {
        int r = -1;
        try {
            // Forwards the lock value and returns the SDK's result code, or -1 if the call throws.
            r = TerminalConfigApi.setEnableScreenLock(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }
////////////////////////////////////SADP/////////////////////////////////////////


    @Override
    public int passwordVerifiers(String password) {
        int r = -1;
        try {
            // The password goes to the SDK as given; the int verdict comes from InfoSadpApi, or -1
            // if the call throws.
            r = InfoSadpApi.passwordVerifiers(password);
        } catch (Exception e) {
            LOGGER.e("passwordVerifiers error!");
        }
        return r;
    }

    @Override
    public boolean isOnline() {
        // Online state from SADP; false when the query throws.
        boolean b = false;
        try {
            b = InfoSadpApi.isOnline();
        } catch (Exception e) {
            LOGGER.e("isOnline error!");
        }
        return b;
    }

    @Override
    public boolean isActivate() {
        // Activation state; false when the query throws, so a failure reads as not activated.
        boolean b = false;
        try {
            b = InfoSadpApi.isActivate();
        } catch (Exception e) {
            LOGGER.e("isActivate error!");
        }
        return b;
    }

    @Override
    public int startSadp(String jsonParams) {
        int r = -1;
        try {
            // The JSON string is forwarded unparsed, so its format is defined by InfoSadpApi.
            r = InfoSadpApi.startSadp(jsonParams);
        } catch (Exception e) {
            LOGGER.e("startSadp error!");
        }
        return r;
    }

    @Override
    public void stopSadp() {
        try {
            // Stops SADP; failures are logged only.
            InfoSadpApi.stopSadp();
        } catch (Exception e) {
            LOGGER.e("stopSadp error!");
        }
    }

    @Override
    public int modifyPassword(String password) {
        int r = -1;
        try {
            // Returns the SDK's result for the password change, or -1 if the call throws.
            r = InfoSadpApi.modifyPassword(password);
        } catch (Exception e) {
            LOGGER.e("modifyPassword error!");
        }
        return r;
    }

    @Override
    public boolean recovery() {
        boolean r = false;
        try {
            // Returns the SDK's boolean for recovery, with false on exception.
            r = InfoSadpApi.recovery();
        } catch (Exception e) {
            LOGGER.e("recovery error!");
        }
        return r;
    }

    @Override
    public String getPassword() {
        String r = "";
        try {
            // "" is returned when reading the password throws.
            r = InfoSadpApi.getPassword();
        } catch (Exception e) {
            LOGGER.e("getPassword error!");
        }
        return r;
    }

    @Override
    public int setSadpEnable(String path, boolean enable) {
        int r = -1;
        try {
            // Both the path and the flag are forwarded unchanged.
            r = InfoSadpApi.setSadpEnable(path, enable);
        } catch (Exception e) {
            LOGGER.e("setSadpEnable error!");
        }
        return r;
    }

    @Override
    public int getSadpEnable() {
        int r = -1;
        try {
            // SADP enable state as an int, or -1 when the read throws.
            r = InfoSadpApi.getSadpEnable();
        } catch (Exception e) {
            LOGGER.e("getSadpEnable error!");
        }
        return r;
    }
////////////////////////////////////system/////////////////////////////////////////

    @Override
    public int getAdbStatus() {
        int r = -1;
        try {
            // ADB state as an int from InfoSystemApi, or -1 when the read throws.
            r = InfoSystemApi.getAdbStatus();
        } catch (Exception e) {
            LOGGER.e("getAdbStatus error!");
        }
        return r;
    }

    @Override
    public void openAdb() {
        try {
            // Like closeAdb below, gives the caller no result; success is not reported back.
            InfoSystemApi.openAdb();
        } catch (Exception e) {
            LOGGER.e("openAdb error!");
        }
    }

    @Override
    public void closeAdb() {
        try {
            InfoSystemApi.closeAdb();
        } catch (Exception e) {
            LOGGER.e("closeAdb error!");
        }
    }

    @Override
    public int execCommand(String command) {
        // The command string goes to InfoSystemApi unchanged; its int result, or -1 on exception,
        // is returned.
        int r = -1;
        try {
            r = InfoSystemApi.execCommand(command);
            LOGGER.e("exe command");
        } catch (Exception e) {
            LOGGER.e("execCommand error!");
        }
        return r;
    }

    @Override
    public int isServiceOn() {
        // Starts at -1 so that a thrown exception later falls through to the default branch of the
        // switch.
        int r = -1;
        try {
            r = TerminalConfigApi.isConfigServiceAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * 返回结果：<p>
         * 可以使用：		1 <p>
         * 不可以使用：	0<p>
         * 错误码3000：	-1<p>
         * 服务未启动：	-2<p>
         */

        switch (r) {
            // Raw 0 from the config service maps to 1, usable.
            case 0:
                r = 1;
                break;
            // Raw 3000 maps to -1.
            case 3000:
                r = -1;
                break;
            // Raw 3010 maps to 0, not usable.
            case 3010:
                r = 0;
                break;
            // Any other raw value maps to -2, including the initial -1 left by an exception; for
            // example, a throw gives r = -1, which reaches this branch and returns -2.
            default:
                r = -2;
                break;
        }
        return r;
    }

    @Override
    public List<ComponentMeta> getStartUp() {

        // Auto-start components; the empty list is kept only if the SDK throws.
        List<ComponentMeta> componentList = new ArrayList<>();

        try {
            componentList = TerminalConfigApi.getAutoStartComponentList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return componentList;
    }

    @Override
    public int setStartUp(ComponentMeta value) {
        int r = -1;

        try {
            // Sends a single ComponentMeta to setAutoStartComponentList and returns the SDK's
            // result, or -1 if the call throws.
            r = TerminalConfigApi.setAutoStartComponentList(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    @Override
    public String getMotherBoardType() {

        // Motherboard type from InfoSystemApi, or "" when the read throws.
        String result = "";

        try {
            result = InfoSystemApi.getMotherboardType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int recoveryDefaultParam() {
        int r = -1;

        try {
            // Restores default parameters through TerminalConfigApi and returns its code, or -1 on
            // exception.
            r = TerminalConfigApi.recoveryDefaultPaream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    @Override
    public NtpServer getNtpServer() {
        // null when the NTP read throws, so callers must null-check.
        NtpServer r = null;
        try {
            r = TerminalConfigApi.getNtpServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    @Override
    public int setNtpServer(NtpServer ntpServer) {
        int r = -1;
        try {
            // The NtpServer object is forwarded unchanged, and the SDK's code or -1 is returned.
            r = TerminalConfigApi.setNtpServer(ntpServer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    @Override
    public int getVolumePlanStatus() {
        // Volume plan state from TerminalConfigApi, or -1 when the read throws.
        int i = -1;
        try {
            i = TerminalConfigApi.getVolumePlanStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    @Override
    public int setVolumePlanStatus(int status) {
        int r = -1;
        try {
            // Forwards the status and returns the SDK's result or -1.
            r = TerminalConfigApi.setVolumePlanStatus(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    @Override
    public int getVolumeMode() {
        int i = -1;
        try {
            // Audio output mode from InfoSystemApi, or -1 when the read throws.
            i = InfoSystemApi.getAudioOutputMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    @Override
    public int setVolumeMode(int mode) {
        int r = -1;
        try {
            // The mode is forwarded unchecked; the return is the SDK code or -1.
            r = InfoSystemApi.setAudioOutputMode(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    @Override
    public int getVolume() {
        int i = -1;
        try {
            // Volume comes from TerminalConfigApi, while the audio output mode above comes from
            // InfoSystemApi.
            i = TerminalConfigApi.getVolume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    @Override
    public int setVolume(int volume) {
        int r = -1;
        try {
            // The volume value is passed unchecked, so range limits are left to the SDK.
            r = TerminalConfigApi.setVolume(volume);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    @Override
    public String isSupportHdmiAudioOutput() {
        String str = "";
        try {
            // HDMI audio output capability string, or "" when the query throws.
            str = InfoCapabilityApi.isSupportHdmiAudioOutput();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
