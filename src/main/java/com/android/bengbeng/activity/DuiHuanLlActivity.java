/*
 * Lets the user exchange for mobile data. On open, getNetTask fetches the user's two balances with
 * the session id. Typing an 11-character phone number starts getCellZoneTask, which shows the
 * region and fills up to four package slots from the returned list. Tapping a slot stores that
 * package's id and MB amount in pId and nNum and shows its price. The submit button starts
 * CashLlTask, which sends the number, the stored package and the session id, and closes the page
 * on success. mList, pId and nNum are written on the UI thread by the click handlers and
 * onPostExecute, and read by CashLlTask in the background.
 */
package com.android.bengbeng.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.BaseResult;
import com.android.bengbeng.net.data.BengBengAppParam;
import com.android.bengbeng.net.data.DuiHuanCellZoneResult;
import com.android.bengbeng.net.data.DuiHuanLiuLiangParam;
import com.android.bengbeng.net.data.LiuLiang;
import com.android.bengbeng.net.data.MyNetInfoResult;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.http.JSONAccessor;

import java.util.ArrayList;
import java.util.List;

/***
 * 兑换流量页面
 */
public class DuiHuanLlActivity extends BaseActivity {
	private LinearLayout back_layout;// 返回键
	private EditText my_llg_pnum;// 手机号
	private TextView LL_yue, LL_duihuan;// 流量
	private TextView txtmy_zone;// 所在区域
	private Button btn_tx;// 兑换流量
	private TextView Liu1,Liu2,Liu3,Liu4;
	private TextView LL_TV_doudou;
	/**
	 * Packages from the latest number lookup, where slot Liu1..Liu4 maps to index 0..3; only
	 * getCellZoneTask clears and refills it.
	 */
	private List<LiuLiang> mList = new ArrayList<LiuLiang>();
	private int i;
	/**
	 * pId and nNum are set by tapping a slot and cleared by each new number lookup. They stay null
	 * and 0 until a slot is tapped, and CashLlTask sends them as they are.
	 */
	private String pId;//套餐编号
	private int nNum;//套餐MB流量
	private String tTx;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duihuanll_layout);
		findViews();
		// findViews has already run, so the views this task's onPostExecute writes to exist when
		// it lands on the UI thread after onCreate returns.
		new getNetTask().execute();
		onclick();
	}
	private void findViews() {
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		my_llg_pnum = (EditText) findViewById(R.id.my_llg_pnum);
		LL_yue = (TextView) findViewById(R.id.LL_yue);
		LL_duihuan = (TextView) findViewById(R.id.LL_duihuan);
		txtmy_zone = (TextView) findViewById(R.id.txtmy_zone);
		btn_tx = (Button) findViewById(R.id.btn_tx);
		Liu4 = (TextView) findViewById(R.id.Liu4);
		Liu2 = (TextView) findViewById(R.id.Liu2);
		Liu3 = (TextView) findViewById(R.id.Liu3);
		Liu1 = (TextView) findViewById(R.id.Liu1);
		LL_TV_doudou = (TextView) findViewById(R.id.LL_TV_doudou);
	}
	
	private void onclick(){
		back_layout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		// Each slot handler highlights its own slot with mine_liuliang_15 and resets the other
		// three to mine_liuliang_17, then copies the pid, net and price of the list entry at the
		// slot's index; an empty list means no lookup has succeeded yet, so the user is prompted
		// for a number instead.
		Liu1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(mList.size()>0){
					Liu1.setBackgroundResource(R.drawable.mine_liuliang_15);
					Liu2.setBackgroundResource(R.drawable.mine_liuliang_17);
					Liu3.setBackgroundResource(R.drawable.mine_liuliang_17);
					Liu4.setBackgroundResource(R.drawable.mine_liuliang_17);
					pId = mList.get(0).getPid();
					nNum = mList.get(0).getNet();
					LL_TV_doudou.setText(""+mList.get(0).getPrice());
				}else {
					CommonUtils.showMessage(DuiHuanLlActivity.this, "请先输入手机号", 100);
				}
			}
		});
		Liu2.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(mList.size()>0){
					Liu1.setBackgroundResource(R.drawable.mine_liuliang_17);
					Liu2.setBackgroundResource(R.drawable.mine_liuliang_15);
					Liu3.setBackgroundResource(R.drawable.mine_liuliang_17);
					Liu4.setBackgroundResource(R.drawable.mine_liuliang_17);
					pId = mList.get(1).getPid();
					nNum = mList.get(1).getNet();
					LL_TV_doudou.setText(""+mList.get(1).getPrice());
				}else {
					CommonUtils.showMessage(DuiHuanLlActivity.this, "请先输入手机号", 100);
				}
			}
		});
		Liu3.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(mList.size()>0){
					Liu1.setBackgroundResource(R.drawable.mine_liuliang_17);
					Liu2.setBackgroundResource(R.drawable.mine_liuliang_17);
					Liu3.setBackgroundResource(R.drawable.mine_liuliang_15);
					Liu4.setBackgroundResource(R.drawable.mine_liuliang_17);
					pId = mList.get(2).getPid();
					nNum = mList.get(2).getNet();
					LL_TV_doudou.setText(""+mList.get(2).getPrice());
				}else {
					CommonUtils.showMessage(DuiHuanLlActivity.this, "请先输入手机号", 100);
				}
				
			}
		});
		Liu4.setOnClickListener(new View.OnClickListener() {
       
			public void onClick(View v) {
				if(mList.size()>0){
					Liu1.setBackgroundResource(R.drawable.mine_liuliang_17);
					Liu2.setBackgroundResource(R.drawable.mine_liuliang_17);
					Liu3.setBackgroundResource(R.drawable.mine_liuliang_17);
					Liu4.setBackgroundResource(R.drawable.mine_liuliang_15);
					pId = mList.get(3).getPid();
					nNum = mList.get(3).getNet();
					LL_TV_doudou.setText(""+mList.get(3).getPrice());
				}else {
					CommonUtils.showMessage(DuiHuanLlActivity.this, "请先输入手机号", 100);
				}
				
			}
		});
		my_llg_pnum.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			// A lookup starts on every edit that leaves exactly 11 characters after trimming, so
			// retyping a digit at that length fires another request; any other length only blanks
			// the region text and keeps the old package list and selection.
			public void afterTextChanged(Editable s) {
				if(my_llg_pnum.getText().toString().trim().length() ==11)
					new getCellZoneTask().execute();
				else {
					txtmy_zone.setText("");
				}
			}
		});
		btn_tx.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// An empty field gets its own prompt; a non-empty one must trim to exactly 11
				// characters before the exchange request is sent.
				if(my_llg_pnum.getText().toString().equals("") || my_llg_pnum.getText().toString() == null)
				{
					CommonUtils.showMessage(DuiHuanLlActivity.this, "请输入要充值的手机号", 100);
				}
				else
				{
					if(my_llg_pnum.getText().toString().trim().length() == 11)
						new CashLlTask().execute();
					else 
						CommonUtils.showMessage(DuiHuanLlActivity.this, "请输入正确的手机号", 100);
				}
			}
		});
		
	}
	/**
	 * 获取地区和流量详情
	 *
	 */
	private class getCellZoneTask extends AsyncTask<Void, Void, DuiHuanCellZoneResult>{
		
		@Override
		protected DuiHuanCellZoneResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(DuiHuanLlActivity.this, JSONAccessor.METHOD_POST);
			DuiHuanLiuLiangParam param = new DuiHuanLiuLiangParam();
			// The phone number is read from the EditText inside doInBackground, so the value at
			// run time is used, not the one that triggered the task.
			param.setUserCell(my_llg_pnum.getText().toString().trim());
			return accessor.execute("https://cellapi.app.example/user.php?act=cellzone", param, DuiHuanCellZoneResult.class);
		}
		@Override
		protected void onPostExecute(DuiHuanCellZoneResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// An error code of 1 is treated as success here and in the other two tasks; any
				// other code shows the server's message.
				if (result.getError() == 1) {
					txtmy_zone.setText(result.getCellzone());
					// The previous selection is reset before refilling, so a package id chosen for
					// an earlier number is not sent with the new one and the shown price returns
					// to 0.
					if(mList != null || mList.size()>0){
						mList.clear();
						pId = null;
						nNum = 0;
						Liu1.setBackgroundResource(R.drawable.mine_liuliang_17);
						Liu2.setBackgroundResource(R.drawable.mine_liuliang_17);
						Liu3.setBackgroundResource(R.drawable.mine_liuliang_17);
						Liu4.setBackgroundResource(R.drawable.mine_liuliang_17);
						LL_TV_doudou.setText("0");
					}
					mList.addAll(result.getList());
					// All four slots are hidden first and one is revealed per list entry, at most
					// four; for example, a list of 2 shows Liu1 and Liu2 with labels such as
					// "100M" and leaves Liu3 and Liu4 invisible, and entries past index 3 get no
					// slot.
					Liu1.setVisibility(View.INVISIBLE);
					Liu2.setVisibility(View.INVISIBLE);
					Liu3.setVisibility(View.INVISIBLE);
					Liu4.setVisibility(View.INVISIBLE);
					for (i=0;i<mList.size();i++) {
						if(i<4){
							if(i==0){
								Liu1.setVisibility(View.VISIBLE);
								Liu1.setText(mList.get(i).getNet()+"M");
							}
							if(i==1){
								Liu2.setVisibility(View.VISIBLE);
								Liu2.setText(mList.get(i).getNet()+"M");
							}
							if(i==2){
								Liu3.setVisibility(View.VISIBLE);
								Liu3.setText(mList.get(i).getNet()+"M");
							}
							if(i==3){
								Liu4.setVisibility(View.VISIBLE);
								Liu4.setText(mList.get(i).getNet()+"M");
							}
						}
						
					}
				} else {
					Toast.makeText(DuiHuanLlActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(DuiHuanLlActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
		    }
		}
	}

	/**
	 * 用户兑换流量
	 * 
	 *
	 */
	private class CashLlTask extends AsyncTask<Void, Void, BaseResult>{

		@Override
		protected BaseResult doInBackground(Void... arg0) {
			JSONAccessor accessor = new JSONAccessor(DuiHuanLlActivity.this, JSONAccessor.METHOD_POST);
			DuiHuanLiuLiangParam param = new DuiHuanLiuLiangParam();
			// Net type is fixed at 1; pid and nNum are whatever the last tapped slot set after the
			// latest lookup.
			param.setNetType(1);
			param.setPid(pId);
			param.setSessionid(BengbengApplication.mSessionId);
			param.setNetNum(nNum);
			param.setUserCell(my_llg_pnum.getText().toString().trim());
			return accessor.execute("https://cellapi.app.example/user.php?act=net", param, BaseResult.class);
			
			
		}
		
		@Override
		protected void onPostExecute(BaseResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// On success the page finishes, but the toast with the server message below is
				// shown in both cases.
				if (result.getError() == 1) {
					 finish();
				}
				Toast.makeText(DuiHuanLlActivity.this, result.getMsg(),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(DuiHuanLlActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
		    }
		}
	}
	
	/**
	 * 兑换流量页面开始请求流量信息
	 */
	   
		private class getNetTask extends AsyncTask<Void, Void, MyNetInfoResult> {

			@Override
			protected MyNetInfoResult doInBackground(Void... arg0) {
				JSONAccessor accessor = new JSONAccessor(DuiHuanLlActivity.this, JSONAccessor.METHOD_POST);
				BengBengAppParam param = new BengBengAppParam();
				param.setSessionid(BengbengApplication.mSessionId);
				return accessor.execute("https://cellapi.app.example/exchg.php?act=netinfo", param, MyNetInfoResult.class);
			}

			@Override
			protected void onPostExecute(MyNetInfoResult result) {
				super.onPostExecute(result);
				if (result != null) {
					if (result.getError() == 1) {
						// LL_duihuan gets the user's net value and LL_yue the G value, both
						// converted to text by concatenation with an empty string.
						LL_duihuan.setText(""+result.getUserNet());
						LL_yue.setText(""+result.getUserG());
						
					} else {
						Toast.makeText(DuiHuanLlActivity.this, result.getMsg(),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(DuiHuanLlActivity.this,
							R.string.prompt_check_internet_please,
							Toast.LENGTH_SHORT).show();
			    }
			}
		}
}
