/*
 * Plain record of four int fields with no base class; every field starts at 0.
 */
package com.android.bengbeng.net.data;

public class BankOut {
	private int ID;
	private int bankType;
	private int bankG;
	private int totalG;

	public int getID() {
		return ID;
	}

	/**
	 * The parameter is named iD, so the assignment reaches the ID field without a this prefix.
	 */
	public void setID(int iD) {
		ID = iD;
	}

	public int getBankType() {
		return bankType;
	}

	public void setBankType(int bankType) {
		this.bankType = bankType;
	}

	public int getBankG() {
		return bankG;
	}

	public void setBankG(int bankG) {
		this.bankG = bankG;
	}

	public int getTotalG() {
		return totalG;
	}

	public void setTotalG(int totalG) {
		this.totalG = totalG;
	}

}
