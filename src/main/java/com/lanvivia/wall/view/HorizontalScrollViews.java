/*
 * Snaps a horizontal scroller to a grid of icon-sized columns once scrolling settles. A
 * user-driven scroll change starts a background thread that samples the scroll position every 100
 * ms. When two samples match, the view posts a snap to the nearest multiple of iconSize onto the
 * UI thread and reports the column index to the listener. isAuto marks the scrolls caused by that
 * snap so they do not start another watcher, and any touch clears it. The static newX, newY and
 * iconSize are shared by every instance.
 */
package com.lanvivia.wall.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.lanvivia.lottery.util.Utils;
import com.lanvivia.wall.interfaces.HorizontalScrollViewListener;

public class HorizontalScrollViews extends HorizontalScrollView {
	public static int newX = 0;
	public static int newY = 0;
	/**
	 * Recomputed by each constructor from the screen size, so the last view created sets it for
	 * all instances; it equals the icon width plus both side margins that HorzionAdapter gives
	 * each icon.
	 */
	public static int iconSize = 200;
	/**
	 * Volatile because the watcher thread reads it in its loop while the UI thread sets it; true
	 * while a watcher is running.
	 */
	private volatile boolean isStart = false;
	private boolean isAuto = false;
	private Context context = null;
	private HorizontalScrollViewListener horizontalScrollViewListener = null;

	public HorizontalScrollViews(Context context) {
		super(context);
		this.context = context;
		setHorizontalFadingEdgeEnabled(false);
		if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.FROYO)
			this.setOverScrollMode(OVER_SCROLL_NEVER);
		initIconSize(context);
	}

	public HorizontalScrollViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initIconSize(context);
	}

	private static void initIconSize(Context context) {
		int screenWidth = Utils.getScreenWidth(context);
		int screenHeigth = Utils.getScreenHeight(context);
		if (screenWidth > screenHeigth) {
			// Landscape example at 1920 pixels wide: 160 + 27 + (19 + 27) * 2 = 279 pixels per
			// column.
			iconSize = screenWidth / 12 + screenWidth / 70 + (screenWidth / 100 + screenWidth / 70) * 2;
		} else {
			// Portrait example at 1080 pixels wide: 135 + 27 + (18 + 27) * 2 = 252 pixels per
			// column.
			iconSize = screenWidth / 8 + screenWidth / 40 + (screenWidth / 60 + screenWidth / 40) * 2;
		}
	}

	public int getTotal() {
		return computeHorizontalScrollRange();
	}

	public void setHorizontalScrollViewListener(
			HorizontalScrollViewListener horizontalScrollViewListener) {
		this.horizontalScrollViewListener = horizontalScrollViewListener;
	}

	/**
	 * 监听滚动位置
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Skips the scroll produced by the snap itself, so the snap does not start a new watcher.
		if (!isAuto)
			onScrollStart(oldl, oldt);
		newX = l;
		newY = t;
	}

	/**
	 * scroll 开始滚动
	 * 
	 * @param oldX
	 * @param oldY
	 */
	public void onScrollStart(int oldX, int oldY) {
		// Keeps one watcher thread per scroll; scroll changes that arrive while isStart is true
		// only update newX and newY.
		if (!isStart) {
			isStart = true;
			ScrollListener listener = new ScrollListener(oldX, oldY);
			listener.start();
			if (horizontalScrollViewListener != null) {
				horizontalScrollViewListener.onScrollStart();
			}
		}
	}

	/**
	 * scroll 滚动停止
	 */
	private void onScrollFinished() {
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				isAuto = true;
				int i =0;
				// Rounds to the nearest column: with iconSize 279 and scrollX 700, 700 % 279 = 142
				// > 139, so i = 3 and the view snaps to 837; at scrollX 600 the remainder is 42,
				// so i = 2 and it snaps to 558.
				if(getScrollX()%iconSize>iconSize/2){//向下一页靠拢
					i = getScrollX() / iconSize+1;
					smoothScrollTo(i*iconSize, 0);	
				}else{//向左靠拢
					i = getScrollX() / iconSize;
					smoothScrollTo(i*iconSize , 0);
				}
				if(horizontalScrollViewListener!=null){//当前滑动位置
					horizontalScrollViewListener.onScrollFinished(i);
				}
			
				
			}
		});

	}

	/**
	 * 监听 Scroll 滚动停止线程
	 */
	class ScrollListener extends Thread {

		int oldX;
		int oldY;

		public ScrollListener(int oldX, int oldY) {
			this.oldX = oldX;
			this.oldY = oldY;
		}

		public void run() {
			while (isStart) {
				int newX = getScrollX();
				int newY = getScrollY();
				try {
					Thread.sleep(100);
				} catch (Exception e) {
				}
				// An unchanged position across one 100 ms sleep means scrolling has stopped;
				// clearing isStart ends the loop and lets the next scroll start a new watcher.
				if (newX == oldX && newY == oldY) {
					// scroll已经停止滚动
					onScrollFinished();
					isStart = false;
				} else {
					oldX = newX;
					oldY = newY;
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A touch marks the following scrolls as user-driven, so they start the watcher again.
		isAuto = false;
		return super.onTouchEvent(ev);
	}

}
