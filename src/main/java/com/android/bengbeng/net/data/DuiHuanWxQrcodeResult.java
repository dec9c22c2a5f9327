/*
 * Result extending BaseResult that adds one String, qrcodeImg, stored as given.
 */
package com.android.bengbeng.net.data;

public class DuiHuanWxQrcodeResult extends BaseResult {
	private String qrcodeImg;

	public String getQrcodeImg() {
		return qrcodeImg;
	}

	public void setQrcodeImg(String qrcodeImg) {
		this.qrcodeImg = qrcodeImg;
	}

}
