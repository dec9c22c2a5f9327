/*
 * A scratch-card cell: the text drawn by TextView sits under an opaque bitmap layer, and touch
 * strokes erase that layer with DST_OUT. beginRubbler must run before any touch; it builds the
 * layer, paint and path, and registers the cell's symbol, prize amount and award icon in static
 * arrays shared by every instance of the same card type (tId 1, 2 or 3). While a finger moves, a
 * Handler counts transparent pixels and stores the cleared percentage in the static ggkpoint;
 * treatGgk then matches symbols across cleared cells, reveals icons and adds prizes to the owning
 * activity's sumAward, and isAwad sets isAw once every cell is past half. When the finger lifts
 * with everything open, one AsyncTask posts the card id and session to the server and, on success,
 * enables the activity's award button.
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
import com.android.bengbeng.activity.GgkGoldHouseActivity;
import com.android.bengbeng.activity.GgkJbpHouseActivity;
import com.android.bengbeng.activity.GgkTreeHouseActivity;
import com.android.bengbeng.common.Settings;
import com.android.bengbeng.net.data.BaseResult;
import com.android.bengbeng.net.data.GgkAllOpenParam;
import com.android.bengbeng.net.data.Ggkpoint;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.http.JSONAccessor;

public class MyTextView extends TextView {
	public static Ggkpoint ggkpoint = new Ggkpoint();
	/**
	 * Type 3 has 13 cells: indices 0 to 2 are reference cells and 3 to 12 are prize cells, so the
	 * prize-only arrays below have 10 slots offset by 3.
	 */
	private static String[] numSize3 = new String[13];
	private static ImageView[] imgView3 = new ImageView[10];
	private static String[] num3 = new String[10];// 表示刮到的金额
	/**
	 * Type 1 has 6 cells: index 0 is the reference cell and 1 to 5 are prize cells stored at index
	 * - 1.
	 */
	private static String[] numSize1 = new String[6];
	private static ImageView[] imgView1 = new ImageView[5];
	private static String[] num1 = new String[5];// 表示刮到的金额
	/**
	 * Type 2 has 10 cells: indices 0 and 1 are reference cells and 2 to 9 are prize cells stored
	 * at index - 2.
	 */
	private static String[] numSize2 = new String[10];
	private static ImageView[] imgView2 = new ImageView[8];
	private static String[] num2 = new String[8];// 表示刮到的金额
	/**
	 * isAw turns true once every cell of the current type is past 50 percent; isAw1 lets one
	 * completion request start, dropping to false when it does and returning to true after a null
	 * result.
	 */
	public static boolean isAw = false;
	public static boolean isAw1 = true;
	/**
	 * Width and height in pixels of the rectangle read back from the layer; only the attribute
	 * constructor sets them.
	 */
	private int weight;
	private int height;
	private String sNum1;
	private Path mPath;
	private Paint mPaint;
	private Thread mThreads;
	/**
	 * Stays false until beginRubbler has built the layer, so drawing and touch handling do nothing
	 * with it before then.
	 */
	private boolean isDraw = false;
	private Context mContext;
	private TextView txtView;
	private Canvas mCanvas;
	private Bitmap mBitmap;
	int[] pixels;
	private float mX, mY;
	private float TOUCH_TOLERANCE;
	private View view1;
	private int index;
	int bNum = 0;
	/**
	 * The forwat counters drop to 0 once this view has shown an award icon through the matching
	 * checks, and beginRubbler resets them to 1.
	 */
	int forwat = 1;// 控制闪烁一次
	int forget = 1;
	int forwat2 = 1;
	int forget2 = 1;
	int forwat1 = 1;
	int forget1 = 1;
	int messageCount;
	/**
	 * Card type, 1, 2 or 3, choosing which shared arrays and which activity this view works with.
	 */
	private int tId;
	/**
	 * Receives the message from computeScale, whose what code is the last cleared percentage; only
	 * values up to 50 trigger a new pixel count.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what <= 50) {
				synchronized (mBitmap) {
					if (pixels == null) {
						// The buffer is allocated once, sized to the whole bitmap, and reused for
						// every later count.
						pixels = new int[mBitmap.getWidth() * mBitmap.getHeight()];
					}
					// 获取位图像素数据
					mBitmap.getPixels(pixels, 0, weight, 0, 0, weight, height);
				}
				int length = pixels.length;
				int emptyNum = 0;
				for (int j = 0; j < length; j++) {
					// A value of 0 is a fully transparent pixel, which is what the DST_OUT strokes
					// leave behind.
					if (pixels[j] == 0) {
						emptyNum++;
					}
				}
				// Example: 33000 zero pixels out of 60000 gives 55; the cast truncates, so 50.9
				// percent counts as 50.
				int cent = (int) ((((double) emptyNum / length) * 100));
				bNum = cent;
				Log.e("aaa", "ee:" + emptyNum + "百分比" + bNum + "/" + length + "q:" + mBitmap.getWidth() + "f:"
						+ mBitmap.getHeight() + "像素" + Settings.DISPLAY_WIDTH + "搞" + Settings.DISPLAY_HEIGHT);
				// Stores the result under this view's cell index in the arrays for its card type.
				switch (tId) {
				case 1:
					ggkpoint.flags1[index] = true;
					ggkpoint.nums1[index] = bNum;
					break;
				case 2:
					ggkpoint.flags2[index] = true;
					ggkpoint.nums2[index] = bNum;
					break;
				case 3:
					ggkpoint.flags[index] = true;
					ggkpoint.nums[index] = bNum;
					break;
				}
			}
		}
	};

	/**
	 * Width and height come from the lotter attributes in pixels, with defaults chosen by screen
	 * width: 270x150 at 1080 or more, 180x100 at 720 or more, otherwise 90x50.
	 */
	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// 初始化自定义控件时，从前面定义的属性里面获取值，并记得调用recycle函数做相关处理。
		TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.lotter);
		if (Settings.DISPLAY_WIDTH >= 1080) {
			weight = (int) a.getDimension(0, 270);
			height = (int) a.getDimension(1, 150);
		} else if (Settings.DISPLAY_WIDTH >= 720) {
			weight = (int) a.getDimension(0, 180);
			height = (int) a.getDimension(1, 100);
		} else {
			weight = (int) a.getDimension(0, 90);
			height = (int) a.getDimension(1, 50);
		}
		a.recycle();
	}

	/**
	 * This constructor leaves weight and height at 0.
	 */
	public MyTextView(Context context) {
		super(context);
		mContext = context;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The unfinished stroke is committed into the layer on every frame, then the layer is
		// painted over the text drawn by super.onDraw.
		if (isDraw) {
			mCanvas.drawPath(mPath, mPaint);
			canvas.drawBitmap(mBitmap, 0, 0, null);
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The closed card's award images leave the shared arrays, which would keep its screen alive.
		for (ImageView[] views : new ImageView[][] { imgView1, imgView2, imgView3 }) {
			for (int i = 0; i < views.length; i++) {
				// Only entries created in this view's own context are cleared, so other open cards
				// keep theirs.
				if (views[i] != null && views[i].getContext() == getContext()) {
					views[i] = null;
				}
			}
		}
	}

	// 初始化刮奖涂层并登记当前格子的数字、金额和中奖图标
	public void beginRubbler(View view, int canvasColor, int drawNum, float num, int awardIndex, String sNum,
			ImageView imgView, String ggkNum, TextView txt, int type) {

		// view is the container whose parent must stop intercepting touches, awardIndex the cell
		// index, sNum the symbol to compare, ggkNum the prize amount, imgView the icon shown on a
		// match and txt the label showing the running total.
		view1 = view;
		index = awardIndex;
		sNum1 = ggkNum;
		tId = type;
		switch (type) {
		case 1:
			// Reference cells have no icon or amount; for example type 1 with awardIndex 3 fills
			// slot 2.
			if (awardIndex > 0) {
				imgView1[awardIndex - 1] = imgView;
			}
			if (awardIndex > 0) {
				num1[awardIndex - 1] = ggkNum;
			}
			numSize1[index] = sNum;
			break;
		case 2:
			if (awardIndex > 1) {
				imgView2[awardIndex - 2] = imgView;
			}
			if (awardIndex > 1) {
				num2[awardIndex - 2] = ggkNum;
			}
			numSize2[index] = sNum;
			break;
		case 3:
			if (awardIndex > 2) {
				imgView3[awardIndex - 3] = imgView;
			}
			if (awardIndex > 2) {
				num3[awardIndex - 3] = ggkNum;
			}
			numSize3[index] = sNum;
			break;

		}
		txtView = txt;
		// Resetting the counters lets a newly set up cell reveal an award again.
		forwat = 1;
		forget = 1;
		forwat1 = 1;
		forget1 = 1;
		forwat2 = 1;
		forget2 = 1;
		// num becomes the minimum finger movement, in pixels, before the path is extended.
		TOUCH_TOLERANCE = num;
		mPaint = new Paint();
		// setColor replaces the alpha with black's full opacity, so with DST_OUT each stroke
		// clears the layer underneath to transparent.
		mPaint.setAlpha(0);
		mPaint.setColor(Color.BLACK);
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(drawNum);
		mPath = new Path();
		// The layer is sized from the layout params, so they must hold positive pixel sizes;
		// MATCH_PARENT or WRAP_CONTENT values would make createBitmap throw.
		mBitmap = Bitmap.createBitmap(this.getLayoutParams().width, this.getLayoutParams().height,
				Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap);
		// Fills the layer with the opaque cover colour that hides the text.
		mCanvas.drawColor(canvasColor);
		isDraw = true;
		mThreads = new Thread();
		mThreads.start();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 请求父控件不要拦截触摸事件
		view1.getParent().requestDisallowInterceptTouchEvent(true);

		// view1 is dereferenced before isDraw is checked, so beginRubbler must have run first;
		// touches are consumed even when nothing is drawn.
		if (isDraw) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDown(event.getX(), event.getY());
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				// The percentage is counted later by the handler, so treatGgk here works with the
				// value from an earlier move.
				touchMove(event.getX(), event.getY());
				invalidate();
				// 百分比计算
				this.computeScale();
				// 每次都去获取最新数据与前面数据的比较

				this.treatGgk(index);
				this.isAwad();
				break;

			case MotionEvent.ACTION_UP:
				touchUp(event.getX(), event.getY());
				invalidate();
				this.treatGgk(index);
				this.isAwad();
				// isAw1 is cleared before the task starts, so later lifts do not resend unless the
				// task reports a null result.
				if (isAw && isAw1) {
					isAw1 = false;
					switch (tId) {
					case 1:
						new GetAllOverJbpTask().execute();

						break;
					case 2:
						new GetAllOverTreeTask().execute();
						break;
					case 3:
						new GetAllOverTask().execute();
						break;

					}
				}
				break;
			}
		}
		return true;
	}

	// 对比已刮开格子的数字，相同则显示中奖图标并累加金额
	private void treatGgk(int awardIndex) {
		// A cell is only compared once it has been measured and is more than half cleared;
		// reference cells are checked against every prize cell and prize cells against the
		// reference cells.
		switch (tId) {
		case 1:
			if (ggkpoint.flags1[awardIndex]) {
				if (ggkpoint.nums1[awardIndex] > 50) {
					// With a reference cell open, every hidden icon of an open prize cell with the
					// same symbol is revealed in one pass; for example reference "7" with prize
					// cells 2 and 4 both "7" shows both icons and adds both amounts.
					if (awardIndex < 1 && forwat1 == 1) {
						for (int i = 1; i < 6; i++) {
							if (ggkpoint.flags1[i]) {
								if (ggkpoint.nums1[i] > 50) {
									// 判断数字是否相同,如果相同则闪烁
									if (numSize1[awardIndex].equals(numSize1[i])) {
										// The visibility check stops the same prize being added
										// twice, since every view of the type reaches the same
										// shared icon.
										if (imgView1[i - 1].getVisibility() != View.VISIBLE) {
											forwat1 = 0;
											imgView1[i - 1].setVisibility(View.VISIBLE);
											// sumAward is held as decimal text, so it is parsed,
											// added to and turned back into text; a non-numeric
											// amount would throw NumberFormatException.
											GgkJbpHouseActivity.sumAward = (Integer.parseInt(GgkJbpHouseActivity.sumAward) + Integer
													.parseInt(num1[i - 1])) + "";
											txtView.setText(CommonUtils
													.displayWithComma(GgkJbpHouseActivity.sumAward) + "豆豆");
											Toast.makeText(mContext, "恭喜中奖了！！！", Toast.LENGTH_SHORT).show();
										}
									}
								} else {
									if (forget1 > 0) {
										forget1 = 0;
									}

								}
							}

						}

					} else {
						// With a prize cell open, its own icon is revealed once if any open
						// reference cell shows the same symbol.
						for (int i = 0; i < 1; i++) {
							if (ggkpoint.flags1[i]) {
								if (ggkpoint.nums1[i] > 50) {
									// 判断数字是否相同,如果相同则闪烁
									if (numSize1[awardIndex].equals(numSize1[i])) {
										if (forwat1 == 1) {
											if (imgView1[awardIndex - 1].getVisibility() != View.VISIBLE) {
												forwat1 = 0;
												imgView1[awardIndex - 1].setVisibility(View.VISIBLE);
												GgkJbpHouseActivity.sumAward = (Integer
														.parseInt(GgkJbpHouseActivity.sumAward) + Integer
														.parseInt(num1[awardIndex - 1])) + "";
												txtView.setText(CommonUtils
														.displayWithComma(GgkJbpHouseActivity.sumAward) + "豆豆");
												Toast.makeText(mContext, "恭喜中奖了！！！", Toast.LENGTH_SHORT).show();
											}
										}
									}
								} else {
									if (forget1 > 0) {
										forget1 = 0;
									}

								}

							}
						}
					}
				}
			}
			break;
		case 2:
			// Same matching for type 2, with reference cells 0 and 1 and prize cells 2 to 9.
			if (ggkpoint.flags2[awardIndex]) {
				if (ggkpoint.nums2[awardIndex] > 50) {
					if (awardIndex < 2 && forwat2 == 1) {
						for (int i = 2; i < 10; i++) {
							if (ggkpoint.flags2[i]) {
								if (ggkpoint.nums2[i] > 50) {
									// 判断数字是否相同,如果相同则闪烁
									if (numSize2[awardIndex].equals(numSize2[i])) {
										if (imgView2[i - 2].getVisibility() != View.VISIBLE) {
											forwat2 = 0;
											imgView2[i - 2].setVisibility(View.VISIBLE);
											GgkTreeHouseActivity.sumAward = (Integer
													.parseInt(GgkTreeHouseActivity.sumAward) + Integer
													.parseInt(num2[i - 2])) + "";
											txtView.setText(CommonUtils
													.displayWithComma(GgkTreeHouseActivity.sumAward) + "豆豆");
											Toast.makeText(mContext, "恭喜中奖了！！！", Toast.LENGTH_SHORT).show();
										}
									}
								} else {
									if (forget2 > 0) {
										forget2 = 0;
									}

								}
							}

						}

					} else {
						for (int i = 0; i < 2; i++) {
							if (ggkpoint.flags2[i]) {
								if (ggkpoint.nums2[i] > 50) {
									// 判断数字是否相同,如果相同则闪烁
									if (numSize2[awardIndex].equals(numSize2[i])) {
										if (forwat2 == 1) {
											if (imgView2[awardIndex - 2].getVisibility() != View.VISIBLE) {
												forwat2 = 0;
												imgView2[awardIndex - 2].setVisibility(View.VISIBLE);
												GgkTreeHouseActivity.sumAward = (Integer
														.parseInt(GgkTreeHouseActivity.sumAward) + Integer
														.parseInt(num2[awardIndex - 2])) + "";
												txtView.setText(CommonUtils
														.displayWithComma(GgkTreeHouseActivity.sumAward) + "豆豆");
												Toast.makeText(mContext, "恭喜中奖了！！！", Toast.LENGTH_SHORT).show();
											}
										}
									}
								} else {
									if (forget2 > 0) {
										forget2 = 0;
									}

								}

							}
						}
					}
				}

			}
			break;
		case 3:
			// Same matching for type 3, with reference cells 0 to 2 and prize cells 3 to 12.
			if (ggkpoint.flags[awardIndex]) {
				if (ggkpoint.nums[awardIndex] > 50) {
					if (awardIndex < 3 && forwat == 1) {
						for (int i = 3; i < 13; i++) {
							if (ggkpoint.flags[i]) {
								if (ggkpoint.nums[i] > 50) {
									// 判断数字是否相同,如果相同则闪烁
									if (numSize3[awardIndex].equals(numSize3[i])) {
										if (imgView3[i - 3].getVisibility() != View.VISIBLE) {
											forwat = 0;
											imgView3[i - 3].setVisibility(View.VISIBLE);
											GgkGoldHouseActivity.sumAward = (Integer
													.parseInt(GgkGoldHouseActivity.sumAward) + Integer
													.parseInt(num3[i - 3])) + "";
											txtView.setText(CommonUtils
													.displayWithComma(GgkGoldHouseActivity.sumAward) + "豆豆");
											Toast.makeText(mContext, "恭喜中奖了！！！", Toast.LENGTH_SHORT).show();
										}
									}
								} else {
									if (forget > 0) {
										forget = 0;
									}
								}
							}

						}

					} else {
						for (int i = 0; i < 3; i++) {
							if (ggkpoint.flags[i]) {
								if (ggkpoint.nums[i] > 50) {
									// 判断数字是否相同,如果相同则闪烁
									if (numSize3[awardIndex].equals(numSize3[i])) {
										if (forwat == 1) {
											if (imgView3[awardIndex - 3].getVisibility() != View.VISIBLE) {
												forwat = 0;
												imgView3[awardIndex - 3].setVisibility(View.VISIBLE);
												GgkGoldHouseActivity.sumAward = (Integer
														.parseInt(GgkGoldHouseActivity.sumAward) + Integer
														.parseInt(num3[awardIndex - 3])) + "";
												txtView.setText(CommonUtils
														.displayWithComma(GgkGoldHouseActivity.sumAward) + "豆豆");
												Toast.makeText(mContext, "恭喜中奖了！！！", Toast.LENGTH_SHORT).show();
											}
										}
									}
								} else {
									if (forget > 0) {
										forget = 0;
									}
								}

							}
						}
					}
				}
			}
			break;

		}

	}

	// 所有格子都刮开过半时标记为全部刮开
	private void isAwad() {
		// Counts cells at or below 50 percent; cells never measured still hold 0 and keep the card
		// incomplete, and nothing here sets isAw back to false.
		switch (tId) {
		case 1:
			int num11 = 0;
			for (int e : ggkpoint.nums1) {
				if (e <= 50) {
					num11++;
				}
			}
			if (num11 == 0) {
				isAw = true;
			}
			break;
		case 2:
			int num22 = 0;
			for (int e : ggkpoint.nums2) {
				if (e <= 50) {
					num22++;
				}
			}
			if (num22 == 0) {
				isAw = true;
			}
			break;
		case 3:
			int num = 0;
			for (int e : ggkpoint.nums) {
				if (e <= 50) {
					num++;
				}
			}
			if (num == 0) {
				isAw = true;
			}
			break;
		}
	}

	// 刮开比例未超过50%时重新统计
	private void computeScale() {
		// Only the what code is sent, carrying the last percentage; once this cell passes 50 no
		// new count is requested and its stored value stays fixed.
		Message msg = mHandler.obtainMessage(0);
		msg.what = bNum;
		if (bNum <= 50) {
			mHandler.sendEmptyMessage(msg.what);
		}
	}

	private void touchDown(float x, float y) {
		// A new stroke starts at the touch point, discarding any earlier path.
		mPath.reset();
		mPath.moveTo(x, y);
		mX = x;
		mY = y;

	}

	private void touchMove(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		// Moves smaller than TOUCH_TOLERANCE on both axes are ignored; otherwise a curve runs to
		// the midpoint, so with mX 10, x 20 and tolerance 4 it ends at 15.
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
		}
	}

	private void touchUp(float x, float y) {
		mPath.lineTo(x, y);
		// The finished stroke is burned into the layer and the path cleared, so onDraw does not
		// draw it again.
		mCanvas.drawPath(mPath, mPaint);
		mPath.reset();
	}

	/**
	 * Reports a fully opened type 2 card for the current session; onPostExecute runs on the UI
	 * thread.
	 */
	public class GetAllOverTreeTask extends AsyncTask<Void, Void, BaseResult> {

		@Override
		protected BaseResult doInBackground(Void... params) {
			JSONAccessor mJSONAccessor = new JSONAccessor(GgkTreeHouseActivity.mContext, JSONAccessor.METHOD_POST);
			GgkAllOpenParam param = new GgkAllOpenParam();
			param.setGgkID(GgkTreeHouseActivity.cardId + "");
			param.setSessionid(BengbengApplication.mSessionId);
			BaseResult result = mJSONAccessor.execute("https://cellapi.app.example/ggkapi.php?act=setopen", param,
					BaseResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(BaseResult result) {
			super.onPostExecute(result);
			if (GgkTreeHouseActivity.mContext == null) {// the house has been closed
				return;
			}
			if (result != null) {
				// An error code of 1 is handled as success: the server message is shown and, if
				// anything was won, the award button is enabled.
				if (result.getError() == 1) {
					isAw1 = false;
					Toast.makeText(GgkTreeHouseActivity.mContext, result.getMsg() + "", Toast.LENGTH_SHORT).show();
					if (!GgkTreeHouseActivity.sumAward.equals("0")) {
						GgkTreeHouseActivity.get_award_img.setEnabled(true);
						GgkTreeHouseActivity.get_award_img.setBackgroundResource(R.drawable.btn_get_tree_award);
					}
				}
			} else {
				// A null result means the request failed, so isAw1 is restored and the next lift
				// tries again.
				isAw1 = true;
				Toast.makeText(GgkTreeHouseActivity.mContext, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

	/**
	 * Same report for type 3 cards, using the gold house activity's card id and award button.
	 */
	public class GetAllOverTask extends AsyncTask<Void, Void, BaseResult> {
		@Override
		protected BaseResult doInBackground(Void... params) {
			JSONAccessor mJSONAccessor = new JSONAccessor(GgkGoldHouseActivity.mContext, JSONAccessor.METHOD_POST);
			GgkAllOpenParam param = new GgkAllOpenParam();
			param.setGgkID(GgkGoldHouseActivity.cardId + "");
			param.setSessionid(BengbengApplication.mSessionId);
			BaseResult result = mJSONAccessor.execute("https://cellapi.app.example/ggkapi.php?act=setopen", param,
					BaseResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(BaseResult result) {
			super.onPostExecute(result);
			if (GgkGoldHouseActivity.mContext == null) {// the house has been closed
				return;
			}
			if (result != null) {
				if (result.getError() == 1) {
					isAw1 = false;
					Toast.makeText(GgkGoldHouseActivity.mContext, result.getMsg() + "", Toast.LENGTH_SHORT).show();
					if (!GgkGoldHouseActivity.sumAward.equals("0")) {
						GgkGoldHouseActivity.get_award_img.setEnabled(true);
						GgkGoldHouseActivity.get_award_img.setBackgroundResource(R.drawable.btn_get_awards);
					}
				}
			} else {
				isAw1 = true;
				Toast.makeText(GgkGoldHouseActivity.mContext, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

	/**
	 * Same report for type 1 cards, using the jbp house activity's card id and award button.
	 */
	public class GetAllOverJbpTask extends AsyncTask<Void, Void, BaseResult> {
		@Override
		protected BaseResult doInBackground(Void... params) {
			JSONAccessor mJSONAccessor = new JSONAccessor(GgkJbpHouseActivity.mContext, JSONAccessor.METHOD_POST);
			GgkAllOpenParam param = new GgkAllOpenParam();
			param.setGgkID(GgkJbpHouseActivity.cardId + "");
			param.setSessionid(BengbengApplication.mSessionId);
			BaseResult result = mJSONAccessor.execute("https://cellapi.app.example/ggkapi.php?act=setopen", param,
					BaseResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(BaseResult result) {
			super.onPostExecute(result);
			if (GgkJbpHouseActivity.mContext == null) {// the house has been closed
				return;
			}
			if (result != null) {
				if (result.getError() == 1) {
					isAw1 = false;
					Toast.makeText(GgkJbpHouseActivity.mContext, result.getMsg() + "", Toast.LENGTH_SHORT).show();
					if (!GgkJbpHouseActivity.sumAward.equals("0")) {
						GgkJbpHouseActivity.get_award_img.setEnabled(true);
						GgkJbpHouseActivity.get_award_img.setBackgroundResource(R.drawable.btn_get_jbp_award);
					}
				}
			} else {
				isAw1 = true;
				Toast.makeText(GgkJbpHouseActivity.mContext, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

}
