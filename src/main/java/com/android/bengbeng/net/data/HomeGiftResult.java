/*
 * Wraps a list of GiftList entries, each holding three strings: giftID, adID and pic_url.
 */
package com.android.bengbeng.net.data;

import java.util.List;

public class HomeGiftResult extends BaseResult {

	private List<GiftList> list;
	public List<GiftList> getList() {
		return list;
	}
	public void setList(List<GiftList> list) {
		this.list = list;
	}
	/**
	 * GiftList is a non-static inner class, so each instance is tied to an enclosing
	 * HomeGiftResult, and code outside the class must create one as outer.new GiftList().
	 */
	public class GiftList{
		private String giftID;
		private String adID;
		private String pic_url;
		public String getGiftID() {
			return giftID;
		}
		public void setGiftID(String giftID) {
			this.giftID = giftID;
		}
		public String getAdID() {
			return adID;
		}
		public void setAdID(String adID) {
			this.adID = adID;
		}
		public String getPic_url() {
			return pic_url;
		}
		public void setPic_url(String pic_url) {
			this.pic_url = pic_url;
		}
	}
}
