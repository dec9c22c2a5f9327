/*
 * Lets the user build or edit a named betting pattern of 28 numbered rows (00 to 27), each holding
 * an amount in an EditText, and save it with a POST request. onCreate reads the pattern's id,
 * name, comma-separated amounts and total from the Intent, then setOnClickListener inflates the
 * rows, seeds them and wires every button to onClick. The list of row fields is the one shared
 * state: setMode, setBei, sumUserg, the toggles and the save path all read or write it, and txtSum
 * shows its total. onResume fetches the previous bet into lostouArr so one button can replay it.
 * Saving joins the rows into subValue before SaveModelTask sends them.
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
 * Serves as its own click listener; onClick dispatches on the view id, both for the page buttons
 * and for the 36 side-menu entries.
 */
public class GuessGameSanfangAddModelActivity extends Activity implements
		View.OnClickListener {
	// 添加模式
	private LinearLayout layout, menuLay, back_lay;
	private EditText edName;
	private TextView txtSum, title;// 总额

	// 一些需要传递过来的值
	private String name, val, sum;
	/**
	 * 0 when the Intent has no moid. That selects the add title and leaves tbID unset on save; any
	 * other value is sent as tbID.
	 */
	private int id;

	private Button btnBao, btnDan, btnShuang, btnZhong, btnBian, btnSave,
			btnBei1, btnBei2, btnBei3, btnBei4, btnBei5, btnClear, btn_more,
			btnFan, btnShang;// 全包、单、双、中、边、保存、翻倍、增倍、清空、更多
	/**
	 * Amounts passed in through the Intent. Rows take their own entry only when exactly 28 values
	 * arrive; otherwise every row starts with entry 0.
	 */
	private String[] putDou;
	private LinearLayout rightView;
	private TextView txtMore1, txtMore2, txtMore3, txtMore4, txtMore5, txtMore6,
			txtMore7, txtMore8, txtMore9, txtMore10, txtMore11, txtMore12,
			txtMore13, txtMore14, txtMore15, txtMore16, txtMore17, txtMore18,
			txtMore19, txtMore20, txtMore21, txtMore22, txtMore23, txtMore24,
			txtMore25, txtMore26, txtMore27, txtMore28, txtMore29, txtMore30,
			txtMore31, txtMore32, txtMore33, txtMore34, txtMore35, txtMore36;// 更多
	// 滑动菜单
	private BidirSlidingLayout mySlideMenu;

	/**
	 * Built by the save branch of onClick just before SaveModelTask runs, because the task reads
	 * it from its background thread.
	 */
	private String subValue;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guessgame_add);
		findView();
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
		} else {
			// With no incoming values, this single "0" makes every row start at 0.
			putDou =new String[]{"0",};
		}
		if (sum != null && !sum.equals("")) {
			// Shows the caller's total as passed; it is not recomputed here, because rows are
			// seeded before their TextWatchers exist.
			txtSum.setText("" + sum);
		}
		if (id == 0) {
			title.setText("添加模式");
		} else {
			title.setText("修改模式");
		}
		// Must run after putDou is set, since seeding the rows reads it.
		setOnClickListener();
	}

	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to the screen refetches the previous bet and may
		// reveal the replay button.
		new TouZhuShangQiTask().execute();
	}

	private void findView() {
		layout = (LinearLayout) findViewById(R.id.list_add_modle);
		menuLay = (LinearLayout) findViewById(R.id.menu_layout);
		back_lay = (LinearLayout) findViewById(R.id.back_layout);
		edName = (EditText) findViewById(R.id.moName);
		txtSum = (TextView) findViewById(R.id.add_sum_doudou);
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
		// 模式名称
		title = (TextView) findViewById(R.id.title_text);
		// 更多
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

		rightView = (LinearLayout) findViewById(R.id.guessgame_add_zhong);
	}

	/**
	 * One amount per row 00-27, rising to 75 at rows 13 and 14 and falling symmetrically. Used by
	 * the full-cover button, the per-row toggle and the invert button.
	 */
	private int[] arrMode1 = { 1, 3, 6, 10, 15, 21, 28, 36, 45, 55, 63, 69, 73,
			75, 75, 73, 69, 63, 55, 45, 36, 28, 21, 15, 10, 6, 3, 1 };
	/**
	 * Keeps arrMode1's values at odd rows only, with even rows zero; bound to btn_dan.
	 */
	private int[] arrMode2 = { 0, 3, 0, 10, 0, 21, 0, 36, 0, 55, 0, 69, 0, 75,
			0, 73, 0, 63, 0, 45, 0, 28, 0, 15, 0, 6, 0, 1 };
	/**
	 * Keeps arrMode1's values at even rows only, with odd rows zero; bound to btn_shuang.
	 */
	private int[] arrMode3 = { 1, 0, 6, 0, 15, 0, 28, 0, 45, 0, 63, 0, 73, 0,
			75, 0, 69, 0, 55, 0, 36, 0, 21, 0, 10, 0, 3, 0 };
	/**
	 * Copies arrMode1 for rows 00-09 and 18-27 and zeroes rows 10-17; bound to btn_bian.
	 */
	private int[] sgs_arrMode1 = { 1, 3, 6, 10, 15, 21, 28, 36, 45, 55, 0, 0,
			0, 0, 0, 0, 0, 0, 55, 45, 36, 28, 21, 15, 10, 6, 3, 1 };

	/**
	 * Filled once in setOnClickListener in row order, so list index i is always row i. Every bulk
	 * operation relies on that.
	 */
	private List<EditText> list = new ArrayList<EditText>();
	/**
	 * Starts as 28 zeros. A successful fetch overwrites only the positions it parses; the others
	 * keep their earlier values across resumes.
	 */
	private int[] lostouArr = new int[28];

	private class TouZhuShangQiTask extends AsyncTask<Void, Void, MyMoShiResult> {
		@Override
		protected MyMoShiResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(
					GuessGameSanfangAddModelActivity.this,
					JSONAccessor.METHOD_POST);
			MineParam param = new MineParam();
			param.setSessionid(BengBengApplication.mSessionId);
			// Sends only the session id. getLastInsert on the result carries the previous bet as
			// comma-separated amounts.
			MyMoShiResult result = accessor.execute(
					"https://api.game.example/game_api.php?act=auto&game=328", param,
					MyMoShiResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(MyMoShiResult result) {
			// Only error code 1 counts as success. A null result or any other code leaves
			// lostouArr and the replay button's visibility unchanged.
			if (result != null && result.getError() == 1) {
				// 判断上期投注是否为空
				if (!"".equals(result.getLastInsert()) && result.getLastInsert()!=null) {
					// Java's split drops trailing empty pieces, so "5,7," yields two entries. A
					// string made only of commas yields none.
					String[] betnums = result.getLastInsert().split(",");
					// 判断用户中是否投注号码
					if (betnums.length > 0) {
						for (int i = 0; i < betnums.length; i++) {
							// Empty inner pieces are skipped. "5,,7" therefore sets rows 0 and 2
							// and leaves row 1 at its earlier value.
							if (!"".equals(betnums[i])) {
								lostouArr[i] = Integer.parseInt(betnums[i]);
							}
						}
						btnShang.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	private class SaveModelTask extends
			AsyncTask<Void, Void, BaseResult> {

		@Override
		protected BaseResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(
					GuessGameSanfangAddModelActivity.this,
					JSONAccessor.METHOD_POST);
			UpdateModelParam param = new UpdateModelParam();
			param.setSessionid(BengBengApplication.mSessionId);
			// A non-zero id makes the request update that pattern; when id is 0, tbID is never
			// set.
			if (id != 0) {
				param.setTbID(id);
			}
			param.setTbNum(subValue);
			// Reads the name field when the task runs, not when save was pressed.
			param.setTbModelName(edName.getText().toString());
			BaseResult result = accessor.execute(
					"https://api.game.example/game_api.php?act=model_add_update&game=328",
					param, BaseResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(BaseResult result) {
			super.onPostExecute(result);
			// Whatever message the server returns is shown. A null result, which the code treats
			// as a failed request, shows the check-internet prompt instead.
			if (result != null) {
				Toast.makeText(GuessGameSanfangAddModelActivity.this,
						result.getMsg(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(GuessGameSanfangAddModelActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Recomputes the total from every row and is called after each text change. Rows from 1 to
	 * 30,000,000 are added, zero or blank rows are skipped silently, and oversize or unparsable
	 * rows show the limit message and are left out.
	 */
	private void sumUserg() {
		int sum = 0;
		for (int i = 0; i < list.size(); i++) {
			if (!"".equals(list.get(i).getText().toString().trim())) {
				try {
					// Parsing as long first separates values above int range. "99999999999"
					// parses, exceeds Integer.MAX_VALUE and is thrown into the catch; non-digits
					// or longer input fail the parse and land there too.
					long isLong = Long.parseLong(list.get(i).getText()
							.toString());
					if (isLong > Integer.MAX_VALUE) {
						throw new Exception();
					} else {
						int isInt = Integer.parseInt(list.get(i).getText()
								.toString());
						if (isInt < Integer.MAX_VALUE) {
							int val1 = Integer.parseInt(list.get(i).getText()
									.toString());
							boolean atLeastOne = val1 >= 1;
							boolean withinLimit = val1 <= 30000000;
							boolean windowsCheck = atLeastOne & withinLimit;
							if (windowsCheck == true) {
								// Example: rows of 10 and 20 with the rest 0 give sum 30.
								sum = (int) Math.floor(val1 + sum);
							} else if (val1 > 30000000) {
								CommonUtils
										.showMessage(
												GuessGameSanfangAddModelActivity.this,
												"您的猜数字豆豆不能超过3000W！", 200);
							}
						}
					}
				} catch (Exception e) {
					CommonUtils.showMessage(
							GuessGameSanfangAddModelActivity.this,
							"您的猜数字豆豆不能超过3000W！", 200);
				}
			}
		}
		// The total gets the same ceiling as a single row. With 28 rows of 2,000,000 the sum of
		// 56,000,000 is rejected, txtSum keeps its previous value and the message is shown.
		boolean boolLimit = sum > 30000000;
		if (boolLimit) {
			CommonUtils.showMessage(GuessGameSanfangAddModelActivity.this,
					"您的猜数字豆豆不能超过3000W！", 200);
		} else {
			txtSum.setText("" + sum);
		}
	}

	private void setOnClickListener() {

		// Builds exactly 28 rows, matching the 28-entry mode arrays and lostouArr.
		for (int i = 0; i < 28; i++) {
			View view = getLayoutInflater().inflate(
					R.layout.modellist_add_item, null);
			layout.addView(view);

			LinearLayout ll = (LinearLayout) view
					.findViewById(R.id.game28_ll_name);

			TextView tvNumber = (TextView) view
					.findViewById(R.id.game28_add_number);
			EditText edtADD = (EditText) view
					.findViewById(R.id.game28_add_doudou);
			tvNumber.setBackgroundResource(R.drawable.sf28_04);

			Button btnBei1Item = (Button) view.findViewById(R.id.btn_bei1_item);
			Button btnBei2Item = (Button) view.findViewById(R.id.btn_bei2_item);
			Button btnBei3Item = (Button) view.findViewById(R.id.btn_bei3_item);
			// Added before any listener refers to the list, so its position equals i.
			list.add(edtADD);

			// Only a full 28-entry putDou is used per row. For example, "10,20" gives every row
			// "10".
			if (putDou.length == 28 && putDou[i]!=null) {
				edtADD.setText(putDou[i]);
			} else {
				edtADD.setText(putDou[0]);
			}

			// Pads single digits so row labels read 00 to 27.
			if (i < 10) {
				tvNumber.setText("0" + i);
			}else{
				tvNumber.setText(""+i);
			}
			// 0-27
			final int index = i;
			// Toggles the row between 0 and its arrMode1 amount. For row 13, blank or "0" becomes
			// 75, and any other value becomes "0".
			ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Finds the row's EditText through the view tree as the parent's child 1, then
					// that child's child 0. Reordering the item layout breaks these casts.
					LinearLayout lay = (LinearLayout) v.getParent();
					LinearLayout layRELA = (LinearLayout) lay.getChildAt(1);
					EditText adddou_et = (EditText) layRELA.getChildAt(0);

					if ("".equals(adddou_et.getText().toString().trim())
							|| "0".equals(adddou_et.getText().toString().trim())) {
						adddou_et
								.setText(""
										+ (int) Math
												.floor(arrMode1[index]));
					} else {
						adddou_et.setText("0");
					}

				}
			});

			// Halves this row, rounding down.
			btnBei1Item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LinearLayout lay = (LinearLayout) v.getParent();
					LinearLayout layRELA = (LinearLayout) lay.getChildAt(1);
					EditText adddou_et = (EditText) layRELA.getChildAt(0);

					if (!"".equals(adddou_et.getText().toString().trim())) {
						int val;
						try {
							val = Integer.parseInt(adddou_et.getText()
									.toString());
						} catch (NumberFormatException e) {
							CommonUtils.showMessage(GuessGameSanfangAddModelActivity.this,
									"您的猜数字豆豆不能超过3000W！", 200);
							return;
						}
						// Values of 1 or less are left alone, so 1 never becomes 0. For example, 5
						// becomes 2.
						if (val > 1) {
							adddou_et.setText(""
									+ (int) Math.floor(val * 0.5));
						}

					}
				}
			});

			// Doubles this row within the 1 to 30,000,000 window.
			btnBei2Item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LinearLayout lay = (LinearLayout) v.getParent();
					LinearLayout layRELA = (LinearLayout) lay.getChildAt(1);
					EditText adddou_et = (EditText) layRELA.getChildAt(0);

					if (!"".equals(adddou_et.getText().toString().trim())) {
						int val;
						try {
							val = Integer.parseInt(adddou_et.getText()
									.toString());
						} catch (NumberFormatException e) {
							CommonUtils.showMessage(GuessGameSanfangAddModelActivity.this,
									"您的猜数字豆豆不能超过3000W！", 200);
							return;
						}
						// 20,000,000 doubles to 40,000,000, which exceeds the limit, so the field
						// keeps its text and the message appears. 0 doubles to 0, fails the lower
						// bound and is left silently.
						val = (int) Math.floor(val * 2);
						boolean atLeastOne = val >= 1;
						boolean withinLimit = val <= 30000000;
						boolean windowsCheck = atLeastOne & withinLimit;
						if (windowsCheck == true) {
							adddou_et.setText("" + val);
						} else if (val > 30000000) {
							CommonUtils
									.showMessage(
											GuessGameSanfangAddModelActivity.this,
											"您的猜数字豆豆不能超过3000W！", 200);
						}

					}
				}
			});

			// Multiplies this row by ten within the same window.
			btnBei3Item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LinearLayout lay = (LinearLayout) v.getParent();
					LinearLayout layRELA = (LinearLayout) lay.getChildAt(1);
					EditText adddou_et = (EditText) layRELA.getChildAt(0);
					if (!"".equals(adddou_et.getText().toString().trim())) {
						int val;
						try {
							val = Integer.parseInt(adddou_et.getText()
									.toString());
						} catch (NumberFormatException e) {
							CommonUtils.showMessage(GuessGameSanfangAddModelActivity.this,
									"您的猜数字豆豆不能超过3000W！", 200);
							return;
						}
						// The 10L makes the product a long. Math.floor turns it into a double, and
						// the int cast clamps anything beyond int range to Integer.MAX_VALUE,
						// which then fails the limit check.
						val = (int) Math.floor(val * 10L);
						boolean atLeastOne = val >= 1;
						boolean withinLimit = val <= 30000000;
						boolean windowsCheck = atLeastOne & withinLimit;
						if (windowsCheck == true) {
							adddou_et.setText("" + val);
						} else if (val > 30000000) {
							CommonUtils
									.showMessage(
											GuessGameSanfangAddModelActivity.this,
											"您的猜数字豆豆不能超过3000W！", 200);
						}

					}
				}
			});

			// Attached after the seed text is set, so seeding does not recompute the total. Every
			// later change, including each setText from setMode, setBei, clear or invert, calls
			// sumUserg.
			edtADD.addTextChangedListener(new TextWatcher() {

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

		// The header menu opens a popup anchored to the tapped view.
		menuLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				poPupWindowCreate(v, GuessGameSanfangAddModelActivity.this);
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

		// Hands the right-hand panel to the sliding layout, which the more button and add() then
		// scroll to and from.
		mySlideMenu.setScrollEvent(rightView);
	}

	/**
	 * Applies a preset from AppConstants.ARR_MODE and slides the side menu closed. Callers pass 0
	 * to 35, one less than the menu entry's number.
	 */
	private void add(int istr) {
		setMode(AppConstants.ARR_MODE[istr]);
		mySlideMenu.scrollToContentFromRightMenu();
	}

	/**
	 * Writes arr[i] into row i, so arr needs at least 28 entries. Each setText triggers sumUserg,
	 * but the final line replaces that result with this loop's total, which is not checked against
	 * the limit.
	 */
	private void setMode(int[] arr) {
		int sum = 0;
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setText("" + arr[i]);
			sum = (int) Math.floor(sum
					+ Integer.parseInt(list.get(i).getText().toString()));
		}
		txtSum.setText("" + sum);
	}

	/**
	 * Scales every non-blank row by bei and rewrites the total. A row whose scaled value falls
	 * outside 1 to 30,000,000 keeps its old text and its old value still counts.
	 */
	private void setBei(double bei) {
		int sum = 0;
		for (int i = 0; i < list.size(); i++) {
			if (!"".equals(list.get(i).getText().toString().trim())) {
				int val;
				try {
					val = Integer.parseInt(list.get(i).getText().toString());
				} catch (NumberFormatException e) {
					CommonUtils.showMessage(GuessGameSanfangAddModelActivity.this,
							"您的猜数字豆豆不能超过3000W！", 200);
					continue;
				}
				// Example with bei 0.5: 3 becomes 1, while 1 becomes 0, fails the lower bound and
				// stays 1. With bei 10.0, 4,000,000 would become 40,000,000, so it stays
				// 4,000,000.
				val = (int) Math.floor(val * bei);
				boolean atLeastOne = val >= 1;
				boolean withinLimit = val <= 30000000;
				boolean windowsCheck = atLeastOne & withinLimit;
				if (windowsCheck == true) {
					list.get(i).setText("" + val);
					sum = (int) Math.floor(sum + val);
				} else {
					sum = (int) Math.floor(sum
							+ Integer.parseInt(list.get(i).getText().toString()));
				}
			}
		}
		txtSum.setText("" + sum);
	}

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
			// Uses the same preset as the ninth side-menu entry.
			setMode(AppConstants.ARR_MODE[8]);
			break;
		case R.id.btn_bian:
			setMode(sgs_arrMode1);
			break;
		case R.id.save_model:
			// Reset so that a second save does not append to the previous string.
			subValue = "";
			if ("".equals(edName.getText().toString().trim())) {
				CommonUtils.showMessage(GuessGameSanfangAddModelActivity.this,
						"请输入模式名称", 200);
				// The empty-name case breaks out before any request or navigation.
				edName.setFocusable(true);
				break;
			} else {
				int sum = 0;
				for (int i = 0; i < list.size(); i++) {
					if (!"".equals(list.get(i).getText().toString().trim())) {
						int val;
						try {
							val = Integer.parseInt(list.get(i).getText()
									.toString());
						} catch (NumberFormatException e) {
							CommonUtils.showMessage(GuessGameSanfangAddModelActivity.this,
									"您的猜数字豆豆不能超过3000W！", 200);
							// An unparsable row aborts the save with no request and no navigation.
							return;
						}
						// Every row contributes, blanks as 0, so the string always has a leading
						// comma. Rows 5, blank, 7 start it as ",5,0,7".
						subValue += ("," + String.valueOf(val));
						sum = (int) Math.floor(sum + val);
					} else {
						subValue += ",0";
					}
				}
				// Requires a total between 1 and 30,000,000. An all-zero pattern gets the
				// set-amount prompt, an oversize one gets the limit message, and both stay on the
				// screen.
				boolean atLeastOne = sum >= 1;
				boolean withinLimit = sum <= 30000000;
				boolean windowsCheck = atLeastOne & withinLimit;
				if (windowsCheck == true) {
					new SaveModelTask().execute();
				} else {
					CommonUtils.showMessage(GuessGameSanfangAddModelActivity.this,
							sum < 1 ? "请设置投注豆豆" : "您的猜数字豆豆不能超过3000W！", 200);
					break;
				}

			}
			// Reached only after the task has been started. The screen closes without waiting for
			// the response, so the result toast arrives from the task afterwards.
			finish();
			Intent model = new Intent();
			model.setClass(GuessGameSanfangAddModelActivity.this,
					GuessGameCompileActivitySanfang.class);
			startActivity(model);
			break;
		case R.id.btn_bei1:
			// Multipliers 0.5, 1.5, 2, 5 and 10 all go through setBei's rounding and range rules.
			setBei(0.5);
			break;
		case R.id.btn_bei2:
			setBei(1.5);
			break;
		case R.id.btn_bei3:
			setBei(2.0);
			break;
		case R.id.btn_bei4:
			setBei(5.0);
			break;
		case R.id.btn_bei5:
			setBei(10.0);
			break;
		// Each setText fires sumUserg; the explicit "0" afterwards sets the final total.
		case R.id.btn_clear:
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setText("" + 0);
			}
			txtSum.setText("0");
			break;
		// Reopens the pattern list screen before closing this one.
		case R.id.back_layout:
			Intent back = new Intent();
			back.setClass(this, GuessGameCompileActivitySanfang.class);
			startActivity(back);
			finish();
			break;
		// Opens the right menu if it is hidden and closes it if it is showing.
		case R.id.btn_more:
			if (mySlideMenu.isRightLayoutVisible()) {
				mySlideMenu.scrollToContentFromRightMenu();
			} else {
				mySlideMenu.scrollToRightMenu();
			}
			break;
		// Entries more_model_1 to more_model_36 map to ARR_MODE indexes 0 to 35.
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
		// Inverts the selection: blank or "0" rows get their arrMode1 amount and all others become
		// "0". For example, row 6 holding "" becomes 28, and row 5 holding "100" becomes 0.
		case R.id.btn_fanxuan:
			for (int i = 0; i < list.size(); i++) {
				if ("".equals(list.get(i).getText().toString().trim())
						|| "0".equals(list.get(i).getText().toString().trim())) {
					list.get(i)
							.setText(
									"" + (int) Math.floor(arrMode1[i]));
				} else {
					list.get(i).setText("0");
				}
			}
			break;
		// Replays the fetched previous bet. The button only becomes visible after a fetch has
		// parsed at least one entry.
		case R.id.btn_shangqi:
			setMode(lostouArr);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a navigation popup. Each entry opens another screen, dismisses the popup and finishes
	 * this activity.
	 */
	private void poPupWindowCreate(View v, final Context mContext) {
		LayoutInflater inflate = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View tipsView = inflate.inflate(
				R.layout.popupwindow02_layout, null);
		// The final true makes the popup focusable, so it takes key and touch focus while shown.
		final PopupWindow popupWindow = new PopupWindow(tipsView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Setting a background drawable lets the popup close on outside touches and the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		ImageView imgPop = (ImageView) tipsView.findViewById(R.id.img_pop);
		TextView btnHelp02 = (TextView) tipsView.findViewById(R.id.ghelp_2);// 智能推荐
		TextView btnHelp03 = (TextView) tipsView.findViewById(R.id.ghelp_3);// 编写模式
		TextView btnHelp04 = (TextView) tipsView.findViewById(R.id.ghelp_4);// 自动投注
		TextView btnHelp05 = (TextView) tipsView.findViewById(R.id.ghelp_5);// 每日赛王
		TextView btnHelp06 = (TextView) tipsView.findViewById(R.id.ghelp_6);// 游戏说明
		TextView btnHelp07 = (TextView) tipsView.findViewById(R.id.ghelp_7);// 走势图

		btnHelp02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext,
						GuessGameRecomdActivitySanfang.class);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});

		btnHelp03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext,
						GuessGameCompileActivitySanfang.class);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});

		btnHelp04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext,
						GuessGameTouZhuAutoActivitySanfang.class);
				// The auto-bet screen receives BengBengApplication.noNum as a string extra named
				// dounum.
				intent.putExtra("dounum", "" + BengBengApplication.noNum);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});

		btnHelp05.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, DailyKingActivity.class);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});

		btnHelp06.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext,
						GuessGameHelpActivitySanfang.class);
				// The help screen and the chart screen share one activity; the tName extra picks
				// which one is shown.
				intent.putExtra("tName", "游戏说明");
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});

		btnHelp07.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext,
						GuessGameHelpActivitySanfang.class);
				intent.putExtra("tName", "走势图");
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});

		// A touch that reaches the popup's root view closes it. Returning false leaves the event
		// unconsumed.
		tipsView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v02, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		// Drops the popup below the anchor, shifted 80 pixels to the left.
		popupWindow.showAsDropDown(v, -80, 0);
	}

}
