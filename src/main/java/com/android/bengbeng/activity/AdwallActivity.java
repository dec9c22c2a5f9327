/*
 * Runs the login screen, with account-and-password login plus QQ and Sina sign-in. Password login
 * runs LoginTask, which posts the credentials, device id and an emulator flag. On success it
 * stores the user and session ids in BengbengApplication and opens MenuActivity. Third-party
 * sign-in goes through SDK callbacks that fill the shared fields openid, name or value and then
 * post a message to the shared Handler. The handler starts QQLoginTask or SinaLoginTask, which
 * post the openid or uid and open either MenuActivity or AcountBindActivity. The fields must be
 * set before the message that reads them is sent.
 */
package com.android.bengbeng.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.AccountBindParam;
import com.android.bengbeng.net.data.AccountLoginResult;
import com.android.bengbeng.net.data.LoginParam;
import com.android.bengbeng.net.data.LoginResult;
import com.android.bengbeng.utils.ShareUtils;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class AdwallActivity extends BaseActivity {

	private Button mLoginBtn, mRegisterBtn;
	private EditText mUsernameText, mPasswordText;

	private TextView mFindPwdView;

	private SharedPreferences mSharedPreferences;

	private ImageView mLoginByQQ, mLoginBySina;

	private static final String APPID = "YOUR_QQ_APP_ID";
	private static final String SCOPE = "get_simple_userinfo";
	private Tencent mTencent;

	private SHARE_MEDIA mSina;
	private Handler handler;
	/**
	 * These are the message codes the handler dispatches on. QQ_COMPLETE starts QQLoginTask,
	 * SINA_COMMPLETE starts SinaLoginTask, and CANCLEED dismisses the shared dialog and toasts
	 * msg.obj when it is not null.
	 */
	private static final int QQ_COMPLETE = 1;
	private static final int SINA_COMMPLETE = 2;
	private static final int CANCLEED = 3;
	private LoginTask loginTask;
	private QQLoginTask qqLoginTask;
	private SinaLoginTask sinaLoginTask;

	private ShareUtils shareUtils;
	/**
	 * Holds the Bundle from the Sina authorization callback. SinaLoginTask reads "uid" from it,
	 * then adds "type" and forwards all of its entries to the bind screen.
	 */
	private Bundle value;
	/**
	 * Set to "QQ" or "sina" when the matching icon is clicked, and passed to AcountBindActivity as
	 * the "type" extra.
	 */
	private String mType = "";
	/**
	 * The BaseApiListener constructor writes openid and its onComplete writes name. QQLoginTask
	 * reads both later on.
	 */
	private String openid;
	private String name;
	/**
	 * This progress dialog is shared by both third-party flows. It is shown when a task starts or
	 * a Tencent result arrives, and dismissed by the tasks' onPostExecute or by a CANCLEED
	 * message.
	 */
	private ProgressDialog dialog;
	private boolean qqBindIsComplete = false;
	private boolean isCancleed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		findViews();
		initViews();
	}

	private void findViews() {
		mLoginBtn = (Button) findViewById(R.id.login);
		mRegisterBtn = (Button) findViewById(R.id.register);
		mUsernameText = (EditText) findViewById(R.id.login_name);
		mPasswordText = (EditText) findViewById(R.id.login_password);
		mFindPwdView = (TextView) findViewById(R.id.find_password);
		mLoginByQQ = (ImageView) findViewById(R.id.login_by_qq);
		mLoginBySina = (ImageView) findViewById(R.id.login_by_sina);
		shareUtils=new ShareUtils(this);
		mSina=SHARE_MEDIA.SINA;

	}

	private void initViews() {
		mSharedPreferences = getSharedPreferences("bengbeng",
				Context.MODE_PRIVATE);
		// Prefills the username saved under "username" by the last successful password login.
		String username = mSharedPreferences.getString("username", "");
		if (username.trim().length() > 0) {
			mUsernameText.setText(username);
		}

		// The no-argument Handler binds to the looper of the thread running onCreate, the main
		// thread. SDK callbacks therefore start tasks and touch the dialog through messages on
		// that thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == QQ_COMPLETE) {
					qqLoginTask = new QQLoginTask();
					qqLoginTask.execute();
					if (dialog != null)
					{
						dialog.show();
					}
					

				}
				if (msg.what == SINA_COMMPLETE) {
					sinaLoginTask = new SinaLoginTask();
					sinaLoginTask.execute(value);
					if (dialog != null)
						dialog.show();

				}
				if (msg.what == CANCLEED) {
					if (dialog != null) {
						dialog.dismiss();
					}
					if (msg.obj != null) {
						Toast.makeText(AdwallActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
					}
				}

			}

		};
		dialog = new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		// Stores the Sina bundle in value before sending the message, so SinaLoginTask finds it
		// already set when the handler runs.
		shareUtils.setShareInterface(new ShareUtils.ShareInterface() {
			
			@Override
			public void doOnComplete(Bundle value, SHARE_MEDIA platform) {
				AdwallActivity.this.value=value;
				Message message = new Message();
				message.what = SINA_COMMPLETE;
				handler.sendMessage(message);
			}
		});


		mLoginBtn.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
				// checkInputState toasts and returns false when either field is blank after
				// trimming, so no request is sent.
				if (checkInputState()) {
					loginTask = new LoginTask();
					loginTask.execute();
				}

			}

		});

		mRegisterBtn.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
				Intent i = new Intent(AdwallActivity.this,
						RegisterPhoneActivity.class);
				startActivity(i);

			}

		});

		mFindPwdView.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
				Intent i = new Intent(AdwallActivity.this,
						FindPasswordActivity.class);
				startActivity(i);
			}
		});

		mLoginByQQ.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
				// Each click creates a fresh Tencent instance and resets the flags. From then on
				// mTencent is non-null, so onActivityResult forwards results to the SDK.
				isCancleed = false;
				mTencent = Tencent.createInstance(APPID,
						getApplicationContext());
				mType = "QQ";
				qqBindIsComplete = false;
				mTencent.login(AdwallActivity.this, SCOPE, new BaseUiListener());

			}

		});

		mLoginBySina.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
				// Only starts authorization. The rest of the Sina flow continues in the
				// doOnComplete callback registered above.
				mType = "sina";
				shareUtils.myAuthorize(mSina);

			}
		});

	}

	/**
	 * Receives the QQ login result and chains a user-info request. If "openid" is missing, the
	 * JSONException is caught and an empty openid is still handed to BaseApiListener.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(JSONObject response) {
			String openid = "";
			try {

				openid = response.getString("openid");
				qqBindIsComplete = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			BaseApiListener baseApiListener = new BaseApiListener(openid);
			mTencent.requestAsync("user/get_simple_userinfo", null, "GET",
					baseApiListener, null);

		}

		@Override
		public void onError(UiError arg0) {
			// Errors and cancellation both send CANCLEED so that the dialog shown in
			// onActivityResult is dismissed. No obj is attached, so the handler adds no toast of
			// its own.
			handler.sendEmptyMessage(CANCLEED);
			Toast.makeText(AdwallActivity.this, "绑定出错", Toast.LENGTH_SHORT)
					.show();

		}

		@Override
		public void onCancel() {
			isCancleed = true;
			handler.sendEmptyMessage(CANCLEED);

		}

	}

	private class BaseApiListener implements IRequestListener {

		/**
		 * Writes the activity's openid field, not a field of the listener, so that QQLoginTask can
		 * read the value later.
		 */
		public BaseApiListener(String openId) {
			openid = openId;

		}

		@Override
		public void onComplete(JSONObject response, Object state) {
			// optString yields an empty string when "nickname" is absent. The value reaches the
			// bind screen as "nickName".
			name = response.optString("nickname");
			Message message = new Message();
			message.what = QQ_COMPLETE;
			handler.sendMessage(message);
		}

		/* 获取用户信息失败：关闭进度框并提示 */
		private void fail() {
			// obtainMessage puts the text in obj, which the CANCLEED branch shows as a toast after
			// dismissing the dialog.
			handler.obtainMessage(CANCLEED, "网络错误").sendToTarget();
		}

		@Override
		public void onIOException(IOException e, Object state) {
			fail();

		}

		@Override
		public void onMalformedURLException(MalformedURLException e,
				Object state) {
			fail();

		}

		@Override
		public void onJSONException(JSONException e, Object state) {
			fail();

		}

		@Override
		public void onConnectTimeoutException(ConnectTimeoutException arg0,
				Object arg1) {
			fail();

		}

		@Override
		public void onSocketTimeoutException(SocketTimeoutException arg0,
				Object arg1) {
			fail();

		}

		@Override
		public void onUnknowException(Exception arg0, Object arg1) {
			fail();

		}

		@Override
		public void onHttpStatusException(HttpStatusException arg0, Object arg1) {
			fail();

		}

		@Override
		public void onNetworkUnavailableException(
				NetworkUnavailableException arg0, Object arg1) {
			fail();

		}

	}

	/**
	 * Runs password login with its own cancelable progress dialog. Cancelling the dialog stops the
	 * HTTP accessor and cancels this task.
	 */
	private class LoginTask extends AsyncTask<Void, Void, LoginResult> {

		private ProgressDialog mProgressDialog;

		private JSONAccessor accessor = new JSONAccessor(AdwallActivity.this, JSONAccessor.METHOD_POST);

		/**
		 * Reaches the task through the activity's loginTask field, so that field must still point
		 * at this task when stop runs.
		 */
		private void stop() {
			accessor.stop();
			AdwallActivity.this.loginTask.cancel(true);
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(AdwallActivity.this);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);
			mProgressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							// stop has to run before the field is cleared, because stop
							// dereferences loginTask.
							AdwallActivity.this.loginTask.stop();
							AdwallActivity.this.loginTask = null;
						}
					});
			mProgressDialog.show();
		}

		@Override
		protected LoginResult doInBackground(Void... params) {
			LoginParam param = new LoginParam();

			param.setTbUserAccount(mUsernameText.getText().toString());
			param.setTbUserPwd(mPasswordText.getText().toString());

			// getDeviceId can throw SecurityException without phone permission. In that case
			// DEVICE_ID stays null and null is passed to setDevice.
			TelephonyManager tm = (TelephonyManager) AdwallActivity.this
					.getSystemService(Context.TELEPHONY_SERVICE);
			String DEVICE_ID = null;
			try {
				DEVICE_ID = tm.getDeviceId();
			} catch (SecurityException e) {
				// device identifier not available on this device
			}
			param.setDevice(DEVICE_ID);

			// The flag is sent as the string "1" or "0" and comes from
			// BengbengApplication.isEmulator, not from the isEmulator method below.
			if (BengbengApplication.isEmulator) {
				param.setIsEmulator("1");
			} else {
				param.setIsEmulator("0");
			}

			// A null result reaches onPostExecute as the network-failure case.
			LoginResult result = accessor
					.execute(
							"https://api.example/login.php",
							param, LoginResult.class);

			return result;
		}

		@Override
		protected void onPostExecute(LoginResult result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			if (result != null) {
				// An error value of 1 is the success branch. Any other value shows the server's
				// message.
				if (result.getError() == 1) {

					BengbengApplication.mUserId = result.getUserID();
					BengbengApplication.mSessionId = result.getSessionid();

					SharedPreferences.Editor editor = mSharedPreferences.edit();
					editor.putString("username", mUsernameText.getText()
							.toString());
					// Saves the pass returned by the server, not the typed password, next to the
					// username used for prefilling.
					editor.putString("password", result.getPass());
					editor.commit();

					Intent i = new Intent(AdwallActivity.this,
							MenuActivity.class);
					i.putExtra("INTENT_CHECK_UPDATE", true);
					startActivity(i);
					// Finishing removes the login screen, so pressing back from the menu does not
					// return here.
					finish();
				} else {
					Toast.makeText(AdwallActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(AdwallActivity.this, "当前网络不给力，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded only after a QQ login has created mTencent. The dialog shown here
		// stays up until QQLoginTask finishes or CANCLEED arrives.
		if (mTencent != null) {
			mTencent.onActivityResult(requestCode, resultCode, data);
			if (dialog != null)
				dialog.show();

		}

	}

	private boolean checkInputState() {
		if (mUsernameText.getText().toString().trim().length() == 0) {
			Toast.makeText(this, "请输入登录用户名", Toast.LENGTH_SHORT).show();
			return false;
		} else if (mPasswordText.getText().toString().trim().length() == 0) {
			Toast.makeText(this, "请输入登录密码", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	// 判断是否为模拟器
	private boolean isEmulator() {
		// Logs the model, then treats only the exact MODEL strings "sdk" and "google_sdk" as an
		// emulator.
		Log.e("TEST_D", android.os.Build.MODEL);
		if (Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk")) {
			return true;
		}

		return false;
	}

	/**
	 * Exchanges the QQ openid for a session. The shared dialog was already shown by the handler
	 * when it started this task.
	 */
	private class QQLoginTask extends
			AsyncTask<Void, Void, AccountLoginResult> {

		JSONAccessor accessor = new JSONAccessor(AdwallActivity.this, JSONAccessor.METHOD_POST);

		@Override
		protected AccountLoginResult doInBackground(Void... params) {
			AccountBindParam param = new AccountBindParam();
			param.setCode(openid);
			Log.i("main", "openid=" + openid);

			AccountLoginResult result = accessor.execute(
					"https://api.example/slogin.php?t=qq", param,
					AccountLoginResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(AccountLoginResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if (result != null) {
				if (result.getError() == 1) {
					// A bang value of 1 opens AcountBindActivity with the type, the openid as
					// "code" and the nickname. Otherwise the ids are stored and the menu opens.
					// Unlike password login, this screen is not finished.
					if (result.getBang() == 1) {
						Intent intent = new Intent(getApplicationContext(),
								AcountBindActivity.class);
						intent.putExtra("type", mType);
						intent.putExtra("code", openid);
						intent.putExtra("nickName", name);
						startActivity(intent);
					} else {
						BengbengApplication.mUserId = result.getUserID();
						BengbengApplication.mSessionId = result.getSessionid();

						Intent i = new Intent(AdwallActivity.this,
								MenuActivity.class);
						i.putExtra("INTENT_CHECK_UPDATE", true);
						startActivity(i);
					}
				} else {
					Toast.makeText(AdwallActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(AdwallActivity.this, "网络错误", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	private class SinaLoginTask extends
			AsyncTask<Bundle, Void, AccountLoginResult> {

		JSONAccessor accessor = new JSONAccessor(AdwallActivity.this, JSONAccessor.METHOD_POST);

		@Override
		protected AccountLoginResult doInBackground(Bundle... params) {
			AccountBindParam param = new AccountBindParam();
			// Reads the uid from the value field rather than from params, although the handler
			// passes the same bundle.
			param.setCode(value.getString("uid"));
			AccountLoginResult result = accessor.execute(
					"https://api.example/slogin.php?t=sina", param,
					AccountLoginResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(AccountLoginResult result) {
			dialog.dismiss();
			if (result != null) {
				if (result.getError() == 1) {
					if (result.getBang() == 1) {

						Intent intent = new Intent(AdwallActivity.this,
								AcountBindActivity.class);
						// "type" is added to value and every entry of value is copied into the
						// extras. The explicit "code" and "nickName" extras are added as well. The
						// nickname is the "screen_name" from the platform info, or empty when that
						// info is null.
						value.putString("type", mType);
						String uid = value.getString("uid");
						intent.putExtra("code", uid);
						intent.putExtras(value);
						Map<String,Object> response=shareUtils.myGetPlatFormInfo(mSina);
						String name="";
						if (response!=null) {
							name=(String)response.get("screen_name");
						}
						
						intent.putExtra("nickName", name);
						startActivity(intent);
					} else {
						BengbengApplication.mUserId = result.getUserID();
						BengbengApplication.mSessionId = result.getSessionid();

						Intent i = new Intent(AdwallActivity.this,
								MenuActivity.class);
						i.putExtra("INTENT_CHECK_UPDATE", true);
						startActivity(i);
					}
				} else {
					Toast.makeText(AdwallActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(AdwallActivity.this, "网络错误", Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

}
