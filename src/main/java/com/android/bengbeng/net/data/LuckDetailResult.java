/*
 * Extends BaseResult with five strings and two ints, doudou and baoxian. Several accessors rename
 * their fields: Ltime reaches lastTime, LastTou reaches lastInsert and Fanjiang reaches rate,
 * while moshi_name, moshi_value, doudou and baoxian keep matching names.
 */
package com.android.bengbeng.net.data;

import com.android.bengbeng.data.result.BaseResult;

public class LuckDetailResult extends BaseResult {

	private String moshi_name;
	private String moshi_value;
	private String lastTime;
	private String lastInsert;
	private String rate;
	private int doudou;
	/**
	 * baoxian is an int here, unlike the long in GuessGameTouZhuResult.
	 */
	private int baoxian;
	
	public String getLtime() {
		return lastTime;
	}

	public void setLtime(String lastTime) {
		this.lastTime = lastTime;
	}

	public int getDoudou() {
		return doudou;
	}

	public void setDoudou(int doudou) {
		this.doudou = doudou;
	}

	public int getBaoxian() {
		return baoxian;
	}

	public void setBaoxian(int baoxian) {
		this.baoxian = baoxian;
	}

	@Override
	public String toString() {
		// Summarizes moshi_name, moshi_value, lastTime, doudou and baoxian; lastInsert and rate
		// are left out.
		return "MyGameTriedResult [moshi_name=" + moshi_name +",moshi_value="+ moshi_value +", lastTime="
				+ lastTime + ", doudou=" + doudou +", baoxian=" + baoxian + "]";
	}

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

	public String getLastTou() {
		return lastInsert;
	}

	public void setLastTou(String lastInsert) {
		this.lastInsert = lastInsert;
	}

	public String getFanjiang() {
		return rate;
	}

	public void setFanjiang(String rate) {
		this.rate = rate;
	}
	
}
