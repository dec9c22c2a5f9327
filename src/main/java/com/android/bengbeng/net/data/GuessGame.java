/*
 * Record of six values: gameNO, winNum, state, insertG and winG as ints and cDate as a string,
 * each set and read through plain accessors, with the ints 0 until set.
 */
package com.android.bengbeng.net.data;

public class GuessGame {
	
	private int gameNO;
	private String cDate;
	private int winNum;
	private int state;
	private int insertG;
	private int winG;

	public int getGameNO(){
		return gameNO;
	}
	
	public void setGameNO(int gameNO){
		this.gameNO = gameNO;
	}

    /**
     * The accessors keep the field's lower-case c (getcDate, setcDate), so callers must use
     * exactly that spelling.
     */
    public String getcDate(){
		return cDate;
	}
	
	public void setcDate(String cDate){
		this.cDate = cDate;
	}
	
	public int getWinNum(){
		return winNum;
	}
	
	public void setWinNum(int winNum){
		this.winNum = winNum;
	}
	
	public int getState(){
		return state;
	}
	
	public void setState(int state){
		this.state = state;
	}
	
	public int getInsertG(){
		return insertG;
	}
	
	public void setInsertG(int insertG){
		this.insertG = insertG;
	}
	
	public int getWinG(){
		return winG;
	}
	
	public void setWinG(int winG){
		this.winG = winG;
	}
	
}
