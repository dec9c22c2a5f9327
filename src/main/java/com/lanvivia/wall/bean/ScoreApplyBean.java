package com.lanvivia.wall.bean;

/**
 * What a points query or consumption tells the points server about the host app and device
 * (AdWallRTBScore.initScoreApplyBean fills it, PointsEncoder.makeOneQuery encodes it).
 */
public class ScoreApplyBean {

	private String bundleId;
	private String appName;
	private String appId;
	private int system;
	private String osVer;
	private String uuid;
	private String telephone_number;

	public String getBundleId() { return bundleId; }
	public void setBundleId(String bundleId) { this.bundleId = bundleId; }
	public String getAppName() { return appName; }
	public void setAppName(String appName) { this.appName = appName; }
	public String getAppId() { return appId; }
	public void setAppId(String appId) { this.appId = appId; }
	public int getSystem() { return system; }
	public void setSystem(int system) { this.system = system; }
	public String getOsVer() { return osVer; }
	public void setOsVer(String osVer) { this.osVer = osVer; }
	public String getUuid() { return uuid; }
	public void setUuid(String uuid) { this.uuid = uuid; }
	public String getTelephone_number() { return telephone_number; }
	public void setTelephone_number(String telephone_number) { this.telephone_number = telephone_number; }
}
