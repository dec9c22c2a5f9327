/*
 * Single-method callback contract that hands implementers a String through OnChange.
 */
package com.android.bengbeng.interfaces;

public interface OnChangeListenner {
	public void OnChange(String str);
}
