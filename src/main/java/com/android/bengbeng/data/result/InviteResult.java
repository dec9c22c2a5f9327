/*
 * Extends BaseResult with a nick and photo, an int recomStatus, several recom strings, a QR image
 * and banner, and two promoter objects. It also holds lists of roll, ranking and activity entries,
 * plus notes. Its banner, rollList, actDes and notes fields match InviteRecomResult in name and
 * type. Nothing is computed; each accessor stores or returns one field.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.InviteActDes;
import com.android.bengbeng.data.list.InviteRecomPai;
import com.android.bengbeng.data.list.InviteRollList;
import com.android.bengbeng.data.list.NormalPromoter;

import java.util.List;

/**
 *	邀请注册返回信息
 */
public class InviteResult extends BaseResult {

	private String userNick;
	private String headPhoto;
	/**
	 * recomStatus is the only int among the recom fields and reads 0 until set, while the String
	 * fields read null.
	 */
	private int recomStatus;
	private String recomRole;
	/**
	 * recomJ and recomG are strings, so amounts arrive as text and any formatting sent with them
	 * is kept unchanged.
	 */
	private String recomJ;
	private String recomG;
	private String recomTxt;
	private String recomUrl;
	/**
	 * qrImg and banner are plain strings; nothing here loads, resolves or checks them.
	 */
	private String qrImg;
	private String banner;
	private List<InviteRollList> rollList;
	/**
	 * Both promoter fields use the NormalPromoter type, so one rendering path can handle either.
	 * They are separate references, and setting one leaves the other unchanged.
	 */
	private NormalPromoter normalPromoter;//普通推广员
	private NormalPromoter superPromoter;//超级推广员
	private List<InviteRecomPai> recomPai;
	private List<InviteActDes> actDes;
	private String notes;
	public String getUserNick() {
		return userNick;
	}
	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}
	public String getHeadPhoto() {
		return headPhoto;
	}
	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}
	public int getRecomStatus() {
		return recomStatus;
	}
	public void setRecomStatus(int recomStatus) {
		this.recomStatus = recomStatus;
	}
	public String getRecomRole() {
		return recomRole;
	}
	public void setRecomRole(String recomRole) {
		this.recomRole = recomRole;
	}
	public String getRecomJ() {
		return recomJ;
	}
	public void setRecomJ(String recomJ) {
		this.recomJ = recomJ;
	}
	public String getRecomG() {
		return recomG;
	}
	public void setRecomG(String recomG) {
		this.recomG = recomG;
	}
	public String getRecomTxt() {
		return recomTxt;
	}
	public void setRecomTxt(String recomTxt) {
		this.recomTxt = recomTxt;
	}
	public String getRecomUrl() {
		return recomUrl;
	}
	public void setRecomUrl(String recomUrl) {
		this.recomUrl = recomUrl;
	}
	public String getQrImg() {
		return qrImg;
	}
	public void setQrImg(String qrImg) {
		this.qrImg = qrImg;
	}
	public String getBanner() {
		return banner;
	}
	public void setBanner(String banner) {
		this.banner = banner;
	}
	public List<InviteRollList> getRollList() {
		return rollList;
	}
	public void setRollList(List<InviteRollList> rollList) {
		this.rollList = rollList;
	}
	public NormalPromoter getNormalPromoter() {
		return normalPromoter;
	}
	public void setNormalPromoter(NormalPromoter normalPromoter) {
		this.normalPromoter = normalPromoter;
	}
	public NormalPromoter getSuperPromoter() {
		return superPromoter;
	}
	public void setSuperPromoter(NormalPromoter superPromoter) {
		this.superPromoter = superPromoter;
	}
	public List<InviteRecomPai> getRecomPai() {
		return recomPai;
	}
	public void setRecomPai(List<InviteRecomPai> recomPai) {
		this.recomPai = recomPai;
	}
	public List<InviteActDes> getActDes() {
		return actDes;
	}
	public void setActDes(List<InviteActDes> actDes) {
		this.actDes = actDes;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	
}
