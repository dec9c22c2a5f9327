/*
 * Extends BaseResult with beginq and endq kept as strings, unlike the int pair in
 * GuessGameAutoTouzhuResult; both are null until set.
 */
package com.android.bengbeng.net.data;

import com.android.bengbeng.data.result.BaseResult;

public class LuckAutoSetlResult extends BaseResult {

	private String endq;
	private String beginq;

	public String getEndq(){
		return endq;
	}
	
	public void setEndq(String endq){
		this.endq = endq;
	}
	
	public String getBeginq(){
		return beginq;
	}
	
	public void setBeginq(String beginq){
		this.beginq = beginq;
	}
	
}
