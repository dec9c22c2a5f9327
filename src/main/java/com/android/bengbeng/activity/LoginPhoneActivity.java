/*
 * Runs a login screen that takes a phone number and an SMS code. Two text watchers enable the
 * login button only while both fields hold text. The code link starts getCodeTask, and a
 * successful reply starts a 60-second countdown on that link. The login button starts
 * loginPhoneTask. A successful login stores the user id and session in BengBengApplication statics
 * and in the "bengbeng" preferences, then opens MainActivity and closes this screen.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.param.CodeParam;
import com.android.bengbeng.data.param.LoginParam;
import com.android.bengbeng.data.result.LoginResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;

public class LoginPhoneActivity extends BaseActivity {
	private LinearLayout ll_back;
	private EditText edt_phone;
	private EditText edt_code;
	private TextView tv_code;
	private Button btn_login;
	private Handler handler;
	/**
	 * Seconds left in the code countdown; set to 60 by a successful code request and lowered by
	 * one on each tick of the countdown runnable.
	 */
	private int timet;
	/**
	 * Opened in initViews; loginPhoneTask writes the "session" and "userid" keys to it after a
	 * successful login.
	 */
	private SharedPreferences mSharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_phone);
		findViews();
		initViews();
	}

	//重写基类方法
	@Override
	protected int getStatusBarColor() {
		return getResources().getColor(R.color.white);
	}

	private void findViews() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		edt_phone = (EditText) findViewById(R.id.edt_phone);
		edt_code = (EditText) findViewById(R.id.edt_code);
		tv_code = (TextView) findViewById(R.id.tv_code);
		btn_login = (Button) findViewById(R.id.btn_login);
	}

	/**
	 * Must run after findViews, because every listener set here uses the view fields that
	 * findViews fills.
	 */
	private void initViews() {
		mSharedPreferences = getSharedPreferences("bengbeng", MODE_PRIVATE);

		ll_back.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				finish();
			}
		});

		edt_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Both watchers run this same check, so a change in either field updates the
				// button: enabled with the orange background only when neither field is empty,
				// otherwise disabled with the other drawable.
				if (!edt_phone.getText().toString().equals("") && !edt_code.getText().toString().equals("")) {
					btn_login.setEnabled(true);
					btn_login.setBackgroundResource(R.drawable.btn_round_orange);
				} else {
					btn_login.setEnabled(false);
					btn_login.setBackgroundResource(R.drawable.btn_round_gorange);
				}
			}
		});
		edt_code.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!edt_phone.getText().toString().equals("") && !edt_code.getText().toString().equals("")) {
					btn_login.setEnabled(true);
					btn_login.setBackgroundResource(R.drawable.btn_round_orange);
				} else {
					btn_login.setEnabled(false);
					btn_login.setBackgroundResource(R.drawable.btn_round_gorange);
				}
			}
		});
		tv_code.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View view) {
				// An empty phone number only shows a prompt and sends no request.
				if (edt_phone.getText().toString().equals("")) {
					Toast.makeText(LoginPhoneActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
				} else {
					new getCodeTask().execute();
				}
			}
		});
		btn_login.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				// The phone number is checked before the code, so with both empty only the phone
				// prompt shows.
				if (edt_phone.getText().toString().equals("")) {
					Toast.makeText(LoginPhoneActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
				} else if (edt_code.getText().toString().equals("")) {
					Toast.makeText(LoginPhoneActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
				} else {
					new loginPhoneTask().execute();
				}
			}
		});
	}

	/**
	 * Posts the typed phone number and code; onPostExecute then handles the reply on the UI
	 * thread.
	 */
	private class loginPhoneTask extends AsyncTask<Void, Void, LoginResult> {

		private JSONAccessor accessor = new JSONAccessor(LoginPhoneActivity.this, JSONAccessor.METHOD_POST);

		@Override
		protected LoginResult doInBackground(Void... voids) {
			LoginParam param = new LoginParam();
			param.setTbUserCell(edt_phone.getText().toString());
			param.setTbCode(edt_code.getText().toString());
			final String url = "https://api.example/2020/loginwx.php?t=cell";
			return accessor.execute(url, param, LoginResult.class);
		}

		@Override
		protected void onPostExecute(LoginResult result) {
			super.onPostExecute(result);
			// A null result is reported as a network problem; error == 1 is success, and any other
			// value shows the server's message.
			if (result != null) {
				if (result.getError() == 1) {
					BengBengApplication.mUserId = result.getUserID();
					BengBengApplication.mSessionId = result.getSessionid();

					SharedPreferences.Editor editor = mSharedPreferences.edit();
					// Appending "" turns the session value into a String, whatever its type.
					editor.putString("session", BengBengApplication.mSessionId + "");
					editor.putInt("userid", BengBengApplication.mUserId);
					editor.apply();

					Intent intent = new Intent(LoginPhoneActivity.this, MainActivity.class);
					intent.putExtra("INTENT_CHECK_UPDATE", true);
					startActivity(intent);
					// Finishing removes the login screen, so going back from MainActivity does not
					// return here.
					finish();
				} else {
					Toast.makeText(LoginPhoneActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(LoginPhoneActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Sends only the phone number; the reply uses the same LoginResult shape as the login call.
	 */
	private class getCodeTask extends AsyncTask<Void, Void, LoginResult> {

		private JSONAccessor accessor = new JSONAccessor(LoginPhoneActivity.this, JSONAccessor.METHOD_POST);

		@Override
		protected LoginResult doInBackground(Void... voids) {
			CodeParam param = new CodeParam();
			param.setTbUserCell(edt_phone.getText().toString());
			final String url = "https://api.example/2020/loginwx.php?act=get_cell_code";
			return accessor.execute(url, param, LoginResult.class);
		}

		@Override
		protected void onPostExecute(LoginResult result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.getError() == 1) {
					// Trace of the countdown: 60 here, the first tick after 1 s makes it 59 and
					// shows "59秒", and each tick reposts itself. The tick that brings it to 0
					// restores the request label and re-enables the link, about 60 s after
					// success. If the activity is finishing, the next tick stops the countdown
					// early.
					timet = 60;
					// A new Handler is made for each successful request. onPostExecute runs on the
					// main thread, so the Handler posts there and the runnable can touch tv_code.
					handler = new Handler();
					Runnable update_thread = new Runnable() {
						public void run() {
							timet--;
							if (timet > 0 && !isFinishing()) {
								tv_code.setText(timet + "秒");
								handler.postDelayed(this, 1000);
								tv_code.setEnabled(false);
							} else {
								tv_code.setText("获取验证码");
								tv_code.setEnabled(true);
							}
						}
					};
					handler.postDelayed(update_thread, 1000);
					// Disabling at once blocks a second request during the first second, before
					// the first tick runs.
					tv_code.setEnabled(false);
				} else {
					Toast.makeText(LoginPhoneActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(LoginPhoneActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
