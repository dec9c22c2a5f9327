package com.solretix.android.common;

/**
 * Stand-in for the solretix offers SDK's common ActionType (com.solretix.android.common, not served by any
 * registry): what a report to the offers server is about, by its code.
 */
public enum ActionType {
	SHOW(1), CLICK(2), DOWNLOAD(3), ACTIVATE(4);

	private final int code;

	ActionType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
