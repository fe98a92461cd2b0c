package com.melrovo.focsignsetting.common.deviceSdk.sdkInterface;

import com.melrovo.devsetting.ComponentMeta;

import java.util.List;

/**
 * System settings. Most calls return an int status. isOnline, isActivate, isStartUp and recovery
 * answer with booleans instead.
 */
public interface ISystem {
    String getPassword();
    int getEnableScreenLock();
    int setEnableScreenLock(int enable);
    int modifyPassword(String newPassword);
    int passwordVerifiers(String password);
    int execCommand(String cmd);
    int getSadpEnable();
    /**
     * The SADP calls take a password string as their first argument.
     */
    int setSadpEnable(String pass, boolean enable);
    int startSadp(String pass);

    /**
     * Returns nothing, so a failed stop cannot be detected here.
     */
    void stopSadp();
    boolean isOnline();
    String getMotherBoardType();
    boolean isActivate();
    boolean isStartUp();

    /**
     * 设置是否开机自启动
     *
     * @param isStartUp 是否开机自启动
     * @return 0 接口执行成功, -1 接口执行失败
     */
    int setIsStartUp(boolean isStartUp);
    /**
     * 恢复默认参数
     * @return 0 接口执行成功, -1 接口执行失败
     */
    int recoveryDefaultParam();
    /**
     * 获取自启动设置
     * @return 自启动设置的应用列表
     */
    List<ComponentMeta> getStartUp();
    /**
     * 设置自启动策略
     * @return -1 接口失败; 0 成功
     */
    int setStartUp(ComponentMeta list);
    /**
     * 打开adb权限
     */
    void openAdb();
    /**
     * 关闭adb权限
     */
    void closeAdb();
    /**
     * 查询adb开关状态
     * @return 1：打开，0：关闭
     */
    int getAdbStatus();
    /**
     * 实现手机遥控功能
     */
    int isServiceOn();
    /**
     * 恢复出厂设置
     * @return true 成功 false 失败
     */
    boolean recovery();
}
