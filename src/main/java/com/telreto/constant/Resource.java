/*
 * Collects fixed UI data in one place: label strings, colour strings, and classpath paths to the
 * PNG images. It also has helpers that turn these into Android objects. getBitmapFromRes loads an
 * image from a path. The two Create…Drawable methods build StateListDrawables that show one colour
 * normally and another while pressed. Colours are kept as strings and are parsed only when a
 * drawable is built, so a bad colour string fails at that point and not when the class loads.
 */
package com.telreto.constant;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import com.telreto.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;

public class Resource {
	/**
	 * 字符串资源
	 * 
	 */
	public static class Strngs {
		// 精品应用
		public static final String default_title_name = "精品应用";
		// 更多
		public static final String more = "更多>>";
		// 赚取积分说明
		public static final String problem_description = "赚取积分说明";
		// 问题反馈
		public static final String problem_feedback = "问题反馈";
		// 任务列表
		public static final String task_list = "任务列表";
		// 额外奖励
		public static final String extra_list = "额外奖励";
		// 收起
		public static final String shrink = "收起";
		// 开始
		public static final String start = "开始";
		// 安装应用
		public static final String install = "安装";
		// 已卸载
		public static final String uninstall = "已卸载";
		// 打开
		public static final String open = "打开";
		// 暂停
		public static final String paused = "暂停";
		// 完成
		public static final String completed = "已完成";
		// 下载
		public static final String download = "下载";
		// 不能连接网络
		public static final String please_connect_network = "暂无网络，请链接网络";
		// 当前版本
		public static final String sdk_version = "2.4.1";
	}

	/**
	 * Each value is a "#RRGGBB" string, or "#AARRGGBB" when there are eight digits (as in
	 * COLOR_LOADING_BG), which is the form Color.parseColor accepts.
	 */
	public static class Colors {
		// 主题背景色
		public static final String COLOR_BG = "#EEEEEE";
		public static final String COLOR_TAB_BG = "#F6F5F5";
		// 金色
		public static final String COLOR_GOLD = "#F59604";
		// 灰色
		public static final String COLOR_GRAY = "#666666";
		// 橙色色
		public static final String COLOR_ORANGE = "#FF9900";
		// 红色色
		public static final String COLOR_RED = "#F06C32";
		// 加载view背景色
		public static final String COLOR_LOADING_BG = "#10000000";

		// 绿色普通状态
		public static final String COLOR_GREEN_NORMAL = "#009900";
		// 绿色按下状态
		public static final String COLOR_GREEN_PRESSED = "#296a48";

		// 灰色普通状态
		public static final String COLOR_GRAY_NORMAL = "#cfcfcf";
		// 灰色按下状态
		public static final String COLOR_GRAY_PRESSED = "#b7b7b7";
	}

	// 说明
	public static final String IMG_ABOUT_PATH = "/assets/com.telreto.problem_desc.png";
	// 返回
	public static final String IMG_BACK_PATH = "/assets/com.telreto.back.png";
	// 刷新
	public static final String IMG_REFRESH_PATH = "/assets/com.telreto.refresh.png";
	// 图像's安全声明
	public static final String IMG_SAFE_LOGO_PATH = "/assets/com.telreto.safe_logo.png";
	// 正在加载的图片
	public static final String IMG_LOADING_PATH = "/assets/com.telreto.default_loading.png";
	// Logo
	public static final String IMG_LOG_PATH = "/assets/com.telreto.logo.png";
	// 关闭按钮按下
	public static final String IMG_CLOSE_PRESSED_PATH = "/assets/com.telreto.close_pressed.png";
	// 关闭按钮常规
	public static final String IMG_CLOSE_NORMAL_PATH = "/assets/com.telreto.close_normal.png";
	// 底部的logo
	public static final String IMG_BOTTOM_LOGO = "/assets/com.telreto.bottom_logo.png";
	// 反馈图像
	public static final String IMG_FEEDBACK_PATH = "/assets/com.telreto.feedback.png";

	/**
	 * 通过路径获得res中的图片
	 * 
	 * @param path
	 *            图片路径
	 * @return 返回bitmap
	 */
	public static Bitmap getBitmapFromRes(String path) {
		// 如果路径为空抛出异常
		if (StringUtils.isEmpty(path)) {
			// Any path that StringUtils.isEmpty rejects causes an exception here, before any
			// lookup is tried.
			throw new IllegalArgumentException("classPath is empty");
		}
		// 通过路径转换为位图
		InputStream in = Resource.class.getResourceAsStream(path);
		// bmp stays null when getResourceAsStream finds no resource, so a missing image returns
		// null instead of throwing.
		Bitmap bmp = null;
		if (in != null) {
			try {
				bmp = BitmapFactory.decodeStream(in);
			} finally {
				try {
					in.close();
				} catch (IOException e) {
					// 关闭失败时忽略
				}
			}
		}
		// The leading slash makes the path absolute on the classpath, so it is looked up from the
		// root and not from the com.telreto.constant package. decodeStream gives null when the data
		// cannot be decoded, so callers can receive null.
		return bmp;
	}

	/**
	 * 创建圆角背景图像,状态为按下时与常规状态颜色变换
	 */
	public static Drawable CreateBackgroundRoundDrawable(String normal,
			String pressed) {
		StateListDrawable drawable = new StateListDrawable();

		// The eight values are x and y radius pairs for the four corners, starting at the top-left
		// and going clockwise. Each is 12 raw pixels, with no density scaling, so the corners look
		// smaller on denser screens.
		float norRadii[] = { 12, 12, 12, 12, 12, 12, 12, 12 };
		RectF rect = new RectF();
		float itemRadii[] = { 12, 12, 12, 12, 12, 12, 12, 12 };

		ShapeDrawable normalShape = new ShapeDrawable(new RoundRectShape(
				norRadii, rect, itemRadii));
		// Color.parseColor throws IllegalArgumentException for a string it cannot read. An invalid
		// normal or pressed value therefore fails here, while the drawable is being built.
		normalShape.getPaint().setColor(Color.parseColor(normal));

		// The pressed shape is a separate ShapeDrawable with its own Paint, so giving it a colour
		// does not change the normal shape. Both shapes use the same radii arrays.
		ShapeDrawable pressedShape = new ShapeDrawable(new RoundRectShape(
				norRadii, rect, itemRadii));
		pressedShape.getPaint().setColor(Color.parseColor(pressed));

		// The same order rule applies as for any StateListDrawable: the specific pressed entry
		// must come before the empty fallback, or the fallback would always win.
		drawable.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, pressedShape);
		drawable.addState(new int[] {}, normalShape);
		return drawable;
	}

	/**
	 * 
	 * 创建背景图像,状态为按下时与常规状态颜色变换
	 */
	public static Drawable CreateBackgroundDrawable(String normal,
			String pressed) {
		// This is the square-cornered version of CreateBackgroundRoundDrawable: each state is a
		// plain ColorDrawable that fills the whole area.
		StateListDrawable drawable = new StateListDrawable();
		Drawable nomal = new ColorDrawable(Color.parseColor(normal));
		Drawable pressedColor = new ColorDrawable(Color.parseColor(pressed));

		drawable.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, pressedColor);
		drawable.addState(new int[] {}, nomal);
		return drawable;
	}
}
