/*
 * Extends BaseResult with three strings (gameNO, cDate, moshi), an isMore int and a list of
 * LuckList rows. Accessor names differ from the fields they touch: getPe_num and setPe_num work on
 * gameNO, and getPe_num_time and setPe_num_time work on cDate.
 */
package com.android.bengbeng.net.data;

import com.android.bengbeng.data.result.BaseResult;

import java.util.List;

public class GuessLuckResult extends BaseResult {

	private String gameNO;
	private String cDate;
	private String moshi;
	
	
	private List<LuckList> list;
	private int isMore;
	
	public List<LuckList> getList(){
		return list;
	}
	
	public void setList(List<LuckList> list){
		this.list = list;
	}
	
	public int getIsMore(){
		return isMore;
	}
	
	public void setIsMore(int isMore){
		this.isMore = isMore;
	}
	
	/**
	 * Reads gameNO; this class has no getGameNO.
	 */
	public String getPe_num(){
		return gameNO;
	}

	public void setPe_num(String gameNO){
		this.gameNO = gameNO;
	}
	
	public String getPe_num_time(){
		return cDate;
	}

	public void setPe_num_time(String cDate){
		this.cDate = cDate;
	}
	
	public String getMoshi(){
		return moshi;
	}

	public void setMoshi(String moshi){
		this.moshi = moshi;
	}

	/**
	 * Inner class tied to an enclosing GuessLuckResult. Its accessors also rename fields: LuckId
	 * is gameNO, OpenTime is cDate, Num is insertG and Num1 is winG, while state and winNum keep
	 * their names. Here state and winNum are strings, unlike the ints in GuessGame.
	 */
	public class LuckList {
		
		private String gameNO;
		private String cDate;
		private int insertG;
		private String state;
		private String winNum;
		private int winG;
		
		public String getLuckId() {
			return gameNO;
		}

		public void setLuckId(String gameNO) {
			this.gameNO = gameNO;
		}
		
		public String getOpenTime() {
			return cDate;
		}

		public void setOpenTime(String cDate) {
			this.cDate = cDate;
		}
		
		public int getNum() {
			return insertG;
		}

		public void setNum(int insertG) {
			this.insertG = insertG;
		}
		
		public int getNum1() {
			return winG;
		}

		public void setNum1(int winG) {
			this.winG = winG;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}
		
		public String getWinNum() {
			return winNum;
		}

		public void setWinNum(String winNum) {
			this.winNum = winNum;
		}
		
	}
}
