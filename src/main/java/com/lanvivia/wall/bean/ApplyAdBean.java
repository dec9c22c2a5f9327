package com.lanvivia.wall.bean;

import java.io.Serializable;

/**
 * What an ad request and its reports tell the wall's server about the host app, the device and the request
 * (AdWallRTBView.initApplyBean fills it; getApplyInfoContent and getContent send it as query keys).
 */
public class ApplyAdBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int adWact; // wact: the tab, 1 apps, 2 games
	private int adWallPositionId; // awpti: the request, 3 point wall, 5 lottery wall, 1 next page
	private String bundleId;
	private String appName;
	private String appId;
	private String appVer;
	private String sdkVer;
	private String system;
	private int sdkType; // 2 point wall, 3 lottery wall
	private String adSize;
	private String adCount;
	private int isTestMode;
	private String service;
	private long time; // seconds
	private String uuid;
	private String token;
	private String resolution;
	private int route;
	private String devType;
	private String devBrand;
	private String latitude;
	private String longitude;
	private String netType;
	private String adPosit;
	private int devUse;
	private String userId;

	public int getAdWact() { return adWact; }
	public void setAdWact(int adWact) { this.adWact = adWact; }
	public int getAdWallPositionId() { return adWallPositionId; }
	public void setAdWallPositionId(int adWallPositionId) { this.adWallPositionId = adWallPositionId; }
	public String getBundleId() { return bundleId; }
	public void setBundleId(String bundleId) { this.bundleId = bundleId; }
	public String getAppName() { return appName; }
	public void setAppName(String appName) { this.appName = appName; }
	public String getAppId() { return appId; }
	public void setAppId(String appId) { this.appId = appId; }
	public String getAppVer() { return appVer; }
	public void setAppVer(String appVer) { this.appVer = appVer; }
	public String getSdkVer() { return sdkVer; }
	public void setSdkVer(String sdkVer) { this.sdkVer = sdkVer; }
	public String getSystem() { return system; }
	public void setSystem(String system) { this.system = system; }
	public int getSdkType() { return sdkType; }
	public void setSdkType(int sdkType) { this.sdkType = sdkType; }
	public String getAdSize() { return adSize; }
	public void setAdSize(String adSize) { this.adSize = adSize; }
	public String getAdCount() { return adCount; }
	public void setAdCount(String adCount) { this.adCount = adCount; }
	public int getIsTestMode() { return isTestMode; }
	public void setIsTestMode(int isTestMode) { this.isTestMode = isTestMode; }
	public String getService() { return service; }
	public void setService(String service) { this.service = service; }
	public long getTime() { return time; }
	public void setTime(long time) { this.time = time; }
	public String getUuid() { return uuid; }
	public void setUuid(String uuid) { this.uuid = uuid; }
	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
	public String getResolution() { return resolution; }
	public void setResolution(String resolution) { this.resolution = resolution; }
	public int getRoute() { return route; }
	public void setRoute(int route) { this.route = route; }
	public String getDevType() { return devType; }
	public void setDevType(String devType) { this.devType = devType; }
	public String getDevBrand() { return devBrand; }
	public void setDevBrand(String devBrand) { this.devBrand = devBrand; }
	public String getLatitude() { return latitude; }
	public String getLongitude() { return longitude; }
	public String getNetType() { return netType; }
	public void setNetType(String netType) { this.netType = netType; }
	public String getAdPosit() { return adPosit; }
	public void setAdPosit(String adPosit) { this.adPosit = adPosit; }
	public int getDevUse() { return devUse; }
	public void setDevUse(int devUse) { this.devUse = devUse; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
}
