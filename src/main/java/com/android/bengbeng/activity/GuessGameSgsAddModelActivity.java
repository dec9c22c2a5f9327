/*
 * Lets the user create or edit a betting pattern of ten rows, each holding a whole-number amount,
 * and keeps a running total of the rows in txtSum. onCreate reads the pattern id, name,
 * comma-separated values and total from the Intent. setOnClickListener then builds the ten rows
 * from those values and wires the preset, multiplier, clear, invert and last-bet buttons. Every
 * change to a row's text calls sumUserg, which recomputes the total. Each onResume fetches the
 * last submitted values in the background into lostouArr; saving joins the rows into a comma-led
 * string and posts it with the session id in a second background task.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.param.MineParam;
import com.android.bengbeng.data.result.BaseResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.net.data.MyMoShiResult;
import com.android.bengbeng.net.data.UpdateModelParam;
import com.android.bengbeng.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the fixed buttons; the per-row buttons get their own anonymous
 * listeners because each one must act on the field in its own row.
 */
public class GuessGameSgsAddModelActivity extends Activity implements View.OnClickListener{
	private LinearLayout layout;

	private LinearLayout menuLay;
	private LinearLayout back_lay;
	/**
	 * Pattern name; the save requires it and sends it as the model name.
	 */
	private EditText edName;
	/**
	 * Shows the total of the rows; sumUserg, setMode, setBei and the clear button write it.
	 */
	private TextView txtSum;
	private Button btnBao, btnHan, btnShu, btnWei, btnWu, btnSave;
	private Button btnBei1, btnBei2, btnBei3, btnBei4, btnBei5; // 倍数
	private Button btnClear, btn_more, btnFan,btnShang;
	/**
	 * Total passed in by the Intent, shown as it is until the first recompute.
	 */
	private String sum;
	private TextView title;
	/**
	 * 0 means a new pattern; any other value is sent as tbID when saving and switches the title to
	 * edit mode.
	 */
	private int id;
	private String name, val;
	private LinearLayout rightView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guessgame_add_sgs);
		
		findView();
		
		// A missing moid defaults to 0, so an Intent without it opens the screen in add mode.
		id = getIntent().getIntExtra("moid", 0);
		name = getIntent().getStringExtra("moname");
		val = getIntent().getStringExtra("movalue");
		sum = getIntent().getStringExtra("sum");
        if (name != null && !name.equals("")) {
        	edName.setText(name);
		}
        // putDou must be set before setOnClickListener runs, because row building reads it for
        // every row.
        if(val != null && !val.equals("")){
        	// Gives one entry per comma, e.g. "10,0,10" gives three entries; only exactly ten
        	// entries are used per row.
        	putDou=val.split(",");
        }else{
        	// With no values passed, a single "0" is stored, so every row starts at 0.
        	putDou=new String[1];
        	putDou[0] = "0";
        }	

        if(sum != null && !sum.equals("")){
        	txtSum.setText(""+sum);
        }
        
        if (id == 0) {
			title.setText("添加模式");
		} else {
			title.setText("修改模式");
		}
		// The total is set before the rows are built, and each row's watcher is attached after
		// that row's first setText, so filling the rows does not replace the total that came from
		// the Intent.
		setOnClickListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs every time the screen returns to the front, so lostouArr and the last-bet button
		// are refreshed each time.
		new TouZhuShangQiTask().execute();
	}
	
	/**
	 * Binds the fixed views of guessgame_add_sgs; it must run before any other method touches
	 * these fields.
	 */
	private void findView() {
		layout = (LinearLayout) findViewById(R.id.list_add_modle);

		menuLay = (LinearLayout) findViewById(R.id.menu_layout);
		back_lay = (LinearLayout) findViewById(R.id.back_layout);

		edName = (EditText) findViewById(R.id.moName);
		txtSum = (TextView) findViewById(R.id.add_sum_doudou);
		
		btnBao = (Button) findViewById(R.id.btn_quanbao);
		btnHan = (Button) findViewById(R.id.btn_han);
		btnShu = (Button) findViewById(R.id.btn_shu);
		btnWei = (Button) findViewById(R.id.btn_wei);
		btnWu = (Button) findViewById(R.id.btn_wu);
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
		
		title = (TextView) this.findViewById(R.id.title_text);
	}
	/**
	 * Recomputes the total from every non-blank row. Rows from 1 to 30,000,000 are added, while 0
	 * and negative values add nothing. Larger values and text that is not a number show the
	 * over-limit message and add nothing. Ten rows of at most 30,000,000 each reach at most
	 * 300,000,000, so num cannot leave the int range.
	 */
	private void sumUserg(){
		int num = 0;
		for (int i = 0; i < list.size(); i++) {
			if (!"".equals(list.get(i).getText().toString().trim())) {
				
				// values outside the int range are rejected
				String doudouNum = list.get(i).getText().toString();
				try{
				// Parsing as long lets a value above the int maximum reach the explicit check;
				// that case and text that is not a number both end in the catch below.
				long intLong = Long.parseLong(doudouNum);
				
				if(intLong>Integer.MAX_VALUE){
					throw new Exception();
				}
				
				// Exactly Integer.MAX_VALUE passes the long check and is skipped here without a
				// message.
				if (Integer.parseInt(doudouNum) >= Integer.MAX_VALUE) {

					continue;
				}
				
				int douDouNum = Integer.parseInt(list.get(i).getText()
						.toString());
				// The non-short-circuit & evaluates both bounds, which gives the same result as &&
				// for these comparisons.
				if (douDouNum >= 1
						& douDouNum <= 30000000) {
					num += douDouNum;
					num = (int) Math.floor(num);
				} else if (douDouNum > 30000000) {
					CommonUtils.showMessage(GuessGameSgsAddModelActivity.this,
							"您的猜数字豆豆不能超过3000W！", 200);
				}
				}catch(Exception e){
					CommonUtils.showMessage(GuessGameSgsAddModelActivity.this,
							"您的猜数字豆豆不能超过3000W！", 200);
				}
			}
		}
		// E.g. rows of 20,000,000 and 15,000,000 sum to 35,000,000, so the message is shown and
		// txtSum keeps its previous value.
		if (num > 30000000) {
			CommonUtils.showMessage(GuessGameSgsAddModelActivity.this,
					"您的猜数字豆豆不能超过3000W！", 200);
		} else {
			txtSum.setText("" + num);
		}
	}
	/**
	 * Builds the ten rows into layout and attaches every listener; it needs findView and putDou to
	 * be done first. Each row's EditText is appended to list in row order, so a list position is
	 * the row number that the ten-entry arrays are indexed by.
	 */
	private void setOnClickListener() {
		for (int i = 0; i < 10; i++) {

			// A final copy of the loop index, so that the name toggle can read its own row's value
			// from arrMode1_sgs.
			final int rowIndex = i;

			View listItem = getLayoutInflater().inflate(
					R.layout.modellist_add_item, null);
			layout.addView(listItem);
			LinearLayout btnName = (LinearLayout) listItem
					.findViewById(R.id.game28_ll_name);

			TextView game28_add_number = (TextView) listItem
					.findViewById(R.id.game28_add_number);
			EditText game28_add_doudou = (EditText) listItem
					.findViewById(R.id.game28_add_doudou);
			Button btn_bei1_item = (Button) listItem
					.findViewById(R.id.btn_bei1_item);
			Button btn_bei2_item = (Button) listItem
					.findViewById(R.id.btn_bei2_item);
			Button btn_bei3_item = (Button) listItem
					.findViewById(R.id.btn_bei3_item);
			btn_bei1_item.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btn_bei2_item.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btn_bei3_item.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btn_bei1_item.setTextColor(getResources().getColor(
					R.color.model_text));
			btn_bei2_item.setTextColor(getResources().getColor(
					R.color.model_text));
			btn_bei3_item.setTextColor(getResources().getColor(
					R.color.model_text));
			// After the loop, list holds ten fields, matching the length of every preset array and
			// lostouArr.
			list.add(game28_add_doudou);
			// Per-row values are used only when exactly ten were passed; otherwise every row gets
			// the first value, e.g. "5,5" fills all ten rows with 5.
			if (putDou.length == 10 && putDou[i]!=null ) {
				game28_add_doudou.setText(putDou[i]);
			}else{
				game28_add_doudou.setText(putDou[0]);
			}
			// Gives each row's number badge its own drawable by row index.
			switch (i) {
			case 0:
				game28_add_number.setBackgroundResource(R.drawable.sgs_001);
				break;
			case 1:
				game28_add_number.setBackgroundResource(R.drawable.sgs_002);
				break;
			case 2:
				game28_add_number.setBackgroundResource(R.drawable.sgs_003);
				break;
			case 3:
				game28_add_number.setBackgroundResource(R.drawable.sgs_004);
				break;
			case 4:
				game28_add_number.setBackgroundResource(R.drawable.sgs_005);
				break;
			case 5:
				game28_add_number.setBackgroundResource(R.drawable.sgs_006);
				break;
			case 6:
				game28_add_number.setBackgroundResource(R.drawable.sgs_007);
				break;
			case 7:
				game28_add_number.setBackgroundResource(R.drawable.sgs_008);
				break;
			case 8:
				game28_add_number.setBackgroundResource(R.drawable.sgs_009);
				break;
			case 9:
				game28_add_number.setBackgroundResource(R.drawable.sgs_010);
				break;
			}
			
			// toggles the row between 0 and its full-package value
			btnName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Finds the field through the view tree rather than a captured variable: the
					// clicked view's parent is the row, and the row's second child holds the
					// EditText as its first child, so this depends on the item layout's nesting.
					LinearLayout btnName = (LinearLayout) v.getParent();
					EditText game28_add_doudou = (EditText) ((LinearLayout) btnName
							.getChildAt(1)).getChildAt(0);
					// Blank and "0" both count as empty and get the row's full-package value of
					// 10; any other text, including text that is not a number, becomes "0".
					if (!"".equals(game28_add_doudou.getText().toString().trim()) && !"0".equals(game28_add_doudou.getText().toString().trim())) {
						game28_add_doudou.setText("0");
					} else {
						game28_add_doudou
								.setText(""
										+ (int) Math
												.floor(arrMode1_sgs[rowIndex]));
					}
				}
			});

			btn_bei1_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same tree lookup as the name toggle, so these buttons must share the row
					// parent with the field's container.
					LinearLayout btnName = (LinearLayout) v.getParent();
					EditText game28_add_doudou = (EditText) ((LinearLayout) btnName
							.getChildAt(1)).getChildAt(0);
					if (!"".equals(game28_add_doudou.getText().toString()
							.trim())) {
						int douNum;
						// Halves and floors only values above 1, so 7 becomes 3, 1 stays 1, and 0
						// or negative values are untouched; no upper check is needed because
						// halving only shrinks.
						try {
							douNum = Integer.parseInt(game28_add_doudou
									.getText().toString());
						} catch (NumberFormatException e) {
							CommonUtils.showMessage(
									GuessGameSgsAddModelActivity.this,
									"您的猜数字豆豆不能超过3000W！",
									200);
							return;
						}
						if (douNum > 1) {
							game28_add_doudou.setText(""
									+ (int) Math.floor(douNum * 0.5));
						}
					}
				}
			});

			btn_bei2_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LinearLayout btnName = (LinearLayout) v.getParent();
					EditText game28_add_doudou = (EditText) ((LinearLayout) btnName
							.getChildAt(1)).getChildAt(0);
					if (!"".equals(game28_add_doudou.getText().toString()
							.trim())) {

						int douNum;
						try {
							// Doubles the value; a result above 30,000,000 shows the message and
							// leaves the field as it was, e.g. 20,000,000 would give 40,000,000. A
							// result below 1 is dropped silently.
							douNum = (int) Math.floor(Integer
									.parseInt(game28_add_doudou.getText()
											.toString()) * 2);
						} catch (NumberFormatException e) {
							CommonUtils.showMessage(
									GuessGameSgsAddModelActivity.this,
									"您的猜数字豆豆不能超过3000W！",
									200);
							return;
						}
						if (douNum >= 1
								& douNum <= 30000000) {
							game28_add_doudou.setText("" + douNum);
						} else if (douNum > 30000000) {
							CommonUtils.showMessage(
									GuessGameSgsAddModelActivity.this,
									"您的猜数字豆豆不能超过3000W！",
									200);
						}
					}
				}
			});

			btn_bei3_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LinearLayout btnName = (LinearLayout) v.getParent();
					EditText game28_add_doudou = (EditText) ((LinearLayout) btnName
							.getChildAt(1)).getChildAt(0);
					if (!"".equals(game28_add_doudou.getText().toString()
							.trim())) {
						int douNum;
						try {
							// Multiplies by 10 as a long and casts the floored double back to int;
							// a product past the int range casts to Integer.MAX_VALUE and still
							// takes the over-limit branch. E.g. 4,000,000 gives 40,000,000, so the
							// field is kept.
							douNum = (int) Math.floor(Integer
									.parseInt(game28_add_doudou.getText()
											.toString()) * 10L);
						} catch (NumberFormatException e) {
							CommonUtils.showMessage(
									GuessGameSgsAddModelActivity.this,
									"您的猜数字豆豆不能超过3000W！",
									200);
							return;
						}
						if (douNum >= 1
								& douNum <= 30000000) {
							game28_add_doudou.setText("" + douNum);
						} else if (douNum > 30000000) {
							CommonUtils.showMessage(
									GuessGameSgsAddModelActivity.this,
									"您的猜数字豆豆不能超过3000W！",
									200);
						}
					}
				}
			});

			// Every text change, whether typed or set by any button or method, ends in
			// afterTextChanged and a full recompute of the total.
			game28_add_doudou.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

					try {
						Integer.parseInt((String) s);
					} catch (Exception e) {

					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					sumUserg();
				}
			});
		}
		
		// Opens the navigation popup anchored to the menu view.
		menuLay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				poPupWindowCreate3(v,GuessGameSgsAddModelActivity.this);
			}
		});

		// These fixed buttons all route to onClick(View), which tells them apart by view id.
		btnBao.setOnClickListener(this);
		btnHan.setOnClickListener(this);
		btnShu.setOnClickListener(this);
		btnWei.setOnClickListener(this);
		btnWu.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		back_lay.setOnClickListener(this);

		btnBei1.setOnClickListener(this);
		btnBei2.setOnClickListener(this);
		btnBei3.setOnClickListener(this);
		btnBei4.setOnClickListener(this);
		btnBei5.setOnClickListener(this);

		btnClear.setOnClickListener(this);
		btnFan.setOnClickListener(this);
		btnShang.setOnClickListener(this);
	}
	/**
	 * Writes a preset into the rows in order and sets the total to the plain sum, with no range
	 * check. Each setText fires the row watcher, but the final txtSum.setText here overrides what
	 * the watchers wrote. model must have at least list.size() entries; e.g. arrMode3_sgs gives a
	 * total of 30.
	 */
	private void setMode(int[] model) {
		int num = 0;
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setText("" + model[i]);

			// Reads the value back from the field text, which equals model[i] just written.
			num += Integer.parseInt(list.get(i).getText().toString());
			num = (int) Math.floor(num);
		}
		txtSum.setText("" + num);
	}
	/**
	 * Scales every non-empty row by p, floored. A scaled value is applied only if it is from 1 to
	 * 30,000,000; otherwise the row keeps its old value, and that old value still counts in the
	 * total. For example, 0.5 on 1 gives 0, so the row stays 1; 1.5 on 3 gives 4.
	 */
	private void setBei(double p) {
		int num = 0;
		double sum=0;
		double sumInt=0;
		for (int i = 0; i < list.size(); i++) {
			if (!"".equals(list.get(i).getText().toString().trim())) {
				try {
					sum = Integer.parseInt(list.get(i).getText().toString())*p;
				} catch (NumberFormatException e) {
					CommonUtils.showMessage(GuessGameSgsAddModelActivity.this,
							"您的猜数字豆豆不能超过3000W！", 200);
					continue;
				}
				sumInt = Math.floor(sum);
				int douNum = (int) sumInt;
				// The range test is done on the double, so a product past the int range is
				// rejected before the cast could clamp it; e.g. -4 at 0.5 gives -2 and the row
				// stays -4.
				if (sumInt >= 1
						& sumInt <= 30000000) {
					list.get(i).setText("" + douNum);
					num += douNum;
					num = (int) Math.floor(num);
				} else {
					// A rejected row still counts at its current value; its text parsed above and
					// has not changed, so this parse succeeds.
					num += Integer.parseInt(list.get(i).getText().toString());
					num = (int) Math.floor(num);
				}
			}
		}
		txtSum.setText("" + num);
	}

	
	
	
	
	
	/**
	 * Row fields in row order, filled once by setOnClickListener; every total, preset and save
	 * goes through this list.
	 */
	private List<EditText> list = new ArrayList<EditText>();

	/**
	 * Values from the Intent, split on commas; read only while the rows are built.
	 */
	private String[] putDou;

	/**
	 * Comma-led row string built by the save case, e.g. ",10,0,0,0,0,0,0,0,0,0"; SaveModelTask
	 * reads it on the background thread.
	 */
	private String subValue;
	/**
	 * Per-row full-package value, also read by the name toggle and the invert button.
	 */
	private int arrMode1_sgs[] = { 10, 10, 10, 10, 10, 10, 10, 10, 10, 10 };// 全包
	private int arrMode2_sgs[] = { 10, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Presets two to five each put 10 on one group of rows: the first row; the second to fourth;
	 * the fifth to seventh; the last three.
	 */
	private int arrMode3_sgs[] = { 0, 10, 10, 10, 0, 0, 0, 0, 0, 0 };
	private int arrMode4_sgs[] = { 0, 0, 0, 0, 10, 10, 10, 0, 0, 0 };
	private int arrMode5_sgs[] = { 0, 0, 0, 0, 0, 0, 0, 10, 10, 10 };
	/**
	 * Last submitted values, filled by TouZhuShangQiTask; it stays all zeros until a fetch
	 * succeeds, and rows absent from the response keep their old entries.
	 */
	private int[] lostouArr = new int[10];

	/**
	 * Each preset button highlights itself and resets the other six preset buttons to the plain
	 * background before loading its array; the multiplier buttons leave the highlights alone.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			// Goes back by starting the compile screen explicitly and finishing this one.
			Intent intent2 = new Intent();
			intent2.setClass(GuessGameSgsAddModelActivity.this,
					GuessGameCompileActivitySgs.class);
			startActivity(intent2);
			finish();
			break;
		case R.id.btn_quanbao:
			btnBao.setBackgroundResource(R.drawable.bgr_gm_model_sgs);
			btnHan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnShu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnWei.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnWu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnFan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnShang.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			setMode(arrMode1_sgs);
			break;
		case R.id.btn_han:
			btnBao.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnHan.setBackgroundResource(R.drawable.bgr_gm_model_sgs);
			btnShu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnWei.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnWu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnFan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnShang.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			setMode(arrMode2_sgs);
			break;
		case R.id.btn_shu:
			btnBao.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnHan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnShu.setBackgroundResource(R.drawable.bgr_gm_model_sgs);
			btnWei.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnWu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnFan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnShang.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			setMode(arrMode3_sgs);
			break;
		case R.id.btn_wei:
			btnBao.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnHan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnShu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnWei.setBackgroundResource(R.drawable.bgr_gm_model_sgs);
			btnWu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnFan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnShang.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			setMode(arrMode4_sgs);
			break;
		case R.id.btn_wu:
			btnBao.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnHan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnShu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnWei.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnWu.setBackgroundResource(R.drawable.bgr_gm_model_sgs);
			btnFan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnShang.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			setMode(arrMode5_sgs);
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
		case R.id.btn_clear:
			btnBao.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnHan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnShu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnWei.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnWu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnFan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnShang.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			// Each setText fires the row watcher, which also gives 0; txtSum is then set directly.
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setText("0");
			}
			txtSum.setText("0");
			break;
		case R.id.btn_fanxuan:
			btnBao.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnHan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnShu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnWei.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnWu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnFan.setBackgroundResource(R.drawable.bgr_gm_model_sgs);
			btnShang.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			// Nonzero rows become 0, and blank or zero rows get 10, e.g. 10,0,0 becomes 0,10,10.
			// The total here comes only from the row watchers, since this case does not set
			// txtSum.
			for (int i = 0; i < list.size(); i++) {
				if (!"".equals(list.get(i).getText().toString().trim())
						&& !"0".equals(list.get(i).getText().toString().trim())) {
					list.get(i).setText("0");
				} else {
					list.get(i).setText("" + (int) Math.floor(arrMode1_sgs[i]));
				}
			}
			break;
		case R.id.btn_shangqi:
			btnBao.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnHan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnShu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnWei.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnWu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnFan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
			btnShang.setBackgroundResource(R.drawable.bgr_gm_model_sgs);
			setMode(lostouArr);
			break;
		case R.id.save_model:

			// Reset first so that a repeated save does not append to an older string.
			subValue = "";

			String name = edName.getText().toString().trim();
			// A name of only spaces counts as empty and stops the save with a prompt.
			if ("".equals(name)) {
				CommonUtils.showMessage(GuessGameSgsAddModelActivity.this,
						"请输入模式名称", 200);
				edName.setFocusable(true);
				break;
			}
			int num = 0;
			// Blank rows are saved as 0, so the string always has one entry per row; text that is
			// not a number aborts the whole save. Rows are not range-checked here, only the total.
			for (int i = 0; i < list.size(); i++) {
				if (!"".equals(list.get(i).getText().toString().trim())) {
					int douNum;
					try {
						douNum = Integer.parseInt(list.get(i).getText()
								.toString());
					} catch (NumberFormatException e) {
						CommonUtils.showMessage(GuessGameSgsAddModelActivity.this,
								"您的猜数字豆豆不能超过3000W！", 200);
						// Leaves onClick entirely, with the same effect as break in this last
						// case.
						return;
					}
					subValue +="," + String.valueOf(douNum);
					num += douNum;
					num = (int) Math.floor(num);
				} else {
					subValue += ",0";
				}
			}

			// The total must be from 1 to 30,000,000; a total of 0 gives the prompt to set
			// amounts.
			if (num >= 1
					& num <= 30000000) {
				new SaveModelTask().execute();
				// Leaves for the compile screen once a save was started. The task's result
				// is reported only by a toast.
				finish();
				Intent intent = new Intent();
				intent.setClass(GuessGameSgsAddModelActivity.this,
						GuessGameCompileActivitySgs.class);
				startActivity(intent);
			} else if (num > 30000000)
				CommonUtils.showMessage(GuessGameSgsAddModelActivity.this,
						"您的猜数字豆豆不能超过3000W！", 200);
			else
				CommonUtils.showMessage(GuessGameSgsAddModelActivity.this,
						"请设置投注豆豆", 200);
			break;
		}
	}
	
	
	
	
	
	/**
	 * Posts the pattern in the background with the session id, the id only when editing, the
	 * comma-led row string and the name.
	 */
	private class SaveModelTask extends AsyncTask<Void, Void, BaseResult> {

		@Override
		protected BaseResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(
					GuessGameSgsAddModelActivity.this, JSONAccessor.METHOD_POST);
			UpdateModelParam param = new UpdateModelParam();
			param.setSessionid(BengBengApplication.mSessionId);
			// tbID is set only when editing; for a new pattern the param keeps its default.
			if (id != 0) {
				param.setTbID(id);
			}
			param.setTbNum(subValue);
			// Sends the field's raw text, while the check before saving trimmed it, so surrounding
			// spaces are sent.
			param.setTbModelName(edName.getText().toString());
			BaseResult result = accessor.execute("https://api.guessgame.example/game_api.php?act=model_add_update&game=sgs", param, BaseResult.class);

			return result;
		}

		@Override
		protected void onPostExecute(BaseResult result) {
			super.onPostExecute(result);
			// A null result gets the network prompt; otherwise the server's msg is shown whatever
			// the outcome.
			if (result != null) {
				Toast.makeText(GuessGameSgsAddModelActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(GuessGameSgsAddModelActivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
		}		
	}
	
	/**
	 * Fetches the last submitted values for the last-bet button; only a result with error equal to
	 * 1 is used.
	 */
	private class TouZhuShangQiTask extends
			AsyncTask<Void, Void, MyMoShiResult> {

		@Override
		protected MyMoShiResult doInBackground(Void... params) {

			JSONAccessor accessor = new JSONAccessor(
					GuessGameSgsAddModelActivity.this, JSONAccessor.METHOD_POST);
			MineParam param = new MineParam();
			param.setSessionid(BengBengApplication.mSessionId);

			MyMoShiResult result = accessor.execute("https://api.guessgame.example/game_api.php?act=auto&game=sgs",
					param, MyMoShiResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(MyMoShiResult result) {
			// No result, or any other error value, is ignored silently, and the last-bet button
			// keeps its current visibility.
			if (result == null || result.getError() != 1) {
			} else {
				// "".equals(null) is false, so the order of these two checks cannot throw.
				if ((!"".equals(result.getLastInsert()))
						&& (result.getLastInsert() != null)) {
					String[] field = result.getLastInsert().split(",");

					// A string of only commas splits into an empty array, so nothing is filled and
					// the button stays as it was.
					if (field.length > 0) {
						// Values fill lostouArr by position and blank entries are skipped, e.g.
						// "5,,3" sets only the first and third entries.
						for (int i = 0; i < field.length; i++) {
							if ("".equals(field[i]))
								continue;
							lostouArr[i] = Integer.parseInt(field[i]);
						}
						btnShang.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
	
	/**
	 * Builds a focusable popup menu and shows it below the clicked view, shifted 80 pixels left.
	 * Each entry starts another screen, dismisses the popup and finishes this activity.
	 */
	private void poPupWindowCreate3(View viewClick,Context mContext){

		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View initView = mInflater.inflate(R.layout.popupwindow05_layout,
				null);
		
		final PopupWindow popupWindow = new PopupWindow(initView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The popup gets a background drawable so that it reacts to outside touches and the back
		// key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		ImageView img=(ImageView)initView.findViewById(R.id.img_pop);
		TextView ghelp_1=(TextView)initView.findViewById(R.id.ghelp_1);
		TextView ghelp_2=(TextView)initView.findViewById(R.id.ghelp_2);
		TextView ghelp_3=(TextView)initView.findViewById(R.id.ghelp_3);
		TextView ghelp_5=(TextView)initView.findViewById(R.id.ghelp_5);

		TextView ghelp_6=(TextView)initView.findViewById(R.id.ghelp_6);
		TextView ghelp_7=(TextView)initView.findViewById(R.id.ghelp_7);
		
		ghelp_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
			
				intent.setClass(mContext,GuessGameRecomdActivitySgs.class);
				startActivity(intent);
				
				popupWindow.dismiss();
				finish();
			}
		});
		ghelp_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
			
				intent.setClass(mContext,GuessGameCompileActivitySgs.class);
				startActivity(intent);
				
				popupWindow.dismiss();
				finish();
			}
		});
		ghelp_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
			
				intent.setClass(mContext,GuessGameTouZhuAutoActivitySgs.class);
				// Passes BengBengApplication.noNum as a string extra.
				intent.putExtra("dounum", ""+BengBengApplication.noNum);
				startActivity(intent);
				
				popupWindow.dismiss();
				finish();
			}
		});
		
		ghelp_5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext,DailyKingActivity.class);
				startActivity(intent);
				
				popupWindow.dismiss();
				finish();
			}
		});
		
		ghelp_6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext,GuessGameHelpActivitySgs.class);
				// This entry and the next open the same screen, told apart only by the tName
				// extra.
				intent.putExtra("tName", "游戏说明");
				startActivity(intent);
				
				popupWindow.dismiss();
				finish();
			}
		});
		ghelp_7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext,GuessGameHelpActivitySgs.class);
				intent.putExtra("tName", "走势图");
				startActivity(intent);
				
				popupWindow.dismiss();
				finish();
			}
		});
		
		// Any touch that reaches the popup's root view dismisses it; returning false leaves the
		// event unconsumed.
		initView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v,MotionEvent event){
				if(popupWindow!=null && popupWindow.isShowing()){
					popupWindow.dismiss();
				}
				
				return false;
			}
		});
		// The negative x offset moves the popup left of the anchor's left edge.
		popupWindow.showAsDropDown(viewClick,-80,0);

	}

}
