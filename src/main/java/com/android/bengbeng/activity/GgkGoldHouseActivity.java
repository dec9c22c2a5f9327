/*
 * Runs a scratch-card screen: on start it fetches the user's card information, fills the three
 * drawn numbers, the user's ten numbers and their award values, then arms a scratch layer over
 * each. Cover images either open the buy dialog, when no card exists, or hide themselves. The buy
 * dialog and the buy, info and claim tasks share the cardId, byNum, userNum and sumAward fields.
 * MyTextView reads and writes static progress state that onResume resets and the next-card button
 * inspects. Moving to the next card restarts this activity rather than refreshing it in place.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.GbkGoldParam;
import com.android.bengbeng.net.data.GetGoldAwardParam;
import com.android.bengbeng.net.data.GetGoldAwardResult;
import com.android.bengbeng.net.data.GgkGoldBuyParam;
import com.android.bengbeng.net.data.GgkGoldBuyResult;
import com.android.bengbeng.net.data.GgkGoldResult;
import com.android.bengbeng.net.data.Ggkpoint;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.view.MyTextView;
import com.android.bengbeng.http.JSONAccessor;

import java.util.ArrayList;
import java.util.List;

/*
 *  刮刮卡 主界面
 */
public class GgkGoldHouseActivity extends Activity {

	/**
	 * Static so that code outside this instance can reach the claim button; onDestroy clears it.
	 */
	public static Button get_award_img;
	/**
	 * Static handle to the live instance, also used to build dialogs and intents; onDestroy clears
	 * it only if it still points at the instance being destroyed.
	 */
	public static Context mContext;
	/**
	 * Starts as "", so until the info task returns, taps on a cover hide it instead of opening the
	 * buy dialog.
	 */
	public static String cardId = "";//当前刮刮卡ID，"0"表示没有卡
	
