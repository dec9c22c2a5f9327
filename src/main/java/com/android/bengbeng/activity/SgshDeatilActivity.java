/*
 * Drives a betting screen for one numbered round: ten bet rows are built in code, edited by hand
 * or by preset buttons, and summed into a total and a remaining balance. Every change to a row's
 * input field fires sumUserg, which rewrites the total and, through setMyDoudou, the touzhu flag
 * that decides whether the submit button may open its confirm dialog. DetailInfoTask runs on each
 * resume and on refresh. It loads the balance, a countdown, spinner presets, the last round's bets
 * and payout labels. TouZhuTask posts the comma-joined amounts built by the submit button and
 * closes the screen on success. findView must run before addListener, because the listeners attach
 * to the views it looks up.
 */
package com.android.bengbeng.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.common.Constants;
import com.android.bengbeng.net.data.LuckDetailParam;
import com.android.bengbeng.net.data.LuckDetailResult;
import com.android.bengbeng.http.JSONAccessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing View.OnClickListener lets the toolbar buttons share the single switch in onClick;
 * the per-row buttons and the submit button use their own anonymous listeners.
 */
public class SgshDeatilActivity extends BaseActivity implements View.OnClickListener {
	private Spinner my_spinner;
	private ArrayAdapter<String> s_adapter = null;
	private ListView mListview;
	private MenuActivity mMainActivity;
	private List<Map<String, Object>> mData;
	private Button but_qb, but_clear, but_fan, but_sh, but_more;

	private Button but_bei1, but_bei2, but_bei3, but_bei4, but_bei5, but_ref;

	private Button but_han, but_wei, but_shu, but_wu;

	private LinearLayout mBack;
	private TextView mHeadText_1, mHeadText_2;
	private TextView luck_tzuserg, luck_mydoudou, luck_mybao;
	private TextView but_touzhu;

	/**
	 * Round number read from the launching intent; it is shown in the header and sent with both
	 * requests.
	 */
	private int mluckNo;
	/**
	 * Main-thread handler that carries the countdown runnable; it is cleared before each new
	 * countdown and in onDestroy, so only one countdown is pending at a time.
	 */
	private Handler mCountHandler = new Handler();

