package com.lanvivia.lottery.bean;

import java.io.Serializable;

/** The bet the user picked, handed from the pick screen to the confirm screen. */
public class LotteryBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String lotteryType;
	private String lotteryIssue;
	/** Red balls joined by commas, then the blue ball after ":" (after "|" once confirmed). */
	private String lotteryNum;
	private int lotteryCount;
	/** End of the betting time, epoch milliseconds. */
	private String lotteryDate;

	public String getLotteryType() { return lotteryType; }
	public void setLotteryType(String lotteryType) { this.lotteryType = lotteryType; }
	public String getLotteryIssue() { return lotteryIssue; }
	public void setLotteryIssue(String lotteryIssue) { this.lotteryIssue = lotteryIssue; }
	public String getLotteryNum() { return lotteryNum; }
	public void setLotteryNum(String lotteryNum) { this.lotteryNum = lotteryNum; }
	public int getLotteryCount() { return lotteryCount; }
	public void setLotteryCount(int lotteryCount) { this.lotteryCount = lotteryCount; }
	public String getLotteryDate() { return lotteryDate; }
	public void setLotteryDate(String lotteryDate) { this.lotteryDate = lotteryDate; }
}
