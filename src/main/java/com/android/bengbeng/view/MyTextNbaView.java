/*
 * Implements one scratch-card cell: a TextView whose text sits under an opaque overlay bitmap that
 * finger strokes erase. beginRubbler must run first; it stores the cell's gold size, award and
 * award image in shared static arrays, sizes the cell and builds the overlay. Touch moves erase
 * along a smoothed path and post a message whose handler counts cleared pixels into the shared
 * ggkpoint percentages. On release, treatGgk compares row neighbours through those statics,
 * reveals the row or top award image and adds the award to GgkNbaHouseActivity.sumAward. Once
 * every cell reports 50 or more, a background task sends the card-open request, gated by isAw1.
 */
package com.android.bengbeng.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.activity.GgkNbaHouseActivity;
import com.android.bengbeng.common.Settings;
import com.android.bengbeng.net.data.BaseResult;
import com.android.bengbeng.net.data.GgkAllOpenParam;
import com.android.bengbeng.net.data.Ggkpoint;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.http.JSONAccessor;

public class MyTextNbaView extends TextView {
	/**
	 * weight and height are the cell size chosen by initDraw, in pixels; the handler reads exactly
	 * this region of the overlay.
	 */
	private int weight;

	private int height;

	/**
	 * Overlay bitmap, filled with the top colour; erased pixels become 0 and let the text show
	 * through.
	 */
	private Bitmap mBitmap;
	private Canvas mCanvas;
	private Path mPath;
	private Paint mPaint;
	private float mX, mY;
	/**
	 * Minimum movement on either axis before touchMove extends the path.
	 */
	private float TOUCH_TOLERANCE;

	/**
	 * Stays false until beginRubbler builds the overlay; while false, onDraw adds nothing and
	 * touches are consumed without effect.
	 */
	private boolean isDraw = false;

	private View view1;

	private Thread mThreads;

	/**
	 * These statics are shared by every cell on screen, which is how a cell reads its row
	 * neighbours. They keep their values until overwritten or the process ends; the award images
	 * are let go when the card's screen closes.
	 */
	public static Ggkpoint ggkpoint = new Ggkpoint();

	/**
	 * Gold size string of each grid cell, stored at index-1 by beginRubbler and compared as
	 * integers between a row's first and second cells.
	 */
	private static String[] numSize3 = new String[30];
	/**
	 * One award image per row of three, stored at index/3-1: cell 3 uses slot 0, cell 6 slot 1.
	 */
	private static ImageView[] imgView3 = new ImageView[10];
	private static String[] num3 = new String[31];
	/**
	 * Per-row flag set to 1 once a row's first two cells are scratched and the first gold size is
	 * larger; the third cell reads it.
	 */
	public static int[] ist = new int[10];

	/**
	 * Set by isAwad once every entry of ggkpoint.nums4 is at least 50; onTouchEvent checks it
	 * before sending the open request.
	 */
	public static boolean isAw = false;
	//保证由于网络慢或者激励速度比较快而发送多次请求 
	public static boolean isAw1 = true;

	/**
	 * sizeTop is the top cell's gold size, which picks its outcome in treatGgk; sNum1 is this
	 * cell's award as a decimal string that is added to sumAward.
	 */
	private String sizeTop, sNum1;

	private TextView txtView;

	/**
	 * 0 for the top cell; 1 to 30 for grid cells, where index % 3 gives the column: 1 is first, 2
	 * is second, 0 is third.
	 */
	private int index;

	private ImageView imgZero;

	private int tId;
	private AttributeSet attrs1;
	private Context mContext;

	public MyTextNbaView(Context context) {
		super(context);
		mContext = context;
	}

