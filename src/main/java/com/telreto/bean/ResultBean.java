package com.telreto.bean;

/** The wall server's answer to a report: success and its message. */
public class ResultBean {

	private final boolean success;
	private final String msg;

	public ResultBean(boolean success, String msg) {
		this.success = success;
		this.msg = msg;
	}

	public boolean isSuccess() { return success; }
	public String getMsg() { return msg; }
}
