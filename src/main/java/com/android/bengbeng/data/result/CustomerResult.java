/*
 * Extends BaseResult with two strings, qq and workingTime. They are stored and returned unchanged,
 * with no parsing or validation, and are null until set.
 */
package com.android.bengbeng.data.result;

/**
 *	服务中心
 */
public class CustomerResult extends BaseResult {
	
	private String qq;
	private String workingTime;

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWorkingTime() {
		return workingTime;
	}

	public void setWorkingTime(String workingTime) {
		this.workingTime = workingTime;
	}
}
