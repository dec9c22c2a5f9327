/*
 * Result extending BaseResult that carries bank summary figures: int counters, a double monthRate,
 * a String todayRate and a double array rateArr. Every accessor reads or writes its field
 * directly, with no checks or derived values.
 */
package com.android.bengbeng.net.data;

public class BankIndexResult extends BaseResult {

	private int allG;
	private int kecun;
	private int monthG;
	private double monthRate;
	/**
	 * Stored and returned as the same array reference, so changing elements through getRateArr
	 * changes this result too; it is null until set.
	 */
	private double[] rateArr;

	private int sumG;
	/**
	 * Held as a String while monthRate is a double, so callers must parse it before any numeric
	 * use.
	 */
	private String todayRate;
	private int userG;

	private int weekG;
	private int yesterdayG;

	public double getMonthRate() {
		return monthRate;
	}

	public void setMonthRate(double monthRate) {
		this.monthRate = monthRate;
	}

	public int getKecun() {
		return kecun;
	}

	public void setKecun(int kecun) {
		this.kecun = kecun;
	}

	public double[] getRateArr() {
		return rateArr;
	}

	public void setRateArr(double[] rateArr) {
		this.rateArr = rateArr;
	}

	public int getYesterdayG() {
		return yesterdayG;
	}

	public void setYesterdayG(int yesterdayG) {
		this.yesterdayG = yesterdayG;
	}

	public int getAllG() {
		return allG;
	}

	public void setAllG(int allG) {
		this.allG = allG;
	}

	public String getTodayRate() {
		return todayRate;
	}

	public void setTodayRate(String todayRate) {
		this.todayRate = todayRate;
	}

	public int getSumG() {
		return sumG;
	}

	public void setSumG(int sumG) {
		this.sumG = sumG;
	}

	public int getWeekG() {
		return weekG;
	}

	public void setWeekG(int weekG) {
		this.weekG = weekG;
	}

	public int getMonthG() {
		return monthG;
	}

	public void setMonthG(int monthG) {
		this.monthG = monthG;
	}

	public int getUserG() {
		return userG;
	}

	public void setUserG(int userG) {
		this.userG = userG;
	}

}
