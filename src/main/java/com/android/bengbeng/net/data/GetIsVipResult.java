/*
 * Result extending BaseResult with eleven fields, every one a String, so callers must parse any
 * numeric-looking value before doing arithmetic on it.
 */
package com.android.bengbeng.net.data;

public class GetIsVipResult extends BaseResult {

	/**
	 * The name has a lowercase s followed by an uppercase V, so its accessors are getsVipState and
	 * setsVipState rather than getSVipState.
	 */
	private String sVipState;

	private String name;
	private String day;
	private String date;
	private String resday;
	private String payG;
	private String cpapre;
	private String fanlipre;
	private String doudou;
	private String giftG;
	private String giftGrow;

	/**
	 * Each accessor below reads or writes only its own field; none converts, trims or validates
	 * the value.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getResday() {
		return resday;
	}

	public void setResday(String resday) {
		this.resday = resday;
	}

	public String getPayG() {
		return payG;
	}

	public void setPayG(String payG) {
		this.payG = payG;
	}

	public String getCpapre() {
		return cpapre;
	}

	public void setCpapre(String cpapre) {
		this.cpapre = cpapre;
	}

	public String getFanlipre() {
		return fanlipre;
	}

	public void setFanlipre(String fanlipre) {
		this.fanlipre = fanlipre;
	}

	public String getDoudou() {
		return doudou;
	}

	public void setDoudou(String doudou) {
		this.doudou = doudou;
	}

	public String getGiftG() {
		return giftG;
	}

	public void setGiftG(String giftG) {
		this.giftG = giftG;
	}

	public String getGiftGrow() {
		return giftGrow;
	}

	public void setGiftGrow(String giftGrow) {
		this.giftGrow = giftGrow;
	}

	public String getsVipState() {
		return sVipState;
	}

	public void setsVipState(String sVipState) {
		this.sVipState = sVipState;
	}
}
