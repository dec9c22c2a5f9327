/*
 * Builds one list row entirely in code: a RelativeLayout holding an icon, a name line, a title
 * line, a rule line, a points label and an action button. getWallItem creates the root and then
 * adds each child, and every child gets an id from R.id so a caller can find it again and fill it.
 * The children are placed by RelativeLayout rules that point at those ids. The icon is the left
 * anchor, and the three text lines stack to its right. The button is the right anchor, and the
 * points label sits just left of it. Every size is given in dp and turned into pixels by dipToPx.
 */
package com.telreto;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telreto.constant.Resource;

/**
 * All members are static, so rows are built without an instance of this class.
 */
public class WallItemFactory {

	/**
	 * 默认图标宽度
	 */
	public static final int ICON_WIDTH = 55;

	/**
	 * 默认图标高度
	 */
	public static final int ICON_HEIGHT = 55;

	/**
	 * 默认边缘距离
	 */
	public static final int DEFAULT_MARGIN = 10;

	/**
	 * 默认按钮宽
	 */
	public static final int BTN_WIDTH = 60;

	/**
	 * 默认按钮高
	 */
	public static final int BTN_HEIGHT = 32;

	/**
	 * 默认文字大小
	 */
	public static final int DEFAULT_TEXT_SIZE = 12;

	/**
	 * 获得item行的视图
	 * 
	 * @param context
	 *            上下文对象
	 * @return 返回视图
	 */
	public static View getWallItem(Context context) {
		// 根布局
		RelativeLayout rootItem = createRootLayout(context);
		// 图标
		addIconView(context, rootItem);
		// 积分墙应用名称
		addNameView(context, rootItem);
		// 积分墙应用的标题
		addTitleView(context, rootItem);
		// 积分墙应用的规则提示
		addRuleView(context, rootItem);
		// 积分墙应用的操作按钮
		addActionButton(context, rootItem);
		// 积分墙应用的点数
		addPointView(context, rootItem);
		// The row comes back without any content; a caller looks up the children by the ids set
		// below and fills in the text and the icon.
		return rootItem;
	}

	/**
	 * 创建根布局
	 */
	private static RelativeLayout createRootLayout(Context context) {
		RelativeLayout rootItem = new RelativeLayout(context);
		// With a density of 2.0, this padding is 16 px on the left and right and 10 px on the top
		// and bottom.
		rootItem.setPadding(dipToPx(context, 8), dipToPx(context, 5),
				dipToPx(context, 8), dipToPx(context, 5));
		// Gives the row a background that changes while the row is pressed, so a tap on the row
		// shows.
		rootItem.setBackgroundDrawable(getItemBgDrawable());
		return rootItem;
	}

