package com.lanvivia.lottery.bean;

/** One ball of the pick grid: its number and whether it is picked. */
public class LotteryBallBean {

	private int num;
	private boolean selected;

	public int getNum() { return num; }
	public void setNum(int num) { this.num = num; }
	public boolean isSelected() { return selected; }
	public void setSelected(boolean selected) { this.selected = selected; }
}
