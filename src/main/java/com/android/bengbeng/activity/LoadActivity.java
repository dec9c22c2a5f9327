/*
 * Acts as a launch screen that tries an automatic login with credentials saved in the "bengbeng"
 * shared preferences, then routes to the main screen or the login screen. onCreate loads the
 * NO_PIC display setting into AppSettings and starts LoginTask. That task posts the stored account
 * and password, the referral codes and device details, with the auto flag set to "1". On success,
 * the session and user details are copied into BengBengApplication's static fields, and the
 * session and user id are saved back to preferences. Any failure, including a null result, opens
 * the login screen, and the activity finishes itself in both cases.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.common.AppSettings;
import com.android.bengbeng.data.param.LoginParam;
import com.android.bengbeng.data.result.LoginResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.utils.DeviceUtils;

/**
 * 自动登录管理
 *
 */
public class LoadActivity extends BaseActivity {

	private SharedPreferences mSharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Kept in a field because LoginTask reads the stored account from it and writes the new
		// session back to it.
		mSharedPreferences = getSharedPreferences("bengbeng", MODE_PRIVATE);
		// 获取图片显示模式
		AppSettings.NO_PIC = mSharedPreferences.getBoolean("NO_PIC", false);

		new LoginTask().execute();//自动登录
	}

	/**
	 * 自动登录
	 */
	private class LoginTask extends AsyncTask<Void, Void, LoginResult> {

		@Override
		protected LoginResult doInBackground(Void... params) {
			JSONAccessor httpAccessor = new JSONAccessor(LoadActivity.this, JSONAccessor.METHOD_POST);
			LoginParam lp = new LoginParam();
			// Missing saved values are sent as empty strings, so a first launch still makes the
			// request and reaches the login screen unless the server accepts them.
			lp.setTbUserAccount(mSharedPreferences.getString("username", ""));
			lp.setTbUserPwd(mSharedPreferences.getString("password", ""));
			lp.setAuto("1");
			lp.setTbUserRecom(BengBengApplication.mCode);
			lp.setTbUserRecom2(BengBengApplication.mCode2);
			// The "" + prefix turns a null value into the text "null" instead of passing null to
			// the parameter.
			lp.setDevice("" + DeviceUtils.getDeviceId(LoadActivity.this));
			lp.setOaid("" + BengBengApplication.mDevice_oaid);
			lp.setAndroidId("" + BengBengApplication.mAndroidID);
			lp.setApiVersion("" + Build.VERSION.RELEASE);
			lp.setVersion("" + LoadActivity.this.getResources().getString(R.string.app_version));
			// The emulator flag is sent as the string "1" or "0".
			if (BengBengApplication.isEmulator) {
				lp.setIsEmulator("1");
			} else {
				lp.setIsEmulator("0");
			}
			return httpAccessor.execute("https://api.example/login.php", lp, LoginResult.class);
		}

		@Override
		protected void onPostExecute(LoginResult result) {
			super.onPostExecute(result);
			Log.e("TEST_D", "1" + result);
			// Success needs a non-null result whose error field is 1; anything else goes to the
			// login screen.
			if (result != null && result.getError() == 1) {
				BengBengApplication.mUserId = result.getUserID();
				BengBengApplication.mSessionId = result.getSessionid();
				BengBengApplication.mUserA = result.getUserA();
				BengBengApplication.mUserG = result.getUserG();
				BengBengApplication.mUsername = result.getUsername();
                BengBengApplication.mCheckin = result.getCheckin();
				BengBengApplication.checkOpenCash = result.isOpen_cash();

				// apply writes in the background, so the main screen may start before these values
				// reach storage; the static fields above are already set by then.
				SharedPreferences.Editor editor = mSharedPreferences.edit();
				editor.putString("session", result.getSessionid());
				editor.putInt("userid", result.getUserID());
				editor.apply();

				Intent intent = new Intent();
				intent.setClass(LoadActivity.this, MainActivity.class);
				intent.putExtra("INTENT_CHECK_UPDATE", true);//是否检查更新（启动页）
				LoadActivity.this.startActivity(intent);
				// Finishing removes the launch screen from the back stack, so pressing back on the
				// next screen does not return here.
				LoadActivity.this.finish();
			} else {
				Intent intent = new Intent();
				intent.setClass(LoadActivity.this, LoginActivity.class);
				LoadActivity.this.startActivity(intent);
				LoadActivity.this.finish();
			}
		}
	}
}
