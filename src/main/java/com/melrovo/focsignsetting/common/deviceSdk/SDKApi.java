/*
 * Hands the settings code one shared device-SDK object, chosen on the first getApi call: SDKImpl
 * when InfoUtilApi.isAvailable is true, otherwise DefaultImpl, and that choice holds for the rest
 * of the process.
 */
package com.melrovo.focsignsetting.common.deviceSdk;

import com.melrovo.focsignsetting.common.deviceSdk.sdkInterface.IAbout;
import com.melrovo.focsignsetting.common.deviceSdk.sdkInterface.IDisplay;
import com.melrovo.focsignsetting.common.deviceSdk.sdkInterface.IRemoteControl;
import com.melrovo.focsignsetting.common.deviceSdk.sdkInterface.ISwitch;
import com.melrovo.focsignsetting.common.deviceSdk.sdkInterface.ISystem;
import com.melrovo.focsignsetting.common.deviceSdk.sdkInterface.ITime;
import com.melrovo.focsignsetting.common.deviceSdk.sdkInterface.IVolume;
import com.melrovo.log.Logger;
import com.hikvision.dmb.util.InfoUtilApi;

/**
 * Entry point to the device SDK; picks the real implementation when available, else a no-op one.
 */
public abstract class SDKApi implements IDisplay, IVolume, ISwitch, IRemoteControl, ITime, ISystem, IAbout {
	private static final Logger logger = Logger.getLogger("FocsignSettings", "SDKApi");
	/**
	 * Volatile so a thread whose unlocked check in getApi sees non-null also sees the fully built
	 * instance.
	 */
	private static volatile SDKApi mSDKApi = null;
	
	/**
	 * Package-private, so subclasses must live in this package.
	 */
	SDKApi() {}
	
	public static SDKApi getApi() {
		if (mSDKApi == null) {
			// init is synchronized and tests the field again, so threads racing here build only
			// one instance.
			init();
		}
		
		return mSDKApi;
	}
	
	private static synchronized void init() {
		if (mSDKApi == null) {
			if (InfoUtilApi.isAvailable()) {
				logger.i("Init with device SDK.");
				mSDKApi = new SDKImpl();
			} else {
				logger.i("Init with default SDK.");
				mSDKApi = new DefaultImpl();
			}
		}
	}
}
