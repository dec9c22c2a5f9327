/*
 * Extends BaseResult with two int values, beginq and endq, both 0 until set; nothing here checks
 * their order.
 */
package com.android.bengbeng.net.data;

import com.android.bengbeng.data.result.BaseResult;

public class GuessGameAutoTouzhuResult extends BaseResult {

	private int endq;
	private int beginq;

	public int getEndq(){
		return endq;
	}
	
	public void setEndq(int endq){
		this.endq = endq;
	}
	
	public int getBeginq(){
		return beginq;
	}
	
	public void setBeginq(int beginq){
		this.beginq = beginq;
	}
	
}
