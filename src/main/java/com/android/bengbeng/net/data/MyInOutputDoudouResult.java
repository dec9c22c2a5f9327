/*
 * Carries three strings, userG, userE and userQues, plus a cell string and an int cellState, on
 * top of BaseResult.
 */
package com.android.bengbeng.net.data;

public class MyInOutputDoudouResult extends BaseResult{

	private String userG;
	private String userE;
	private String userQues;
	private String cell;
	private int cellState;
	
	public int getCellState() {
		return cellState;
	}
	public void setCellState(int cellState) {
		this.cellState = cellState;
	}
	public String getCell() {
		return cell;
	}
	public void setCell(String cell) {
		this.cell = cell;
	}
	public String getUserG() {
		return userG;
	}
	public void setUserG(String userG) {
		this.userG = userG;
	}
	public String getUserE() {
		return userE;
	}
	public void setUserE(String userE) {
		this.userE = userE;
	}
	public String getUserQues() {
		return userQues;
	}
	public void setUserQues(String userQues) {
		this.userQues = userQues;
	}
	/**
	 * Includes userG, userE and userQues only; cell and cellState are left out of the printed
	 * form.
	 */
	@Override
	public String toString() {
		return "MyInOutputDoudouResult [userG=" + userG + ", userE=" + userE
				+ ", userQues=" + userQues + "]";
	}
	
}
