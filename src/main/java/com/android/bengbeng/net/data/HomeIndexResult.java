/*
 * Holds two float amounts, an int recomCount, an int openHongbao and a hongbaoTxt string on top of
 * BaseResult, each with plain accessors.
 */
package com.android.bengbeng.net.data;

public class HomeIndexResult extends BaseResult {

	private float userG;
	private float todayG;
	private int recomCount;
	private String hongbaoTxt;
	private int openHongbao;
	
	public String getHongbaoTxt() {
		return hongbaoTxt;
	}

	public void setHongbaoTxt(String hongbaoTxt) {
		this.hongbaoTxt = hongbaoTxt;
	}

	public int getOpenHongbao() {
		return openHongbao;
	}

	public void setOpenHongbao(int openHongbao) {
		this.openHongbao = openHongbao;
	}

	/**
	 * userG is stored as a float and widened to double on read, so float rounding shows: after
	 * setUserG(0.1f) this returns 0.10000000149011612.
	 */
	public double getUserG() {
		return userG;
	}
	
	public void setUserG(float userG) {
		this.userG = userG;
	}
	
	public float getTodayG() {
		return todayG;
	}
	
	public void setTodayG(float todayG) {
		this.todayG = todayG;
	}
	
	public int getRecomCount() {
		return recomCount;
	}
	
	public void setRecomCount(int recomCount) {
		this.recomCount = recomCount;
	}

}
