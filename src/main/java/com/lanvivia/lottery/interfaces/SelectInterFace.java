/*
 * Listener for a changed selection with its money text, or for a reset.
 */
package com.lanvivia.lottery.interfaces;

public interface SelectInterFace
{
	public void onSelectChange(String[] selectedArray, String moneyStr);

	public void onReset();
}
