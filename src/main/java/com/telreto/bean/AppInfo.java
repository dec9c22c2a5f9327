package com.telreto.bean;

/** What a downloaded APK file says about itself: its label and its package. */
public class AppInfo {

	private final String name;
	private final String pakageName;

	public AppInfo(String name, String pakageName) {
		this.name = name;
		this.pakageName = pakageName;
	}

	public String getName() { return name; }
	public String getPakageName() { return pakageName; }
}
