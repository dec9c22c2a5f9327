/*
 * Wraps a single list of GeneralizePrice entries; toString shows it as list=..., with null when
 * the list is unset.
 */
package com.android.bengbeng.net.data;

import java.util.List;

public class MyGeneralizePriceResult extends BaseResult {

	private List<GeneralizePrice> list;

	public List<GeneralizePrice> getList() {
		return list;
	}

	public void setList(List<GeneralizePrice> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "MyGeneralizePriceResult [list=" + list + "]";
	}
	
}
