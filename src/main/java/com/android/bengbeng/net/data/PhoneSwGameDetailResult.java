/*
 * Adds three APK fields (download URL, name, package name), an html_url and four int fields to
 * whatever BaseResult carries; each accessor plainly reads or writes the matching field.
 */
package com.android.bengbeng.net.data;

public class PhoneSwGameDetailResult extends BaseResult {
	private int adID;
	private String apk_url;
	private String apk_name;
	private String apk_package_name;
	/**
	 * adState, isFull and playBind are plain ints with no range check, so a setter keeps any int
	 * it gets, and each reads 0 until set.
	 */
	private int adState;
	private int isFull;
	private int playBind;
	private String html_url;

	/**
	 * Accessor names keep the field's underscore, as in getHtml_url, so JavaBeans-style property
	 * names derived from them include it too.
	 */
	public String getHtml_url() {
		return html_url;
	}

	public void setHtml_url(String html_url) {
		this.html_url = html_url;
	}

	public int getAdID() {
		return adID;
	}

	public void setAdID(int adID) {
		this.adID = adID;
	}

	public String getApk_url() {
		return apk_url;
	}

	public void setApk_url(String apk_url) {
		this.apk_url = apk_url;
	}

	public String getApk_name() {
		return apk_name;
	}

	public void setApk_name(String apk_name) {
		this.apk_name = apk_name;
	}

	public String getApk_package_name() {
		return apk_package_name;
	}

	public void setApk_package_name(String apk_package_name) {
		this.apk_package_name = apk_package_name;
	}

	public int getAdState() {
		return adState;
	}

	public void setAdState(int adState) {
		this.adState = adState;
	}

	public int getIsFull() {
		return isFull;
	}

	public void setIsFull(int isFull) {
		this.isFull = isFull;
	}

	public int getPlayBind() {
		return playBind;
	}

	public void setPlayBind(int playBind) {
		this.playBind = playBind;
	}

}
