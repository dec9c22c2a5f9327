/*
 * Test bean for JsonParser.main; only id and name carry @Expose.
 */
package com.android.bengbeng.okhttp;

import com.google.gson.annotations.Expose;

import java.util.Date;

class User {
	@Expose
	public String id;
	@Expose
	public String name;
	public Date birthday;
}
