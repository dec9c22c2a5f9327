/*
 * Lets the user top up mobile data for an 11-digit phone number. Each edit that leaves the number
 * field at 11 trimmed characters starts getCellZoneaTask. That task shows the returned zone text
 * and fills mList with packages, which appear on up to four tiles. Tapping a tile highlights it
 * and copies its pid and net amount into pId and nNum, the selection state shared by every handler
 * and both tasks. btnTl checks the number and a nonzero nNum before CashLlTask posts the order,
 * and each new lookup clears the selection, so a tile must be chosen again after the number
 * changes.
 */
package com.android.bengbeng.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.BaseResult;
import com.android.bengbeng.net.data.DuiHuanCellZoneResult;
import com.android.bengbeng.net.data.DuiHuanLiuLiangParam;
import com.android.bengbeng.net.data.LiuLiang;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.http.JSONAccessor;

import java.util.ArrayList;
import java.util.List;

public class MyLiuLiangCzActivity extends BaseActivity{
    private TextView txtCz1,txtCz2,txtCz3,txtCz4,txtCzone,txtNet,txtMore;
    private EditText eTxtNet;
    private Button btnTl;
	/**
	 * Back row; tapping it finishes the activity.
	 */
	private LinearLayout linearLayout;
	/**
	 * Tapping this row resets the screen and drops the loaded packages and selection.
	 */
	private LinearLayout refresh;
	private LinearLayout lliangLay;
	private ImageView my_liuliang;
	/**
	 * Package id of the selected tile; null until a tile is tapped, and reset to null by each
	 * successful lookup and by refresh.
	 */
	private String pId ;
	/**
	 * Data amount of the selected tile; 0 means nothing is chosen, and the submit button refuses
	 * to send an order in that state.
	 */
	private int nNum = 0;
	/**
	 * Packages from the last successful zone lookup, in server order; entry n feeds tile n+1.
	 */
	private List<LiuLiang> mList = new ArrayList<LiuLiang>();
	/**
	 * Only used as the loop counter when the lookup result fills the tiles.
	 */
	private int i;
	private AlertDialog alertDialog1;  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myliuliang_layout1);
		findView();
		// When the optional "LL" extra is present and non-empty it replaces the text of mynetnum;
		// otherwise the layout's own text stays.
		String str = getIntent().getStringExtra("LL");
		if(str != null && str.equals("") ==false){
			txtNet.setText(str);
		}
		setOnClick();
	}

    /**
     * Binds every view field; it must run before setOnClick, whose listeners are attached to these
     * references.
     */
    private void findView(){
        txtCz1 = (TextView)findViewById(R.id.Liu1);
        txtCz2 = (TextView)findViewById(R.id.Liu2);
        txtCz3 = (TextView)findViewById(R.id.Liu3);
        txtCz4 = (TextView)findViewById(R.id.Liu4);
        txtCzone = (TextView)findViewById(R.id.txtmy_zone);
        txtNet = (TextView)findViewById(R.id.mynetnum);
        eTxtNet = (EditText)findViewById(R.id.my_llg_pnum);
        btnTl = (Button)findViewById(R.id.btn_tx);
        txtMore = (TextView)findViewById(R.id.more_help_ll);
        my_liuliang = (ImageView)findViewById(R.id.iv_liuliang);
        linearLayout = (LinearLayout) findViewById(R.id.back_layout);
        refresh = (LinearLayout) findViewById(R.id.menu_layout);
        lliangLay = (LinearLayout) findViewById(R.id.liuliang_lay);
    }
    
    private void setOnClick(){
		linearLayout.setOnClickListener(new View.OnClickListener() {
			/**
			 * 上一个页面
			 */
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// All four tiles follow one pattern: with packages loaded, the tapped tile gets the
		// selected background, the other three get the plain one, and its list entry supplies pId
		// and nNum. With an empty list the tile only prompts for a phone number.
		txtCz1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(mList.size() > 0){
					txtCz1.setBackgroundResource(R.drawable.duihuan_liuliang);
					txtCz2.setBackgroundResource(R.drawable.duihuan_zhifubao1);
					txtCz3.setBackgroundResource(R.drawable.duihuan_zhifubao1);
					txtCz4.setBackgroundResource(R.drawable.duihuan_zhifubao1);
					
					// Tile 1 reads entry 0; tiles 2 to 4 read entries 1 to 3 in the same way.
					pId = mList.get(0).getPid();
					nNum = mList.get(0).getNet();
				}else{
	            	CommonUtils.showMessage(MyLiuLiangCzActivity.this, "请先输入手机号", 100);
	            }
			}
		});
		
		txtCz2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mList.size() > 0){
					txtCz1.setBackgroundResource(R.drawable.duihuan_zhifubao1);
					txtCz2.setBackgroundResource(R.drawable.duihuan_liuliang);
					txtCz3.setBackgroundResource(R.drawable.duihuan_zhifubao1);
					txtCz4.setBackgroundResource(R.drawable.duihuan_zhifubao1);
					
					pId = mList.get(1).getPid();
					nNum = mList.get(1).getNet();
				}else{
	            	CommonUtils.showMessage(MyLiuLiangCzActivity.this, "请先输入手机号", 100);
	            }
			}
		});
		
		txtCz3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mList.size() > 0){
					txtCz1.setBackgroundResource(R.drawable.duihuan_zhifubao1);
					txtCz2.setBackgroundResource(R.drawable.duihuan_zhifubao1);
					txtCz3.setBackgroundResource(R.drawable.duihuan_liuliang);
					txtCz4.setBackgroundResource(R.drawable.duihuan_zhifubao1);
					
					pId = mList.get(2).getPid();
					nNum = mList.get(2).getNet();
				}else{
	            	CommonUtils.showMessage(MyLiuLiangCzActivity.this, "请先输入手机号", 100);
	            }
			}
		});
		
		txtCz4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mList.size() > 0){
					txtCz1.setBackgroundResource(R.drawable.duihuan_zhifubao1);
					txtCz2.setBackgroundResource(R.drawable.duihuan_zhifubao1);
					txtCz3.setBackgroundResource(R.drawable.duihuan_zhifubao1);
					txtCz4.setBackgroundResource(R.drawable.duihuan_liuliang);
					
					pId = mList.get(3).getPid();
					nNum = mList.get(3).getNet();
				}else{
	            	CommonUtils.showMessage(MyLiuLiangCzActivity.this, "请先输入手机号", 100);
	            }
			}
		});
		
		btnTl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order: non-empty text, then exactly 11 characters after trimming,
				// then a chosen amount; only when all three pass is the order sent.
				if(eTxtNet.getText().toString().equals("")==false && eTxtNet.getText().toString() != null){
                	// For example, " 12345678901 " trims to 11 characters and passes, while a
                	// 10-digit entry gets the wrong-number prompt.
                	if(eTxtNet.getText().toString().trim().length()==11){
                    	if(nNum == 0){
                    		CommonUtils.showMessage(MyLiuLiangCzActivity.this, "请选择充值的面额", 100);;
                    	}else{
                    		new CashLlTask().execute();
                     		 
                     	}
                	}else{
                    	CommonUtils.showMessage(MyLiuLiangCzActivity.this, "请输入正确的手机号", 100);
                    }
				}else{
                	CommonUtils.showMessage(MyLiuLiangCzActivity.this, "请输入要充值的手机号", 100);
                }
			}
		});
		
		my_liuliang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MyLiuLiangCzActivity.this, MyLLjiluActivity.class);
				// Passes type 4 as an extra to the record screen.
				intent.putExtra("type", 4);
				startActivity(intent);
			}
		});
		
		txtMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is shown before its window gets the custom layout, so the
				// findViewById calls below search llmore_dialog; its three texts are built from
				// HTML so the amounts in default colour stand out from the silver text.
				alertDialog1 = new AlertDialog.Builder(MyLiuLiangCzActivity.this).create();
                WindowManager.LayoutParams lp = alertDialog1.getWindow().getAttributes();
                alertDialog1.getWindow().setAttributes(lp);
                alertDialog1.show();
                alertDialog1.setCanceledOnTouchOutside(false);
                alertDialog1.getWindow().setContentView(R.layout.llmore_dialog);
                
                TextView tiptext1 = (TextView) alertDialog1.getWindow().findViewById(R.id.tliu1);  
                tiptext1.setText(Html.fromHtml("<font color=Silver>1.首次登陆手机app赠送</font>3M<font color=Silver>流量</font>")); 
                TextView tiptext2 = (TextView) alertDialog1.getWindow().findViewById(R.id.tliu21);  
                tiptext2.setText(Html.fromHtml("<font color=Silver>2.去快速赚钱，每赚</font><font color=red>2w</font><font color=Silver>金币奖励</font>1M"
                		+ "<font color=Silver>流量（每天最多</font>20M<font color=Silver>）</font>"));
                TextView tiptext3 = (TextView) alertDialog1.getWindow().findViewById(R.id.tliu3);  
                tiptext3.setText(Html.fromHtml("<font color=Silver>3.邀请下线体验赚钱并首次提现,奖励</font>1M<font color=Silver>流量(每个下线限一次)</font>"));
                
                // The dialog's own button dismisses the dialog held in alertDialog1.
                alertDialog1.getWindow().findViewById(R.id.btn_ll_more).setOnClickListener(new View.OnClickListener() {
  					
  					@Override
  					public void onClick(View v) {
  						alertDialog1.dismiss();
  						
  					}
			  	});
			}
		});
		
		eTxtNet.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Each change that leaves exactly 11 trimmed characters starts a new lookup; any
				// other length clears only the zone text, leaving mList and the selection as they
				// were.
				if(eTxtNet.getText().toString().trim().length()==11){
                	new getCellZoneaTask().execute();
                }else{
                	txtCzone.setText("");
                }
			}
		});
		
		refresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Rerunning onCreate inflates the layout again and rebinds every listener; the
				// list and selection are then cleared, so the tiles prompt for a number until the
				// next lookup.
				onCreate(null);
				mList.clear();
				pId = null;
				nNum = 0;
			}
		});
    }
    
    /**
     * Posts the order on a background thread. pId, nNum and the trimmed number are read when the
     * task runs, not when the button was tapped.
     */
    private class CashLlTask extends AsyncTask<Void, Void, BaseResult> {

		@Override
		protected BaseResult doInBackground(Void... params) {
			JSONAccessor jsonAccessor = new JSONAccessor(MyLiuLiangCzActivity.this, JSONAccessor.METHOD_POST);
			DuiHuanLiuLiangParam param = new DuiHuanLiuLiangParam();
			// Net type is fixed at 2 for every order sent from this screen.
			param.setNetType(2);
			param.setPid(pId);
			param.setSessionid(BengbengApplication.mSessionId);
			param.setNetNum(nNum);
			param.setUserCell(eTxtNet.getText().toString().trim());
			String url = "https://cellapi.example/user.php?act=net";
			
			BaseResult result = jsonAccessor.execute(url, param,
					BaseResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(BaseResult result) {
			super.onPostExecute(result);
			// A null result is reported as a network problem; any non-null result has its message
			// toasted, whether or not the order went through.
			if (result != null) {
				Toast.makeText(MyLiuLiangCzActivity.this, result.getMsg(),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(MyLiuLiangCzActivity.this, R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
    
    /**
     * Looks up the number's zone and its available packages, sending only the session id and the
     * trimmed number.
     */
    private class getCellZoneaTask extends AsyncTask<Void, Void, DuiHuanCellZoneResult> {

		@Override
		protected DuiHuanCellZoneResult doInBackground(Void... params) {
			JSONAccessor jsonAccessor = new JSONAccessor(MyLiuLiangCzActivity.this, JSONAccessor.METHOD_POST);
			DuiHuanLiuLiangParam param = new DuiHuanLiuLiangParam();
			param.setSessionid(BengbengApplication.mSessionId);
			param.setUserCell(eTxtNet.getText().toString().trim());
			
			String url = "https://cellapi.example/user.php?act=cellzone";
			DuiHuanCellZoneResult result = jsonAccessor.execute(url, param,
					DuiHuanCellZoneResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(DuiHuanCellZoneResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// Error code 1 marks success here; any other code only toasts the server message
				// and leaves the tiles and selection untouched.
				if(result.getError() == 1){
					txtCzone.setText(result.getCellzone());//赋值指向的运营商
					if(mList != null || mList.size() > 0){
						mList.clear();
					}
					// Clearing the selection here means a tile chosen for the previous number is
					// not submitted for the new one.
					pId = null;
					nNum = 0;
					mList.addAll(result.getList());
					// All tiles are hidden first, then one is shown and labelled per list entry. A
					// two-entry list leaves tiles 3 and 4 hidden, and entries past the fourth are
					// never displayed.
					txtCz1.setVisibility(View.INVISIBLE);
					txtCz2.setVisibility(View.INVISIBLE);
					txtCz3.setVisibility(View.INVISIBLE);
					txtCz4.setVisibility(View.INVISIBLE);
					
					for (i = 0; i < mList.size(); i++) {
						if (i < 5) {
							if (i == 0) {
								txtCz1.setVisibility(View.VISIBLE);
								txtCz1.setText(mList.get(i).getNet()+"M");
							}
							if (i == 1) {
								txtCz2.setVisibility(View.VISIBLE);
								txtCz2.setText(mList.get(i).getNet()+"M");
							}
							if (i == 2) {
								txtCz3.setVisibility(View.VISIBLE);
								txtCz3.setText(mList.get(i).getNet()+"M");
							}
							if (i == 3) {
								txtCz4.setVisibility(View.VISIBLE);
								txtCz4.setText(mList.get(i).getNet()+"M");
							}
						}
					}
				}else{
					Toast.makeText(MyLiuLiangCzActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(MyLiuLiangCzActivity.this, R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
