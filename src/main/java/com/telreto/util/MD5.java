package com.telreto.util;

import com.lanvivia.lottery.util.MD5Utils;

/** MD5 as 32 hex digits (the names of the downloaded files). */
public class MD5 {

	public static String getMD5(String text) {
		return MD5Utils.MD5Encode(text);
	}
}
