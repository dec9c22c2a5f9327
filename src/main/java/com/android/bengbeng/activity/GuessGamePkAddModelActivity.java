/*
 * Lets the player build or edit a named betting mode of five amounts for the pk5 game, one
 * editable slot per number, and save it to the game server. onCreate reads the mode passed in the
 * intent, then setOnClickListener inflates the five slot rows, fills them and wires their
 * controls; each change to a slot's text runs sumUserg, which rebuilds the running total in
 * txtSum. Bulk buttons go through setMode or setBei, which rewrite the slots and the total
 * together. onResume fetches the previous round's amounts with TouZhuShangQiTask into lostouArr
 * for the auto-last button, and Save builds subValue, sends it with SaveModelTask and returns to
 * the mode list screen.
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
import com.android.bengbeng.data.param.MineParam;
import com.android.bengbeng.data.result.BaseResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.net.data.MyMoShiResult;
import com.android.bengbeng.net.data.UpdateModelParam;
import com.android.bengbeng.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen-level buttons are handled by this class's onClick; the per-row controls use their own
 * anonymous listeners.
 */
public class GuessGamePkAddModelActivity extends Activity implements View.OnClickListener {

	private LinearLayout back_lay;
	private LinearLayout rightView;
	private LinearLayout menuLay;
	private LinearLayout layout;// 布局
	private TextView title;
	private EditText edName;
	private TextView txtSum;
	
	private Button btnBao;
	private Button btnFan;
	private Button btnClear;
	private Button btnBei1;
	private Button btnBei2;
	private Button btnBei3;
	private Button btnBei4;
	private Button btnBei5;
	
	private Button btnShang;
	
	private Button btnSave;// 保存
	private Button btn_more;//列表里面--主菜单

	/**
	 * Values from the intent extras in onCreate: name fills the name box, val is the
	 * comma-separated slot amounts and sum is the total to show.
	 */
	private String name, sum, val;
	/**
	 * Mode id from the moid extra; 0 means a new mode, which picks the add title and makes
	 * SaveModelTask leave out tbID.
	 */
	private int id;
	/**
	 * Comma-led slot string built by the save case in onClick and read by SaveModelTask on its
	 * worker thread, e.g. ",1,0,6,0,30".
	 */
	private String subValue;
	/**
	 * Default amount for each of the five slots by position, used by full cover and by the toggles
	 * when a slot is empty or 0; together they total 100.
	 */
	private int arrMode1_pk5[] = {1,27,6,36,30};
	
	/**
	 * The five slot boxes in row order, so index i lines up with putDou, arrMode1_pk5 and
	 * lostouArr; filled once by setOnClickListener.
	 */
	private List<EditText> list = new ArrayList<EditText>();