	private ImageView back_image;//返回
	private ImageView open_img_one;//开奖点数去处
	private ImageView open_img_two;
	private ImageView open_img_three;
	private ImageView img_1,img_2,img_3,img_4,img_5,
					img_6,img_7,img_8,img_9,img_10;//卡牌
	private ImageView my_img_1,my_img_2,my_img_3,my_img_4,my_img_5,
					my_img_6,my_img_7,my_img_8,my_img_9,my_img_10;
	/**
	 * Scratch layers over the three drawn numbers; init gives them indexes 0 to 2.
	 */
	private MyTextView myView,myView2,myView3;
	private MyTextView myView_01,myView_02,myView_03,myView_04,myView_05,
						myView_06,myView_07,myView_08,myView_09,myView_10;//刮开层
	private TextView ggk_num,sum_num;//剩下卡牌数量，可领取奖励
	private TextView open1,open2,open3,my1,my2,my3,my4,my5,my6,my7,my8,my9,my10;
	private TextView numInfo1,numInfo2,numInfo3,numInfo4,numInfo5,
	 				 numInfo6,numInfo7,numInfo8,numInfo9,numInfo10;
	private Button btn_next,btn_buy,btn_record;
	/**
	 * Replaced wholesale by the server's list in GbkGoldTask; init reads entries 0 to 9, so the
	 * list must hold at least ten.
	 */
	List<String> list2= new ArrayList<String>();//奖励信息
	/**
	 * Also replaced by the server's list; entries 0 to 9 fill my1 to my10.
	 */
	List<String> list1= new ArrayList<String>();//用户抽奖信息
	private AlertDialog dialog;
	private GbkGoldTask gbkGoldTask;
	private Ggkpoint ggkpoint;
	private ScrollView scll;
	/**
	 * The "url" extra; "1" opens the buy dialog as soon as the screen is created, and the
	 * next-card restart passes "0".
	 */
	private String url;
	/**
	 * Count confirmed in the buy dialog, read later by GetBuyGgkTask on its background thread.
	 */
	private int byNum;
	/**
	 * Balance text shown in the buy dialog, first from the intent and then overwritten by the info
	 * and buy responses.
	 */
	private String userNum;
	/**
	 * Total claimable award as a string; the claim task compares it with "0" and resets it to "0".
	 */
	public static String sumAward;
	/**
	 * Stays 1 until an info fetch returns no result, then 0, after which taps no longer hide the
	 * covers.
	 */
	private int ifWifi = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ggk_gold_storehouse);
		mContext = this;
		findView();
		gbkGoldTask = new GbkGoldTask();
		// The fetch is asynchronous; its onPostExecute fills the texts and only then calls init.
		gbkGoldTask.execute();//仓库信息
		setListener();
		ggkpoint = new Ggkpoint();
		// The launching intent must carry a "url" extra, because equals is called on it directly.
		url = getIntent().getStringExtra("url");
		userNum = getIntent().getStringExtra("user");
		if(url.equals("1")){//是否用户主动买卡
			byGgk();
		}
	}
	
	/**
	 * 初始化点数
	 */
	private void init(){
		// The fifth argument runs 0 to 12 across the thirteen layers: the three drawn numbers take
		// 0 to 2 with no image or award, and the user's ten take 3 to 12 with their cover image
		// and list2 award. Every layer reads the text already set by GbkGoldTask, so this must run
		// after those setText calls.
		myView.beginRubbler(myView, 0xffcecece, 40, 10f,0, open1.getText().toString(), null, null,sum_num,3);
		myView2.beginRubbler(myView2, 0xffcecece, 40, 10f,1, open2.getText().toString(), null, null,sum_num,3);
		myView3.beginRubbler(myView3, 0xffcecece, 40, 10f,2, open3.getText().toString(), null, null,sum_num,3);
		myView_01.beginRubbler(myView_01, 0xffcecece, 40, 10f,3, my1.getText().toString(),img_1,list2.get(0),sum_num,3);
		myView_02.beginRubbler(myView_02, 0xffcecece, 40, 10f,4, my2.getText().toString(),img_2,list2.get(1),sum_num,3);
		myView_03.beginRubbler(myView_03, 0xffcecece, 40, 10f, 5,my3.getText().toString(),img_3,list2.get(2),sum_num,3);
		myView_04.beginRubbler(myView_04, 0xffcecece, 40, 10f, 6,my4.getText().toString(), img_4,list2.get(3),sum_num,3);
		myView_05.beginRubbler(myView_05, 0xffcecece, 40, 10f, 7,my5.getText().toString(), img_5,list2.get(4),sum_num,3);
		myView_06.beginRubbler(myView_06, 0xffcecece, 40, 10f, 8,my6.getText().toString(), img_6,list2.get(5),sum_num,3);
		myView_07.beginRubbler(myView_07, 0xffcecece, 40, 10f, 9,my7.getText().toString(), img_7,list2.get(6),sum_num,3);
		myView_08.beginRubbler(myView_08, 0xffcecece, 40, 10f, 10,my8.getText().toString(), img_8,list2.get(7),sum_num,3);
		myView_09.beginRubbler(myView_09, 0xffcecece, 40, 10f, 11,my9.getText().toString(), img_9,list2.get(8),sum_num,3);
		myView_10.beginRubbler(myView_10, 0xffcecece, 40, 10f, 12,my10.getText().toString(), img_10,list2.get(9),sum_num,3);
	}
	
	private void findView(){
		open_img_one = (ImageView) findViewById(R.id.open_img_1);
		open_img_two = (ImageView) findViewById(R.id.open_img_2);
		open_img_three = (ImageView) findViewById(R.id.open_img_3);
		my_img_1 = (ImageView) findViewById(R.id.my_img_1);
		my_img_2 = (ImageView) findViewById(R.id.my_img_2);
		my_img_3 = (ImageView) findViewById(R.id.my_img_3);
		my_img_4 = (ImageView) findViewById(R.id.my_img_4);
		my_img_5 = (ImageView) findViewById(R.id.my_img_5);
		my_img_6 = (ImageView) findViewById(R.id.my_img_6);
		my_img_7 = (ImageView) findViewById(R.id.my_img_7);
		my_img_8 = (ImageView) findViewById(R.id.my_img_8);
		my_img_9 = (ImageView) findViewById(R.id.my_img_9);
		my_img_10 = (ImageView) findViewById(R.id.my_img_10);
		
		img_1 = (ImageView) findViewById(R.id.image_gold_1);
		img_2 = (ImageView) findViewById(R.id.image_gold_2);
		img_3 = (ImageView) findViewById(R.id.image_gold_3);
		img_4 = (ImageView) findViewById(R.id.image_gold_4);
		img_5 = (ImageView) findViewById(R.id.image_gold_5);
		img_6 = (ImageView) findViewById(R.id.image_gold_6);
		img_7 = (ImageView) findViewById(R.id.image_gold_7);
		img_8 = (ImageView) findViewById(R.id.image_gold_8);
		img_9 = (ImageView) findViewById(R.id.image_gold_9);
		img_10 = (ImageView) findViewById(R.id.image_gold_10);
		back_image = (ImageView) findViewById(R.id.back);
		scll = (ScrollView) findViewById(R.id.scoll_view_move);
		
		myView = (MyTextView) findViewById(R.id.ggk_bg);
		myView2 = (MyTextView) findViewById(R.id.ggk_bg2);
		myView3 = (MyTextView) findViewById(R.id.ggk_bg3);
		
		myView_01 = (MyTextView) findViewById(R.id.ggk_bg_my1);
		myView_02 = (MyTextView) findViewById(R.id.ggk_bg_my2);
		myView_03 = (MyTextView) findViewById(R.id.ggk_bg_my3);
		myView_04 = (MyTextView) findViewById(R.id.ggk_bg_my4);
		myView_05 = (MyTextView) findViewById(R.id.ggk_bg_my5);
		myView_06 = (MyTextView) findViewById(R.id.ggk_bg_my6);
		myView_07 = (MyTextView) findViewById(R.id.ggk_bg_my7);
		myView_08 = (MyTextView) findViewById(R.id.ggk_bg_my8);
		myView_09 = (MyTextView) findViewById(R.id.ggk_bg_my9);
		myView_10 = (MyTextView) findViewById(R.id.ggk_bg_my10);
		
		ggk_num = (TextView) findViewById(R.id.num_have);
		sum_num = (TextView) findViewById(R.id.get_win_sum_num);
		
		open1 = (TextView) findViewById(R.id.open_award_num1);
		open2 = (TextView) findViewById(R.id.open_award_num2);
		open3 = (TextView) findViewById(R.id.open_award_num3);
		
		my1 = (TextView) findViewById(R.id.my_num1);
		my2 = (TextView) findViewById(R.id.my_num2);
		my3 = (TextView) findViewById(R.id.my_num3);
		my4 = (TextView) findViewById(R.id.my_num4);
		my5 = (TextView) findViewById(R.id.my_num5);
		my6 = (TextView) findViewById(R.id.my_num6);
		my7 = (TextView) findViewById(R.id.my_num7);
		my8 = (TextView) findViewById(R.id.my_num8);
		my9 = (TextView) findViewById(R.id.my_num9);
		my10 = (TextView) findViewById(R.id.my_num10);
		
		numInfo1 = (TextView) findViewById(R.id.my_num1_award);
		numInfo2 = (TextView) findViewById(R.id.my_num2_award);
		numInfo3 = (TextView) findViewById(R.id.my_num3_award);
		numInfo4 = (TextView) findViewById(R.id.my_num4_award);
		numInfo5 = (TextView) findViewById(R.id.my_num5_award);
		numInfo6 = (TextView) findViewById(R.id.my_num6_award);
		numInfo7 = (TextView) findViewById(R.id.my_num7_award);
		numInfo8 = (TextView) findViewById(R.id.my_num8_award);
		numInfo9 = (TextView) findViewById(R.id.my_num9_award);
		numInfo10 = (TextView) findViewById(R.id.my_num10_award);
		
		btn_next = (Button) findViewById(R.id.gua_next_ka);//下一张
		btn_buy = (Button) findViewById(R.id.btn_by);//立即购买
		btn_record = (Button) findViewById(R.id.btn_win);//中奖记录
		get_award_img = (Button) findViewById(R.id.get_award);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The bound comes from this activity's fresh Ggkpoint, but the shared MyTextView.ggkpoint
		// is the one cleared, so returning to the screen starts with no recorded progress.
		for(int i = 0; i < ggkpoint.nums.length; i++){
			MyTextView.ggkpoint.flags[i] = false;
			MyTextView.ggkpoint.nums[i] = 0;
			MyTextView.isAw = false;
			MyTextView.isAw1 = true;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer instance started by the next-card button may already have set these statics in
		// its onCreate, so only this instance's own values are cleared.
		if (mContext == this) {
			mContext = null;
			get_award_img = null;
		}
	}
	
	/*
	 * 		   ====================购买=========================
	 */
	private void byGgk(){
		 // show must come before setContentView on the window, because the dialog's window content
		 // is replaced only once it is showing.
		 dialog = new AlertDialog.Builder(mContext).create();
		 dialog.show();
		 dialog.getWindow().setContentView(R.layout.ggk_dialog);
		 
		final EditText text = (EditText) dialog.getWindow().findViewById(R.id.ggk_buy_num);
		TextView txtS = (TextView) dialog.getWindow().findViewById(R.id.user_gold_g);
		final TextView txtV = (TextView) dialog.getWindow().findViewById(R.id.txt_ggk_money);
		txtS.setText("余额:" + userNum);
		
		dialog.getWindow().findViewById(R.id.btn_minus).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int a = Integer.parseInt(text.getText().toString());
				// Going below 1 is caught by the watcher: "1" minus one gives "0", and
				// afterTextChanged puts back "1".
				text.setText(a - 1 + "");
			}
		});
		
		dialog.getWindow().findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int a = Integer.parseInt(text.getText().toString());
				// Going from "99" to "100" gives three characters, so onTextChanged puts back
				// "99".
				text.setText(a + 1 + "");
			}
		});
		
		text.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Caps the count at two digits and refills an empty field with "1"; each setText
				// fires this watcher again, which stops once the text is valid.
				if(text.getText().length() > 2) {
					text.setText("99");
				} else if(text.getText().length() == 0) {
					text.setText("1");
				}
				// Keeps the cursor at the end after a programmatic replacement.
				text.setSelection(text.getText().length());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Rejects zero here, since the length checks above let "0" through.
				if(Integer.parseInt(text.getText().toString()) <= 0) {
					text.setText("1");
				}
				// Each card costs 10000; for example 3 cards shows 30000.
				txtV.setText("共需:" + Integer.parseInt(text.getText().toString()) * 10000 + "豆豆");
			}
		});
		
		 dialog.getWindow().findViewById(R.id.btn_log_buy).setOnClickListener(new View.OnClickListener() {  
			 
			 @Override  
			 public void onClick(View v) { 
				 // The owned count plus the requested count may not exceed 99; for example 95
				 // owned plus 5 requested gives 100 and is refused with a toast.
				 if((Integer.parseInt(ggk_num.getText().toString()) + Integer.parseInt(text.getText().toString()) )> 99 ){
					 Toast.makeText(mContext, "您拥有的卡总数不能超过99张！", Toast.LENGTH_SHORT).show();
				 }else{
					 // Stored before the task starts because the task reads byNum rather than the
					 // dialog text.
					 byNum = Integer.parseInt(text.getText().toString());
					 new GetBuyGgkTask().execute();
					 dialog.cancel();					 
				 }
			 }  
		 }); 
		 
		 dialog.getWindow().findViewById(R.id.btn_log_cancel).setOnClickListener(new View.OnClickListener() {  
			 
			 @Override  
			 public void onClick(View v) {  
				 dialog.dismiss();
			 }  
		 });  
	}
	
	/**
	 * 设置监听
	 */
	private void setListener(){
		
		// Each cover follows the same rule: with cardId "0" it opens the buy dialog, otherwise it
		// hides itself unless the last info fetch failed.
		open_img_one.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi != 0){
						open_img_one.setVisibility(View.GONE);
					}
				}
			}
		});
		open_img_two.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi != 0){
						open_img_two.setVisibility(View.GONE);
					}
				}
			}
		});
		open_img_three.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi != 0){
						open_img_three.setVisibility(View.GONE);	
					}
				}
			}
		});
		my_img_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi != 0){
						my_img_1.setVisibility(View.GONE);
					}
				}
			}
		});
		my_img_2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi != 0){
						my_img_2.setVisibility(View.GONE);
					}
				}
			}
		});
		my_img_3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi != 0){
						my_img_3.setVisibility(View.GONE);
					}
				}
			}
		});
		my_img_4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi != 0){
						my_img_4.setVisibility(View.GONE);
					}
				}
			}
		});
		my_img_5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi != 0){
						my_img_5.setVisibility(View.GONE);
					}
				}
			}
		});
		my_img_6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi != 0){
						my_img_6.setVisibility(View.GONE);
					}
				}
			}
		});
		my_img_7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi != 0){
						my_img_7.setVisibility(View.GONE);
					}
				}
			}
		});
		my_img_8.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi != 0){
						my_img_8.setVisibility(View.GONE);
					}
				}
			}
		});
		my_img_9.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi != 0){
						my_img_9.setVisibility(View.GONE);
					}
				}
			}
		});
		my_img_10.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi != 0){
						my_img_10.setVisibility(View.GONE);
					}
				}
			}
		});
		
		back_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Claims the award for the current cardId; GbkGoldTask enables this button only when no
		// cards are left.
		get_award_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new GetGoldAwardTask().execute();
			}
		});
		
		btn_buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				byGgk();
			}
		});
		
		btn_record.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("type", "3");
				intent.putExtra("userg", userNum);
				intent.setClass(mContext, GgkWinRecordActivity.class);
				startActivity(intent);
				// This screen closes, so returning from the record screen does not land here.
				finish();
			}
		});
		
		btn_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With zero cards left the button opens the buy dialog instead.
				if(!ggk_num.getText().toString().equals("0")){
					
					// 统计未刮开的区域，为1表示已全部刮完
					int isbyg = 1;
					// isbyg rises once for each region whose value is 50 or less, so it stays at 1
					// only when every region is above 50.
					for(int i = 0; i < MyTextView.ggkpoint.nums.length; i++){
						if(MyTextView.ggkpoint.nums[i] <=50){
							isbyg++;
						}
					}
					
					if(isbyg == 1){
						// A count of "1" means the current card is the last one, so buying is
						// offered instead of a restart.
						if(ggk_num.getText().toString().equals("1")){
							byGgk();
						}else{
							Intent intent = new Intent();
							intent.setClass(mContext, GgkGoldHouseActivity.class);
							// Restarts this activity with "0" so the new instance does not open
							// the buy dialog, passing the balance along.
							intent.putExtra("url", "0");
							intent.putExtra("user", userNum);
							startActivity(intent);
							finish();
						}						
					}else{
						Toast.makeText(GgkGoldHouseActivity.this, "请先刮完这张刮刮卡！！！", Toast.LENGTH_SHORT).show();
					}
				}else{
					byGgk();
				}	
			}
		});
		
		scll.setOnTouchListener(new View.OnTouchListener() {//设置屏幕移动监听
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				event.getAction();
				// Returning false leaves the event unconsumed, so the scroll view still scrolls.
				return false;
			}
		});
	}
	
	/*
	 * 			====================获取刮刮卡仓库信息任务=========================
	 */
	public class GbkGoldTask extends AsyncTask<Void, Void, GgkGoldResult> {

		/**
		 * Shown for the fetch and dismissed in onPostExecute; the user can cancel it with back.
		 */
		private ProgressDialog mProgressDialog;

		@Override

		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(GgkGoldHouseActivity.this);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setMessage("请稍等。。。");
			mProgressDialog.show();
		}

		@Override
		protected GgkGoldResult doInBackground(Void... arg0) {
			JSONAccessor jsonAccessor = new JSONAccessor(
					GgkGoldHouseActivity.this, JSONAccessor.METHOD_POST);

			GbkGoldParam gbkGoldParam = new GbkGoldParam();
			// Card type "3" is sent with every request in this screen, together with the session
			// id.
			gbkGoldParam.setCardType("3");
			gbkGoldParam.setSessionid(BengbengApplication.mSessionId);
			GgkGoldResult result = jsonAccessor.execute("https://cellapi.ggk.example/ggkapi.php?act=info", gbkGoldParam, GgkGoldResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(GgkGoldResult result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			if (result != null) {
				// A value of 1 in error is the success case here; any other value shows the server
				// message.
				if(result.getError() == 1){
					ggk_num.setText(result.getCardNum().toString());
					sumAward = result.getAllAwardG().toString();
					cardId = result.getGgkID();
					userNum = result.getUserG();
					sum_num.setText(CommonUtils.displayWithComma(sumAward)+"豆豆");
					// The label counts the cards after the current one: 5 cards shows "(4)", and 0
					// shows "(0)" rather than "(-1)".
					if(Integer.parseInt(result.getCardNum()) == 0){
						btn_next.setText("刮下一张("+Integer.parseInt(result.getCardNum())+")");
					}else{						
						btn_next.setText("刮下一张("+(Integer.parseInt(result.getCardNum()) - 1)+")");
					}
					list1 = result.getMyNum();
					list2 = result.getNumInfo();
					open1.setText(result.getOpenNum1().toString());
					open2.setText(result.getOpenNum2().toString());
					open3.setText(result.getOpenNum3().toString());
					my1.setText(list1.get(0).toString());
					my2.setText(list1.get(1).toString());
					my3.setText(list1.get(2).toString());
					my4.setText(list1.get(3).toString());
					my5.setText(list1.get(4).toString());
					my6.setText(list1.get(5).toString());
					my7.setText(list1.get(6).toString());
					my8.setText(list1.get(7).toString());
					my9.setText(list1.get(8).toString());
					my10.setText(list1.get(9).toString());
					numInfo1.setText(CommonUtils.displayWithComma(list2.get(0).toString())+"豆豆");
					numInfo2.setText(CommonUtils.displayWithComma(list2.get(1).toString())+"豆豆");
					numInfo3.setText(CommonUtils.displayWithComma(list2.get(2).toString())+"豆豆");
					numInfo4.setText(CommonUtils.displayWithComma(list2.get(3).toString())+"豆豆");
					numInfo5.setText(CommonUtils.displayWithComma(list2.get(4).toString())+"豆豆");
					numInfo6.setText(CommonUtils.displayWithComma(list2.get(5).toString())+"豆豆");
					numInfo7.setText(CommonUtils.displayWithComma(list2.get(6).toString())+"豆豆");
					numInfo8.setText(CommonUtils.displayWithComma(list2.get(7).toString())+"豆豆");
					numInfo9.setText(CommonUtils.displayWithComma(list2.get(8).toString())+"豆豆");
					numInfo10.setText(CommonUtils.displayWithComma(list2.get(9).toString())+"豆豆");
					// The claim button turns on only when no cards remain and the total award is
					// not "0".
					if(get_award_img != null && Integer.parseInt(ggk_num.getText().toString()) == 0){
						if(!result.getAllAwardG().equals("0")){
							get_award_img.setEnabled(true);
							get_award_img.setBackgroundResource(R.drawable.btn_get_awards);
						}
					}
					
					// Runs last, because init reads the numbers and award list set above.
					init();
				}else{
					Toast.makeText(GgkGoldHouseActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// A null result means no response, so covers stay in place from now on.
				ifWifi = 0;
				Toast.makeText(GgkGoldHouseActivity.this,
						R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/*
	 * 			====================领取奖励=========================
	 */
	public class GetGoldAwardTask extends AsyncTask<Void, Void, GetGoldAwardResult> {

		@Override
		protected GetGoldAwardResult doInBackground(Void... arg0) {
			JSONAccessor jsonAccessor = new JSONAccessor(
					GgkGoldHouseActivity.this, JSONAccessor.METHOD_POST);

			GetGoldAwardParam awardParam = new GetGoldAwardParam();
			awardParam.setCardType("3");
			awardParam.setSessionid(BengbengApplication.mSessionId);
			// Sends whichever card id the last info or buy response stored.
			awardParam.setGgkId(cardId);
			GetGoldAwardResult result = jsonAccessor.execute("https://cellapi.ggk.example/ggkapi.php?act=getgain", awardParam, GetGoldAwardResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(GetGoldAwardResult result) {
			super.onPostExecute(result);
			if (result != null) {
				if(result.getError() == 1){
					// The button is disabled and the message shown only when an award was pending;
					// either way the total is then zeroed.
					if(!sumAward.equals("0") && get_award_img != null){
						get_award_img.setEnabled(false);
						get_award_img.setBackgroundResource(R.drawable.btn_get_awards1);
						Toast.makeText(GgkGoldHouseActivity.this, ""+result.getMsg(),
								Toast.LENGTH_SHORT).show();
					}
					// Zeroing the total means a second successful claim will not toast again.
					sumAward = "0";
					sum_num.setText(CommonUtils.displayWithComma(sumAward)+"豆豆");
				}
			} else {
				Toast.makeText(GgkGoldHouseActivity.this, R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/*
	 * 			====================购买刮刮卡任务=========================
	 */
	public class GetBuyGgkTask extends AsyncTask<Void, Void, GgkGoldBuyResult> {

		@Override
		protected GgkGoldBuyResult doInBackground(Void... arg0) {
			JSONAccessor jsonAccessor = new JSONAccessor(GgkGoldHouseActivity.this, JSONAccessor.METHOD_POST);

			GgkGoldBuyParam buyParam = new GgkGoldBuyParam();
			buyParam.setCardType("3");
			// The count goes as a string; byNum was set by the dialog before this task started.
			buyParam.setNum(byNum+"");
			buyParam.setSessionid(BengbengApplication.mSessionId);
			GgkGoldBuyResult result = jsonAccessor.execute("https://cellapi.ggk.example/ggkapi.php?act=bugggk", buyParam, GgkGoldBuyResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(GgkGoldBuyResult result) {
			super.onPostExecute(result);
			if (result != null) {
				if(result.getError() == 1){
					// Saved before cardId is overwritten, so the code can tell whether the user
					// had no card before this purchase.
					String oldCardId = cardId;
					// The displayed count is increased locally rather than fetched: 2 owned plus 3
					// bought shows 5, and the button then shows "(4)".
					ggk_num.setText(""+(byNum+Integer.parseInt(ggk_num.getText().toString())));
					btn_next.setText("刮下一张("+(Integer.parseInt(ggk_num.getText().toString()) - 1)+")");
					userNum = result.getUserG();
					cardId = result.getGgkID();
					Toast.makeText(GgkGoldHouseActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
					// 之前没有卡时，购买后重新加载仓库信息
					if(oldCardId.equals("0")){
						gbkGoldTask = new GbkGoldTask();
						gbkGoldTask.execute();
					}
				}else{
					Toast.makeText(GgkGoldHouseActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(GgkGoldHouseActivity.this, R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
