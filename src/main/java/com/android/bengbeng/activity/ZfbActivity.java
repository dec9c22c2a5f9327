/*
 * Runs a cash-withdrawal screen: it shows a balance passed in by the launching intent, lets the
 * user pick one of four preset amounts or type their own, and tells whether an Alipay account is
 * bound. Preset taps and typing all write the shared field Num, which drives the shortfall hint
 * and is the amount that CashZfbTask posts. CashZfbInfoTask fetches the binding state on every
 * resume and again when the bind screen returns RESULT_OK, switching between the bound and unbound
 * panels. After a submit, a success or failure popup is chosen by comparing the shown balance with
 * Num, and the server message is shown in every non-null case.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.BaseResult;
import com.android.bengbeng.net.data.BengBengAppParam;
import com.android.bengbeng.net.data.DuiHuanZfbParam;
import com.android.bengbeng.net.data.DuiHuanZfbResult;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.http.JSONAccessor;
import android.util.Log;

public class ZfbActivity extends BaseActivity {
	private LinearLayout yaoqing_Iv_back;
	private LinearLayout ll_is_bind;
	private LinearLayout ll_no_bind;
	private TextView xianjin1, xianjin2, xianjin3, xianjin4, zfb_daozhang;
	private EditText zfb_shuru;
	private TextView tv_zfbbindnum;
	private TextView tv_zfbbindname;
	private TextView zfb_yue;
	private TextView txtNeed;
	private Button tixian, btn_go_bind;
	/**
	 * Balance text from the "tx" extra. Every amount listener runs Integer.parseInt on it, so it
	 * must hold plain integer text or those listeners throw.
	 */
	private String txAmount = "";
	/**
	 * Amount currently chosen, in the same unit as the balance. It is 0 when the input is empty or
	 * not a number. It is read by CashZfbTask when the request is built.
	 */
	private int Num = 0;
	/**
	 * Guard against double submits: the submit tap clears it before starting CashZfbTask, and only
	 * that task's onPostExecute sets it back.
	 */
	private boolean isClick = true;
	private String pendingAmount;
	private TextView get_gift;
	/**
	 * Request code for the bind screen. onActivityResult has a parameter of the same name, which
	 * is why the case label there qualifies it with the class name.
	 */
	public final static int requestCode = 1;
	public final static int RESULT_SUCCESS = 0;
	public final static int RESULT_FAILED = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zfb_layout);
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
								| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		findView();
		// getExtras() returns null when the intent carries no extras, so this screen must be
		// started with a "tx" string extra.
		txAmount = getIntent().getExtras().getString("tx");
		zfb_yue.setText(txAmount);
		addListener();
	}

	private void findView() {
		yaoqing_Iv_back = (LinearLayout) findViewById(R.id.yaoqing_Iv_back);
		ll_is_bind = (LinearLayout) findViewById(R.id.ll_is_bind);
		ll_no_bind = (LinearLayout) findViewById(R.id.ll_no_bind);
		xianjin1 = (TextView) findViewById(R.id.xianjin1);
		xianjin2 = (TextView) findViewById(R.id.xianjin2);
		xianjin3 = (TextView) findViewById(R.id.xianjin3);
		xianjin4 = (TextView) findViewById(R.id.xianjin4);
		zfb_daozhang = (TextView) findViewById(R.id.zfb_daozhang);
		zfb_shuru = (EditText) findViewById(R.id.zfb_shuru);
		tv_zfbbindnum = (TextView) findViewById(R.id.tv_zfbbindnum);
		tv_zfbbindname = (TextView) findViewById(R.id.tv_zfbbindname);
		zfb_yue = (TextView) findViewById(R.id.zfb_yue);
		tixian = (Button) findViewById(R.id.tixian);
		btn_go_bind = (Button) findViewById(R.id.btn_go_bind);
		// 显示还需要多少钱
		txtNeed = (TextView) findViewById(R.id.need_money);
		get_gift = (TextView) findViewById(R.id.get_gift);
	}

	private void addListener() {
		yaoqing_Iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final boolean result = false;
				if (result) {
					setResult(RESULT_SUCCESS);
				} else {
					setResult(RESULT_FAILED);
				}
				finish();
			}
		});

		// Each preset handler does the same steps with its own amount. It highlights its own tile
		// and greys the other three, clears the typed amount, sets Num, and shows a shortfall hint
		// when the balance is below the amount. For example, with a balance of "7", tapping this
		// tile shows a shortfall of 10 - 7 = 3.
		xianjin1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				xianjin1.setBackgroundResource(R.drawable.mine_zfb_17);
				xianjin2.setBackgroundResource(R.drawable.mine_liuliang_17);
				xianjin3.setBackgroundResource(R.drawable.mine_liuliang_17);
				xianjin4.setBackgroundResource(R.drawable.mine_liuliang_17);
				xianjin1.setTextColor(Color.parseColor("#ff6600"));
				xianjin2.setTextColor(Color.parseColor("#888888"));
				xianjin3.setTextColor(Color.parseColor("#888888"));
				xianjin4.setTextColor(Color.parseColor("#888888"));
				// Clearing the field fires afterTextChanged with empty text, which sets Num to 0
				// and hides the hint. The preset value must therefore be assigned after this call,
				// not before, or the watcher would overwrite it. The empty branch does not touch
				// tile backgrounds, so the highlight set above stays.
				zfb_shuru.setText("");
				Num = 10;
				zfb_daozhang.setText(Num + "\u5143");
				if (Integer.parseInt(txAmount) < 10) {
					txtNeed.setVisibility(View.VISIBLE);
					txtNeed.setText("\u8fd8\u9700\u8981"
							+ (10 - Integer.parseInt(txAmount))
							+ "\u5143");
				} else {
					txtNeed.setVisibility(View.GONE);
				}
			}
		});

		xianjin2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				xianjin1.setBackgroundResource(R.drawable.mine_liuliang_17);
				xianjin2.setBackgroundResource(R.drawable.mine_zfb_17);
				xianjin3.setBackgroundResource(R.drawable.mine_liuliang_17);
				xianjin4.setBackgroundResource(R.drawable.mine_liuliang_17);
				xianjin1.setTextColor(Color.parseColor("#888888"));
				xianjin2.setTextColor(Color.parseColor("#ff6600"));
				xianjin3.setTextColor(Color.parseColor("#888888"));
				xianjin4.setTextColor(Color.parseColor("#888888"));
				zfb_shuru.setText("");
				Num = 20;
				zfb_daozhang.setText(Num + "\u5143");
				if (Integer.parseInt(txAmount) < 20) {
					txtNeed.setVisibility(View.VISIBLE);
					txtNeed.setText("\u8fd8\u9700\u8981"
							+ (20 - Integer.parseInt(txAmount))
							+ "\u5143");
				} else {
					txtNeed.setVisibility(View.GONE);
				}
			}
		});

		xianjin3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				xianjin1.setBackgroundResource(R.drawable.mine_liuliang_17);
				xianjin2.setBackgroundResource(R.drawable.mine_liuliang_17);
				xianjin3.setBackgroundResource(R.drawable.mine_zfb_17);
				xianjin4.setBackgroundResource(R.drawable.mine_liuliang_17);
				xianjin1.setTextColor(Color.parseColor("#888888"));
				xianjin2.setTextColor(Color.parseColor("#888888"));
				xianjin3.setTextColor(Color.parseColor("#ff6600"));
				xianjin4.setTextColor(Color.parseColor("#888888"));
				zfb_shuru.setText("");
				Num = 50;
				zfb_daozhang.setText(Num + "\u5143");
				if (Integer.parseInt(txAmount) < 50) {
					txtNeed.setVisibility(View.VISIBLE);
					txtNeed.setText("\u8fd8\u9700\u8981"
							+ (50 - Integer.parseInt(txAmount))
							+ "\u5143");
				} else {
					txtNeed.setVisibility(View.GONE);
				}
			}
		});

		xianjin4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				xianjin1.setBackgroundResource(R.drawable.mine_liuliang_17);
				xianjin2.setBackgroundResource(R.drawable.mine_liuliang_17);
				xianjin3.setBackgroundResource(R.drawable.mine_liuliang_17);
				xianjin4.setBackgroundResource(R.drawable.mine_zfb_17);
				xianjin1.setTextColor(Color.parseColor("#888888"));
				xianjin2.setTextColor(Color.parseColor("#888888"));
				xianjin3.setTextColor(Color.parseColor("#888888"));
				xianjin4.setTextColor(Color.parseColor("#ff6600"));
				zfb_shuru.setText("");
				Num = 100;
				zfb_daozhang.setText(Num + "\u5143");
				if (Integer.parseInt(txAmount) < 100) {
					txtNeed.setVisibility(View.VISIBLE);
					txtNeed.setText("\u8fd8\u9700\u8981"
							+ (100 - Integer.parseInt(txAmount))
							+ "\u5143");
				} else {
					txtNeed.setVisibility(View.GONE);
				}
			}
		});

		// Only afterTextChanged does work; the other two callbacks are left empty as TextWatcher
		// requires them.
		zfb_shuru.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!zfb_shuru.getText().toString().equals("")) {
					xianjin1.setBackgroundResource(R.drawable.mine_liuliang_17);
					xianjin2.setBackgroundResource(R.drawable.mine_liuliang_17);
					xianjin3.setBackgroundResource(R.drawable.mine_liuliang_17);
					xianjin4.setBackgroundResource(R.drawable.mine_liuliang_17);
					xianjin1.setTextColor(Color.parseColor("#888888"));
					xianjin2.setTextColor(Color.parseColor("#888888"));
					xianjin3.setTextColor(Color.parseColor("#888888"));
					xianjin4.setTextColor(Color.parseColor("#888888"));
					try {
						// Text that is not an integer, or that is too large for int, falls back to
						// 0 rather than throwing.
						Num = Integer.parseInt(zfb_shuru.getText().toString());
					} catch (NumberFormatException e) {
						Num = 0;
					}
					zfb_daozhang.setText(Num + "\u5143");

					// The shortfall shows only when the typed amount exceeds the balance. For
					// example, typing 25 with a balance of "20" shows a shortfall of 5, while
					// typing 20 hides the hint.
					if (Integer.parseInt(txAmount) < Num) {
						txtNeed.setVisibility(View.VISIBLE);
						txtNeed.setText("\u8fd8\u9700\u8981"
								+ (Num - Integer.parseInt(txAmount))
								+ "\u5143");
					} else {
						txtNeed.setVisibility(View.GONE);
					}
				} else {
					Num = 0;
					zfb_daozhang.setText("");
					txtNeed.setVisibility(View.GONE);
				}
			}
		});

		tixian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A second tap while a request is in flight is ignored, because isClick stays
				// false until the result arrives.
				if (isClick) {
					isClick = false;
					new CashZfbTask().execute();
				}
			}
		});

		btn_go_bind.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(ZfbActivity.this, ZfbBindActivity.class);
				startActivityForResult(intent,
						ZfbActivity.requestCode);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetching here refreshes the binding panel each time the screen comes back to the
		// foreground, including on first display.
		new CashZfbInfoTask().execute();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return from the bind screen triggers a refetch; other results leave the
		// panels as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ZfbActivity.requestCode:
				new CashZfbInfoTask().execute();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Loads the Alipay binding info for the current session and shows either the bound account's
	 * name and number or the panel that offers binding.
	 */
	private class CashZfbInfoTask extends
			AsyncTask<Void, Void, DuiHuanZfbResult> {

		@Override
		protected DuiHuanZfbResult doInBackground(Void... arg0) {
			JSONAccessor accessor = new JSONAccessor(ZfbActivity.this, JSONAccessor.METHOD_POST);
			BengBengAppParam param = new BengBengAppParam();
			// The session id from the application object identifies the user to the server.
			param.setSessionid(BengbengApplication.mSessionId);
			return accessor.execute("https://api.example/exchg.php?act=alipayinfo", param,
					DuiHuanZfbResult.class);
		}

		@Override
		protected void onPostExecute(DuiHuanZfbResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// An error code of 1 is treated as success here. Any other code leaves both panels
				// unchanged and shows no message.
				if (result.getError() == 1) {
					if (result.getIsAlipay() == 1) {
						ll_is_bind.setVisibility(View.VISIBLE);
						ll_no_bind.setVisibility(View.GONE);
						tv_zfbbindname.setText(result.getAlipayName());
						tv_zfbbindnum.setText(result.getAlipay());
					} else {
						ll_is_bind.setVisibility(View.GONE);
						ll_no_bind.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// A null result is taken as a network failure and only raises a short toast.
				Toast.makeText(ZfbActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Posts Num as the withdrawal amount. When the result comes back, it picks a popup by
	 * comparing the balance shown on screen with Num, then shows the server message.
	 */
	private class CashZfbTask extends AsyncTask<Void, Void, BaseResult> {

		@Override
		protected BaseResult doInBackground(Void... arg0) {
			JSONAccessor accessor = new JSONAccessor(ZfbActivity.this, JSONAccessor.METHOD_POST);
			isClick = false;
			DuiHuanZfbParam param = new DuiHuanZfbParam();
			param.setApplyMoney(Num);
			return accessor.execute("https://api.example/user.php?act=docash_new", param,
					BaseResult.class);
		}

		@Override
		protected void onPostExecute(BaseResult result) {
			super.onPostExecute(result);
			isClick = true;
			if (result != null) {
				// Popups are built only on error code 1 and while the activity is not finishing,
				// since showing a window on a finishing activity would fail.
				if (result.getError() == 1 && !isFinishing()) {
					// The balance is read back from the on-screen text, which onCreate filled from
					// txAmount. A balance above Num gives the success popup and one below Num
					// gives the failure popup. When they are equal, neither popup appears and only
					// the server message is shown.
					if (Integer.parseInt(zfb_yue.getText().toString()) > Num) {
						Log.e("Number", Integer.parseInt(zfb_yue.getText()
								.toString()) + "");
						View mView = ZfbActivity.this.getLayoutInflater()
								.inflate(R.layout.tixian_success_dialog, null);
						final PopupWindow popupWindow = new PopupWindow(mView,
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
						final Button btn_jixutx = (Button) mView
								.findViewById(R.id.btn_jixutx);
						Button btn_backsy = (Button) mView
								.findViewById(R.id.btn_backsy);
						ImageView iv_exit_txsuccess = (ImageView) mView
								.findViewById(R.id.iv_exit_txsuccess);
						// An outside-touchable popup needs a background drawable on older
						// platforms for outside taps to dismiss it, so an empty BitmapDrawable is
						// set.
						popupWindow.setOutsideTouchable(true);
						popupWindow
								.setBackgroundDrawable(new BitmapDrawable());

						// Dims the activity window to 70% opacity while the popup is up. The
						// dismiss listener below restores it to full opacity, so every close path
						// goes through dismiss().
						WindowManager.LayoutParams mLayoutParams = ZfbActivity.this
								.getWindow().getAttributes();
						mLayoutParams.alpha = 0.7f;
						ZfbActivity.this.getWindow().setAttributes(
								mLayoutParams);
						popupWindow.showAtLocation(ZfbActivity.this.getWindow()
								.getDecorView(), Gravity.CENTER, 0, 0);
						// Any touch on the activity's root view closes the popup. Returning false
						// lets the touch carry on to normal handling. The listener stays attached
						// after dismissal, but the isShowing check makes later touches do nothing.
						ZfbActivity.this.getWindow().getDecorView()
								.setOnTouchListener(new OnTouchListener() {
									@Override
									public boolean onTouch(View v,
											MotionEvent event) {
										if (popupWindow != null
												&& popupWindow.isShowing()) {
											popupWindow.dismiss();
										}
										return false;
									}
								});
						popupWindow.setOnDismissListener(new OnDismissListener() {
							@Override
							public void onDismiss() {
								WindowManager.LayoutParams mLayoutParams = ZfbActivity.this
										.getWindow().getAttributes();
								mLayoutParams.alpha = 1f;
								ZfbActivity.this.getWindow().setAttributes(
										mLayoutParams);
							}
						});

						iv_exit_txsuccess.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								popupWindow.dismiss();
							}
						});

						btn_jixutx.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								popupWindow.dismiss();
							}
						});

						// This button finishes the activity without dismissing the popup first.
						btn_backsy.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								finish();
							}
						});
					} else if (Integer
							.parseInt(zfb_yue.getText().toString()) < Num) {
						txAmount = getIntent().getStringExtra("tx");
						View mView = ZfbActivity.this.getLayoutInflater()
								.inflate(R.layout.tixian_fail_dialog, null);
						final PopupWindow popupWindow = new PopupWindow(mView,
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
						Button btn_txknow = (Button) mView
								.findViewById(R.id.btn_txknow);
						TextView tv_txmoney = (TextView) mView
								.findViewById(R.id.tv_txmoney);
						ImageView iv_exit_txfail = (ImageView) mView
								.findViewById(R.id.iv_exit_txfail);
						// Shows the missing amount. For example, with a balance of 30 and Num of
						// 50, it displays 20.
						tv_txmoney.setText((Num - Integer
								.parseInt(zfb_yue.getText().toString())) + "元");
						popupWindow.setOutsideTouchable(true);
						popupWindow
								.setBackgroundDrawable(new BitmapDrawable());

						WindowManager.LayoutParams mLayoutParams = ZfbActivity.this
								.getWindow().getAttributes();
						mLayoutParams.alpha = 0.7f;
						ZfbActivity.this.getWindow().setAttributes(
								mLayoutParams);
						popupWindow.showAtLocation(ZfbActivity.this.getWindow()
								.getDecorView(), Gravity.CENTER, 0, 0);
						ZfbActivity.this.getWindow().getDecorView()
								.setOnTouchListener(new OnTouchListener() {
									@Override
									public boolean onTouch(View v,
											MotionEvent event) {
										if (popupWindow != null
												&& popupWindow.isShowing()) {
											popupWindow.dismiss();
										}
										return false;
									}
								});

						popupWindow.setOnDismissListener(new OnDismissListener() {
							@Override
							public void onDismiss() {
								WindowManager.LayoutParams mLayoutParams = ZfbActivity.this
										.getWindow().getAttributes();
								mLayoutParams.alpha = 1f;
								ZfbActivity.this.getWindow().setAttributes(
										mLayoutParams);
							}
						});
						iv_exit_txfail.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								popupWindow.dismiss();
							}
						});

						btn_txknow.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								popupWindow.dismiss();
							}
						});
					}
				}
				// Runs for every non-null result whatever its error code, so the server's message
				// always appears, after any popup.
				CommonUtils.showMessage(ZfbActivity.this, result.getMsg(), 100);
			} else {
				Toast.makeText(ZfbActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}

	}

}
