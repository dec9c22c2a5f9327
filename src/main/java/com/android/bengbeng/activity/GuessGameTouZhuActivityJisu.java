/*
 * Lets the user enter an amount for each of 28 numbered rows, labelled 00 to 27, fill or scale
 * those amounts from preset templates, and submit them for the game period passed in the launching
 * Intent. On creation TouZhuTaska fetches the balance, the previous entry, the named templates,
 * the per-row rates and the seconds left, then starts a once-per-second countdown on the shared
 * Handler. Row buttons, template buttons and multiplier buttons all write into the shared list of
 * EditTexts, and every text change re-sums them into the comma-grouped total. Confirming joins all
 * 28 amounts into one string that TouZhuTask posts; TouZhuTaskb only refreshes the rates.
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

public class GuessGameTouZhuActivityJisu extends Activity implements
		View.OnClickListener {
	private LinearLayout layout, layback, refreshLayout;
	/**
	 * Amount fields in row order, so index i is the row labelled i; every summing, template and
	 * submit loop walks this list by index.
	 */
	private List<EditText> list = new ArrayList<EditText>();
	/**
	 * Rate labels in the same row order as list; the rate loops in both fetch tasks fill them by
	 * index.
	 */
	public List<TextView> list1 = new ArrayList<TextView>();
	private TextView txtSum, txtNo, txtTime, txtm, txtyue;
	private Button btnBao, btnDan, btnShuang, btnSuoha, btnBian, btnBei1,
			btnBei2, btnBei3, btnBei4, btnBei5, btnClear, btn_more, btn_ok,
			btnEx, btnFan, btnShang;
	private BidirSlidingLayout mySlideMenu;
	private TextView txtMore1, txtMore2, txtMore3, txtMore4, txtMore5,
			txtMore6, txtMore7, txtMore8, txtMore9, txtMore10, txtMore11,
			txtMore12, txtMore13, txtMore14, txtMore15, txtMore16, txtMore17,
			txtMore18, txtMore19, txtMore20, txtMore21, txtMore22, txtMore23,
			txtMore24, txtMore25, txtMore26, txtMore27, txtMore28, txtMore29,
			txtMore30, txtMore31, txtMore32, txtMore33, txtMore34, txtMore35,
			txtMore36;
	private ListView listView;
	private LinearLayout rightView;
	private List<Map<String, String>> list3 = new ArrayList<Map<String, String>>();
	private Handler handler;
	private Runnable runnable;
	/**
	 * Amounts from the previous entry, filled by TouZhuTaska when the server returns error code 1
	 * with a non-empty lastInsert; applied as a template by btnShang.
	 */
	private int[] lostouArr = new int[28];
	/**
	 * Template values split on "|"; entry 0 is never shown in the list, so list position p reads
	 * entry p + 1.
	 */
	private String[] va;
	/**
	 * Seconds left in the period; the countdown runnable decrements it, and the all-in and confirm
	 * actions refuse when it is not positive.
	 */
	private int timet = 0;
	public int pingjun;
	public double number, beilv;
	/**
	 * Balance from the last fetch; setMode compares totals against it and the all-in action scales
	 * toward it.
	 */
	private int txty;
	/**
	 * Full template that sums to 1000; the other three arrays are built from its entries.
	 */
	private int[] arrMode1 = { 1, 3, 6, 10, 15, 21, 28, 36, 45, 55, 63, 69, 73,
			75, 75, 73, 69, 63, 55, 45, 36, 28, 21, 15, 10, 6, 3, 1 };
	/**
	 * Keeps only the odd-index entries of arrMode1 and zeroes the even ones.
	 */
	private int[] arrMode2 = { 0, 3, 0, 10, 0, 21, 0, 36, 0, 55, 0, 69, 0, 75,
			0, 73, 0, 63, 0, 45, 0, 28, 0, 15, 0, 6, 0, 1 };
	/**
	 * Keeps only the even-index entries of arrMode1 and zeroes the odd ones.
	 */
	private int[] arrMode3 = { 1, 0, 6, 0, 15, 0, 28, 0, 45, 0, 63, 0, 73, 0,
			75, 0, 69, 0, 55, 0, 36, 0, 21, 0, 10, 0, 3, 0 };
	/**
	 * Same as arrMode1 except that indexes 10 through 17 are zeroed.
	 */
	private int[] arrMode4 = { 1, 3, 6, 10, 15, 21, 28, 36, 45, 55, 0, 0, 0, 0,
			0, 0, 0, 0, 55, 45, 36, 28, 21, 15, 10, 6, 3, 1 };
	/**
	 * Game period number sent with every request and shown in the countdown text.
	 */
	private long num = 0;
	/**
	 * Rebuilt on every confirm tap and read by TouZhuTask in the background, so it must be
	 * complete before that task starts.
	 */
	private String mluckString = "";
	private boolean touzhu = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guessgame_touzhu);
		// A missing "no" extra leaves the period as 0.
		num = this.getIntent().getIntExtra("no", 0);
		// Views must be looked up before setOnclickListener attaches anything to them.
		findView();
		setOnclickListener();
		// Created before the first fetch so onDestroy always has a handler to clear, even if the
		// fetch never finishes.
		handler = new Handler();
		new TouZhuTaska().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the pending countdown tick so it does not fire after the screen is gone.
		if (runnable != null) {
			handler.removeCallbacks(runnable);
		}
	}

	private void findView() {
		layout = (LinearLayout) this.findViewById(R.id.list_add_modle);
		layback = (LinearLayout) this.findViewById(R.id.back_layout);
		refreshLayout = (LinearLayout) this
				.findViewById(R.id.refresh_layout);
		txtSum = (TextView) this.findViewById(R.id.txt_yue);
		txtNo = (TextView) this.findViewById(R.id.game28_no_touzhu);
		txtTime = (TextView) this.findViewById(R.id.game28_time_touzhu);
		txtm = (TextView) this.findViewById(R.id.game_miao_touzhu);
		txtyue = (TextView) this.findViewById(R.id.txt_douyue);
		btnBao = (Button) this.findViewById(R.id.btn_quanbao);
		btnDan = (Button) this.findViewById(R.id.btn_dan);
		btnShuang = (Button) this.findViewById(R.id.btn_shuang);
		btnSuoha = (Button) this.findViewById(R.id.btn_suoha);
		btnBian = (Button) this.findViewById(R.id.btn_bian);
		btnBei1 = (Button) this.findViewById(R.id.btn_bei1);
		btnBei2 = (Button) this.findViewById(R.id.btn_bei2);
		btnBei3 = (Button) this.findViewById(R.id.btn_bei3);
		btnBei4 = (Button) this.findViewById(R.id.btn_bei4);
		btnBei5 = (Button) this.findViewById(R.id.btn_bei5);
		btnFan = (Button) this.findViewById(R.id.btn_fanxuan);
		btnShang = (Button) this.findViewById(R.id.btn_shangqi);
		btnClear = (Button) this.findViewById(R.id.btn_clear);
		btn_more = (Button) this.findViewById(R.id.btn_more);
		btn_ok = (Button) this.findViewById(R.id.btn_touzhu_ok);
		btnEx = (Button) this.findViewById(R.id.btn_exchange);
		mySlideMenu = (BidirSlidingLayout) this
				.findViewById(R.id.slideMenu_touzhu);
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
		listView = (ListView) this.findViewById(R.id.list_mymodel);
		rightView = (LinearLayout) this
				.findViewById(R.id.guessgame_touzhu_zhong);
	}

	/**
	 * Builds the 28 rows and wires every control; each row's buttons locate their own amount field
	 * through the view tree instead of capturing it.
	 */
	private void setOnclickListener() {
		for (int i = 0; i < 28; i++) {
			View view = getLayoutInflater().inflate(
					R.layout.modellist_add_item, null);
			layout.addView(view);
			LinearLayout layname = (LinearLayout) view
					.findViewById(R.id.game28_ll_name);
			TextView txt = (TextView) view.findViewById(R.id.game28_add_number);
			txt.setBackgroundResource(R.drawable.round_caicai_jisu);
			TextView fanjiang = (TextView) view.findViewById(R.id.fanjianglv);
			fanjiang.setVisibility(View.VISIBLE);
			EditText edit = (EditText) view.findViewById(R.id.game28_add_doudou);
			Button btn1 = (Button) view.findViewById(R.id.btn_bei1_item);
			Button btn2 = (Button) view.findViewById(R.id.btn_bei2_item);
			Button btn3 = (Button) view.findViewById(R.id.btn_bei3_item);
			list.add(edit);
			list1.add(fanjiang);
			txt.setVisibility(View.VISIBLE);
			// Pads single digits so labels read 00 to 09, then 10 to 27.
			if (i < 10) {
				txt.setText("0" + i);
			} else {
				txt.setText("" + i);
			}

			final int index = i;
			layname.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Relies on the row layout holding the amount field as the first child of the
					// row's second child; the three row buttons below use the same lookup.
					LinearLayout row = (LinearLayout) v.getParent();
					EditText edit = (EditText) ((LinearLayout) row.getChildAt(1))
							.getChildAt(0);
					// Toggles the row: an empty or zero field takes the arrMode1 value for that
					// index, and any other value becomes 0.
					if ("".equals(edit.getText().toString().trim())
							|| "0".equals(edit.getText().toString().trim())) {
						edit.setText("" + (int) Math.floor(arrMode1[index]));
					} else {
						edit.setText("0");
					}
				}
			});
			btn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LinearLayout row = (LinearLayout) v.getParent();
					EditText edit = (EditText) ((LinearLayout) row.getChildAt(1))
							.getChildAt(0);
					if (!"".equals(edit.getText().toString().trim())) {
						int amount;
						try {
							amount = Integer.parseInt(edit.getText().toString());
						} catch (NumberFormatException e) {
							return;
						}
						// Halves with rounding down, only above 1, so 5 becomes 2 and 1 stays 1.
						if (amount > 1) {
							edit.setText("" + (int) Math.floor(amount * 0.5));
						}
					}
				}
			});
			btn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LinearLayout row = (LinearLayout) v.getParent();
					EditText edit = (EditText) ((LinearLayout) row.getChildAt(1))
							.getChildAt(0);
					if (!"".equals(edit.getText().toString().trim())) {
						int amount;
						try {
							amount = Integer.parseInt(edit.getText().toString());
						} catch (NumberFormatException e) {
							return;
						}
						// Doubles the amount; a result below 1, as from 0, leaves the field as it
						// was.
						amount = (int) Math.floor((amount * 2));
						if (amount >= 1) {
							edit.setText("" + amount);
						}
					}
				}
			});
			layback.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GuessGameTouZhuActivityJisu.this.finish();
				}
			});
			btn3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LinearLayout row = (LinearLayout) v.getParent();
					EditText edit = (EditText) ((LinearLayout) row.getChildAt(1))
							.getChildAt(0);
					if (!"".equals(edit.getText().toString().trim())) {
						int amount;
						try {
							amount = Integer.parseInt(edit.getText().toString());
						} catch (NumberFormatException e) {
							return;
						}
						// Multiplies in long so the range check can see results past int;
						// 300,000,000 gives 3,000,000,000, which is over Integer.MAX_VALUE, so the
						// field keeps its value.
						long lvalue = amount * 10L;
						if (lvalue >= 1 && lvalue <= Integer.MAX_VALUE) {
							edit.setText("" + lvalue);
						}
					}
				}
			});
			edit.addTextChangedListener(new TextWatcher() {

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

				// Each text change re-sums all rows, so programmatic setText calls in the template
				// and multiplier methods also refresh the total.
				@Override
				public void afterTextChanged(Editable s) {
					sumUserg();
				}

			});
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Guards against a tap before the templates have loaded or a position with no
				// matching value entry.
				if (va == null || position + 1 >= va.length) {
					return;
				}
				// The offset by one matches the names loop in TouZhuTaska, which skips name 0.
				String[] values = va[position + 1].split(",");
				// Copies the template values into the rows; if the template has fewer than 28
				// values, the remaining rows keep their old amounts.
				for (int i = 0; i < list.size() && i < values.length; i++) {
					list.get(i).setText(values[i]);
					touzhu = true;
					mySlideMenu.scrollToContentFromRightMenu();
				}
			}
		});
		// Refetches only the per-row rates through TouZhuTaskb.
		refreshLayout.setOnClickListener(new View.OnClickListener() {
			@Override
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

		// Passes the centre view to the sliding layout.
		mySlideMenu.setScrollEvent(rightView);
	}

	/**
	 * Binds the accumulated template names to the list, then sizes the list to show every row.
	 */
	private void init() {
		SimpleAdapter adapter = new SimpleAdapter(this, list3,
				R.layout.guessgame_touzhu_model_listitem,
				new String[] { "name" }, new int[] { R.id.mymodel_name });
		listView.setAdapter(adapter);
		setHegiht(listView);
	}

	/**
	 * Recomputes the total from the fields; empty, non-numeric, over-int and sub-1 entries add
	 * nothing.
	 */
	private void sumUserg() {
		int sum = 0;
		for (int i = 0; i < list.size(); i++) {
			if (!("".equals(list.get(i).getText().toString().trim()))) {
				String text = list.get(i).getText().toString();
				try {
					// Parsing as long first lets values too large for int be rejected through the
					// catch instead of failing in parseInt.
					long longValue = Long.parseLong(text + "");
					if (longValue > Integer.MAX_VALUE) {
						throw new Exception();
					}
					if (Integer.parseInt(text) < Integer.MAX_VALUE) {
						int amount = Integer.parseInt(list.get(i).getText()
								.toString());
						if (amount >= 1) {
							sum = (int) Math.floor((sum + amount));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Groups digits in threes by working on the reversed string, for example 1234567 becomes
		// 7654321, then 765,432,1, and reversed again gives 1,234,567.
		String sums = String.valueOf(sum);
		String grouped = "";
		String reversed = new StringBuilder(sums).reverse().toString();
		for (int i = 0; i < reversed.length(); i++) {
			if ((i * 3 + 3) > reversed.length()) {
				grouped += reversed.substring(i * 3, reversed.length());
				break;
			}
			grouped += reversed.substring(i * 3, i * 3 + 3) + ",";
		}
		// The grouping loop leaves a trailing comma when the digit count is a multiple of three,
		// as with 123456 giving 654,321, before it is reversed to 123,456.
		if (grouped.endsWith(",")) {
			grouped = grouped.substring(0, grouped.length() - 1);
		}
		String finalSum = new StringBuilder(grouped).reverse().toString();
		txtSum.setText(finalSum);
	}

	/**
	 * Overwrites every row with the template and totals it; mode must have at least as many
	 * entries as list, which holds 28.
	 */
	private void setMode(int[] mode) {
		int sum = 0;
		for (int i = 0; i < list.size(); i++) {
			// Each setText also fires the row's TextWatcher, so sumUserg runs once for each row as
			// well.
			list.get(i).setText(mode[i] + "");
			sum = (int) Math
					.floor((sum + Integer.parseInt(list.get(i).getText()
							.toString())));
		}
		String sums = String.valueOf(sum);
		String grouped = "";
		String reversed = new StringBuilder(sums).reverse().toString();
		for (int i = 0; i < reversed.length(); i++) {
			if ((i * 3 + 3) > reversed.length()) {
				grouped += reversed.substring(i * 3, reversed.length());
				break;
			}
			grouped += reversed.substring(i * 3, i * 3 + 3) + ",";
		}
		if (grouped.endsWith(",")) {
			grouped = grouped.substring(0, grouped.length() - 1);
		}
		String finalSum = new StringBuilder(grouped).reverse().toString();
		txtSum.setText(finalSum);
		// Marks the entry as valid only when the template total fits the fetched balance;
		// otherwise it shows a low-balance message.
		if (sum <= txty) {
			touzhu = true;
		} else {
			touzhu = false;
			CommonUtils.showMessage(this, "您的豆豆余额不足", 100);
		}
	}

	/**
	 * Scales every filled row by multiple, rounding down, and re-totals; rows whose result would
	 * be below 1 or above 50,000,000 keep their old value but still count toward the sum.
	 */
	private void setBei(double multiple) {
		boolean inRange;
		int sum = 0;
		for (int i = 0; i < list.size(); i++) {
			if (!("".equals(list.get(i).getText().toString().trim()))) {
				int amount;
				try {
					amount = Integer.parseInt(list.get(i).getText().toString());
				} catch (NumberFormatException e) {
					continue;
				}
				// For example, 7 with multiple 1.5 gives 10, and 1 with multiple 0.5 gives 0,
				// which falls out of range so 1 is kept.
				amount = (int) Math.floor(amount * multiple);
				if (amount >= 1) {
					inRange = true;
				} else {
					inRange = false;
				}
				if (amount > 50000000) {
					inRange = false;
				}
				if (inRange) {
					list.get(i).setText(amount + "");
					sum = (int) Math.floor((sum + amount));
				} else {
					// Re-reads the unchanged field, which already parsed above, so the total
					// covers every non-empty row.
					sum = (int) Math.floor((sum + Integer.parseInt(list.get(i)
							.getText().toString())));
				}
			}
		}
		String sums = String.valueOf(sum);
		String grouped = "";
		String reversed = new StringBuilder(sums).reverse().toString();
		for (int i = 0; i < reversed.length(); i++) {
			if ((i * 3 + 3) > reversed.length()) {
				grouped += reversed.substring(i * 3, reversed.length());
				break;
			}
			grouped += reversed.substring(i * 3, i * 3 + 3) + ",";
		}
		if (grouped.endsWith(",")) {
			grouped = grouped.substring(0, grouped.length() - 1);
		}
		String finalSum = new StringBuilder(grouped).reverse().toString();
		txtSum.setText(finalSum);
	}

	/**
	 * Applies one of the 36 shared templates by index and slides the menu back to the rows.
	 */
	private void add(int index) {
		setMode(AppConstants.ARR_MODE[index]);
		mySlideMenu.scrollToContentFromRightMenu();
	}

	/**
	 * Dispatches every button that registered this activity as its listener.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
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
		case R.id.back_layout:
			finish();
			break;
		case R.id.btn_bian:
			setMode(arrMode4);
			break;
		case R.id.btn_dan:
			setMode(arrMode2);
			break;
		case R.id.btn_shuang:
			setMode(arrMode3);
			break;
		case R.id.btn_quanbao:
			setMode(arrMode1);
			break;
		case R.id.btn_shangqi:
			// Reapplies the previous entry loaded by TouZhuTaska; the button becomes visible only
			// once those amounts have been filled.
			setMode(lostouArr);
			break;
		case R.id.btn_more:
			if (mySlideMenu.isRightLayoutVisible()) {
				mySlideMenu.scrollToContentFromRightMenu();
			} else {
				mySlideMenu.scrollToRightMenu();
			}
			break;
		case R.id.btn_clear:
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setText("0");
			}
			txtSum.setText("0");
			touzhu = false;
			number = 0;
			beilv = 0;
			break;
		// Same per-row toggle as tapping a row name, applied to all 28 rows at once.
		case R.id.btn_fanxuan:
			for (int i = 0; i < list.size(); i++) {
				if ("".equals(list.get(i).getText().toString().trim())
						|| "0".equals(list.get(i).getText().toString().trim())) {
					list.get(i).setText("" + (int) Math.floor(arrMode1[i]));
				} else {
					list.get(i).setText("0");
				}
			}
			break;
		// Reads the displayed total back from txtSum, so it works on the last computed sum rather
		// than re-reading the fields.
		case R.id.btn_suoha:
			number = (Double.parseDouble(txtSum.getText().toString()
					.replace(",", "")));
			number = Math.floor(number);
			if (number > 0) {
				// The ratio of balance to total; for example, a total of 1,000 with a balance of
				// 5,000 gives 5.0, and the dialog shows 5000 available.
				beilv = (float) txty / number;
				int dou = (int) Math.floor(number * beilv);
				AlertDialog.Builder bulider = new AlertDialog.Builder(this);
				bulider.setTitle("梭哈模式");
				bulider.setMessage("您当前支付方式可用豆豆总额：" + dou + "豆豆,是否想要梭哈？");
				bulider.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The callback reads the field beilv when the user confirms,
								// scaling every row toward the full balance.
								setBei(beilv);
							}
						});
				bulider.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				bulider.create().show();
			} else {
				// With a zero total it shows a prompt to pick numbers while time remains, and
				// otherwise a period-closed message.
				if (timet > 0) {
					if (number <= 0) {
						CommonUtils.showMessage(this, "请选择要猜的号码！", 100);
					}
				} else {
					CommonUtils.showMessage(this, "该期已经揭晓，请参与下期！", 100);
				}
			}
			break;
		// Builds the submission string, rejects an empty total, and asks for confirmation only
		// while the countdown is still running.
		case R.id.btn_touzhu_ok:
			long sum = 0;
			mluckString = "";
			// Every row contributes, so the string always holds 28 values, each with a leading
			// comma, for example ",5,0,3,..." when row 1 is empty.
			for (int i = 0; i < list.size(); i++) {
				if (!"".equals(list.get(i).getText().toString().trim())) {
					int amount;
					try {
						amount = Integer.parseInt(list.get(i).getText().toString());
					} catch (NumberFormatException e) {
						CommonUtils.showMessage(this, "您的豆豆余额不足", 100);
						return;
					}
					sum += amount;
					// Appends a comma before every amount, including the first, so the string
					// starts with a comma.
					mluckString += "," + String.valueOf(amount);
				} else {
					mluckString += "," + String.valueOf(0);
				}
			}
			if (sum <= 0) {
				CommonUtils.showMessage(this, "请选择！", 100);
				return;
			}
			if (timet > 0) {
				AlertDialog.Builder bulider = new AlertDialog.Builder(this);
				bulider.setTitle("确定要猜猜吗？");
				bulider.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								BengBengApplication
										.showProgress(GuessGameTouZhuActivityJisu.this);
								// The progress shown here is hidden in TouZhuTask's onPostExecute
								// whatever the outcome.
								new TouZhuTask().execute();
							}
						});
				bulider.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				bulider.create().show();
			} else {
				CommonUtils.showMessage(this, "该期已经揭晓，请参与下期！", 100);
			}
			break;
		// Opens the exchange screen and passes the shared userG value along.
		case R.id.btn_exchange:
			Intent intent = new Intent();
			intent.setClass(this, CashDouDouActivity.class);
			intent.putExtra("userG", BengBengApplication.mUserG);
			startActivity(intent);
			break;
		// The 36 menu entries map in order to template indexes 0 through 35.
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

	/**
	 * Sets the list's height to the sum of its measured rows plus dividers, so it shows every item
	 * without its own scrolling.
	 */
	public void setHegiht(ListView listview) {
		ListAdapter adapter = listview.getAdapter();
		if (adapter == null)
			return;
		int h = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View v = adapter.getView(i, null, listview);
			v.measure(0, 0);
			h += v.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listview.getLayoutParams();
		// For example, three rows of 40 pixels with 1-pixel dividers give 120 + 2 = 122.
		params.height = h + listview.getDividerHeight()
				* (adapter.getCount() - 1);
		listview.setLayoutParams(params);
	}

	/**
	 * Posts the same request as TouZhuTaska but updates only the rate labels from the reply.
	 */
	private class TouZhuTaskb extends
			AsyncTask<Void, Void, GuessGameTouZhuResult> {
		private Dialog mProgressDialog;

		protected void onPreExecute() {
			mProgressDialog = new MyDialog(GuessGameTouZhuActivityJisu.this);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}

		@Override
		protected GuessGameTouZhuResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(
					GuessGameTouZhuActivityJisu.this, JSONAccessor.METHOD_POST);
			GuessSessionParam param = new GuessSessionParam();
			param.setSessionid(BengBengApplication.mSessionId);
			param.setGameNO(num);
			String URL = "https://api.game.example/game_api.php?act=auto&game=js";
			GuessGameTouZhuResult r = accessor.execute(URL, param,
					GuessGameTouZhuResult.class);
			return r;
		}

		protected void onPostExecute(GuessGameTouZhuResult result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			if (result != null) {
				// In both fetch tasks a non-zero error code takes the data path, and code 0 shows
				// the server message.
				if (result.getError() != 0) {
					if (result.getRate() != null && result.getRate() != "") {
						String rate = result.getRate();
						String[] rates = rate.split(",");
						for (int i = 0; i < rates.length && i < list1.size(); i++) {
							if (!(rates[i].trim().equals(""))) {
								list1.get(i).setText(rates[i].trim());
							}
						}
					}
				} else {
					Toast.makeText(GuessGameTouZhuActivityJisu.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(GuessGameTouZhuActivityJisu.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Initial fetch of balance, previous entry, templates, rates and remaining time; it also
	 * starts the countdown.
	 */
	private class TouZhuTaska extends
			AsyncTask<Void, Void, GuessGameTouZhuResult> {
		private Dialog mProgressDialog;

		protected void onPreExecute() {
			mProgressDialog = new MyDialog(GuessGameTouZhuActivityJisu.this);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}

		@Override
		protected GuessGameTouZhuResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(
					GuessGameTouZhuActivityJisu.this, JSONAccessor.METHOD_POST);
			GuessSessionParam param = new GuessSessionParam();
			param.setSessionid(BengBengApplication.mSessionId);
			param.setGameNO(num);
			String URL = "https://api.game.example/game_api.php?act=auto&game=js";
			GuessGameTouZhuResult r = accessor.execute(URL, param,
					GuessGameTouZhuResult.class);
			return r;
		}

		protected void onPostExecute(GuessGameTouZhuResult result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			if (result != null) {
				if (result.getError() != 0) {
					// Only error code 1 carries a previous entry to load into lostouArr.
					if (result.getError() == 1) {
						if (result.getLastInsert() != null
								&& !"".equals(result.getLastInsert())) {
							String lastInsert = result.getLastInsert();
							String[] amounts = lastInsert.split(",");
							if (amounts.length > 0) {
								for (int i = 0; i < amounts.length
										&& i < lostouArr.length; i++) {
									if (!("".equals(amounts[i]))) {
										lostouArr[i] = Integer.parseInt(amounts[i]);
									}
								}
								btnShang.setVisibility(View.VISIBLE);
							}
						}
					}
					txtyue
							.setText(CommonUtils.displayWithComma(result
									.getDoudou()
									+ ""));
					txty = result.getDoudou();
					// The values use "|" between templates and "," between row amounts, as the
					// list click handler splits them.
					va = result.getMoshi_value().split("\\|");
					String[] names = result.getMoshi_name().split(",");
					for (int i = 0; i < names.length; i++) {
						Map<String, String> map = new HashMap<String, String>();
						// Skips name 0 so that list position p lines up with va[p + 1].
						if (i != 0) {
							map.put("name", names[i]);
							list3.add(map);
						}
					}
					// Runs only after list3 has been filled, because the adapter and height are
					// built from it.
					init();
					// Clears any earlier tick before the handler is replaced, so two countdowns
					// cannot run at once.
					if (runnable != null) {
						handler.removeCallbacks(runnable);
					}
					timet = Integer.parseInt(result.getLastTime());
					handler = new Handler();
					// Counts down once per second, reposting itself while time remains; at zero it
					// hides the seconds and shows the drawing message.
					runnable = new Runnable() {
						public void run() {
							timet--;
							if (timet > 0) {
								txtNo.setText("第" + num + "期  离截止时间还剩");
								txtm.setVisibility(View.VISIBLE);
								txtm.setText("秒");
								txtTime.setVisibility(View.VISIBLE);
								txtTime.setText("" + timet);
								// Removing before reposting keeps at most one tick queued.
								if (runnable != null) {
									handler.removeCallbacks(runnable);
								}
								handler.postDelayed(runnable, 1000);
							} else {
								txtm.setVisibility(View.GONE);
								txtTime.setVisibility(View.GONE);
								txtNo.setText("第" + num + "期，正在开奖中...");
							}
						}
					};
					handler.postDelayed(runnable, 1000);
					if (result.getRate() != null && result.getRate() != "") {
						String rate = result.getRate();
						String[] rates = rate.split(",");
						for (int i = 0; i < rates.length && i < list1.size(); i++) {
							if (!(rates[i].trim().equals(""))) {
								list1.get(i).setText(rates[i].trim());
							}
						}
					}
				} else {
					Toast.makeText(GuessGameTouZhuActivityJisu.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(GuessGameTouZhuActivityJisu.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Submits mluckString for the current period and closes the screen on success.
	 */
	private class TouZhuTask extends
			AsyncTask<Void, Void, GuessGameTouZhuResult> {

		@Override
		protected GuessGameTouZhuResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(
					GuessGameTouZhuActivityJisu.this, JSONAccessor.METHOD_POST);
			TouZhuParam param = new TouZhuParam();
			param.setSessionid(BengBengApplication.mSessionId);
			param.setGameNO(num);
			// Carries the comma-joined amounts built in the confirm handler.
			param.setTbNum(mluckString);
			String URL = "https://api.game.example/game_api.php?act=insert&game=js";
			GuessGameTouZhuResult r = accessor.execute(URL, param,
					GuessGameTouZhuResult.class);
			return r;
		}

		protected void onPostExecute(GuessGameTouZhuResult result) {
			if (result != null) {
				// Code 1 closes the screen after clearing the application's guess-refresh flag;
				// any other code only shows the server message, with a longer toast for codes
				// other than 0 and 1.
				if (result.getError() == 1) {
					Toast.makeText(GuessGameTouZhuActivityJisu.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
					BengBengApplication.setGuessfresh(false);
					GuessGameTouZhuActivityJisu.this.finish();
				} else if (result.getError() == 0) {
					Toast.makeText(GuessGameTouZhuActivityJisu.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(GuessGameTouZhuActivityJisu.this,
							result.getMsg(), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(GuessGameTouZhuActivityJisu.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
			// Hides the progress shown before this task started, on every path.
			BengBengApplication.hideProgress();
		}
	}
}
