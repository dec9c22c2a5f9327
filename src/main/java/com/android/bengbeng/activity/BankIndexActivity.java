/*
 * Shows the bank summary: totals, earnings, today's rate and the deposit and withdraw entry
 * points. SaveMoneyIndexTask posts the session ID and, on success, fills the text views and stores
 * userg, edu, lilv and lilvAboutMonth. The click handlers pass those stored values on to other
 * bank screens. The task runs in onCreate and again in every onResume, so values changed on
 * another screen are refreshed on return.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.BankIndexParam;
import com.android.bengbeng.net.data.BankIndexResult;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.http.JSONAccessor;

public class BankIndexActivity extends Activity {
	private TextView casg_txtsum;
	private TextView casg_agotxtsum;
	private TextView txt_lilv;
	private TextView txt_get_allmoney;
	private TextView txt_weekgetmoney;
	private TextView txt_monthgetmoney;
	private TextView mInto;
	private TextView mOut;
	private RelativeLayout yue_layout;
	private FrameLayout shouyi_yes;
	private LinearLayout shouyi_week;
	private LinearLayout shouyi_month;
	private LinearLayout lilvnow;
	private LinearLayout deatil_log;
	private LinearLayout deatil_log1;
	/**
	 * Starts as six zeros and is replaced only when the server returns a non-empty rate array. It
	 * is passed as an extra to the deposit and rate screens.
	 */
	private double []lilv = new double[6];
	private double lilvAboutMonth = 0;
	/**
	 * Balance from the last successful load; it stays 0 until then, so deposit is refused before
	 * any data arrives.
	 */
	private int userg; 
	private int edu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_index);
		findView();
		setOnClick();
		// onResume also runs after onCreate, so the first display sends this request twice.
		new SaveMoneyIndexTask().execute();
	}
	private void findView(){
		casg_txtsum = (TextView)findViewById(R.id.txt_ago_summoney);
		casg_agotxtsum = (TextView)findViewById(R.id.txt_ago_getmoney);
		txt_lilv = (TextView)findViewById(R.id.lilv);
		txt_get_allmoney = (TextView)findViewById(R.id.get_allmoney);
		txt_weekgetmoney = (TextView)findViewById(R.id.get_week_money);
		txt_monthgetmoney = (TextView)findViewById(R.id.get_month_money);
		mInto = (TextView)findViewById(R.id.into_money);
		mOut = (TextView)findViewById(R.id.out_money);
		yue_layout = (RelativeLayout)findViewById(R.id.relativeLayout2);
		shouyi_yes = (FrameLayout)findViewById(R.id.far_head);
		shouyi_week = (LinearLayout)findViewById(R.id.ray_shou2);
		shouyi_month = (LinearLayout)findViewById(R.id.ray_shou3);
		deatil_log = (LinearLayout)findViewById(R.id.lay_deailt);
		deatil_log1 = (LinearLayout)findViewById(R.id.sum_money);
		lilvnow = (LinearLayout)findViewById(R.id.lilv_now);
	}
	private void setOnClick(){
		mInto.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The deposit screen opens only when the balance is at least 10000; 9999 shows a
				// message, 10000 opens it. The balance is passed as a string extra and edu as an
				// int under "kecun".
				if(userg < 10000){
					CommonUtils.showMessage(BankIndexActivity.this, "你的余额不足10000，请赚够再来", Toast.LENGTH_SHORT);
				}else{
					Intent intent = new Intent();
					intent.putExtra("userG", ""+userg);
					intent.putExtra("lilv", lilv);
					intent.putExtra("kecun", edu);
					intent.setClass(BankIndexActivity.this, BankShiftToActivity.class);
					startActivity(intent);
				}
			}
		});
		mOut.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BankIndexActivity.this, BankGetOutActivity.class);
				startActivity(intent);
			}
		});
		shouyi_week.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Each earnings entry opens BankShouYiActivity with its own "type" string: "1"
				// from the yesterday card, "7" from the week row, "30" from the month row and "0"
				// from the detail log.
				intent.putExtra("type", "7");
				intent.setClass(BankIndexActivity.this, BankShouYiActivity.class);
				startActivity(intent);
			}
		});
		shouyi_yes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("type", "1");
				intent.setClass(BankIndexActivity.this, BankShouYiActivity.class);
				startActivity(intent);
			}
		});
		shouyi_month.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("type", "30");
				intent.setClass(BankIndexActivity.this, BankShouYiActivity.class);
				startActivity(intent);
			}
		});
		lilvnow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The rate screen gets the monthly rate under "lvrote" and the rate array under
				// "lilv".
				intent.putExtra("lvrote", lilvAboutMonth);
				intent.putExtra("lilv", lilv);
				intent.setClass(BankIndexActivity.this, BankLilvActivity.class);
				startActivity(intent);
			}
		});
		deatil_log.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("type", "0");
				intent.setClass(BankIndexActivity.this, BankShouYiActivity.class);
				startActivity(intent);
			}
		});
		deatil_log1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BankIndexActivity.this, BankInfoAvtivity.class);
				startActivity(intent);
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		new SaveMoneyIndexTask().execute();
	}
	private class SaveMoneyIndexTask extends AsyncTask<Void, Void, BankIndexResult>{
		@Override
		protected BankIndexResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(BankIndexActivity.this,JSONAccessor.METHOD_POST);
			String url = "https://cellapi.example/bank.php?act=index";
			BankIndexParam param = new BankIndexParam();
			param.setSessionid(BengbengApplication.mSessionId);
			return accessor.execute(url, param, BankIndexResult.class);
		}
		@Override
		protected void onPostExecute(BankIndexResult result) {
			if(result != null){
				// Only error code 1 counts as success here; any other code shows the server
				// message and leaves the earlier values in place.
				if(result.getError() == 1){
					casg_txtsum.setText(CommonUtils.displayWithComma(""+result.getAllG()));
					casg_agotxtsum.setText(CommonUtils.displayWithComma(""+result.getYesterdayG()));
					txt_lilv.setText(result.getTodayRate()+"%");
					txt_get_allmoney.setText(CommonUtils.displayWithComma(""+result.getSumG()));
					txt_weekgetmoney.setText(CommonUtils.displayWithComma(""+result.getWeekG()));
					txt_monthgetmoney.setText(CommonUtils.displayWithComma(""+result.getMonthG()));
					edu = result.getKecun();
					lilvAboutMonth = result.getMonthRate();
					if(result.getRateArr().length>0){
						lilv = result.getRateArr();
					}
					userg = result.getUserG();
				}else{
					Toast.makeText(BankIndexActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(BankIndexActivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * Public with a View parameter, so a layout's onClick attribute can name it as the back
	 * handler.
	 */
	public void onBack(View v){
		BankIndexActivity.this.finish();
	}
}
