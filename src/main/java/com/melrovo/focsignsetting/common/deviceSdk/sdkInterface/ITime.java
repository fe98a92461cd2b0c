package com.melrovo.focsignsetting.common.deviceSdk.sdkInterface;

import com.melrovo.devsetting.NtpServer;

/**
 * NTP server access. The setter uses 0 for success and -1 for failure.
 */
public interface ITime {
    /**
     * 获取NTP服务器地址
     *
     * @return NTP服务器地址信息
     */
    NtpServer getNtpServer();
    /**
     * 设置NTP服务器地址
     *
     * @param ntpServer NTP服务器信息
     * @return 0 接口执行成功, -1 接口执行失败
     */
    int setNtpServer(NtpServer ntpServer);
}
