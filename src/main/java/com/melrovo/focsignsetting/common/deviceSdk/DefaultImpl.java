/*
 * Stands in for the device SDK behind the SDKApi interfaces, so the settings code can run on
 * hardware that lacks the SDK; SDKApi.getApi hands out one shared instance of it when InfoUtilApi
 * reports the SDK unavailable. No method keeps state or touches hardware. Each returns a fixed
 * value: void calls do nothing, int results are 0 (except one), boolean results are false, and
 * strings, lists and config objects come back as null.
 */
package com.melrovo.focsignsetting.common.deviceSdk;

import com.melrovo.devsetting.ComponentMeta;
import com.melrovo.devsetting.LcdHdmiConfig;
import com.melrovo.devsetting.NtpServer;
import com.hikvision.dmb.AutoBackLightConfig;

import java.util.List;

/**
 * Fallback implementation used when the device SDK is not available; every call is a no-op.
 */
class DefaultImpl extends SDKApi {
	/* **************************************************** Override from Super-Class **************************************************************/
	@Override
	public void openAdb() {
		
	}
	
	@Override
	public void closeAdb() {
		
	}
	
	@Override
	public int execCommand(String command) {
		// Returns 0 without running the command; no process or shell is started.
		return 0;
	}
	
	@Override
	public int getAdbStatus() {
		return 0;
	}
	
	@Override
	public void enableBacklight() {
		
	}
	
	@Override
	public void disableBacklight() {
		
	}
	
	@Override
	public int setBacklightValue(int value) {
		// The value is neither used nor stored, so getBacklightValue still returns 0 afterwards;
		// every setter/getter pair here behaves alike, e.g. setVolume(50) then getVolume() gives
		// 0.
		return 0;
	}
	
	@Override
	public int getBacklightValue() {
		return 0;
	}
	
	@Override
	public int setScreenRotate(int degree) {
		return 0;
	}
	
	@Override
	public int getScreenRotate() {
		return 0;
	}
	
	@Override
	public int setScreenZoom(int percentage) {
		return 0;
	}
	
	@Override
	public int getScreenZoom() {
		return 0;
	}
	
	@Override
	public String getResolution() {
		// Null rather than an empty string, so callers that format or parse the resolution have to
		// check for null first.
		return null;
	}
	
	@Override
	public boolean isScreenBright() {
		return false;
	}
	
	@Override
	public int setVolume(int volume) {
		return 0;
	}
	
	@Override
	public int getVolume() {
		return 0;
	}
	
	@Override
	public int setVolumeMode(int mode) {
		return 0;
	}
	
	@Override
	public int getVolumeMode() {
		return 0;
	}
	
	@Override
	public int setVolumePlanStatus(int status) {
		return 0;
	}
	
	@Override
	public int getVolumePlanStatus() {
		return 0;
	}
	
	@Override
	public int setEnableScreenLock(int lock) {
		return 0;
	}
	
	@Override
	public int getEnableScreenLock() {
		return 0;
	}
	
	@Override
	public int passwordVerifiers(String password) {
		// Gives 0 for any password, null included, since the argument is never read.
		return 0;
	}
	
	@Override
	public int modifyPassword(String newPassword) {
		return 0;
	}
	
	@Override
	public String getPassword() {
		// Null; modifyPassword does not keep the new password, so there is nothing to return.
		return null;
	}
	
	@Override
	public int isServiceOn() {
		return 0;
	}
	
	@Override
	public String isSupport433Remoter() {
		// The isSupport methods return String rather than boolean, and each gives null here, so a
		// caller comparing the text needs a null check before calling methods on it.
		return null;
	}
	
	@Override
	public String isSupportHdmiOutput() {
		return null;
	}
	
	@Override
	public String isSupportHdmiAudioOutput() {
		return null;
	}
	
	@Override
	public String isSupportBackLight() {
		return null;
	}
	
	@Override
	public String isSupportLightSensor() {
		return null;
	}
	
	@Override
	public String isSupportCostomizeDistinguish() {
		return null;
	}
	
	@Override
	public int setNtpServer(NtpServer ntpServer) {
		return 0;
	}
	
	@Override
	public NtpServer getNtpServer() {
		// Null, so reading fields of the NTP config without a check throws a NullPointerException.
		return null;
	}
	
	@Override
	public boolean isOnline() {
		return false;
	}
	
	@Override
	public List<ComponentMeta> getStartUp() {
		// Null rather than an empty list; iterating it directly throws a NullPointerException.
		return null;
	}
	
	@Override
	public int setStartUp(ComponentMeta componentMeta) {
		return 0;
	}
	
	@Override
	public boolean isStartUp() {
		return false;
	}
	
	@Override
	public int setIsStartUp(boolean enable) {
		return 0;
	}
	
	@Override
	public boolean isActivate() {
		return false;
	}
	
	@Override
	public List<ComponentMeta> getComponentList() {
		return null;
	}
	
	/**
	 * Returns at once; the device is not restarted.
	 */
	@Override
	public void reboot() {
		
	}
	
	@Override
	public int recoveryDefaultParam() {
		// The only int result in this class that is not 0; -1 comes back and nothing is reset.
		return -1;
	}
	
	@Override
	public boolean recovery() {
		return false;
	}
	
	@Override
	public int setNavigationBarEnable(boolean enable) {
		return 0;
	}
	
	@Override
	public boolean getNavigationBarEnable() {
		return false;
	}
	
	@Override
	public boolean getStatusBarEnable() {
		return false;
	}
	
	@Override
	public int setStatusBarEnable(boolean enable) {
		return 0;
	}
	
	@Override
	public void stopSadp() {
		
	}
	
	@Override
	public String getMotherBoardType() {
		return null;
	}
	
	@Override
	public String getGhzStatus() {
		return null;
	}
	
	@Override
	public boolean clearGhzSerialNum() {
		return false;
	}
	
	@Override
	public int startSadp(String netInterface) {
		// No SADP service is started for the interface; stopSadp is empty too, so the two may be
		// called in any order.
		return 0;
	}
	
	@Override
	public int getSadpEnable() {
		return 0;
	}
	
	@Override
	public int setSadpEnable(String behavior, boolean enable) {
		return 0;
	}
	
	@Override
	public LcdHdmiConfig getLedHdmiRes() {
		return null;
	}
	
	@Override
	public int setLedHdmiRes(LcdHdmiConfig led) {
		return 0;
	}
	
	@Override
	public String getProductType() {
		return null;
	}
	
	@Override
	public AutoBackLightConfig getAutoBackLight() {
		return null;
	}
	
	@Override
	public int updateAutoBackLight(AutoBackLightConfig autoBackLightConfig) {
		return 0;
	}
	
	@Override
	public int setEnableScacleMode(int enableScacleMode) {
		return 0;
	}
	
	@Override
	public int getScacleMode() {
		return 0;
	}
	
	@Override
	public int setPowerPlanStatus(int powerPlanStatus) {
		return 0;
	}
	
	@Override
	public int getPowerPlanStatus() {
		return 0;
	}
	
	@Override
	public int setEnableDviMode(int enableDviMode) {
		return 0;
	}
	
	@Override
	public int getDviMode() {
		return 0;
	}
	
	@Override
	public List<String> getAutoResList() {
		// Null, not an empty list, so there are no resolutions to choose from; setAutoRes still
		// accepts any string and returns 0.
		return null;
	}
	
	@Override
	public String getAutoRes() {
		return null;
	}
	
	@Override
	public int setAutoRes(String sel) {
		return 0;
	}
}
