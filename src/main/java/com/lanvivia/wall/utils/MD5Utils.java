package com.lanvivia.wall.utils;

/** The wall's request token hash; the same MD5 as the lottery's. */
public class MD5Utils {

	public static String MD5Encode(String text) {
		return com.lanvivia.lottery.util.MD5Utils.MD5Encode(text);
	}
}
