/*
 * One prize entry: a color string, a String giftID, an int giftChgID, and the title, content and
 * stateDes texts. Each accessor reads or writes only its own field.
 */
package com.android.bengbeng.net.data;

public class MyPrize {

	private String color;
	private String giftID;

	public String getGiftID() {
		return giftID;
	}

	public void setGiftID(String giftID) {
		this.giftID = giftID;
	}

	/**
	 * giftChgID is an int and is kept apart from giftID, which is a String.
	 */
	private int giftChgID;
	private String title;
	private String content;
	private String stateDes;
	
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public int getGiftChgID() {
		return giftChgID;
	}
	public void setGiftChgID(int giftChgID) {
		this.giftChgID = giftChgID;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getStateDes() {
		return stateDes;
	}
	public void setStateDes(String stateDes) {
		this.stateDes = stateDes;
	}
	
}