	public MyTextNbaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		this.attrs1 = attrs;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isDraw) {
			mCanvas.drawPath(mPath, mPaint);
			canvas.drawBitmap(this.mBitmap, 0, 0, null);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The closed card's award images leave the shared array, which would keep its screen alive.
		for (int i = 0; i < imgView3.length; i++) {
			if (imgView3[i] != null && imgView3[i].getContext() == getContext()) {
				imgView3[i] = null;
			}
		}
	}

	/**
	 * 开始刮奖
	 * 
	 * @param topDefaultColor
	 *            顶层颜色
	 * @param paintStrokeWidth
	 *            刮奖线粗细
	 */
	public void beginRubbler(View view, int topDefaultColor,
			int paintStrokeWidth, float TOUCH_TOLERANCE, int index,
			String goldSize, ImageView iv, String award, TextView textView) {
		// The layout params must carry fixed positive width and height, because the overlay bitmap
		// is built from them. This must run before any touch reaches the view, since onTouchEvent
		// uses view1. index must be set before initDraw, which picks the size from it.
		view1 = view;
		this.index = index;
		if (index != 0) {
			// Cell 5 stores its gold size in numSize3[4].
			numSize3[this.index - 1] = goldSize;
			if (iv != null)
				imgView3[this.index / 3 - 1] = iv;

		} else {
			sizeTop = goldSize;
			imgZero = iv;
		}

		sNum1 = award;

		txtView = textView;

		initDraw();

		this.TOUCH_TOLERANCE = TOUCH_TOLERANCE;
		mPaint = new Paint();
		// setColor after setAlpha restores full alpha, so the DST_OUT stroke clears each overlay
		// pixel it covers to 0, the value the handler counts.
		mPaint.setAlpha(0);
		mPaint.setColor(Color.BLACK);
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(paintStrokeWidth);
		mPath = new Path();
		mBitmap = Bitmap.createBitmap(getLayoutParams().width,
				getLayoutParams().height, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap);
		// Fills the overlay opaque so nothing beneath shows until it is scratched.
		mCanvas.drawColor(topDefaultColor);
		isDraw = true;

		mThreads = new Thread();
		mThreads.start();
	}

	private void initDraw() {
		// Reads dimensions 0 and 1 of the lotter styleable, falling back to defaults picked by
		// Settings.DISPLAY_WIDTH. The top cell gets 270x195, 180x130 or 90x65 for widths of 1080
		// or more, 720 or more, or less. Grid cells get 168x120, 112x80 or 56x40, with the width
		// doubled for cells 3, 6 and so on up to 30, so cell 6 at width 720 gets 224x80.
		TypedArray a = mContext.obtainStyledAttributes(attrs1,
				R.styleable.lotter);
		if (index == 0) {
			if (Settings.DISPLAY_WIDTH >= 1080) {
				if (index == 3 || index == 6 || index == 9 || index == 12
						|| index == 15 || index == 18 || index == 21
						|| index == 24 || index == 27 || index == 30) {
					weight = (int) a.getDimension(0, 270 * 2);
					height = (int) a.getDimension(1, 195);
				} else {
					weight = (int) a.getDimension(0, 270);
					height = (int) a.getDimension(1, 195);
				}
			} else if (Settings.DISPLAY_WIDTH >= 720) {
				if (index == 3 || index == 6 || index == 9 || index == 12
						|| index == 15 || index == 18 || index == 21
						|| index == 24 || index == 27 || index == 30) {
					weight = (int) a.getDimension(0, 180 * 2);
					height = (int) a.getDimension(1, 130);
				} else {
					weight = (int) a.getDimension(0, 180);
					height = (int) a.getDimension(1, 130);
				}
			} else {
				if (index == 3 || index == 6 || index == 9 || index == 12
						|| index == 15 || index == 18 || index == 21
						|| index == 24 || index == 27 || index == 30) {
					weight = (int) a.getDimension(0, 90 * 2);
					height = (int) a.getDimension(1, 65);
				} else {
					weight = (int) a.getDimension(0, 90);
					height = (int) a.getDimension(1, 65);
				}
			}
		} else {
			if (Settings.DISPLAY_WIDTH >= 1080) {
				if (index == 3 || index == 6 || index == 9 || index == 12
						|| index == 15 || index == 18 || index == 21
						|| index == 24 || index == 27 || index == 30) {
					weight = (int) a.getDimension(0, 168 * 2);
					height = (int) a.getDimension(1, 120);
				} else {
					weight = (int) a.getDimension(0, 168);
					height = (int) a.getDimension(1, 120);
				}
			} else if (Settings.DISPLAY_WIDTH >= 720) {
				if (index == 3 || index == 6 || index == 9 || index == 12
						|| index == 15 || index == 18 || index == 21
						|| index == 24 || index == 27 || index == 30) {
					weight = (int) a.getDimension(0, 112 * 2);
					height = (int) a.getDimension(1, 80);
				} else {
					weight = (int) a.getDimension(0, 112);
					height = (int) a.getDimension(1, 80);
				}
			} else {
				if (index == 3 || index == 6 || index == 9 || index == 12
						|| index == 15 || index == 18 || index == 21
						|| index == 24 || index == 27 || index == 30) {
					weight = (int) a.getDimension(0, 56 * 2);
					height = (int) a.getDimension(1, 40);
				} else {
					weight = (int) a.getDimension(0, 56);
					height = (int) a.getDimension(1, 40);
				}
			}
		}
		a.recycle();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Keeps the parent from taking the drag as a scroll, so every move of a stroke reaches
		// this cell.
		view1.getParent().requestDisallowInterceptTouchEvent(true);
		if (isDraw) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDown(event.getX(), event.getY());
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				touchMove(event.getX(), event.getY());
				invalidate();
				// Recounts only while the last percentage is 50 or less; after that, the cell's
				// stored value no longer changes.
				computeScale();
				isAwad();
				break;
			case MotionEvent.ACTION_UP:
				touchUp(event.getX(), event.getY());
				invalidate();
				// Runs on release, so award checks see the percentages counted during the moves.
				treatGgk(index);
				isAwad();
				// Sends the open request only after every cell reaches 50. isAw1 is cleared when
				// the request is sent and set again only when no response arrives.
				if (isAw && isAw1) {
					isAw1 = false;
					new GetAllOverTask().execute();
				}
				break;
			}
		}
		// Consuming every event is what lets MOVE and UP arrive after DOWN.
		return true;
	}

	/**
	 * A row pays only when all three of its cells show at least 50 in nums4, with flags4 marking
	 * each cell as counted. The award is made by whichever cell of the row is released last. The
	 * GONE check on the image keeps sumAward from being raised twice for one row.
	 */
	private void treatGgk(int index) {
		if (index != 0) {
			switch (index % 3) {
			case 0:// 当前行第三格
				if (ggkpoint.flags4[index]) {
					if (ggkpoint.nums4[index] >= 50) {
						// Cell 6 reads ist[1] and imgView3[1], the flag and image of its row,
						// cells 4 to 6.
						if (ist[index / 3 - 1] == 1) {
							if (imgView3[index % 3 - 1 + index / 3]
									.getVisibility() == View.GONE) {
								Log.e("test", "2115");
								imgView3[index / 3 - 1]
										.setVisibility(View.VISIBLE);
								GgkNbaHouseActivity.sumAward = ""
										+ (Integer
												.parseInt(GgkNbaHouseActivity.sumAward) + Integer
												.parseInt(sNum1));
								txtView.setText(CommonUtils
										.displayWithComma(GgkNbaHouseActivity.sumAward)
										+ "豆豆");
							}
						}
					}
				}
				break;
			case 1:// 当前行第一格
				if (ggkpoint.flags4[index]) {
					if (ggkpoint.nums4[index] >= 50) {
						if (ggkpoint.flags4[index + 1]) {
							if (ggkpoint.nums4[index + 1] >= 50) {
								// Compares this cell's gold size with the second cell's: for cell
								// 4 that is numSize3[3] against numSize3[4], and the row flag goes
								// to ist[1 + 1 - 1] = ist[1].
								if (Integer.parseInt(numSize3[index - 1]) > Integer
										.parseInt(numSize3[index])) {
									ist[index % 3 + index / 3 - 1] = 1;
									if (ggkpoint.flags4[index + 2]) {
										if (ggkpoint.nums4[index + 2] >= 50) {
											if (imgView3[index % 3 - 1
													+ index / 3]
													.getVisibility() == View.GONE) {
												Log.e("test", "1234");
												imgView3[index % 3 - 1
														+ index / 3]
														.setVisibility(View.VISIBLE);
												GgkNbaHouseActivity.sumAward = ""
														+ (Integer
																.parseInt(GgkNbaHouseActivity.sumAward) + Integer
																.parseInt(sNum1));
												txtView.setText(CommonUtils
														.displayWithComma(GgkNbaHouseActivity.sumAward)
														+ "豆豆");
											}
										}
									}
								}
							}
						}
					}
				}
				break;
			case 2:// 当前行第二格

				if (ggkpoint.flags4[index]) {
					if (ggkpoint.nums4[index] >= 50) {
						if (ggkpoint.flags4[index - 1]) {
							if (ggkpoint.nums4[index - 1] >= 50) {
								if (Integer.parseInt(numSize3[index - 2]) > Integer
										.parseInt(numSize3[index - 1])) {
									// For cell 5, ist[2 + 1 - 2] = ist[1] and the image is
									// imgView3[1], the same row slots that cells 4 and 6 use.
									ist[index % 3 + index / 3 - 2] = 1;
									if (ggkpoint.flags4[index + 1]) {
										if (ggkpoint.nums4[index + 1] >= 50) {
											if (imgView3[index % 3 - 2
													+ index / 3]
													.getVisibility() == View.GONE) {
												Log.e("test", "4321");
												imgView3[index % 3 - 2
														+ index / 3]
														.setVisibility(View.VISIBLE);
												GgkNbaHouseActivity.sumAward = ""
														+ (Integer
																.parseInt(GgkNbaHouseActivity.sumAward) + Integer
																.parseInt(sNum1));
												txtView.setText(CommonUtils
														.displayWithComma(GgkNbaHouseActivity.sumAward)
														+ "豆豆");
											}
										} else {
											// Reached when the first two cells qualify but the
											// third has been counted below 50; the toast asks for
											// more scratching.
											Toast.makeText(
													mContext,
													"请第"
															+ index
															+ "多刮一点点8",
													Toast.LENGTH_SHORT)
													.show();
										}
									}
								}
							}
						}
					}
				}
				break;
			}
		} else {
			// The top cell pays only when sizeTop is 1, 2 or 3, which raises both the shown total
			// and sumAward by sNum1 and shows the image. Values 4 to 10 keep the image hidden, and
			// other values change nothing.
			if (ggkpoint.flags4[index]) {
				if (ggkpoint.nums4[index] >= 50) {
					if (imgZero.getVisibility() == View.GONE)
						switch (Integer.parseInt(sizeTop)) {
						case 1:
							txtView.setText(CommonUtils
									.displayWithComma((Integer
											.parseInt(GgkNbaHouseActivity.sumAward) + Integer
											.parseInt(sNum1)) + "")
									+ "豆豆");
							// With sumAward "1200" and sNum1 "300", this stores "1500", the same
							// total just shown.
							GgkNbaHouseActivity.sumAward = "" + (Integer.parseInt(GgkNbaHouseActivity.sumAward) + Integer.parseInt(sNum1));
							imgZero.setVisibility(View.VISIBLE);
							break;
						case 2:
							txtView.setText(CommonUtils
									.displayWithComma((Integer
											.parseInt(GgkNbaHouseActivity.sumAward) + Integer
											.parseInt(sNum1)) + "")
									+ "豆豆");
							GgkNbaHouseActivity.sumAward = "" + (Integer.parseInt(GgkNbaHouseActivity.sumAward) + Integer.parseInt(sNum1));
							imgZero.setVisibility(View.VISIBLE);
							break;
						case 3:
							txtView.setText(CommonUtils
									.displayWithComma((Integer
											.parseInt(GgkNbaHouseActivity.sumAward) + Integer
											.parseInt(sNum1)) + "")
									+ "豆豆");
							GgkNbaHouseActivity.sumAward = "" + (Integer.parseInt(GgkNbaHouseActivity.sumAward) + Integer.parseInt(sNum1));
							imgZero.setVisibility(View.VISIBLE);
							break;
						case 4:
							imgZero.setVisibility(View.GONE);
							break;
						case 5:
							imgZero.setVisibility(View.GONE);
							break;
						case 6:
							imgZero.setVisibility(View.GONE);
							break;
						case 7:
							imgZero.setVisibility(View.GONE);
							break;
						case 8:
							imgZero.setVisibility(View.GONE);
							break;
						case 9:
							imgZero.setVisibility(View.GONE);
							break;
						case 10:
							imgZero.setVisibility(View.GONE);
							break;
						}
				}
			}
		}
	}

	/**
	 * Counts cells still under 50. When none are left it sets isAw; this method only ever sets the
	 * flag, never clears it.
	 */
	private void isAwad() {
		int numi = 0;
		for (int k : ggkpoint.nums4) {
			if (k < 50)
				numi++;
		}
		if (numi == 0) {
			isAw = true;
		}
	}

	/**
	 * bNum holds the cell's last counted percentage and decides in computeScale whether another
	 * count is posted.
	 */
	int bNum = 0, forwat = 1, forget = 1, forwat2 = 1, forget2 = 1,
			forwat1 = 1, forget1 = 1, i = 0;

	// 当前乐透刮开的百分比
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what <= 50) {
				synchronized (mBitmap) {
					// The buffer is allocated on first use and reused for every later count.
					if (pixels == null) {
						pixels = new int[mBitmap.getWidth()
								* mBitmap.getHeight()];
					}
					mBitmap.getPixels(pixels, 0, weight, 0, 0, weight, height);

					int length = pixels.length;
					int bl = 0;

					for (int i = 0; i < length; i++) {
						if (pixels[i] == 0) {
							bl++;
						}
					}
					// 计算刮开的百分比
					double sibl = ((double) bl / length) * 100;
					// 将刮开的比率转换成int型
					bNum = (int) sibl;
					ggkpoint.flags4[index] = true;
					ggkpoint.nums4[index] = bNum;

				}
			}
		}
	};

	int[] pixels;

	int messageCount;

	private void computeScale() {
		Message msg = mHandler.obtainMessage(0);
		// 计算百分比的方法
		msg.what = bNum;
		if (bNum <= 50) {
			mHandler.sendEmptyMessage(msg.what);
		}
	}

	/**
	 * 处理鼠标按下事件 记录鼠标目前所在的x,y坐标
	 * 
	 * @param x
	 * @param y
	 */
	private void touchDown(float x, float y) {
		// Starting a fresh path keeps separate strokes from being joined.
		mPath.reset();
		mPath.moveTo(x, y);

		mX = x;
		mY = y;
	}

	/**
	 * 处理鼠标移动事件 判断移动的坐标是否达到所设定的误差范围，如果达到则将刮画线链接起来，
	 * 并将mX,mY值设置为现在x,y值(为下一次移动做准备)
	 * 
	 * @param x
	 * @param y
	 */
	private void touchMove(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);

		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			// Curves to the midpoint with the last point as control, which smooths the line. With
			// a tolerance of 4, a 3-pixel move on both axes is skipped and folded into the next
			// move.
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
		}
	}

	/**
	 * 处理鼠标谈起事件 将刮画线链接起来
	 * 
	 * @param x
	 * @param y
	 */
	private void touchUp(float x, float y) {
		// Commits the stroke to the overlay, then resets the path so onDraw does not draw it
		// again.
		mPath.lineTo(x, y);
		mCanvas.drawPath(mPath, mPaint);
		mPath.reset();
	}

	/**
	 * Posts the card id and session id to the open endpoint off the main thread, then handles the
	 * reply on the main thread.
	 */
	public class GetAllOverTask extends AsyncTask<Void, Void, BaseResult> {

		@Override
		protected BaseResult doInBackground(Void... params) {
			JSONAccessor jAccessor = new JSONAccessor(GgkNbaHouseActivity.mContext,
					JSONAccessor.METHOD_POST);
			GgkAllOpenParam param = new GgkAllOpenParam();
			param.setGgkID("" + GgkNbaHouseActivity.cardId);
			param.setSessionid(BengbengApplication.mSessionId);
			BaseResult result = jAccessor.execute(
					"https://api.scratchcard.example/ggkapi.php?act=setopen", param, BaseResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(BaseResult result) {
			super.onPostExecute(result);
			if (GgkNbaHouseActivity.mContext == null) {// the house has been closed
				return;
			}
			if (result != null) {
				// Error 1 shows the server message and enables the award button when something was
				// won; other codes do nothing here.
				if (result.getError() == 1) {
					isAw1 = false;
					Toast.makeText(GgkNbaHouseActivity.mContext, result.getMsg() + "",
							Toast.LENGTH_SHORT).show();
					if (!GgkNbaHouseActivity.sumAward.equals("0")) {
						GgkNbaHouseActivity.get_award_img.setEnabled(true);
						GgkNbaHouseActivity.get_award_img
								.setBackgroundResource(R.drawable.btn_getnba_awards);
					}
				}
			} else {
				// Raising the flag again lets the next release, once all cells are at 50, send the
				// request again.
				isAw1 = true;
				Toast.makeText(GgkNbaHouseActivity.mContext,
						R.string.prompt_check_internet_please, Toast.LENGTH_SHORT)
						.show();

			}
		}

	}
}
