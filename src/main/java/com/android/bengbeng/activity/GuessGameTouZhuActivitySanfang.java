/*
 * Lets the user put an amount of beans on each of the numbers 0 to 27 of a guessing round and
 * sends them to a game server. onCreate builds one input row per number and starts TouZhuTaska,
 * which loads the balance, the last round's amounts, the preset names and values, the rates and
 * two countdowns; a Runnable then ticks once a second on the Handler. Buttons fill the 28 fields
 * from fixed arrays, presets or the last round, or scale them through setBei, and every text
 * change reruns sumUserg to show a comma-grouped total. The confirm button joins the fields into
 * mluckString, which TouZhuTask posts; TouZhuTaskb only reloads the rates.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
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
 * All row state lives in parallel lists indexed by number: list holds the 28 amount fields and
 * list1 the 28 rate labels, both filled in creation order by setOnclickListener. The mode arrays,
 * lostouArr and the server preset strings are also read by position, so each must line up with
 * that order.
 */
public class GuessGameTouZhuActivitySanfang extends Activity implements
		View.OnClickListener {
	private LinearLayout rightView,refreshLayout;
	private LinearLayout layback;
	private TextView txtSum, txtNo, txtTime, txtm, txtyue;
	private Button btnBao, btnDan, btnShuang, btnSuoha, btnBian, btnBei1,
			btnBei2, btnBei3, btnBei4, btnBei5, btnFan, btnShang, btnClear,
			btn_more, btn_ok, btnEx;
	private TextView txtMore1, txtMore2, txtMore3, txtMore4, txtMore5,
			txtMore6, txtMore7, txtMore8, txtMore9, txtMore10, txtMore11,
			txtMore12, txtMore13, txtMore14, txtMore15, txtMore16, txtMore17,
			txtMore18, txtMore19, txtMore20, txtMore21, txtMore22, txtMore23,
			txtMore24, txtMore25, txtMore26, txtMore27, txtMore28, txtMore29,
			txtMore30, txtMore31, txtMore32, txtMore33, txtMore34, txtMore35,
			txtMore36;

	private BidirSlidingLayout mySlideMenu;

	private LinearLayout layout;
	/**
	 * Amount inputs, one per number; index i is the field for number i. Every mode, multiplier and
	 * submit loop walks this list, so it must be filled before any of them runs.
	 */
	private List<EditText> list = new ArrayList<EditText>();
	/**
	 * Rate labels, one per row in the same order as list; the server rate string is written into
	 * them by position.
	 */
	private List<TextView> list1 = new ArrayList<TextView>();

	private ListView listView;
	/**
	 * Rows for the preset list view, one map per preset name under the key "name", built after the
	 * load task skips the first name.
	 */
	private List<Map<String, String>> list3 = new ArrayList<Map<String, String>>();
	// 0不玩
	private int[] lostouArr = new int[28];

	/**
	 * Seconds left until betting closes (timet) and until the draw (timet1), both set from the
	 * server and lowered by one each tick of the countdown.
	 */
	private int timet = 0, timet1 = 0;
	/**
	 * Round number passed in through the "no" extra; it is 0 when the extra is absent and is sent
	 * with every request.
	 */
	private long num = 0;

	/**
	 * Full pattern: one value per number 0 to 27, rising to 75 in the middle and falling back
	 * symmetrically. Used by the all-in button, the inverse button and a row tap.
	 */
	private int[] arrMode1 = { 1, 3, 6, 10, 15, 21, 28, 36, 45, 55, 63, 69, 73,
			75, 75, 73, 69, 63, 55, 45, 36, 28, 21, 15, 10, 6, 3, 1 };
	/**
	 * Same values as arrMode1 at odd indices, 0 at every even index, so only odd numbers get an
	 * amount.
	 */
	private int[] arrMode2 = { 0, 3, 0, 10, 0, 21, 0, 36, 0, 55, 0, 69, 0, 75,
			0, 73, 0, 63, 0, 45, 0, 28, 0, 15, 0, 6, 0, 1 };
	/**
	 * Same values as arrMode1 at even indices, 0 at every odd index, so only even numbers get an
	 * amount.
	 */
	private int[] arrMode3 = { 1, 0, 6, 0, 15, 0, 28, 0, 45, 0, 63, 0, 73, 0,
			75, 0, 69, 0, 55, 0, 36, 0, 21, 0, 10, 0, 3, 0 };
	/**
	 * Same values as arrMode1 except indices 10 to 17, which are 0, so only the low and high ends
	 * keep amounts.
	 */
	private int[] sgs_arrMode1 = { 1, 3, 6, 10, 15, 21, 28, 36, 45, 55, 0, 0,
			0, 0, 0, 0, 0, 0, 55, 45, 36, 28, 21, 15, 10, 6, 3, 1 };
	/**
	 * findView must run before setOnclickListener, because the latter adds rows into layout and
	 * fills list and list1. The Handler is created here so onDestroy has one even if loading never
	 * finishes; the load task replaces it when it starts the countdown.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.guessgame_touzhu);

		num = this.getIntent().getIntExtra("no",0);
		findView();
		btnEx.setBackgroundResource(R.drawable.sf28_01);
		setOnclickListener();

		handler = new Handler();
		// 获取
		new TouZhuTaska().execute();

	}

	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// Stops the countdown Runnable from reposting itself and touching views after the activity
		// is gone.
		if (handler != null && runnable != null) {
			handler.removeCallbacks(runnable);
		}
		super.onDestroy();
	}

	/**
	 * Looks up every view used later; it only fills fields and sets no listeners.
	 */
	private void findView() {

		layout = (LinearLayout) findViewById(R.id.list_add_modle);
		layback = (LinearLayout) findViewById(R.id.back_layout);
		refreshLayout = (LinearLayout) findViewById(R.id.refresh_layout);

		txtSum = (TextView) findViewById(R.id.txt_yue);
		txtNo = (TextView) findViewById(R.id.game28_no_touzhu);
		txtTime = (TextView) findViewById(R.id.game28_time_touzhu);
		txtm = (TextView) findViewById(R.id.game_miao_touzhu);
		txtyue = (TextView) findViewById(R.id.txt_douyue);

		btnBao = (Button) findViewById(R.id.btn_quanbao);
		btnDan = (Button) findViewById(R.id.btn_dan);
		btnShuang = (Button) findViewById(R.id.btn_shuang);
		btnSuoha = (Button) findViewById(R.id.btn_suoha);
		btnBian = (Button) findViewById(R.id.btn_bian);

		btnBei1 = (Button) findViewById(R.id.btn_bei1);
		btnBei2 = (Button) findViewById(R.id.btn_bei2);
		btnBei3 = (Button) findViewById(R.id.btn_bei3);
		btnBei4 = (Button) findViewById(R.id.btn_bei4);
		btnBei5 = (Button) findViewById(R.id.btn_bei5);

		btnFan = (Button) findViewById(R.id.btn_fanxuan);
		btnShang = (Button) findViewById(R.id.btn_shangqi);
		btnClear = (Button) findViewById(R.id.btn_clear);
		btn_more = (Button) findViewById(R.id.btn_more);
		btn_ok = (Button) findViewById(R.id.btn_touzhu_ok);
		btnEx = (Button) findViewById(R.id.btn_exchange);

		mySlideMenu = (BidirSlidingLayout) findViewById(R.id.slideMenu_touzhu);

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

		listView = (ListView) findViewById(R.id.list_mymodel);
		rightView = (LinearLayout) findViewById(R.id.guessgame_touzhu_zhong);
	}

	/**
	 * Inflates the 28 rows and wires each one, then hooks the shared buttons to this activity's
	 * onClick. The rows go into layout in number order, which is what keeps list, list1 and the
	 * mode arrays aligned.
	 */
	private void setOnclickListener() {
		for (int i = 0; i < 28; i++) {

			View view = getLayoutInflater().inflate(
					 R.layout.modellist_add_item, null);
			layout.addView(view);

			LinearLayout ll_name = (LinearLayout) view
					.findViewById(R.id.game28_ll_name);
			final TextView txt_name = (TextView) view
					.findViewById(R.id.game28_add_number);
			txt_name.setBackgroundResource(R.drawable.sf28_04);
			TextView txt_no = (TextView) view.findViewById(R.id.fanjianglv);
			txt_no.setVisibility(View.VISIBLE);

			EditText etxt = (EditText) view.findViewById(R.id.game28_add_doudou);
			Button btn_bei1 = (Button) view.findViewById(R.id.btn_bei1_item);
			Button btn_bei2 = (Button) view.findViewById(R.id.btn_bei2_item);
			Button btn_bei3 = (Button) view.findViewById(R.id.btn_bei3_item);

			list.add(etxt);
			list1.add(txt_no);

			final int p = i;
			// Labels are zero-padded to two digits: number 7 shows "07", number 12 shows "12".
			txt_name.setVisibility(TextView.VISIBLE);
			if (i < 10) {
				txt_name.setText("0" + i);
			} else {
				txt_name.setText("" + i);
			}

			// Tapping a number toggles its field: empty or "0" becomes arrMode1[p], for example 75
			// at p = 13, and any other value becomes "0". The field is reached by climbing to the
			// row's parent and taking child 1, then its child 0, so this depends on the row layout
			// keeping that shape.
			ll_name.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					LinearLayout LL = (LinearLayout) v.getParent();
					LinearLayout LL1 = (LinearLayout) LL.getChildAt(1);
					EditText txtEdit = (EditText) LL1.getChildAt(0);
					if ("".equals(txtEdit.getText().toString().trim())
							|| ("0"
									.equals(txtEdit.getText().toString().trim()))) {
						txtEdit.setText("" + (int) Math.floor(arrMode1[p]));
					} else {
						txtEdit.setText("0");
					}

				}

			});

			// Halves this row's amount, rounding down: 7 becomes 3. Values of 1 or less are left
			// as they are, and text that is not an integer is ignored.
			btn_bei1.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {

					LinearLayout LL = (LinearLayout) arg0.getParent();
					LinearLayout LL1 = (LinearLayout) LL.getChildAt(1);
					EditText etxt = (EditText) LL1.getChildAt(0);

					if (!"".equals(etxt.getText().toString().trim())) {
						int tiamount;
						try {
							tiamount = Integer.parseInt(etxt.getText()
									.toString());
						} catch (NumberFormatException e) {
							return;
						}
						if (tiamount > 1) {
							etxt.setText(""
									+ (int) Math.floor(tiamount * 0.5));
						}
					}
				}
			});

			// Doubles this row's amount. A result above 30,000,000 is not written and a warning is
			// shown; 15,000,000 becomes 30,000,000, while 20,000,000 stays.
			btn_bei2.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {

					LinearLayout LL = (LinearLayout) arg0.getParent();
					LinearLayout LL1 = (LinearLayout) LL.getChildAt(1);
					EditText etxt = (EditText) LL1.getChildAt(0);

					if (!"".equals(etxt.getText().toString().trim())) {
						int tiamount;
						try {
							tiamount = Integer.parseInt(etxt.getText()
									.toString());
						} catch (NumberFormatException e) {
							return;
						}

						int utiamount = (int) Math.floor(tiamount * 2);

						boolean sumpd = utiamount <= 30000000;
						boolean atLeastOne = utiamount >= 1;
						if (atLeastOne & sumpd) {
							etxt.setText("" + utiamount);
						} else if (!sumpd) {
							CommonUtils.showMessage(
									GuessGameTouZhuActivitySanfang.this,
									"您的猜数字豆豆不能超过3000W！", 200);
						}

					}

				}
			});

			// Set again on every pass of the loop; each call replaces the last one, leaving a
			// single listener that closes the screen.
			layback.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					GuessGameTouZhuActivitySanfang.this.finish();
				}
			});

			// Multiplies this row's amount by ten, multiplying as a long before the cast to int.
			// The result is written only if it lies between 1 and 30,000,000; above that a warning
			// is shown instead.
			btn_bei3.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {

					LinearLayout LL = (LinearLayout) arg0.getParent();
					LinearLayout LL1 = (LinearLayout) LL.getChildAt(1);
					EditText etxt = (EditText) LL1.getChildAt(0);

					if (!"".equals(etxt.getText().toString().trim())) {
						int tiamount;
						try {
							tiamount = Integer.parseInt(etxt.getText()
									.toString());
						} catch (NumberFormatException e) {
							return;
						}

						int utiamount = (int) Math.floor(tiamount * 10L);

						boolean sumpd = utiamount <= 30000000;
						boolean atLeastOne = utiamount >= 1;
						if (atLeastOne & sumpd) {
							etxt.setText("" + utiamount);
						} else if (!sumpd) {
							CommonUtils.showMessage(
									GuessGameTouZhuActivitySanfang.this,
									"您的猜数字豆豆不能超过3000W！", 200);
						}

					}
				}
			});
			
			// Only afterTextChanged matters: every edit, whether typed or set by code, recomputes
			// the total through sumUserg. The parse in onTextChanged keeps no result and catches
			// every exception, so it changes nothing.
			etxt.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					try {
						Integer.parseInt((String) s);
					} catch (Exception e) {
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				public void afterTextChanged(Editable s) {
					sumUserg();

				}
			});
			
		}

		// Preset rows line up with va shifted by one, because the load task skipped name 0 when it
		// built list3: row 0 shows name 1 and loads va[1]. The chosen value is split on commas and
		// written into the fields in order, so it needs at least 28 parts.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String value[] = va[arg2 + 1].split(",");
				for (int su = 0; su < list.size(); su++) {
					list.get(su).setText(value[su]);
					touzhu = true;
					mySlideMenu.scrollToContentFromRightMenu();
				}
			}

		});

		// The refresh button reloads only the rates, through TouZhuTaskb.
		refreshLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				new TouZhuTaskb().execute();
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
		// Lets the sliding layout track swipes on the center content view so the right-hand menu
		// can open and close.
		mySlideMenu.setScrollEvent(rightView);
	}

	/**
	 * Binds the preset names in list3 to the list view, then sizes the list so all its rows show.
	 */
	private void init() {

		SimpleAdapter adapter = new SimpleAdapter(this, list3,
				R.layout.guessgame_touzhu_model_listitem,
				new String[] { "name" },
				new int[] { R.id.mymodel_name });
		listView.setAdapter(adapter);
		setHegiht(listView);
	}

	/**
	 * Sets the list's height to the sum of its rows' heights plus one divider between each pair.
	 * Three rows of 40 px with a 2 px divider give 40 × 3 + 2 × 2 = 124. Measuring with 0, 0 uses
	 * the unspecified measure spec, so each row reports its natural size.
	 */
	public void setHegiht(ListView listView) {

		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = adapter.getCount(); i < len; i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (adapter.getCount() - 1));

		listView.setLayoutParams(params);
	}

	/**
	 * Adds up the fields and shows the total in txtSum with commas every three digits. A field
	 * that does not fit in an int goes to the catch and shows the 30,000,000 warning. Values below
	 * 1 are skipped, and a value above 30,000,000 warns and is not counted. The total is shown
	 * only if it is at most 30,000,000.
	 */
	private void sumUserg() {

		int sum = 0;

		for (int i = 0; i < list.size(); i++) {

			if (!"".equals(list.get(i).getText().toString().trim())) {
				String string = list.get(i).getText().toString();
				try {
					long l = Long.parseLong(string);
					if (l > Integer.MAX_VALUE) {

						// A value above the int range fails here rather than in parseInt, so it
						// reaches the same warning as other bad input.
						throw new Exception();
					}
				
					if (Integer.parseInt(string) < Integer.MAX_VALUE) {
						int siamount = Integer.parseInt(list.get(i).getText()
								.toString());
						boolean atLeastOne = siamount >= 1;
						boolean sumpd = siamount <= 30000000;
						if (atLeastOne & sumpd) {
							sum = (int) Math.floor(siamount + sum);
						} else if (!sumpd) {
							
							CommonUtils.showMessage(this, "您的猜数字豆豆不能超过3000W！", 200);
						
						}
					}
				} catch (Exception e) {
					CommonUtils.showMessage(this, "您的猜数字豆豆不能超过3000W！", 200);
					
				}
			}
		}
		
		if (sum <= 30000000) {
			
			String cs = "";
			String strs = String.valueOf(sum);

			// Comma grouping: reverse the digits, cut them into groups of three, join with commas
			// and reverse again. 1234567 reversed is "7654321", grouped as "765,432,1", and
			// reversed back gives "1,234,567".
			String string = new StringBuilder(strs).reverse().toString();
			for (int i = 0; i < string.length(); i++) {
				if ((i + 1) * 3 > string.length()) {
					String tailGroup = string.substring(i * 3, string.length());
					cs = cs + tailGroup;
					break;
				} else {
					String group = string.substring(i * 3, (i + 1) * 3);
					cs = cs + group + ",";
				}
			}
			String joined = cs.toString();
			// With a length that is a multiple of three, the last pass takes an empty tail after a
			// comma: "654321" builds "654,321,". Dropping that trailing comma gives "123,456".
			if (joined.endsWith(",")) {
				joined = joined.substring(0, joined.length() - 1);
			}
			String val = new StringBuilder(joined).reverse().toString();
			txtSum.setText(val);

		} else {
			CommonUtils.showMessage(this, "您的猜数字豆豆不能超过3000W！", 200);
		}

	}

	/**
	 * Writes am[i] into field i for every row, so am needs at least 28 entries. Each setText also
	 * fires sumUserg through the watcher, but this method then computes its own total, shows it
	 * and compares it with the balance txty.
	 */
	private void setMode(int[] am) {

		String val = "";
		int sum = 0;
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setText("" + am[i]);
			int amount = Integer.parseInt(list.get(i).getText().toString());
			sum = (int) Math.floor(amount + sum);
		}

		String cs = "";
		String strs = String.valueOf(sum);
		String string = new StringBuilder(strs).reverse().toString();
		for (int i = 0; i < string.length(); i++) {
			if ((i + 1) * 3 > string.length()) {
				String tailGroup = string.substring(i * 3, string.length());
				cs = cs + tailGroup;
				break;
			} else {
				String group = string.substring(i * 3, (i + 1) * 3);
				cs = cs + group + ",";
			}
		}
		String joined = cs.toString();
		if (joined.endsWith(",")) {
			joined = joined.substring(0, joined.length() - 1);
		}
		val = new StringBuilder(joined).reverse().toString();
		txtSum.setText(val);

		// A total above the balance shows a warning and clears touzhu; otherwise touzhu is set.
		if (sum > txty) {
			touzhu = false;
			CommonUtils.showMessage(this, "您的豆豆余额不足", 100);
		} else {
			touzhu = true;
		}

	}

	/**
	 * Multiplies every nonempty field by b and rounds down, then shows the new total. If a scaled
	 * value would fall below 1 or rise above 5,000,000, the field keeps its old amount and the old
	 * amount is counted. For example, with b = 0.5 a field of 1 stays 1, while a field of 9
	 * becomes 4.
	 */
	private void setBei(double b) {

		String val = "";
		int sum = 0;
		for (int i = 0; i < list.size(); i++) {
			
			if (!"".equals(list.get(i).getText().toString().trim())) {
				int btamount;
				try {
					btamount = Integer.parseInt(list.get(i).getText()
							.toString());
				} catch (NumberFormatException e) {
					// Text that is not an integer is neither scaled nor counted in the total.
					continue;
				}
				int beiamount = (int) Math.floor(btamount * b);
				boolean atLeastOne = beiamount >= 1;
				boolean sumpd = beiamount <= 5000000;
				if (atLeastOne & sumpd) {
					list.get(i).setText("" + beiamount);
					sum = (int) Math.floor(sum + beiamount);
				} else {
					sum = (int) Math.floor(sum + btamount);
				}
			}
		}

		String cs = "";
		String strs = String.valueOf(sum);
		String string = new StringBuilder(strs).reverse().toString();
		for (int i = 0; i < string.length(); i++) {
			if ((i + 1) * 3 > string.length()) {
				String tailGroup = string.substring(i * 3, string.length());
				cs = cs + tailGroup;
				break;
			} else {
				String group = string.substring(i * 3, (i + 1) * 3);
				cs = cs + group + ",";
			}
		}
		String joined = cs.toString();
		if (joined.endsWith(",")) {
			joined = joined.substring(0, joined.length() - 1);
		}
		val = new StringBuilder(joined).reverse().toString();
		txtSum.setText(val);

	}

	/**
	 * Last total read by the all-in button (number) and the factor it passes to setBei (beilv).
	 * They are fields because the dialog callbacks run later.
	 */
	public double number = 0;
	public double beilv = 0;

	/**
	 * Set by setMode and preset picks and cleared by the clear button; it records whether the
	 * current amounts fit the balance.
	 */
	private boolean touzhu = false;

	/**
	 * Applies preset index from AppConstants.ARR_MODE, then closes the right-hand menu to show the
	 * fields.
	 */
	private void add(int index) {

		setMode(AppConstants.ARR_MODE[index]);
		mySlideMenu.scrollToContentFromRightMenu();
	}

	/**
	 * Amounts for submission, rebuilt on each confirm as one comma-led entry per field, such as
	 * ",5,0,3" for three fields holding 5, nothing and 3.
	 */
	private String mluckString = "";

	/**
	 * One handler for all shared buttons and the 36 preset entries, told apart by view id. Model
	 * buttons call setMode, multiplier buttons call setBei, and more_model_1 to more_model_36 map
	 * to preset indices 0 to 35.
	 */
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.back_layout:
			finish();
			break;
		case R.id.btn_exchange:
			Intent intent = new Intent();
			intent.setClass(this, CashDouDouActivity.class);
			intent.putExtra("userG", BengBengApplication.mUserG);
			startActivity(intent);

			break;
		case R.id.btn_quanbao:

			setMode(arrMode1);

			break;
		case R.id.btn_dan:

			setMode(arrMode2);

			break;
		case R.id.btn_shuang:

			setMode(arrMode3);

			break;
		// All-in scales the current total up to a cap. It parses txtSum with commas removed, so it
		// relies on txtSum holding only digits and commas, as the total formatting writes them.
		case R.id.btn_suoha:
			double amount = Math.floor(Double.parseDouble(txtSum.getText()
					.toString().replace(",", "")));
			number = amount;
			if (number > 0) {
				// With a balance above 5,000,000 the factor aims the total at 5,000,000: a total
				// of 1,000 gives beilv 5,000. setBei still keeps any single field that would pass
				// 5,000,000.
				if (txty > 5000000) {
					beilv = 5000000f / number;
					AlertDialog.Builder dialogA = new AlertDialog.Builder(this);
					dialogA.setTitle("梭哈模式");
					dialogA.setMessage("梭哈上限为500W豆豆,是否想要梭哈？");
					dialogA.setPositiveButton("确定", new AlertDialog.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									setBei(beilv);
								}
							});
					dialogA.setNegativeButton("取消", new AlertDialog.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
								}
							});
					dialogA.create().show();

					} else {
						// Otherwise the factor aims at the whole balance: a total of 1,000 and a
						// balance of 20,000 give beilv 20, and the dialog shows 1,000 × 20 =
						// 20,000.
						beilv = (float) txty / number;
						int allAmount = (int) Math.floor(number * beilv);

						AlertDialog.Builder dialog0 = new AlertDialog.Builder(this);
						dialog0.setTitle("梭哈模式");
						dialog0.setMessage("您当前支付方式可用豆豆总额：" + allAmount +"豆豆,是否想要梭哈？");
						dialog0.setPositiveButton("确定", new AlertDialog.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {
										setBei(beilv);
									}
								});
						dialog0.setNegativeButton("取消", new AlertDialog.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {
									}
								});
					
						dialog0.create().show();
					}
			} else if (number <= 0) {
				CommonUtils.showMessage(this, "请选择要猜的号码！", 100);
			} else {
				if (timet <= 0) {
					CommonUtils.showMessage(this, "该期已经揭晓，请参与下期！",
							100);
				}
			}

			break;
		case R.id.btn_bian:

		    setMode(sgs_arrMode1);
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

			// Inverse pick: empty or zero fields get their arrMode1 value and every other field
			// becomes 0.
			for (int i = 0; i < list.size(); i++) {
				if ("".equals(list.get(i).getText().toString().trim())
						|| ("0".equals(list.get(i).getText().toString().trim()))) {
					list.get(i).setText("" + (int) Math.floor(arrMode1[i]));
				} else {
					list.get(i).setText("0");
				}
			}

			break;
		case R.id.btn_shangqi:

			// Loads last round's amounts; lostouArr stays all zero until the load task fills it,
			// and the button is shown only after that.
			setMode(lostouArr);

			break;
		case R.id.btn_clear:

			// Each setText reruns sumUserg, but txtSum is still reset at the end so it reads
			// exactly "0".
			for (int su = 0; su < list.size(); su++) {
				list.get(su).setText("0");
			}
			txtSum.setText("0");
			touzhu = false;

			break;
		case R.id.btn_more:

			if (mySlideMenu.isRightLayoutVisible()) {
				mySlideMenu.scrollToContentFromRightMenu();
			} else {
				mySlideMenu.scrollToRightMenu();
			}
			break;

		case R.id.btn_touzhu_ok:

			// Builds mluckString and a long total in one pass. The first field that is not an
			// integer shows the cap warning and ends the click without submitting. Empty fields
			// are sent as 0, so the string always has one entry per field.
			mluckString = "";
			long sum = 0;
			for (int i = 0; i < list.size(); i++) {

				if (!"".equals(list.get(i).getText().toString().trim())) {
					int iamount;
					try {
						iamount = Integer.parseInt(list.get(i).getText()
								.toString());
					} catch (NumberFormatException e) {
						CommonUtils.showMessage(this, "您的猜数字豆豆不能超过3000W！", 100);
						return;
					}
					sum += iamount;
					
					mluckString += "," + String.valueOf(iamount);
				} else {
					
					mluckString += "," + "0";
				}
			}
			
			// Checks run in this order: nothing picked, total above 30,000,000, then betting
			// closed (timet at or below 0). Only then does a confirmation dialog start TouZhuTask.
			if (sum <= 0) {
				CommonUtils.showMessage(this, "请选择要猜的号码！", 100);
			} else {
				if (sum > 30000000) {
					CommonUtils.showMessage(this, "您的猜数字豆豆不能超过3000W！", 100);
				} else if (timet <= 0) {
					CommonUtils.showMessage(this, "该期已经揭晓，请参与下期！",
							100);
				} else {

					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setTitle("确定要猜猜吗？");
					dialog.setPositiveButton("确定", new AlertDialog.OnClickListener() {

								
								public void onClick(DialogInterface dialog, int which) {

									// The progress shown here is hidden in
									// TouZhuTask.onPostExecute on every outcome.
									BengBengApplication.showProgress(GuessGameTouZhuActivitySanfang.this);
									new TouZhuTask().execute();

								}
							});
					dialog.setNegativeButton("取消", new AlertDialog.OnClickListener() {

								
								public void onClick(DialogInterface dialog, int which) {
								}
							});
					dialog.create().show();
				}
			}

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

		}

	}

	/**
	 * Opens a menu popup under parent, shifted 80 px left. Entry 1 only closes this screen. The
	 * other entries each open another screen, passing a title or the current count where needed,
	 * then dismiss the popup and close this screen.
	 */
	private void poPupWindowCreate(View parent,final Context mContext) {
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View veiw = mLayoutInflater.inflate(R.layout.popupwindow02_layout,
				null);
		final PopupWindow popupWindow = new PopupWindow(veiw,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		// A background drawable is set so the popup can be dismissed by a touch outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		ImageView img_pop = (ImageView) veiw.findViewById(R.id.img_pop);
		TextView ghelp1 = (TextView) veiw.findViewById(R.id.ghelp_1);
		TextView ghelp2 = (TextView) veiw.findViewById(R.id.ghelp_2);
		TextView ghelp3 = (TextView) veiw.findViewById(R.id.ghelp_3);
		TextView ghelp4 = (TextView) veiw.findViewById(R.id.ghelp_4);
		TextView ghelp6 = (TextView) veiw.findViewById(R.id.ghelp_6);
		TextView ghelp7 = (TextView) veiw.findViewById(R.id.ghelp_7);

		ghelp1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				popupWindow.dismiss();
				GuessGameTouZhuActivitySanfang.this.finish();
			}

		});

		ghelp2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameRecomdActivitySanfang.class);
				GuessGameTouZhuActivitySanfang.this.startActivity(intent);
				popupWindow.dismiss();
				GuessGameTouZhuActivitySanfang.this.finish();
			}

		});

		ghelp3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameCompileActivitySanfang.class);
				GuessGameTouZhuActivitySanfang.this.startActivity(intent);
				popupWindow.dismiss();
				GuessGameTouZhuActivitySanfang.this.finish();
			}

		});
		ghelp4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameTouZhuAutoActivitySanfang.class);
				intent.putExtra("dounum", "" + BengBengApplication.noNum);
				GuessGameTouZhuActivitySanfang.this.startActivity(intent);
				popupWindow.dismiss();
				GuessGameTouZhuActivitySanfang.this.finish();
			}

		});

		ghelp6.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameHelpActivitySanfang.class);
				intent.putExtra("tName", "游戏说明");
				GuessGameTouZhuActivitySanfang.this.startActivity(intent);
				popupWindow.dismiss();
				GuessGameTouZhuActivitySanfang.this.finish();
			}

		});
		ghelp7.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameHelpActivitySanfang.class);
				intent.putExtra("tName", "走势图");
				GuessGameTouZhuActivitySanfang.this.startActivity(intent);
				popupWindow.dismiss();
				GuessGameTouZhuActivitySanfang.this.finish();
			}

		});

		// A touch on the popup's own content dismisses it. Returning false leaves the event
		// unconsumed.
		veiw.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		popupWindow.showAsDropDown(parent, -80, 0);
	}

	/**
	 * Sends the bet: session id, round number and mluckString are posted to the insert action and
	 * parsed as GuessGameTouZhuResult. Error 1 shows the message, clears the application's
	 * guess-refresh flag and closes the screen. Error 0 shows a short toast, any other code a long
	 * one, and a null result the network prompt. The progress is hidden in every case.
	 */
	private class TouZhuTask extends
			AsyncTask<Void, Void, GuessGameTouZhuResult> {

		protected GuessGameTouZhuResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(
					GuessGameTouZhuActivitySanfang.this, JSONAccessor.METHOD_POST);

			TouZhuParam param = new TouZhuParam();
			param.setSessionid(BengBengApplication.mSessionId); // session id
			param.setGameNO(num);
			param.setTbNum(mluckString);

			return accessor
					.execute(
							"https://api.sample-games.example/game_api.php?act=insert&game=328",
							param, GuessGameTouZhuResult.class);
		}

		protected void onPostExecute(GuessGameTouZhuResult result) {

			if (result != null) {

				if (result.getError() == 1) {
					Toast.makeText(GuessGameTouZhuActivitySanfang.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();

					BengBengApplication.setGuessfresh(false);
					GuessGameTouZhuActivitySanfang.this.finish();
				} else if (result.getError() == 0) {
					Toast.makeText(GuessGameTouZhuActivitySanfang.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(GuessGameTouZhuActivitySanfang.this, result.getMsg(),
							Toast.LENGTH_LONG).show();
				}

			} else {
				Toast.makeText(GuessGameTouZhuActivitySanfang.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
			
			BengBengApplication.hideProgress();

		}

	}

	/**
	 * Refresh of the rates only. It posts the same session request as TouZhuTaska behind a
	 * cancelable dialog that a touch outside cannot close. Error 0 shows the server message. Any
	 * other code writes each nonempty rate part into the label of the row with the same index.
	 */
	private class TouZhuTaskb extends
			AsyncTask<Void, Void, GuessGameTouZhuResult> {

		private Dialog mProgressDialog;

		@Override
		protected void onPreExecute() {

			mProgressDialog = new MyDialog(GuessGameTouZhuActivitySanfang.this);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}

		@Override
		protected GuessGameTouZhuResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(
					GuessGameTouZhuActivitySanfang.this, JSONAccessor.METHOD_POST);

			GuessSessionParam param = new GuessSessionParam();
			param.setSessionid(BengBengApplication.mSessionId);
			param.setGameNO(num);

			return accessor
					.execute(
							"https://api.sample-games.example/game_api.php?act=auto&game=328",
							param, GuessGameTouZhuResult.class);
		}

		@Override
		protected void onPostExecute(GuessGameTouZhuResult result) {

			super.onPostExecute(result);

			mProgressDialog.dismiss();

			if (result != null) {
				if (result.getError() == 0) {
					Toast.makeText(GuessGameTouZhuActivitySanfang.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
				} else {
					// Rate part i goes to list1 index i, so the rate string is read as one part
					// per row in number order.
					if (result.getRate() != null && result.getRate() != "") {

						String[] rate = result.getRate().split(",");

						for (int i = 0; i < rate.length; i++) {

							if (!rate[i].trim().equals("")) {

								list1.get(i).setText(rate[i].trim());
							}
						}
					}

				}

			} else {
				Toast.makeText(GuessGameTouZhuActivitySanfang.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	
	/**
	 * Posts the countdown Runnable; onCreate creates it and the load task replaces it before
	 * starting the countdown.
	 */
	private Handler handler;
	/**
	 * Preset values split on "|"; entry k is a comma list of 28 amounts for preset name k, and
	 * entry 0 has no list row.
	 */
	private String[] va;
	/**
	 * First load, started from onCreate. A nonzero error fills the whole screen from the result;
	 * error 0 only shows the server message, and a null result shows the network prompt.
	 */
	private class TouZhuTaska extends
			AsyncTask<Void, Void, GuessGameTouZhuResult> {
		@Override
		protected GuessGameTouZhuResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(
					GuessGameTouZhuActivitySanfang.this, JSONAccessor.METHOD_POST);

			GuessSessionParam param = new GuessSessionParam();
			param.setSessionid(BengBengApplication.mSessionId);
			param.setGameNO(num);

			return accessor
			.execute("https://api.sample-games.example/game_api.php?act=auto&game=328",
			param, GuessGameTouZhuResult.class);
		}

		@Override
		protected void onPostExecute(GuessGameTouZhuResult result) {

			super.onPostExecute(result);

			if (result != null) {
				if (result.getError() != 0) {
					// 字符串转数组拆分
					if (result.getError() == 1) {
						// Error 1 also carries the last round's amounts. Each nonempty part k, up
						// to 28, goes into lostouArr[k], and the last-round button is revealed.
						if (!"".equals(result.getLastInsert())
								&& result.getLastInsert() != null) {
							String lastArr[] = result.getLastInsert().split(",");
							if (lastArr.length > 0) {
								for (int k = 0; k < lastArr.length && k < lostouArr.length; k++) {
									if (!"".equals(lastArr[k])) {
										lostouArr[k] = Integer
												.parseInt(lastArr[k]);
									}

								}
								btnShang.setVisibility(View.VISIBLE);
							}
						}
					}
					txtyue.setText(CommonUtils.displayWithComma("" + result.getDoudou()));
					txty = result.getDoudou();
					// Both countdowns arrive as strings, and parseInt throws if either is not a
					// plain integer.
					timet = Integer.parseInt(result.getLastTime());
					timet1 = Integer.parseInt(result.getOpenDate());
					va = result.getMoshi_value().split("\\|");

					// Name 0 is skipped, so list row n shows name n + 1; the preset click handler
					// adds 1 to its position to match.
					String na[] = result.getMoshi_name().split(",");
					for (int z = 0; z < na.length; z++) {
						Map<String, String> map = new HashMap<String, String>();
						if (z != 0) {
							map.put("name", na[z]);
							list3.add(map);
						}
					}
					init();

					// 倒计时
					handler = new Handler();
					// Each tick lowers both counters. While timet is above 0 it shows time to
					// close; after that, while timet1 is above 0, it shows time to the draw; then
					// it shows that the draw is under way and stops reposting. Starting at timet 3
					// and timet1 5, ticks show 2, 1, then draw time 2, 1, then the drawing text.
					runnable = new Runnable() {

						public void run() {
							// handler自带方法实现定时器
							timet--;
							timet1--;
							if (timet > 0) {

								txtNo.setText("第" + num + "期  离截止时间还剩");
								txtm.setVisibility(View.VISIBLE);
								txtm.setText("秒");
								txtTime.setVisibility(View.VISIBLE);
								txtTime.setText("" + timet);
								handler.postDelayed(this, 1000);
									
							} else if (timet <= 0 && timet1 > 0) {

								txtNo.setText("第" + num + "期  离开奖时间还剩");
								txtm.setVisibility(View.VISIBLE);
								txtm.setText("秒");
								txtTime.setVisibility(View.VISIBLE);
								txtTime.setText("" + timet1);
								handler.postDelayed(this, 1000);

							} else {
								txtm.setVisibility(View.GONE);
								txtTime.setVisibility(View.GONE);
								txtNo.setText("第" + num + "期，正在开奖中...");
							}
						}
					};
					handler.postDelayed(runnable, 1000);
					
					// Same rate filling as TouZhuTaskb: part cy goes to the label in row cy.
					if (result.getRate() != null && result.getRate() != "") {
						String[] rate = result.getRate().split(",");
						for (int cy = 0; cy < rate.length; cy++) {
							if (!rate[cy].trim().equals("")) {
								list1.get(cy).setText(rate[cy].trim());
							}
						}
					}

				} else {
					Toast.makeText(GuessGameTouZhuActivitySanfang.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(GuessGameTouZhuActivitySanfang.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}

		}
	}
	
	/**
	 * Bean balance from the load task; setMode and the all-in button compare totals against it,
	 * and it stays 0 until the load finishes.
	 */
	private long txty;
	/**
	 * The countdown task; kept in a field so onDestroy can remove it from the Handler.
	 */
	private Runnable runnable;
	
}
