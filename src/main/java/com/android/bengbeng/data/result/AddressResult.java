/*
 * Extends BaseResult with four independent lists: provinces, cities, districts and AddressList
 * entries. No accessor links or filters one list against another. Each setter stores its reference
 * as given.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.AddrCity;
import com.android.bengbeng.data.list.AddrDistrict;
import com.android.bengbeng.data.list.AddrProvince;
import com.android.bengbeng.data.list.AddressList;

import java.util.List;

public class AddressResult extends BaseResult {

	/**
	 * All four lists are null until set, so readers must handle null separately from an empty
	 * list.
	 */
	private List<AddrProvince> province;
	private List<AddrCity> city;
	private List<AddrDistrict> district;
	private List<AddressList> addressList;
	public List<AddrProvince> getProvince() {
		return province;
	}
	public void setProvince(List<AddrProvince> province) {
		this.province = province;
	}
	public List<AddrCity> getCity() {
		return city;
	}
	public void setCity(List<AddrCity> city) {
		this.city = city;
	}
	public List<AddrDistrict> getDistrict() {
		return district;
	}
	public void setDistrict(List<AddrDistrict> district) {
		this.district = district;
	}
	public List<AddressList> getAddressList() {
		return addressList;
	}
	public void setAddressList(List<AddressList> addressList) {
		this.addressList = addressList;
	}
}
