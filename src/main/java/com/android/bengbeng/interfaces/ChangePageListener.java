/*
 * Single-method callback contract: implementers receive an int through ChangePage.
 */
package com.android.bengbeng.interfaces;

public interface ChangePageListener {
	public void ChangePage(int x);
}
