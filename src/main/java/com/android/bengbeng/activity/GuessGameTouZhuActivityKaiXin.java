/*
 * Runs the betting screen for one numbered round of a 16-slot guessing game, where the player
 * types a bean amount for each number from 03 to 18. On start, TouZhuTaska fetches the round from
 * the server: balance, last bet, model names and values, seconds left and per-number rates. It
 * fills the model list and starts a one-second countdown on handler. Preset buttons, multipliers
 * and model picks all write into the shared list of EditTexts, and each edit recomputes the
 * comma-grouped total. Submitting joins the 16 amounts into mluckString, which TouZhuTask posts
 * after a confirm dialog that is offered only while the countdown is above zero.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.common.AppConstants;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.net.data.GuessGameTouZhuResult;
import com.android.bengbeng.net.data.GuessSessionParam;
import com.android.bengbeng.net.data.TouZhuParam;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.view.BidirSlidingLayout;
import com.android.bengbeng.view.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so one switch in onClick handles the shared preset, multiplier,
 * model and submit buttons; per-row buttons get their own anonymous listeners.
 */
public class GuessGameTouZhuActivityKaiXin extends Activity implements View.OnClickListener {

	/**
	 * Sliding layout toggled by btn_more; model picks and model-list clicks scroll it back to the
	 * content.
	 */
	private BidirSlidingLayout mySlideMenu;
	private TextView txtSum,txtNo,txtTime,txtm,txtyue;
	private Button btnBao, btnDan, btnShuang, btnSuoha, btnBian, btnBei1,
			btnBei2, btnBei3, btnBei4, btnBei5, btnFan, btnClear, btn_more,btnShang;
	private Button btnEx, btn_ok;
	private LinearLayout layout,layback, rightView,refreshLayout;// 创建布局
	/**
	 * One amount box per number 03..18, in order, so list index i is number i + 3; every preset
	 * array and server string is read against this order.
	 */
	private List<EditText> list = new ArrayList<EditText>();// 小框框
	
	/**
	 * Backing rows for the model ListView, one map per model name under key "name"; server name
	 * index 0 is never added.
	 */
	private List<Map<String, String>> list3 = new ArrayList<Map<String, String>>();
	private Runnable runnable;
	private ListView listView;
	/**
	 * Amounts of the previous bet, one per row; filled from getLastInsert by TouZhuTaska and
	 * replayed through setMode by btn_shangqi. Slots missing from the server string stay 0.
	 */
	private int[] lostouArr=new int[16];
	/**
	 * Seconds left in the round; set from getLastTime, decremented by the countdown runnable, and
	 * checked before a bet can be confirmed.
	 */
	private int timet=0;
	/**
	 * Also the default a row falls back to when its number label or the invert button turns an
	 * empty or zero box back on.
	 */
	private int[] arrMode1_16 = { 1, 3, 6, 10, 15, 21, 25, 27, 27, 25, 21, 15,
			10, 6, 3, 1 };// 方案1 全包
	/**
	 * Keeps arrMode1_16's values at even indices (numbers 03, 05, ... 17) and zeros the rest.
	 */
	private int[] arrMode2_16 = { 1, 0, 6, 0, 15, 0, 25, 0, 27, 0, 21, 0, 10,
			0, 3, 0 };// 方案2 单
	/**
	 * Keeps arrMode1_16's values at odd indices (numbers 04, 06, ... 18) and zeros the rest.
	 */
	private int[] arrMode3_16 = { 0, 3, 0, 10, 0, 21, 0, 27, 0, 25, 0, 15, 0,
			6, 0, 1 };// 方案3 双
	/**
	 * Keeps the first five and last five entries of arrMode1_16 (numbers 03 to 07 and 14 to 18)
	 * and zeros indices 5 to 10.
	 */
	private int[] sgs_arrMode1_16 = { 1, 3, 6, 10, 15, 0, 0, 0, 0, 0, 0, 15, 10,
			6, 3, 1 };// 方案4 边龙

	/**
	 * Round number from the launching intent; sent with every request and shown in the countdown
	 * text.
	 */
	private long num = 0;// 开奖期号
	private Handler handler;
	/**
	 * Rebuilt on each submit as a comma-prefixed list of the 16 amounts, and read by TouZhuTask on
	 * its worker thread.
	 */
	private String mluckString = "";// 注数

	private boolean touzhu = false;

	private TextView txtMore1, txtMore2, txtMore3, txtMore4, txtMore5,
			txtMore6, txtMore7, txtMore8, txtMore9, txtMore10, txtMore11,
			txtMore12, txtMore13, txtMore14, txtMore15, txtMore16, txtMore17,
			txtMore18, txtMore19, txtMore20, txtMore21, txtMore22, txtMore23,
			txtMore24, txtMore25, txtMore26, txtMore27, txtMore28, txtMore29,
			txtMore30, txtMore31, txtMore32, txtMore33, txtMore34, txtMore35,
			txtMore36;
	/**
	 * Model values split on "|"; entry k + 1 belongs to ListView row k, because name 0 is skipped
	 * when list3 is built.
	 */
	private String[] va;
	/**
	 * Rate labels, one per row, in the same order as list; filled from getRate by index.
	 */
	private List<TextView> list1 = new ArrayList<TextView>();// 赔率
	/**
	 * Bean balance from the last TouZhuTaska result; setMode compares totals against it and suoha
	 * scales the boxes to it.
	 */
	private long txty;
	/**
	 * Total read back from txtSum when suoha is pressed.
	 */
	public double number = 0;// 当前计算值

