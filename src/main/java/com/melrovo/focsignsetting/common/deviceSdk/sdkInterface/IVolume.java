package com.melrovo.focsignsetting.common.deviceSdk.sdkInterface;

/**
 * Volume settings. Plan status is a switch: 0 means off and 1 means on.
 */
public interface IVolume {
    int getVolume();
    int setVolume(int volumeValue);
    int getVolumeMode();
    int setVolumeMode(int mode);
    /**
     * 设置音量计划策略
     * @param status 开关策略 0:不开启 1:开启
     * @return -1 接口失败; 0 成功
     */
    int setVolumePlanStatus(int status);
    /**
     * 获取音量计划策略
     * @return status 开关策略 0:不开启 1：开启
     */
    int getVolumePlanStatus();

    /**
     * 查询是否支持hdmi输出音频
     *
     * @return  SUPPORT(支持), UNSUPPORT(不支持)
     */
    String isSupportHdmiAudioOutput();
}
