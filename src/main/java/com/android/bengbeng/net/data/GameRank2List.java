/*
 * Holds the same two string fields as GameRank1List, paiming and jiangli, with the same plain
 * accessors and no shared state.
 */
package com.android.bengbeng.net.data;

public class GameRank2List {

	private String paiming;
	private String jiangli;

	public void setPaiming(String paiming){
		this.paiming = paiming;
	}
	
	public String getPaiming(){
		return paiming;
	}
	
	public void setJiangli(String jiangli){
		this.jiangli = jiangli;
	}
	
	public String getJiangli(){
		return jiangli;
	}
	
}
