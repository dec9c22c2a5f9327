/*
 * Holds the data for one offer entry: the text shown in a row (name, title, rule, points,
 * percent), URL strings to call at download, install, uninstall and activation, a file and a
 * detail URL, an install state, a trade id and two flags. There is no logic. Each setter stores
 * its value with no checks, and each getter returns what was stored. Fields that are never set
 * stay at their Java defaults: null for strings, 0 for state, and false for the flags.
 */
package com.telreto.bean;

public class PointApp {
	/**
	 * app token id
	 */
	private String id;

	/**
	 * App 安装状态
	 */
	private int state;

	/**
	 * 积分
	 */
	private String points;

	/**
	 * 广告标题
	 */
	private String title;

	/**
	 * 广告名称
	 */
	private String name;

	/**
	 * 图标地址
	 */
	private String iconURL;

	/**
	 * 广告规则
	 */
	private String rule;

	/**
	 * app下载百分比显示文本
	 */
	private String percent;

	/**
	 * 该应用被下载完成时需要请求的地址
	 */
	private String downloadedURL;

	/**
	 * 应用安装完成时需要请求的地址
	 */
	private String installedAppURL;

	/**
	 * 应用卸载完成时需要请求的地址
	 */
	private String uninstalledAppURL;

	/**
	 * 应用激活时需要请求的地址
	 */
	private String activatedAppURL;

	/**
	 * 该应用安装文件下载路径
	 */
	private String fileURL;

	/**
	 * 应用广告详情地址
	 */
	private String detailAppURL;

	/**
	 * 是否显示积分
	 */
	private boolean isShowPoint;

	/**
	 * 是否属于专享应用
	 */
	private boolean isCharging;

	/**
	 * 交易ID
	 */
	private String tradeId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Points are kept as a String, so anything that needs to do maths with them must parse them
	 * first.
	 */
	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getIconURL() {
		return iconURL;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getDownloadedURL() {
		return downloadedURL;
	}

	public void setDownloadedURL(String downloadedURL) {
		this.downloadedURL = downloadedURL;
	}

	public String getInstalledAppURL() {
		return installedAppURL;
	}

	public void setInstalledAppURL(String installedAppURL) {
		this.installedAppURL = installedAppURL;
	}

	public String getUninstalledAppURL() {
		return uninstalledAppURL;
	}

	public void setUninstalledAppURL(String uninstalledAppURL) {
		this.uninstalledAppURL = uninstalledAppURL;
	}

	public String getFileURL() {
		return fileURL;
	}

	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}

	public String getDetailAppURL() {
		return detailAppURL;
	}

	public void setDetailAppURL(String detailAppURL) {
		this.detailAppURL = detailAppURL;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * State is a plain int, and no valid values are defined here; any int is accepted.
	 */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Percent is text ready to show, not a number to calculate with.
	 */
	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	/**
	 * The getter isShowPoint and the setter setShowPoint follow the JavaBeans naming for a boolean
	 * property called showPoint.
	 */
	public boolean isShowPoint() {
		return isShowPoint;
	}

	public void setShowPoint(boolean isShowPoint) {
		this.isShowPoint = isShowPoint;
	}

	public String getActivatedAppURL() {
		return activatedAppURL;
	}

	public void setActivatedAppURL(String activatedAppURL) {
		this.activatedAppURL = activatedAppURL;
	}

	/**
	 * Like isShowPoint, this getter and setCharging form the boolean property "charging" under
	 * bean naming.
	 */
	public boolean isCharging() {
		return isCharging;
	}

	public void setCharging(boolean isCharging) {
		this.isCharging = isCharging;
	}

	public String getTradeId() {
		return tradeId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}
}
