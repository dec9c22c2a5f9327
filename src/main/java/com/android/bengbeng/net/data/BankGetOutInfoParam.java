/*
 * Request holder with one int, outG, which reads as 0 until set.
 */
package com.android.bengbeng.net.data;

public class BankGetOutInfoParam {
	private int outG;

	public int getOutG() {
		return outG;
	}

	public void setOutG(int outG) {
		this.outG = outG;
	}
	
}
