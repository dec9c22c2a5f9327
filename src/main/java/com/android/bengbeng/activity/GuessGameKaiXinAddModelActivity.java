/*
 * Edits a named table of 16 per-number amounts for the rows numbered 03 to 18, then posts it to
 * the game API as a comma-separated list. onCreate reads the model id, name, value list and sum
 * from the intent, and setOnClickListener builds the 16 input rows into list. Every edit to a
 * row's field reruns sumUserg to refresh the total. Preset buttons and the 36 side-menu entries
 * fill all rows through setMode, the multiplier buttons rescale them through setBei, and Save
 * checks the total before SaveModelTask sends it. Each onResume fetches the last round's amounts
 * into lostouArr, which the btn_shangqi button replays.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.common.AppConstants;
import com.android.bengbeng.data.param.MineParam;
import com.android.bengbeng.data.result.BaseResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.net.data.MyMoShiResult;
import com.android.bengbeng.net.data.UpdateModelParam;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.view.BidirSlidingLayout;

import java.util.ArrayList;
import java.util.List;

public class GuessGameKaiXinAddModelActivity extends Activity implements OnClickListener{
	private LinearLayout layout, back_lay,menuLay;
	private Button btnBao, btnDan, btnShuang, btnZhong, btnBian,btnSave,btnBei1,
	btnFan,btnBei2,btnBei3,btnBei4,btnBei5,btnClear,btn_more,btnShang;
	private EditText edName;
	private TextView txtSum,title;
	private TextView txtMore1,txtMore2,txtMore3,txtMore4,txtMore5,txtMore6,txtMore7,
					txtMore8,txtMore9,txtMore10,txtMore11,txtMore12,txtMore13,txtMore14,
					txtMore15,txtMore16,txtMore17,txtMore18,txtMore19,txtMore20,txtMore21,
					txtMore22,txtMore23,txtMore24,txtMore25,txtMore26,txtMore27,txtMore28,
					txtMore29,txtMore30,txtMore31,txtMore32,txtMore33,txtMore34,txtMore35,
					txtMore36;
	/**
	 * Comma list built by the save branch of onClick and read by SaveModelTask on its worker
	 * thread; it always starts with a comma, e.g. ",1,0,6,...".
	 */
	private String subValue;
	private String name;
	private String val;
	/**
	 * Amounts from the "movalue" extra split on commas; it is used per row only when it has
	 * exactly 16 entries, and it falls back to {"0"} when the extra is null or empty.
	 */
	private String[] putDou;
	/**
	 * Model id from the "moid" extra; 0 selects the add title and leaves the id out of the save
	 * request, while any other value is sent as TbID.
	 */
	private int id;
	private String sum;
	
	private LinearLayout rightView;
	private BidirSlidingLayout mySlideMenu;
	
	// 复式号码各注数
	private int[] arrMode1_16 = { 1, 3, 6, 10, 15, 21, 25, 27,27, 25,21,15, 10, 6, 3, 1 };
	/**
	 * Index j of these tables belongs to row number j+3. The full table above totals 216; this one
	 * keeps only even indices (rows 3, 5, ..., 17) and the next only odd indices (rows 4, 6, ...,
	 * 18), and each of those two totals 108.
	 */
	private int[] arrMode2_16 = { 1, 0, 6, 0, 15, 0, 25, 0,27, 0,21,0, 10, 0, 3, 0 };
	private int[] arrMode3_16 = { 0, 3, 0, 10, 0, 21, 0, 27,0, 25,0,15, 0, 6, 0, 1 };
	
	/**
	 * Zeroes indices 5 to 10 (rows 8 to 13) and keeps the outer values, so setMode with it gives a
	 * total of 70.
	 */
	private int[] sgs_arrMode1_16 = { 1, 3, 6, 10, 15, 0,0,0,0,0,0,15, 10, 6, 3, 1 };
	/**
	 * The 16 row inputs in creation order, so index j holds row number j+3; setMode, setBei,
	 * sumUserg, save and the invert branch all walk it by that index.
	 */
	private List<EditText> list = new ArrayList<EditText>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findView must run before anything else touches the view fields, and the rows are built
		// only after putDou is set, because each row reads its starting value from it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guessgame_add);
		findView();
		// Overrides the label given to this button by the layout.
		btnZhong.setText("中");
		id = getIntent().getIntExtra("moid", 0);
		name = getIntent().getStringExtra("moname");
		val = getIntent().getStringExtra("movalue");
		sum = getIntent().getStringExtra("sum");
		if (name != null && !name.equals("")) {
			edName.setText(name);
		}
		if (val != null && !val.equals("")) {
			putDou = val.split(",");
		}else {
			putDou =new String[]{"0"};
		}
		if (sum != null && !sum.equals("")) {
			// The total is shown from the intent rather than computed, because the text watchers
			// are attached only after the rows get their first values, so that first fill does not
			// call sumUserg.
			txtSum.setText(""+sum);
		}
		
		if (id ==0) {
			title.setText("添加模式");
		}else {
			title.setText("修改模式");
		}
		setOnClickListener();
	}

	protected void onResume() {
		super.onResume();
		// Runs on every resume, not just on creation, so the last-round amounts and the visibility
		// of btnShang are refreshed each time the screen comes back.
		new TouZhuShangQiTask().execute();
	};
	/**
	 * Binds the fixed views of guessgame_add; the per-row fields are inflated separately in
	 * setOnClickListener.
	 */
	private void findView() {
		layout = (LinearLayout) findViewById(R.id.list_add_modle);
		menuLay= (LinearLayout) findViewById(R.id.menu_layout);
		back_lay = (LinearLayout) findViewById(R.id.back_layout);
		edName = (EditText) findViewById(R.id.moName);
		txtSum = (TextView) findViewById(R.id.add_sum_doudou);
		btnBao = (Button) findViewById(R.id.btn_quanbao);
		btnDan = (Button) findViewById(R.id.btn_dan);
		btnShuang = (Button) findViewById(R.id.btn_shuang);
		btnZhong = (Button) findViewById(R.id.btn_suoha);
		btnBian = (Button) findViewById(R.id.btn_bian);
		btnSave=(Button) findViewById(R.id.save_model);
		btnBei1=(Button) findViewById(R.id.btn_bei1);
		btnBei2=(Button) findViewById(R.id.btn_bei2);
		btnBei3=(Button) findViewById(R.id.btn_bei3);
		btnBei4=(Button) findViewById(R.id.btn_bei4);
		btnBei5=(Button) findViewById(R.id.btn_bei5);
		btnClear=(Button) findViewById(R.id.btn_clear);
		btn_more = (Button) findViewById(R.id.btn_more);
		btnFan=(Button) findViewById(R.id.btn_fanxuan);
		btnShang = (Button) findViewById(R.id.btn_shangqi);
		mySlideMenu = (BidirSlidingLayout) findViewById(R.id.slidemenuid);
		title=(TextView) findViewById(R.id.title_text);
		
		txtMore1=(TextView) findViewById(R.id.more_model_1);
		txtMore2=(TextView) findViewById(R.id.more_model_2);
		txtMore3=(TextView) findViewById(R.id.more_model_3);
		txtMore4=(TextView) findViewById(R.id.more_model_4);
		txtMore5=(TextView) findViewById(R.id.more_model_5);
		txtMore6=(TextView) findViewById(R.id.more_model_6);
		txtMore7=(TextView) findViewById(R.id.more_model_7);
		txtMore8=(TextView) findViewById(R.id.more_model_8);
		txtMore9=(TextView) findViewById(R.id.more_model_9);
		txtMore10=(TextView) findViewById(R.id.more_model_10);
		txtMore11=(TextView) findViewById(R.id.more_model_11);
		txtMore12=(TextView) findViewById(R.id.more_model_12);
		txtMore13=(TextView) findViewById(R.id.more_model_13);
		txtMore14=(TextView) findViewById(R.id.more_model_14);
		txtMore15=(TextView) findViewById(R.id.more_model_15);
		txtMore16=(TextView) findViewById(R.id.more_model_16);
		txtMore17=(TextView) findViewById(R.id.more_model_17);
		txtMore18=(TextView) findViewById(R.id.more_model_18);
		txtMore19=(TextView) findViewById(R.id.more_model_19);
		txtMore20=(TextView) findViewById(R.id.more_model_20);
		txtMore21=(TextView) findViewById(R.id.more_model_21);
		txtMore22=(TextView) findViewById(R.id.more_model_22);
		txtMore23=(TextView) findViewById(R.id.more_model_23);
		txtMore24=(TextView) findViewById(R.id.more_model_24);
		txtMore25=(TextView) findViewById(R.id.more_model_25);
		txtMore26=(TextView) findViewById(R.id.more_model_26);
		txtMore27=(TextView) findViewById(R.id.more_model_27);
		txtMore28=(TextView) findViewById(R.id.more_model_28);
		txtMore29=(TextView) findViewById(R.id.more_model_29);
		txtMore30=(TextView) findViewById(R.id.more_model_30);
		txtMore31=(TextView) findViewById(R.id.more_model_31);
		txtMore32=(TextView) findViewById(R.id.more_model_32);
		txtMore33=(TextView) findViewById(R.id.more_model_33);
		txtMore34=(TextView) findViewById(R.id.more_model_34);
		txtMore35=(TextView) findViewById(R.id.more_model_35);
		txtMore36=(TextView) findViewById(R.id.more_model_36);
		rightView = (LinearLayout) findViewById(R.id.guessgame_add_zhong);
	}

	// 计算投注豆豆总数
	private void sumUserg() {
		// Rebuilds the total from every row on each text change. Empty rows are skipped. A value
		// that parses as a long above Integer.MAX_VALUE, or any text that is not a number, throws
		// into the catch and shows the 30,000,000 message. Values from 1 to 30,000,000 are added;
		// 0 and negatives are skipped silently. Above 30,000,000 the row shows the message and is
		// left out of the total.
		int num = 0;
		for (int i = 0; i < list.size(); i++) {

			if (!"".equals(list.get(i).getText().toString().trim())) {
				 try {
					String content = list.get(i).getText().toString();
					long data = Long.parseLong(content);  
                    if (data > Integer.MAX_VALUE) {  
                        throw new Exception();  
                    }
                    if (Integer.parseInt(content) < Integer.MAX_VALUE) {
                    	boolean rightFlag = Integer.parseInt(list.get(i).getText().toString())>=1;
                    	boolean  leftFlag = Integer.parseInt(list.get(i).getText().toString())<=30000000;
                    	if (rightFlag & leftFlag) {
                    		num += Integer.parseInt(list.get(i).getText().toString());
                    		num= (int)Math.floor(num);
                    	}else {
                    		if (Integer.parseInt(list.get(i).getText().toString())> 3000_0000) {
                    			CommonUtils.showMessage(
                    					GuessGameKaiXinAddModelActivity.this, "您的猜数字豆豆不能超过3000W！", 200);
                    		}
                    	}
                    }
				} catch (Exception e) {
					CommonUtils.showMessage(GuessGameKaiXinAddModelActivity.this,"您的猜数字豆豆不能超过3000W！",200);
				}
			}

		}
		// If the accepted rows together pass 30,000,000, e.g. two rows of 20,000,000 each, txtSum
		// keeps its previous text and only the message appears.
		if (num>30_000_000) {
			CommonUtils.showMessage(
					GuessGameKaiXinAddModelActivity.this, "您的猜数字豆豆不能超过3000W！", 200);
		}else {
			txtSum.setText(num+"");
		}
		
	}
	private void setOnClickListener() {
		// Builds rows 3 to 18, 16 in all, so list ends up with exactly the 16 entries that every
		// mode table assumes.
		for (int i = 3; i < 19; i++) {
			View view = getLayoutInflater().inflate(
					R.layout.modellist_add_item, null);
			layout.addView(view);
			LinearLayout linearLayout_name = (LinearLayout) view
					.findViewById(R.id.game28_ll_name);
			TextView txtNum = (TextView) view
					.findViewById(R.id.game28_add_number);
			txtNum.setBackgroundResource(R.drawable.kx16_04);
			
			final EditText edtDoudou = (EditText) view
					.findViewById(R.id.game28_add_doudou);
			final Button btnBei1 = (Button) view.findViewById(R.id.btn_bei1_item);//0.5倍
			final Button btnBei2 = (Button) view.findViewById(R.id.btn_bei2_item);//2倍
			final Button btnBei3 = (Button) view.findViewById(R.id.btn_bei3_item);//10倍
			list.add(edtDoudou);
			// With exactly 16 saved values each row gets its own; any other count, e.g. a single
			// "5", fills every row with the first entry.
			if (putDou.length==16 && putDou[i-3]!=null) {
				
				
				
					edtDoudou.setText(putDou[i-3]);
			}else {
				edtDoudou.setText(putDou[0]);
			}
			
			// Captured so the row listener can look up its default amount at arrMode1_16[index-3].
			final int index = i;
			if (i < 10) {
				txtNum.setText("0" + i);
			} else {
				txtNum.setText("" + i);
			}
			linearLayout_name.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// 切换该号码的投注：有值则清零，否则填入默认注数
					LinearLayout ll = (LinearLayout) arg0.getParent();
					// Reaches the row's field through the layout tree: the clicked view's parent,
					// then that parent's child 1, then its child 0. This depends on the structure
					// of modellist_add_item, so changing that layout breaks the lookup.
					LinearLayout ll1 = (LinearLayout) ll.getChildAt(1);
					EditText edt = (EditText) ll1.getChildAt(0);
					// Toggles the row: empty or "0" becomes the default from arrMode1_16, e.g. row
					// 10 gets arrMode1_16[7] = 27; any other value becomes 0.
					if ("".equals(edt.getText().toString().trim())||"0".equals(edt.getText().toString().trim())) {
						edt.setText(""+ (int) Math.floor(arrMode1_16[index-3]));
					} else {
						edt.setText(0 + "");
					}
				}
			});
			
			// These three listeners are per-row buttons that shadow the activity-wide fields of
			// the same name; they change only their own row.
			btnBei1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same layout walk as the number label: the button's parent, then child 1,
					// then child 0.
					LinearLayout ll = (LinearLayout) v.getParent();
					LinearLayout ll1 = (LinearLayout) ll.getChildAt(1);
					EditText edt = (EditText) ll1.getChildAt(0);
					if (!"".equals(edt.getText().toString().trim())) {
						int tms;
						try {
							tms = Integer.parseInt(edt.getText().toString());
						} catch (NumberFormatException e) {
							CommonUtils.showMessage(
									GuessGameKaiXinAddModelActivity.this, "您的猜数字豆豆不能超过3000W！", 200);
							return;
						}
						// Halves the value and floors it, e.g. 5 becomes 2; values of 1 or less
						// are left alone, so a row never drops to 0 this way.
						if (tms>1) {
							edt.setText(""+(int)Math.floor(tms*0.5));
						}
					}
				}
			});
			btnBei2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					LinearLayout ll = (LinearLayout) v.getParent();
					LinearLayout ll1 = (LinearLayout) ll.getChildAt(1);
					EditText edt = (EditText) ll1.getChildAt(0);
					if (!"".equals(edt.getText().toString().trim())) {
						int tms;
						try {
							tms = Integer.parseInt(edt.getText().toString());
						} catch (NumberFormatException e) {
							CommonUtils.showMessage(
									GuessGameKaiXinAddModelActivity.this, "您的猜数字豆豆不能超过3000W！", 200);
							return;
						}
						// Doubles the row, e.g. 12 becomes 24. A result above 30,000,000 only
						// shows the message, and a result below 1 is dropped silently; in both
						// cases the field keeps its old value.
						int Betnum= (int)Math.floor(tms*2);
						boolean rightFlag = Betnum>=1;
			            boolean  leftFlag = Betnum<=30000000;
						if (rightFlag & leftFlag) {
							 edt.setText(""+Betnum);
						}else {
							if (Betnum> 3000_0000) {
								CommonUtils.showMessage(
										GuessGameKaiXinAddModelActivity.this, "您的猜数字豆豆不能超过3000W！", 200);
							}
						}
					}
				}
			});
			
			btnBei3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					LinearLayout ll = (LinearLayout) v.getParent();
					LinearLayout ll1 = (LinearLayout) ll.getChildAt(1);
					EditText edt = (EditText) ll1.getChildAt(0);
					if (!"".equals(edt.getText().toString().trim())) {
						int tms;
						try {
							tms = Integer.parseInt(edt.getText().toString());
						} catch (NumberFormatException e) {
							CommonUtils.showMessage(
									GuessGameKaiXinAddModelActivity.this, "您的猜数字豆豆不能超过3000W！", 200);
							return;
						}
						// Multiplies as a long and then casts to int. For example, 4,000,000 gives
						// 40,000,000, which is out of range, so the message appears and the field
						// keeps 4,000,000.
						int Betnum= (int)Math.floor(tms*10L);
						boolean rightFlag = Betnum>=1;
			            boolean  leftFlag = Betnum<=3000_0000;
						if (rightFlag & leftFlag) {
							 edt.setText(""+Betnum);
						}else {
							if (Betnum> 3000_0000) {
								CommonUtils.showMessage(
										GuessGameKaiXinAddModelActivity.this, "您的猜数字豆豆不能超过3000W！", 200);
							}
						}
					}
				}
			});
			
			edtDoudou.addTextChangedListener(new TextWatcher() {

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
					// Also fires for setText calls made by setMode, setBei, clear and invert, so
					// the total shown stays in step with every programmatic change.
					sumUserg();
				}
			});
		}
		
		
		
		menuLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the navigation popup anchored under the menu area.
                poPupWindowCreate3(v,GuessGameKaiXinAddModelActivity.this);
            }
        });
		btnBao.setOnClickListener(this);
		btnDan.setOnClickListener(this);
		btnShuang.setOnClickListener(this);
		btnZhong.setOnClickListener(this);
		btnBian.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		back_lay.setOnClickListener(this);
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
		
		btnFan.setOnClickListener(this);
		btnShang.setOnClickListener(this);
		// Must follow the row setup; it hands the right-hand panel to the sliding layout.
		addGesture();
		
		}
	/**
	 * Applies preset i from AppConstants.ARR_MODE_16, which is indexed 0 to 35 by the 36 side-menu
	 * entries, then slides the right menu back to the content.
	 */
	private void add(int i) {
		setMode(AppConstants.ARR_MODE_16[i]);
		mySlideMenu.scrollToContentFromRightMenu();
	}
	/**
	 * arrTemp must hold at least list.size() (16) entries. Each setText triggers sumUserg, but the
	 * total computed here is written last, so it is what stays on screen, e.g. 216 for
	 * arrMode1_16.
	 */
	private void setMode(int[] arrTemp) {
		int num = 0;
		for (int j = 0; j < list.size(); j++) {
			list.get(j).setText(arrTemp[j] + "");
			int dSum = Integer.parseInt(list.get(j).getText().toString()) ;
			num+= dSum;
			num= (int)Math.floor(num);
		}
		txtSum.setText(num + "");
	}
	/**
	 * Scales every non-empty row by bei, cutting the fraction toward zero, e.g. 27 times 0.5 gives
	 * 13. A result outside 1 to 30,000,000 leaves the row unchanged and adds its old value, e.g. 1
	 * times 0.5 gives 0, so the row stays 1.
	 */
	private void setBei(double bei) {
		int sum=0;
		for (int j = 0; j < list.size(); j++) {

			if (!"".equals(list.get(j).getText().toString().trim())) {
				int num;
				try {
					num = Integer.parseInt(list.get(j).getText().toString());
				} catch (NumberFormatException e) {
					CommonUtils.showMessage(
							GuessGameKaiXinAddModelActivity.this, "您的猜数字豆豆不能超过3000W！", 200);
					// A non-numeric row shows the message and is left out of the sum, while the
					// other rows are still scaled.
					continue;
				}
				Double dSum = num * bei;
				int su =dSum.intValue();
				boolean rightFlag = su>=1;
	            boolean  leftFlag = su<=30000000;
				if (rightFlag & leftFlag) {
					list.get(j).setText(dSum.intValue() + "");
					sum += su;
					sum= (int)Math.floor(sum);
				}else {
					sum += num;
					sum= (int)Math.floor(sum);
				}
				
			}
		}
		txtSum.setText(sum + "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_quanbao:
			setMode(arrMode1_16);
			break;
		case R.id.btn_dan:
			setMode(arrMode2_16);
			break;
		case R.id.btn_shuang:
			setMode(arrMode3_16);
			break;
		case R.id.btn_suoha:
			// Uses preset 8 from the shared table, the same one the ninth side-menu entry applies.
			setMode(AppConstants.ARR_MODE_16[8]);
			break;
		case R.id.back_layout:
			Intent intent = new Intent();
			intent.setClass(this, GuessGameCompileActivityKaiXin.class);
			startActivity(intent);
			finish();
			break;
		case R.id.save_model:
			// Reset on each save attempt so values from an earlier failed attempt are not appended
			// again.
			subValue="";
			if ("".equals(edName.getText().toString().trim())) {
				CommonUtils.showMessage(
						GuessGameKaiXinAddModelActivity.this, "请输入模式名称", 200);
				edName.setFocusable(true);
			} else {
				int Sum = 0;
				for (int i = 0; i < list.size(); i++) {
					if (!"".equals(list.get(i).getText().toString().trim())) {
						int nsum;
						try {
							nsum = Integer.parseInt(list.get(i).getText()
									.toString());
						} catch (NumberFormatException e) {
							CommonUtils.showMessage(
									GuessGameKaiXinAddModelActivity.this, "您的猜数字豆豆不能超过3000W！", 200);
							// Any non-numeric row aborts the whole save before a request is sent.
							return;
						}
						subValue += "," + String.valueOf(nsum);
						Sum += nsum;
						Sum= (int)Math.floor(Sum);
					}else {
						// Empty rows are saved as 0, so the list always carries 16 values in row
						// order.
						subValue += ","+ String.valueOf(0);
					}
				}
				
				boolean rightFlag = Sum>=1;
	            boolean  leftFlag = Sum<=3000_0000;
	            // The save request is sent only when the total lies in 1 to 30,000,000; otherwise
	            // the message says why (nothing entered, or too much) and the screen stays open.
	            if (rightFlag & leftFlag ) {
	            	new SaveModelTask ().execute();
					
				} else {
					CommonUtils.showMessage(
							GuessGameKaiXinAddModelActivity.this,
							Sum < 1 ? "请设置投注豆豆" : "您的猜数字豆豆不能超过3000W！",
							200);
					break;
				}
				
				// The activity finishes and opens the model list right after the task starts,
				// without waiting for the server reply.
				finish();
				Intent intent2 = new Intent();
				intent2.setClass(this, GuessGameCompileActivityKaiXin.class);
				startActivity(intent2);
			}
			break;
		case R.id.btn_bei1:
			setBei(0.5);
			break;
		case R.id.btn_bei2:
			// The activity-wide multipliers are 0.5, 1.5, 2, 5 and 10, which differ from the 0.5,
			// 2 and 10 of the per-row buttons.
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
		case R.id.btn_bian:
			setMode(sgs_arrMode1_16);
			break;	
		case R.id.btn_clear:
			// Writing 0 into each row fires sumUserg for each one; the explicit total below gives
			// the same 0.
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setText(0+"");
			}
			txtSum.setText(0+"");
			break;
			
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
		case R.id.btn_more:
			if (mySlideMenu.isRightLayoutVisible()) {
				mySlideMenu.scrollToContentFromRightMenu();
			}
			else{
				mySlideMenu.scrollToRightMenu();
			}
			break;
		case R.id.btn_fanxuan: //反选
			// Inverts the selection by row index: any non-empty, non-zero row becomes 0, and an
			// empty or 0 row takes arrMode1_16[i], e.g. index 0 gets 1. The total updates through
			// the text watchers.
			for (int i = 0; i < list.size(); i++) {

				if (!"".equals(list.get(i).getText().toString().trim())&&!"0".equals(list.get(i).getText().toString().trim())) {
					list.get(i).setText(0 + "");
				} else {
					list.get(i).setText(""+ (int) Math.floor(arrMode1_16[i]));
				}
			}
			break;
		case R.id.btn_shangqi: //上期
			// Uses only the first 16 of lostouArr's 28 slots; before TouZhuShangQiTask fills it,
			// every slot is 0.
			setMode(lostouArr);
			break;
		}
	}
	
	private void poPupWindowCreate3(View v, final Context mContext){
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.popupwindow03_layout, null);
		// Focusable popup sized to its content; the background drawable set next is what lets
		// touches outside it close it.
		final PopupWindow popupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //点击pop的图片以外，pop消失
        ImageView imgPop = (ImageView) popView.findViewById(R.id.img_pop);
        TextView ghelp2=(TextView)popView.findViewById(R.id.ghelp_2);
        TextView ghelp3=(TextView)popView.findViewById(R.id.ghelp_3);
        TextView ghelp4=(TextView)popView.findViewById(R.id.ghelp_4);
        TextView ghelp5=(TextView)popView.findViewById(R.id.ghelp_5);
        TextView ghelp6=(TextView)popView.findViewById(R.id.ghelp_6);
        TextView ghelp7=(TextView)popView.findViewById(R.id.ghelp_7);
        // Each help entry opens another screen, closes the popup and finishes this activity, so
        // returning does not land back on this editor.
        ghelp2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameRecomdActivityKaiXin.class);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
				
			}
		});
        ghelp3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameCompileActivityKaiXin.class);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
				
			}
		});
        ghelp4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameTouZhuAutoActivityKaiXin.class);
				// Passes BengBengApplication.noNum as a string extra named "dounum".
				intent.putExtra("dounum", BengBengApplication.noNum+"");
				startActivity(intent);
				popupWindow.dismiss();
				finish();
				
			}
		});
        ghelp5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, DailyKingActivity.class);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
				
			}
		});
        ghelp6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameHelpActivityKaiXin.class);
				intent.putExtra("tName", "游戏说明");
				startActivity(intent);
				popupWindow.dismiss();
				finish();
				
			}
		});
        ghelp7.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameHelpActivityKaiXin.class);
				intent.putExtra("tName", "走势图");
				startActivity(intent);
				popupWindow.dismiss();
				finish();
				
			}
		});
        // Any touch on the popup's own content also closes it; returning false lets the touch
        // continue to the view as usual.
        popView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
        
        // Shifts the popup 80 pixels to the left of the anchor's left edge.
        popupWindow.showAsDropDown(v, -80, 0);
    }
	/**
	 * 初始化列表界面手势监听
	 */
	private void addGesture() {
		mySlideMenu.setScrollEvent(rightView);
	}
	/**
	 * Posts subValue, the trimmed-free name text and, when editing, the model id. On return it
	 * toasts the server message, or the internet prompt when the result is null.
	 */
	private class SaveModelTask extends AsyncTask<Void, Void, BaseResult> {
		
		@Override
		protected BaseResult doInBackground(Void... params) {
			JSONAccessor accessor=new JSONAccessor(GuessGameKaiXinAddModelActivity.this,JSONAccessor.METHOD_POST);
			UpdateModelParam param=new UpdateModelParam();
			param.setSessionid(BengBengApplication.mSessionId);
			if (id !=0) {
				param.setTbID(id);
			}
			param.setTbNum(subValue);
			param.setTbModelName(edName.getText().toString());
			
			// Called on the worker thread; it reads subValue and edName, which the save branch
			// fills before execute.
			return accessor.execute("https://cellapi.app.example/game_api.php?act=model_add_update&game=16", param, BaseResult.class);
		}
		@Override
		protected void onPostExecute(BaseResult result) {
			super.onPostExecute(result);
			if (result!=null) {
				Toast.makeText(GuessGameKaiXinAddModelActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(GuessGameKaiXinAddModelActivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
		}

	}
	 /**
	  * Holds the last round's amounts by position; entries are overwritten only where the server
	  * sends a non-empty value, and others keep earlier contents.
	  */
	 private int[] lostouArr=new int[28];
	 /**
	  * Fetches the "auto" data for this game and takes its last-insert list as the last round's
	  * amounts.
	  */
	 private class TouZhuShangQiTask extends AsyncTask<Void, Void, MyMoShiResult> {
			@Override
			protected MyMoShiResult doInBackground(Void... params) {
				JSONAccessor accessor=new JSONAccessor(GuessGameKaiXinAddModelActivity.this,JSONAccessor.METHOD_POST);
				MineParam param=new MineParam();
				param.setSessionid(BengBengApplication.mSessionId);
				return accessor.execute("https://cellapi.app.example/game_api.php?act=auto&game=16", param, MyMoShiResult.class);
			}
			@Override
			protected void onPostExecute(MyMoShiResult result) {
				// An error code of exactly 1 is the only case in which the list is read; any other
				// code or a null result leaves lostouArr and btnShang untouched.
				if (result!=null && result.getError()==1) {
					
		            String str=result.getLastInsert();
					if (!"".equals(str) && str!=null) {
						String[] temp = str.split(",");	
						if (temp.length>0) {
							for (int i = 0; i < temp.length; i++) {
								if (!"".equals(temp[i])) {
									// Position i of the server list goes to slot i, e.g. "5,,3"
									// sets slots 0 and 2 and leaves slot 1 as it was.
									lostouArr[i]= Integer.parseInt(temp[i]);	
								}
							}
							// The replay button becomes visible only here, after at least one
							// value string has been split.
							btnShang.setVisibility(View.VISIBLE);
						}
					}
				}
			}

		}
}
