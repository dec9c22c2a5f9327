/*
 * Result extending BaseResult that pairs a list of LiuLiang entries with a cellzone string; both
 * are null until set.
 */
package com.android.bengbeng.net.data;

import java.util.List;

public class DuiHuanCellZoneResult extends BaseResult {
	private List<LiuLiang> list;
	private String cellzone;

	public List<LiuLiang> getList() {
		return list;
	}

	public void setList(List<LiuLiang> list) {
		this.list = list;
	}

	public String getCellzone() {
		return cellzone;
	}

	public void setCellzone(String cellzone) {
		this.cellzone = cellzone;
	}

}
