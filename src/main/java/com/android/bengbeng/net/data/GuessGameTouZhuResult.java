/*
 * Extends BaseResult with the strings openDate, moshi_name, moshi_value, lastTime, lastInsert and
 * rate, an int doudou and a long baoxian. Each is exposed through its own getter and setter.
 */
package com.android.bengbeng.net.data;

import com.android.bengbeng.data.result.BaseResult;

public class GuessGameTouZhuResult extends BaseResult {

	/**
	 * openDate is a string here, unlike the int openDate in GuessGameResult.
	 */
	private String openDate;
	
	public String getOpenDate() {
		return openDate;
	}
	
	public void setOpenDate(String openDate) {
		this.openDate = openDate;
	}
	
	private String moshi_name;
	private String moshi_value;
	private String lastTime;
	private String lastInsert;
	private String rate;
	/**
	 * doudou is an int, while baoxian is a long that is read back as a long.
	 */
	private int doudou;
	private long baoxian;

	public String getMoshi_name() {
		return moshi_name;
	}

	public void setMoshi_name(String moshi_name) {
		this.moshi_name = moshi_name;
	}
	
	public String getMoshi_value() {
		return moshi_value;
	}

	public void setMoshi_value(String moshi_value) {
		this.moshi_value = moshi_value;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getLastInsert() {
		return lastInsert;
	}

	public void setLastInsert(String lastInsert) {
		this.lastInsert = lastInsert;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public int getDoudou() {
		return doudou;
	}

	public void setDoudou(int doudou) {
		this.doudou = doudou;
	}

	public long getBaoxian() {
		return baoxian;
	}

	/**
	 * Takes an int and widens it into the long field, so getBaoxian returns a long but only
	 * int-range values reach it through this setter.
	 */
	public void setBaoxian(int baoxian) {
		this.baoxian = baoxian;
	}
}
