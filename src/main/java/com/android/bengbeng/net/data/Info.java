/*
 * Serializable record of an idCode, a shuoming text and four unit/lev pairs (unit1 with lev1
 * through unit4 with lev4), each set and read through its own accessor. Java serialization
 * requires every field to be serializable, and String and long both are.
 */
package com.android.bengbeng.net.data;

import java.io.Serializable;

public class Info implements Serializable {
	
	private String idCode;
	private String unit1;
	/**
	 * Each lev field is a long and stays 0 until set; nothing links a lev to its unit or checks
	 * the order between levels.
	 */
	private long lev1;
	private String unit2;
	private long lev2;
	private String unit3;
	private long lev3;
	private String unit4;
	private long lev4;
    private String shuoming;

	public void setIdCode(String idCode){
		this.idCode = idCode;
	}
	
	public String getIdCode(){
		return idCode;
	}
	
	public void setUnit1(String unit1){
		this.unit1 = unit1;
	}
	
	public String getUnit1(){
		return unit1;
	}
	
	public void setLev1(long lev1){
		this.lev1 = lev1;
	}
	
	public long getLev1(){
		return lev1;
	}
	
	public void setUnit2(String unit2){
		this.unit2 = unit2;
	}
	
	public String getUnit2(){
		return unit2;
	}
	
	public void setLev2(long lev2){
		this.lev2 = lev2;
	}
	
	public long getLev2(){
		return lev2;
	}

	public void setUnit3(String unit3){
		this.unit3 = unit3;
	}
	
	public String getUnit3(){
		return unit3;
	}
	
	public void setLev3(long lev3){
		this.lev3 = lev3;
	}
	
	public long getLev3(){
		return lev3;
	}

	public void setUnit4(String unit4){
		this.unit4 = unit4;
	}
	
	public String getUnit4(){
		return unit4;
	}
	
	public void setLev4(long lev4){
		this.lev4 = lev4;
	}
	
	public long getLev4(){
		return lev4;
	}
	
	public String getShuoming(){
		return shuoming;
	}
	
	public void setShuoming(String shuoming){
		this.shuoming = shuoming;
	}
}
