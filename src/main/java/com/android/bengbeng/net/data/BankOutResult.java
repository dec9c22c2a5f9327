/*
 * Result extending BaseResult that adds a list of BankOut records, returned by reference.
 */
package com.android.bengbeng.net.data;

import java.util.List;

public class BankOutResult extends BaseResult {
	private List<BankOut> list;

	public List<BankOut> getList() {
		return list;
	}

	public void setList(List<BankOut> list) {
		this.list = list;
	}

}
