/*
 * Builds one list row: a white card sized from the screen, with a square icon slot on the left,
 * three single-line texts in the middle and a download icon with a caption on the right, above a
 * one-pixel divider. calcAdSize reads the display metrics and derives the card width, the card
 * height and a density-dependent text offset. initLayout calls it again, builds the view tree from
 * those numbers and themes it from WallTheme. Images come from getRessDrawable.
 */
package com.lanvivia.wall.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import com.lanvivia.wall.utils.DisplayUtil;
import com.lanvivia.wall.utils.WallTheme;

public class WallViewItem extends RelativeLayout {

	/**
	 * Must be an Activity, because calcAdSize casts it to reach the window manager; any other
	 * Context throws ClassCastException.
	 */
	public Context context;
	/**
	 * The constructor overwrites these defaults through calcAdSize.
	 */
	public int adHeight = 100;
	public int adWidth = 480;
	public int screenWidth = 320;
	public int screenHeight = 480;

	private float screenDensity;

	/**
	 * Static, so the value set by the last calcAdSize call is shared by every row; it widens the
	 * right-hand action area and narrows the text column.
	 */
	private static int textOffset = 34;

	public WallViewItem(Context context) {
		super(context);
		this.context = context;

		calcAdSize();

	}

	public void calcAdSize() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// Example: a 720x1280 screen at density 2 gives adWidth 720, textOffset 38 and adHeight
		// (int)(720 / 5.2) = 138.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenDensity = dm.density;
		// item height is derived from the shorter screen side
		int shortSide = 0;
		// Using the shorter side keeps the row height the same in portrait and landscape.
		if (screenWidth > screenHeight) {
			shortSide = screenHeight;
		} else
			shortSide = screenWidth;

		adWidth = screenWidth;

		// Thresholds are checked highest first: density 3 or more takes 44, from 2 up to 3 takes
		// 38, and anything lower takes 32.
		if (screenDensity >= 3) {
			textOffset = 44;
		} else if (screenDensity >= 2) {
			textOffset = 38;
		} else {
			textOffset = 32;
		}

