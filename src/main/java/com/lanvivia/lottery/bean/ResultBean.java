package com.lanvivia.lottery.bean;

/**
 * One lottery order of the records (HttpUtil.praseJsonList) or one line of the winners' marquee
 * (HttpUtil.praseWiningList: type 0 a win, 1 an exchange). Prizes are in fen; codes are the server's text.
 */
public class ResultBean {

	private String orderId;
	private String lotNo;
	private String lotName;
	private String batchCode;
	private String prizeState;
	private String orderPrize;
	private String orderTime;
	/** 15 characters: six red balls of two digits, a separator, the blue ball. */
	private String winCode;
	private String winCodeforRecord;
	private String betCode;
	private String[] betCodeArray;
	private String openTime;
	private String openDate;
	private String userPhone;
	private int count;
	private int type;

	public String getOrderId() { return orderId; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
	public String getLotNo() { return lotNo; }
	public void setLotNo(String lotNo) { this.lotNo = lotNo; }
	public String getLotName() { return lotName; }
	public void setLotName(String lotName) { this.lotName = lotName; }
	public String getBatchCode() { return batchCode; }
	public void setBatchCode(String batchCode) { this.batchCode = batchCode; }
	public String getPrizeState() { return prizeState; }
	public void setPrizeState(String prizeState) { this.prizeState = prizeState; }
	public String getOrderPrize() { return orderPrize; }
	public void setOrderPrize(String orderPrize) { this.orderPrize = orderPrize; }
	public String getOrderTime() { return orderTime; }
	public void setOrderTime(String orderTime) { this.orderTime = orderTime; }
	public String getWinCode() { return winCode; }
	public void setWinCode(String winCode) { this.winCode = winCode; }
	public String getWinCodeforRecord() { return winCodeforRecord; }
	public void setWinCodeforRecord(String winCodeforRecord) { this.winCodeforRecord = winCodeforRecord; }
	public String getBetCode() { return betCode; }
	public void setBetCode(String betCode) { this.betCode = betCode; }
	public String[] getBetCodeArray() { return betCodeArray; }
	public void setBetCodeArray(String[] betCodeArray) { this.betCodeArray = betCodeArray; }
	public String getOpenTime() { return openTime; }
	public void setOpenTime(String openTime) { this.openTime = openTime; }
	public String getOpenDate() { return openDate; }
	public void setOpenDate(String openDate) { this.openDate = openDate; }
	public String getUserPhone() { return userPhone; }
	public void setUserPhone(String userPhone) { this.userPhone = userPhone; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
}
