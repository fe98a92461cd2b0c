package com.melrovo.focsignsetting.common.deviceSdk.sdkInterface;

/**
 * Power-plan status is a switch: 0 means off and 1 means on. reboot returns nothing.
 */
public interface ISwitch {
    /**
     * 设置pos机开关策略
     * @param status 开关策略 0:不开启 1:开启
     * @return -1 接口失败; 0 成功
     */
    int setPowerPlanStatus(int status);

    /**
     * 获取pos机开关策略
     * @return status 开关策略 0:不开启 1：开启
     */
    int getPowerPlanStatus();

    /**
     * 重启设备
     */
    void reboot();
}
