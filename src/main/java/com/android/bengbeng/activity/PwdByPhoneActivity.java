/*
 * Resets a password by phone in two server steps. GetCodeTask requests a verification code for the
 * typed number, and ReSetTingTask posts the number and the code; on success a toast reports that a
 * new password was sent and LoginActivity opens. The getcode flag gates the code button: a click
 * clears it, and it is set back on empty input, on a failed or null response, or when the
 * 30-second countdown after a successful request ends. phoneStr is captured on the code click and
 * reused by the reset request. Each task shows a cancellable progress dialog that stops its own
 * accessor.
 */
package com.android.bengbeng.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.data.param.FindPwdGetCodeParam;
import com.android.bengbeng.data.param.FindPwdParam;
import com.android.bengbeng.data.result.FindPwdGetCodeResult;
import com.android.bengbeng.data.result.FindPwdResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.MyDialog;

public class PwdByPhoneActivity extends BaseActivity {
	private ImageView Iv_back, Iv_refresh;
	private EditText ET_yanzhengma, ET_pNum;
	private Button bt_yanzhengma, OK;
	private String phoneStr;
	/**
	 * True while a code may be requested; false makes further taps on the code button do nothing.
	 */
	private boolean getcode = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pwdbyphone_layout);
		findViews();
		setListeber();
	}

	private void findViews() {
		Iv_back = (ImageView) findViewById(R.id.Iv_back);
		ET_yanzhengma = (EditText) findViewById(R.id.ET_yanzhengma);
		ET_pNum = (EditText) findViewById(R.id.ET_pNum);
		bt_yanzhengma = (Button) findViewById(R.id.bt_yanzhengma);
		OK = (Button) findViewById(R.id.OK);
		Iv_refresh = (ImageView) findViewById(R.id.Iv_refresh);
	}

	private void setListeber() {
		Iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Iv_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rebuilds the screen to reset the form
				PwdByPhoneActivity.this.onCreate(null);
			}
		});

		bt_yanzhengma.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clearing the flag first means a second tap is ignored until the request fails or
				// the countdown ends. The empty-number branch restores it at once.
				if (getcode) {
					getcode = false;
					// Hides the soft keyboard only when a view holds focus and has a window token,
					// since the hide call needs that token.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
					phoneStr = ET_pNum.getText().toString().trim();
					if ("".equals(phoneStr)) {
						getcode = true;
						Toast.makeText(PwdByPhoneActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
					} else {

						new GetCodeTask().execute();

					}
				}

			}
		});
		OK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isOK()) {
					new ReSetTingTask().execute();
				}
			}
		});
	}

	@Override
	protected int getStatusBarColor() {
		 return  getResources().getColor(R.color.white);
	}

	/**
	 * Checks only that both fields are non-empty after trimming, showing a toast for the first
	 * empty one. It does not require that a code was requested first.
	 */
	public boolean isOK() {
		if (ET_pNum.getText().toString().trim().equals("")) {
			Toast.makeText(PwdByPhoneActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (ET_yanzhengma.getText().toString().trim().equals("")) {
			Toast.makeText(PwdByPhoneActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}

	private class ReSetTingTask extends AsyncTask<Void, Void, FindPwdResult> {

		private JSONAccessor accessor = new JSONAccessor(PwdByPhoneActivity.this, JSONAccessor.METHOD_POST);
		private ProgressDialog mProgressDialog;

		void stop() {
			accessor.stop();
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new MyDialog(PwdByPhoneActivity.this);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					stop();
				}
			});
			mProgressDialog.show();
		}

		@Override
		protected FindPwdResult doInBackground(Void... params) {
			FindPwdParam param = new FindPwdParam();
			param.setTbCode(ET_yanzhengma.getText().toString());
			// Uses phoneStr saved on the last code-button click, not the current text of the
			// number field. If the code button was never tapped, phoneStr is still null.
			param.setTbUserCell(phoneStr);
			Log.e("TEST_D", phoneStr + "d");
			return accessor.execute("https://cellapi.service.example/regcell.php?act=sendpwd", param, FindPwdResult.class);
		}

		@Override
		protected void onPostExecute(FindPwdResult result) {
			mProgressDialog.dismiss();
			if (result != null) {
				if (result.getError() == 1) {
					Toast.makeText(PwdByPhoneActivity.this, "新密码已发送您的手机，请尽快登录示例网修改您的密码", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(PwdByPhoneActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					// A failed or null response sets getcode to true, allowing another code
					// request.
					getcode = true;
					Toast.makeText(PwdByPhoneActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				getcode = true;
				Toast.makeText(PwdByPhoneActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private class GetCodeTask extends AsyncTask<Void, Void, FindPwdGetCodeResult> {

		private Handler handler;
		/**
		 * Seconds left in the countdown, set to 30 on a successful code request.
		 */
		private int timet;
		private JSONAccessor accessor = new JSONAccessor(PwdByPhoneActivity.this, JSONAccessor.METHOD_POST);
		private ProgressDialog mProgressDialog;

		void stop() {
			accessor.stop();
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new MyDialog(PwdByPhoneActivity.this);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					stop();
				}
			});
			mProgressDialog.show();
		}

		@Override
		protected FindPwdGetCodeResult doInBackground(Void... params) {
			FindPwdGetCodeParam param = new FindPwdGetCodeParam();
			// Sends the number field's raw text, while phoneStr holds the trimmed copy.
			param.setTbUserCell(ET_pNum.getText().toString());
			Log.e("TEST_D", phoneStr + "d");
			return accessor.execute("https://cellapi.service.example/regcell.php?act=getcellcode&t=5", param, FindPwdGetCodeResult.class);
		}

		@Override
		protected void onPostExecute(FindPwdGetCodeResult result) {
			mProgressDialog.dismiss();
			if (result != null) {
				if (result.getError() == 1) {
					// Countdown trace: timet starts at 30, and each run, one second apart,
					// decrements it. The button shows 29 down to 1 over 29 ticks, and the 30th run
					// reaches 0, restores the saved label and sets getcode to true. A finishing
					// activity also ends the countdown early the same way.
					timet = 30;

					handler = new Handler();
					// Captures the button's text before the countdown replaces it, so the original
					// label can be put back when it ends.
					final String label = bt_yanzhengma.getText().toString();
					// Counts down once a second before another code may be requested
					Runnable timeTask = new Runnable() {
						@Override
						public void run() {
							timet--;
							if (timet > 0 && !isFinishing()) {
								getcode = false;
								bt_yanzhengma.setText(timet + "秒后再次获取");
								// The runnable reposts itself on the same handler, so one callback
								// chain drives the whole countdown.
								handler.postDelayed(this, 1000);
							} else {
								getcode = true;
								bt_yanzhengma.setText(label);
							}
						}
					};
					handler.postDelayed(timeTask, 1000);
					bt_yanzhengma.setEnabled(true);

				} else {
					getcode = true;
					Toast.makeText(PwdByPhoneActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				getcode = true;
				Toast.makeText(PwdByPhoneActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
