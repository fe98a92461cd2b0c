/*
 * Declares remote-control calls: a boolean serial-number clear and two string-valued queries.
 */
package com.melrovo.focsignsetting.common.deviceSdk.sdkInterface;

public interface IRemoteControl {
    boolean clearGhzSerialNum();
    String isSupport433Remoter();
    String getGhzStatus();
}
