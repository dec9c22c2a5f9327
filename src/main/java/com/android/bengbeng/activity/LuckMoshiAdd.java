/*
 * Builds and submits a named list of whole-number amounts, one per row, for one of four screen
 * variants chosen by the integer extra "type_pe" (2, 3, 5 or any other value). onCreate reads the
 * extras, picks the layout, binds views in findViews, sums any passed-in "movalue" into the total
 * label, then addListener inflates one row per image id and collects each row's EditText in
 * ArrEditTexts in display order. Preset arrays (setModel), multipliers (setBei), per-row buttons
 * and free typing all rewrite those EditTexts, and a TextWatcher on each runs sumUserg to refresh
 * the total. Saving joins the rows into subValue, checks the total and runs SaveTask, which posts
 * the list and on success returns to LuckMyMoshiActivity.
 */
package com.android.bengbeng.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.common.Constants;
import com.android.bengbeng.net.data.LuckDetailResult;
import com.android.bengbeng.net.data.ModeSaveParam;
import com.android.bengbeng.http.JSONAccessor;

import java.util.ArrayList;

/**
 * One onClick handles the fixed buttons by view id; each row's three buttons and the back bar get
 * their own anonymous listeners instead.
 */
public class LuckMoshiAdd extends BaseActivity implements OnClickListener {

	// 返回
	private LinearLayout mBack;

	/**
	 * beiBtn opens the multiplier dialog, modeBtn the preset grid, and save starts validation and
	 * upload.
	 */
	private Button beiBtn;
	private Button modeBtn;
	private Button save;

	/**
	 * Only the buttons present in the chosen layout are bound by findViews; the rest stay null and
	 * get no listener.
	 */
	private Button but_dan;
	private Button but_shuang;
	private Button but_zhong;
	private Button but_bian;
	private Button but_qb;
	private Button but_clear;

	private Button but_bei1;
	private Button but_bei2;
	private Button but_bei3;
	private Button but_bei4;

	private Button but_shu;
	private Button but_wu;
	private Button but_wei;
	private Button but_han;

	private LinearLayout mRefresh;
	private Toast mToast;
	private int adID = 0;
	// 存放各项的输入框
	private ArrayList<EditText> ArrEditTexts = new ArrayList<EditText>();

	/**
	 * Label showing the running total of all rows, rewritten by onCreate, setModel, setBei,
	 * sumUserg and the clear button.
	 */
	private TextView luck_tzuserg;

	private EditText mode_name;
	// 发送的数据
	private String subValue = "";
	/**
	 * Zero means a new entry; any other value is sent as the mid so the server updates that entry.
	 */
	private int mID;
	/**
	 * Comma-separated row values from the "movalue" extra; onCreate splits them into mosi, and
	 * lenM holds the piece count used to prefill rows.
	 */
	private String mValue = "";
	private String mName = "";
	private String[] mosi;
	private int lenM = 0;

