/*
 * Carries one result on top of what BaseResult already holds: a card's type, number, name and ID,
 * a group of opened and lucky values, a userG string and several string lists. Each accessor only
 * reads or writes its own field, with no checks or conversion. Unset fields therefore stay null,
 * and cardType stays 0.
 */
package com.android.bengbeng.net.data;

import java.util.List;

public class GgkGoldResult extends BaseResult {

	private String state ;
	/**
	 * cardType is the only int in this class; every other scalar is kept as a String, so any
	 * arithmetic on those values needs parsing by the caller.
	 */
	private int cardType;
	private String cardNum;
	private String cardName;
	private String ggkID;
	private String allAwardG;
	private String openNum1;
	private String openNum2;
	private String openNum3;
	private String luckNum;
	private String luckG;
	private List<String> myNum;
	private String userG;
	private List<String> numInfo;
	/**
	 * The spelling isAllOpne is shared by the field and both accessors, so the bean property name
	 * derived from getIsAllOpne/setIsAllOpne is isAllOpne.
	 */
	private String isAllOpne;
	
	public int getCardType() {
		return cardType;
	}
	public void setCardType(int cardType) {
		this.cardType = cardType;
	}
	public String getCardName() {
		return cardName;
	}
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	public String getCardNum() {
		return cardNum;
	}
	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}
	public String getGgkID() {
		return ggkID;
	}
	public void setGgkID(String ggkID) {
		this.ggkID = ggkID;
	}
	public String getAllAwardG() {
		return allAwardG;
	}
	public void setAllAwardG(String allAwardG) {
		this.allAwardG = allAwardG;
	}
	public String getOpenNum1() {
		return openNum1;
	}
	public void setOpenNum1(String openNum1) {
		this.openNum1 = openNum1;
	}
	public String getOpenNum2() {
		return openNum2;
	}
	public void setOpenNum2(String openNum2) {
		this.openNum2 = openNum2;
	}
	public String getOpenNum3() {
		return openNum3;
	}
	public void setOpenNum3(String openNum3) {
		this.openNum3 = openNum3;
	}
	public String getLuckNum() {
		return luckNum;
	}
	public void setLuckNum(String luckNum) {
		this.luckNum = luckNum;
	}
	public String getLuckG() {
		return luckG;
	}
	public void setLuckG(String luckG) {
		this.luckG = luckG;
	}
	/**
	 * Returns the stored list reference itself, not a copy, so a caller that adds to or removes
	 * from it changes this object's contents.
	 */
	public List<String> getMyNum() {
		return myNum;
	}
	public void setMyNum(List<String> myNum) {
		this.myNum = myNum;
	}
	public String getUserG() {
		return userG;
	}
	public void setUserG(String userG) {
		this.userG = userG;
	}
	public List<String> getNumInfo() {
		return numInfo;
	}
	public void setNumInfo(List<String> numInfo) {
		this.numInfo = numInfo;
	}
	public String getIsAllOpne() {
		return isAllOpne;
	}
	public void setIsAllOpne(String isAllOpne) {
		this.isAllOpne = isAllOpne;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * Declared after the other accessors, but it behaves like any other field, since where a field
	 * sits in the class has no effect on reads or writes.
	 */
	private List<String> otherInfo;
	public List<String> getOtherInfo() {
		return otherInfo;
	}
	public void setOtherInfo(List<String> otherInfo) {
		this.otherInfo = otherInfo;
	}
	
	
}
