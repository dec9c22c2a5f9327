/*
 * Pairs a userG string with two lists, cardNum strings and GgkIndex entries, on top of BaseResult;
 * here cardNum is a list, whereas GgkGoldResult keeps a single cardNum string.
 */
package com.android.bengbeng.net.data;

import java.util.List;

public class GgkIndexResult extends BaseResult {

	private String userG;
	private List<String> cardNum;
	private List<GgkIndex> list;
	public String getUserG() {
		return userG;
	}
	public void setUserG(String userG) {
		this.userG = userG;
	}
	public List<String> getCardNum() {
		return cardNum;
	}
	public void setCardNum(List<String> cardNum) {
		this.cardNum = cardNum;
	}
	public List<GgkIndex> getList() {
		return list;
	}
	public void setList(List<GgkIndex> list) {
		this.list = list;
	}
	
}
