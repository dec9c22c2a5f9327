package com.telreto.bean;

import java.util.Date;

/**
 * An offered app the wall downloaded, as kept in the SDK's database (FinalDb table): where its file and its
 * report addresses are, its package once the file is read, and how far the user got (state: AdService.AppState;
 * activation and the last open for the daily reports).
 */
public class DbApp {

	private String id;
	private String tradeId;
	private String requestId;
	private String appName;
	private String packageName;
	private String fileURL;
	private String installPath;
	private String installedURL;
	private String uninstalledURL;
	private String activatedAppURL;
	private int state;
	private boolean onceActivate;
	private Date downloadDate;
	private Date installedDate;
	private Date firstOpenTime;
	private Date lastOpenTime;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTradeId() { return tradeId; }
	public void setTradeId(String tradeId) { this.tradeId = tradeId; }
	public String getRequestId() { return requestId; }
	public void setRequestId(String requestId) { this.requestId = requestId; }
	public String getAppName() { return appName; }
	public void setAppName(String appName) { this.appName = appName; }
	public String getPackageName() { return packageName; }
	public void setPackageName(String packageName) { this.packageName = packageName; }
	public String getFileURL() { return fileURL; }
	public void setFileURL(String fileURL) { this.fileURL = fileURL; }
	public String getInstallPath() { return installPath; }
	public void setInstallPath(String installPath) { this.installPath = installPath; }
	public String getInstalledURL() { return installedURL; }
	public void setInstalledURL(String installedURL) { this.installedURL = installedURL; }
	public String getUninstalledURL() { return uninstalledURL; }
	public void setUninstalledURL(String uninstalledURL) { this.uninstalledURL = uninstalledURL; }
	public String getActivatedAppURL() { return activatedAppURL; }
	public void setActivatedAppURL(String activatedAppURL) { this.activatedAppURL = activatedAppURL; }
	public int getState() { return state; }
	public void setState(int state) { this.state = state; }
	public boolean isOnceActivate() { return onceActivate; }
	public void setOnceActivate(boolean onceActivate) { this.onceActivate = onceActivate; }
	public Date getDownloadDate() { return downloadDate; }
	public void setDownloadDate(Date downloadDate) { this.downloadDate = downloadDate; }
	public Date getInstalledDate() { return installedDate; }
	public void setInstalledDate(Date installedDate) { this.installedDate = installedDate; }
	public Date getFirstOpenTime() { return firstOpenTime; }
	public void setFirstOpenTime(Date firstOpenTime) { this.firstOpenTime = firstOpenTime; }
	public Date getLastOpenTime() { return lastOpenTime; }
	public void setLastOpenTime(Date lastOpenTime) { this.lastOpenTime = lastOpenTime; }
}
