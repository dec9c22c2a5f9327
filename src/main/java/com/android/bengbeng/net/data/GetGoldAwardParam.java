/*
 * Request holder with three strings (ggkId, cardType and sessionid), set and read with no checks.
 * The id field is spelled ggkId here but ggkID in GgkAllOpenParam and GgkGoldBuyResult.
 */
package com.android.bengbeng.net.data;

/**
 * 领金币 请求数据
 * 
 * 
 */
public class GetGoldAwardParam {

	private String ggkId;

	private String cardType;

	private String sessionid;

	public String getGgkId() {
		return ggkId;
	}

	public void setGgkId(String ggkId) {
		this.ggkId = ggkId;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

}
