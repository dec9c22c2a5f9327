/*
 * Holds one entry's settings as plain mutable fields, each read and written through a matching
 * getter and setter with no checks. Unset ints read as 0 and unset strings as null. MyMoShiResult
 * carries a list of these entries in its arrModelList field.
 */
package com.android.bengbeng.net.data;

public class MyMoShi {

	private String modelName; // 模式名称
	private String value; // 设置值
	private String winName;// 赢模式后赢投注方案
	private String loseName;// 赢模式后输投注方案

	private int ID; // 模式ID
	/**
	 * Stored as int, while MyMoShiResult keeps its own doudou as long, so a value above
	 * Integer.MAX_VALUE fits only there.
	 */
	private int doudou; // 队列数
	private int winModel; // 赢模式
	private int lossModel; // 输模式
	private int insertG; // 每期终到注数

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getWinName() {
		return winName;
	}

	public void setWinName(String winName) {
		this.winName = winName;
	}

	public String getLoseName() {
		return loseName;
	}

	public void setLoseName(String loseName) {
		this.loseName = loseName;
	}

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public int getDoudou() {
		return doudou;
	}

	public void setDoudou(int doudou) {
		this.doudou = doudou;
	}

	public int getWinModel() {
		return winModel;
	}

	public void setWinModel(int winModel) {
		this.winModel = winModel;
	}

	public int getLossModel() {
		return lossModel;
	}

	public void setLossModel(int lossModel) {
		this.lossModel = lossModel;
	}

	public int getInsertG() {
		return insertG;
	}

	public void setInsertG(int insertG) {
		this.insertG = insertG;
	}

}
