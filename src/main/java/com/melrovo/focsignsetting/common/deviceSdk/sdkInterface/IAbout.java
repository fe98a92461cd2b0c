/*
 * Declares a component-list query and an ERR_API error value of -1.
 */
package com.melrovo.focsignsetting.common.deviceSdk.sdkInterface;

import com.melrovo.devsetting.ComponentMeta;

import java.util.List;

public interface IAbout {
    int ERR_API = -1;

    List<ComponentMeta> getComponentList();
}
