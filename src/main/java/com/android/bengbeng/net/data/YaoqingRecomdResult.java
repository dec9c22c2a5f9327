/*
 * Extends BaseResult with text, URL, count and state fields plus a list of YaoQing items; each
 * accessor reads or assigns a single field, so the object holds only what its setters were given.
 */
package com.android.bengbeng.net.data;

import java.util.List;

public class YaoqingRecomdResult extends BaseResult {

	private String recomTxt;
	private String recomUrl;
	/**
	 * sumRecomG is a float kept as given; it is not computed from the list or from the counts.
	 */
	private float sumRecomG;
	private int recomCount;
	/**
	 * recomCount and recomCount_2 are two independent ints, and neither is derived from the list,
	 * so either can disagree with getList().size().
	 */
	private int recomCount_2;
	/**
	 * otherState is a plain int with no range check, and 0 is both its default and a storable
	 * value.
	 */
	private int otherState;
	private String otherDes;
	private String otherGift;
	private String cardUrl;
	private List<YaoQing> list;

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

	public float getSumRecomG() {
		return sumRecomG;
	}

	public void setSumRecomG(float sumRecomG) {
		this.sumRecomG = sumRecomG;
	}

	public int getRecomCount() {
		return recomCount;
	}

	public void setRecomCount(int recomCount) {
		this.recomCount = recomCount;
	}

	public int getRecomCount_2() {
		return recomCount_2;
	}

	public void setRecomCount_2(int recomCount_2) {
		this.recomCount_2 = recomCount_2;
	}

	public int getOtherState() {
		return otherState;
	}

	public void setOtherState(int otherState) {
		this.otherState = otherState;
	}

	public String getOtherDes() {
		return otherDes;
	}

	public void setOtherDes(String otherDes) {
		this.otherDes = otherDes;
	}

	public String getOtherGift() {
		return otherGift;
	}

	public void setOtherGift(String otherGift) {
		this.otherGift = otherGift;
	}

	public String getCardUrl() {
		return cardUrl;
	}

	public void setCardUrl(String cardUrl) {
		this.cardUrl = cardUrl;
	}

	/**
	 * Returns the stored list reference, which is null until setList is called; changes made
	 * through it show in this object.
	 */
	public List<YaoQing> getList() {
		return list;
	}

	public void setList(List<YaoQing> list) {
		this.list = list;
	}

}
