/*
 * Shows the user's super-VIP status and offers ways to activate, buy or claim benefits. On
 * creation IsVipTask asks the server for the session's VIP details. The result switches between a
 * non-member view and a member view that has the details and a help layout. OpenVip checks that
 * the card number and password are filled in before OpenVipTask posts them; on success a new copy
 * of this screen starts, which fetches the status again. The buy buttons pass a level index from 0
 * to 2 to the purchase screen.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.BaseResult;
import com.android.bengbeng.net.data.GetIsVipParam;
import com.android.bengbeng.net.data.GetIsVipResult;
import com.android.bengbeng.net.data.GetOpenVipParam;
import com.android.bengbeng.net.data.GetOpenVipResult;
import com.android.bengbeng.net.data.MineParam;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.http.JSONAccessor;

/**
 * 开通会员主页面
 */
public class OpenVipActivity extends Activity {
	private EditText eTxtNum, eTxtPwd;
	private ScrollView scrollView1, scrollView2;
	private ImageView isVips;
	private TextView vName, vDay, vDate, vResday, txtTab1, txtTab2, txtTab3,
			txtTab4, txtTab5, txtTab6, txtTab7, txtTab8;
	private LinearLayout lay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_vip);
		// The task starts before findView, but onPostExecute runs on the main thread only after
		// onCreate returns, so the views are looked up by then.
		new IsVipTask().execute();
		findView();

	}

	private void findView() {
		scrollView1 = (ScrollView) findViewById(R.id.open_vips1);
		scrollView2 = (ScrollView) findViewById(R.id.open_vips2);
		eTxtNum = (EditText) findViewById(R.id.vip_num);
		eTxtPwd = (EditText) findViewById(R.id.vip_pwd);
		lay = (LinearLayout) findViewById(R.id.lay_viphelp);
		vName = (TextView) findViewById(R.id.vipname);
		vDay = (TextView) findViewById(R.id.vip_day);
		vDate = (TextView) findViewById(R.id.vip_date);
		vResday = (TextView) findViewById(R.id.vip_resday);
		txtTab1 = (TextView) findViewById(R.id.tab1);
		txtTab2 = (TextView) findViewById(R.id.tab2);
		txtTab3 = (TextView) findViewById(R.id.tab3);
		txtTab4 = (TextView) findViewById(R.id.tab4);
		txtTab8 = (TextView) findViewById(R.id.tab8);
		isVips = (ImageView) findViewById(R.id.isvip3);
	}

	public void OpenVip(View view) {
		// Only an empty field is rejected here; any other content is sent to the server as typed.
		if (eTxtNum.getText().toString().equals("")) {
			CommonUtils.showMessage(OpenVipActivity.this, "请输入卡号", Toast.LENGTH_SHORT);
		} else if (eTxtPwd.getText().toString().equals("")) {
			CommonUtils.showMessage(OpenVipActivity.this, "请输入卡密", Toast.LENGTH_SHORT);
		} else {
			new OpenVipTask().execute();
		}

	}

	public void back(View view) {
		finish();
	}

	/**
	 * 领取超级会员投币
	 * @param view
	 */
	public void getsuperV(View view) {
		new SuperVSupplyTask().execute();
	}

	/**
	 * 超级会员购买
	 * @param view
	 */
	public void buyVip(View view) {
		// The button ids map to indexes 0, 1 and 2, matching the spinner order on the purchase
		// screen. Any other id does nothing.
		switch (view.getId()) {
		case R.id.buyvip1:
			Intent intent = new Intent();
			intent.putExtra("type", 0);
			intent.setClass(OpenVipActivity.this, OpenBuyVipActivity.class);
			startActivity(intent);
			break;
		case R.id.buyvip2:
			Intent intent1 = new Intent();
			intent1.putExtra("type", 1);
			intent1.setClass(OpenVipActivity.this, OpenBuyVipActivity.class);
			startActivity(intent1);
			break;
		case R.id.buyvip3:
			Intent intent2 = new Intent();
			intent2.putExtra("type", 2);
			intent2.setClass(OpenVipActivity.this, OpenBuyVipActivity.class);
			startActivity(intent2);
			break;
		}

	}

	/**
	 * 判断是否是超级会员
	 * 
	 */
	private class IsVipTask extends AsyncTask<Void, Void, GetIsVipResult> {
		@Override
		protected GetIsVipResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(OpenVipActivity.this,
					JSONAccessor.METHOD_POST);
			GetIsVipParam param = new GetIsVipParam();
			// Only the session id is sent; the server tells from it whose status to return.
			param.setSessionid(BengbengApplication.mSessionId);
			GetIsVipResult result = accessor.execute("https://api.app.example/user.php?act=vip",
					param, GetIsVipResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(GetIsVipResult result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.getError() == 1) {
					// A name of "0" marks a non-member, who sees the first view and no help
					// layout.
					if (result.getName().equals("0")) {
						scrollView1.setVisibility(View.VISIBLE);
						scrollView2.setVisibility(View.GONE);
						lay.setVisibility(View.GONE);
					} else {					
						scrollView1.setVisibility(View.GONE);
						scrollView2.setVisibility(View.VISIBLE);
						lay.setVisibility(View.VISIBLE);
						vName.setText(result.getName().toString());
						if (vName.getText().equals("SVIP1")) {
							isVips.setImageResource(R.drawable.svip1);
						} else if (vName.getText().equals("SVIP2")) {
							isVips.setImageResource(R.drawable.svip2);

						} else {
							isVips.setImageResource(R.drawable.svip3);
						}
						vDay.setText(result.getDay().toString() + "天");
						vDate.setText(result.getDate().toString());
						vResday.setText(result.getResday().toString() + "天");
						txtTab1.setText(result.getPayG().toString() + "豆豆");
						txtTab2.setText(result.getCpapre().toString());
						txtTab3.setText(result.getFanlipre().toString());
						txtTab4.setText(result.getDoudou().toString()
								+ "万豆豆/2000经验");
						txtTab8.setText(result.getGiftG().toString() + "+"
								+ result.getGiftGrow());
					}

				} else if (result.getError() == 2) {
					Toast.makeText(OpenVipActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(OpenVipActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			} else {
				Toast.makeText(OpenVipActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 获取超级会员豆
	 * 
	 */
	private class SuperVSupplyTask extends AsyncTask<Void, Void, BaseResult> {
		@Override
		protected BaseResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(OpenVipActivity.this,
					JSONAccessor.METHOD_POST);
			MineParam param = new MineParam();
			// This request sends only the user id, with no session id.
			param.setUserID(BengbengApplication.mUserId);
			BaseResult result = accessor.execute("https://api.app.example/user.php?act=getsvip", param,
					BaseResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(BaseResult result) {
			if (result != null) {
				// Codes 1 and 0 both just show the server's message. Code 2 also opens login, and
				// any other code is ignored.
				if (result.getError() == 1) {
					CommonUtils.showMessage(OpenVipActivity.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				} else if (result.getError() == 0) {
					CommonUtils.showMessage(OpenVipActivity.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				} else if (result.getError() == 2) {
					CommonUtils.showMessage(OpenVipActivity.this,
							result.getMsg(), Toast.LENGTH_SHORT);
					Intent intent = new Intent();
					intent.setClass(OpenVipActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			} else {
				Toast.makeText(OpenVipActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * 开通超级会员
	 * 
	 */
	private class OpenVipTask extends AsyncTask<Void, Void, GetOpenVipResult> {
		@Override
		protected GetOpenVipResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(OpenVipActivity.this,
					JSONAccessor.METHOD_POST);
			GetOpenVipParam param = new GetOpenVipParam();
			// The card number and password are read from the fields at the moment the request is
			// built.
			param.setTbVipNO(eTxtNum.getText().toString());
			param.setTbVipPwd(eTxtPwd.getText().toString());
			GetOpenVipResult result = accessor.execute("https://api.app.example/user.php?act=usevip", param,
					GetOpenVipResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(GetOpenVipResult result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.getError() == 1) {
					Intent intent = new Intent();
					// The current screen is not finished, so the new copy sits on top of it and
					// reloads the VIP status.
					intent.setClass(OpenVipActivity.this, OpenVipActivity.class);
					startActivity(intent);
					Toast.makeText(OpenVipActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					// Any code other than 1 only shows the server's message, and the entered card
					// details stay in place.
					Toast.makeText(OpenVipActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(OpenVipActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}

	}

}
