package com.solretix.android.common;

/**
 * Stand-in for the solretix offers SDK's common AdUtils (com.solretix.android.common, not served by any
 * registry): its text checks.
 */
public final class AdUtils {

	private AdUtils() {
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isNotEmpty(String text) {
		return !isEmpty(text);
	}
}
