/*
 * Plain record of four strings, used as the element type of GgkWinRecordResult's list; it does not
 * extend BaseResult, and its cardType is a String, unlike GgkGoldResult's int.
 */
package com.android.bengbeng.net.data;

public class GgkWinRecord {

	private String cardType;
	private String gDate;
	private String sumG;
	private String cardName;
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	/**
	 * Because the letter after get is lower-case, the bean property name derived from getgDate is
	 * gDate.
	 */
	public String getgDate() {
		return gDate;
	}
	public void setgDate(String gDate) {
		this.gDate = gDate;
	}
	public String getSumG() {
		return sumG;
	}
	public void setSumG(String sumG) {
		this.sumG = sumG;
	}
	public String getCardName() {
		return cardName;
	}
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	
	
}
