/*
 * Account screen with four tabs: basic profile, Alipay/WeChat withdrawal binding, phone binding
 * and password change. The tabs switch by showing one of seven LinearLayout panels and
 * highlighting one tab label. User input goes to the server through one AsyncTask per action, each
 * posting with a JSONAccessor and the static session values in BengbengApplication. Results change
 * panels, labels and those static user id and session values on the UI thread. The phone tab's
 * panel is picked by GetPhoneStateTask and the handler built in onCreate, which other tasks also
 * message after a delay.
 */
package com.android.bengbeng.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.BaseResult;
import com.android.bengbeng.net.data.BengBengAppParam;
import com.android.bengbeng.net.data.CodeResult;
import com.android.bengbeng.net.data.GetCodeParam;
import com.android.bengbeng.net.data.GetOldCodeParam;
import com.android.bengbeng.net.data.IsExistPhoneResult;
import com.android.bengbeng.net.data.MyInfoSaveParam;
import com.android.bengbeng.net.data.MyUpdatePwdParam;
import com.android.bengbeng.net.data.MyZfbInfoResult;
import com.android.bengbeng.net.data.PhoneBind;
import com.android.bengbeng.net.data.RegisterResult;
import com.android.bengbeng.net.data.UpPhoneBind;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.view.MyDialog;
import com.android.bengbeng.http.JSONAccessor;

/**
 * Panel contract used throughout: linearlayout1 profile form, linearlayout7 profile summary,
 * linearlayout2 binding info, linearlayout3 and linearlayout6 the two phone panels, linearlayout8
 * phone change, linearlayout4 password. Each switch sets all seven visibilities and all four tab
 * colours, so a new panel must be added to every such block.
 */
public class MyInfoActivity extends BaseActivity {
	private LinearLayout Iv_back;// 返回按钮
	private MenuActivity mMainActivity;
	private Button iV_OK2;
	private TextView txtId, txtId1;
	private EditText usernum, userapwd, userpwd;
	private Button btnSaveInfo;// 保存信息按钮
	private Button btnUpdPh;// 更改手机按钮
	private Button btnUpdPwd;// 更改密码按钮
	private Button btnTx;// 提现按钮
	private Button btnUpdZfb;// 更改支付宝按钮
	private Button btnGetCode;// 获取验证码按钮
	private Button btnGetCode_new;
	private Button but_getoriginalcode;
	private Button but_chaphone;
	/**
	 * Phone-bound flag copied from GetZfbInfoTask's result; the withdraw buttons proceed only when
	 * it equals 1, and it stays 0 until that task first returns.
	 */
	private int isCell;

	private LinearLayout myinfo_ll1;
	private LinearLayout myinfo_ll2;
	private LinearLayout myinfo_ll3;
	private LinearLayout myinfo_ll4;
	private LinearLayout linearlayout1;
	private LinearLayout linearlayout2;
	private LinearLayout linearlayout3;
	private LinearLayout linearlayout4;
	private LinearLayout linearlayout6;
	private LinearLayout linearlayout7;
	private LinearLayout linearlayout8;
	private ImageView myinfo_mine_ll;
	private ImageView myinfo_zhifu_ll;
	private ImageView myinfo_phone_ll;
	private ImageView myinfo_mima_ll;

	private TextView myinfo_mine;
	private TextView myinfo_zhifu;
	private TextView myinfo_phone;
	private TextView myinfo_mima;
	private EditText ET_phone;
	private EditText ET_phone_new;
	private EditText ET_original_phone;
	private EditText ET_yanzhengma;
	private EditText ET_yanzhengma_new;
	private EditText yuanmima;
	private EditText xinmima;
	private EditText raxinmima;
	private EditText ET_original_yanzhengma;
	private TextView TV_bangding_zhanghao;
	private TextView TV_bangding_name;
	private TextView TV_bangding_weixin;
	/**
	 * Value of the "tx" extra, passed on unchanged to the withdrawal screens; it is null when the
	 * launching intent carries no such extra.
	 */
	private String txValue = "";
	private TextView bind_num;
	/**
	 * Holds the "result" extra plus "", so a missing extra becomes the text "null" rather than
	 * null and equals() below can be called safely.
	 */
	public String bind = "";
	/**
	 * Created in onCreate on the main thread, so messages sent from worker threads are handled on
	 * the UI thread where views may be changed.
	 */
	private Handler mHandler;
	private Handler mHandler1;

	private TextView tv_num; // 用户名
	private TextView tv_userId; // 用户id
	private String cashAmount;
	private Button weixin_tixian;// 微信提现按钮

	/**
	 * Request codes passed to startActivityForResult for the binding and withdrawal screens.
	 */
	public static final int REQUEST_WEIXIN = 1;
	public static final int REQUEST_ZFB = 2;
	public static final int REQUEST_WEIXINTX = 3;
	public static final int REQUEST_ZFBTX = 4;
	public static final int REQUEST_ZFBUP = 5;

