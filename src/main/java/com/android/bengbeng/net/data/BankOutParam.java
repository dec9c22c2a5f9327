/*
 * Request holder with a single int field ID and its two accessors.
 */
package com.android.bengbeng.net.data;

public class BankOutParam {
	private int ID;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

}
