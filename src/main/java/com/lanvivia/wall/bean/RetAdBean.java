package com.lanvivia.wall.bean;

/**
 * The getAd reply as KyAdBaseView.praseFromJson reads it: res 1 with the ads (ad, a JSON array), whether more
 * follow (mad) and their count (co); otherwise res 0 and a message (mg). lastAd holds the ids already shown.
 */
public class RetAdBean {

	private int result;
	private int med;
	private int count;
	private String ads;
	private String msg;
	private String lastAd;

	public int getResult() { return result; }
	public void setResult(int result) { this.result = result; }
	public int getMed() { return med; }
	public void setMed(int med) { this.med = med; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public String getAds() { return ads; }
	public void setAds(String ads) { this.ads = ads; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getLastAd() { return lastAd; }
	public void setLastAd(String lastAd) { this.lastAd = lastAd; }
}
