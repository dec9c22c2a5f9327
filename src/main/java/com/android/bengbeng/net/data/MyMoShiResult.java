/*
 * Carries a reply built on BaseResult. It holds the bounds doudoumin and doudoumax, the beginq and
 * endq values, the selected id and name, and the list of MyMoShi entries. All accessors pass
 * values straight through, with no range or ordering check between min and max or begin and end.
 */
package com.android.bengbeng.net.data;

import com.android.bengbeng.data.result.BaseResult;

import java.util.List;

public class MyMoShiResult extends BaseResult {

	/**
	 * Held as a String rather than a boolean, so callers compare its text themselves.
	 */
	private String isauto; // 是否自动保存
	private int doudoumin; // 队列数最小值
	private int doudoumax; // 队列数最大值
	private int beginq; // 起始期
	private int endq; // 终止期
	/**
	 * Held as long, unlike the int doudoumin and doudoumax bounds beside it.
	 */
	private long doudou; // 队列数
	private int select_model; // 被查询模式ID
	private String moshi_name; // 模式名称
	private int modelID; // 模式id
	/**
	 * Kept as raw text; nothing in this class parses or checks it.
	 */
	private String lastInsert;

	/**
	 * Null until set; the getter returns the stored reference itself, so changes made through it
	 * alter this object's list.
	 */
	private List<MyMoShi> arrModelList; // 模式信息

	public String getLastInsert() {
		return lastInsert;
	}
	public void setLastInsert(String lastInsert) {
		this.lastInsert = lastInsert;
	}
	
	public int getModelID() {
		return modelID;
	}

	public void setModelID(int modelID) {
		this.modelID = modelID;
	}

	public String getMoshi_name() {
		return moshi_name;
	}

	public void setMoshi_name(String moshi_name) {
		this.moshi_name = moshi_name;
	}

	public int getSelect_model() {
		return select_model;
	}

	public void setSelect_model(int select_model) {
		this.select_model = select_model;
	}

	public long getDoudou() {
		return doudou;
	}

	public void setDoudou(long doudou) {
		this.doudou = doudou;
	}

	public int getEndq() {
		return endq;
	}

	public void setEndq(int endq) {
		this.endq = endq;
	}

	public int getBeginq() {
		return beginq;
	}

	public void setBeginq(int beginq) {
		this.beginq = beginq;
	}

	public int getDoudoumax() {
		return doudoumax;
	}

	public void setDoudoumax(int doudoumax) {
		this.doudoumax = doudoumax;
	}

	public int getDoudoumin() {
		return doudoumin;
	}

	public void setDoudoumin(int doudoumin) {
		this.doudoumin = doudoumin;
	}

	public String getIsauto() {
		return isauto;
	}

	public void setIsauto(String isauto) {
		this.isauto = isauto;
	}

	public List<MyMoShi> getArrModelList() {
		return arrModelList;
	}

	public void setArrModelList(List<MyMoShi> arrModelList) {
		this.arrModelList = arrModelList;
	}

}
