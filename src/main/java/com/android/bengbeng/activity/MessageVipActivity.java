/*
 * Shows a VIP card message. After onCreate reads smsID and title from the intent, each onResume
 * fetches the message details with the session id. onPostExecute stores the card number, password
 * and content in fields, fills the card and order text views, and switches the card's look by its
 * state code. The copy button puts the stored content on the clipboard, and the use button opens
 * VipCardActivity with the stored number and password, so both act on the last successful load and
 * carry empty strings before one arrives.
 */
package com.android.bengbeng.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.param.MessageParam;
import com.android.bengbeng.data.result.MineNoticeResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.view.OnSingleClickListener;

public class MessageVipActivity extends BaseActivity {

	private LinearLayout ll_back;
	private TextView tv_title;
	private TextView tv_vip_id;
	private TextView tv_vip_pwd;
	private TextView tv_vip_des;
	private LinearLayout ll_ues_vip;
	private TextView tv_is_use;
	private TextView tv_orderName;
	private TextView tv_orderNumber;
	private TextView tv_orderPayWay;
	private RelativeLayout rl_vip;

	private String smsID = "";
	private String title = "";
	/**
	 * Filled from the details response and forwarded as extras to VipCardActivity.
	 */
	private String vipNo = "";
	private String vipPwd = "";
	/**
	 * Clipboard text, taken from the same content shown in tv_vip_id.
	 */
	private String copyKeys = "";
	private LinearLayout ll_copy_vip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_vip);
		findViews();
		initViews();
		smsID = getIntent().getStringExtra("smsID");
		title = getIntent().getStringExtra("title");

		tv_title.setText(""+title);
	}

	private void findViews() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_vip_id = (TextView) findViewById(R.id.tv_vip_id);
		tv_vip_pwd = (TextView) findViewById(R.id.tv_vip_pwd);
		tv_vip_des = (TextView) findViewById(R.id.tv_vip_des);
		ll_ues_vip = (LinearLayout) findViewById(R.id.ll_ues_vip);
		tv_is_use = (TextView) findViewById(R.id.tv_is_use);
		tv_orderName = (TextView) findViewById(R.id.tv_orderName);
		tv_orderNumber = (TextView) findViewById(R.id.tv_orderNumber);
		tv_orderPayWay = (TextView) findViewById(R.id.tv_orderPayWay);
		rl_vip = (RelativeLayout) findViewById(R.id.rl_vip);
		ll_copy_vip = (LinearLayout) findViewById(R.id.ll_copy_vip);
	}

	private void initViews() {
		ll_back.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				finish();
			}
		});

		ll_ues_vip.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MessageVipActivity.this, VipCardActivity.class);
				// The keys "vipNo" and "vipPwd" are the names the receiving screen must read these
				// values under.
				intent.putExtra("vipNo", vipNo);
				intent.putExtra("vipPwd", vipPwd);
				startActivity(intent);
			}
		});
		ll_copy_vip.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
				cmb.setText(""+copyKeys);
				CommonUtils.showMessage("复制完成", MessageVipActivity.this, 100);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from VipCardActivity reloads the card and its state.
		new GetMessageDeatilTask().execute();
	}

	private class GetMessageDeatilTask extends
			AsyncTask<Void, Void, MineNoticeResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected MineNoticeResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(MessageVipActivity.this, JSONAccessor.METHOD_POST);
			MessageParam param = new MessageParam();
			param.setSessionid(BengBengApplication.mSessionId);
			param.setSmsID(smsID);
			return accessor.execute("https://cellapi.sample-app.example/2020/user/userSms.php?act=details", param,
					MineNoticeResult.class);
		}

		@Override
		protected void onPostExecute(MineNoticeResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// A code of 1 is success; any other code shows the server message as a toast.
				if (result.getError() == 1) {
					// These are stored through "" + concatenation, so the fields always hold
					// strings; unlike the text views below, they are not guarded by null checks.
					vipNo = ""+result.getData().getVipNO();
					vipPwd = ""+result.getData().getVipPwd();
					copyKeys = ""+result.getData().getSmsContent();
					// Each view is set only when its field is non-null; otherwise it keeps its
					// earlier text.
					if (result.getData().getSmsContent() != null) {
						tv_vip_id.setText(""+result.getData().getSmsContent());
						tv_vip_id.setTextIsSelectable(true);
					}
					if (result.getData().getNote() != null) {
						tv_vip_des.setText(""+result.getData().getNote());
						tv_vip_des.setTextIsSelectable(true);
					}
					if (result.getData().getOrderName() != null) {
						tv_orderName.setText(""+result.getData().getOrderName());
					}
					if (result.getData().getOrderNumber() != null) {
						tv_orderNumber.setText(""+result.getData().getOrderNumber());
						tv_orderNumber.setTextIsSelectable(true);
					}
					if (result.getData().getOrderPayWay() != null) {
						tv_orderPayWay.setText(""+result.getData().getOrderPayWay());
					}
					// States 1 and 0 share the used background and hide both the copy and use
					// buttons, differing only in the label text. State 2 restores the buttons and
					// hides the label. Any other value leaves visibility and background as they
					// were, from the layout or an earlier load.
					if(result.getData().getCardState()==1){
						ll_copy_vip.setVisibility(View.GONE);
						ll_ues_vip.setVisibility(View.GONE);
						tv_is_use.setVisibility(View.VISIBLE);
						tv_is_use.setText("已使用");
						rl_vip.setBackgroundResource(R.mipmap.message_vip_use);
					}else if(result.getData().getCardState()==2){
						ll_copy_vip.setVisibility(View.VISIBLE);
						ll_ues_vip.setVisibility(View.VISIBLE);
						tv_is_use.setVisibility(View.GONE);
						rl_vip.setBackgroundResource(R.mipmap.message_vip_nouse);
					}else if(result.getData().getCardState()==0){
						ll_copy_vip.setVisibility(View.GONE);
						ll_ues_vip.setVisibility(View.GONE);
						tv_is_use.setVisibility(View.VISIBLE);
						tv_is_use.setText("已失效");
						rl_vip.setBackgroundResource(R.mipmap.message_vip_use);
					}
				} else {
					Toast.makeText(MessageVipActivity.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				// A null result means the request produced nothing usable; the fields and views
				// keep their prior values, and a fixed toast is shown.
				Toast.makeText(
						MessageVipActivity.this,
						"当前网络不给力，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
