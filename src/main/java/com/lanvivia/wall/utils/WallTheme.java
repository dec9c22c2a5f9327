package com.lanvivia.wall.utils;

import android.graphics.Color;

/**
 * The wall's colour theme, shared by its views as static fields. The theme ids are the lottery's
 * (SurfaceBaseView): 1 red, 2 blue, 3 orange (the default), 4 green, 5 white with red text.
 */
public class WallTheme {

	public static final int BLACKTRAN = Color.parseColor("#cc000000");
	public static final int GRAY2BGCOLOR = Color.parseColor("#f0eff4");
	public static final int GRAY3BGCOLOR = Color.parseColor("#fafafa");
	public static final int TITLEBGCOLOR = Color.parseColor("#fafafa");

	public static int themeColor = 3;
	/** The accent colour: title bar, tab text, the strip and the list's action column. */
	public static int color = Color.parseColor("#ff4a01");
	public static int backgroundColor = Color.WHITE;
	public static int selectedColor = color;
	public static int unSelectedColor = Color.BLACK;
	public static int defaultTextcolor = Color.WHITE;
	public static int hintTextcolor = Color.parseColor("#484747");
	public static int keyWordColor = Color.RED;
	public static int helpBgColor = Color.parseColor("#d13e02");
	public static int helpPressBgColor = Color.parseColor("#ff6d01");
	public static int POSITIVEBTNCOLOR = color;
	public static int POSITIVEBTNCOLORPRESSED = Color.parseColor("#ff6d01");

	/** Per theme 1..5: accent, pressed accent, help button, pressed help button. */
	private static final String[][] THEMES = {
			{ "#e70917", "#ff0000", "#b9010d", "#ff0000" },
			{ "#0ba4d0", "#01bbf0", "#0180a4", "#01bbf0" },
			{ "#ff4a01", "#ff6d01", "#d13e02", "#ff6d01" },
			{ "#74c831", "#6de113", "#4a9e08", "#6de113" },
			{ "#ffffff", "#e70917", "#f9f9f9", "#ff0000" } };

	/** Switches every colour to the theme; an id outside 1..5 keeps the current colours. */
	public static void setThemeColor(int theme) {
		themeColor = theme;
		if (theme < 1 || theme > THEMES.length) {
			return;
		}
		String[] t = THEMES[theme - 1];
		color = Color.parseColor(t[0]);
		POSITIVEBTNCOLOR = color;
		POSITIVEBTNCOLORPRESSED = Color.parseColor(t[1]);
		helpBgColor = Color.parseColor(t[2]);
		helpPressBgColor = Color.parseColor(t[3]);
		boolean white = theme == 5;
		selectedColor = white ? Color.RED : color;
		defaultTextcolor = white ? Color.RED : Color.WHITE;
		backgroundColor = white ? GRAY2BGCOLOR : Color.WHITE;
	}
}
