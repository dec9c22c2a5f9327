/*
 * Holds a list of MyGameTried entries, an int isMore and two summary strings, gainCount and
 * gainSumG, on top of BaseResult.
 */
package com.android.bengbeng.net.data;

import java.util.List;

public class MyGameTriedResult extends BaseResult {
	private int isMore;
	private List<MyGameTried> list;
	private String gainCount;
	private String gainSumG;

	public int getIsMore() {
		return isMore;
	}

	public void setIsMore(int isMore) {
		this.isMore = isMore;
	}

	public List<MyGameTried> getList() {
		return list;
	}

	public void setList(List<MyGameTried> list) {
		this.list = list;
	}

	public String getGainCount() {
		return gainCount;
	}

	public void setGainCount(String gainCount) {
		this.gainCount = gainCount;
	}

	public String getGainSumG() {
		return gainSumG;
	}

	/**
	 * The parameter is spelled gainSunG, but its value is stored in gainSumG.
	 */
	public void setGainSumG(String gainSunG) {
		this.gainSumG = gainSunG;
	}

	/**
	 * Prints list, gainCount and gainSumG but leaves out isMore; each list element prints through
	 * its own toString, and a null list prints as null.
	 */
	@Override
	public String toString() {
		return "MyGameTriedResult [list=" + list + ", gainCount=" + gainCount
				+ ", gainSumG=" + gainSumG + "]";
	}

}
