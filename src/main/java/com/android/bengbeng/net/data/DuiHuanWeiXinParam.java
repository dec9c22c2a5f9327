/*
 * Holder extending BaseResult that adds one int, applyMoney, which is 0 until set.
 */
package com.android.bengbeng.net.data;

public class DuiHuanWeiXinParam extends BaseResult {

	private int applyMoney;

	public int getApplyMoney() {
		return applyMoney;
	}

	public void setApplyMoney(int applyMoney) {
		this.applyMoney = applyMoney;
	}

}
