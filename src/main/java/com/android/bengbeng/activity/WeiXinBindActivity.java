/*
 * Binds a WeChat account in two steps. The get-code button asks the server for a verification
 * code; on error code 1 the button disables itself for a 300-second countdown driven by
 * countdownHandler. The save button sends the typed code, and on success it swaps the code form
 * for a layout showing the returned QR code image. Tapping the QR code opens WeiXinSaveImgActivity
 * with that image URL. onDestroy clears countdownHandler, so a running countdown stops touching
 * views once the activity is gone.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.BengBengAppParam;
import com.android.bengbeng.net.data.CodeResult;
import com.android.bengbeng.net.data.DuiHuanWxQrcodeResult;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.android.bengbeng.http.JSONAccessor;

public class WeiXinBindActivity extends BaseActivity {
	
	private ImageView iv_qrcode;
	private LinearLayout weixin_back;
	private Button wx_getcode;
	private Button btn_wxsav;
	private LinearLayout ll_wxyanzheng;
	private LinearLayout ll_wxbind;
	
	private EditText wx_yanzhengma;
	
	//返回结果码
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_FAILED = 1;
	/**
	 * Holds the QR code image URL from the last successful request; it stays empty until then, so
	 * a tap before that passes an empty URL on.
	 */
	String url = "";
	/**
	 * Created on the main thread, so countdown steps run on the UI thread and can update the
	 * button directly.
	 */
	private Handler countdownHandler = new Handler();
	@Override
	protected void onDestroy() {
		// Passing null removes every pending callback and message, which ends the countdown loop.
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weixinbind);
		iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
		weixin_back = (LinearLayout) findViewById(R.id.weixin_back);
		wx_getcode = (Button) findViewById(R.id.wx_getcode);
		wx_yanzhengma = (EditText) findViewById(R.id.wx_yanzhengma);
		btn_wxsav = (Button) findViewById(R.id.btn_wxsav);
		ll_wxyanzheng = (LinearLayout) findViewById(R.id.ll_wxyanzheng);
		ll_wxbind = (LinearLayout) findViewById(R.id.ll_wxbind);

		
		wx_getcode.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new CashWeixinGetCodeTask().execute();
			}
		});
		
		btn_wxsav.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The request is sent only when the code field is not empty.
				if(isCheckPhCash()){
					new CashWeixinQrcodeTask().execute();
				}
			}
		});
		
		weixin_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isSucess=false;
				if(isSucess){
					setResult(RESULT_SUCCESS);
				}else{
					setResult(RESULT_FAILED);
				}
				finish();
			}
		});
		
		iv_qrcode.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("qrcodeImg", url);
				intent.setClass(WeiXinBindActivity.this, WeiXinSaveImgActivity.class);
				startActivity(intent);
			}
		});
	}
	
	private class CashWeixinGetCodeTask extends AsyncTask<Void, Void, CodeResult>{		
		private int timet;
		private Handler handler;
		private JSONAccessor accessor = new JSONAccessor(WeiXinBindActivity.this, JSONAccessor.METHOD_POST);		
		@Override
		protected CodeResult doInBackground(Void... params) {
			BengBengAppParam param = new BengBengAppParam();
			param.setSessionid(BengbengApplication.mSessionId);
			// The session id is the only parameter sent with this code request.
			CodeResult result = accessor.execute("https://api.app.example/ajax.php?act=getcellcode&t=11", param, CodeResult.class);	
			return result;
		}
		@Override
		protected void onPostExecute(CodeResult result) {
			if(result != null){
				if(result.getError() == 1){
					// Countdown trace: the first step runs after 1 s and shows 299. Each later
					// step subtracts 1 and reposts. The step that reaches 0 shows 重新获取 and
					// re-enables the button, about 300 s after success.
					timet=300;//倒计时的总时间
					handler = countdownHandler;
					Runnable runnable=new Runnable() {
						@Override
						public void run() {
							timet--;
							if(timet>0){
								wx_getcode.setText(timet+"秒后再次获取");
								wx_getcode.setTextColor(Color.parseColor("#888888"));
								handler.postDelayed(this, 1000);
							}else{
								wx_getcode.setText("重新获取");
								wx_getcode.setEnabled(true);
							}
						}
					};
					handler.postDelayed(runnable, 1000);
					// Disabled right after scheduling so the code cannot be requested again until
					// the countdown finishes.
					wx_getcode.setEnabled(false);
				}else{
					Toast.makeText(WeiXinBindActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(WeiXinBindActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private class CashWeixinQrcodeTask extends AsyncTask<Void, Void, DuiHuanWxQrcodeResult> {
		
		@Override
		protected DuiHuanWxQrcodeResult doInBackground(Void... params) {
			
			JSONAccessor accessor = new JSONAccessor(WeiXinBindActivity.this, JSONAccessor.METHOD_POST);
			BengBengAppParam param = new BengBengAppParam();
			param.setSessionid(BengbengApplication.mSessionId);
			// The typed code is sent with the session id as the cell code.
			param.setCellCode(wx_yanzhengma.getText().toString());
		    DuiHuanWxQrcodeResult result = accessor.execute("https://api.app.example/exchg.php?act=wxqrcode", param, 
		    		DuiHuanWxQrcodeResult.class);
			return result;
		}
		
		@Override
		protected void onPostExecute(DuiHuanWxQrcodeResult result) {
			super.onPostExecute(result);
			
			if(result!=null){
				// On success the code form is hidden and the QR layout shown; the URL is kept in
				// url for the tap handler, and Glide loads it into the view scaled to 300 dp
				// square, center-cropped.
				if(result.getError() == 1){
					ll_wxyanzheng.setVisibility(View.GONE);
					ll_wxbind.setVisibility(View.VISIBLE);
					url = result.getQrcodeImg();
					Glide.with(getApplicationContext())
					.load(url)
				    .override(UIUtils.dip2Px(300), UIUtils.dip2Px(300))
				    .centerCrop()
				    .into(iv_qrcode);

				} else {
					// On a server error the code form stays visible so the user can retry with
					// another code.
					ll_wxyanzheng.setVisibility(View.VISIBLE);
					ll_wxbind.setVisibility(View.GONE);
					Toast.makeText(WeiXinBindActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(WeiXinBindActivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	
	/**
	 * Returns false and shows a prompt when the code field is empty; otherwise true.
	 */
	private boolean isCheckPhCash() {
		
		if(wx_yanzhengma.getText().toString().equals("")|| wx_yanzhengma.getText().toString()==null){
			CommonUtils.showMessage(WeiXinBindActivity.this, "请输入验证码", 100);
			return false;
		}else{
			return true;
		}
		
	
	}
}
