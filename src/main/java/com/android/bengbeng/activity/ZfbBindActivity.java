/*
 * Lets the user bind or change a payout account. On each resume it asks the server whether an
 * account and a phone number are already bound, retitles the screen, and sends the user to
 * MyInfoActivity when no phone is on file. The code button requests an SMS code, then runs a
 * one-second countdown on codeHandler before the button can be pressed again. The confirm button
 * checks both text fields and posts the account, name and code; a server error value of 1 means
 * success and closes the screen. All three AsyncTasks share the same view fields and handle
 * results on the UI thread.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.BaseResult;
import com.android.bengbeng.net.data.BengBengAppParam;
import com.android.bengbeng.net.data.BindGetCellResult;
import com.android.bengbeng.net.data.MyUpdateCashParam;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.http.JSONAccessor;

public class ZfbBindActivity extends BaseActivity {

	/**
	 * Result codes for the caller; only RESULT_SUCCESS_UP is set on an actual successful bind.
	 */
	public static final int RESULT_SUCCESS = 0;

	public static final int RESULT_FAILED = 1;

	public static final int RESULT_SUCCESS_UP = 2;

	public static final int RESULT_FAILED_UP = 3;
	private TextView Edt_zhanghao;
	private TextView Edt_name;

	private TextView zfb_title;

	private Button iV_OK;

	private LinearLayout zfb_back;

	private TextView tv_yanzhengma;

	private TextView tv_number;

	private Button but_getcode;

	public String cell;

	/**
	 * Shared by every countdown runnable so onDestroy can cancel all pending ticks in one call.
	 */
	private final Handler codeHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zfbbind);
		findViews();
		// 获取验证码
		but_getcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled before the request so repeated taps cannot start overlapping requests;
				// only a network failure or the end of the countdown enables it again.
				but_getcode.setEnabled(false);
				new GetCodeTask().execute();
			}
		});
		// 确认绑定
		iV_OK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isCheckCash()) {
					boolean result = false;
					// Because result is false here, the failed branch runs, and of the two codes
					// set in a row only RESULT_FAILED_UP stands until BindZfbTask replaces it on
					// success.
					if (result == true) {
						setResult(RESULT_SUCCESS);
						setResult(RESULT_SUCCESS_UP);

					} else {
						setResult(RESULT_FAILED);
						setResult(RESULT_FAILED_UP);
					}
					new BindZfbTask().execute();
				}
			}
		});

		zfb_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving through the back control reports RESULT_FAILED_UP, the last of the two
				// codes set.
				boolean result = false;
				if (result == true) {
					setResult(RESULT_SUCCESS);
					setResult(RESULT_SUCCESS_UP);
				} else {
					setResult(RESULT_FAILED);
					setResult(RESULT_FAILED_UP);
				}
				finish();
			}
		});

	}

	private void findViews() {
		zfb_back = (LinearLayout) this.findViewById(R.id.zfb_back);
		iV_OK = (Button) this.findViewById(R.id.iV_OK);
		Edt_zhanghao = (TextView) this.findViewById(R.id.Edt_zhanghao);
		Edt_name = (TextView) this.findViewById(R.id.Edt_name);
		zfb_title = (TextView) this.findViewById(R.id.zfb_title);
		tv_yanzhengma = (TextView) this.findViewById(R.id.tv_yanzhengma);
		but_getcode = (Button) this.findViewById(R.id.but_getcode);
		tv_number = (TextView) this.findViewById(R.id.tv_number);

	}

	/**
	 * Returns true only when both the account and name fields hold text, and shows a prompt for
	 * the first empty one; whitespace-only input passes here although BindZfbTask trims it before
	 * sending.
	 */
	private boolean isCheckCash() {
		if (Edt_zhanghao.getText().toString().equals("") || Edt_zhanghao.getText().toString() == null) {
			CommonUtils.showMessage(ZfbBindActivity.this, "请输入收款账号", 100);
			return false;
		}
		if (Edt_name.getText().toString().equals("") || Edt_name.getText().toString() == null) {
			CommonUtils.showMessage(ZfbBindActivity.this, "请输入收款人姓名", 100);
			return false;

		} else {
			return true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including a return from MyInfoActivity, so the titles and the
		// shown phone number follow the latest server state.
		new GetBindInfoTask().execute();
	};

	@Override
	public void onDestroy() {
		// Drops pending countdown ticks so no runnable touches the button after the activity is
		// gone.
		codeHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the MyInfoActivity launch from GetBindInfoTask; on RESULT_OK its data
		// is passed to this screen's caller, and on any other result the screen also closes.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				setResult(RESULT_OK, data);
				finish();
				break;
			default:
				break;
			}
		} else if (requestCode == 1) {
			finish();
		}
	}

	/**
	 * Posts the session, the trimmed account and name, and the entered code, reading the view text
	 * on the background thread.
	 */
	private class BindZfbTask extends AsyncTask<Void, Void, BaseResult> {

		@Override
		protected BaseResult doInBackground(Void... arg0) {
			JSONAccessor jsonAccessor = new JSONAccessor(ZfbBindActivity.this, JSONAccessor.METHOD_POST);
			MyUpdateCashParam param = new MyUpdateCashParam();
			param.setSessionid(BengbengApplication.mSessionId);
			param.setAlipayAccount(Edt_zhanghao.getText().toString().trim());
			param.setAlipayUserName(Edt_name.getText().toString().trim());
			param.setTbCode(tv_yanzhengma.getText().toString());
			String url = "https://cellapi.example/user.php?act=alipayset";
			BaseResult baseResult = jsonAccessor.execute(url, param, BaseResult.class);
			return baseResult;
		}

		@Override
		protected void onPostExecute(BaseResult baseResult) {
			super.onPostExecute(baseResult);
			if (baseResult != null) {
				// Error value 1 is the success case; any other value shows the server's message
				// and leaves the form open for correction.
				if (baseResult.getError() == 1) {
					setResult(RESULT_SUCCESS_UP);
					finish();
				} else {
					CommonUtils.showMessage(ZfbBindActivity.this, baseResult.getMsg(), 100);
				}
			} else {
				CommonUtils.showMessage(ZfbBindActivity.this, "当前网络不给力，请稍后再试", 100);
			}
		}

	}

	private class GetBindInfoTask extends AsyncTask<Void, Void, BindGetCellResult> {

		@Override
		protected BindGetCellResult doInBackground(Void... params) {
			JSONAccessor jsonAccessor = new JSONAccessor(ZfbBindActivity.this, JSONAccessor.METHOD_POST);
			BengBengAppParam param = new BengBengAppParam();
			param.setSessionid(BengbengApplication.mSessionId);
			BindGetCellResult BindGetCellResult = jsonAccessor.execute("https://cellapi.example/user.php?act=alipay", param,
					BindGetCellResult.class);
			return BindGetCellResult;
		}

		@Override
		protected void onPostExecute(BindGetCellResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// Error 1 means an account already exists, so the screen shows change wording
				// instead of bind wording.
				if (result.getError() == 1) {
					zfb_title.setText("支付宝修改");
					iV_OK.setText("确认修改");
				} else {
					zfb_title.setText("支付宝绑定");
					iV_OK.setText("确认绑定");
				}

				// With no phone number, the user is sent to MyInfoActivity with extra
				// result=nobind, and its outcome comes back to onActivityResult under request code
				// 1.
				if (result.getCell() == null || result.getCell().equals("")) {// 判断是否绑定手机号
					Intent intent = new Intent();
					intent.setClass(ZfbBindActivity.this, MyInfoActivity.class);
					intent.putExtra("result", "nobind");
					startActivityForResult(intent, 1);
				} else {
					tv_number.setText(result.getCell() + "");
				}

			} else {
				Toast.makeText(ZfbBindActivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * timet and handler are written in onPostExecute and read by the countdown runnable, all on
	 * the UI thread.
	 */
	private class GetCodeTask extends AsyncTask<Void, Void, BaseResult> {
		private int timet;
		private Handler handler;

		@Override
		protected BaseResult doInBackground(Void... arg0) {
			JSONAccessor jsonAccessor = new JSONAccessor(ZfbBindActivity.this, JSONAccessor.METHOD_POST);
			BengBengAppParam param = new BengBengAppParam();
			param.setSessionid(BengbengApplication.mSessionId);
			String url = "https://cellapi.example/ajax.php?act=getcellcode&t=11";
			BaseResult baseResult = jsonAccessor.execute(url, param, BaseResult.class);
			return baseResult;
		}

		@Override
		protected void onPostExecute(BaseResult baseResult) {
			super.onPostExecute(baseResult);
			if (baseResult != null) {
				if (baseResult.getError() == 1) {
					// Example: timet starts at 300, and the first tick one second later decrements
					// it to 299 and shows that. The runnable reposts itself each second until the
					// decrement reaches 0, about 300 seconds in, and then re-enables the button.
					timet = 300;
					handler = codeHandler;
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							// handler自带方法实现定时器
							timet--;
							if (timet > 0) {
								but_getcode.setText(timet + "秒后再次获取");
								but_getcode.setTextColor(Color.parseColor("#888888"));

								handler.postDelayed(this, 1000);// 设置延迟时间，此处是1秒
								but_getcode.setEnabled(false);

							} else {
								but_getcode.setText("重新获取");
								but_getcode.setEnabled(true);

							}
						}
					};
					handler.postDelayed(runnable, 1000);// 打开定时器，执行操作
				} else {
					// When the server refuses, its time_show value sets the remaining wait; a
					// value of 1 or less reaches the else branch on the first tick and re-enables
					// the button after one second.
					timet = baseResult.getTime_show();
					handler = codeHandler;
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							// handler自带方法实现定时器
							timet--;
							if (timet > 0) {
								but_getcode.setText(timet + "秒后再次获取");
								but_getcode.setTextColor(Color.parseColor("#888888"));

								handler.postDelayed(this, 1000);// 设置延迟时间，此处是1秒
								but_getcode.setEnabled(false);

							} else {
								but_getcode.setText("重新获取");
								but_getcode.setEnabled(true);

							}
						}
					};
					handler.postDelayed(runnable, 1000);// 打开定时器，执行操作
				}

			} else {
				// Re-enabled at once because no countdown was started.
				but_getcode.setEnabled(true);
				CommonUtils.showMessage(ZfbBindActivity.this, "当前网络不给力，请稍后再试", 100);
			}
		}

	}

}