	// 赔率
	private double[] bilv_arr = { 1000, 333.33, 166.67, 100, 66.66, 47.61,
			35.71, 27.77, 22.22, 18.18, 15.87, 14.49, 13.69, 13.33, 13.33,
			13.69, 14.49, 15.87, 18.18, 22.22, 27.77, 35.71, 47.61, 66.66,
			100, 166.66, 333.33, 1000 };
	/**
	 * getListItems zeroes one slot per image in Constants.IMAGE_SGS_IDS1, so that array can hold
	 * at most 28 entries here.
	 */
	private double[] number_value = new double[28];
	SgshDeatilActivity arrayList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sgshdetail_layout);
		arrayList = this;
		// Falls back to 0 when the intent carries no "NO" extra.
		this.mluckNo = getIntent().getIntExtra("NO", 0);
		findView();
		this.mHeadText_1.setText("第" + this.mluckNo + "期");
		addListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on first start (after onCreate) and on every return to the foreground, so balance
		// and countdown are reloaded each time.
		new DetailInfoTask(mluckNo).execute();
	}

	@Override
	protected void onDestroy() {
		// Drops pending countdown runnables so they don't update views after the activity is gone.
		mCountHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	// 初始化数据
	private List<Map<String, Object>> getListItems() {
		// Builds one map per image id; addListener reads only the "image" entry of the first ten
		// maps, so the id array needs at least ten entries.
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < Constants.IMAGE_SGS_IDS1.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", Constants.IMAGE_SGS_IDS1[i]);
			map.put("number", ""); // 输入的数值
			number_value[i] = 0;
			listItems.add(map);
		}
		return listItems;
	}

	// 模式
	private int[] arrMode1 = { 10, 10, 10, 10, 10, 10, 10, 10, 10, 10 };
	/**
	 * Starts at 5000000 and is replaced by the server balance after a successful detail load;
	 * setMyDoudou subtracts bet totals from it.
	 */
	private int myDoudou = 5000000;
	/**
	 * Set only by setMyDoudou (true when the total fits the balance) and cleared by the clear
	 * button; the submit button shows its confirm dialog only when this is true.
	 */
	private boolean touzhu = false;
	/**
	 * Rebuilt on each submit press with a leading comma, e.g. rows 10, empty, 5 and seven more
	 * empty rows give ",10,0,5,0,0,0,0,0,0,0"; TouZhuTask sends it as-is.
	 */
	private String mluckString = "";
	/**
	 * Upper limit used both for a single row and for the sum of all rows.
	 */
	private int MAX_TOU = 5000000;
	/**
	 * Last round's amounts from the server, up to 28 slots; setModel reads only as many as there
	 * are rows.
	 */
	private int[] lasTouArr = new int[28];

	// 添加监听器
	private void addListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// mData must exist before the row loop, because each row takes its image from it.
		mData = getListItems();
		LinearLayout mLineraLayout11 = (LinearLayout) this
				.findViewById(R.id.item_list);

		// 添加投注项列表
		for (int i = 0; i < 10; i++) {
			// Builds exactly ten rows; each adds one entry to ArrEditTexts and ArrViewTexts, so
			// index 0-9 in those lists matches arrMode1 and every preset array used by setModel.
			View itemview = View.inflate(this, R.layout.pk5_detail_item, null);
			mLineraLayout11.addView(itemview);

			ImageView image = (ImageView) itemview
					.findViewById(R.id.luck_detail_imagenum);
			TextView bilv = (TextView) itemview.findViewById(R.id.fanjiang);
			final EditText number = (EditText) itemview
					.findViewById(R.id.input_number);
			Button button1 = (Button) itemview.findViewById(R.id.list_but_1);
			Button button2 = (Button) itemview.findViewById(R.id.list_but_2);

			ArrEditTexts.add(number);
			ArrViewTexts.add(bilv);
			image.setImageResource((Integer) mData.get(i).get("image"));			
			
			// 监听头像
			final int index = i;
			// Each handler finds the input as child 1 of the clicked view's parent RelativeLayout,
			// so the row layout must keep the EditText at that position.
			image.setOnClickListener(new View.OnClickListener() {
						@Override 
						public void onClick(View v) {
							EditText tx_n = (EditText) ((RelativeLayout) v
									.getParent()).getChildAt(1);
							// Toggles the row: a non-empty, non-zero amount becomes "0"; an empty
							// or zero amount becomes the default from arrMode1 (10).
							if (!"".equals(tx_n.getText().toString().trim())
									&& !"0".equals(tx_n.getText().toString()
											.trim())) {
								tx_n.setText("0");
							} else {
								int penumber = (int) Math.floor(arrMode1[index]);
								tx_n.setText(penumber + "");
							}
						}
					});

			// 减半
			button1.setOnClickListener(new View.OnClickListener() {

						// Halves the row: 7 becomes 3 (floor of 3.5); values of 1 or below are
						// left alone; text that isn't an int aborts with the over-limit toast.
						@Override
						public void onClick(View v) {
							RelativeLayout ll = (RelativeLayout) v.getParent();
							EditText tx_n = (EditText) ll.getChildAt(1);

							if (!"".equals(tx_n.getText().toString().trim())) {
								int penumber;
								try {
									penumber = Integer.parseInt(tx_n.getText()
										.toString());
								} catch (NumberFormatException e) {
									showToast("您投注的豆豆不能超过500w！");
									return;
								}
								if (penumber > 1) {
									tx_n.setText(""
											+ ((int) Math.floor(penumber * 0.5)));
								}
							}
						}
					});

			// 加倍
			button2.setOnClickListener(new View.OnClickListener() {

						// Multiplies the row by ten: "12" is parsed as a double, times 10, floored
						// and clamped to Integer.MAX_VALUE, giving 120.
						@Override
						public void onClick(View v) {
							boolean f1, f2;
							RelativeLayout ll = (RelativeLayout) v.getParent();
							EditText tx_n = (EditText) ll.getChildAt(1);
							if (!"".equals(tx_n.getText().toString().trim())) {
								int penumber = (int) Math.min(Math.floor(Double
										.parseDouble(tx_n.getText().toString()) * 10), Integer.MAX_VALUE);

								// The new value is written only if it lies in 1..MAX_TOU; above
								// the cap a toast is shown and the old text stays, below 1 nothing
								// happens.
								f1 = penumber >= 1 ? true : false;
								f2 = penumber > MAX_TOU ? false : true;
								if (f1 & f2) {
									tx_n.setText(penumber + "");
								} else if (penumber > MAX_TOU) {
									showToast("您投注的豆豆不能超过500w！");
								}
							}
						}
					});

			// Fires on every text change, including the setText calls made by setModel, setBei and
			// the preset spinner, so the total and touzhu follow each write.
			TextWatcher watcher = new TextWatcher() {
						@Override
						public void afterTextChanged(Editable s) {
							sumUserg();
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
						}
					};
			number.addTextChangedListener(watcher);
		}

		but_qb.setOnClickListener(this);
		but_bei1.setOnClickListener(this);
		but_bei2.setOnClickListener(this);
		but_bei3.setOnClickListener(this);
		but_bei4.setOnClickListener(this);
		but_bei5.setOnClickListener(this);
		but_clear.setOnClickListener(this);
		but_ref.setOnClickListener(this);
		but_sh.setOnClickListener(this);
		but_more.setOnClickListener(this);
		but_fan.setOnClickListener(this);

		// 投注
		this.but_touzhu.setOnClickListener(new View.OnClickListener() {
					// Re-sums all rows from their text on each press rather than trusting
					// luck_tzuserg, and builds mluckString in row order at the same time.
					@Override
					public void onClick(View v) {
						int alluserg = 0;
						mluckString = "";
						for (int pos = 0; pos < ArrEditTexts.size(); pos++) {
							if (!"".equals(ArrEditTexts.get(pos).getText()
									.toString().trim())) {
								int penumber;
								try {
									// One unparsable row aborts the whole submit before any
									// request is made.
									penumber = Integer
										.parseInt(ArrEditTexts.get(pos)
												.getText().toString());
								} catch (NumberFormatException e) {
									showToast("您投注的豆豆不能超过500w！");
									return;
								}
								alluserg += penumber;

								mluckString = mluckString + "," + penumber;
							} else {
								mluckString = mluckString + ","
										+ String.valueOf(0);
							}
						}
						// Zero and over-cap totals are rejected first; after that the decision
						// rests on touzhu from the latest setMyDoudou.
						if (alluserg <= 0) {
							showToast("请投注！");
						} else if (alluserg > MAX_TOU) {
							showToast("您投注的豆豆不能超过500w！");
						} else {
							if (touzhu) {
								AlertDialog.Builder builder = new AlertDialog.Builder(SgshDeatilActivity.this);
								builder.setTitle("确定要投注吗？");
								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												// Progress is shown before the task starts;
												// TouZhuTask hides it in onPostExecute.
												BengbengApplication
														.showProgress(SgshDeatilActivity.this);
												new TouZhuTask().execute();
											}
										});
								builder.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
											}
										});
								AlertDialog alertDialog = builder.create();
								alertDialog.show();
							} else {
								showToast("豆豆数输入有误或该期已结束");
							}

						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_qb:
			setModel(this.arrMode1);
			break;
		case R.id.but_clear:
			// Each setText("0") triggers sumUserg, which would set touzhu to true for a zero
			// total; resetting the labels and touzhu after the loop leaves submission disabled.
			for (int pos = 0; pos < ArrEditTexts.size(); pos++) {
				ArrEditTexts.get(pos).setText("0");
			}
			this.luck_tzuserg.setText("0");
			this.luck_mydoudou.setText(myDoudou + "");
			touzhu = false;
			break;
		// 反选
		case R.id.but_fan:
			// Applies the same toggle as tapping a row image, to every row at once.
			for (int pos = 0; pos < ArrEditTexts.size(); pos++) {
				if (!"".equals(ArrEditTexts.get(pos).getText().toString()
						.trim())
						&& !"0".equals(ArrEditTexts.get(pos).getText()
								.toString().trim())) {
					ArrEditTexts.get(pos).setText("0");
				} else {
					int penumber = (int) Math.floor(arrMode1[pos]);
					ArrEditTexts.get(pos).setText("" + penumber);
				}
			}
			break;
		// 上次
		case R.id.but_sh:
			setModel(this.lasTouArr);
			break;
		// 更多
		case R.id.but_more:
			// Opens a grid of the four ModeAdapter names; the tapped position indexes
			// Constants.ARR_MODE_sgs, which therefore needs four presets of at least ten values.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View textEntryView = LayoutInflater.from(this).inflate(
					R.layout.luck_standard_mode, null);
			GridView gridview = (GridView) textEntryView
					.findViewById(R.id.luck_smode_btns);
			gridview.setAdapter(new ModeAdapter(this));
			builder.setView(textEntryView);
			final Dialog alertDialog = builder.create();
			alertDialog.show();
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					setModel(Constants.ARR_MODE_sgs[position]);
					alertDialog.cancel();
				}
			});
			break;
		// The five multiplier buttons map to factors 0.5, 1.5, 2, 5 and 10 applied by setBei.
		case R.id.but_bei1:
			setBei(0.5);
			break;
		case R.id.but_bei2:
			setBei(1.5);
			break;
		case R.id.but_bei3:
			setBei(2);
			break;
		case R.id.but_bei4:
			setBei(5);
			break;
		case R.id.but_bei5:
			setBei(10);
			break;
		case R.id.but_ref:
			// Reloads details; onPostExecute cancels the running countdown before starting a new
			// one.
			new DetailInfoTask(mluckNo).execute();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置余额
	 */
	private void setMyDoudou(int kou) {
		// Subtracts kou from the loaded balance: with balance 1000 and kou 1200 the result is
		// -200, so touzhu becomes false, a toast shows and the balance label keeps its previous
		// text.
		int nowDoudou = this.myDoudou - kou;
		if (nowDoudou >= 0) {
			touzhu = true;
			this.luck_mydoudou.setText(nowDoudou + "");

		} else {
			touzhu = false;
			showToast("您投注的豆豆不能超过500w");
		}
	}

	/**
	 * 设置模式
	 */
	private void setModel(int[] arr) {

		// Writes arr[pos] into each row, reads it back and sums it; arr must have at least as many
		// entries as there are rows, and each write also fires sumUserg before the final total is
		// set here.
		int alluserg = 0;
		for (int pos = 0; pos < ArrEditTexts.size(); pos++) {
			ArrEditTexts.get(pos).setText(arr[pos] + "");
			int penumber = Integer.parseInt(ArrEditTexts.get(pos).getText()
					.toString());
			alluserg = (int) Math.floor(alluserg + penumber);
		}
		this.luck_tzuserg.setText(alluserg + "");
		this.setMyDoudou(alluserg);
	}

	/**
	 * 设置倍数
	 */
	private void setBei(double b) {
		// Works in two passes: the first checks every row parses as an int and sums the rows, and
		// the second scales each row by b only if the scaled total fits MAX_TOU.
		int alluserg = 0;
		int ppe = 0;
		int penumber = 0;
		int ader = 0;
		boolean f1 = false, f2 = false;
		for (int pos = 0; pos < ArrEditTexts.size(); pos++) {
			if (!"".equals(ArrEditTexts.get(pos).getText().toString().trim())) {
				try {
					ppe = Integer
						.parseInt(ArrEditTexts.get(pos).getText().toString());
				} catch (NumberFormatException e) {
					showToast("您投注的豆豆不能超过500w！");
					return;
				}
				penumber = (int) Math.floor(ppe);
				// In-range rows count only while the running total stays within MAX_TOU;
				// out-of-range rows are added raw.
				if ((f1 = penumber >= 1) & (f2 = penumber <= MAX_TOU)) {
					int tempalluserg = (int) Math.floor(alluserg + penumber);
					if ((f1 = tempalluserg <= MAX_TOU)
							& (f2 = alluserg <= MAX_TOU)) {
						ArrEditTexts.get(pos).setText(penumber + "");
						alluserg = tempalluserg;
					}
				} else {
					alluserg = (int) Math.floor(alluserg + ppe);
				}
			}

		}
		// Predicted total after scaling, e.g. rows 10 and 5 with b = 1.5 give floor(22.5) = 22.
		ader = (int) Math.floor(alluserg * b);

		if (ader <= MAX_TOU) {
			alluserg = 0;
			for (int pos = 0; pos < ArrEditTexts.size(); pos++) {
				if (!"".equals(ArrEditTexts.get(pos).getText().toString()
						.trim())) {
					ppe = Integer.parseInt(ArrEditTexts.get(pos).getText()
							.toString());
					// Each row is floored after scaling: 5 × 1.5 = 7.5 becomes 7; with b = 0.5 a
					// row of 1 gives 0, fails the ≥1 test and keeps its old value, which is still
					// added to the total.
					penumber = (int) Math.floor(ppe * b);
					Log.e("TEST_D", penumber + "");
					if ((f1 = penumber >= 1) & (f2 = penumber <= MAX_TOU)) {
						int tempalluserg = (int) Math.floor(alluserg
								+ penumber);
						if ((f1 = tempalluserg <= MAX_TOU)
								& (f2 = alluserg <= MAX_TOU)) {
							ArrEditTexts.get(pos).setText(penumber + "");
							alluserg = tempalluserg;
						}
						Log.e("TEST_D", alluserg + "");
					} else {
						alluserg = (int) Math.floor(alluserg + ppe);
					}
				}
			}
		} else {
			// When scaling would exceed the cap, no row changes and the first-pass total is shown.
			showToast("您投注的豆豆不能超过500w！");
		}
		this.luck_tzuserg.setText(alluserg + "");
		this.setMyDoudou(alluserg);
	}

	/**
	 * One Toast is reused so a new message replaces the visible one instead of queuing behind it.
	 */
	private Toast mToast;

	private void showToast(String text) {
		if (mToast == null) {
			mToast = Toast.makeText(SgshDeatilActivity.this, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	/**
	 * Row input fields in row order, filled once by addListener and read by every summing and
	 * preset method.
	 */
	private ArrayList<EditText> ArrEditTexts = new ArrayList<EditText>();

	// 求和
	private void sumUserg() {
		// Sums rows whose value lies in 1..MAX_TOU. Text above the int range (checked via Long
		// first) or non-numeric text raises the over-limit toast and is skipped. A total over the
		// cap toasts and leaves the label unchanged, but setMyDoudou still gets it; e.g. two rows
		// of 3000000 pass 6000000.
		int alluserg = 0;
		boolean f1 = false, f2 = false;
		for (int pos = 0; pos < ArrEditTexts.size(); pos++) {
			if (!"".equals(ArrEditTexts.get(pos).getText().toString().trim())) {
				String str = ArrEditTexts.get(pos).getText().toString();
				try {
					if(Long.parseLong(str)>Integer.MAX_VALUE)
					{
						throw new Exception();
					}
					// A row equal to Integer.MAX_VALUE fails this strict test and is skipped
					// without a toast.
					if (Integer.parseInt(str) < Integer.MAX_VALUE) {
						int penumber = Integer.parseInt(ArrEditTexts.get(pos)
								.getText().toString());
						f2 = penumber >= 1 ? true : false;
						f1 = penumber <= MAX_TOU ? true : false;
						if (f1 & f2) {
							alluserg = (int) Math.floor(alluserg + penumber);
						} else if (penumber > MAX_TOU) {
							showToast("您投注的豆豆不能超过500w！");
						}
					}
				} catch (Exception e) {
					showToast("您投注的豆豆不能超过500w！");
				}

			}
		}
		if (alluserg > MAX_TOU) {
			showToast("您投注的豆豆不能超过500w！");
		} else {
			this.luck_tzuserg.setText(alluserg + "");
		}
		this.setMyDoudou(alluserg);
	}

	/**
	 * Payout labels, one per row, filled from the server's fanjiang list.
	 */
	private ArrayList<TextView> ArrViewTexts = new ArrayList<TextView>();

	/**
	 * Supplies the four fixed names for the "more" dialog; getItem and getItemId return
	 * placeholders because the click handler uses only the position.
	 */
	public class ModeAdapter extends BaseAdapter {
		private Context mContext;
		private String[] arrModeName = { "蜀", "吴", "魏", "汉" };

		public ModeAdapter(Context c) {
			mContext = c;
		}

		@Override
		public int getCount() {
			return this.arrModeName.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView mode;
			// Reuses a recycled view when the grid offers one, creating a plain TextView
			// otherwise.
			if (convertView == null) {
				mode = new TextView(mContext);
			} else {
				mode = (TextView) convertView;
			}
			mode.setText(this.arrModeName[position]);
			return mode;
		}
	}

	/**
	 * 初始化一些控件
	 */
	private void findView() {
		// Looks up the views used later; the spinner and but_sh are made visible by DetailInfoTask
		// only after a successful load.
		this.mBack = (LinearLayout) this.findViewById(R.id.back_text);
		this.my_spinner = (Spinner) this.findViewById(R.id.my_spinner);
		// 全部
		this.but_qb = (Button) this.findViewById(R.id.but_qb);
		this.but_more = (Button) this.findViewById(R.id.but_more);

		this.but_bei1 = (Button) this.findViewById(R.id.but_bei1);
		this.but_bei2 = (Button) this.findViewById(R.id.but_bei2);
		this.but_bei3 = (Button) this.findViewById(R.id.but_bei3);
		this.but_bei4 = (Button) this.findViewById(R.id.but_bei4);
		this.but_bei5 = (Button) this.findViewById(R.id.but_bei5);
		this.but_clear = (Button) this.findViewById(R.id.but_clear);
		this.but_fan = (Button) this.findViewById(R.id.but_fan);
		this.but_sh = (Button) this.findViewById(R.id.but_sh);
		this.but_ref = (Button) this.findViewById(R.id.but_ref);

		// 文本属性ID
		this.luck_tzuserg = (TextView) this.findViewById(R.id.luck_tzuserg);// 投注豆豆
		this.mHeadText_1 = (TextView) this.findViewById(R.id.luck_head_name_1);
		this.mHeadText_2 = (TextView) this.findViewById(R.id.luck_head_name_2);// 停止投注
		this.luck_mydoudou = (TextView) this.findViewById(R.id.luck_mydoudou);// 豆豆
		this.luck_mybao = (TextView) this.findViewById(R.id.luck_mybao);// 剩余保险
		// 投注按钮
		this.but_touzhu = (TextView) this.findViewById(R.id.but_touzhu);

	}

	/**
	 * 详情任务
	 * 
	 */
	private class DetailInfoTask extends
			AsyncTask<Void, Void, LuckDetailResult> {
		/**
		 * Seconds left until betting closes, taken from the server's ltime and decremented by the
		 * countdown runnable.
		 */
		private int currentLuckID;
		private Handler handler;
		private int timet;

		public DetailInfoTask(int currentLuckID) {
			this.currentLuckID = currentLuckID;
		}

		@Override
		protected LuckDetailResult doInBackground(Void... params) {
			// Runs off the main thread and posts the session id, user id and round number; a null
			// result is treated as a network failure in onPostExecute.
			JSONAccessor accessor = new JSONAccessor(SgshDeatilActivity.this,
					JSONAccessor.METHOD_POST);
			LuckDetailParam param = new LuckDetailParam();
			param.setSessionid(BengbengApplication.mSessionId);
			param.setUserID(BengbengApplication.mUserId);
			param.setLuckID(this.currentLuckID);
			LuckDetailResult result = accessor.execute(
					"https://api.luckgame.example/game_api.php?act=auto&game=sgs", param,
					LuckDetailResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(LuckDetailResult result) {
			// Error code 1 means success; 0 shows the server message briefly, any other code shows
			// it for longer, and null asks the user to check the connection.
			if (result != null) {
				if (result.getError() == 1) {
					myDoudou = result.getDoudou();
					// ltime must be an integer string of seconds, since Integer.parseInt is used
					// on it.
					this.timet = Integer.parseInt(result.getLtime());
					luck_mybao.setText(result.getBaoxian() + "");
					luck_mydoudou.setText(myDoudou + "");
					handler = mCountHandler;
					handler.removeCallbacksAndMessages(null);
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							// Decrements before testing: with ltime 3 the header shows 2 after one
							// second, 1 after two, and the drawing message after three.
							timet = timet - 1;
							if (timet > 0) {
								mHeadText_2.setText(",离投注截止时间还有" + timet
										+ "秒");
								// 每秒执行一次倒计时
								handler.postDelayed(this, 1000);
							} else {
								mHeadText_1.setText("第 " + currentLuckID + " 期");
								mHeadText_2.setText("正在开奖中...");
							}
						}
					};
					handler.postDelayed(runnable, 1000);

					// moshi_name gives comma-separated spinner labels; moshi_value holds matching
					// presets separated by "|", each a comma list of row amounts at the same
					// index.
					final String[] mosi = result.getMoshi_name().split(",");
					final String[] mosi_value = result.getMoshi_value().split(
							"\\|");
					s_adapter = new ArrayAdapter<String>(SgshDeatilActivity.this,
							R.layout.myspinner, mosi);
					s_adapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					my_spinner.setAdapter(s_adapter);
					// 设置点击
					my_spinner
							.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
								@Override
								public void onItemSelected(
										AdapterView<?> arg0, View arg1,
										int arg2, long arg3) {
									((TextView) arg1).setTextSize(12);
									// Rows beyond the preset's length are set to "0", and the
									// preset's sum is pushed through setMyDoudou just as setModel
									// does.
									if (arg2 >= 0 && arg2 < mosi_value.length) {
										if (!"".equals(mosi_value[arg2].trim())) {
											String[] vv = mosi_value[arg2]
													.split(",");
											int alluserg = 0;
											int vlength = vv.length;
											for (int pos = 0; pos < ArrEditTexts
													.size(); pos++) {
												if (vlength > pos) {
													if (vv[pos] != null
															&& vv[pos] != "") {
														ArrEditTexts
																.get(pos)
																.setText(
																		vv[pos]
																				+ "");
														int penumber = Integer
																.parseInt(vv[pos]);
														alluserg = (int) Math
																.floor(alluserg
																		+ penumber);
													}
												} else {
													ArrEditTexts.get(pos)
															.setText("0");
												}
											}
											luck_tzuserg.setText(alluserg + "");
											setMyDoudou(alluserg);
										}
									}
								}

								@Override
								public void onNothingSelected(
										AdapterView<?> arg0) {
								}
							});
					my_spinner.setVisibility(View.VISIBLE);

					// 上次投注
					if (!"".equals(result.getLastTou())
							&& result.getLastTou() != null) {
						// Empty pieces leave their lasTouArr slot unchanged and at most 28 values
						// are stored; the "上次" button is shown once a list arrives.
						Log.e("TEST_D", result.getLastTou() + "tou");
						String[] lasTouArr_ = result.getLastTou().split(",");
						if (lasTouArr_.length > 0) {
							for (int pos = 0; pos < lasTouArr_.length
									&& pos < lasTouArr.length; pos++) {
								if (!"".equals(lasTouArr_[pos])) {
									lasTouArr[pos] = Integer
											.parseInt(lasTouArr_[pos]);
								}
							}
							but_sh.setVisibility(View.VISIBLE);
						}
					}

					// 返奖
					if (result.getFanjiang() != ""
							&& result.getFanjiang() != null) {
						// Payout values are trimmed and written to the first rows' labels, up to
						// the smaller of the row count and the list length.
						String[] lasFanArr = result.getFanjiang().split(",");
						if (lasFanArr.length > 0) {
							for (int pos = 0; pos < ArrViewTexts.size()
									&& pos < lasFanArr.length; pos++) {
								if (lasFanArr[pos] != "") {
									ArrViewTexts.get(pos).setText(
											lasFanArr[pos].trim() + "");
								}
							}
						}
					}
				} else if (result.getError() == 0) {
					Toast.makeText(SgshDeatilActivity.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(SgshDeatilActivity.this,
							result.getMsg(), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(SgshDeatilActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 投注任务
	 * 
	 * 
	 */
	private class TouZhuTask extends
			AsyncTask<Void, Void, LuckDetailResult> {
		/**
		 * Sends the same identifiers as DetailInfoTask plus mluckString as the bet amounts.
		 */
		@Override
		protected LuckDetailResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(SgshDeatilActivity.this,
					JSONAccessor.METHOD_POST);
			LuckDetailParam param = new LuckDetailParam();
			param.setSessionid(BengbengApplication.mSessionId);
			param.setUserID(BengbengApplication.mUserId);
			param.setLuckID(mluckNo);
			param.setTbNum(mluckString);
			LuckDetailResult result = accessor
					.execute("https://api.luckgame.example/game_api.php?act=insert&game=sgs", param,
							LuckDetailResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(LuckDetailResult result) {

			if (result != null) {
				// On success the message is shown, BengbengApplication.setGuessfresh(false) is
				// called, and the screen closes.
				if (result.getError() == 1) {
					Toast.makeText(SgshDeatilActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
					BengbengApplication.setGuessfresh(false);
					finish();
				} else if (result.getError() == 0) {
					Toast.makeText(SgshDeatilActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(SgshDeatilActivity.this,
							result.getMsg(), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(SgshDeatilActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
			// Runs on every path, closing the progress indicator opened before the task started.
			BengbengApplication.hideProgress();

		}
	}

}
