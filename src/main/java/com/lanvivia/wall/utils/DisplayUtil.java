package com.lanvivia.wall.utils;

/** Size conversion for the views the wall builds in code. */
public class DisplayUtil {

	/** dip to pixels at the given density, rounded to the nearest pixel. */
	public static int dip2px(int dip, float density) {
		return (int) (dip * density + 0.5f);
	}
}
