/*
 * Mutable record for one share entry, the element type of ShareGameResult's list, holding an int
 * shareID, text and image fields, two URLs, two float amounts and four int flags. No constructor
 * is declared, so Strings start null and numbers start 0, and every accessor just reads or assigns
 * its own field.
 */
package com.android.bengbeng.net.data;

public class ShareDetail {
	private int shareID;//分享id
	private String title;//分享title
	private String shareImg;//分享图片
	private String shareBigImg;//分享大图
	private String imgName;//图片name
	private String imgBigName;//分享大图name
	private String shareTitle;//分享标题
	private String shareDes;//分享描述
	/**
	 * gainG and star are floats, so a value such as 0.1 is stored only approximately and may show
	 * extra digits unless it is formatted before display.
	 */
	private float gainG;//可得到金额
	/**
	 * isJoin, isFull, shareQQ and shareWX are ints, not booleans; a setter keeps any int it
	 * receives, and 0 is both the default and a valid stored value.
	 */
	private int isJoin;//否参加分享
	private float star;//等级
	private int isFull;//前往完成是否可用
	/**
	 * shareUrl and shareUrlwx are separate fields with no fallback between them, so getShareUrlwx
	 * returns null when only shareUrl was set.
	 */
	private String shareUrl;//分享地址
	private String shareUrlwx;//微信分享地址
	private int shareQQ;//是否分享qq
	private int shareWX;//是否分享微信


	
	

	/**
	 * The accessors are listed in a different order from the fields, but each pair still maps to
	 * the field with the same name.
	 */
	public String getShareUrlwx() {
		return shareUrlwx;
	}

	public void setShareUrlwx(String shareUrlwx) {
		this.shareUrlwx = shareUrlwx;
	}

	public int getShareQQ() {
		return shareQQ;
	}

	public void setShareQQ(int shareQQ) {
		this.shareQQ = shareQQ;
	}

	public int getShareWX() {
		return shareWX;
	}

	public void setShareWX(int shareWX) {
		this.shareWX = shareWX;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getIsFull() {
		return isFull;
	}

	public void setIsFull(int isFull) {
		this.isFull = isFull;
	}

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public String getImgBigName() {
		return imgBigName;
	}

	public void setImgBigName(String imgBigName) {
		this.imgBigName = imgBigName;
	}

	public int getShareID() {
		return shareID;
	}

	public void setShareID(int shareID) {
		this.shareID = shareID;
	}

	public String getShareImg() {
		return shareImg;
	}

	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}

	public String getShareBigImg() {
		return shareBigImg;
	}

	public void setShareBigImg(String shareBigImg) {
		this.shareBigImg = shareBigImg;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareDes() {
		return shareDes;
	}

	public void setShareDes(String shareDes) {
		this.shareDes = shareDes;
	}

	public float getGainG() {
		return gainG;
	}

	public void setGainG(float gainG) {
		this.gainG = gainG;
	}

	public int getIsJoin() {
		return isJoin;
	}

	public void setIsJoin(int isJoin) {
		this.isJoin = isJoin;
	}

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}

}
