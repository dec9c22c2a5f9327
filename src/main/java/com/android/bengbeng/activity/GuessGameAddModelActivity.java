/*
 * Keeps a 28-row table of integer amounts, one editable row per index 0 to 27, plus a name, and
 * posts them to a game API as one comma-joined string. The rows are built once from the "movalue"
 * extra. Preset buttons overwrite every row through setMode, multiplier buttons scale rows through
 * setBei, and every text edit recomputes the total through sumUserg. onResume fetches last round's
 * amounts into lostouArr and shows btnShang, which loads them. The shared state is list, whose
 * order is row order; any array passed to setMode must hold at least list.size() entries.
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

/**
 * 猜数添加模式
 */
public class GuessGameAddModelActivity extends Activity implements
		OnClickListener {
	/**
	 * Container that the 28 inflated rows are appended to, in index order.
	 */
	private LinearLayout layout;
	private Button btnBao, btnDan, btnShuang, btnZhong, btnBian, btnSave,
			btnBei1, btnBei2, btnBei3, btnBei4, btnBei5, btnClear, btnFan,
			btn_more,btnShang;
	private TextView title, txtMore1, txtMore2, txtMore3, txtMore4, txtMore5,
			txtMore6, txtMore7, txtMore8, txtMore9, txtMore10, txtMore11,
			txtMore12, txtMore13, txtMore14, txtMore15, txtMore16, txtMore17,
			txtMore18, txtMore19, txtMore20, txtMore21, txtMore22, txtMore23,
			txtMore24, txtMore25, txtMore26, txtMore27, txtMore28, txtMore29,
			txtMore30, txtMore31, txtMore32, txtMore33, txtMore34, txtMore35,
			txtMore36;
	private EditText edName;
	private LinearLayout back_lay;
	private LinearLayout menuLay;
	private BidirSlidingLayout mySlideMenu;
	private LinearLayout rightView;
	/**
	 * One entry per row, 28 in all, summing to 1000. The row-name toggle and the reverse button
	 * also use it as the value to restore.
	 */
	private int[] arrMode1 = { 1, 3, 6, 10, 15, 21, 28, 36, 45, 55, 63, 69, 73,
			75, 75, 73, 69, 63, 55, 45, 36, 28, 21, 15, 10, 6, 3, 1 };
	/**
	 * Equals arrMode1 at odd indexes and 0 at even ones, so setMode gives a total of 500.
	 */
	private int[] arrMode2 = { 0, 3, 0, 10, 0, 21, 0, 36, 0, 55, 0, 69, 0, 75,
			0, 73, 0, 63, 0, 45, 0, 28, 0, 15, 0, 6, 0, 1 };
	/**
	 * Equals arrMode1 at even indexes and 0 at odd ones, also totalling 500.
	 */
	private int[] arrMode3 = { 1, 0, 6, 0, 15, 0, 28, 0, 45, 0, 63, 0, 73, 0,
			75, 0, 69, 0, 55, 0, 36, 0, 21, 0, 10, 0, 3, 0 };
	/**
	 * Equals arrMode1 with indexes 10 to 17 zeroed: 1000 minus 560 gives a total of 440.
	 */
	private int[] sgs_arrMode1 = {1 ,3,6,10,15,21,28,36,45,55,0,0,0,0,0,0,0,0,55,45,36,28,21,15,10,6,3,1} ;
	/**
	 * The row editors in row order. They are filled once while the rows are built, and every
	 * total, scale and save routine reads them by index.
	 */
	private List<EditText> list = new ArrayList<EditText>();
	/**
	 * Stays all zeros until TouZhuShangQiTask copies the server's previous amounts in; setMode
	 * then loads it into the rows.
	 */
	private int[] lostouArr = new int[28];
	private String val;
	/**
	 * Defaults to 0 when the extra is absent. 0 picks the add title and sends no TbID on save; any
	 * other value picks the edit title and is sent as TbID.
	 */
	private int id;
	private String name;
	/**
	 * Initial row texts. Only a split of exactly 28 parts is used per row; any other count puts
	 * part 0 in every row.
	 */
	private String[] putDou;
	/**
	 * Rebuilt by the save branch and then read by SaveModelTask on its worker thread, so it must
	 * be complete before the task is started.
	 */
	private String subValue;
	private String sum;
	private TextView txtSum;
	private MainActivity mMainActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.guessgame_add);
		// Must run first: everything after it, including row building, uses the views it looks up.
		findView();
		btnZhong.setText("中");
		Intent intent = getIntent();
		id = intent.getIntExtra("moid", 0);
		name = intent.getStringExtra("moname");
		val = intent.getStringExtra("movalue");
		sum = intent.getStringExtra("sum");
		if (name != null && !name.equals("")) {
			edName.setText(name);
		}
		// A missing or empty value becomes the single part "0", so every row starts at "0". A
		// value such as "5,6" has only 2 parts, so every row starts at "5".
		if (val != null && !val.equals("")) {
			putDou = val.split(",");
		} else {
			putDou = new String[] { "0" };
		}

		// The watchers are attached only after the rows get their initial text, so this passed-in
		// sum stays on screen until the first edit or preset recomputes it.
		if (sum != null && !sum.equals("")) {
			txtSum.setText("" + sum);
		}

		if (id == 0) {
			title.setText("添加模式");
		} else {
			title.setText("修改模式");
		}
		// Needs putDou, which is set just above, because each row reads its starting text from it.
		setOnClickListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so lostouArr is refreshed each time the screen comes back.
		TouZhuShangQiTask task = new TouZhuShangQiTask();
		task.execute();
	}

	private void findView() {
		layout = (LinearLayout) findViewById(R.id.list_add_modle);
		menuLay = (LinearLayout) findViewById(R.id.menu_layout);
		back_lay = (LinearLayout) findViewById(R.id.back_layout);
		edName = (EditText) findViewById(R.id.moName);
		txtSum = (TextView) this.findViewById(R.id.add_sum_doudou);
		btnBao = (Button) findViewById(R.id.btn_quanbao);
		btnDan = (Button) findViewById(R.id.btn_dan);
		btnShuang = (Button) findViewById(R.id.btn_shuang);
		btnZhong = (Button) findViewById(R.id.btn_suoha);
		btnBian = (Button) findViewById(R.id.btn_bian);
		btnSave = (Button) findViewById(R.id.save_model);
		btnBei1 = (Button) findViewById(R.id.btn_bei1);
		btnBei2 = (Button) findViewById(R.id.btn_bei2);
		btnBei3 = (Button) findViewById(R.id.btn_bei3);
		btnBei4 = (Button) findViewById(R.id.btn_bei4);
		btnBei5 = (Button) findViewById(R.id.btn_bei5);
		btnClear = (Button) findViewById(R.id.btn_clear);
		btn_more = (Button) findViewById(R.id.btn_more);
		btnFan = (Button) findViewById(R.id.btn_fanxuan);
		btnShang = (Button) findViewById(R.id.btn_shangqi);
		mySlideMenu = (BidirSlidingLayout) findViewById(R.id.slidemenuid);
		title = (TextView) this.findViewById(R.id.title_text);
		txtMore1 = (TextView) this.findViewById(R.id.more_model_1);
		txtMore2 = (TextView) this.findViewById(R.id.more_model_2);
		txtMore3 = (TextView) this.findViewById(R.id.more_model_3);
		txtMore4 = (TextView) this.findViewById(R.id.more_model_4);
		txtMore5 = (TextView) this.findViewById(R.id.more_model_5);
		txtMore6 = (TextView) this.findViewById(R.id.more_model_6);
		txtMore7 = (TextView) this.findViewById(R.id.more_model_7);
		txtMore8 = (TextView) this.findViewById(R.id.more_model_8);
		txtMore9 = (TextView) this.findViewById(R.id.more_model_9);
		txtMore10 = (TextView) this.findViewById(R.id.more_model_10);
		txtMore11 = (TextView) this.findViewById(R.id.more_model_11);
		txtMore12 = (TextView) this.findViewById(R.id.more_model_12);
		txtMore13 = (TextView) this.findViewById(R.id.more_model_13);
		txtMore14 = (TextView) this.findViewById(R.id.more_model_14);
		txtMore15 = (TextView) this.findViewById(R.id.more_model_15);
		txtMore16 = (TextView) this.findViewById(R.id.more_model_16);
		txtMore17 = (TextView) this.findViewById(R.id.more_model_17);
		txtMore18 = (TextView) this.findViewById(R.id.more_model_18);
		txtMore19 = (TextView) this.findViewById(R.id.more_model_19);
		txtMore20 = (TextView) this.findViewById(R.id.more_model_20);
		txtMore21 = (TextView) this.findViewById(R.id.more_model_21);
		txtMore22 = (TextView) this.findViewById(R.id.more_model_22);
		txtMore23 = (TextView) this.findViewById(R.id.more_model_23);
		txtMore24 = (TextView) this.findViewById(R.id.more_model_24);
		txtMore25 = (TextView) this.findViewById(R.id.more_model_25);
		txtMore26 = (TextView) this.findViewById(R.id.more_model_26);
		txtMore27 = (TextView) this.findViewById(R.id.more_model_27);
		txtMore28 = (TextView) this.findViewById(R.id.more_model_28);
		txtMore29 = (TextView) this.findViewById(R.id.more_model_29);
		txtMore30 = (TextView) this.findViewById(R.id.more_model_30);
		txtMore31 = (TextView) this.findViewById(R.id.more_model_31);
		txtMore32 = (TextView) this.findViewById(R.id.more_model_32);
		txtMore33 = (TextView) this.findViewById(R.id.more_model_33);
		txtMore34 = (TextView) this.findViewById(R.id.more_model_34);
		txtMore35 = (TextView) this.findViewById(R.id.more_model_35);
		txtMore36 = (TextView) this.findViewById(R.id.more_model_36);
		rightView = (LinearLayout) findViewById(R.id.guessgame_add_zhong);
	}

	/**
	 * Rebuilds the total from all rows. Empty rows are skipped. Text that is not a number, or is
	 * above Integer.MAX_VALUE, shows the limit message. Values from 1 to 30000000 are added. Zero
	 * and negatives add nothing, and values above 30000000 show the message. At most 28 × 30000000
	 * = 840000000 can be summed, which fits in an int.
	 */
	private void sumUserg() { 
		int doudou = 0;
		for (int i = 0; i < list.size(); i++) {
			if (!"".equals(list.get(i).getText().toString().trim())) {
				String temp = list.get(i).getText().toString();
				try {
					// Parsing as long first means a digit string too large for int is rejected
					// with the message rather than surfacing as a different parse failure.
					if (Long.parseLong(temp) > Integer.MAX_VALUE) {
						throw new Exception();
					} else if (Integer.parseInt(temp) < Integer.MAX_VALUE) {
						if (Integer.parseInt(list.get(i).getText().toString()) >= 1
								& Integer.parseInt(list.get(i).getText()
										.toString()) <= 30000000) {
							doudou += Integer.parseInt(list.get(i).getText()
									.toString());
							doudou = (int) Math.floor(doudou);
						} else {
							if (Integer.parseInt(list.get(i).getText()
									.toString()) > 30000000) {
								CommonUtils.showMessage(this, "您的猜数字豆豆不能超过3000W！",
										200);
							}
						}
					}
				} catch (Exception e) {
					CommonUtils.showMessage(this, "您的猜数字豆豆不能超过3000W！",
							200);
				}
			}
		}
		// When the total is over the limit, the old total stays displayed and only the message
		// appears.
		if (doudou > 30000000) {
			CommonUtils.showMessage(this, "您的猜数字豆豆不能超过3000W！",
					200);
		} else {
			txtSum.setText("" + doudou);
		}
	}

	private void setOnClickListener() {
		// Builds one row per index. Each row is a label, an editor and three scale buttons, and
		// the editor is added to list.
		for (int i = 0; i < 28; i++) {
			View numMode = getLayoutInflater().inflate(
					R.layout.modellist_add_item, null);
			layout.addView(numMode);
			LinearLayout layNum = (LinearLayout) numMode
					.findViewById(R.id.game28_ll_name);
			final TextView txtName = (TextView) numMode
					.findViewById(R.id.game28_add_number);
			final EditText txtDouDou = (EditText) numMode
					.findViewById(R.id.game28_add_doudou);
			txtName.setBackgroundResource(R.drawable.xy28_04);
			Button btn1 = (Button) numMode.findViewById(R.id.btn_bei1_item);
			Button btn2 = (Button) numMode.findViewById(R.id.btn_bei2_item);
			Button btn3 = (Button) numMode.findViewById(R.id.btn_bei3_item);
			list.add(txtDouDou);
			if(putDou.length == 28 && null != putDou[i]){
				txtDouDou.setText(putDou[i]);
			}else{
				txtDouDou.setText(putDou[0]);
			}
			// Labels are two digits: 0 gives "00" and 27 gives "27".
			if (i < 10) {
				txtName.setText("0" + i);
			} else {
				txtName.setText("" + i);
			}
			// A final copy of the loop index, so the row-name click can look up arrMode1 for its
			// own row.
			final int index = i;
			layNum.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Finds the editor by walking the layout: parent of the clicked view, then its
					// second child, then that child's first child. A row layout with a different
					// structure breaks this cast.
					LinearLayout layzong = (LinearLayout) v.getParent();
					LinearLayout laydou = (LinearLayout) layzong.getChildAt(1);
					EditText edf = (EditText) laydou.getChildAt(0);

					// Toggles the row: a non-zero value becomes "0", and an empty or "0" row gets
					// its arrMode1 value. For example, empty row 13 becomes "75".
					if (!"".equals(edf.getText().toString().trim())
							&& !"0".equals(edf.getText().toString().trim())) {
						edf.setText("0");
					} else {
						edf.setText("" + (int)Math.floor(arrMode1[index]));
					}
				}
			});
			btn1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					LinearLayout layzong = (LinearLayout) v.getParent();
					LinearLayout laydou = (LinearLayout) layzong.getChildAt(1);
					EditText edf = (EditText) laydou.getChildAt(0);
					if (!"".equals(edf.getText().toString().trim())) {
						int dou;
						try {
							dou = Integer.parseInt(edf.getText().toString());
						} catch (NumberFormatException e) {
							CommonUtils.showMessage(GuessGameAddModelActivity.this,
									"您的猜数字豆豆不能超过3000W！", 200);
							return;
						}
						// Halves only values above 1, rounding down: 7 becomes 3, while 1, 0 and
						// negatives stay as they are.
						if (dou > 1) {
							edf.setText("" + (int)Math.floor(dou * 0.5));
						}
					}

				}
			});
			btn2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					LinearLayout layzong = (LinearLayout) v.getParent();
					LinearLayout laydou = (LinearLayout) layzong.getChildAt(1);
					EditText edf = (EditText) laydou.getChildAt(0);
					if (!"".equals(edf.getText().toString().trim())) {
						int dou;
						try {
							dou = (int) Math.floor(Integer.parseInt(edf
									.getText().toString()) * 2);
						} catch (NumberFormatException e) {
							CommonUtils.showMessage(GuessGameAddModelActivity.this,
									"您的猜数字豆豆不能超过3000W！", 200);
							return;
						}
						// Doubles only into the range 1 to 30000000. For example, 20000000 would
						// become 40000000, so the limit message shows and the row keeps 20000000.
						if (dou >= 1 & dou <= 30000000) {
							edf.setText("" + dou);
						} else {
							if (dou > 30000000) {
								CommonUtils.showMessage(
										GuessGameAddModelActivity.this,
										"您的猜数字豆豆不能超过3000W！",
										200);
							}
						}
					}

				}
			});
			btn3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					LinearLayout layzong = (LinearLayout) v.getParent();
					LinearLayout laydou = (LinearLayout) layzong.getChildAt(1);
					EditText edf = (EditText) laydou.getChildAt(0);
					if (!"".equals(edf.getText().toString().trim())) {
						int dou;
						try {
							// The product is taken as a long, and casting a double above
							// Integer.MAX_VALUE to int clamps to Integer.MAX_VALUE, so a huge
							// result still reaches the over-limit message.
							dou = (int) Math.floor(Integer.parseInt(edf
									.getText().toString()) * 10L);
						} catch (NumberFormatException e) {
							CommonUtils.showMessage(GuessGameAddModelActivity.this,
									"您的猜数字豆豆不能超过3000W！", 200);
							return;
						}
						if (dou >= 1 & dou <= 30000000) {
							edf.setText("" + dou);
						} else {
							if (dou > 30000000) {
								CommonUtils.showMessage(
										GuessGameAddModelActivity.this,
										"您的猜数字豆豆不能超过3000W！",
										200);
							}
						}
					}

				}
			});
			txtDouDou.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					try {
						Integer.parseInt((String) s);
					} catch (Exception nSum) {

					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Every change in any row recomputes the total, including the changes made by
					// setMode, setBei and the clear and reverse buttons.
					sumUserg();
				}
			});

		}
		menuLay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup is anchored below the tapped menu layout.
				poPupWindowCreate(v, GuessGameAddModelActivity.this);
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

		mySlideMenu.setScrollEvent(rightView);
	}

	/**
	 * txtMore1 to txtMore36 call this with 0 to 35, so AppConstants.ARR_MODE needs at least 36
	 * presets, each of at least 28 entries. After filling the rows it slides back from the right
	 * menu to the content.
	 */
	private void add(int index) {
		setMode(AppConstants.ARR_MODE[index]);
		mySlideMenu.scrollToContentFromRightMenu();
	}

	/**
	 * Each setText fires the row watcher, so sumUserg runs once per row. The total written at the
	 * end is a plain sum with no per-row range check, so arrMode1 shows 1000.
	 */
	private void setMode(int[] arrMode) {
		int Zsum = 0;
		for (int i = 0; i < list.size(); i++) {
			// Indexes the preset by row position, so a shorter array throws before the total is
			// written.
			list.get(i).setText("" + arrMode[i]);
			Zsum += Integer.parseInt(list.get(i).getText().toString());
			Zsum = (int) Math.floor(Zsum);
		}
		txtSum.setText("" + Zsum);
	} 

	/**
	 * A row is scaled only when the result lands in 1 to 30000000. Otherwise the row keeps its
	 * old value, and that value still counts toward
	 * the total. For example, 1 × 0.5 gives 0, so the row stays 1. Empty rows are skipped.
	 */
	private void setBei(double bei) {
		int Zsum = 0;
		for (int i = 0; i < list.size(); i++) {
			if (!"".equals(list.get(i).getText().toString().trim())) {
				int temp;
				try {
					// A row that does not parse shows the message and adds nothing to the total,
					// and the loop goes on with the next row.
					temp = Integer.parseInt(list.get(i).getText().toString());
				} catch (NumberFormatException e) {
					CommonUtils.showMessage(this, "您的猜数字豆豆不能超过3000W！",
							200);
					continue;
				}
				// Multiplying as double lets fractional factors round down: 7 × 1.5 gives 10.5,
				// stored as 10.
				temp = (int) Math.floor((double) temp * bei);
				if (temp >= 1 & temp <= 30000000) {
					list.get(i).setText("" + temp);
					Zsum += temp;
					Zsum = (int) Math.floor(Zsum);
				} else {
					// Reparsing here succeeds because the same text already parsed above, so an
					// unchanged row still counts at its old value.
					Zsum += Integer.parseInt(list.get(i).getText().toString());
					Zsum = (int) Math.floor(Zsum);
				}
			}
		}
		txtSum.setText("" + Zsum);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_quanbao:
			setMode(arrMode1);
			break;
		case R.id.btn_dan:
			setMode(arrMode2);
			break;
		case R.id.btn_shuang:
			setMode(arrMode3);
			break;
		case R.id.btn_suoha:
			// Uses the same preset as the ninth more-model entry, ARR_MODE[8].
			setMode(AppConstants.ARR_MODE[8]);
			break;
		case R.id.btn_bian:
			setMode(this.sgs_arrMode1 );
			break;
		case R.id.save_model:
			// Reset first, so a repeated save does not append to the previous string.
			subValue = "";
			// A blank name stops the save before any row is read.
			if ("".equals(edName.getText().toString().trim())) {
				CommonUtils.showMessage(this, "请输入模式名称",
						200);
				edName.setFocusable(true);
				break;
			}
			int dou = 0;
			// Builds one ",value" part per row, so 28 rows give a string that starts with a comma.
			// An empty row is written as ",0" and adds nothing. Text that does not parse shows the
			// message and leaves onClick without saving.
			for (int i = 0; i < list.size(); i++) {
				if (!"".equals(list.get(i).getText().toString().trim())) {
					int temp;
					try {
						temp = Integer.parseInt(list.get(i).getText()
								.toString());
					} catch (NumberFormatException e) {
						CommonUtils.showMessage(this, "您的猜数字豆豆不能超过3000W！",
								200);
						return;
					}
					subValue += "," + String.valueOf(temp);
					dou += temp;
					dou = (int) Math.floor(dou);
				} else {
					subValue += "," + "0";
				}
			}
			// The total must be 1 to 30000000. A total of 0 gets the set-amount prompt, and
			// anything over the limit gets the limit message; either way nothing is sent and the
			// screen stays open.
			if (dou >= 1 & dou <= 30000000) {
				// The task reads subValue and edName on its worker thread, so both are fixed
				// before it starts.
				SaveModelTask task = new SaveModelTask();
				task.execute();
			} else {
				CommonUtils.showMessage(this, dou < 1 ? "请设置投注豆豆" : "您的猜数字豆豆不能超过3000W！",
						200);
				break;
			}
			// The screen closes and GuessGameCompileActivity opens once the save was sent.
			finish();
			Intent it = new Intent();
			it.setClass(this, GuessGameCompileActivity.class);
			startActivity(it);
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
		// Opens the compile screen first, then closes this one.
		case R.id.back_layout:
			Intent intent = new Intent();
			intent.setClass(this, GuessGameCompileActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_clear:
			// Each setText fires the watcher, which already recomputes 0; the explicit reset makes
			// sure the total shows "0".
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setText("0");
			}
			txtSum.setText("0");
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
			// The same button toggles the right menu: it closes the menu if it is open and opens
			// it otherwise.
			if (mySlideMenu.isRightLayoutVisible()) {
				mySlideMenu.scrollToContentFromRightMenu();
				break;
			}
			mySlideMenu.scrollToRightMenu();
			break;
			
		case R.id.btn_fanxuan:
			// Applies the row-name toggle to every row. For example, with only row 13 set, row 13
			// becomes 0 and every other row takes its arrMode1 value, giving a total of 1000 − 75
			// = 925.
			for (int i = 0; i < list.size(); i++) {

				if (!"".equals(list.get(i).getText().toString().trim())
						&& !"0".equals(list.get(i).getText().toString().trim())) {
					list.get(i).setText("0");
				} else {
					list.get(i).setText("" + (int)Math.floor(arrMode1[i]));
				}
			}
			break;

			case R.id.btn_shangqi:
				// Rows with no fetched value load as 0, because lostouArr starts as 28 zeros.
				setMode(this.lostouArr);
				break;
		default:
			break;
		}

	}

	/**
	 * 弹出游戏菜单
	 * 
	 * @param parent
	 * @param mContext
	 */
	private void poPupWindowCreate(View parent, Context mContext) {
		// 获取LayoutInflater实例
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		// 这里指定了PopupWindow的视图
		View vPopupWindow = inflater.inflate(R.layout.popupwindow01_layout,
				null, false);
		// 一个参数view是PopupWindow的视图，两个int是popupWindow的大小。
		final PopupWindow popupWindow = new PopupWindow(vPopupWindow,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// 需要设置一下此参数，点击外边可消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		ImageView imgPop = (ImageView) vPopupWindow.findViewById(R.id.img_pop);
		TextView ghelp_2 = (TextView) vPopupWindow.findViewById(R.id.ghelp_2);
		TextView ghelp_3 = (TextView) vPopupWindow.findViewById(R.id.ghelp_3);
		TextView ghelp_4 = (TextView) vPopupWindow.findViewById(R.id.ghelp_4);
		TextView ghelp_5 = (TextView) vPopupWindow.findViewById(R.id.ghelp_5);
		TextView ghelp_6 = (TextView) vPopupWindow.findViewById(R.id.ghelp_6);
		TextView ghelp_7 = (TextView) vPopupWindow.findViewById(R.id.ghelp_7);
		// Each menu entry does the same three steps: start its activity, dismiss the popup, and
		// finish this screen.
		ghelp_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, GuessGameRecomdActivity.class);
				startActivity(it);
				popupWindow.dismiss();
				finish();
			}

		});
		ghelp_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, GuessGameCompileActivity.class);
				startActivity(it);
				popupWindow.dismiss();
				finish();
			}

		});
		ghelp_4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, GuessGameTouZhuAutoActivity.class);
				// Passes BengBengApplication.noNum to the target as the string extra "dounum".
				it.putExtra("dounum", "" + BengBengApplication.noNum);
				startActivity(it);
				popupWindow.dismiss();
				finish();
			}

		});

		ghelp_5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, DailyKingActivity.class);
				startActivity(it);
				popupWindow.dismiss();
				finish();
			}

		});

		// This entry and the next open the same help activity and differ only in the "tName"
		// extra.
		ghelp_6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, GuessGameHelpActivity.class);
				it.putExtra("tName", "游戏说明");
				startActivity(it);
				popupWindow.dismiss();
				finish();
			}

		});

		ghelp_7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, GuessGameHelpActivity.class);
				it.putExtra("tName", "走势图");
				startActivity(it);
				popupWindow.dismiss();
				finish();
			}

		});

		// Any touch that reaches the popup's root view dismisses it. Returning false leaves the
		// event unconsumed.
		vPopupWindow.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		// Shifts the popup 80 pixels to the left of the anchor's left edge.
		popupWindow.showAsDropDown(parent, -80, 0);

	}

	private class SaveModelTask extends AsyncTask<Void, Void, BaseResult> {

		@Override
		protected BaseResult doInBackground(Void... arg0) {
			JSONAccessor ja = new JSONAccessor(GuessGameAddModelActivity.this,
					JSONAccessor.METHOD_POST);
			UpdateModelParam param = new UpdateModelParam();
			param.setSessionid(BengBengApplication.mSessionId);
			// For a new model, TbID is left unset; it is filled only when an id came in through
			// the intent.
			if (id != 0) {
				param.setTbID(id);
			}
			param.setTbNum(subValue);
			param.setTbModelName(edName.getText().toString());
			return ja.execute(
					"https://api.example/game_api.php?act=model_add_update",
					param, BaseResult.class);
		}

		@Override
		protected void onPostExecute(BaseResult result) {
			super.onPostExecute(result);
			// A null result shows the check-network string; otherwise the server's message is
			// shown.
			if (result != null) {
				Toast.makeText(GuessGameAddModelActivity.this, result.getMsg(),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(GuessGameAddModelActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * 上期投注数据 TouZhuShangQiTask
	 */
	private class TouZhuShangQiTask extends
			AsyncTask<Void, Void, MyMoShiResult> {

		@Override
		protected MyMoShiResult doInBackground(Void... arg0) {
			JSONAccessor ja = new JSONAccessor(
					GuessGameAddModelActivity.this, JSONAccessor.METHOD_POST);
			MineParam param = new MineParam();
			param.setSessionid(BengBengApplication.mSessionId);
			return ja.execute(
					"https://api.example/game_api.php?act=auto", param,
					MyMoShiResult.class);
		}

		@Override
		protected void onPostExecute(MyMoShiResult result) {
			// Fills lostouArr only when the result is non-null, its error field equals 1, and
			// lastInsert is non-empty.
			if (result != null && result.getError() == 1) {
				if(result.getLastInsert() != null && !"".equals(result.getLastInsert())){
					String stringlost  = result.getLastInsert();
					String [] stemp = stringlost.split(",");
					if(stemp.length > 0){
						// Stops at whichever runs out first: a part beyond the 28th is ignored,
						// and rows with no part, or with an empty part, keep their previous value.
						for(int i=0;i<stemp.length && i<lostouArr.length;i++){
							if(!"".equals(stemp[i])){
								lostouArr[i] = Integer.parseInt(stemp[i]); 
							}
						}
						// btnShang is made visible only here, after a non-empty previous-round
						// list was copied in.
						btnShang.setVisibility(View.VISIBLE);
					}
				}
			}

		}
	}
}
