/*
 * Serializable record of an app download, holding where the file and package live, which app and
 * version it is, its source URL, a status code, a date and id, and the ad that offered it.
 * Serializing an instance that has an AdsBean set succeeds only if AdsBean is itself Serializable.
 */
package com.lanvivia.wall.bean;

import java.io.File;
import java.io.Serializable;

public class DownAppInfo implements Serializable{
	
	/**
	 * Fixed so that stored forms stay readable. Changing it makes deserializing them fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -1721190114014031113L;
	private File downloadPath = null; // 下载文件完整路径
	private String bundleId = null; // 应用的包名
	private int sdkVer; // 应用的SDK版本
	private String appName = null; // 应用名称
	private String appVer = null; // 应用版本名称
	/**
	 * Starts at 0 until a caller sets a status.
	 */
	private int status = 0; // 记录下载当前状态
	private String downloadUrl = null; // 下载URL地址
	private File downloadDir = null; // 下载安装包路径
	private long date = 0; // 日期
	private int id = 0; // 数据ID
	private AdsBean adsBean = null;

	public String getDownloadUrl() {
		return downloadUrl;
	}

	/**
	 * The parameter name is misspelled, but it sets downloadUrl.
	 */
	public void setDownloadUrl(String donwloadUrl) {
		this.downloadUrl = donwloadUrl;
	}

	public File getDownloadDir() {
		return downloadDir;
	}

	public void setDownloadDir(File downloadDir) {
		this.downloadDir = downloadDir;
	}

	public AdsBean getAdsBean() {
		return adsBean;
	}

	public void setAdsBean(AdsBean adsBean) {
		this.adsBean = adsBean;
	}

	public File getDownloadPath() {
		return downloadPath;
	}

	public void setDownloadPath(File downloadPath) {
		this.downloadPath = downloadPath;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getBundleId() {
		return bundleId;
	}

	public void setBundleId(String bundleId) {
		this.bundleId = bundleId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public int getSdkVer() {
		return sdkVer;
	}

	public void setSdkVer(int sdkVer) {
		this.sdkVer = sdkVer;
	}

	public String getAppVer() {
		return appVer;
	}

	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
