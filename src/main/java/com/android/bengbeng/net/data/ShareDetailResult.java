/*
 * Extends BaseResult with share data that overlaps ShareDetail (shareID, shareImg, shareBigImg,
 * shareTitle, gainG, shareUrl, title, shareQQ, shareWX) and adds shareContentUrl, myG and
 * shareNum. It lacks ShareDetail's image names, shareDes, star, isJoin, isFull and shareUrlwx, and
 * each accessor reads or assigns one field.
 */
package com.android.bengbeng.net.data;

public class ShareDetailResult extends BaseResult {
	private int shareID;
	private String shareImg;
	private String shareBigImg;
	private String shareTitle;
	private String shareContentUrl;
	/**
	 * gainG and myG are separate floats; this class keeps no link between them and does no
	 * arithmetic on them.
	 */
	private float gainG;
	private float myG;
	/**
	 * shareNum has no lower bound here, so a negative value passed to setShareNum is kept as is.
	 */
	private int shareNum;
	private String shareUrl;
	private String title;
	private int shareQQ;//是否分享qq
	private int shareWX;//是否分享微信


	
	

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

	public String getShareContentUrl() {
		return shareContentUrl;
	}

	public void setShareContentUrl(String shareContentUrl) {
		this.shareContentUrl = shareContentUrl;
	}

	public float getGainG() {
		return gainG;
	}

	public void setGainG(float gainG) {
		this.gainG = gainG;
	}

	public float getMyG() {
		return myG;
	}

	public void setMyG(float myG) {
		this.myG = myG;
	}

	public int getShareNum() {
		return shareNum;
	}

	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

}
