/*
 * Draws a scrolling ticker of prize-winner messages. Four centered lines move up by scrollSpeend
 * pixels per draw. Each time they have moved one line spacing, the top slot is recycled to the
 * bottom with the next message and the scroll holds for 120 draws. Messages are parsed once from
 * JSON by praseJson, which filters, formats and shuffles them. They are kept in static fields, so
 * later instances reuse them unless isClear is true. init sizes everything from the shorter screen
 * side, and onDraw advances the state and calls invalidate for the next frame.
 */
package com.lanvivia.wall.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.lanvivia.lottery.bean.ResultBean;
import com.lanvivia.lottery.util.HttpUtil;
import com.lanvivia.lottery.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class WinMsgView extends TextView {
	private Paint paint = new Paint();
	private int startPos = 0;
	private int offset = 52;
	/**
	 * Static count of lines scrolled in; an instance created without isClear starts reading
	 * messages from it.
	 */
	private static int dispalyPos = 0;
	private int startOffset = 0;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private int scrollSpeend = 1;
	private int textsize = 0;
	private int count = 0;
	/**
	 * Selects which of x, y, z, u moves to the bottom next, and the line-to-baseline mapping in
	 * onDraw.
	 */
	private int switchs = 0;
	/**
	 * Baselines of the four text slots, in pixels from the top.
	 */
	private int x = 0;
	private int y = 0;
	private int z = 0;
	private int u = 0;
	/**
	 * Index of the next message to read from array; it wraps to the start when it runs past the
	 * end.
	 */
	private int pos = 0;
	private boolean isPause = false;
	/**
	 * Shared by all instances: array is the message list in use, and winArrays is praseJson's
	 * cached result.
	 */
	private static String[] array = null;
	private static String[] winArrays = null;

	/**
	 * The four messages on screen; lines[3] is the last one read.
	 */
	private String[] lines = new String[4];

	public WinMsgView(Context context, String json, boolean isClear) {
		super(context);

		getScreenWidthAndHeight(context);
		init(json, isClear);

	}

	private void init(String json, boolean isClear) {
		if (isClear) {
			dispalyPos = 0;
			array = null;
			winArrays = null;
		}
		if (array == null) {
			array = praseJson(json);
		}else{
			pos = dispalyPos;
		}
		initStrings();
		isPause = false;
		// For a 720 px short side: text size 28, spacing 720/14 = 51, first baseline
		// (int)(720/22.5) = 32, giving baselines 32, 83, 134 and 185.
		textsize = screenWidth / 25;
		offset = screenWidth / 14;
		startOffset = (int) (screenWidth / 22.5);
		startPos = startOffset;
		x = startPos + offset * 0;
		y = startPos + offset * 1;
		z = startPos + offset * 2;
		u = startPos + offset * 3;
	}

	private void getScreenWidthAndHeight(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenWidth = (screenWidth > screenHeight) ? screenHeight : screenWidth;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Replaces the parent's measurement: two thirds of the short side wide and a fifth of it
		// tall, e.g. 480 x 144 for 720.
		setMeasuredDimension(screenWidth / 3 * 2, screenWidth / 5);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (array == null) {
			return;
		}

		paint.setTextAlign(Paint.Align.CENTER);

		paint.setTextSize(textsize);

		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);
		// Triggers when the lines have moved exactly one spacing; count must equal offset exactly,
		// which holds while scrollSpeend is 1.
		if (count == offset && !isPause) {
			isPause = true;
			count = 0;
			startPos = startOffset;
			dispalyPos++;
			addNext();
			// The slot that has scrolled off the top (at startOffset - offset) jumps three
			// spacings below startOffset, and the cycle advances to the next slot.
			switch (switchs) {
			case 0:
				x = startPos + offset * 3;
				switchs = 1;
				break;
			case 1:
				y = startPos + offset * 3;
				switchs = 2;
				break;
			case 2:
				z = startPos + offset * 3;
				switchs = 3;
				break;
			case 3:
				u = startPos + offset * 3;
				switchs = 0;
				break;
			default:
				break;
			}
		}

		if (isPause) {
			// During a pause count keeps rising from 0, and the lines stay still until it reaches
			// 120.
			if (count == 60 * 2) {
				count = 0;
				isPause = false;
			}
		} else {
			x -= scrollSpeend;
			y -= scrollSpeend;
			z -= scrollSpeend;
			u -= scrollSpeend;
		}
		// Rotates the text-to-baseline mapping so lines[3], the newest line, lands on the baseline
		// just moved to the bottom.
		switch (switchs) {
		case 0:

			canvas.drawText(lines[0], screenWidth / 3 * 2 / 2, x, paint);
			canvas.drawText(lines[1], screenWidth / 3 * 2 / 2, y, paint);
			canvas.drawText(lines[2], screenWidth / 3 * 2 / 2, z, paint);
			canvas.drawText(lines[3], screenWidth / 3 * 2 / 2, u, paint);
			break;
		case 1:
			canvas.drawText(lines[3], screenWidth / 3 * 2 / 2, x, paint);
			canvas.drawText(lines[0], screenWidth / 3 * 2 / 2, y, paint);
			canvas.drawText(lines[1], screenWidth / 3 * 2 / 2, z, paint);
			canvas.drawText(lines[2], screenWidth / 3 * 2 / 2, u, paint);
			break;
		case 2:
			canvas.drawText(lines[2], screenWidth / 3 * 2 / 2, x, paint);
			canvas.drawText(lines[3], screenWidth / 3 * 2 / 2, y, paint);
			canvas.drawText(lines[0], screenWidth / 3 * 2 / 2, z, paint);
			canvas.drawText(lines[1], screenWidth / 3 * 2 / 2, u, paint);
			break;
		case 3:
			canvas.drawText(lines[1], screenWidth / 3 * 2 / 2, x, paint);
			canvas.drawText(lines[2], screenWidth / 3 * 2 / 2, y, paint);
			canvas.drawText(lines[3], screenWidth / 3 * 2 / 2, z, paint);
			canvas.drawText(lines[0], screenWidth / 3 * 2 / 2, u, paint);
			break;
		default:
			break;
		}
		count += scrollSpeend;
		// invalidate schedules another onDraw, so the animation keeps running while the view is
		// drawn.
		invalidate();
	}

	public void initStrings() {
		// Does nothing when parsing produced no messages; onDraw then returns early because array
		// is null.
		if(array!=null){
			for (int i = 0; i < 4; i++) {
				lines[i] = getStrings(array, pos);
				pos++;
			}
		}
	}

	private String getStrings(String[] array, int pos) {
		if (pos < array.length) {
			return array[pos];
		} else {
			// Wraps to the first message; the caller's pos++ then leaves pos at 1, the message
			// after it.
			this.pos = 0;
			return array[0];
		}
	}

	public void addNext() {
		// Shifts the slots up, so the former second message becomes lines[0] and the next message
		// goes into lines[3].
		lines[0] = lines[1];
		lines[1] = lines[2];
		lines[2] = lines[3];
		lines[3] = getSingle(array, pos);
		pos++;
	}

	private String getSingle(String[] array, int pos) {
		if (pos < array.length) {
			return array[pos];
		} else {
			this.pos = 0;
			return array[0];
		}

	}

	private String[] praseJson(String json) {
		// Returns the cached list when one exists, so the JSON is parsed at most once between
		// clears.
		if (winArrays != null) {
			return winArrays;
		} else {
			List<ResultBean> resultList = HttpUtil.praseWiningList(json);
			List<ResultBean> temp = new ArrayList<ResultBean>();
			try {

				// keep only entries with a masked phone number
				for (int i = 0; i < resultList.size(); i++) {

					// The pattern requires a 1, then a 3, 5 or 8, another digit, four asterisks
					// and four digits.
					if (Utils.filterByRegular(resultList.get(i).getUserPhone(),
							"(^[1][358]\\d{1})\\*\\*\\*\\*\\d{4}")) {
						temp.add(resultList.get(i));
					}
				}
				// With no matching entries it returns null, which leaves array null and stops
				// onDraw from drawing.
				if (temp.size() == 0) {
					return null;
				}
				winArrays = new String[temp.size()];
				for (int i = 0; i < temp.size(); i++) {
					// Type 0 entries show a prize amount; all other types show a count of tickets.
					if (temp.get(i).getType() == 0) {
						String acount = null;
						String unit = "";
						// The prize is divided by 100, then scaled by 10^8 (亿) or 10^4 (万) when
						// large: 1234500 gives 12345.0, which is over 9999, so it shows 1.2345 万.
						if (Double.valueOf(temp.get(i).getOrderPrize()) / 100.0 > 9.9999999E07) {
							acount = Double.valueOf(temp.get(i)
									.getOrderPrize())
									/ 100.0 / 100000000.0 + "";
							unit = "亿";
						} else if (Double.valueOf(temp.get(i).getOrderPrize()) / 100.0 > 9999) {
							acount = Double.valueOf(temp.get(i)
									.getOrderPrize())
									/ 100.0 / 10000.0 + "";
							unit = "万";
						} else {
							acount = Double.valueOf(temp.get(i)
									.getOrderPrize())
									/ 100.0
									+ "";
						}
						// Drops a trailing .0 from the double's text, e.g. 5.0 becomes 5.
						if (acount.endsWith(".0")) {
							acount = acount.substring(0, acount.length() - 2);
						}
						winArrays[i] = ("恭喜用户" + temp.get(i)
								.getUserPhone() + "喜中奖金" + acount + unit
								+ "元");
					} else {
						winArrays[i] = ("恭喜用户" + temp.get(i)
								.getUserPhone() + "领取"
								+ temp.get(i).getCount() + "注彩票");
					}

				}

				// shuffle the messages
				for (int i = 0; i < winArrays.length; i++) {
					// Fisher-Yates shuffle: each pass swaps the last unshuffled slot with a random
					// index from 0 to length - i - 1.
					int index = (int) (Math.random() * (winArrays.length - i));
					String strtemp = winArrays[winArrays.length - i - 1];
					winArrays[winArrays.length - i - 1] = winArrays[index];
					winArrays[index] = strtemp;
				}

				return winArrays;
			} catch (Exception e) {
				// Any exception while filtering or formatting, such as a null resultList, ends in
				// returning null.
				e.printStackTrace();
			}
		}
		return null;
	}
}
