/*
 * Mutable holder for two string values, paiming and jiangli, each stored and returned unchanged by
 * its setter and getter.
 */
package com.android.bengbeng.net.data;

public class GameRank1List {
	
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
