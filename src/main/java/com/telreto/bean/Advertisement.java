package com.telreto.bean;

import java.io.Serializable;

/** The app an offer advertises: its file and the addresses told about its download, install, removal and first open. */
public class Advertisement implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String appName;
	private String fileURL;
	private String monitorDownloadedURL;
	private String monitorInstalledAppURL;
	private String monitorUninstalledAppURL;
	private String monitorActivatedAppURL;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getAppName() { return appName; }
	public void setAppName(String appName) { this.appName = appName; }
	public String getFileURL() { return fileURL; }
	public void setFileURL(String fileURL) { this.fileURL = fileURL; }
	public String getMonitorDownloadedURL() { return monitorDownloadedURL; }
	public void setMonitorDownloadedURL(String url) { this.monitorDownloadedURL = url; }
	public String getMonitorInstalledAppURL() { return monitorInstalledAppURL; }
	public void setMonitorInstalledAppURL(String url) { this.monitorInstalledAppURL = url; }
	public String getMonitorUninstalledAppURL() { return monitorUninstalledAppURL; }
	public void setMonitorUninstalledAppURL(String url) { this.monitorUninstalledAppURL = url; }
	public String getMonitorActivatedAppURL() { return monitorActivatedAppURL; }
	public void setMonitorActivatedAppURL(String url) { this.monitorActivatedAppURL = url; }
}