	/**
	 * Balance divided by that total; the suoha dialog passes it to setBei.
	 */
	public double beilv = 0;// 梭哈倍率

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guessgame_touzhu_kaixin);
		// getIntExtra reads the extra as an int with default 0 and widens it into the long field.
		num = getIntent().getIntExtra("no", 0);
		// Views must be found before setOnclickListener wires listeners to them.
		findView();// 查找控件
		setOnclickListener(); // 设置监听器
		// The handler must exist before TouZhuTaska finishes, because its onPostExecute posts the
		// countdown on it.
		handler = new Handler();
		TouZhuTaska task=new TouZhuTaska();
		task.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the pending countdown tick so it no longer updates this screen's views after
		// destroy.
		if (runnable != null) {
			handler.removeCallbacks(runnable);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * 查找控件
	 */
	private void findView() {
		layout = (LinearLayout) findViewById(R.id.list_add_modle);
		layback=(LinearLayout) findViewById(R.id.back_layout); 
		refreshLayout=(LinearLayout) findViewById(R.id.refresh_layout);// 余额布局
		txtSum = (TextView) findViewById(R.id.txt_yue);// 余额
		txtNo=(TextView) findViewById(R.id.game28_no_touzhu);
		txtTime=(TextView) findViewById(R.id.game28_time_touzhu);
		txtm=(TextView) findViewById(R.id.game_miao_touzhu);
		txtyue=(TextView) findViewById(R.id.txt_douyue);
		btnBao = (Button) findViewById(R.id.btn_quanbao);// 全包
		btnDan = (Button) findViewById(R.id.btn_dan);// 单
		btnShuang = (Button) findViewById(R.id.btn_shuang);// 双
		btnSuoha = (Button) findViewById(R.id.btn_suoha);
		btnBian = (Button) findViewById(R.id.btn_bian);// 边
		btnBei1 = (Button) findViewById(R.id.btn_bei1);// 0.5倍
		btnBei2 = (Button) findViewById(R.id.btn_bei2);// 1.5倍
		btnBei3 = (Button) findViewById(R.id.btn_bei3);// 2倍
		btnBei4 = (Button) findViewById(R.id.btn_bei4);
		btnBei5 = (Button) findViewById(R.id.btn_bei5);
		btnFan = (Button) findViewById(R.id.btn_fanxuan);// 反选
		btnShang = (Button) findViewById(R.id.btn_shangqi);
		btnClear = (Button) findViewById(R.id.btn_clear);// 清除
		btn_more = (Button) findViewById(R.id.btn_more);// 更多
		btn_ok = (Button) findViewById(R.id.btn_touzhu_ok);// 投注按钮
		btnEx = (Button) findViewById(R.id.btn_exchange);// 兑换
		mySlideMenu = (BidirSlidingLayout) findViewById(R.id.slideMenu_touzhu);//投注界面
		// more_model_1..36 map to AppConstants.ARR_MODE_16 indices 0..35 in onClick.
		txtMore1 = (TextView) findViewById(R.id.more_model_1);
		txtMore2 = (TextView) findViewById(R.id.more_model_2);
		txtMore3 = (TextView) findViewById(R.id.more_model_3);
		txtMore4 = (TextView) findViewById(R.id.more_model_4);
		txtMore5 = (TextView) findViewById(R.id.more_model_5);
		txtMore6 = (TextView) findViewById(R.id.more_model_6);
		txtMore7 = (TextView) findViewById(R.id.more_model_7);
		txtMore8 = (TextView) findViewById(R.id.more_model_8);
		txtMore9 = (TextView) findViewById(R.id.more_model_9);
		txtMore10 = (TextView) findViewById(R.id.more_model_10);
		txtMore11 = (TextView) findViewById(R.id.more_model_11);
		txtMore12 = (TextView) findViewById(R.id.more_model_12);
		txtMore13 = (TextView) findViewById(R.id.more_model_13);
		txtMore14 = (TextView) findViewById(R.id.more_model_14);
		txtMore15 = (TextView) findViewById(R.id.more_model_15);
		txtMore16 = (TextView) findViewById(R.id.more_model_16);
		txtMore17 = (TextView) findViewById(R.id.more_model_17);
		txtMore18 = (TextView) findViewById(R.id.more_model_18);
		txtMore19 = (TextView) findViewById(R.id.more_model_19);
		txtMore20 = (TextView) findViewById(R.id.more_model_20);
		txtMore21 = (TextView) findViewById(R.id.more_model_21);
		txtMore22 = (TextView) findViewById(R.id.more_model_22);
		txtMore23 = (TextView) findViewById(R.id.more_model_23);
		txtMore24 = (TextView) findViewById(R.id.more_model_24);
		txtMore25 = (TextView) findViewById(R.id.more_model_25);
		txtMore26 = (TextView) findViewById(R.id.more_model_26);
		txtMore27 = (TextView) findViewById(R.id.more_model_27);
		txtMore28 = (TextView) findViewById(R.id.more_model_28);
		txtMore29 = (TextView) findViewById(R.id.more_model_29);
		txtMore30 = (TextView) findViewById(R.id.more_model_30);
		txtMore31 = (TextView) findViewById(R.id.more_model_31);
		txtMore32 = (TextView) findViewById(R.id.more_model_32);
		txtMore33 = (TextView) findViewById(R.id.more_model_33);
		txtMore34 = (TextView) findViewById(R.id.more_model_34);
		txtMore35 = (TextView) findViewById(R.id.more_model_35);
		txtMore36 = (TextView) findViewById(R.id.more_model_36);
		listView=(ListView) findViewById(R.id.list_mymodel);

		// Passed to mySlideMenu.setScrollEvent at the end of setOnclickListener.
		rightView = (LinearLayout) findViewById(R.id.guessgame_touzhu_zhong);
	}

	/**
	 * 设置监听器
	 */
	private void setOnclickListener() {
		// 创建投注界面小框框
		for (int i = 3; i < 19; i++) {
			// Inflates one row per number 3..18 and appends it to layout; row i sits at list index
			// i - 3.
			View view = getLayoutInflater().inflate(
					R.layout.modellist_add_item, null);

			layout.addView(view);
			// Copied into a final local so the anonymous listeners can use the row's number.
			final int index = i;
			final LinearLayout ll_id = (LinearLayout) view
					.findViewById(R.id.game28_ll_name);// 编号和按钮布局
			TextView txt = (TextView) view.findViewById(R.id.game28_add_number);// 编号
			txt.setBackgroundResource(R.drawable.round_caicai_kaixin);
			TextView txt1=(TextView) view.findViewById(R.id.fanjianglv);// 显示赔率
			txt1.setVisibility(View.VISIBLE);
			final EditText et = (EditText) view
					.findViewById(R.id.game28_add_doudou);// 显示斗斗数
			Button btnadd = (Button) view.findViewById(R.id.btn_bei1_item);// 0.5倍按钮
			Button btnjian = (Button) view.findViewById(R.id.btn_bei2_item);// 2倍按钮
			Button btncl = (Button) view.findViewById(R.id.btn_bei3_item);// 10倍按钮
			// Both lists are appended in the same order, which keeps a row's amount box and rate
			// label at one shared index.
			list.add(et);
			list1.add(txt1);
			txt.setVisibility(View.VISIBLE);
			// Pads single digits so labels read 03..09, then 10..18.
			if (i < 10) {
				txt.setText("0" + i);
			} else {
				txt.setText("" + i);
			}
			// 点击编号：有值则清零，为空或0则填默认值
			ll_id.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Finds the amount box by walking the row layout: the clicked view's parent,
					// its second child, then that child's first child. The buttons below use the
					// same walk, so changing modellist_add_item's hierarchy breaks these casts.
					LinearLayout lv1 = (LinearLayout) v.getParent();
					LinearLayout lv2 = (LinearLayout) lv1.getChildAt(1);

					EditText ed = (EditText) lv2.getChildAt(0);
					// Toggles the row: empty or 0 gets its arrMode1_16 default, for example row 10
					// (index 7) gets 27, and any other text becomes 0.
					if ("".equals(ed.getText().toString().trim())
							|| "0".equals(ed.getText().toString().trim())) {// 如果输入是0，化为默认值
						ed.setText(""
								+ (int) Math.floor(arrMode1_16[index - 3]));
					} else {
						ed.setText("0");
					}
				}
			});
			// 返回键关闭
			layback.setOnClickListener(new View.OnClickListener() {
				
				// Registered again on every loop pass; each call replaces the last, leaving one
				// listener that closes the screen.
				@Override
				public void onClick(View v) {					
		             finish();
				}
			});
			// 0.5倍按钮
			btnadd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LinearLayout lv1 = (LinearLayout) v.getParent();
					LinearLayout lv2 = (LinearLayout) lv1.getChildAt(1);

					EditText ed = (EditText) lv2.getChildAt(0);

					// Halves only values above 1, flooring: 5 becomes 2, 3 becomes 1, and 1 stays
					// 1, so a row is never halved to 0. Text that is not an int is left as is.
					if (!"".equals(ed.getText().toString().trim())) {
						int x;
						try {
							x = Integer.parseInt(ed.getText().toString());
						} catch (NumberFormatException e) {
							return;
						}
						if (x > 1) {
							ed.setText(""
									+ (int) Math.floor(x * 0.5d));
						}
					}

				}
			});

			// 2倍，结果至少为1才改变
			btnjian.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LinearLayout lv1 = (LinearLayout) v.getParent();
					LinearLayout lv2 = (LinearLayout) lv1.getChildAt(1);

					EditText ed = (EditText) lv2.getChildAt(0);

					if (!"".equals(ed.getText().toString().trim())) {
						int x;
						try {
							// Doubles in int arithmetic; for non-negative entries a result past
							// Integer.MAX_VALUE wraps negative, and x >= 1 rejects it, leaving the
							// box unchanged.
							x = (int) Math.floor(Integer.parseInt(ed
									.getText().toString()) * 2);
						} catch (NumberFormatException e) {
							return;
						}
						if (x >= 1) {
							ed.setText("" + x);
						}
					}
				}
			});

			// 10倍，结果至少为1才改变
			btncl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LinearLayout lv1 = (LinearLayout) v.getParent();
					LinearLayout lv2 = (LinearLayout) lv1.getChildAt(1);

					EditText ed = (EditText) lv2.getChildAt(0);

					if (!"".equals(ed.getText().toString().trim())) {
						long x;
						try {
							// Multiplies as a long so the tenfold value cannot wrap; the range
							// check then keeps only results that still fit an int, so 300000000
							// would become 3000000000 and is rejected.
							x = Integer.parseInt(ed.getText().toString()) * 10L;
						} catch (NumberFormatException e) {
							return;
						}
						if (x >= 1 && x <= Integer.MAX_VALUE) {
							ed.setText("" + x);
						}
					}
				}
			});

			et.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					try {
						Integer.parseInt(s.toString());

					} catch (Exception e) {
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {

					// Runs after every edit, including setText from presets and multipliers, so
					// the total in txtSum follows the boxes.
					sumUserg();

				}

			});
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row position k reads va[k + 1], because model name 0 was left out of list3; the
				// comma-split values must hold at least 16 entries, one per box.
				String[] s=va[position+1].split(",");
					for (int m = 0; m < list.size(); m++) {
						list.get(m).setText(s[m]);
						touzhu=true;
		                mySlideMenu.scrollToContentFromRightMenu();
					}
			}
		});
		refreshLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {			
		    // Re-requests the same round data, but only its rate string is applied to the labels.
		    TouZhuTaskb taskb =new TouZhuTaskb();
		    taskb.execute();
			}
		});

		btnBao.setOnClickListener(this);
		btnDan.setOnClickListener(this);
		btnShuang.setOnClickListener(this);
		btnSuoha.setOnClickListener(this);
		btnBian.setOnClickListener(this);
		btnBei1.setOnClickListener(this);
		btnBei2.setOnClickListener(this);
		btnBei3.setOnClickListener(this);
		btnBei4.setOnClickListener(this);
		btnBei5.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		btn_more.setOnClickListener(this);
		txtMore1.setOnClickListener(this);
		txtMore2.setOnClickListener(this);
		txtMore3.setOnClickListener(this);
		txtMore4.setOnClickListener(this);
		txtMore5.setOnClickListener(this);
		txtMore6.setOnClickListener(this);
		txtMore7.setOnClickListener(this);
		txtMore8.setOnClickListener(this);
		txtMore9.setOnClickListener(this);
		txtMore10.setOnClickListener(this);
		txtMore11.setOnClickListener(this);
		txtMore12.setOnClickListener(this);
		txtMore13.setOnClickListener(this);
		txtMore14.setOnClickListener(this);
		txtMore15.setOnClickListener(this);
		txtMore16.setOnClickListener(this);
		txtMore17.setOnClickListener(this);
		txtMore18.setOnClickListener(this);
		txtMore19.setOnClickListener(this);
		txtMore20.setOnClickListener(this);
		txtMore21.setOnClickListener(this);
		txtMore22.setOnClickListener(this);
		txtMore23.setOnClickListener(this);
		txtMore24.setOnClickListener(this);
		txtMore25.setOnClickListener(this);
		txtMore26.setOnClickListener(this);
		txtMore27.setOnClickListener(this);
		txtMore28.setOnClickListener(this);
		txtMore29.setOnClickListener(this);
		txtMore30.setOnClickListener(this);
		txtMore31.setOnClickListener(this);
		txtMore32.setOnClickListener(this);
		txtMore33.setOnClickListener(this);
		txtMore34.setOnClickListener(this);
		txtMore35.setOnClickListener(this);
		txtMore36.setOnClickListener(this);

		btn_ok.setOnClickListener(this);
		btnEx.setOnClickListener(this);
		btnFan.setOnClickListener(this);
		btnShang.setOnClickListener(this);
		mySlideMenu.setScrollEvent(rightView);
	}
	private void init(){		
		// Binds each list3 map's "name" to mymodel_name; called only after list3 has been filled.
		SimpleAdapter adapter=new SimpleAdapter(this, list3, R.layout.guessgame_touzhu_model_listitem_kaixin, new String[]{"name"}, new int[]{R.id.mymodel_name});
		listView.setAdapter(adapter);
		// Sized after the adapter is set, because setHegiht returns early when there is no
		// adapter.
		setHegiht(listView);
	}
	/**
	 * 把listview控制在合适的高度内
	 * @param list
	 */
	public void setHegiht(ListView list){		
		ListAdapter la=list.getAdapter();
		if(la==null){
			return;
		}
		int totolHg=0;
		// Measures every row with an unspecified spec (0 encodes UNSPECIFIED with size 0) and adds
		// up their natural heights.
		for (int i = 0; i < la.getCount(); i++) {
			View view=la.getView(i, null, list);
			view.measure(0, 0);
			totolHg+=view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = list.getLayoutParams();
		// Counts dividers only between rows: three 40px rows with 2px dividers give 120 + 2*2 =
		// 124px, so the list takes the full height of its content.
		params.height=totolHg+(list.getDividerHeight()*(la.getCount()-1));
		list.setLayoutParams(params);		
	}
	private class TouZhuTaskb extends AsyncTask<Void, Void, GuessGameTouZhuResult>{
		/**
		 * TouZhuTaskb sends the same request as TouZhuTaska and runs on a refresh tap; on success
		 * it only rewrites the rate labels and leaves balance, models and countdown alone.
		 */
		private Dialog mProgressDialog;
		@Override
		protected void onPreExecute() {
			
			mProgressDialog = new MyDialog(GuessGameTouZhuActivityKaiXin.this);
			mProgressDialog.setCanceledOnTouchOutside(false);
			// The dialog can be cancelled with back, but not by touching outside.
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}
		@Override
		protected GuessGameTouZhuResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(
					GuessGameTouZhuActivityKaiXin.this, JSONAccessor.METHOD_POST);
			GuessSessionParam param = new GuessSessionParam();
			param.setSessionid(BengBengApplication.mSessionId);
			param.setGameNO(num);

			GuessGameTouZhuResult result = accessor
					.execute(
							"https://api.game.example/game_api.php?act=auto&game=16",
							param, com.android.bengbeng.net.data.GuessGameTouZhuResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(GuessGameTouZhuResult result) {
			super.onPostExecute(result);

			int be;

			if (result != null) {
				// Here error 0 marks a failed fetch, and getMsg carries the text shown.
				if (result.getError() == 0) {		
                    
					Toast.makeText(GuessGameTouZhuActivityKaiXin.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
				} else if (result.getRate() != null && result.getRate() != "") {
					mProgressDialog.dismiss();						
					// Entry be goes to rate label be, and blank entries keep the old text; the
					// string must have at most 16 entries, since list1.get throws beyond that.
					String[] bv = result.getRate().split(",");

					for (be = 0; be < bv.length; be++) {
						if (!bv[be].trim().equals("")) {
							list1.get(be).setText(bv[be].trim());
						}
					}
				}
			} else {
				Toast.makeText(GuessGameTouZhuActivityKaiXin.this, R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
			// Dismisses on every path, including a null result.
			mProgressDialog.dismiss();
			
		}
		
	}
	/*
	 * 所有模式定义好(更多)
	 */
	private class TouZhuTaska extends
			AsyncTask<Void, Void, GuessGameTouZhuResult> {
		/**
		 * Loads the round when the screen opens: balance, last bet, model names and values,
		 * deadline and rates. Its dialog is dismissed on every result path.
		 */
		private Dialog mProgressDialog;
		@Override
		protected void onPreExecute() {
			
			mProgressDialog = new MyDialog(GuessGameTouZhuActivityKaiXin.this);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}
		@Override
		protected GuessGameTouZhuResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(
					GuessGameTouZhuActivityKaiXin.this, JSONAccessor.METHOD_POST);
			GuessSessionParam param = new GuessSessionParam();
			param.setSessionid(BengBengApplication.mSessionId);
			param.setGameNO(num);			
			GuessGameTouZhuResult result = accessor
					.execute(
							"https://api.game.example/game_api.php?act=auto&game=16",
							param,
							com.android.bengbeng.net.data.GuessGameTouZhuResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(GuessGameTouZhuResult result) {
			super.onPostExecute(result);

			int be;

			if (result != null) {
				// Error 0 is treated as failure: only the message is shown and nothing is filled
				// in.
				if (result.getError() == 0) {
					Toast.makeText(GuessGameTouZhuActivityKaiXin.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
					mProgressDialog.dismiss();
				} else {
					mProgressDialog.dismiss();						
					// Only error 1 restores the previous bet; other non-zero codes still fill in
					// the rest of the screen.
					if(result.getError()==1){
						if (result.getLastInsert() != "" && result.getLastInsert() != null) {
						String[] lostouString = result.getLastInsert().split(",");//分割最后一次投注数字
						if (lostouString.length > 0) {
							// Copies at most 16 numbers, and blank entries leave their slot at 0;
							// btnShang is shown once the split yields entries.
							for (int i = 0; i < lostouString.length && i < lostouArr.length; i++) {
								if (!"".equals(lostouString[i].trim())) {
									lostouArr[i] = Integer
											.parseInt(lostouString[i].trim()); // 显示投注记录
								}
							}
							btnShang.setVisibility(View.VISIBLE); // 显示上期按钮
						}
						}
						}
					// Shows the balance grouped by commas and keeps the raw value in txty for
					// setMode and suoha.
					txtyue.setText(CommonUtils.displayWithComma(""+result.getDoudou()));
					txty=result.getDoudou();
					// Pipe separates the model values and comma separates the names; both are
					// indexed from 0, but name 0 is skipped below.
					va = result.getMoshi_value().split("\\|");// 分割模式数字
					String[] set = result.getMoshi_name().split(",");	// 分割模式名字		
					
					for (int j = 0; j < set.length; j++) {
					Map<String,String> map=new HashMap<String,String>();	
					if(j!=0){
						map.put("name", set[j]);
						list3.add(map);
					}
					}
					init();
					
					
					/*
					 * 启动定时器
					 */
					if(runnable!=null){
						// Drops a countdown left from an earlier load so only one chain of ticks
						// runs.
						handler.removeCallbacks(runnable);
					}
				    // Seconds left arrive as a string. The first tick, one second later,
				    // decrements before it displays, so 30 shows 29 first and the countdown ends
				    // after 30 ticks.
				    timet=Integer.parseInt(result.getLastTime());
					 runnable=new Runnable() {
									
									@Override
									public void run() {
										timet--;
										if(timet>0){
										txtNo.setText("第"+num+"期  离截止时间还剩");
										txtm.setVisibility(View.VISIBLE);
										txtm.setText("秒");
										txtTime.setVisibility(View.VISIBLE);
										txtTime.setText(timet+"");
										if(runnable!=null){
											// runnable is this same object, so this removes any
											// duplicate pending tick before the next one is posted
											// a second later.
											handler.removeCallbacks(runnable);
									}
										handler.postDelayed(this, 1000);
										}else{
											// At zero the counter hides and the period line
											// switches to the drawing text; no further tick is
											// posted, and timet <= 0 now blocks bet confirmation.
											txtm.setVisibility(View.GONE);
											txtTime.setVisibility(View.GONE);
											txtNo.setText("第"+num+"期，正在开奖中...");
										}		
									}
								};
							handler.postDelayed(runnable, 1000);
							
					if (result.getRate() != null && result.getRate() != "") {
					// Same index-by-index fill as in TouZhuTaskb.
					String[] bv = result.getRate().split(",");
					
					   for(be=0;be<bv.length;be++){			
					   	
						if(!bv[be].trim().equals("")){
							list1.get(be).setText(bv[be].trim());
						}			
						}
					}
					}
			} else {
				Toast.makeText(GuessGameTouZhuActivityKaiXin.this, R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
				mProgressDialog.dismiss();
			}
			
		}
		}

	/**
	 * 计算总金额
	 */
	private void sumUserg() {
		// Adds only boxes that hold an int of at least 1. Text over Integer.MAX_VALUE or not a
		// number is caught and skipped, and so is exactly Integer.MAX_VALUE, because the check
		// below is strict.
		int sum = 0;
		for (int i = 0; i < list.size(); i++) {
			if (!"".equals(list.get(i).getText().toString().trim())) {
				String lg = list.get(i).getText().toString();// 防止输入过大的数
				Long Lg;
				try {
					Lg = Long.parseLong(lg);
					if (Lg > Integer.MAX_VALUE)
						throw new Exception();

					if (Integer.parseInt(lg) < Integer.MAX_VALUE) // 小于最大整数
					{
						int a = Integer.parseInt(list.get(i).getText()
								.toString());

						if (a >= 1) {
							sum += a;
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		// Groups digits by reversing, cutting three at a time and reversing back: 1234567 becomes
		// 7654321, then 765,432,1, then 1,234,567.
		String num = String.valueOf(sum);
		String result = "";
		// 每三位用","隔开 没有则不加","
		num = new StringBuilder(num).reverse().toString(); // 数字倒排
		for (int i = 0; i < num.length(); i++) {
			int c = i * 3;
			int d = c + 3;
			// For lengths divisible by three, such as 123456, the last pass appends an empty tail
			// after a trailing comma, which the check below removes.
			if (d > num.length()) {
				result += num.substring(c, num.length());
				break;
			}
			String snum = num.substring(c, d);
			result += snum + ",";
		}
		if (result.endsWith(",")) {
			result = result.substring(0, result.length() - 1);
		}
		result = new StringBuilder(result).reverse().toString(); // 数字倒排
		txtSum.setText(result);

	}

	/**
	 * 改变投注模式
	 * 
	 * 
	 */
	private void setMode(int[] arr) {
		// Writes arr[i] into box i, so arr needs at least 16 entries; each setText also triggers
		// sumUserg before this method writes its own total.
		int sum = 0;
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setText(arr[i] + "");
			sum += Integer.parseInt(list.get(i).getText().toString());
		}
		String num = String.valueOf(sum);
		String result = "";
		// 每三位用","隔开 没有则不加","
		num = new StringBuilder(num).reverse().toString(); // 数字倒排
		for (int i = 0; i < num.length(); i++) {
			int c = i * 3;
			int d = c + 3;
			if (d > num.length()) {
				result += num.substring(c, num.length());
				break;
			}
			String snum = num.substring(c, d);
			result += snum + ",";
		}
		if (result.endsWith(",")) {
			result = result.substring(0, result.length() - 1);
		}
		result = new StringBuilder(result).reverse().toString(); // 数字倒排
		txtSum.setText(result);
		
		// touzhu records whether the preset fits the balance, and a message is shown when the
		// total exceeds txty.
		if(sum>txty){
			  touzhu=false;
			  CommonUtils.showMessage(GuessGameTouZhuActivityKaiXin.this, "您的豆豆余额不足", 100);
		}
		else{
			touzhu=true;
		}
	}

	/**
	 * 改变倍率
	 * 
	 * 
	 * @param bei
	 */
	private void setBei(double bei) {
		// Scales each parseable box by bei and floors the result. A result below 1 or above the
		// 50000000 per-box cap leaves the box as is, and its old value still counts toward the
		// total. With bei 0.5, 7 becomes 3 and 1 stays 1.
		int sum = 0;
		for (int i = 0; i < list.size(); i++) {
			if (!"".equals(list.get(i).getText().toString().trim())) {
				int x;
				try {
					x = Integer.parseInt(list.get(i).getText().toString());
				} catch (NumberFormatException e) {
					continue;
				}
				// Casting a huge double to int clamps at Integer.MAX_VALUE, which then fails the
				// cap check.
				int y = (int) Math.floor(x * bei);
                 
                if ((y >= 1) & (y <= 50000000)) { // 单注上限50000000
					list.get(i).setText("" + y);
					sum += y;
				} else {
					sum += x;
				}
		}
	}
		String num = String.valueOf(sum);
		String result = "";
		// 每三位用","隔开 没有则不加","
		num = new StringBuilder(num).reverse().toString(); // 数字倒排
		for (int i = 0; i < num.length(); i++) {
			int c = i * 3;
			int d = c + 3;
			if (d > num.length()) {
				result += num.substring(c, num.length());
				break;
			}
			String snum = num.substring(c, d);
			result += snum + ",";
		}
		if (result.endsWith(",")) {
			result = result.substring(0, result.length() - 1);
		}
		result = new StringBuilder(result).reverse().toString(); // 数字倒排
		txtSum.setText(result);
	}

	
	/**
	 * 赋值
	 * 
	 * 
	 * @param index
	 */
	private void add(int index) {

		// Applies one of the shared presets by index, then slides back to the content view.
		setMode(AppConstants.ARR_MODE_16[index]);
		mySlideMenu.scrollToContentFromRightMenu();
	}

	@Override
	public void onClick(View v) {

		int i;
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.btn_quanbao:
			setMode(arrMode1_16);
			break;
		case R.id.btn_dan:
			setMode(arrMode2_16);
			break;
		case R.id.btn_shuang:
			setMode(arrMode3_16);
			break;
		case R.id.btn_bian:
			setMode(sgs_arrMode1_16);
			break;
		case R.id.btn_suoha:
			// Reads the total back from txtSum by stripping commas, then scales every box by
			// balance / total. With boxes 100 and 200 and a balance of 1000, beilv is about 3.33,
			// and setBei turns them into 333 and 666 (total 999), since each box is floored.
			number = Math
					.floor(Double.parseDouble(txtSum.getText().toString()
							.replace(",", "")));
			if (number > 0) {
				beilv = (float)txty/number;
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("梭哈模式");
				builder.setMessage("您当前支付方式可用豆豆总额：" + (int) Math.floor(number * beilv) + "豆豆,是否想要梭哈？");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								setBei(beilv);
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								return;
							}
						});
				builder.create().show();
				break;

			} else if (number <= 0) {
				CommonUtils.showMessage(GuessGameTouZhuActivityKaiXin.this, "请选择要猜的号码！", 100);
				break;
			}	
			else if(timet<=0){
				
				CommonUtils.showMessage(GuessGameTouZhuActivityKaiXin.this, "该期已经揭晓，请参与下期！",
						100);
			}
				break;
		case R.id.btn_bei1:
			setBei(0.5);
			break;
		case R.id.btn_bei2:
			setBei(1.5);
			break;
		case R.id.btn_bei3:
			setBei(2);
			break;
		case R.id.btn_bei4:
			setBei(5); 
			break;
		case R.id.btn_bei5:
			setBei(10);  
			break;
		case R.id.btn_fanxuan:
			// Inverts each box: empty or 0 takes its arrMode1_16 default, and anything else
			// becomes 0.
			for (i = 0; i < list.size(); i++) {
				if ("".equals(list.get(i).getText().toString().trim())
						|| "0".equals(list.get(i).getText().toString().trim())) {// 如果输入是0，化为默认值
					list.get(i).setText(""
							+ (int) Math.floor(arrMode1_16[i]));
				} else {
					list.get(i).setText("0");
				}
			}
			break;
		case R.id.btn_clear:
			for (i = 0; i < list.size(); i++) {
				// Each setText triggers sumUserg; after the loop txtSum is set to 0 directly and
				// touzhu is cleared.
				list.get(i).setText("0");
			}
			txtSum.setText("0");
			touzhu=false;
			break;
		case R.id.btn_shangqi: // 投注上期
			// Replays the amounts saved from the last-bet string; every box gets 0 if none was
			// loaded.
			setMode(lostouArr);
			break;
		case R.id.btn_exchange:
			Intent intent = new Intent();
			intent.setClass(this, CashDouDouActivity.class);
			// Passes the application's mUserG to the exchange screen under "userG".
			intent.putExtra("userG", BengBengApplication.mUserG);
			startActivity(intent);
			break;
		case R.id.btn_more:
			if (mySlideMenu.isRightLayoutVisible()) {
				mySlideMenu.scrollToContentFromRightMenu();
			} else {
				mySlideMenu.scrollToRightMenu();
			}
			break;
		case R.id.btn_touzhu_ok:
			// Rebuilds the payload from scratch, putting one comma before each of the 16 values:
			// boxes 5, empty, 3 and then zeros give ",5,0,3,0,...".
			mluckString = "";
			long sum = 0;

			for (i = 0; i < list.size(); i++) {

				if (!"".equals(list.get(i).getText().toString().trim())) {
					int x;
					try {
						// Any box that is not an int aborts the submit with a message and sends
						// nothing.
						x = Integer.parseInt(list.get(i).getText().toString());
					} catch (NumberFormatException e) {
						CommonUtils.showMessage(GuessGameTouZhuActivityKaiXin.this, "您的猜数字豆豆不能超过500W！", 100);
						return;
					}
					sum += x;
					mluckString += ("," + String.valueOf(x));

				} else {
					mluckString += ",0";
				}

			}
			// A positive total opens the confirm dialog while time is left, or shows a
			// closed-round message. The break inside this block means the message below appears
			// only when the total is not positive.
			if (sum > 0) {
				
				if(timet>0){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("确定要猜猜吗？");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// showProgress here pairs with hideProgress in
								// TouZhuTask.onPostExecute.
								BengBengApplication
										.showProgress(GuessGameTouZhuActivityKaiXin.this);
								TouZhuTask task = new TouZhuTask();
								task.execute();
							}

						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								return;
							}
						});

				builder.create().show();

				}else if(timet<=0)
				{
					CommonUtils.showMessage(GuessGameTouZhuActivityKaiXin.this, "该期已经揭晓，请参与下期！", 100);
				}

				
				break;

			}

			CommonUtils.showMessage(GuessGameTouZhuActivityKaiXin.this, "您的猜数字豆豆不能超过500W！",
					100);
			break;
		// more_model_N applies preset N - 1 from AppConstants.ARR_MODE_16.
		case R.id.more_model_1:
			add(0);

			break;
		case R.id.more_model_2:
			add(1);

			break;
		case R.id.more_model_3:
			add(2);

			break;
		case R.id.more_model_4:
			add(3);

			break;
		case R.id.more_model_5:
			add(4);

			break;
		case R.id.more_model_6:
			add(5);

			break;
		case R.id.more_model_7:
			add(6);

			break;
		case R.id.more_model_8:
			add(7);

			break;
		case R.id.more_model_9:
			add(8);

			break;
		case R.id.more_model_10:
			add(9);

			break;
		case R.id.more_model_11:
			add(10);

			break;
		case R.id.more_model_12:
			add(11);

			break;
		case R.id.more_model_13:
			add(12);

			break;
		case R.id.more_model_14:
			add(13);

			break;
		case R.id.more_model_15:
			add(14);

			break;
		case R.id.more_model_16:
			add(15);

			break;
		case R.id.more_model_17:
			add(16);

			break;
		case R.id.more_model_18:
			add(17);

			break;
		case R.id.more_model_19:
			add(18);

			break;
		case R.id.more_model_20:
			add(19);

			break;
		case R.id.more_model_21:
			add(20);

			break;
		case R.id.more_model_22:
			add(21);

			break;
		case R.id.more_model_23:
			add(22);

			break;
		case R.id.more_model_24:
			add(23);

			break;
		case R.id.more_model_25:
			add(24);

			break;
		case R.id.more_model_26:
			add(25);

			break;
		case R.id.more_model_27:
			add(26);

			break;
		case R.id.more_model_28:
			add(27);

			break;
		case R.id.more_model_29:
			add(28);

			break;
		case R.id.more_model_30:
			add(29);

			break;
		case R.id.more_model_31:
			add(30);

			break;
		case R.id.more_model_32:
			add(31);

			break;
		case R.id.more_model_33:
			add(32);

			break;
		case R.id.more_model_34:
			add(33);

			break;
		case R.id.more_model_35:
			add(34);

			break;
		case R.id.more_model_36:
			add(35);

			break;
		default:
			break;
		}
	}

	private class TouZhuTask extends
			AsyncTask<Void, Void, GuessGameTouZhuResult> {

		/**
		 * Posts the session, round number and the amount string built at submit time to the insert
		 * endpoint.
		 */
		@Override
		protected GuessGameTouZhuResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(
					GuessGameTouZhuActivityKaiXin.this, JSONAccessor.METHOD_POST);
			TouZhuParam param = new TouZhuParam();
			param.setSessionid(BengBengApplication.mSessionId);
			param.setGameNO(num);
			param.setTbNum(mluckString);
			GuessGameTouZhuResult result = accessor
					.execute(
							"https://api.game.example/game_api.php?act=insert&game=16",
							param,
							com.android.bengbeng.net.data.GuessGameTouZhuResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(GuessGameTouZhuResult result) {

			if (result != null) {
				// Unlike the load tasks, error 1 here means the bet was accepted: the screen
				// closes after setGuessfresh(false). Codes other than 0 and 1 show their message
				// for longer.
				if (result.getError() == 1) { // 投注成功
					Toast.makeText(GuessGameTouZhuActivityKaiXin.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
					BengBengApplication.setGuessfresh(false);
					GuessGameTouZhuActivityKaiXin.this.finish();
					
				} else if (result.getError() == 0) {
					Toast.makeText(GuessGameTouZhuActivityKaiXin.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(GuessGameTouZhuActivityKaiXin.this,
							result.getMsg(), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(GuessGameTouZhuActivityKaiXin.this, R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
			// Runs on every path, so the progress shown before execute is always hidden.
			BengBengApplication.hideProgress();
		}
	}

}
