/*
 * Extends BaseResult with a tips string and a list of AwardCardList items. The setter keeps the
 * list reference as given, and both fields are null until set.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.AwardCardList;

import java.util.List;

public class AwardIDentityResult extends BaseResult {

	private String tips;
	private List<AwardCardList> cardList;
	public String getTips() {
		return tips;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public List<AwardCardList> getCardList() {
		return cardList;
	}
	public void setCardList(List<AwardCardList> cardList) {
		this.cardList = cardList;
	}
}