	public int check;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.myinfo_layout);

		// Read before the views are wired so the listeners set up below already see the value.
		txValue = getIntent().getStringExtra("tx");
		bind = getIntent().getStringExtra("result") + "";

		findViews();
		setListener();
		onInit();
		// Message 19 selects panel linearlayout3, any other value (18 is the one sent) selects
		// linearlayout6; both keep the phone tab highlighted in #FF6600.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 19) {
					linearlayout1.setVisibility(View.GONE);
					linearlayout2.setVisibility(View.GONE);
					linearlayout3.setVisibility(View.VISIBLE);
					linearlayout4.setVisibility(View.GONE);
					linearlayout6.setVisibility(View.GONE);
					linearlayout7.setVisibility(View.GONE);
					linearlayout8.setVisibility(View.GONE);
					myinfo_mine.setTextColor(Color.parseColor("#000000"));
					myinfo_zhifu.setTextColor(Color.parseColor("#000000"));
					myinfo_phone.setTextColor(Color.parseColor("#FF6600"));
					myinfo_mima.setTextColor(Color.parseColor("#000000"));
				} else {
					linearlayout1.setVisibility(View.GONE);
					linearlayout2.setVisibility(View.GONE);
					linearlayout3.setVisibility(View.GONE);
					linearlayout4.setVisibility(View.GONE);
					linearlayout6.setVisibility(View.VISIBLE);
					linearlayout7.setVisibility(View.GONE);
					linearlayout8.setVisibility(View.GONE);
					myinfo_mine.setTextColor(Color.parseColor("#000000"));
					myinfo_zhifu.setTextColor(Color.parseColor("#000000"));
					myinfo_phone.setTextColor(Color.parseColor("#FF6600"));
					myinfo_mima.setTextColor(Color.parseColor("#000000"));
				}

			}

		};
		// Only when the caller passed "nobind" does the screen open by querying phone state, which
		// then switches to a phone panel via mHandler; mHandler must exist before this task can
		// finish.
		if (bind.equals("nobind")) {
			new GetPhoneStateTask().execute();
		}

	}

	private void findViews() {
		Iv_back = (LinearLayout) this.findViewById(R.id.Iv_back);
		myinfo_mine_ll = (ImageView) this.findViewById(R.id.myinfo_mine_ll);
		myinfo_zhifu_ll = (ImageView) this.findViewById(R.id.myinfo_zhifu_ll);
		myinfo_phone_ll = (ImageView) this.findViewById(R.id.myinfo_phone_ll);
		myinfo_mima_ll = (ImageView) this.findViewById(R.id.myinfo_mima_ll);

		iV_OK2 = (Button) this.findViewById(R.id.iV_OK2);
		btnSaveInfo = (Button) this.findViewById(R.id.but_sav);
		btnUpdPh = (Button) this.findViewById(R.id.but_change);
		btnUpdPwd = (Button) this.findViewById(R.id.but_sure);
		btnTx = (Button) this.findViewById(R.id.tixian);
		btnUpdZfb = (Button) this.findViewById(R.id.genggai);
		btnGetCode = (Button) this.findViewById(R.id.but_getcode);
		btnGetCode_new = (Button) this.findViewById(R.id.but_getcode_new);

		but_getoriginalcode = (Button) this
				.findViewById(R.id.but_getoriginalcode);
		but_chaphone = (Button) this.findViewById(R.id.but_chaphone);
		myinfo_ll1 = (LinearLayout) this.findViewById(R.id.myinfo_ll1);
		myinfo_ll2 = (LinearLayout) this.findViewById(R.id.myinfo_ll2);
		myinfo_ll3 = (LinearLayout) this.findViewById(R.id.myinfo_ll3);
		myinfo_ll4 = (LinearLayout) this.findViewById(R.id.myinfo_ll4);
		linearlayout1 = (LinearLayout) this.findViewById(R.id.linearlayout1);
		linearlayout2 = (LinearLayout) this.findViewById(R.id.linearlayout2);
		linearlayout3 = (LinearLayout) this.findViewById(R.id.linearlayout3);
		linearlayout4 = (LinearLayout) this.findViewById(R.id.linearlayout4);
		linearlayout6 = (LinearLayout) this.findViewById(R.id.linearlayout6);
		linearlayout7 = (LinearLayout) this.findViewById(R.id.linearlayout7);
		linearlayout8 = (LinearLayout) this.findViewById(R.id.linearlayout8);
		myinfo_mine = (TextView) this.findViewById(R.id.myinfo_mine);
		myinfo_zhifu = (TextView) this.findViewById(R.id.myinfo_zhifu);
		myinfo_phone = (TextView) this.findViewById(R.id.myinfo_phone);
		myinfo_mima = (TextView) this.findViewById(R.id.myinfo_mima);

		txtId = (TextView) this.findViewById(R.id.userid);
		txtId1 = (TextView) this.findViewById(R.id.user_id);
		TV_bangding_zhanghao = (TextView) this
				.findViewById(R.id.TV_bangding_zhanghao);
		TV_bangding_name = (TextView) this.findViewById(R.id.TV_bangding_name);
		bind_num = (TextView) this.findViewById(R.id.bind_num);
		userpwd = (EditText) this.findViewById(R.id.userpwd);
		usernum = (EditText) this.findViewById(R.id.usernum);
		userapwd = (EditText) this.findViewById(R.id.userapwd);
		ET_phone = (EditText) this.findViewById(R.id.ET_phone);
		ET_phone_new = (EditText) this.findViewById(R.id.ET_phone_new);

		ET_original_phone = (EditText) this
				.findViewById(R.id.ET_original_phone);

		ET_yanzhengma = (EditText) this.findViewById(R.id.ET_yanzhengma);
		ET_yanzhengma_new = (EditText) this
				.findViewById(R.id.ET_yanzhengma_new);
		ET_original_yanzhengma = (EditText) this
				.findViewById(R.id.ET_original_yanzhengma);

		yuanmima = (EditText) this.findViewById(R.id.yuanmima);
		xinmima = (EditText) this.findViewById(R.id.xinmima);
		raxinmima = (EditText) this.findViewById(R.id.raxinmima);

		tv_userId = (TextView) this.findViewById(R.id.tv_userId);
		tv_num = (TextView) this.findViewById(R.id.tv_num);
		weixin_tixian = (Button) this.findViewById(R.id.weixin_tixian);
		TV_bangding_weixin = (TextView) this
				.findViewById(R.id.TV_bangding_weixin);

	}

	/**
	 * Fills the id and name fields from BengbengApplication; when isFinish is non-zero the profile
	 * is treated as already completed, so the summary panel linearlayout7 replaces the edit form
	 * linearlayout1 and the mine tab is highlighted.
	 */
	private void onInit() {
		txtId.setText(BengbengApplication.mUserId + "");
		usernum.setText(BengbengApplication.mUsername);

		if (BengbengApplication.isFinish != 0) {
			txtId1.setText(BengbengApplication.mUserId + "");
			linearlayout1.setVisibility(View.GONE);
			tv_userId.setText(BengbengApplication.mUserId + "");
			tv_num.setText(BengbengApplication.mUsername);
			myinfo_mine.setTextColor(Color.parseColor("#FF6600"));
			myinfo_mine_ll.setVisibility(View.VISIBLE);
			linearlayout7.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Runs each time the screen returns to the foreground, including after a bind or withdraw
	 * screen closes, so the binding labels and isCell are refreshed from the server.
	 */
	public void onResume() {
		new GetZfbInfoTask().execute();
		super.onResume();
	}

	private void setListener() {

		// Sends RESULT_OK with an empty intent before closing.
		Iv_back.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}

		});

		// The mine tab opens the summary panel or the edit form using the same isFinish test as
		// onInit.
		myinfo_ll1.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View arg0) {
				if (BengbengApplication.isFinish != 0) {
					linearlayout1.setVisibility(View.GONE);
					linearlayout2.setVisibility(View.GONE);
					linearlayout3.setVisibility(View.GONE);
					linearlayout4.setVisibility(View.GONE);
					linearlayout6.setVisibility(View.GONE);
					linearlayout7.setVisibility(View.VISIBLE);
					linearlayout8.setVisibility(View.GONE);
					myinfo_mine.setTextColor(Color.parseColor("#FF6600"));
					myinfo_zhifu.setTextColor(Color.parseColor("#000000"));
					myinfo_phone.setTextColor(Color.parseColor("#000000"));
					myinfo_mima.setTextColor(Color.parseColor("#000000"));
				} else {
					linearlayout1.setVisibility(View.VISIBLE);
					linearlayout2.setVisibility(View.GONE);
					linearlayout3.setVisibility(View.GONE);
					linearlayout4.setVisibility(View.GONE);
					linearlayout6.setVisibility(View.GONE);
					linearlayout7.setVisibility(View.GONE);
					linearlayout8.setVisibility(View.GONE);
					myinfo_mine.setTextColor(Color.parseColor("#FF6600"));
					myinfo_zhifu.setTextColor(Color.parseColor("#000000"));
					myinfo_phone.setTextColor(Color.parseColor("#000000"));
					myinfo_mima.setTextColor(Color.parseColor("#000000"));
				}

			}

		});

		// The binding tab shows linearlayout2 and fetches binding data again, so labels are
		// current even without a resume.
		myinfo_ll2.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View arg0) {

				linearlayout1.setVisibility(View.GONE);
				linearlayout2.setVisibility(View.VISIBLE);
				linearlayout3.setVisibility(View.GONE);
				linearlayout4.setVisibility(View.GONE);
				linearlayout6.setVisibility(View.GONE);
				linearlayout7.setVisibility(View.GONE);
				linearlayout8.setVisibility(View.GONE);
				linearlayout2.setBackgroundResource(R.color.gray);
				myinfo_mine.setTextColor(Color.parseColor("#000000"));
				myinfo_zhifu.setTextColor(Color.parseColor("#FF6600"));
				myinfo_phone.setTextColor(Color.parseColor("#000000"));
				myinfo_mima.setTextColor(Color.parseColor("#000000"));

				new GetZfbInfoTask().execute();
			}
		});

		// The phone tab changes no panel itself; GetPhoneStateTask chooses linearlayout3 or
		// linearlayout6 once the server answers.
		myinfo_ll3.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View arg0) {
				new GetPhoneStateTask().execute();
			}
		});
		myinfo_ll4.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View arg0) {
				linearlayout1.setVisibility(View.GONE);
				linearlayout2.setVisibility(View.GONE);
				linearlayout3.setVisibility(View.GONE);
				linearlayout4.setVisibility(View.VISIBLE);
				linearlayout6.setVisibility(View.GONE);
				linearlayout7.setVisibility(View.GONE);
				linearlayout8.setVisibility(View.GONE);
				myinfo_mine.setTextColor(Color.parseColor("#000000"));
				myinfo_zhifu.setTextColor(Color.parseColor("#000000"));
				myinfo_phone.setTextColor(Color.parseColor("#000000"));
				myinfo_mima.setTextColor(Color.parseColor("#FF6600"));
			}
		});
		// Opens the phone change panel linearlayout8 while keeping the phone tab highlighted.
		but_chaphone.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View arg0) {
				linearlayout1.setVisibility(View.GONE);
				linearlayout2.setVisibility(View.GONE);
				linearlayout3.setVisibility(View.GONE);
				linearlayout4.setVisibility(View.GONE);
				linearlayout6.setVisibility(View.GONE);
				linearlayout7.setVisibility(View.GONE);
				linearlayout8.setVisibility(View.VISIBLE);
				myinfo_mine.setTextColor(Color.parseColor("#000000"));
				myinfo_zhifu.setTextColor(Color.parseColor("#000000"));
				myinfo_phone.setTextColor(Color.parseColor("#FF6600"));
				myinfo_mima.setTextColor(Color.parseColor("#000000"));
			}

		});

		btnSaveInfo.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View arg0) {
				// Validation shows its own message on failure, so the save request is only sent
				// for complete, matching input.
				if (isCheck()) {
					new SaveUserInfoTask().execute();
				}
			}
		});
		btnUpdPwd.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View arg0) {
				// isCheckPwd runs first so that no request goes out with empty or mismatched
				// fields.
				if (isCheckPwd()) {
					new SaveUpdatePwdTask().execute();
				}
			}
		});

		btnUpdPh.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View arg0) {
				// Both tasks start together; the state refresh does not wait for the change
				// result, while UpdPhoneTask separately switches the panel two seconds after a
				// successful change.
				if (isCheckPhCash()) {
					new UpdPhoneTask().execute();
					new GetPhoneStateTask().execute();
				}
			}
		});

		iV_OK2.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				// Sends ET_phone and ET_yanzhengma without local checks; empty input is left for
				// the server to reject.
				new BindPhoneTask().execute();
			}
		});

		// Each code button uses its own task, one per phone field: ET_phone, ET_phone_new and
		// ET_original_phone.
		btnGetCode.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View arg0) {
				new GetCodeTask().execute();
			}
		});

		btnGetCode_new
				.setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(View arg0) {
						new GetNewCodeTask().execute();
					}
				});

		but_getoriginalcode
				.setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(View arg0) {
						new GetOldCodeTask().execute();
					}
				});
		// Setting a second click listener on the same view replaces the one set above, so pressing
		// back only calls finish().
		Iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnTx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The action depends on the label GetZfbInfoTask last set: 提现 opens the Alipay
				// withdrawal screen, 绑定 opens Alipay binding, and any other text does nothing.
				if (btnTx.getText().toString().trim().equals("提现")) {
					// Withdrawal also needs a bound phone, which is isCell == 1 from the last
					// binding-info response.
					if (isCell == 1) {
						Intent intent = new Intent(MyInfoActivity.this,
								ZfbActivity.class);

						Bundle bundle = new Bundle();
						bundle.putString("tx", txValue);
						intent.putExtras(bundle);

						startActivityForResult(intent, 1);
					} else {
						Toast.makeText(MyInfoActivity.this,
								"未绑定手机号，无法提现", Toast.LENGTH_LONG).show();
					}
				} else if (btnTx.getText().toString().trim().equals("绑定")) {
					Intent intent = new Intent(MyInfoActivity.this,
							ZfbBindActivity.class);
					startActivityForResult(intent, 1);
				}
			}

		});

		weixin_tixian.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				// Same label-driven branching as the Alipay button, but it leads to the WeChat
				// withdrawal or WeChat binding screen.
				if (weixin_tixian.getText().toString().trim().equals("提现")) {
					if (isCell == 1) {
						Intent intent = new Intent(MyInfoActivity.this,
								WeiXinTxActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("tx", txValue);
						intent.putExtras(bundle);
						startActivityForResult(intent, REQUEST_WEIXINTX);
					} else {
						Toast.makeText(MyInfoActivity.this,
								"未绑定手机号，无法提现", Toast.LENGTH_LONG).show();
					}

				} else if (weixin_tixian.getText().toString().trim()
						.equals("绑定")) {
					Intent intent = new Intent(MyInfoActivity.this,
							WeiXinBindActivity.class);

					startActivityForResult(intent, REQUEST_WEIXIN);
				}

			}
		});

		// Only visible when an Alipay account is bound, so this always re-enters binding to
		// replace that account.
		btnUpdZfb.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(MyInfoActivity.this,
						ZfbBindActivity.class);
				startActivityForResult(intent, REQUEST_ZFBUP);
			}
		});

	}

	/**
	 * Checks the four phone-change fields in screen order: old phone, old code, new phone, new
	 * code. It stops at the first empty one, shows its message and returns false; true means all
	 * four are non-empty.
	 */
	private boolean isCheckPhCash() {
		boolean check = true;
		if (!ET_original_phone.getText().toString().equals("")
				&& ET_original_phone.getText().toString() != null) {

		} else {
			check = false;
			CommonUtils.showMessage(this, "请输入手机号", 100);
			return check;
		}
		if (!ET_original_yanzhengma.getText().toString().equals("")
				&& ET_original_yanzhengma.getText().toString() != null) {

		} else {
			check = false;
			CommonUtils.showMessage(this, "请输入验证码", 100);
			return check;
		}
		if (!ET_phone_new.getText().toString().equals("")
				&& ET_phone_new.getText().toString() != null) {

		} else {
			check = false;
			CommonUtils.showMessage(this, "请输入手机号", 100);
			return check;
		}
		if (!ET_yanzhengma_new.getText().toString().equals("")
				&& ET_yanzhengma_new.getText().toString() != null) {

		} else {
			check = false;
			CommonUtils.showMessage(this, "请输入验证码", 100);
			return check;
		}

		return check;
	}

	/**
	 * Checks that the nickname and both password fields are non-empty and that the two passwords
	 * match. For example "abc" and "abd" pass the empty checks and fail at the comparison.
	 */
	private boolean isCheck() {
		boolean check = true;
		if (!usernum.getText().toString().equals("")
				&& usernum.getText().toString() != null) {

		} else {
			check = false;
			CommonUtils.showMessage(this, "请输入账号", 100);
			return check;
		}
		if (!userapwd.getText().toString().equals("")
				&& userapwd.getText().toString() != null) {

		} else {
			check = false;
			CommonUtils.showMessage(this, "请输入密码", 100);
			return check;
		}
		if (!userpwd.getText().toString().equals("")
				&& userpwd.getText().toString() != null) {

		} else {
			check = false;
			CommonUtils.showMessage(this, "请输入确认密码", 100);
			return check;
		}
		// The comparison is on the raw text, while SaveUserInfoTask sends the trimmed text, so
		// "abc " and "abc" are rejected here.
		if (!userapwd.getText().toString().equals(userpwd.getText().toString())) {
			check = false;
			CommonUtils.showMessage(this, "两次输入的密码不一致", 100);
			return check;
		}
		return check;
	}

	/**
	 * Requires the old, new and confirm passwords to be non-empty and the new password to equal
	 * its confirmation. It also requires the new password to differ from the old one, so old
	 * "abc", new "abc", confirm "abc" passes the match test and then fails.
	 */
	private boolean isCheckPwd() {
		boolean check = true;
		if (!yuanmima.getText().toString().equals("")
				&& yuanmima.getText().toString() != null) {

		} else {
			check = false;
			CommonUtils.showMessage(this, "请输入原密码", 100);
			return check;
		}
		if (!xinmima.getText().toString().equals("")
				&& xinmima.getText().toString() != null) {

		} else {
			check = false;
			CommonUtils.showMessage(this, "请输入新密码", 100);
			return check;
		}
		if (!raxinmima.getText().toString().equals("")
				&& raxinmima.getText().toString() != null) {

		} else {
			check = false;
			CommonUtils.showMessage(this, "请确认新密码", 100);
			return check;
		}
		if (!xinmima.getText().toString()
				.equals(raxinmima.getText().toString())) {
			check = false;
			CommonUtils.showMessage(this, "两次输入的密码不一致", 100);
			return check;
		} else {
			if (yuanmima.getText().toString()
					.equals(xinmima.getText().toString())) {
				check = false;
				CommonUtils.showMessage(this, "新旧密码不能一致", 100);
				return check;
			}
		}
		return check;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case REQUEST_ZFB:
			switch (resultCode) {
			case 1:

				break;
			}
			break;
		case REQUEST_WEIXIN:
			switch (resultCode) {
			case 1:

				break;
			}
			break;
		case REQUEST_WEIXINTX:
			switch (resultCode) {
			case 1:

				break;
			}
			break;
		case REQUEST_ZFBTX:
			switch (resultCode) {
			case 1:

				break;
			}
			break;
		case REQUEST_ZFBUP:
			switch (resultCode) {
			case 1:
				break;
			}
			break;
		}
	}

	/**
	 * Posts the nickname and both password fields with the session id to the setinfo action and
	 * parses the reply as a BaseResult; null is treated as a network failure.
	 */
	private class SaveUserInfoTask extends AsyncTask<Void, Void, BaseResult> {

		@Override
		protected BaseResult doInBackground(Void... args) {
			JSONAccessor accessor = new JSONAccessor(MyInfoActivity.this, JSONAccessor.METHOD_POST);
			MyInfoSaveParam param = new MyInfoSaveParam();
			param.setSessionid(BengbengApplication.mSessionId);
			// The request fills UserPwd from userpwd and UserPwdRe from userapwd; isCheck has
			// already made these equal before trimming.
			param.setUserNick(usernum.getText().toString().trim());
			param.setUserPwd(userpwd.getText().toString().trim());
			param.setUserPwdRe(userapwd.getText().toString().trim());

			BaseResult result = accessor.execute(
					"https://cellapi.rewards-app.example/user.php?act=setinfo",
					param, BaseResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(BaseResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// An error code of 1 means success here. The new name is stored globally and the
				// summary panel is shown, and the server message is toasted whether or not the
				// save succeeded.
				if (result.getError() == 1) {
					// 保存基本信息
					BengbengApplication.mUsername = usernum.getText().toString()
							.trim();

					// The summary fields are refreshed here because onInit only filled them when
					// isFinish was non-zero at start.
					tv_userId.setText(BengbengApplication.mUserId + "");
					tv_num.setText(BengbengApplication.mUsername);
					linearlayout1.setVisibility(View.GONE);
					linearlayout2.setVisibility(View.GONE);
					linearlayout3.setVisibility(View.GONE);
					linearlayout4.setVisibility(View.GONE);
					linearlayout6.setVisibility(View.GONE);
					linearlayout7.setVisibility(View.VISIBLE);
					linearlayout8.setVisibility(View.GONE);
					myinfo_mine.setTextColor(Color.parseColor("#FF6600"));
					myinfo_zhifu.setTextColor(Color.parseColor("#000000"));
					myinfo_phone.setTextColor(Color.parseColor("#000000"));
					myinfo_mima.setTextColor(Color.parseColor("#000000"));

				}

				CommonUtils.showMessage(MyInfoActivity.this, result.getMsg(),
						100);
			} else {
				CommonUtils.showMessage(MyInfoActivity.this, "当前网络不给力，请稍后再试",
						100);
			}
		}
	}

	/**
	 * Posts the old, new and confirm passwords with the session id to the pwdset action.
	 */
	private class SaveUpdatePwdTask extends AsyncTask<Void, Void, BaseResult> {

		@Override
		protected BaseResult doInBackground(Void... args) {
			JSONAccessor accessor = new JSONAccessor(MyInfoActivity.this, JSONAccessor.METHOD_POST);
			MyUpdatePwdParam param = new MyUpdatePwdParam();
			param.setSessionid(BengbengApplication.mSessionId);
			param.setOldPwd(yuanmima.getText().toString().trim());
			param.setNewPwd(xinmima.getText().toString().trim());
			param.setNewPwdRe(raxinmima.getText().toString().trim());

			BaseResult result = accessor.execute(
					"https://cellapi.rewards-app.example/user.php?act=pwdset", param,
					BaseResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(BaseResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// Success returns to the profile summary; failure keeps the password panel open so
				// the user can correct the input.
				if (result.getError() == 1) {
					linearlayout1.setVisibility(View.GONE);
					linearlayout2.setVisibility(View.GONE);
					linearlayout3.setVisibility(View.GONE);
					linearlayout4.setVisibility(View.GONE);
					linearlayout6.setVisibility(View.GONE);
					linearlayout7.setVisibility(View.VISIBLE);
					linearlayout8.setVisibility(View.GONE);
					myinfo_mine.setTextColor(Color.parseColor("#FF6600"));
					myinfo_zhifu.setTextColor(Color.parseColor("#000000"));
					myinfo_phone.setTextColor(Color.parseColor("#000000"));
					myinfo_mima.setTextColor(Color.parseColor("#000000"));
				} else {
					linearlayout1.setVisibility(View.GONE);
					linearlayout2.setVisibility(View.GONE);
					linearlayout3.setVisibility(View.GONE);
					linearlayout4.setVisibility(View.VISIBLE);
					linearlayout6.setVisibility(View.GONE);
					linearlayout7.setVisibility(View.GONE);
					linearlayout8.setVisibility(View.GONE);
					myinfo_mine.setTextColor(Color.parseColor("#000000"));
					myinfo_zhifu.setTextColor(Color.parseColor("#000000"));
					myinfo_phone.setTextColor(Color.parseColor("#000000"));
					myinfo_mima.setTextColor(Color.parseColor("#FF6600"));
				}

				CommonUtils.showMessage(MyInfoActivity.this, result.getMsg(),
						100);
			} else {
				CommonUtils.showMessage(MyInfoActivity.this, "当前网络不给力，请稍后再试",
						100);
			}
		}
	}

	/**
	 * Fetches binding info for the session and sets isCell, both withdraw-button labels, the
	 * visibility of the Alipay update button and the account, name and WeChat labels.
	 */
	private class GetZfbInfoTask extends
			AsyncTask<Void, Void, MyZfbInfoResult> {

		@Override
		protected MyZfbInfoResult doInBackground(Void... args) {
			JSONAccessor accessor = new JSONAccessor(MyInfoActivity.this, JSONAccessor.METHOD_POST);
			BengBengAppParam param = new BengBengAppParam();
			param.setSessionid(BengbengApplication.mSessionId);
			MyZfbInfoResult result = accessor.execute(
					"https://cellapi.rewards-app.example/user.php?act=bandinfo",
					param, MyZfbInfoResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(MyZfbInfoResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// Stored before the labels are set so the withdraw buttons immediately use the
				// fresh phone-bound state.
				isCell = result.getIsCell();
				// Both accounts absent means both buttons offer binding and every label shows 无.
				if (result.getAlipayAccount() == null
						&& result.getWxNick() == null) {
					btnTx.setText("绑定");
					btnUpdZfb.setVisibility(View.GONE);
					weixin_tixian.setText("绑定");
					TV_bangding_zhanghao.setText("无");
					TV_bangding_name.setText("无");
					TV_bangding_weixin.setText("无");

				} else {
					TV_bangding_zhanghao.setText(result.getAlipayAccount());
					TV_bangding_name.setText(result.getAlipayUserName());
					TV_bangding_weixin.setText(result.getWxNick());
					// TextUtils.isEmpty treats null and "" alike. For example, with a WeChat nick
					// but a null Alipay account, Alipay falls back to 绑定/无 and WeChat shows 提现.
					if (TextUtils.isEmpty(result.getAlipayAccount())) {
						btnTx.setText("绑定");
						TV_bangding_zhanghao.setText("无");
						TV_bangding_name.setText("无");
						btnUpdZfb.setVisibility(View.GONE);
					} else {
						btnTx.setText("提现");
						btnUpdZfb.setVisibility(View.VISIBLE);
					}
					if (TextUtils.isEmpty(result.getWxNick())) {
						weixin_tixian.setText("绑定");
						TV_bangding_weixin.setText("无");
					} else {
						weixin_tixian.setText("提现");
					}

				}

			} else {
				CommonUtils.showMessage(MyInfoActivity.this, "当前网络不给力，请稍后再试",
						100);
			}
		}
	}

	/**
	 * Asks the server for the phone state of the session; error code 1 puts the returned number
	 * into bind_num and shows panel linearlayout6, any other code shows panel linearlayout3.
	 */
	private class GetPhoneStateTask extends
			AsyncTask<Void, Void, IsExistPhoneResult> {

		@Override
		protected IsExistPhoneResult doInBackground(Void... args) {
			JSONAccessor accessor = new JSONAccessor(MyInfoActivity.this, JSONAccessor.METHOD_POST);
			BengBengAppParam param = new BengBengAppParam();
			param.setSessionid(BengbengApplication.mSessionId);
			IsExistPhoneResult result = accessor.execute(
					"https://cellapi.rewards-app.example/user.php?act=cellstate",
					param, IsExistPhoneResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(IsExistPhoneResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// The panel switch goes through mHandler so this and the delayed switches from the
				// bind and change tasks share one code path.
				if (result.getError() == 1) {
					bind_num.setText(result.getCell());

					new Thread() {
						public void run() {
							Message message = new Message();
							message.what = 18;
							mHandler.sendMessage(message);
						}
					}.start();

				} else {
					new Thread() {
						public void run() {

							Message message = new Message();
							message.what = 19;
							mHandler.sendMessage(message);
						}
					}.start();
				}

			} else {
				CommonUtils.showMessage(MyInfoActivity.this, "当前网络不给力，请稍后再试",
						100);
			}
		}
	}

	/**
	 * Binds ET_phone using the code from ET_yanzhengma while a cancellable progress dialog is
	 * shown.
	 */
	private class BindPhoneTask extends AsyncTask<Void, Void, RegisterResult> {
		private ProgressDialog mProgressDialog;
		/**
		 * Created with the task so stop() and doInBackground act on the same accessor instance.
		 */
		private JSONAccessor accessor = new JSONAccessor(MyInfoActivity.this, JSONAccessor.METHOD_POST);

		/**
		 * Called from the dialog's cancel listener so that backing out of the dialog stops the
		 * request in progress.
		 */
		public void stop() {
			accessor.stop();
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new MyDialog(MyInfoActivity.this);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);
			mProgressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							stop();
						}
					});
			mProgressDialog.show();

		}

		@Override
		protected RegisterResult doInBackground(Void... params) {
			// No session id is sent; the server identifies the user by phone and code and answers
			// with a user id and session.
			PhoneBind param = new PhoneBind();
			param.setTbUserCell(ET_phone.getText().toString().trim());
			param.setTbCode(ET_yanzhengma.getText().toString().trim());
			RegisterResult result = accessor.execute(
					"https://cellapi.rewards-app.example/regcell.php?act=bandcell",
					param, RegisterResult.class);
			return result;
		}

		protected void onPostExecute(RegisterResult result) {
			mProgressDialog.dismiss();
			if (result != null) {
				if (result.getError() == 1) {
					// On success the global user id and session id are replaced by the server's
					// values, so later requests use the new session.
					BengbengApplication.mUserId = result.getUserID();
					BengbengApplication.mSessionId = result.getSessionid();
					linearlayout1.setVisibility(View.GONE);
					linearlayout2.setVisibility(View.GONE);
					linearlayout3.setVisibility(View.GONE);
					linearlayout4.setVisibility(View.GONE);
					linearlayout6.setVisibility(View.VISIBLE);
					linearlayout7.setVisibility(View.GONE);
					linearlayout8.setVisibility(View.GONE);
					myinfo_mine.setTextColor(Color.parseColor("#FFFFFF"));
					myinfo_zhifu.setTextColor(Color.parseColor("#FFFFFF"));
					myinfo_phone.setTextColor(Color.parseColor("#FF6600"));
					myinfo_mima.setTextColor(Color.parseColor("#FFFFFF"));
					// A worker thread waits 2000 ms and then sends message 18; mHandler carries it
					// to the UI thread, where panel linearlayout6 is shown.
					new Thread() {
						public void run() {
							try {

								sleep(2000);
								Message message = new Message();
								message.what = 18;
								mHandler.sendMessage(message);

								new GetPhoneStateTask().execute();

							} catch (InterruptedException e) {
								e.printStackTrace();
							}

						}
					}.start();

				} else {
					Toast.makeText(MyInfoActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(MyInfoActivity.this, "当前网络不给力，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Requests a verification code for ET_phone and then blocks the button for a 300-second
	 * countdown.
	 */
	private class GetCodeTask extends AsyncTask<Void, Void, CodeResult> {
		private ProgressDialog mProgressDialog;
		private JSONAccessor accessor = new JSONAccessor(MyInfoActivity.this, JSONAccessor.METHOD_POST);
		private Handler handler;
		/**
		 * Countdown seconds left, decremented once per tick by the runnable posted below.
		 */
		private int timet;

		public void stop() {
			accessor.stop();
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new MyDialog(MyInfoActivity.this);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);
			mProgressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							stop();
						}
					});
			mProgressDialog.show();

		}

		@Override
		protected CodeResult doInBackground(Void... params) {
			GetCodeParam param = new GetCodeParam();
			// The code request carries the global user id and the untrimmed phone text.
			param.setTbUserID(BengbengApplication.mUserId);
			param.setTbMobile(ET_phone.getText().toString());
			CodeResult result = accessor.execute(
					"https://cellapi.rewards-app.example/regcell.php?act=getcellcode",
					param, CodeResult.class);
			return result;
		}

		protected void onPostExecute(CodeResult result) {
			mProgressDialog.dismiss();
			if (result != null) {
				if (result.getError() == 1) {
					// Reset on each successful request. The first tick comes after 1000 ms and
					// shows 299, and each later tick reposts itself until timet reaches 0, about
					// 300 s after the request.
					timet = 300;
					Runnable runnable = new Runnable() {

						@Override
						public void run() {
							// handler自带方法实现定时器
							timet--;
							// The countdown also ends early when the activity is finishing; either
							// way the else branch restores the 重新获取 label and re-enables the
							// button.
							if (timet > 0 && !isFinishing()) {
								btnGetCode.setText(timet + "秒后再次获取");
								btnGetCode
										.setTextColor(Color.parseColor("#888888"));
								handler.postDelayed(this, 1000);
							} else {
								btnGetCode.setText("重新获取");
								btnGetCode.setEnabled(true);
							}
						}
					};
					// The Handler is created on the UI thread in onPostExecute, so every tick may
					// update the button directly.
					handler = new Handler();
					handler.postDelayed(runnable, 1000);
					// Disabled right after the first tick is scheduled; only the countdown's final
					// branch enables it again.
					btnGetCode.setEnabled(false);
				} else {
					Toast.makeText(MyInfoActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(MyInfoActivity.this, "当前网络不给力，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Same flow as GetCodeTask, but for ET_phone_new and btnGetCode_new, with type=1 added to the
	 * request.
	 */
	private class GetNewCodeTask extends AsyncTask<Void, Void, CodeResult> {
		private Handler handler;

		private ProgressDialog mProgressDialog;
		private JSONAccessor accessor = new JSONAccessor(MyInfoActivity.this, JSONAccessor.METHOD_POST);
		private int timet;

		public void stop() {
			accessor.stop();
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new MyDialog(MyInfoActivity.this);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);
			mProgressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							stop();
						}
					});
			mProgressDialog.show();

		}

		@Override
		protected CodeResult doInBackground(Void... params) {
			GetCodeParam param = new GetCodeParam();
			param.setTbUserID(BengbengApplication.mUserId);
			// The request carries the new phone field untrimmed.
			param.setTbMobile(ET_phone_new.getText().toString());
			CodeResult result = accessor.execute(
					"https://cellapi.rewards-app.example/regcell.php?act=getcellcode&type=1",
					param, CodeResult.class);
			return result;
		}

		protected void onPostExecute(CodeResult result) {
			mProgressDialog.dismiss();
			if (result != null) {
				if (result.getError() == 1) {

					timet = 300;
					Runnable runnable = new Runnable() {

						@Override
						public void run() {

							timet--;
							if (timet > 0 && !isFinishing()) {
								// handler自带方法实现定时器
								btnGetCode_new.setText(timet + "秒后再次获取");
								btnGetCode_new.setTextColor(Color
										.parseColor("#888888"));
								handler.postDelayed(this, 1000);
							} else {
								btnGetCode_new.setText("重新获取");
								btnGetCode_new.setEnabled(true);
							}
						}
					};
					handler = new Handler();
					handler.postDelayed(runnable, 1000);
					btnGetCode_new.setEnabled(false);
				} else {
					Toast.makeText(MyInfoActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(MyInfoActivity.this, "当前网络不给力，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Same flow as GetCodeTask, but for ET_original_phone and but_getoriginalcode, using
	 * GetOldCodeParam and type=2.
	 */
	private class GetOldCodeTask extends AsyncTask<Void, Void, CodeResult> {
		private Handler handler;
		private ProgressDialog mProgressDialog;
		private JSONAccessor accessor = new JSONAccessor(MyInfoActivity.this, JSONAccessor.METHOD_POST);
		private int timet;

		public void stop() {
			accessor.stop();
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new MyDialog(MyInfoActivity.this);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);
			mProgressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							stop();
						}
					});
			mProgressDialog.show();

		}

		@Override
		protected CodeResult doInBackground(Void... params) {
			GetOldCodeParam param = new GetOldCodeParam();
			param.setTbUserID(BengbengApplication.mUserId);
			// The request carries the original phone field untrimmed.
			param.setTbMobile(ET_original_phone.getText().toString());
			CodeResult result = accessor.execute(
					"https://cellapi.rewards-app.example/regcell.php?act=getcellcode&type=2",
					param, CodeResult.class);
			return result;
		}

		protected void onPostExecute(CodeResult result) {
			mProgressDialog.dismiss();
			if (result != null) {
				if (result.getError() == 1) {
					timet = 300;
					Runnable runnable = new Runnable() {

						@Override
						public void run() {

							timet--;
							if (timet > 0 && !isFinishing()) {
								// handler自带方法实现定时器
								but_getoriginalcode.setText(timet + "秒后再次获取");
								but_getoriginalcode.setTextColor(Color
										.parseColor("#888888"));
								handler.postDelayed(this, 1000);
							} else {
								but_getoriginalcode.setText("重新获取");
								but_getoriginalcode.setEnabled(true);
							}
						}
					};
					handler = new Handler();
					handler.postDelayed(runnable, 1000);
					but_getoriginalcode.setEnabled(false);
				} else {
					Toast.makeText(MyInfoActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(MyInfoActivity.this, "当前网络不给力，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Submits a phone change with old phone and code plus new phone and code, all trimmed, to the
	 * chgcell action while a cancellable dialog is shown.
	 */
	private class UpdPhoneTask extends AsyncTask<Void, Void, RegisterResult> {
		private ProgressDialog mProgressDialog;
		private JSONAccessor accessor = new JSONAccessor(MyInfoActivity.this, JSONAccessor.METHOD_POST);

		public void stop() {
			accessor.stop();
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new MyDialog(MyInfoActivity.this);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);
			mProgressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							stop();
						}
					});
			mProgressDialog.show();

		}

		@Override
		protected RegisterResult doInBackground(Void... params) {
			UpPhoneBind param = new UpPhoneBind();
			param.setTbUserOldCell(ET_original_phone.getText().toString()
					.trim());
			param.setTbOldCode(ET_original_yanzhengma.getText().toString()
					.trim());
			param.setTbUserCell(ET_phone_new.getText().toString().trim());
			param.setTbCode(ET_yanzhengma_new.getText().toString().trim());

			RegisterResult result = accessor.execute(
					"https://cellapi.rewards-app.example/regcell.php?act=chgcell",
					param, RegisterResult.class);
			return result;
		}

		protected void onPostExecute(RegisterResult result) {
			mProgressDialog.dismiss();
			if (result != null) {
				if (result.getError() == 1) {

					// As with binding, success replaces the global user id and session id with the
					// values the server returns.
					BengbengApplication.mUserId = result.getUserID();
					BengbengApplication.mSessionId = result.getSessionid();
					// After a 2000 ms delay, message 18 makes mHandler show panel linearlayout6 on
					// the UI thread.
					new Thread() {
						public void run() {
							try {

								sleep(2000);
								Message message = new Message();
								message.what = 18;
								mHandler.sendMessage(message);

							} catch (InterruptedException e) {
								e.printStackTrace();
							}

						}
					}.start();

				} else {
					Toast.makeText(MyInfoActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(MyInfoActivity.this, "当前网络不给力，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

}
