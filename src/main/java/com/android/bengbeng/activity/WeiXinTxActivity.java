/*
 * Shows a balance passed in by the starting intent, lets the user pick a cash amount from four
 * preset tiles (10, 20, 50, 100) or type one, and posts that amount to the server. The amount
 * lives in Num, which the tile handlers and the text watcher write and CashWeiXinTask reads when
 * it runs. The displayed balance text is parsed as an integer to show how much is still missing
 * and to choose a success or shortfall popup after the request returns. Each time the screen
 * resumes, CashWeixinInfoTask fetches the account binding state and shows either the bound layout
 * with a nickname or the unbound layout with a bind button.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.BaseResult;
import com.android.bengbeng.net.data.BengBengAppParam;
import com.android.bengbeng.net.data.DuiHuanWeiXinParam;
import com.android.bengbeng.net.data.DuiHuanWxInfoResult;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.http.JSONAccessor;
import android.util.Log;

public class WeiXinTxActivity extends BaseActivity {
	private LinearLayout weixin_back;
	/**
	 * The four preset amount tiles; exactly one is highlighted after a tap, and none while a typed
	 * amount is present.
	 */
	private TextView xianjin1,xianjin2,xianjin3,xianjin4;
	private EditText weixin_shuru;
	/**
	 * Num is the amount that will be submitted; it becomes 0 when the input field is empty or does
	 * not parse as an int.
	 */
	private int savedAmount,savedCount,Num=0;
	
	private String cashLabel;
	private TextView weixin_daozhang,weixin_yue,weixin_zhanghao,txtNeed,get_gift;
	private Button tixian,weixin_bind;
	/**
	 * Cleared when a submission starts and set back when it completes, so taps on the submit
	 * button while a request is in flight are ignored.
	 */
	private boolean isClick=true;
	/**
	 * Balance text from the intent extra "tx"; every handler parses it with Integer.parseInt, so
	 * text that is not a plain integer makes those handlers throw.
	 */
	private String balanceText;
	/**
	 * Two alternative layouts; the info task shows one and hides the other depending on the
	 * binding state.
	 */
	private LinearLayout isbind_weixin,nobind_weixin;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weixintx_layout);
		// Resizes the layout when the keyboard opens and keeps the keyboard hidden on entry.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		findView();
		//显示余额
		balanceText = getIntent().getExtras().getString("tx");
		// Set once here; the submit result handler later reads this same view back and parses it
		// as the balance.
		weixin_yue.setText(balanceText);
		// Listeners are attached only after findView and after balanceText is set, because the
		// handlers read both.
		addListener();
	}
	
	private void findView(){
		weixin_back=(LinearLayout)findViewById(R.id.weixin_back);
		xianjin1=(TextView)findViewById(R.id.xianjin1);
		xianjin2=(TextView)findViewById(R.id.xianjin2);
		xianjin3=(TextView)findViewById(R.id.xianjin3);
		xianjin4=(TextView)findViewById(R.id.xianjin4);
		weixin_daozhang=(TextView)findViewById(R.id.weixin_daozhang);
		weixin_shuru=(EditText)findViewById(R.id.weixin_shuru);
		weixin_yue=(TextView)findViewById(R.id.weixin_yue);
		weixin_zhanghao=(TextView)findViewById(R.id.weixin_zhanghao);
		tixian=(Button)findViewById(R.id.tixian);
		weixin_bind=(Button)findViewById(R.id.weixin_bind);
		txtNeed = (TextView) findViewById(R.id.need_money);
		get_gift=(TextView)findViewById(R.id.get_gift);
		
		isbind_weixin=(LinearLayout)findViewById(R.id.isbind_weixin);
		nobind_weixin=(LinearLayout)findViewById(R.id.nobind_weixin);
	}
	
	private void addListener() {
		
		weixin_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is always false here, so leaving through this button always reports
				// RESULT_FAILED to the caller.
				boolean isCoinChanged=false;
				if(isCoinChanged)
					setResult(RESULT_SUCCESS);
				else
					setResult(RESULT_FAILED);
				finish();
			}
		});
				
		// Each tile handler highlights its own tile, greys the other three, clears the typed
		// amount, then sets Num and the shortfall label.
		xianjin1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xianjin1.setBackgroundResource(R.drawable.mine_zfb_17);
				xianjin2.setBackgroundResource(R.drawable.mine_liuliang_17);
				xianjin3.setBackgroundResource(R.drawable.mine_liuliang_17);
				xianjin4.setBackgroundResource(R.drawable.mine_liuliang_17);
				
				xianjin1.setTextColor(Color.parseColor("#ff6600"));
				xianjin2.setTextColor(Color.parseColor("#888888"));
				xianjin3.setTextColor(Color.parseColor("#888888"));
				xianjin4.setTextColor(Color.parseColor("#888888"));
				
				// Clearing the field fires afterTextChanged at once, which zeroes Num and hides
				// the label, so Num must be assigned after this call or it would be lost.
				weixin_shuru.setText("");
				Num=10;
				weixin_daozhang.setText(Num+"元");
				
				// Example: with balance "7" the label reads 还需要3元; with a balance of 10 or more
				// the label is hidden.
				if ((Integer.parseInt(balanceText)) < 10) {
					txtNeed.setVisibility(View.VISIBLE);
					txtNeed.setText("还需要"+(10 - Integer.parseInt(balanceText))+"元");
				}else {
					txtNeed.setVisibility(View.GONE); 
				}
			}
		});
		
		// Same steps as the first tile, with 20 as the amount.
		xianjin2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xianjin1.setBackgroundResource(R.drawable.mine_liuliang_17);
				xianjin2.setBackgroundResource(R.drawable.mine_zfb_17);
				xianjin3.setBackgroundResource(R.drawable.mine_liuliang_17);
				xianjin4.setBackgroundResource(R.drawable.mine_liuliang_17);
				
				xianjin1.setTextColor(Color.parseColor("#888888"));
				xianjin2.setTextColor(Color.parseColor("#ff6600"));
				xianjin3.setTextColor(Color.parseColor("#888888"));
				xianjin4.setTextColor(Color.parseColor("#888888"));
				
				weixin_shuru.setText("");
				Num=20;
				weixin_daozhang.setText(Num+"元");
				
				if ((Integer.parseInt(balanceText)) < 20) {
					txtNeed.setVisibility(View.VISIBLE);
					txtNeed.setText("还需要"+(20 - Integer.parseInt(balanceText))+"元");
				}else {
					txtNeed.setVisibility(View.GONE); 
				}
			}
		});

		// Same steps as the first tile, with 50 as the amount.
		xianjin3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xianjin1.setBackgroundResource(R.drawable.mine_liuliang_17);
				xianjin2.setBackgroundResource(R.drawable.mine_liuliang_17);
				xianjin3.setBackgroundResource(R.drawable.mine_zfb_17);
				xianjin4.setBackgroundResource(R.drawable.mine_liuliang_17);
				
				xianjin1.setTextColor(Color.parseColor("#888888"));
				xianjin2.setTextColor(Color.parseColor("#888888"));
				xianjin3.setTextColor(Color.parseColor("#ff6600"));
				xianjin4.setTextColor(Color.parseColor("#888888"));
				
				weixin_shuru.setText("");
				Num=50;
				weixin_daozhang.setText(Num+"元");
				
				if ((Integer.parseInt(balanceText)) < 50) {
					txtNeed.setVisibility(View.VISIBLE);
					txtNeed.setText("还需要"+(50 - Integer.parseInt(balanceText))+"元");
				}else {
					txtNeed.setVisibility(View.GONE); 
				}
			}
		});

		// Same steps as the first tile, with 100 as the amount.
		xianjin4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xianjin1.setBackgroundResource(R.drawable.mine_liuliang_17);
				xianjin2.setBackgroundResource(R.drawable.mine_liuliang_17);
				xianjin3.setBackgroundResource(R.drawable.mine_liuliang_17);
				xianjin4.setBackgroundResource(R.drawable.mine_zfb_17);
				
				xianjin1.setTextColor(Color.parseColor("#888888"));
				xianjin2.setTextColor(Color.parseColor("#888888"));
				xianjin3.setTextColor(Color.parseColor("#888888"));
				xianjin4.setTextColor(Color.parseColor("#ff6600"));
				
				weixin_shuru.setText("");
				Num=100;
				weixin_daozhang.setText(Num+"元");
				
				if ((Integer.parseInt(balanceText)) < 100) {
					txtNeed.setVisibility(View.VISIBLE);
					txtNeed.setText("还需要"+(100 - Integer.parseInt(balanceText))+"元");
				}else {
					txtNeed.setVisibility(View.GONE); 
				}
			}
		});
		
		// A typed amount overrides whichever tile was selected.
		weixin_shuru.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty input deselects all four tiles, since the typed value now decides
				// Num.
				if(!weixin_shuru.getText().toString().equals("")){
					xianjin1.setBackgroundResource(R.drawable.mine_liuliang_17);
					xianjin2.setBackgroundResource(R.drawable.mine_liuliang_17);
					xianjin3.setBackgroundResource(R.drawable.mine_liuliang_17);
					xianjin4.setBackgroundResource(R.drawable.mine_liuliang_17);
					
					xianjin1.setTextColor(Color.parseColor("#888888"));
					xianjin2.setTextColor(Color.parseColor("#888888"));
					xianjin3.setTextColor(Color.parseColor("#888888"));
					xianjin4.setTextColor(Color.parseColor("#888888"));
					
					// Non-numeric or out-of-range input, such as "99999999999", leaves Num at 0
					// and shows 0元.
					try {
						Num=Integer.parseInt(weixin_shuru.getText().toString());
					} catch (NumberFormatException e) {
						Num=0;
					}
					weixin_daozhang.setText(Num+"元");
					// Example: balance 30 and input 45 show 还需要15元; an input of 30 or less hides
					// the label.
					if ((Integer.parseInt(balanceText)) < Num) {
						txtNeed.setVisibility(View.VISIBLE);
						txtNeed.setText("还需要"+(Num - (Integer.parseInt(balanceText)))+"元");
					}else {
						txtNeed.setVisibility(View.GONE); 
					}
				}else{
					// An empty field blanks the amount text and resets Num, so submitting now
					// sends 0.
					Num=0;
					weixin_daozhang.setText("");
					txtNeed.setVisibility(View.GONE);
				}
			}
		});
		
		tixian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only one request at a time; the flag is restored in
				// CashWeiXinTask.onPostExecute.
				if(isClick){
					isClick=false;
					// Num is read on the background thread when the task runs, so it carries
					// whatever value was set at that moment.
					new CashWeiXinTask().execute();
				}
			}
		});
		
		weixin_bind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the binding screen; when the user comes back, onResume refetches the
				// binding state.
				Intent intent = new Intent();
				intent.setClass(WeiXinTxActivity.this, WeiXinBindActivity.class);
				startActivity(intent);
			}
		});
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate and each return from the
		// binding screen.
		new CashWeixinInfoTask().execute();
	}


	/**
	 * Result codes passed to setResult when the back button closes the screen.
	 */
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_FAILED = 1;	
	/** 微信提现*/
	private class CashWeiXinTask extends AsyncTask<Void, Void, BaseResult> {
		@Override
		protected BaseResult doInBackground(Void... params) {
			// Sends Num as the apply amount; a null result is handled in onPostExecute as a
			// network failure.
			JSONAccessor accessor=new JSONAccessor(WeiXinTxActivity.this, JSONAccessor.METHOD_POST);
			WeiXinTxActivity.this.isClick=false;
			DuiHuanWeiXinParam param=new DuiHuanWeiXinParam();
			param.setApplyMoney(Num);
			return accessor.execute("https://cellapi.rewards.example/user.php?act=docash_new&cashType=3", param, BaseResult.class);
		}
		
		@Override
		protected void onPostExecute(BaseResult result) {
			super.onPostExecute(result);
			// Re-enabled before the result is checked, so every outcome, including failure, allows
			// another attempt.
			WeiXinTxActivity.this.isClick =true;
			if(result!=null) {
				WeiXinTxActivity.this.isClick =true;
				// An error value of 1 is the case this screen handles with a popup; nothing is
				// shown if the activity is already finishing.
				if(result.getError()==1 && !isFinishing()){
					// Compares Num with the balance shown on screen, not with any balance returned
					// by the server.
					if(Integer.parseInt((String) weixin_yue.getText()) >= Num){
						Log.e("Number", Integer.parseInt((String) weixin_yue.getText())+"");
						
						final View layout = getLayoutInflater().inflate(R.layout.tixian_success_dialog, null);
				        /**
				         * 第二个参数是指当前窗体的width，第三个参数是height，
				         * 父布局是LinearLayout的话就这样写：
				         */
						final PopupWindow popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
						Button btn_jixutx=(Button)layout.findViewById(R.id.btn_jixutx);
						Button btn_backsy=(Button)layout.findViewById(R.id.btn_backsy);
						ImageView iv_exit_txsuccess=(ImageView)layout.findViewById(R.id.iv_exit_txsuccess);
				        //要为popWindow设置一个背景才有效
				        popupWindow.setOutsideTouchable(true);
						popupWindow.setBackgroundDrawable(new BitmapDrawable());
						
						// Dims the activity window to 70% alpha; the dismiss listener sets it back
						// to 1.0.
						WindowManager.LayoutParams params = getWindow().getAttributes();
						params.alpha = 0.7f;
						getWindow().setAttributes(params);
						//设置popupWindow显示的位置
						popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

						// Any touch on the activity's root view closes the popup; returning false
						// lets the touch carry on as usual.
						getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {

							public boolean onTouch(View v, MotionEvent event) {

								if (popupWindow != null && popupWindow.isShowing()) {
									popupWindow.dismiss();
								}
								return false;
							}
						});
						//popupWindow消失屏幕变为不透明
						popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
							
							@Override
							public void onDismiss() {
								WindowManager.LayoutParams params = getWindow().getAttributes();
								params.alpha = 1.0f;
								getWindow().setAttributes(params);
							}
						});
						
						iv_exit_txsuccess.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								popupWindow.dismiss();
								
							}
						});
						
						// Closes only the popup, so the user stays on this screen for another
						// attempt.
						btn_jixutx.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								popupWindow.dismiss();
								
							}
						});
						// Closes the whole screen, not just the popup.
						btn_backsy.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								finish();
							}
						});
					}
					
					else if(Integer.parseInt((String) weixin_yue.getText()) < Num ){
						// Re-reads the same intent extra that onCreate stored, so balanceText
						// keeps its starting value.
						balanceText = getIntent().getStringExtra("tx");
						
						final View layout = getLayoutInflater().inflate(R.layout.tixian_fail_dialog, null);
				        /**
				         * 第二个参数是指当前窗体的width，第三个参数是height，
				         * 父布局是LinearLayout的话就这样写：
				         */
						final PopupWindow popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
						Button btn_txknow=(Button)layout.findViewById(R.id.btn_txknow);
						TextView tv_txmoney=(TextView)layout.findViewById(R.id.tv_txmoney);
						ImageView iv_exit_txfail=(ImageView)layout.findViewById(R.id.iv_exit_txfail);
						// Example: Num 50 with a displayed balance of 30 shows 20元 as the amount
						// still missing.
						tv_txmoney.setText(Num-(Integer.parseInt((String) weixin_yue.getText()))+"元");
				        //要为popWindow设置一个背景才有效
				        popupWindow.setOutsideTouchable(true);
						popupWindow.setBackgroundDrawable(new BitmapDrawable());
						
						
						WindowManager.LayoutParams params = getWindow().getAttributes();
						params.alpha = 0.7f;
						getWindow().setAttributes(params);
						//设置popupWindow显示的位置
						popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

						getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {

							public boolean onTouch(View v, MotionEvent event) {

								if (popupWindow != null && popupWindow.isShowing()) {
									popupWindow.dismiss();
								}
								return false;
							}
						});
						//popupWindow消失屏幕变为不透明
						popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
							
							@Override
							public void onDismiss() {
								WindowManager.LayoutParams params = getWindow().getAttributes();
								params.alpha = 1.0f;
								getWindow().setAttributes(params);
							}
						});
						
						iv_exit_txfail.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								popupWindow.dismiss();
								
							}
						});
						// Dismissing also runs the dismiss listener, which restores the window
						// alpha.
						btn_txknow.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								popupWindow.dismiss();
							}
						});
					}

				}
				// The server message is shown for every non-null result, whether or not a popup
				// was opened.
				CommonUtils.showMessage(WeiXinTxActivity.this, result.getMsg(), 100);
			}else{
				// A null result is treated as a connection problem.
				Toast.makeText(WeiXinTxActivity.this, R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	/**微信信息*/
	private class CashWeixinInfoTask extends AsyncTask<Void, Void, DuiHuanWxInfoResult> {
		@Override
		protected DuiHuanWxInfoResult doInBackground(Void... arg0) {
			JSONAccessor accessor=new JSONAccessor(WeiXinTxActivity.this, JSONAccessor.METHOD_POST);
			BengBengAppParam param=new BengBengAppParam();
			// Only the session id is sent; the server works out the binding state from it.
			param.setSessionid(BengbengApplication.mSessionId);
			return accessor.execute("https://cellapi.rewards.example/exchg.php?act=wxinfo", param, DuiHuanWxInfoResult.class);
		}
		
		@Override
		protected void onPostExecute(DuiHuanWxInfoResult result) {
			super.onPostExecute(result);
			if(result!=null) {
				// Results whose error value is not 1 leave both layouts as they were.
				if(result.getError()==1){
					// An isWx value of "1" means bound: the nickname is shown and the bind prompt
					// is hidden; any other value shows the bind prompt.
					if(result.getIsWx().equals("1")){
						weixin_zhanghao.setText(result.getWxNick());
						isbind_weixin.setVisibility(View.VISIBLE);
						nobind_weixin.setVisibility(View.GONE);
					}else{
						isbind_weixin.setVisibility(View.GONE);
						nobind_weixin.setVisibility(View.VISIBLE);
					}
				}
			}else{
				Toast.makeText(WeiXinTxActivity.this, R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
		
	}
}
