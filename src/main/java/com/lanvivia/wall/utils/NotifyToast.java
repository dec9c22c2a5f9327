/*
 * Shows a long toast near the top of the screen: a dark, semi-transparent panel with square top
 * corners and rounded bottom corners, holding centred white text styled by
 * Utils.changeTextColorByKey with the key "通知：" and yellow. Offsets, padding, width and corner
 * radii are all derived from the shorter screen side, so the toast looks the same in either
 * orientation, and the font size is chosen from the display density.
 */
package com.lanvivia.wall.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvivia.lottery.util.Utils;

public class NotifyToast {

	/**
	 * 弹出通知
	 * @param context
	 * @param toastStr 通知的内容
	 */
	public static void showToast(Context context, String toastStr) {
		// A null string shows nothing.
		if (toastStr != null) {
			Toast toast = new Toast(context);
			int width = getScreenWidth(context);
			// Offset is one eighth of the shorter side, e.g. 135 px on a 1080 px side.
			toast.setGravity(Gravity.TOP, 0, width / 8);
			toast.setDuration(Toast.LENGTH_LONG);
			View view = getToastView(context, toastStr, width);
			toast.setView(view);
			toast.show();
		}
	}

	/**
	 * 得到通知的布局
	 * @param context
	 * @param text
	 * @param width
	 * @return
	 */
	private static View getToastView(Context context, String text, int width) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		linearLayout.setBackgroundDrawable(getColorDrawable(context, "#DD303030"));
		TextView tv = new TextView(context);
		// Integer division comes first: 1080 / 10 * 9 gives a 972 px text width, and padding is
		// 1080 / 36 = 30 px.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width / 10 * 9,LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.setPadding(width / 36, width / 36, width / 36, width / 36);
		tv.setLayoutParams(param);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize(context));
		tv.setGravity(Gravity.CENTER);
		SpannableStringBuilder style = Utils.changeTextColorByKey(text, "通知：", null, Color.YELLOW);
		tv.setText(style);
		linearLayout.addView(tv);
		return linearLayout;
	}

	/**
	 * 设置圆角
	 * @param context
	 * @param colorStr
	 * @return
	 */
	private static Drawable getColorDrawable(Context context, String colorStr) {
		int color = Color.parseColor(colorStr);
		// GradientDrawable reads these as x/y pairs for top-left, top-right, bottom-right and
		// bottom-left, so only the bottom two corners are rounded, e.g. by 30 px on a 1080 px
		// side.
		float[] outerR = new float[] { 0, 0, 0, 0, getScreenWidth(context) / 36, getScreenWidth(context) / 36, getScreenWidth(context) / 36, getScreenWidth(context) / 36 };
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(color);
		gradientDrawable.setCornerRadii(outerR);
		return gradientDrawable;
	}
	
	/**
	 * 得到屏幕宽度
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);  
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// Takes the smaller side, so a 1920x1080 display yields 1080 in either orientation.
		width = width > height ? height : width;
		return width;
	}

	/**
	 * 动态获取不同分辨率通知的字体的大小
	 * @param context
	 * @return
	 */
	public static int getTextSize(Context context) {
		int textSize = 0;
		WindowManager wm=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);     
		final DisplayMetrics dm=new DisplayMetrics();     
		Display display = wm.getDefaultDisplay();
		display.getMetrics(dm);
		final float scale=dm.density;
		// Density 3.0 or more gives 17 sp, 2.0 up to 3.0 gives 15 sp, below that 13 sp; e.g.
		// density 2.75 gives 15.
		if (scale >= 3.0f) {
			textSize = 17;
		} else if (scale >= 2.0f) {
			textSize = 15;
		} else {
			textSize = 13;
		}
		return textSize;
	}
	
}
