/*
 * Extends BaseResult with the ints doudoumin, doudoumax, beginq, endq, doudou, baoxian, isModel
 * and select_model, a boolean isauto, a string moshi_name and a list of LuckMyMoshi entries. Each
 * is changed only through its accessor.
 */
package com.android.bengbeng.net.data;

import com.android.bengbeng.data.result.BaseResult;

import java.util.List;

public class LuckAutoInfoResult extends BaseResult {

	private int doudoumax;
	private int doudoumin;
    /**
     * Starts as an empty string rather than null, so getMoshi_name returns non-null unless
     * setMoshi_name is given null.
     */
    private String moshi_name = "";
	private int beginq;
	private int endq;
	/**
	 * Read through isIsauto, the getter name formed from the field name isauto; it starts false.
	 */
	private boolean isauto;
	private int doudou;
	private int baoxian;
	
	private int isModel;
	private int select_model;
	
	private List<LuckMyMoshi> arrModelList;
	
	public int getDoudou() {
		return doudou;
	}

	public void setDoudou(int doudou) {
		this.doudou = doudou;
	}

	public int getBaoxian() {
		return baoxian;
	}

	public void setBaoxian(int baoxian) {
		this.baoxian = baoxian;
	}

	public String getMoshi_name() {
		return moshi_name;
	}

	public void setMoshi_name(String moshi_name) {
		this.moshi_name = moshi_name;
	}

	public int getBeginq() {
		return beginq;
	}

	public void setBeginq(int beginq) {
		this.beginq = beginq;
	}

	public int getEndq() {
		return endq;
	}

	public void setEndq(int endq) {
		this.endq = endq;
	}

	public int getDoudoumax(){
        return doudoumax;
	}
	
	public void setDoudoumax(int doudoumax){
		this.doudoumax = doudoumax;
	}
	
	public int getDoudoumin(){
        return doudoumin;
	}
	
	public void setDoudoumin(int doudoumin){
		this.doudoumin = doudoumin;
	}

	/**
	 * Builds a one-line summary from moshi_name, beginq, endq, doudou, baoxian, doudoumax and
	 * doudoumin, leaving out isauto, isModel, select_model and the list. On a fresh object,
	 * moshi_name shows as empty and every number shows as 0.
	 */
	@Override
	public String toString() {
		return "MyGameTriedResult [moshi_name=" + moshi_name + ",beginq="+ beginq +", endq="
				+ endq + ", doudou=" + doudou +", baoxian=" + baoxian 
				+", doudoumax=" + doudoumax + ", doudoumin=" + doudoumin + "]";
	}

	public boolean isIsauto() {
		return isauto;
	}

	public void setIsauto(boolean isauto) {
		this.isauto = isauto;
	}
	
	/**
	 * getList and setList work on arrModelList, which is held by reference.
	 */
	public List<LuckMyMoshi> getList(){
		return arrModelList;
	}
	
	public void setList(List<LuckMyMoshi> arrModelList){
		this.arrModelList = arrModelList;
	}
	
	public int getSelect_model(){
		return select_model;
	}
	
	public void setSelect_model(int select_model){
		this.select_model = select_model;
	}
	
	public int getIsModel(){
		return isModel;
	}
	
	public void setIsModel(int isModel){
		this.isModel = isModel;
	}
}