	/**
	 * 返回item的背景图像
	 */
	private static Drawable getItemBgDrawable() {
		StateListDrawable drawable = new StateListDrawable();
		// The alpha of 0x30 out of 0xFF makes this colour mostly see-through, so a pressed row
		// only darkens a little.
		Drawable pressed = new ColorDrawable(Color.argb(0x30, 0x00, 0x00, 0x00));// 透明灰色
		Drawable nomal = new ColorDrawable(Color.WHITE);
		// A StateListDrawable takes the first entry whose states match. The pressed-and-enabled
		// entry must therefore be added before the empty entry, or the empty entry would match
		// every state and the pressed colour would never show.
		drawable.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, pressed);
		// An empty state array matches any state, so this entry is the fallback for the normal
		// look.
		drawable.addState(new int[] {}, nomal);
		return drawable;
	}

	/**
	 * 添加图标
	 */
	private static void addIconView(Context context, RelativeLayout rootItem) {
		ImageView icon = new ImageView(context);
		// The name, title and rule views all use this id in their RIGHT_OF rules.
		icon.setId(R.id.com_telreto_item_icon_id);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				dipToPx(context, ICON_WIDTH), dipToPx(context, ICON_HEIGHT));
		// The icon sits at the left edge and is centred on the row's height, whatever height the
		// text column gives the row.
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);// 垂直居中
		params.setMargins(dipToPx(context, 5), dipToPx(context, 5),
				dipToPx(context, 5), dipToPx(context, 5));
		rootItem.addView(icon, params);
	}

	/**
	 * 添加存放积分墙应用名称的视图
	 */
	private static void addNameView(Context context, RelativeLayout rootItem) {
		TextView name = new TextView(context);
		name.setEllipsize(TextUtils.TruncateAt.END);
		// Together with the single line and the END ellipsize, a name wider than about six ems is
		// cut short with an ellipsis.
		name.setMaxEms(6);
		name.setSingleLine(true);
		name.setId(R.id.com_telreto_app_name_id);
		// This overload of setTextSize reads the value as sp, so the name is 18 sp while the other
		// texts are 12 sp.
		name.setTextSize(18);
		name.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = dipToPx(context, DEFAULT_MARGIN);
		name.setSingleLine();
		// The name has no vertical rule, so it sits at the top of the padded area, to the right of
		// the icon.
		params.addRule(RelativeLayout.RIGHT_OF, R.id.com_telreto_item_icon_id);
		rootItem.addView(name, params);
	}

	/**
	 * 添加标题视图
	 */
	private static void addTitleView(Context context, RelativeLayout rootItem) {
		TextView title = new TextView(context);
		title.setTextSize(DEFAULT_TEXT_SIZE);
		title.setEllipsize(TextUtils.TruncateAt.END);
		// The title is allowed twice the width of the name before it is cut with an ellipsis.
		title.setMaxEms(12);
		title.setSingleLine(true);
		title.setId(R.id.com_telreto_title_id);
		title.setPadding(0, dipToPx(context, 2), 0, dipToPx(context, 2));
		title.setTextColor(Color.parseColor(Resource.Colors.COLOR_GRAY));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		title.setSingleLine();
		params.leftMargin = dipToPx(context, DEFAULT_MARGIN);
		// Being below the name and right of the icon makes the title the second line of the text
		// column.
		params.addRule(RelativeLayout.BELOW, R.id.com_telreto_app_name_id);
		params.addRule(RelativeLayout.RIGHT_OF, R.id.com_telreto_item_icon_id);
		rootItem.addView(title, params);
	}

	/**
	 * 添加规则显示提示视图
	 */
	private static void addRuleView(Context context, RelativeLayout rootItem) {
		TextView rule = new TextView(context);
		rule.setTextSize(DEFAULT_TEXT_SIZE);
		rule.setEllipsize(TextUtils.TruncateAt.END);
		rule.setMaxEms(12);
		rule.setSingleLine(true);
		rule.setId(R.id.com_telreto_rule_id);
		rule.setPadding(0, dipToPx(context, 2), 0, dipToPx(context, 2));
		rule.setTextColor(Color.parseColor(Resource.Colors.COLOR_GRAY));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = dipToPx(context, DEFAULT_MARGIN);
		// Being below the title makes the rule the third line, in the same column.
		params.addRule(RelativeLayout.BELOW, R.id.com_telreto_title_id);
		params.addRule(RelativeLayout.RIGHT_OF, R.id.com_telreto_item_icon_id);
		rootItem.addView(rule, params);
	}

	/**
	 * 添加操作按钮视图
	 */
	private static void addActionButton(Context context, RelativeLayout rootItem) {
		Button btn = new Button(context);
		// A focusable button inside a ListView row takes list item clicks away from the row;
		// turning focus off keeps the row clickable while the button still gets its own clicks.
		btn.setFocusable(false);
		btn.setTextSize(DEFAULT_TEXT_SIZE);
		btn.setId(R.id.com_telreto_button_id);
		btn.setTextColor(Color.WHITE);
		// The button gets a rounded green background from Resource that swaps to the darker green
		// while pressed.
		btn.setBackgroundDrawable(Resource.CreateBackgroundRoundDrawable(
				Resource.Colors.COLOR_GREEN_NORMAL,
				Resource.Colors.COLOR_GREEN_PRESSED));

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				dipToPx(context, BTN_WIDTH), dipToPx(context, BTN_HEIGHT));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);// 垂直居中

		// The margins are zero, so the button's right side lines up with the row's 8 dp padding
		// edge.
		params.setMargins(0, 0, 0, 0);
		rootItem.addView(btn, params);
	}

	/**
	 * 积分视图
	 */
	private static void addPointView(Context context, RelativeLayout rootItem) {
		TextView pointTV = new TextView(context);
		pointTV.setId(R.id.com_telreto_point_id);
		pointTV.setTextSize(DEFAULT_TEXT_SIZE);
		pointTV.setSingleLine(true);
		pointTV.setTextColor(Color.parseColor(Resource.Colors.COLOR_GOLD));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The points label is placed left of the button and lined up with the top of the name. The
		// 5 dp top margin then moves it down from that top edge.
		params.addRule(RelativeLayout.LEFT_OF, R.id.com_telreto_button_id);
		params.addRule(RelativeLayout.ALIGN_TOP, R.id.com_telreto_app_name_id);
		params.rightMargin = dipToPx(context, DEFAULT_MARGIN);
		params.topMargin = dipToPx(context, 5);
		rootItem.addView(pointTV, params);
	}

	/**
	 * 根据dip获得屏幕相应的像素点
	 * 
	 * @param context
	 *            上下文对象
	 */
	public static int dipToPx(Context context, int dip) {
		// The display density is read again on every call; nothing is cached.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// Math.round rounds half up. For example, 55 dp at a density of 1.5 gives 82.5, which
		// becomes 83 px.
		return Math.round(dip * density);
	}
}
