/*
 * Wraps a list of MyCashTried entries with an int isMore, a tixian string and an int chgID, on top
 * of BaseResult.
 */
package com.android.bengbeng.net.data;

import java.util.List;

public class MyCashTriedResult extends BaseResult {

	/**
	 * This chgID is a single int on the result, separate from the chgID that each MyCashTried in
	 * list carries.
	 */
	private int chgID;
	private int isMore;
	private List<MyCashTried> list;
	private String tixian;

	public String getTixian() {
		return tixian;
	}
	public void setTixian(String tixian) {
		this.tixian = tixian;
	}
	public int getChgID() {
		return chgID;
	}
	public void setChgID(int chgID) {
		this.chgID = chgID;
	}
	public int getIsMore() {
		return isMore;
	}
	public void setIsMore(int isMore) {
		this.isMore = isMore;
	}
	public List<MyCashTried> getList() {
		return list;
	}
	public void setList(List<MyCashTried> list) {
		this.list = list;
	}

}