	/**
	 * findView must run first because the name and total views are filled here, and putDou must be
	 * set before setOnClickListener, which reads it to fill the slots.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guessgame_add_pk5);
		findView();
		id = getIntent().getIntExtra("moid", 0);
		name = getIntent().getStringExtra("moname");
		val = getIntent().getStringExtra("movalue");
		sum = getIntent().getStringExtra("sum");

		if (name != null && !name.equals("")) {
			edName.setText(name);
		}

		if (val != null && !val.equals("")) {
			// Five parts fill the slots one each; any other count makes every slot take the first
			// part, e.g. "3" puts 3 in all five.
			putDou = val.split(",");
		} else {
			// Without a stored value every slot starts at 0.
			String temp[] = {"0"};
			putDou = temp;
		}
		
		if (sum != null && !sum.equals("")) {
			txtSum.setText(""+sum);
		}
		
		if(id==0){
			title.setText("添加模式");
		}else{
			title.setText("修改模式");
		}

		this.setOnClickListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the last-round amounts are fetched again each time the screen
		// comes back.
		new TouZhuShangQiTask().execute();
	}
	
	private void findView() {
		layout = (LinearLayout) findViewById(R.id.list_add_modle);
		menuLay = (LinearLayout)findViewById(R.id.menu_layout);//主菜单
		back_lay = (LinearLayout)findViewById(R.id.back_layout);
		
		edName = (EditText) findViewById(R.id.moName);
		
		txtSum = (TextView) findViewById(R.id.add_sum_doudou);
		
		btnBao = (Button) findViewById(R.id.btn_quanbao);//包号
		btnSave = (Button) findViewById(R.id.save_model);//保存
		//倍数
		btnBei1 = (Button) findViewById(R.id.btn_bei1);
		btnBei2 = (Button) findViewById(R.id.btn_bei2);
		btnBei3 = (Button) findViewById(R.id.btn_bei3);
		btnBei4 = (Button) findViewById(R.id.btn_bei4);
		btnBei5 = (Button) findViewById(R.id.btn_bei5);
		
		btnClear = (Button) findViewById(R.id.btn_clear);//清空
		
		btn_more = (Button) findViewById(R.id.btn_more);//主菜单
		
		btnFan = (Button) findViewById(R.id.btn_fanxuan);//反选
		
		btnShang = (Button)findViewById(R.id.btn_shangqi);//自动上期
		
		title =(TextView) findViewById(R.id.title_text);//标题
		
		rightView = (LinearLayout) findViewById(R.id.guessgame_add_zhong);//自动上期、清空、反选
	}

	/**
	 * 统计投注豆豆总数
	 */
	private void sumUserg() {
		// Adds every slot holding 1 to 30000000; empty, 0 or negative slots add nothing. Text that
		// is not a number, or above Integer.MAX_VALUE, shows the limit message and is skipped,
		// while exactly Integer.MAX_VALUE is skipped silently. Five slots at the cap total
		// 150000000, so the int sum cannot overflow.
		int dXjis = 0;
		String dXji = "";
		for (int i = 0; i < list.size(); i++) {
			if (!"".equals(list.get(i).getText().toString()
					.trim())) {
				dXji = list.get(i).getText().toString();
				try {
					if (Long.parseLong(dXji) > Integer.MAX_VALUE) {
						throw new Exception();
					}
					if(Integer.parseInt(dXji)>=Integer.MAX_VALUE){
						continue;
					}
					int numj = Integer
							.parseInt(list.get(i).getText().toString());
					boolean No_1 = numj >= 1;
					boolean No_2 = numj <= 30000000;
					if (No_1 & No_2) {
						dXjis += numj;
						dXjis = (int) Math.floor(dXjis);
					} else {
						if (numj > 30000000) {
							CommonUtils.showMessage(this,
									"您的猜数字豆豆不能超过3000W！", 200);
						}
					}
				} catch (Exception e) {
					CommonUtils.showMessage(this, "您的猜数字豆豆不能超过3000W！", 200);
				}

			}
		}

		// A total over the cap leaves txtSum at its old value, e.g. slots of 20000000 and 15000000
		// give 35000000 and only the message.
		if (dXjis > 30000000) {
			CommonUtils.showMessage(GuessGamePkAddModelActivity.this,
					"您的猜数字豆豆不能超过3000W！", 200);
		} else {
			txtSum.setText(""+dXjis);
		}
	}
	
	/**
	 * Slot amounts as strings from the movalue extra, or a single "0"; read only while the rows
	 * are built.
	 */
	private String[] putDou; // 每项投注数量
	
