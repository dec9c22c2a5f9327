package com.telreto.bean;

/** The wall's look as its server sends it: colours as #RRGGBB text and the title; empty means the default. */
public class PointWallStyle {

	private String background;
	private String tabBackground;
	private String tabInditBackground;
	private String tabTextColor;
	private String wallListTitle;

	public String getBackground() { return background; }
	public void setBackground(String background) { this.background = background; }
	public String getTabBackground() { return tabBackground; }
	public void setTabBackground(String tabBackground) { this.tabBackground = tabBackground; }
	public String getTabInditBackground() { return tabInditBackground; }
	public void setTabInditBackground(String tabInditBackground) { this.tabInditBackground = tabInditBackground; }
	public String getTabTextColor() { return tabTextColor; }
	public void setTabTextColor(String tabTextColor) { this.tabTextColor = tabTextColor; }
	public String getWallListTitle() { return wallListTitle; }
	public void setWallListTitle(String wallListTitle) { this.wallListTitle = wallListTitle; }
}
