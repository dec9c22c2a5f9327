/*
 * Extends BaseResult with an int adID, an int subState and a string title, each kept and returned
 * as set; the two int fields stay 0 until set.
 */
package com.android.bengbeng.net.data;

import com.android.bengbeng.data.result.BaseResult;

public class GameSubmitResult extends BaseResult {
	
	private int adID;
	private int subState;
	private String title;

	public String getTitle(){
		return title;
	}

	public void setTitle(String title){
		this.title = title;
	}
	
	public int getAdID(){
		return adID;
	}
	
	public void setAdID(int adID){
		this.adID = adID;
	}
	
	public int getSubState(){
		return subState;
	}
	
	public void setSubState(int subState){
		this.subState = subState;
	}
	
}
