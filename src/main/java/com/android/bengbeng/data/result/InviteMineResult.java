/*
 * Extends BaseResult with isMore and pager, three int counts, remark and banner strings, and two
 * lists: myRecom of InviteMine and rollList of InviteRollList. Accessors only store and return
 * their fields, with no checks between them.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.InviteMine;
import com.android.bengbeng.data.list.InviteRollList;

import java.util.List;

/**
 *	我的好友返回信息
 */
public class InviteMineResult extends BaseResult {

	private int isMore;
	private int pager;
	/**
	 * The counts are ints and read 0 until set, so an unset count looks the same as a real zero.
	 * Nothing here checks that reallyNum stays at or below recomNum.
	 */
	private int recomNum;//邀请好友数量
	private int reallyNum;//有效的好友数量
	/**
	 * recomG is an int here but a String in InviteResult, so code moving it between the two needs
	 * a conversion.
	 */
	private int recomG;//我的邀请金币数量
	private String remark;//我的邀请友情提示
	private String banner;
	private List<InviteMine> myRecom;//我的推荐注册
	private List<InviteRollList> rollList;//我的邀好友情况走马观花
	
	public int getIsMore() {
		return isMore;
	}
	public void setIsMore(int isMore) {
		this.isMore = isMore;
	}
	public int getPager() {
		return pager;
	}
	public void setPager(int pager) {
		this.pager = pager;
	}
	public int getRecomNum() {
		return recomNum;
	}
	public void setRecomNum(int recomNum) {
		this.recomNum = recomNum;
	}
	public int getReallyNum() {
		return reallyNum;
	}
	public void setReallyNum(int reallyNum) {
		this.reallyNum = reallyNum;
	}
	public int getRecomG() {
		return recomG;
	}
	public void setRecomG(int recomG) {
		this.recomG = recomG;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getBanner() {
		return banner;
	}
	public void setBanner(String banner) {
		this.banner = banner;
	}
	public List<InviteMine> getMyRecom() {
		return myRecom;
	}
	public void setMyRecom(List<InviteMine> myRecom) {
		this.myRecom = myRecom;
	}
	public List<InviteRollList> getRollList() {
		return rollList;
	}
	public void setRollList(List<InviteRollList> rollList) {
		this.rollList = rollList;
	}
}