		adHeight = (int) (shortSide / 5.2);
	}

	public View initLayout() {
		// Recomputed here so the sizes match the display at layout time, not only at construction.
		calcAdSize();
		View line = new View(context);

		// WRAP_CONTENT is used only when adWidth is not positive.
		int adContainerWidth = (adWidth > 0) ? adWidth
				: ViewGroup.LayoutParams.WRAP_CONTENT;
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1);
		lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		LayoutParams titleParams = new RelativeLayout.LayoutParams(
				adContainerWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.topMargin = DisplayUtil.dip2px(2, screenDensity);

		LayoutParams zhubiaoTextParams = new RelativeLayout.LayoutParams(
				adContainerWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		zhubiaoTextParams.topMargin = DisplayUtil.dip2px(2, screenDensity);

		LayoutParams behaveTextParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		behaveTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		// 底部容器
		RelativeLayout.LayoutParams adContainerParams = new RelativeLayout.LayoutParams(
				adWidth, adHeight);
		// 里面的一个容器放GIF
		RelativeLayout.LayoutParams gifLayoutParams = new RelativeLayout.LayoutParams(
				adWidth, adHeight);
		// icon容器
		RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
				adHeight, adHeight);
		// 行为容器
		RelativeLayout.LayoutParams behaveLayoutParams = new RelativeLayout.LayoutParams(
				adHeight + textOffset, adHeight);
		// 文本容器
		LayoutParams textLayoutParams = new LayoutParams(titleParams.width,
				adHeight);

		ImageView gifView = new ImageView(context);

		// 文字布局的几个field
		TextView title = new TextView(context);
		TextView zhubiao = new TextView(context);
		TextView behaveText = new TextView(context);
		behaveText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);

		TextView zhubiao2 = new TextView(context);
		zhubiao2.setTextColor(WallTheme.keyWordColor);
		zhubiao2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.2f);

		LayoutParams zhubiao2Params = new RelativeLayout.LayoutParams(
				adContainerWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		zhubiao2Params.topMargin = DisplayUtil.dip2px(2, screenDensity);

		zhubiao2.setId(10035);

		behaveText.setGravity(Gravity.CENTER);

		RelativeLayout adContainer = new RelativeLayout(context);
		RelativeLayout iconContainer = new RelativeLayout(context);
		RelativeLayout behaveContainer = new RelativeLayout(context);
		LinearLayout textContainer = new LinearLayout(context);

		// 细节设置
		adContainer.setBackgroundColor(Color.WHITE);
		adContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		gifLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		gifView.setId(10001);
		title.setId(10002);
		zhubiao.setId(10003);
		behaveText.setId(10004);
		adContainer.setId(10005);
		iconContainer.setId(10008);
		behaveContainer.setId(10009);
		this.setId(10007);

		line.setBackgroundColor(Color.parseColor("#cfced3"));
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
		title.getPaint().setFakeBoldText(true);
		zhubiao.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.2f);

		title.setSingleLine(true);
		zhubiao.setSingleLine(true);
		zhubiao2.setSingleLine(true);
		title.setEllipsize(TextUtils.TruncateAt.END);
		zhubiao.setEllipsize(TextUtils.TruncateAt.END);
		zhubiao2.setEllipsize(TextUtils.TruncateAt.END);

		// 设置容器
		gifLayoutParams = new RelativeLayout.LayoutParams((adHeight * 8 / 10),
				(adHeight * 8 / 10));
		iconContainer.setGravity(Gravity.CENTER);

		behaveTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		ImageView img = new ImageView(context);
		img.setId(10026);
		// The download icon is adHeight*4/11 wide and adHeight*4/10 high, e.g. 50 x 55 px for a
		// 138 px row, with an 8dp left inset.
		RelativeLayout.LayoutParams downLP = new LayoutParams(
				(adHeight) * 4 / 11, (adHeight) * 4 / 10);
		downLP.addRule(RelativeLayout.CENTER_VERTICAL);
		downLP.leftMargin = DisplayUtil.dip2px(8, screenDensity);
		img.setLayoutParams(downLP);
		// Places the caption to the right of the icon, so img needs id 10026 before this rule
		// refers to it.
		behaveTextParams.addRule(RelativeLayout.RIGHT_OF, 10026);
		behaveContainer.addView(img);
		behaveContainer.addView(behaveText, behaveTextParams);
		behaveLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		// The text column gets what is left after the icon slot (adHeight) and the action area
		// (adHeight + textOffset): 720 - 276 - 38 = 406 px in the example.
		titleParams.width = adContainerWidth - adHeight * 2 - textOffset;
		zhubiaoTextParams.width = adContainerWidth - adHeight * 2 - textOffset;
		zhubiao2Params.width = adContainerWidth - adHeight * 2 - textOffset;
		// Must run after the widths are narrowed, or the text container would keep the full row
		// width.
		textLayoutParams.width = titleParams.width;
		gifLayoutParams.addRule(ALIGN_PARENT_LEFT);
		// RIGHT_OF resolves by id, so iconContainer's id must already be set, as it is earlier in
		// this method.
		textLayoutParams.addRule(RelativeLayout.RIGHT_OF,
				iconContainer.getId());
		zhubiaoTextParams.addRule(RelativeLayout.ALIGN_BOTTOM, title.getId());
		title.setGravity(Gravity.CENTER_VERTICAL);
		title.setTextColor(WallTheme.BLACKTRAN);
		zhubiao.setTextColor(WallTheme.hintTextcolor);

		zhubiao.setGravity(Gravity.CENTER_VERTICAL);
		textContainer.setOrientation(LinearLayout.VERTICAL);
		textContainer.setGravity(Gravity.CENTER);

		// The order of addView fixes the vertical order in the LinearLayout: title, then zhubiao,
		// then zhubiao2.
		textContainer.addView(title, titleParams);
		textContainer.addView(zhubiao, zhubiaoTextParams);
		textContainer.addView(zhubiao2, zhubiao2Params);
		adContainer.addView(textContainer, textLayoutParams);
		iconContainer.addView(gifView, gifLayoutParams);
		adContainer.addView(iconContainer, iconLayoutParams);
		adContainer.addView(behaveContainer, behaveLayoutParams);
		this.addView(adContainer, adContainerParams);
		// The divider is added after the card; ALIGN_PARENT_BOTTOM pins it to the row's bottom
		// edge.
		this.addView(line, lineParams);

		// Theme 5 uses the red download icon, a red caption and a WallTheme.GRAY3BGCOLOR card; any
		// other value keeps download.png with a white caption.
		if (WallTheme.themeColor == 5) {
			img.setImageDrawable(getRessDrawable("red_download_icon.png"));
			behaveText.setTextColor(Color.RED);
			adContainer.setBackgroundColor(WallTheme.GRAY3BGCOLOR);
		} else {
			img.setImageDrawable(getRessDrawable("download.png"));
			behaveText.setTextColor(Color.WHITE);
		}
		// Returns the row itself, now filled in, so callers can add it to a list directly.
		return this;
	}

	/**
	 * Loads the image from the classpath under /com/lanvivia/wall/assets/, not from Android
	 * resources, so the files must be packaged at that path.
	 */
	public BitmapDrawable getRessDrawable(String string) {
		InputStream is = this.getClass().getResourceAsStream(
				"/com/lanvivia/wall/assets/" + string);
		try {
			// BitmapDrawable decodes the stream in its constructor, so closing it in finally
			// leaves the returned drawable intact; errors on close are ignored.
			BitmapDrawable drawable = new BitmapDrawable(is);
			return drawable;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

}
