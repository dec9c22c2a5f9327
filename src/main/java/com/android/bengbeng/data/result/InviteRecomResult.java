/*
 * Extends BaseResult with a banner string, an InviteRollList list, an InviteActDes list and a
 * notes string. InviteResult carries the same four fields with the same types. All are stored as
 * given and null until set.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.InviteActDes;
import com.android.bengbeng.data.list.InviteRollList;

import java.util.List;

public class InviteRecomResult extends BaseResult {

	private String banner;
	private List<InviteRollList> rollList;
	private List<InviteActDes> actDes;
	private String notes;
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
