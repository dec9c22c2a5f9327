/*
 * Extends BaseResult with a single AddressList object, not a list of them. It is stored and
 * returned as the same reference and is null until set.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.AddressList;

public class AddressInfoResult extends BaseResult {

	private AddressList addressList;

	public AddressList getAddressList() {
		return addressList;
	}

	public void setAddressList(AddressList addressList) {
		this.addressList = addressList;
	}

}