	private void setOnClickListener() {

		// Builds five rows, one per pk5 number, each with its bet box, number picture and three
		// small multiplier buttons.
		for (int i = 0; i < 5; i++) {
			View view = getLayoutInflater().inflate(
					R.layout.modellist_add_item, null);
			layout.addView(view);//绑定点击投注处
			LinearLayout ll = (LinearLayout) view.findViewById(R.id.game28_ll_name);
			TextView txtNumber = (TextView) view.findViewById(R.id.game28_add_number);
			final EditText edXiaoji = (EditText) view.findViewById(R.id.game28_add_doudou);
			txtNumber.setBackgroundResource(R.drawable.xy28_04);
			
			Button btnBei1 = (Button)view.findViewById(R.id.btn_bei1_item);
			Button btnBei2 = (Button)view.findViewById(R.id.btn_bei2_item);
			Button btnBei3 = (Button)view.findViewById(R.id.btn_bei3_item);
			// Copied to a final so the row's toggle can read its own default in arrMode1_pk5.
			final int index = i;
			list.add(edXiaoji);
			if(putDou.length == 5 && putDou[i] != null) {
				edXiaoji.setText(""+putDou[i]);
			}else {
				edXiaoji.setText(""+putDou[0]);
			}
			
			// Gives each row the picture for its number, replacing the background set just above.
			switch (i) {
			case 0:
				txtNumber.setBackgroundResource(R.drawable.pk5_001);
				break;
			case 1:
				txtNumber.setBackgroundResource(R.drawable.pk5_002);
				break;
			case 2:
				txtNumber.setBackgroundResource(R.drawable.pk5_003);
				break;
			case 3:
				txtNumber.setBackgroundResource(R.drawable.pk5_004);
				break;
			case 4:
				txtNumber.setBackgroundResource(R.drawable.pk5_005);
				break;
			default:
				break;
			}
			
			ll.setOnClickListener(new View.OnClickListener() {
				
				//小编辑框投注数量一键选中与取消
				@Override
				public void onClick(View v) {
					// Reaches the box through the layout: the clicked view's parent row holds, as
					// child 1, a layout whose first child is the box. A nonzero box becomes 0, an
					// empty or 0 box takes its default, e.g. the second row becomes 27.
					LinearLayout ll_temp = (LinearLayout) v.getParent();
					LinearLayout ll_temp_1 = (LinearLayout) ll_temp.getChildAt(1);
					EditText ed_temp = (EditText) ll_temp_1.getChildAt(0);
					if(!"".equals(ed_temp.getText().toString().trim()) && !"0".equals(ed_temp.getText().toString().trim())) {
						ed_temp.setText("0");
					}else {
						ed_temp.setText(""+(int)Math.floor(arrMode1_pk5[index]));
					}
				}
				
			});
			
			btnBei1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Halves the box, rounding down, only when it holds more than 1, so 7 becomes
					// 3 and 1 stays 1; text that is not an int shows the limit message.
					LinearLayout ll_temp = (LinearLayout) v.getParent();
					LinearLayout ll_temp_1 = (LinearLayout) ll_temp.getChildAt(1);
					EditText ed_temp = (EditText) ll_temp_1.getChildAt(0);
					if(!"".equals(ed_temp.getText().toString().trim())) {
						int temp_1;
						try {
							temp_1 = Integer.parseInt(ed_temp.getText().toString());
						} catch (NumberFormatException e) {
							CommonUtils.showMessage(GuessGamePkAddModelActivity.this,
									"您的猜数字豆豆不能超过3000W！", 200);
							return;
						}
						//豆豆数小于等于1时
						if(temp_1 > 1) {
							ed_temp.setText(""+(int)Math.floor(temp_1 * 0.5));
						}
							
					}
				}
			});
			
			btnBei2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					LinearLayout ll_temp = (LinearLayout) v.getParent();
					LinearLayout ll_temp_1 = (LinearLayout) ll_temp.getChildAt(1);
					EditText ed_temp = (EditText) ll_temp_1.getChildAt(0);
					if(!"".equals(ed_temp.getText().toString().trim())) {
						int temp_1;
						try {
							// Doubles the amount; a result of 1 to 30000000 is written back, a
							// larger one only shows the limit message, e.g. 20000000 stays as it
							// is.
							temp_1 = (int)Math.floor(Integer.parseInt(ed_temp.getText().toString()) * 2);
						} catch (NumberFormatException e) {
							CommonUtils.showMessage(GuessGamePkAddModelActivity.this,
									"您的猜数字豆豆不能超过3000W！", 200);
							return;
						}
						if ((temp_1 >= 1) & (temp_1 <= 30000000)) {
							ed_temp.setText(""+temp_1);
						} else {
							if (temp_1 > 30000000) {
								CommonUtils.showMessage(GuessGamePkAddModelActivity.this,
										"您的猜数字豆豆不能超过3000W！", 200);
							}
						}
							
					}
				}
			});
			
			btnBei3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					LinearLayout ll_temp = (LinearLayout) v.getParent();
					LinearLayout ll_temp_1 = (LinearLayout) ll_temp.getChildAt(1);
					EditText ed_temp = (EditText) ll_temp_1.getChildAt(0);
					if(!"".equals(ed_temp.getText().toString().trim())) {
						int temp_1;
						try {
							// Multiplies by ten in long arithmetic, so 5 becomes 50; 4000000 would
							// give 40000000 and is refused with the message, and results past the
							// int range cast to Integer.MAX_VALUE, which fails the check too.
							temp_1 = (int)Math.floor(Integer.parseInt(ed_temp.getText().toString()) * 10L);
						} catch (NumberFormatException e) {
							CommonUtils.showMessage(GuessGamePkAddModelActivity.this,
									"您的猜数字豆豆不能超过3000W！", 200);
							return;
						}
						if ((temp_1 >= 1) & (temp_1 <= 30000000)) {
							ed_temp.setText(""+temp_1);
						} else {
							if (temp_1 > 30000000) {
								CommonUtils.showMessage(GuessGamePkAddModelActivity.this,
										"您的猜数字豆豆不能超过3000W！", 200);
							}
						}
							
					}
				}
			});
	
			/**
			 * 监听 豆豆输入框
			 * 
			 */
			edXiaoji.addTextChangedListener(new TextWatcher() {
				
				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
					try {
						Integer.parseInt(arg0.toString());
					} catch (Exception e) {
					}
				}
				
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				public void afterTextChanged(Editable s) {
					
					// Every text change, including each setText from the bulk buttons, recomputes
					// the total.
					sumUserg();
				}
			});
			
		}
		
		//主菜单
		menuLay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the main menu popup anchored under the menu layout.
				poPupWindowCreate3(v, GuessGamePkAddModelActivity.this);
			}
		});
		
		//一键包号
		btnBao.setOnClickListener(this);
		//保存
		btnSave.setOnClickListener(this);
		//退出
		back_lay.setOnClickListener(this);
		
		//倍数操作
		btnBei1.setOnClickListener(this);
		btnBei2.setOnClickListener(this);
		btnBei3.setOnClickListener(this);
		btnBei4.setOnClickListener(this);
		btnBei5.setOnClickListener(this);
	
		//清空
		btnClear.setOnClickListener(this);
		//反选
		btnFan.setOnClickListener(this);

		//自动选上期
		btnShang.setOnClickListener(this);
	}
	
	/**
	 * 一键包玩法 或者自动上期 以及调用 刷新小计
	 */
	
	private void setMode(int[] arrayShang) {
		// Writes arrayShang[i] into slot i, so the array needs at least five entries, then sets
		// the total to their sum; arrMode1_pk5 gives 1, 27, 6, 36, 30 and a total of 100. Each
		// setText also fires the slot's watcher before the final total is written.
		int dXjis = 0;
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setText("" + arrayShang[i]);
			dXjis += Integer.parseInt(list.get(i).getText().toString());
			dXjis = (int)Math.floor(dXjis);
		}
		txtSum.setText(""+dXjis);
	}
	
	//猜数字投注 倍数操作
	private void setBei(double bei) {
		// A scaled value outside 1..30000000 leaves the slot unchanged, and the old value is
		// still counted. At 0.5, a slot of 1 stays 1, and at 2, a slot of 20000000 stays 20000000.
		int bei1;
		// Scales every non-empty slot by bei and rounds down, then shows the total of the slots as
		// they end up; at 1.5, slots 3 and 7 become 4 and 10 and the total is 14.
		int dXjis = 0;
		for (int i = 0; i < list.size(); i++) {
			/*
			 * 豆豆输入框数量 不为空
			 */
			if (!"".equals(list.get(i).getText().toString().trim())) {
				try {
					bei1 = Integer.parseInt(list.get(i).getText().toString());
				} catch (NumberFormatException e) {
					// A slot that is not an int stays as it is and is left out of the total.
					CommonUtils.showMessage(this, "您的猜数字豆豆不能超过3000W！", 200);
					continue;
				}
				double bei_double = bei1 * bei;
				bei1 = (int)Math.floor(bei_double);
				boolean No_1 = bei1 >= 1;
				boolean No_2 = bei1 <= 30000000;
				if (No_1 & No_2) {
					list.get(i).setText("" + bei1);
					dXjis += bei1;
					dXjis = (int)Math.floor(dXjis);
				}
				else {
					int bei10 = Integer.parseInt(list.get(i).getText().toString());
					dXjis += bei10;
					dXjis = (int)Math.floor(dXjis);
				}
			}
		}
		txtSum.setText(""+dXjis);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		// Dispatches the screen-level buttons by view id.
		switch (v.getId()) {
		case R.id.back_layout:// 退出
			// Going back opens the mode list screen and closes this one.
			intent = new Intent();
			intent.setClass(this, GuessGameCompileActivityPk.class);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_quanbao:// 一键包
			// Fills every slot with the default amounts.
			setMode(arrMode1_pk5);
			break;
		case R.id.save_model://保存
			// Each slot adds "," plus its int and an empty slot adds ",0", so a completed loop
			// gives a string that starts with a comma and has five parts.
			subValue = "";// 投注数量
			boolean dXji_1 = !"".equals(edName.getText().toString().trim());
			if(!dXji_1) {
				CommonUtils.showMessage(GuessGamePkAddModelActivity.this, "请输入模式名称", 200);
				edName.setFocusable(true);
				break;
			}
			int mun = 0;
			for (int i = 0; i < list.size(); i++) {
				if (!"".equals(list.get(i).getText().toString()
						.trim())) {
					int numj;
					try {
						numj = Integer.parseInt(list.get(i).getText()
								.toString());
					} catch (NumberFormatException e) {
						CommonUtils.showMessage(this, "您的猜数字豆豆不能超过3000W！", 200);
						// A slot that is not an int stops the save without sending anything.
						return;
					}
					subValue += "," + String.valueOf(numj);
					mun += numj;
					mun = (int)Math.floor(mun);
				}else {
					subValue += ",0";
				}
			}
			// Only a total of 1 to 30000000 is sent; all zeros shows the set-amount prompt and a
			// larger total the limit message, and both keep this screen open.
			boolean No_1 = mun >= 1;
			boolean No_2 = mun <= 30000000;
			if (No_1 & No_2) {
				new SaveModelTask().execute();
			} else {
				CommonUtils.showMessage(this, mun < 1 ? "请设置投注豆豆" : "您的猜数字豆豆不能超过3000W！", 200);
				break;
			}
			
			// The screen closes and reopens the mode list once the save is sent. The
			// save toast can appear after this activity is gone.
			finish();
			intent = new Intent();
			intent.setClass(this, GuessGameCompileActivityPk.class);
			startActivity(intent);
			break;
			
		//反选
		case R.id.btn_fanxuan:
			// Inverts slot by slot: each nonzero slot becomes 0 and each empty or 0 slot takes its
			// default, so 5,0,0,0,0 becomes 0,27,6,36,30.
			for (int i = 0; i < list.size(); i++) {
				if(!"".equals(list.get(i).getText().toString().trim()) && !"0".equals(list.get(i).getText().toString().trim())) {
					list.get(i).setText("0");
				}else {
					list.get(i).setText(""+(int)Math.floor(arrMode1_pk5[i]));
				}
			}
			break;
			
		case R.id.btn_bei1://投注小计倍数操作   倍数值（0.5倍）
			setBei(0.5);
			break;	
			
		case R.id.btn_bei2://投注小计倍数操作  倍数值（1.5倍）
			setBei(1.5);
			break;	
		   
		case R.id.btn_bei3://投注小计倍数操作  倍数值（2倍）
			setBei(2);
			break;	
		case R.id.btn_bei4://投注小计倍数操作   倍数值（5倍）
			setBei(5);
			break;	
		case R.id.btn_bei5://投注小计倍数操作   倍数值（10倍）
			setBei(10);
			break;	
			
		case R.id.btn_clear://清空所有投注数量
			// The total is set directly as well, matching the all-zero slots.
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setText("0");
			}
			txtSum.setText("0");
			break;	
			
		case R.id.btn_shangqi://自动投注上期
			// Uses whatever TouZhuShangQiTask stored; before a successful fetch the array holds
			// zeros, so every slot becomes 0.
			setMode(lostouArr);
			break;	
		
		default:
			break;
		}
	}
	
	/**
	 * 自动投注上期 下期
	 */
	private class TouZhuShangQiTask extends AsyncTask<Void, Void, MyMoShiResult>{

		@Override
		protected MyMoShiResult doInBackground(Void... params) {
			// Posts the session id to the pk5 auto endpoint; a null result is ignored by
			// onPostExecute.
			JSONAccessor accessor = new JSONAccessor(GuessGamePkAddModelActivity.this,
					JSONAccessor.METHOD_POST);
			MineParam param = new MineParam();
			param.setSessionid(BengBengApplication.mSessionId);
			return accessor.execute(
					"https://game.example/game_api.php?act=auto&game=pk5", param,
					MyMoShiResult.class);
		}
		
		@Override
		protected void onPostExecute(MyMoShiResult result) {
			// Proceeds only when error equals 1 and lastInsert is non-empty. Each non-empty part
			// overwrites the matching lostouArr entry and empty parts keep the old value, e.g.
			// "2,,5" sets entries 0 and 2 only; the auto-last button is then shown.
			if(result!=null&&result.getError()==1&&!"".equals(result.getLastInsert())&&result.getLastInsert()!=null){
				String s=result.getLastInsert();
				String[] b = s.split(",");
				if(b.length>0){
					for(int i=0;i<b.length;i++){
						if(!"".equals(b[i])){
							lostouArr[i]=Integer.parseInt(b[i]);
						}
					}
					btnShang.setVisibility(View.VISIBLE);
				}
				
			}
		}
	}
	
	/**
	 * 自动投注上期 下期 arrays
	 */
	private int[] lostouArr = new int[5];
	
	
	/**
	 * 保存模式
	 */
	private class SaveModelTask extends AsyncTask<Void, Void, BaseResult> {

		@Override
		protected BaseResult doInBackground(Void... arg0) {
			// Runs on a worker thread and reads subValue and the name box, both set by the save
			// case just before execute.
			JSONAccessor accessor = new JSONAccessor(
					GuessGamePkAddModelActivity.this,
					JSONAccessor.METHOD_POST);
			UpdateModelParam param = new UpdateModelParam();
			param.setSessionid(BengBengApplication.mSessionId);
			// A new mode, id 0, is sent without tbID.
			if (id != 0) {
				param.setTbID(id);
			}
			param.setTbNum(subValue);
			param.setTbModelName(edName.getText().toString());

			return accessor.execute(
					"https://game.example/game_api.php?act=model_add_update&game=pk5",
					param, BaseResult.class);
		}

		@Override
		protected void onPostExecute(BaseResult result) {
			// Shows the server's message, or the check-network prompt when the request returned
			// nothing.
			super.onPostExecute(result);
			if (result != null) {
				Toast.makeText(GuessGamePkAddModelActivity.this,
						result.getMsg(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(GuessGamePkAddModelActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Builds the main menu as a focusable wrap-content popup and shows it below the anchor view v,
	 * shifted 80 pixels left. Each menu entry opens a screen, dismisses the popup and closes this
	 * activity.
	 */
	private void poPupWindowCreate3(View v, final Context mContext) {
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//弹出窗口设置
		View popupView = mLayoutInflater.inflate(
				R.layout.popupwindow04_layout, null);
		final PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		ImageView imgPop = (ImageView) popupView.findViewById(R.id.img_pop);
		
		//下面是对应的文本位置
		TextView ghelp_1 = (TextView) popupView.findViewById(R.id.ghelp_1);
		TextView ghelp_2 = (TextView) popupView.findViewById(R.id.ghelp_2);
		TextView ghelp_3 = (TextView) popupView.findViewById(R.id.ghelp_3);
		TextView ghelp_5 = (TextView) popupView.findViewById(R.id.ghelp_5);
		TextView ghelp_6 = (TextView) popupView.findViewById(R.id.ghelp_6);
		TextView ghelp_7 = (TextView) popupView.findViewById(R.id.ghelp_7);
		
		/**
		 * popup事件
		 */
		ghelp_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameRecomdActivityPk.class);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});
		
		ghelp_2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameCompileActivityPk.class);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});
		
		ghelp_3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameTouZhuAutoActivityPk.class);
				// Passes the app-wide noNum as a string extra named dounum.
				intent.putExtra("dounum",
						"" + BengBengApplication.noNum);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});
		
		ghelp_5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, DailyKingActivity.class);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});
		
		ghelp_6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameHelpActivityPk.class);
				// This entry and the next open the same help screen, told apart only by the tName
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
				intent.setClass(mContext, GuessGameHelpActivityPk.class);
				intent.putExtra("tName", "走势图");
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});
		
		popupView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v,
					MotionEvent event) {
				// Any touch on the popup's own view dismisses it; returning false leaves the event
				// unconsumed.
				if (popupWindow != null
						&& popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		
		popupWindow.showAsDropDown(v, -80, 0); 
	}
}
