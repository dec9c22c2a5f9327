/*
 * Holds two lists of UpDownList entries, one under up and one under down. The setters keep the
 * caller's list by reference, so later changes to that list show through the getters.
 */
package com.android.bengbeng.net.data;

import java.util.List;

public class GameUpDownResult {
	
	private List<UpDownList> down;
	private List<UpDownList> up;

	public List<UpDownList> getUp(){
		return up;
	}
	
	public void setUp(List<UpDownList> up){
		this.up = up;
	}
	
	public List<UpDownList> getDown(){
		return down;
	}
	
	public void setDown(List<UpDownList> down){
		this.down = down;
	}
	
	/**
	 * Inner non-static class, so each instance needs an enclosing GameUpDownResult; all five
	 * values, adID included, are kept as strings with no parsing or checks.
	 */
	public class UpDownList{
		private String dateTime;
		private String adID;
		private String startTime;
		private String title;
		private String endTime;

		public String getDateTime(){
			return dateTime;
		}

		public void setDateTime(String dateTime){
			this.dateTime = dateTime;
		}
		
		public String getAdID(){
			return adID;
		}
		
		public void setAdID(String adID){
			this.adID = adID;
		}
		
		public String getStartTime(){
			return startTime;
		}
		
		public void setStartTime(String startTime){
			this.startTime = startTime;
		}
		
		public String getTitle(){
			return title;
		}
		
		public void setTitle(String title){
			this.title = title;
		}
		
		public String getEndTime(){
			return endTime;
		}
		
		public void setEndTime(String endTime){
			this.endTime = endTime;
		}
	}
	
	
}
