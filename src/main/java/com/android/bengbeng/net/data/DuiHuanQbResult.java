/*
 * Result extending BaseResult with two string fields, url_jb and url_dd, each null until set.
 */
package com.android.bengbeng.net.data;

public class DuiHuanQbResult extends BaseResult {

	private String url_jb;
	private String url_dd;

	public String getUrl_jb() {
		return url_jb;
	}

	public void setUrl_jb(String url_jb) {
		this.url_jb = url_jb;
	}

	public String getUrl_dd() {
		return url_dd;
	}

	public void setUrl_dd(String url_dd) {
		this.url_dd = url_dd;
	}

}
