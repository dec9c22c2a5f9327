/*
 * Lets the user stake amounts on five numbered outcomes of one game period and submit the stake.
 * On create it builds five input rows, wires the buttons and starts a load task. That task fetches
 * the balance, saved presets, the last stake, per-row return rates and the seconds left. These
 * fill shared fields (txty, va, lostouArr, timet) that later click handlers read. Preset, invert
 * and multiply buttons rewrite the five amount fields and redisplay the total with thousands
 * commas. A one-second Handler countdown decides whether a confirmed stake may still be posted
 * with the session id and period number.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class GuessGameTouZhuActivityPk extends Activity implements
		OnClickListener {

	private BidirSlidingLayout mySlideMenu;
	private LinearLayout layout;
	private LinearLayout layback;
	private LinearLayout refreshLayout;
	private TextView txtSum, txtNo, txtTime, txtyue, txtm;
	private Button btnBao, btnBei1, btnBei2, btnBei3, btnBei4, btnBei5, btnFan,
			btnClear, btn_more, btn_ok, btnEx, btnShang;
	/**
	 * Amount fields of the five rows, in row order; index i here matches index i in pk5_arrMode1,
	 * lostouArr and each preset array.
	 */
	private List<EditText> list = new ArrayList<EditText>();
	/**
	 * Return-rate labels of the five rows, filled by position from the comma-separated rate string
	 * the server returns.
	 */
	public List<TextView> list1 = new ArrayList<TextView>();
	/**
	 * Preset amount strings split on '|', aligned with the preset names so that va[k] belongs to
	 * name[k]; each entry is itself a comma list of five amounts.
	 */
	private String[] va;
	private ListView listView;
	/**
	 * Adapter rows for the preset list, one map per name with key "name"; the first server name is
	 * left out.
	 */
	private List<Map<String, String>> list3 = new ArrayList<Map<String, String>>();
	/**
	 * Bean balance from the last load, compared against preset totals in setMode.
	 */
	private long txty;
	/**
	 * Amounts of the previous stake, zero until the load task parses them; feeds the "last period"
	 * button.
	 */
	private int[] lostouArr = new int[5];
	/**
	 * Seconds left before the period closes, counted down by the runnable; a value of 0 or less
	 * blocks submission.
	 */
	private int timet = 0;
	private LinearLayout rightView;
	/** 【前5】的默认单注金额 **/
	private int[] pk5_arrMode1 = { 1, 27, 6, 36, 30 };
	/** 期数 **/
	private long num = 0;
	/**
	 * Stake string sent to the server, rebuilt on each confirm as a leading comma followed by five
	 * amounts.
	 */
	private String mluckString = "";
	/**
	 * Set true when a preset or saved mode is applied within the balance, and false when amounts
	 * are cleared or the balance is too low.
	 */
	private boolean touzhu = false;
	/**
	 * Handler and runnable of the countdown; kept as fields so a reload and onDestroy can remove
	 * the pending tick.
	 */
	private Handler handler;
	private Runnable runnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guessgame_touzhu_pk5);

		Intent intent = getIntent();
		// The period number arrives as an int extra and defaults to 0 when absent; it is stored in
		// a long field.
		num = intent.getIntExtra("no", 0);

		// Rows must exist before loading, because the load task writes rates into list1, which
		// setOnclickListener fills.
		findView();
		setOnclickListener();

		TouZhuTaska task = new TouZhuTaska();
		task.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the self-reposting countdown so it does not keep touching views after the screen
		// is gone.
		if (handler != null && runnable != null) {
			handler.removeCallbacks(runnable);
		}
	}

	/**
	 * 绑定控件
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
		mySlideMenu = (BidirSlidingLayout) findViewById(R.id.slideMenu_touzhu_pk);
		listView = (ListView) findViewById(R.id.list_mymodel);
		rightView = (LinearLayout) findViewById(R.id.guessgame_touzhu_zhong);

	}

	/**
	 * 设置click监听器
	 */
	private void setOnclickListener() {

		// Builds five identical rows from one layout; each row's amount field and rate label are
		// registered in list and list1 in the same order.
		for (int i = 0; i < 5; i++) {
			final View view = getLayoutInflater().inflate(
					R.layout.modellist_add_item, null);
			layout.addView(view);
			LinearLayout ll = (LinearLayout) view
					.findViewById(R.id.game28_ll_name);
			TextView txt_number = (TextView) view
					.findViewById(R.id.game28_add_number);// 名字
			TextView txt_fl = (TextView) view.findViewById(R.id.fanjianglv);// 返奖率
			txt_fl.setVisibility(View.VISIBLE);
			final EditText et_doudou = (EditText) view
					.findViewById(R.id.game28_add_doudou);// 赔率对应的金额
			Button btn_1 = (Button) view.findViewById(R.id.btn_bei1_item);
			Button btn_2 = (Button) view.findViewById(R.id.btn_bei2_item);
			Button btn_3 = (Button) view.findViewById(R.id.btn_bei3_item);
			list.add(et_doudou);
			list1.add(txt_fl);

			txt_number.setVisibility(View.VISIBLE);
			// Each row gets the number image matching its position, 0 to 4.
			switch (i) {
			case 0:
				txt_number.setBackgroundResource(R.drawable.pk5_001);
				break;
			case 1:
				txt_number.setBackgroundResource(R.drawable.pk5_002);
				break;
			case 2:
				txt_number.setBackgroundResource(R.drawable.pk5_003);
				break;
			case 3:
				txt_number.setBackgroundResource(R.drawable.pk5_004);
				break;
			case 4:
				txt_number.setBackgroundResource(R.drawable.pk5_005);
				break;
			default:
				break;
			}
			// Copies the loop index into a final local so the click listener can look up this
			// row's default amount.
			final int modelIndex = i;
			ll.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The clicked name area and the amount container are siblings, so the field is
					// found as the first child of the parent's second child. The click toggles
					// between this row's default amount and "0", e.g. empty in row 1 becomes 27.
					LinearLayout layView = (LinearLayout) v.getParent(); // 取父容器
					LinearLayout lay = (LinearLayout) layView.getChildAt(1);
					EditText et = (EditText) lay.getChildAt(0);
					if ("".equals(et.getText().toString().trim())
							|| "0".equals(et.getText().toString().trim())) {
						et.setText(""
								+ (int) Math.floor(pk5_arrMode1[modelIndex]));
					} else
						et.setText("0");

				}
			});

			btn_1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					LinearLayout layView = (LinearLayout) v.getParent(); // 取父容器
					LinearLayout lay = (LinearLayout) layView.getChildAt(1);
					EditText et = (EditText) lay.getChildAt(0);
					if (!"".equals(et.getText().toString().trim())) {
						int num;
						try {
							num = Integer.parseInt(et.getText().toString());
						} catch (NumberFormatException e) {
							return;
						}
						// Halves with rounding down only while the value is above 1, so 7 becomes
						// 3 and 1 stays 1; unparseable text is left as it is.
						if (num > 1)
							et.setText("" + (int) Math.floor(num * 0.5));
					}

				}
			});
			// Back area closes the screen; the listener is set again on every loop pass to the
			// same effect.
			layback.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();

				}
			});
			btn_2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					LinearLayout layView = (LinearLayout) v.getParent(); // 取父容器
					LinearLayout lay = (LinearLayout) layView.getChildAt(1);
					EditText et = (EditText) lay.getChildAt(0);

					if (!"".equals(et.getText().toString().trim())) {
						int num;
						try {
							num = (int) Math.floor((Integer.parseInt(et
									.getText().toString()) * 2));
						} catch (NumberFormatException e) {
							return;
						}
						// Doubles the value; a result below 1 (zero, or a product that wrapped
						// past the int range) leaves the field unchanged.
						if (num >= 1)
							et.setText(num + "");
					}
				}
			});

			btn_3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					LinearLayout layView = (LinearLayout) v.getParent(); // 取父容器
					LinearLayout lay = (LinearLayout) layView.getChildAt(1);
					EditText et = (EditText) lay.getChildAt(0);

					if (!"".equals(et.getText().toString().trim())) {
						long num;
						try {
							num = (long) Math.floor((Integer.parseInt(et
									.getText().toString()) * 10L));
						} catch (NumberFormatException e) {
							return;
						}
						// Multiplies by ten in long arithmetic, so values such as 300000000 that
						// would exceed the int range are refused instead of wrapping.
						if (num >= 1 && num <= Integer.MAX_VALUE)
							et.setText(num + "");
					}
				}
			});
			// 监听金额
			et_doudou.addTextChangedListener(new TextWatcher() {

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
					// Any edit to a row amount, including programmatic setText calls, recomputes
					// the displayed total.
					sumUserg();
				}
			});

		}

		// Tapping preset row p applies va[p + 1], because the list skips the first name; the
		// preset string needs at least five comma entries to fill all rows.
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String va1[] = va[position + 1].split(",");
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setText(va1[i]);
					touzhu = true;
					mySlideMenu.scrollToContentFromRightMenu();
				}

			}
		});
		// Refresh reloads only the return rates, through TouZhuTaskb.
		refreshLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TouZhuTaskb task = new TouZhuTaskb();
				task.execute();

			}
		});

		btnBao.setOnClickListener(this);
		btnBei1.setOnClickListener(this);
		btnBei2.setOnClickListener(this);
		btnBei3.setOnClickListener(this);
		btnBei4.setOnClickListener(this);
		btnBei5.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		btn_more.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		btnEx.setOnClickListener(this);
		btnFan.setOnClickListener(this);
		btnShang.setOnClickListener(this);

		this.mySlideMenu.setScrollEvent(rightView);
	}

	/**
	 * 展示model列表
	 */
	private void init() {
		// Binds each preset name to the row text view, then sizes the list to its content.
		SimpleAdapter adapter = new SimpleAdapter(this, list3,
				R.layout.guessgame_touzhu_model_listitem_pk5,
				new String[] { "name" }, new int[] { R.id.mymodel_name });
		listView.setAdapter(adapter);
		setHegiht(listView);
	}

	/**
	 * 设置listview的高度
	 * 
	 * @param lv
	 */
	public void setHegiht(ListView lv) {
		ListAdapter adapter = lv.getAdapter();
		if (adapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, lv);
			// Measuring with 0 specs (UNSPECIFIED) gives each row its natural height, which is
			// summed.
			view.measure(0, 0);
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = lv.getLayoutParams();
		// Adds one divider between each pair of rows, so three rows of 40 with divider 1 give a
		// height of 122.
		params.height = totalHeight
				+ (lv.getDividerHeight() * (adapter.getCount() - 1));
		lv.setLayoutParams(params);
	}

	/**
	 * 统计总额
	 */
	private void sumUserg() {
		int sum = 0;
		for (int i = 0; i < list.size(); i++) {
			if (!"".equals(list.get(i).getText().toString().trim())) {
				String text = list.get(i).getText().toString();
				try {
					// Values above the int range throw and are skipped, as are Integer.MAX_VALUE
					// itself and anything below 1; only the remaining row amounts are summed.
					if (Long.parseLong(text) > Integer.MAX_VALUE)
						throw new Exception();
					if (Integer.parseInt(text) < Integer.MAX_VALUE) {
						int doudou = Integer.parseInt(list.get(i).getText()
								.toString());
						if (doudou >= 1)
							sum += Math.floor(doudou);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Inserts thousands separators by reversing the digits, cutting groups of three, then
		// reversing back. 1234567 reversed is 7654321, grouped as 765,432,1, and reversed again
		// gives 1,234,567. A length divisible by three, such as 654321, leaves a trailing comma
		// that is removed.
		String ming = String.valueOf(sum);
		String ming2 = new StringBuilder(ming).reverse().toString();
		String temp = "";
		for (int i = 0; i < ming2.length(); i++) {
			int j = i * 3 + 3;
			if (j > ming2.length()) {
				temp += ming2.substring(i * 3, ming2.length());
				break;
			}
			temp += ming2.substring(i * 3, j) + ",";
		}
		if (temp.endsWith(",")) {
			temp = temp.substring(0, temp.length() - 1);
		}
		// 最后再将顺序反转回来
		String tempSum = new StringBuilder(temp).reverse().toString();
		txtSum.setText(tempSum);
	}

	/**
	 * 设置model值
	 * 
	 * @param modeInt
	 */
	private void setMode(int modeInt[]) {
		int sum = 0;
		for (int i = 0; i < list.size(); i++) {
			// Each setText also fires the text watcher, but the total computed here overwrites
			// that display afterwards; modeInt needs at least five entries.
			list.get(i).setText(modeInt[i] + "");
			sum += Math.floor(Integer.parseInt(list.get(i).getText().toString()));
		}
		String ming = String.valueOf(sum);
		String ming2 = new StringBuilder(ming).reverse().toString();
		String temp = "";
		for (int i = 0; i < ming2.length(); i++) {
			int j = i * 3 + 3;
			if (j > ming2.length()) {
				temp += ming2.substring(i * 3, ming2.length());
				break;
			}
			temp += ming2.substring(i * 3, j) + ",";
		}
		if (temp.endsWith(",")) {
			temp = temp.substring(0, temp.length() - 1);
		}
		// 最后再将顺序反转回来
		String tempSum = new StringBuilder(temp).reverse().toString();
		txtSum.setText(tempSum);
		// A total above the loaded balance marks the stake as not placeable and warns the user;
		// the default preset totals 100.
		if (sum > txty) {
			touzhu = false;
			CommonUtils.showMessage(this, "您的豆豆余额不足", 100);
		} else {
			touzhu = true;
		}
	}

	/**
	 * 翻倍
	 * 
	 * @param x
	 */
	private void setBei(double x) {
		int res = 0;
		// 结果小于1或超过最大金额时保留原值
		boolean flag = true;
		for (int i = 0; i < list.size(); i++) {

			if (!"".equals(list.get(i).getText().toString().trim())) {
				int max;
				try {
					max = Integer.parseInt(list.get(i).getText().toString());
				} catch (NumberFormatException e) {
					continue;
				}
				// The multiplied value is rounded down; with x = 0.5 a field of 7 becomes 3, while
				// a field of 1 gives 0 and is kept at 1.
				int num = (int) Math.floor(x * max);
				if (num >= 1)
					flag = true;
				else
					flag = false;
				// Results above 30000000 are also refused, and the old value stays in the field.
				if (num > 30000000)
					flag = false;
				if (flag) {
					list.get(i).setText(num + "");
					res += Math.floor(num);
				} else {
					// A refused or unchanged field still counts toward the total with its old
					// amount; empty or unparseable fields are left out.
					res += Math.floor(max);

				}
			}
		}

		String ming = String.valueOf(res);
		String ming2 = new StringBuilder(ming).reverse().toString();
		String temp = "";
		for (int i = 0; i < ming2.length(); i++) {
			int j = i * 3 + 3;
			if (j > ming2.length()) {
				temp += ming2.substring(i * 3, ming2.length());
				break;
			}
			temp += ming2.substring(i * 3, j) + ",";
		}
		if (temp.endsWith(",")) {
			temp = temp.substring(0, temp.length() - 1);
		}
		// 最后再将顺序反转回来
		String tempSum = new StringBuilder(temp).reverse().toString();
		txtSum.setText(tempSum);
	}

	/**
	 * 一键下注
	 * 
	 * @param mode
	 */
	private void add(int mode) {

		// Applies the preset stored at the given index of AppConstants.ARR_MODE, then slides back
		// to the amount rows.
		setMode(AppConstants.ARR_MODE[mode]);
		mySlideMenu.scrollToContentFromRightMenu();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_fanxuan:
			// Inverts the selection: empty or zero rows get their default amount, and every other
			// row is set to 0.
			for (int i = 0; i < list.size(); i++) {
				if ("".equals(list.get(i).getText().toString().trim())
						|| "0".equals(list.get(i).getText().toString().trim()))
					list.get(i).setText((int) Math.floor(pk5_arrMode1[i]) + "");
				else
					list.get(i).setText("0");
			}

			break;
		case R.id.btn_quanbao:
			setMode(pk5_arrMode1);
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
		case R.id.btn_shangqi:
			// Reuses the amounts of the previous stake; these are all zeros until the load task
			// parses one.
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
			// Zeroes every row and resets the total label directly.
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setText("0");
			}
			txtSum.setText("0");
			touzhu = false;
			break;
		case R.id.btn_touzhu_ok:
			long summy = 0;
			// Builds the stake string and its sum; empty rows count as 0. Rows 5, empty, 0, 10,
			// empty produce ",5,0,0,10,0" and a sum of 15. Any unparseable row aborts with a
			// message.
			mluckString = "";
			for (int i = 0; i < list.size(); i++) {
				if (!"".equals(list.get(i).getText().toString().trim())) {
					int doudou;
					try {
						doudou = Integer.parseInt(list.get(i).getText()
								.toString());
					} catch (NumberFormatException e) {
						CommonUtils.showMessage(this, "请输入正确的金额！", 100);
						return;
					}
					summy += doudou;				
					mluckString = mluckString + "," + String.valueOf(doudou);
				}else {
					mluckString = mluckString + "," + String.valueOf(0);		
				}
			}
			if (summy <= 0) {

				CommonUtils.showMessage(this, "请选择要猜的号码！", 100);
				return;
			}
			// The countdown must still be running; once timet reaches 0 the period is treated as
			// already drawn.
			if (timet <= 0) {
				CommonUtils.showMessage(this, "该期已经揭晓，请参与下期！", 100);
				return;
			}
			// The request is sent only after the user confirms, and a progress indicator is shown
			// until the result arrives.
			Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("确定要猜猜吗？");
			dialog.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							BengBengApplication
									.showProgress(GuessGameTouZhuActivityPk.this);
							TouZhuTask task = new TouZhuTask();
							task.execute();

						}
					});
			dialog.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			dialog.create().show();

			break;
		case R.id.btn_exchange:
			Intent intent = new Intent();
			intent.setClass(this, CashDouDouActivity.class);
			// Passes the application-wide user value on to the exchange screen.
			intent.putExtra("userG", BengBengApplication.mUserG);
			startActivity(intent);
			break;
		case R.id.back_layout:
			finish();
			break;
		}

	}

	/**
	 * 异步任务，提交投注
	 */
	private class TouZhuTask extends
			AsyncTask<Void, Void, GuessGameTouZhuResult> {

		@Override
		protected GuessGameTouZhuResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(
					GuessGameTouZhuActivityPk.this, JSONAccessor.METHOD_POST);
			// Sends the session id, the period number and the stake string built in onClick.
			TouZhuParam param = new TouZhuParam();
			param.setSessionid(BengBengApplication.mSessionId);
			param.setGameNO(num);
			param.setTbNum(mluckString);
			return accessor.execute(
					"https://api.example/game_api.php?act=insert&game=pk5",
					param, GuessGameTouZhuResult.class);

		}

		@Override
		protected void onPostExecute(GuessGameTouZhuResult result) {
			if (result != null) {
				// An error code of 1 shows the message, clears the application refresh flag and
				// closes the screen. Code 0 shows a short message and any other code a long one.
				// Both of those keep the screen open.
				if (result.getError() == 1) {
					Toast.makeText(GuessGameTouZhuActivityPk.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
					BengBengApplication.setGuessfresh(false);
					finish();
				} else if (result.getError() == 0) {
					Toast.makeText(GuessGameTouZhuActivityPk.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(GuessGameTouZhuActivityPk.this,
							result.getMsg(), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(GuessGameTouZhuActivityPk.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
			// The progress indicator opened before the task is hidden on every path, including a
			// null result.
			BengBengApplication.hideProgress();
		}

	}

	/**
	 * 异步任务，加载数据
	 */
	private class TouZhuTaska extends
			AsyncTask<Void, Void, GuessGameTouZhuResult> {
		/**
		 * Loads everything the screen needs for this period; runs once from onCreate behind a
		 * cancelable progress dialog.
		 */
		private Dialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			mProgressDialog = new MyDialog(GuessGameTouZhuActivityPk.this);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}

		@Override
		protected GuessGameTouZhuResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(
					GuessGameTouZhuActivityPk.this, JSONAccessor.METHOD_POST);
			GuessSessionParam param = new GuessSessionParam();
			param.setSessionid(BengBengApplication.mSessionId);
			param.setGameNO(num);
			return accessor.execute(
					"https://api.example/game_api.php?act=auto&game=pk5",
					param, GuessGameTouZhuResult.class);

		}

		@Override
		protected void onPostExecute(GuessGameTouZhuResult result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			if (result != null) {
				if (result.getError() != 0) {
					if (result.getError() == 1) {
						// With error code 1 and a non-empty last stake, up to five comma entries
						// are copied into lostouArr, empty entries keep 0, and the last-period
						// button is shown.
						if (!"".equals(result.getLastInsert())
								&& result.getLastInsert() != null) {
							String lostou[] = result.getLastInsert()
									.split(",");
							if (lostou.length > 0) {
								for (int i = 0; i < lostou.length && i < lostouArr.length; i++) {
									if (!"".equals(lostou[i]))
										lostouArr[i] = Integer
												.parseInt(lostou[i]);
								}
								btnShang.setVisibility(View.VISIBLE);
							}
						}
					}
					txtyue.setText(CommonUtils.displayWithComma(result
							.getDoudou() + ""));
					txty = result.getDoudou();
					// The first preset name is dropped from the list, so list position p pairs
					// with va[p + 1].
					va = result.getMoshi_value().split("\\|");
					String name[] = result.getMoshi_name().split(",");
					for (int i = 0; i < name.length; i++) {
						Map<String, String> map = new HashMap<String, String>();
						if (i != 0) {
							map.put("name", name[i]);
							list3.add(map);
						}
					}
					init();
					// Cancels a countdown left from an earlier load before starting a new one, so
					// two runnables never tick together.
					if (runnable != null) {
						handler.removeCallbacks(runnable);
					}
					// The first tick runs one second after this, so a server value of 60 is first
					// displayed as 59.
					timet = Integer.parseInt(result.getLastTime());
					handler = new Handler();
					runnable = new Runnable() {
						@Override
						public void run() {
							// Each tick decrements once and reposts itself while time remains; the
							// removeCallbacks before posting keeps only one pending copy.
							timet--;
							if (timet > 0) {
								txtNo.setText("第" + num + "期  " + "离截止时间还剩");
								txtm.setVisibility(View.VISIBLE);
								txtm.setText("秒");
								txtTime.setVisibility(View.VISIBLE);
								txtTime.setText(timet + "");
								if (runnable != null) {
									handler.removeCallbacks(runnable);
								}

								handler.postDelayed(runnable, 1000);
							} else {
								// At zero the timer labels are hidden, no further tick is posted,
								// and submission is refused from then on.
								txtm.setVisibility(View.GONE);
								txtTime.setVisibility(View.GONE);
								txtNo.setText("第" + num + "期，正在开奖中...");
							}
						}
					};
					handler.postDelayed(runnable, 1000);
					// Rates are written to the labels by position; a blank entry leaves that label
					// unchanged, and the rate string must not have more than five entries.
					if (result.getRate() != null && result.getRate() != "") {
						String lv[] = result.getRate().split(",");
						for (int i = 0; i < lv.length; i++) {
							if (!lv[i].trim().equals(""))
								list1.get(i).setText(lv[i].trim());
						}
					}
				} else {
					// Error code 0 ends the load with the server message; nothing is filled in.
					Toast.makeText(GuessGameTouZhuActivityPk.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(GuessGameTouZhuActivityPk.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 异步任务，刷新返奖率
	 */
	private class TouZhuTaskb extends
			AsyncTask<Void, Void, GuessGameTouZhuResult> {
		private Dialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			mProgressDialog = new MyDialog(GuessGameTouZhuActivityPk.this);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}

		@Override
		protected GuessGameTouZhuResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(
					GuessGameTouZhuActivityPk.this, JSONAccessor.METHOD_POST);
			// Same request as the initial load, but only the rates from the reply are used.
			GuessSessionParam param = new GuessSessionParam();
			param.setSessionid(BengBengApplication.mSessionId);
			param.setGameNO(num);
			return accessor.execute(
					"https://api.example/game_api.php?act=auto&game=pk5",
					param, GuessGameTouZhuResult.class);

		}

		@Override
		protected void onPostExecute(GuessGameTouZhuResult result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			if (result != null) {
				// A non-zero error code carries the rates; code 0 only shows the server message.
				if (result.getError() != 0) {
					if (result.getRate() != null && result.getRate() != "") {
						String lv[] = result.getRate().split(",");
						for (int i = 0; i < lv.length; i++) {
							if (!lv[i].trim().equals(""))
								list1.get(i).setText(lv[i].trim());
						}
					}
				} else {
					Toast.makeText(GuessGameTouZhuActivityPk.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(GuessGameTouZhuActivityPk.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}

	}

}
