/*
 * Result extending BaseResult with a list of the inner Gift records plus two ints, pager and
 * isMore. Each Gift holds five strings, read and written through plain accessors.
 */
package com.android.bengbeng.net.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼品列表 返回数据
 * 
 * 
 */
public class GetPrizeListResult extends BaseResult {
	/**
	 * Starts as an empty ArrayList, so getList returns a non-null list unless setList was given
	 * null.
	 */
	private List<Gift> list = new ArrayList<Gift>();

	private int pager;

	private int isMore;

	public List<Gift> getList() {
		return list;
	}

	public void setList(List<Gift> list) {
		this.list = list;
	}

	public int getPager() {
		return pager;
	}

	public void setPager(int pager) {
		this.pager = pager;
	}

	public int getIsMore() {
		return isMore;
	}

	public void setIsMore(int isMore) {
		this.isMore = isMore;
	}

	/**
	 * Gift is a non-static inner class, so creating one needs an enclosing instance, as in
	 * result.new Gift().
	 */
	public class Gift {
		// 礼品ID
		private String giftID;

		// 图片地址
		private String pic_url;

		// 礼品名称
		private String title;

		private String giftChgG;

		private String url;

		public String getGiftID() {
			return giftID;
		}

		public void setGiftID(String giftID) {
			this.giftID = giftID;
		}

		public String getPic_url() {
			return pic_url;
		}

		public void setPic_url(String pic_url) {
			this.pic_url = pic_url;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getGiftChgG() {
			return giftChgG;
		}

		public void setGiftChgG(String giftChgG) {
			this.giftChgG = giftChgG;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

	}
}