	/**
	 * Default-layout presets, read by index per row. arrMode1 totals 1000 (the first 14 entries
	 * sum to 500 and the list is symmetric); arrMode2 is zero at every even index and arrMode3 at
	 * every odd one.
	 */
	private int[] arrMode1 = new int[] { 1, 3, 6, 10, 15, 21, 28, 36, 45, 55, 63, 69, 73, 75, 75, 73, 69, 63, 55, 45, 36, 28, 21, 15, 10, 6, 3, 1 };
	private int[] arrMode2 = new int[] { 0, 3, 0, 10, 0, 21, 0, 36, 0, 55, 0, 69, 0, 75, 0, 73, 0, 63, 0, 45, 0, 28, 0, 15, 0, 6, 0, 1 };
	private int[] arrMode3 = new int[] { 1, 0, 6, 0, 15, 0, 28, 0, 45, 0, 63, 0, 73, 0, 75, 0, 69, 0, 55, 0, 36, 0, 21, 0, 10, 0, 3, 0 };
	/**
	 * Presets for type_pe 2: sgs_arrMode1 totals 216, sgs_arrMode2 is zero at odd indexes and
	 * sgs_arrMode3 at even ones.
	 */
	private int[] sgs_arrMode1 = new int[] { 1, 3, 6, 10, 15, 21, 25, 27, 27, 25, 21, 15, 10, 6, 3, 1 };
	private int[] sgs_arrMode2 = new int[] { 1, 0, 6, 0, 15, 0, 25, 0, 27, 0, 21, 0, 10, 0, 3, 0 };
	private int[] sgs_arrMode3 = new int[] { 0, 3, 0, 10, 0, 21, 0, 27, 0, 25, 0, 15, 0, 6, 0, 1 };
	/**
	 * Ten-row presets for type_pe 5, each totalling 10 or more: shu fills rows 1 to 3, wei rows 4
	 * to 6, wu rows 7 to 9, han only row 0.
	 */
	private int[] sgs_arrModeall = new int[] { 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
	private int[] sgs_arrModeshu = new int[] { 0, 10, 10, 10, 0, 0, 0, 0, 0, 0};
	private int[] sgs_arrModewu = new int[] { 0, 0, 0, 0, 0, 0, 0, 10, 10, 10};
	private int[] sgs_arrModewei = new int[] { 0, 0, 0, 0, 10, 10, 10, 0, 0, 0};
	private int[] sgs_arrModehan = new int[] { 10, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	/**
	 * Five-row preset for type_pe 3; the entries sum to 100.
	 */
	private int[] pk5_arrMode1 = new int[] { 1, 27, 6, 36, 30 };

	/**
	 * 2, 3 and 5 select their own layouts, buttons and presets; any other value, including the
	 * default 1, uses the default layout.
	 */
	private int type_pe = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be read before setContentView and findViews, since both the layout and the set of
		// bound buttons depend on it.
		type_pe = getIntent().getIntExtra("type_pe", 1);
		int item_id = R.layout.luck_addmoshi;
		if (type_pe == 2) {
			item_id = R.layout.sgs_addmoshi;
		} else if (type_pe == 3) {
			item_id = R.layout.pk5_addmoshi;
		}else if (type_pe == 5) {
			item_id = R.layout.sgs_addmoshi1;
		}
		setContentView(item_id);

		// Without these extras mID is 0 and mValue and mName are null, which the checks below
		// handle.
		mID = getIntent().getIntExtra("moid", 0);
		mValue = getIntent().getStringExtra("movalue");
		mName = getIntent().getStringExtra("moname");
		// Runs after setContentView so the ids resolve, and before mode_name is used.
		findViews();
		int allusergg  = 0;
		if (mName != null && mName.length() > 0) {
			mode_name.setText(mName);
		}
		if (mValue != null && mValue.length() > 0) {
			// Empty pieces are skipped: "5,,7" gives mosi {"5","","7"} and a total of 12. Every
			// non-empty piece must parse as an int.
			mosi = mValue.split(",");
			lenM = mosi.length;
			for (int i = 0; i < lenM; i++) {
				if (mosi[i] != null && mosi[i].length() > 0) {
					allusergg+= Integer.parseInt(mosi[i]);
				}
			}
		}
		
		// Rows are prefilled only later, before their watchers are attached, so this sum stays on
		// the label until the first edit.
		luck_tzuserg.setText(allusergg+ "");
		// Runs after mosi is parsed because each new row copies its starting value from mosi.
		addListener();
	}

	// 添加监听器
	private void addListener() {
		save.setOnClickListener(this);
		modeBtn.setOnClickListener(this);
		beiBtn.setOnClickListener(this);
		but_qb.setOnClickListener(this);
		// Chooses both the row images and the number of rows built below.
		Integer[] image_num;
		if (this.type_pe == 2) {
			but_dan.setOnClickListener(this);
			but_shuang.setOnClickListener(this);
			image_num = Constants.IMAGE_SGS_IDS;
		}else if (this.type_pe == 3) {
			but_bei1.setOnClickListener(this);
			but_bei2.setOnClickListener(this);
			but_bei3.setOnClickListener(this);
			but_bei4.setOnClickListener(this);
			image_num = Constants.IMAGE_PK_IDS;
		} else if (this.type_pe == 5) {
			but_shu.setOnClickListener(this);
			but_wu.setOnClickListener(this);
			but_wei.setOnClickListener(this);
			but_han.setOnClickListener(this);
			image_num = Constants.IMAGE_SGS_IDS1;
		} else {
			but_dan.setOnClickListener(this);
			but_shuang.setOnClickListener(this);
			but_zhong.setOnClickListener(this);
			but_bian.setOnClickListener(this);
			image_num = Constants.IMAGE_IDS;
		}
		but_clear.setOnClickListener(this);
		// Leaving this screen closes it and reopens the list activity with the same type_pe.
		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Intent intent = new Intent(LuckMoshiAdd.this, LuckMyMoshiActivity.class);
				intent.putExtra("type_pe", type_pe);
				startActivity(intent);
			}
		});
		// 添加列表
		LinearLayout addItemList = (LinearLayout) findViewById(R.id.add_item_list);
		// ArrEditTexts ends up in the same order as image_num, which setModel, setBei and saving
		// rely on when they index rows.
		for (int i = 0; i < image_num.length; i++) {
			View itemview = View.inflate(this, R.layout.luck_detail_additem, null);
			addItemList.addView(itemview);
			ImageView image = (ImageView) itemview.findViewById(R.id.luck_detail_imagenum);
			final EditText number = (EditText) itemview.findViewById(R.id.input_number);
			Button button1 = (Button) itemview.findViewById(R.id.list_but_1);
			Button button2 = (Button) itemview.findViewById(R.id.list_but_2);
			Button button3 = (Button) itemview.findViewById(R.id.list_but_3);
			ArrEditTexts.add(number);
			// The lenM check covers a value list shorter than the row count; pieces beyond the
			// last row are ignored.
			if (lenM > i && mosi[i] != null && mosi[i].length() > 0) {
				number.setText(mosi[i]);
			}
			// 为图片赋值
			image.setImageResource(image_num[i]);
			button1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reaches the row's EditText as child 2 of the button's parent, so this
					// depends on the child order in luck_detail_additem.
					RelativeLayout itemv = (RelativeLayout) v.getParent();
					// 从Item本身获取输入的值
					EditText tx_n = (EditText) itemv.getChildAt(2);
					if (!"".equals(tx_n.getText().toString().trim())) {
						int penumber;
						try {
							penumber = Integer.parseInt(tx_n.getText().toString());
						} catch (NumberFormatException e) {
							return;
						}

						// Halves with rounding down: 7 becomes 3, while 1 or less is left as is.
						// Blank or non-numeric text does nothing.
						if (penumber > 1) {
							tx_n.setText((int) Math.floor(penumber * 0.5) + "");
						}
					}
				}
			});
			button2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					RelativeLayout itemv = (RelativeLayout) v.getParent();
					// 从Item本身获取输入的值
					EditText tx_n = (EditText) itemv.getChildAt(2);
					if (!"".equals(tx_n.getText().toString().trim())) {
						long penumber;
						try {
							// Doubles in long arithmetic so the product cannot overflow. 600000
							// would become 1200000, which is out of range, so the text stays and a
							// toast warns; results below 1 are ignored silently.
							penumber = (long) Math.floor(Integer.parseInt(tx_n.getText().toString()) * 2L);
						} catch (NumberFormatException e) {
							return;
						}
						boolean inRange = penumber >= 1 & penumber <= 1000000;
						if (inRange) {

							tx_n.setText(penumber + "");
						} else {
							if (penumber > 1000000) {
								showToast("您投注的太多了，请减少些吧！");
							}
						}
					}
				}
			});
			button3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					RelativeLayout itemv = (RelativeLayout) v.getParent();
					// 从Item本身获取输入的值
					EditText tx_n = (EditText) itemv.getChildAt(2);
					if (!"".equals(tx_n.getText().toString().trim())) {
						long penumber;
						try {
							// Same rule at ten times: 150000 would give 1500000 and only shows the
							// warning, while 20 becomes 200.
							penumber = (long) Math.floor(Integer.parseInt(tx_n.getText().toString()) * 10L);
						} catch (NumberFormatException e) {
							return;
						}
						boolean inRange = penumber >= 1 & penumber <= 1000000;
						if (inRange) {
							tx_n.setText(penumber + "");
						} else {
							if (penumber > 1000000) {
								showToast("您投注的太多了，请减少些吧！");
							}

						}

					}
				}

			});

			TextWatcher watcher = new TextWatcher() {

				public void onTextChanged(CharSequence s, int start, int before, int count) {

					try {
						int i = Integer.parseInt(s.toString());
					} catch (Exception e) {
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				// Fires for every change to this row, including setText from the row buttons,
				// presets, multipliers and clearing, so the total follows each write.
				public void afterTextChanged(Editable s) {
					sumUserg();
				}
			};
			number.addTextChangedListener(watcher);

		}

	}

	/**
	 * Multiplies each non-empty row by b and rounds down, e.g. 7 at 0.5 gives 3 and 7 at 1.2 gives
	 * 8. A result outside 1 to 1000000 leaves the row unchanged and its old value counts, so 1 at
	 * 0.5 stays 1. Non-numeric rows are skipped and not counted.
	 */
	private void setBei(double b) {
		int alluserg  = 0;
		for (int i = 0; i < ArrEditTexts.size(); i++) {
			if (!"".equals(ArrEditTexts.get(i).getText().toString().trim())) {
				int penumber;
				try {
					penumber = Integer.parseInt(ArrEditTexts.get(i).getText().toString());
				} catch (NumberFormatException e) {
					continue;
				}
				int ppe = (int) Math.floor(penumber * b);
				
				boolean inRange = ppe >= 1 & ppe <= 1000000;
				if (inRange) {
					ArrEditTexts.get(i).setText(ppe + "");
					alluserg+=ppe;
					alluserg = (int) Math.floor(alluserg);
				}else{
					alluserg+=Integer.parseInt(ArrEditTexts.get(i).getText().toString());
					alluserg = (int) Math.floor(alluserg);
				}
			}

		}
		// Each row's setText already triggered sumUserg; this write replaces that result with the
		// total computed here.
		luck_tzuserg.setText(alluserg + "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mode_save:
			int alluserg = 0;
			// Reset first so a repeated tap does not append to the previous string.
			subValue = "";
			if ("".equals(mode_name.getText().toString().trim())) {

				showToast("请输入模式名称");
				mode_name.setFocusable(true);
			} else {
				// Each row adds a leading comma and its value, blank rows adding 0: rows "5", "",
				// "7" give ",5,0,7" and a total of 12. Any non-numeric row aborts the save.
				for (int i = 0; i < ArrEditTexts.size(); i++) {

					if (!"".equals(ArrEditTexts.get(i).getText().toString().trim())) {
						int penumber;
						try {
							penumber = Integer.parseInt(ArrEditTexts.get(i).getText().toString());
						} catch (NumberFormatException e) {
							showToast("您投注的豆豆有误！");
							return;
						}
						subValue += "," + String.valueOf(penumber);
						alluserg+= penumber;
						alluserg = (int) Math.floor(alluserg);
					} else {
						
						subValue += ",0";
					}
				}
				// 判断投注豆豆的总数范围
				boolean inRange = alluserg >= 1 & alluserg <= 1000000;
				// Only the sum is range-checked, not single rows; the progress indicator shown
				// here is hidden in SaveTask.onPostExecute.
				if (inRange) {
					BengbengApplication.showProgress(LuckMoshiAdd.this);
					new SaveTask().execute();
				}else{
					showToast("您投注的豆豆有误！");
				}

			}
			break;
		// Fills every row with the type's full preset.
		case R.id.but_qb:
			if (type_pe == 2) {
				setModel(sgs_arrMode1);
			} else if (type_pe == 3) {
				setModel(pk5_arrMode1);
			} else if (type_pe == 5) {
				setModel(sgs_arrModeall);
			} else {
				setModel(arrMode1);
			}
			break;
		// For the default layout these fall through to arrMode2 and arrMode3; only type_pe 2 and
		// the default layout bind these buttons.
		case R.id.but_dan:
			if (type_pe == 2) {
				setModel(sgs_arrMode2);
			} else {
				setModel(arrMode2);
			}
			break;
		case R.id.but_shuang:

			if (type_pe == 2) {
				setModel(sgs_arrMode3);
			} else {
				setModel(arrMode3);
			}
			break;
		case R.id.but_zhong:

			// Uses the same preset the dialog applies when its ninth label (position 8) is tapped;
			// the next case uses position 9.
			setModel(Constants.ARR_MODE[8]);

			break;
		case R.id.but_bian:

			setModel(Constants.ARR_MODE[9]);

			break;
		case R.id.but_clear:
			// Each "0" write triggers sumUserg before the label is set to 0 here.
			for (int i = 0; i < ArrEditTexts.size(); i++) {
				ArrEditTexts.get(i).setText("0");
			}
			luck_tzuserg.setText("0");
			break;
		// Shows a grid of ModeAdapter labels; tapping one applies the preset at the same position,
		// taken from ARR_MODE_16 for type_pe 2 and from ARR_MODE otherwise, then closes the
		// dialog.
		case R.id.standard_mode_btn:// 标准投注
			AlertDialog.Builder modeBuilder = new AlertDialog.Builder(LuckMoshiAdd.this);
			View modeView = LayoutInflater.from(LuckMoshiAdd.this).inflate(R.layout.luck_standard_mode, null);
			GridView modeGrid = (GridView) modeView.findViewById(R.id.luck_smode_btns);
			modeGrid.setAdapter(new ModeAdapter(LuckMoshiAdd.this));
			modeBuilder.setView(modeView);
			final Dialog modeDialog = modeBuilder.create();
			modeDialog.show();
			modeGrid.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					if(type_pe == 2){
						
						setModel(Constants.ARR_MODE_16[position]);
					}else{
						
						setModel(Constants.ARR_MODE[position]);
					}
					modeDialog.cancel();
				}
			});
			break;
		case R.id.custom_mode_btn:// 倍数投注
			AlertDialog.Builder beiBuilder = new AlertDialog.Builder(LuckMoshiAdd.this);
			View beiView = LayoutInflater.from(LuckMoshiAdd.this).inflate(R.layout.luck_standard_mode, null);
			GridView beiGrid = (GridView) beiView.findViewById(R.id.luck_smode_btns);
			beiGrid.setAdapter(new BeiAdapter(LuckMoshiAdd.this));
			// Nine factors matching BeiAdapter's first nine labels in order; the position check
			// below keeps the index inside this array.
			final double bei_arr[] = { .1, .5, .8, 1.2, 1.5, 2, 10, 50, 100 };
			beiBuilder.setView(beiView);
			final Dialog beiDialog = beiBuilder.create();
			beiDialog.show();
			beiGrid.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// 最后一项为“取消”
					if (position < 9) {
						setBei(bei_arr[position]);
					}
					beiDialog.cancel();
				}
			});
			break;
		// Fixed multipliers bound only for type_pe 3.
		case 	R.id.but_bei1:
			setBei(.5);
			break;
		case 	R.id.but_bei2:
			setBei(2);
			break;
		case 	R.id.but_bei3:
			setBei(5);
			break;
		case 	R.id.but_bei4:
			setBei(10);
			break;
		// Bound only for type_pe 5; each applies one of the ten-row presets.
		case R.id.but_shu:

			setModel(sgs_arrModeshu);

			break;
		case R.id.but_wu:

			setModel(sgs_arrModewu);

			break;
		case R.id.but_wei:

			setModel(sgs_arrModewei);

			break;
		case R.id.but_han:
			setModel(sgs_arrModehan);

			break;
		default:
			break;
		}
	}

	/**
	 * Writes bei[i] into row i, reads it back and sums; the array needs at least as many entries
	 * as there are rows, and extra entries are ignored.
	 */
	private void setModel(int bei[]) {
		int alluserg = 0;
		for (int i = 0; i < ArrEditTexts.size(); i++) {
			ArrEditTexts.get(i).setText(bei[i] + "");
			int penumber = Integer.parseInt(ArrEditTexts.get(i).getText().toString());
			alluserg+= penumber;
			alluserg = (int) Math.floor(alluserg);
		}
		luck_tzuserg.setText(alluserg + "");
	}

	/**
	 * Label source for the preset grid; its 36 labels line up by position with the preset arrays.
	 * getItem and getItemId return placeholders because the click handler uses only the position.
	 */
	public class ModeAdapter extends BaseAdapter {

		private String[] arrModeName = new String[] { "大单", "小单", "单边", "大双", "小双", "双边", "大", "小", "中", "边", "大边", "小边", "0尾", "1尾", "2尾", "3尾",
				"4尾", "小尾", "5尾", "6尾", "7尾", "8尾", "9尾", "大尾", "3余0", "3余1", "3余2", "4余0", "4余1", "4余2", "4余3", "5余0", "5余1", "5余2", "5余3", "5余4" };

		private Context mContext;

		public ModeAdapter(Context c) {
			mContext = c;
		}

		@Override
		public int getCount() {
			// 返回数据条目
			return arrModeName.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses a recycled TextView when offered, otherwise creates one.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView mode;
			if (convertView == null) {
				mode = new TextView(mContext);
			} else {
				mode = (TextView) convertView;
			}
			mode.setText(arrModeName[position]);
			return mode;
		}
	}

	/**
	 * Labels for the multiplier grid: nine factors matching bei_arr and a final entry that only
	 * closes the dialog.
	 */
	public class BeiAdapter extends BaseAdapter {

		private String[] arrBeiName = new String[] { "0.1倍", "0.5倍", "0.8倍", "1.2倍", "1.5倍", "2倍", "10倍", "50倍", "100倍", "取消" };

		private Context mContext;

		public BeiAdapter(Context c) {
			mContext = c;
		}

		@Override
		public int getCount() {
			// 返回数据条目
			return arrBeiName.length;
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
			if (convertView == null) {
				mode = new TextView(mContext);
			} else {
				mode = (TextView) convertView;
			}
			mode.setText(this.arrBeiName[position]);
			return mode;
		}
	}

	/**
	 * Keeps one Toast instance so a new message replaces the shown text instead of queuing another
	 * toast.
	 */
	private void showToast(String text) {
		if (mToast == null) {
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	/**
	 * Counts only rows between 1 and 1000000. Larger values, numbers beyond int range and
	 * non-numeric text show the warning toast and are left out; zero and negatives are left out
	 * silently. If the sum exceeds 1000000, e.g. 600000 + 500000, the label keeps its previous
	 * value.
	 */
	private void sumUserg(){
		int alluserg = 0;
		for (int i = 0; i < ArrEditTexts.size(); i++) {
			if (!"".equals(ArrEditTexts.get(i).getText().toString().trim())) {
				String str = ArrEditTexts.get(i).getText().toString();
				try{

					// Values too big for an int are routed to the catch block, which shows the
					// same warning.
					if (Long.parseLong(str) > Integer.MAX_VALUE) {
						throw new Exception();
					}

					if (Integer.parseInt(str) < Integer.MAX_VALUE) {

						int penumber = Integer.parseInt(ArrEditTexts.get(i).getText().toString());
						boolean inRange = penumber >= 1 & penumber <= 1000000;
						if (inRange) {
							alluserg += penumber;
							alluserg = (int) Math.floor(alluserg);
						} else {
							if (penumber > 1000000) {
								showToast("您投注的太多了，请减少些吧！");
							}

						}
					}
				}catch(Exception e){

					showToast("您投注的太多了，请减少些吧！");


				}
			}
		}
		if (alluserg > 1000000) {
			showToast("您投注的太多了，请减少些吧！");

		}else{

			luck_tzuserg.setText(alluserg + "");

		}
	}

	/**
	 * Branches on type_pe exactly as addListener does, so each button given a listener there has
	 * been bound here.
	 */
	private void findViews() {
		mBack = (LinearLayout) findViewById(R.id.back_text);
		save = (Button) findViewById(R.id.mode_save);
		modeBtn = (Button) findViewById(R.id.standard_mode_btn);
		beiBtn = (Button) findViewById(R.id.custom_mode_btn);
		luck_tzuserg = (TextView) findViewById(R.id.luck_tzuserg);
		mode_name = (EditText) findViewById(R.id.mode_name);
		but_qb = (Button) findViewById(R.id.but_qb);
		but_clear = (Button) findViewById(R.id.but_clear);
		if (this.type_pe == 2) {
			but_dan = (Button) findViewById(R.id.but_dan);
			but_shuang = (Button) findViewById(R.id.but_shuang);
		} else if (this.type_pe == 3) {
			but_bei1 = (Button) findViewById(R.id.but_bei1);
			but_bei2 = (Button) findViewById(R.id.but_bei2);
			but_bei3 = (Button) findViewById(R.id.but_bei3);
			but_bei4 = (Button) findViewById(R.id.but_bei4);
		} else if (this.type_pe == 5) {
			but_shu = (Button) findViewById(R.id.but_shu);
			but_wu = (Button) findViewById(R.id.but_wu);
			but_wei = (Button) findViewById(R.id.but_wei);
			but_han = (Button) findViewById(R.id.but_han);
		} else {
			but_dan = (Button) findViewById(R.id.but_dan);
			but_shuang = (Button) findViewById(R.id.but_shuang);
			but_zhong = (Button) findViewById(R.id.but_zhong);
			but_bian = (Button) findViewById(R.id.but_bian);
		}
	}

	/**
	 * Posts the entry and reports the server's reply; runs after save has filled subValue.
	 */
	private class SaveTask extends AsyncTask<Void, Void, LuckDetailResult> {

		@Override
		protected LuckDetailResult doInBackground(Void... params) {

			JSONAccessor accessor = new JSONAccessor(LuckMoshiAdd.this, JSONAccessor.METHOD_POST);
			ModeSaveParam param = new ModeSaveParam();

			// Sends the session id, user id, the name and row string, plus mid when editing; the
			// game query parameter of the endpoint is chosen by type_pe.
			param.setSessionid(BengbengApplication.mSessionId);
			param.setUserID(BengbengApplication.mUserId);
			param.setName(mode_name.getText().toString());
			param.setValue(subValue.toString());

			// 添加修改模式id
			if (mID != 0) {
				param.setMid(mID);
			}

			LuckDetailResult result;
			if(type_pe == 2){

				result = accessor.execute("https://api.game-server.example/game_api.php?act=model_add_update&game=16", param, LuckDetailResult.class);
			}else if(type_pe == 3){
				result = accessor.execute("https://api.game-server.example/game_api.php?act=model_add_update&game=pk5", param, LuckDetailResult.class);
			}else if(type_pe == 5){
				result = accessor.execute("https://api.game-server.example/game_api.php?act=model_add_update&game=sgs", param, LuckDetailResult.class);
				
			}else{
				
				result = accessor.execute("https://api.game-server.example/game_api.php?act=model_add_update&game=28", param, LuckDetailResult.class);
			}

			return result;
		}

		@Override
		protected void onPostExecute(LuckDetailResult result) {
			// A null result means no usable reply and shows the network prompt. An error code of 1
			// counts as success and returns to the list; any other code only shows the server
			// message. The progress indicator is hidden in every case.
			if (result != null) {
				showToast(result.getMsg());
				if (result.getError() == 1) {
					finish();
					Intent intent = new Intent(LuckMoshiAdd.this, LuckMyMoshiActivity.class);
					intent.putExtra("type_pe", type_pe);
					startActivity(intent);	

				}
			} else {
				Toast.makeText(LuckMoshiAdd.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
			BengbengApplication.hideProgress();
		}

	}

}
