/*
 * Shows one numbered round of a betting screen with five input rows, loads that round's state from
 * a server, and submits the user's amounts. onCreate reads the round number, binds views in
 * findView, then builds the rows and listeners in addListener; each onResume or refresh runs
 * DetailInfoTask, which fills the balance, a one-second countdown, a spinner of server-provided
 * presets, the last bet and the per-row figures. Every edit, preset, toggle or multiplier writes
 * into the shared ArrEditTexts list, and each change re-runs sumUserg through a TextWatcher.
 * setMyDoudou then sets the touzhu flag that the submit button checks before TouZhuTask sends the
 * joined amounts.
 */
package com.android.bengbeng.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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

public class PkDetailActivity extends BaseActivity implements OnClickListener{
	/**
	 * Of the fields below, only the shared ones carry state between the tasks, the listeners and
	 * the total calculation.
	 */
	private MenuActivity mMainActivity;
	private List<Map<String, Object>> mData;
	private LinearLayout mBack;
	private ListView mListview;
	private Spinner my_spinner;
	private ArrayAdapter<String> s_adapter = null;
	private Button but_qb,but_dan,but_shuang,but_bei1,but_bei2,but_bei3,but_bei4,but_bei5,but_clear,but_ref,but_sh;
	private View but_fan;
	private TextView luck_tzuserg,mHeadText_1,mHeadText_2,luck_mydoudou,but_touzhu,luck_mybao;
	private int mluckNo;
	private double[] bilv_arr = new double[]{1000,333.33,166.67,100,66.66,47.61,35.71,27.77,22.22,18.18,15.87,14.49,13.69,13.33,13.33,13.69,14.49,15.87,18.18,22.22,27.77,35.71,47.61,66.66,100,166.66,333.33,1000};
	private double[] number_value = new double[28];
	PkDetailActivity arrayList = null;
	/**
	 * Holds the five row inputs in the order addListener inflates them, so index i matches row i,
	 * image i and the entries of every preset array; all totals loop over this list.
	 */
	private ArrayList<EditText> ArrEditTexts=new ArrayList<EditText>();
	/**
	 * Holds the per-row figure views, in the same order as ArrEditTexts; DetailInfoTask fills them
	 * from the comma-separated fanjiang string.
	 */
	private ArrayList<TextView> ArrViewTexts=new ArrayList<TextView>();
	
	private int[] arrMode1 = new int[]{1,27,6,36,30};//全包模式
	private int[] arrMode2 = new int[28];//单边模式
	private int[] arrMode3 = new int[28];//双边模式
	{
		// Only odd indices of arrMode2 and even indices of arrMode3 are set, and the rest stay 0.
		// Only the first five entries are ever read, so arrMode2 applies 0,3,0,10,0 (total 13) and
		// arrMode3 applies 1,0,6,0,15 (total 22).
		arrMode2[1] = 3 ;
		arrMode2[3] = 10;
		arrMode2[5] = 21;
		arrMode2[7] = 36;
		arrMode2[9] = 55;
		arrMode2[11] = 69;
		arrMode2[13] = 75;
		arrMode2[15] = 73;
		arrMode2[17] = 63;
		arrMode2[19] = 45;
		arrMode2[21] = 28;
		arrMode2[23] = 15;
		arrMode2[25] = 6;
		arrMode2[27] = 1;
		
		arrMode3[0] = 1;
		arrMode3[2] = 6;
		arrMode3[4] = 15;
		arrMode3[6] = 28;
		arrMode3[8] = 45;
		arrMode3[10] = 63;
		arrMode3[12] = 73;
		arrMode3[14] = 75;
		arrMode3[16] = 69;
		arrMode3[18] = 55;
		arrMode3[20] = 36;
		arrMode3[22] = 21;
		arrMode3[24] = 10;
		arrMode3[26] = 3;
	}
	
	/**
	 * Balance used by setMyDoudou; it keeps this starting value until a successful DetailInfoTask
	 * response replaces it.
	 */
	private int myDoudou = 5000000;
	/**
	 * True only while the last computed total fits within myDoudou; the submit button will not
	 * open its confirmation dialog unless it is set.
	 */
	private boolean touzhu = false;
	private Toast mToast;
	private Handler mCountHandler = new Handler();
	private String mluckString = "";
	/**
	 * Upper bound for a single row and for the whole total, checked in the x10 button, setBei,
	 * sumUserg and at submit.
	 */
	private int MAX_TOU = 5000000;
	/**
	 * Last bet per row, filled from the server's lastTou string and applied by the restore button
	 * through setModel.
	 */
	private int[] lasTouArr = new int[28];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pk5detail_layout);
		arrayList=this;
		mluckNo = getIntent().getIntExtra("NO", 0);
		findView();
		mHeadText_1.setText("第"+mluckNo+"期");
		addListener();
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		new DetailInfoTask(mluckNo).execute();
	}
	
	@Override
	public void onDestroy() {
		// Removes the pending countdown runnable so it stops posting to views after the activity
		// is gone.
		mCountHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	
	
	/**
	 * Fetches the round's state for currentLuckID on a background thread and applies it on the
	 * main thread in onPostExecute.
	 */
	private class DetailInfoTask extends AsyncTask<Void, Void, LuckDetailResult>{
		private int currentLuckID;
		/**
		 * Remaining seconds, parsed from the response's ltime string and decremented once per
		 * tick.
		 */
		private int timet;
		private Handler handler;
		
		public DetailInfoTask(int currentLuckID){
			this.currentLuckID = currentLuckID;
		}

		@Override
		protected LuckDetailResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(PkDetailActivity.this,JSONAccessor.METHOD_POST);
			LuckDetailParam param = new LuckDetailParam();
			param.setSessionid(BengbengApplication.mSessionId);
			param.setUserID(BengbengApplication.mUserId);
			param.setLuckID(currentLuckID);
			LuckDetailResult result = accessor.execute("https://cellapi.game.example/game_api.php?act=auto&game=pk5",param, LuckDetailResult.class);
			return result;
		}
		
		@Override
		protected void onPostExecute(LuckDetailResult result) {
			// A null result means the request produced nothing, and the connectivity prompt is
			// shown. error 1 means success; error 0 shows the server message briefly, and any
			// other value shows it longer.
			if (null != result) {
				if (result.getError() == 1){
					myDoudou=result.getDoudou();
					timet = Integer.parseInt(result.getLtime());
					luck_mybao.setText(""+result.getBaoxian());
					luck_mydoudou.setText(""+myDoudou);
					handler=mCountHandler;
					// Clears any countdown still running from an earlier load, so a refresh does
					// not leave two runnables ticking against the same label.
					handler.removeCallbacksAndMessages(null);
					// Decrements before checking, so a starting value of 3 shows 2 and then 1, and
					// the closing text appears on the third tick. The runnable re-posts itself
					// only while time remains.
					Runnable r=new Runnable(){
						@Override
						public void run() {
							timet--;
							if(timet>0){
								mHeadText_2.setText(",离投注截止时间还有"+timet+"秒");
								handler.postDelayed(this, 1000);
							}else{
								mHeadText_1.setText("第 "+currentLuckID+" 期");
								mHeadText_2.setText("正在开奖中...");
							}
						}
					};
					handler.postDelayed(r, 1000);
					// Preset names are comma-separated, while the values are one entry per preset
					// separated by "|", each entry itself a comma list of row amounts matched to
					// the spinner positions.
					final String[] mosi = result.getMoshi_name().split(",");
					final String[] mosi_value=result.getMoshi_value().split("\\|");
					s_adapter =new ArrayAdapter<String>(PkDetailActivity.this,R.layout.myspinner,mosi);
					s_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					my_spinner.setAdapter(s_adapter);
					my_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						((TextView) arg1).setTextSize(12);
						// A preset with no matching or blank value entry leaves the rows
						// untouched. For the entry "1,2,,4", the five rows become 1, 2, unchanged,
						// 4, "0" and the total shown is 7.
						if(mosi_value.length > arg2){
						if(!"".equals(mosi_value[arg2].trim())){
							final String[] v=mosi_value[arg2].split(",");
							int alluserg = 0;
							int vlength = v.length;
							for(int i=0;i<ArrEditTexts.size();i++){
								if(vlength>i){
									if(v[i] == null || "".equals(v[i])){
										continue;
									}
									// Each setText also fires the row's TextWatcher, so sumUserg
									// runs repeatedly here before the final total below is
									// written.
									ArrEditTexts.get(i).setText(""+v[i]);
									int penumber = Integer.parseInt(v[i]);
									alluserg = (int)Math.floor((alluserg+penumber));
								}else{
									ArrEditTexts.get(i).setText("0");
								}
							}
							luck_tzuserg.setText(""+alluserg);
							setMyDoudou(alluserg);
						}
					}
					}
					public void onNothingSelected(AdapterView<?> arg0) {
					}
					});
					my_spinner.setVisibility(View.VISIBLE);
					// Copies the last bet into lasTouArr by position, skipping blank entries so
					// they keep their previous value. The restore button is shown once any entry
					// exists.
					if(!"".equals(result.getLastTou()) && result.getLastTou() != null){
						Log.e("TEST_D",result.getLastTou()+"tou");
						String[] lasTouArr_ = result.getLastTou().split(",");
						if(lasTouArr_.length > 0){
							for(int i = 0;i<lasTouArr_.length;i++){
								if(!"".equals(lasTouArr_[i])){
									lasTouArr[i] = Integer.parseInt(lasTouArr_[i]);
								}
							}
							but_sh.setVisibility(View.VISIBLE);
						}
					}
					if(!"".equals(result.getFanjiang()) && result.getFanjiang() != null){
						String[] lasFanArr = result.getFanjiang().split(",");
						// Stops at whichever of the view list or the split array is shorter, and
						// blank entries leave that view's text as it was.
						for(int i=0;i<ArrViewTexts.size() && i<lasFanArr.length;i++){
							if(!"".equals(lasFanArr[i].trim())){
								(ArrViewTexts.get(i)).setText(""+lasFanArr[i].trim());
							}
						}
					}
					
				} else if  (result.getError() == 0) {
					Toast.makeText(PkDetailActivity.this,result.getMsg(), Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(PkDetailActivity.this,result.getMsg(), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(PkDetailActivity.this,R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Submits mluckString for the current round. On success it clears the application's
	 * guess-refresh flag and closes the screen.
	 */
	private class TouZhuTask extends AsyncTask<Void, Void, LuckDetailResult>{
		
		@Override
		protected LuckDetailResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(PkDetailActivity.this,JSONAccessor.METHOD_POST);
			LuckDetailParam param = new LuckDetailParam();
			param.setSessionid(BengbengApplication.mSessionId);
			param.setUserID(BengbengApplication.mUserId);
			param.setLuckID(mluckNo);
			param.setTbNum(mluckString);
			LuckDetailResult result = accessor.execute("https://cellapi.game.example/game_api.php?act=insert&game=pk5",param, LuckDetailResult.class);
			return result;
		}
		
		@Override
		protected void onPostExecute(LuckDetailResult result) {
			if (null != result) {
				if (result.getError() == 1){
					Toast.makeText(PkDetailActivity.this,result.getMsg(), Toast.LENGTH_SHORT).show();
					//成功返回
					BengbengApplication.setGuessfresh(false);
					finish();
				} else if  (result.getError() == 0) {
					Toast.makeText(PkDetailActivity.this,result.getMsg(), Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(PkDetailActivity.this,result.getMsg(), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(PkDetailActivity.this,R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
			// Runs for every outcome, matching the showProgress call made when the confirmation
			// dialog was accepted.
			BengbengApplication.hideProgress();
		}
	}
	
	/**获得详情数组***/
	private List<Map<String, Object>> getListItems(){
		List<Map<String, Object>> listItems=new  ArrayList<Map<String,Object>>();
		for (int i = 0; i < Constants.IMAGE_PK_IDS.length; i++) {
			Map<String,Object> map=new HashMap<String, Object>();
			map.put("image",Constants.IMAGE_PK_IDS[i]);
			map.put("number","");
			number_value[i]=0;
			listItems.add(map);
		}
	
		return listItems;
	}
	
	/***
	 * 添加监听器
	 * **/
	private void addListener(){
		mBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		/** 详细数据项*/
		mData=getListItems();
		// Inflates exactly five rows. The row index is captured in itemIndex for the image toggle,
		// while the buttons locate their input through the clicked view's parent.
		LinearLayout mLineraLayout11=(LinearLayout) findViewById(R.id.item_list);
		for (int index = 0; index < 5; index++) {
				final View itemview=View.inflate(PkDetailActivity.this, R.layout.pk5_detail_item, null);
				mLineraLayout11.addView(itemview);
				final ImageView image=(ImageView) itemview.findViewById(R.id.luck_detail_imagenum);
				final TextView bilv=(TextView) itemview.findViewById(R.id.fanjiang);
				final EditText number=(EditText) itemview.findViewById(R.id.input_number);
				final Button button1=(Button) itemview.findViewById(R.id.list_but_1);
				final Button button2=(Button) itemview.findViewById(R.id.list_but_2);
				ArrEditTexts.add(number);
				ArrViewTexts.add(bilv);
				image.setImageResource((Integer)(mData.get(index).get("image")));
				final int itemIndex = index;
				
				image.setOnClickListener(new OnClickListener(){

					@SuppressWarnings("unused")
					@Override
					public void onClick(View v) {
						// Depends on the row layout placing the input as child 1 of a
						// RelativeLayout parent. Any non-empty, non-zero value is cleared to 0;
						// otherwise the row is set to its arrMode1 entry, for example 27 for the
						// second row.
						EditText tx_n=(EditText)((RelativeLayout)v.getParent()).getChildAt(1);
						if(!"".equals(tx_n.getText().toString().trim())&&
								!"0".equals(tx_n.getText().toString().trim())){
							tx_n.setText("0");
						}else{
							tx_n.setText(""+(int)(Math.floor(arrMode1[itemIndex])));
						}
					}
					
				});
				//半
				button1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						RelativeLayout ll=(RelativeLayout)v.getParent();
						int penumber = 0;
						EditText tx_n=(EditText)ll.getChildAt(1);
						// Halves with floor only when the value is above 1, so 7 becomes 3 and 1
						// stays 1. Unparsable text shows the limit message without changing the
						// field.
						if(!"".equals(tx_n.getText().toString().trim())){
							try{
								penumber = Integer.parseInt(tx_n.getText().toString());
							}catch(NumberFormatException e){
								showToast("您投注的豆豆不能超过500w！");
								return;
							}
							if(penumber > 1){
								tx_n.setText(""+(int)(Math.floor(penumber*0.5)));
							}
						}
					}
				});
				//X10
				button2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						RelativeLayout ll=(RelativeLayout)v.getParent();
						int penumber = 0;
						EditText tx_n=(EditText)ll.getChildAt(1);
						if(!"".equals(tx_n.getText().toString().trim())){
							// Scales with floor and caps at Integer.MAX_VALUE before the cast, so
							// "3" becomes 30. "600000" would give 6000000, which exceeds MAX_TOU,
							// so the field is left unchanged and the limit message appears.
							penumber = (int)Math.min(Math.floor(Double.parseDouble(tx_n.getText().toString())*10), Integer.MAX_VALUE);
							if((penumber>=1)&((penumber>MAX_TOU)?false:true)){
								tx_n.setText(""+penumber);
							}else if(penumber > MAX_TOU){
								showToast("您投注的豆豆不能超过500w！");
							}
						}
					}
				});
				TextWatcher watcher = new TextWatcher() {
					@Override
					public void afterTextChanged(Editable s) {
						// Recomputes the total after every change, including the programmatic
						// setText calls made by presets, toggles and multipliers.
						sumUserg();
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}
				};
				number.addTextChangedListener( watcher);
		}
			
		/**下方基本按钮****/
		but_qb.setOnClickListener(this);
		but_dan.setOnClickListener(this);
		but_shuang.setOnClickListener(this);
		but_bei1.setOnClickListener(this);
		but_bei2.setOnClickListener(this);
		but_bei3.setOnClickListener(this);
		but_bei4.setOnClickListener(this);
		but_bei5.setOnClickListener(this);
		but_clear.setOnClickListener(this);
		but_ref.setOnClickListener(this);
		but_sh.setOnClickListener(this);
		but_fan.setOnClickListener(this);
		but_touzhu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int penumber;
				int alluserg = 0;
				// Rebuilds the payload on each press with a leading comma and "0" for blank rows,
				// so rows "10", "", "5" give ",10,0,5". Any unparsable row aborts before anything
				// is sent.
				mluckString = "";
				for(int i = 0;i < ArrEditTexts.size();i++){
					if(!"".equals(ArrEditTexts.get(i).getText().toString().trim())){
						try{
							penumber = Integer.parseInt(ArrEditTexts.get(i).getText().toString());
						}catch(NumberFormatException e){
							showToast("您投注的豆豆不能超过500w！");
							return;
						}
						alluserg = alluserg + penumber;
						mluckString = mluckString + ","+String.valueOf(penumber);
					}else{
						mluckString = mluckString + ","+"0";
					}
				}
				// Submission needs a positive total no larger than MAX_TOU and touzhu set by the
				// last balance check. Only then does the confirmation dialog start the progress
				// indicator and TouZhuTask.
				if(alluserg > 0){
					if(alluserg <= MAX_TOU){
						if(touzhu){
							AlertDialog.Builder builder = new AlertDialog.Builder(PkDetailActivity.this);
							builder.setTitle("确定要投注吗？");
							builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {	
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
										BengbengApplication.showProgress(PkDetailActivity.this);
										new TouZhuTask().execute();
									}
								});
							builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {	
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
									}
								});
							builder.create().show();
						}else{
							showToast("豆豆数输入有误或该期已结束");
						}
					}else{
						showToast("您投注的豆豆不能超过500w！");
					}
				}else{
					showToast("请投注！");
				}
			}
		});
	}
	

	
	@Override
	public void onClick(View v) {
		// Dispatches the shared row buttons. Presets and multipliers all end in setMyDoudou, which
		// sets touzhu for the submit check.
		switch(v.getId()){
		case R.id.but_qb:
			setModel(arrMode1);
			break;
		case R.id.but_dan:
			setModel(arrMode2);
			break;
		case R.id.but_shuang:
			setModel(arrMode3);
			break;
		case R.id.but_clear:
			// Each setText fires sumUserg, which calls setMyDoudou(0) and sets touzhu to true.
			// Clearing touzhu after the loop is what leaves submission blocked after a clear.
			for(int i = 0;i < ArrEditTexts.size();i++){
				(ArrEditTexts.get(i)).setText("0");
			}
			luck_tzuserg.setText("0");
			luck_mydoudou.setText(myDoudou+"");
			touzhu = false;
			break;
		case R.id.but_fan:
			// Applies the same toggle as tapping a row's image, but to all five rows at once.
			for(int i = 0;i < ArrEditTexts.size();i++){
				if(!"".equals(ArrEditTexts.get(i).getText().toString().trim())&&
						!"0".equals(ArrEditTexts.get(i).getText().toString().trim())){
					ArrEditTexts.get(i).setText("0");
				}else{
					(ArrEditTexts.get(i)).setText(""+(int)(Math.floor(arrMode1[i])));
				}
			}
			break;
		case R.id.but_sh:
			setModel(lasTouArr);
			break;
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
			new DetailInfoTask(mluckNo).execute();
			break;
		}
	}
	/***
	 * 减少本地豆豆
	 * **/
	private void setMyDoudou(int kou){
		// For example, with myDoudou 1000 a total of 1200 gives -200, so touzhu becomes false and
		// the remaining balance label keeps its previous text.
		int nowDoudou = myDoudou - kou;
		if(nowDoudou >= 0){
			touzhu = true;
			luck_mydoudou.setText(nowDoudou+"");
		}else{
			touzhu = false;
			showToast("您投注的豆豆不能超过500w");
		}
	}
	/**
	 * 各模式倍率变
	 * @param arr
	 */
	private void setModel(int[] arr){
		// Writes arr[i] into row i and reads it back to sum. Only the first ArrEditTexts.size()
		// entries are used, so arrMode1 gives a total of 100.
		int alluserg = 0;
		for(int i=0;i<ArrEditTexts.size();i++){
			(ArrEditTexts.get(i)).setText(""+arr[i]);
			int penumber = Integer.parseInt(ArrEditTexts.get(i).getText().toString());
			penumber = (int)Math.floor(penumber);
			alluserg = alluserg + penumber;
			alluserg = (int)Math.floor(alluserg);
		}
		luck_tzuserg.setText(""+alluserg);
		setMyDoudou(alluserg);
	}
	

	/**
	 * Works in two passes. The first pass sums the current rows; the second runs only if that
	 * total times b stays within MAX_TOU, and then scales each row by b with floor.
	 */
	private void setBei(double b){
		int ader;
		int alluserg = 0;
		int penumber,ppe;
		for(int i=0;i<ArrEditTexts.size();i++){
			if(!"".equals(ArrEditTexts.get(i).getText().toString().trim())){
				try{
					ppe = Integer.parseInt(ArrEditTexts.get(i).getText().toString());
				}catch(NumberFormatException e){
					showToast("您投注的豆豆不能超过500w！");
					return;
				}
				penumber = (int)Math.floor(ppe);
				// Rows outside 1..MAX_TOU, such as 0, are not rewritten but are still added at
				// their raw value.
				if((penumber>=1)&(penumber<=MAX_TOU)){
					int alluserg1 = (int)Math.floor(alluserg + penumber);
					if((alluserg1 <= MAX_TOU)&(alluserg <= MAX_TOU)){
						(ArrEditTexts.get(i)).setText(""+penumber);
						alluserg = alluserg1;
					}
				}else{
					alluserg = (int)Math.floor((alluserg + ppe));
				}
			}
		}
		ader = (int)Math.floor(alluserg*b);
		if(ader <= MAX_TOU){
			alluserg = 0;
			for(int i=0;i<ArrEditTexts.size();i++){
				if(!"".equals(ArrEditTexts.get(i).getText().toString().trim())){
					ppe = Integer.parseInt(ArrEditTexts.get(i).getText().toString());
					penumber = (int)Math.floor(ppe * b);
					Log.e("TEST_D",penumber+"");
					// A scaled value that drops below 1 keeps the row unscaled. With b 0.5 a row
					// of 1 gives 0, so the row stays 1 and adds 1. Rows 10 and 20 with b 1.5
					// become 15 and 30, for a total of 45.
					if((penumber>=1)&(penumber<=MAX_TOU)){
						int alluserg1 = (int)Math.floor(alluserg + penumber);
						if((alluserg1 <= MAX_TOU)&(alluserg <= MAX_TOU)){
							(ArrEditTexts.get(i)).setText(""+penumber);
							alluserg = alluserg1;
						}
						Log.e("TEST_D",""+alluserg);
					}else{
						alluserg = (int)Math.floor((alluserg + ppe));
					}
				}
			}
		}else{
			showToast("您投注的豆豆不能超过500w！");
		}
		// Overwrites whatever the per-row TextWatcher calls wrote during the passes, so the label
		// and balance check reflect this method's total.
		luck_tzuserg.setText(""+alluserg);
		setMyDoudou(alluserg);
	}
	
	/**
	 * 弹出提示语句
	 * @param text
	 */
	
	private void showToast(String text) {
		// Reuses one Toast so a new message replaces the one on screen instead of queuing behind
		// it.
		if (mToast == null) {
			mToast = Toast.makeText(PkDetailActivity.this, text,Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	/***	判断当前投注的豆豆总数量*/
	private void sumUserg(){
		int alluserg = 0;
		for(int i=0;i<ArrEditTexts.size();i++){
			// Blank rows and values of 0 or below add nothing. Text beyond int range, or not
			// numeric, is caught and only shows the limit message. A single row above MAX_TOU is
			// excluded from the sum.
			if(!"".equals(ArrEditTexts.get(i).getText().toString().trim())){
					String str = ArrEditTexts.get(i).getText().toString();
					try{
						if(Long.parseLong(str) > Integer.MAX_VALUE){
							throw new Exception();
						}
						if(Integer.parseInt(str) < Integer.MAX_VALUE){
							int penumber = Integer.parseInt(ArrEditTexts.get(i).getText().toString());
							if((penumber>=1)&(penumber<=MAX_TOU)){
								alluserg = (int)Math.floor(alluserg + penumber);
							}else if(penumber > MAX_TOU){
								showToast("您投注的豆豆不能超过500w！");
							}
						}
					}catch(Exception e){
						showToast("您投注的豆豆不能超过500w！");
					}
			}
		}
		// Five rows each up to MAX_TOU can add up past it; in that case the label keeps its old
		// value, but the balance check still runs on the over-limit total.
		if(alluserg > MAX_TOU){
			showToast("您投注的豆豆不能超过500w！");
		}else{
			luck_tzuserg.setText(""+alluserg);
		}
		setMyDoudou(alluserg);
	}

	/**初始化界面*/
	private void findView() {
		// but_fan is assigned from a Button cast into a View field, and but_touzhu is bound as a
		// TextView; both only receive click listeners.
		mBack=(LinearLayout) findViewById(R.id.back_text);
		my_spinner=(Spinner)findViewById(R.id.my_spinner);
		but_qb=(Button)findViewById(R.id.but_qb);
		but_dan=(Button)findViewById(R.id.but_dan);
		but_shuang=(Button)findViewById(R.id.but_shuang);
		but_bei1=(Button)findViewById(R.id.but_bei1);
		but_bei2=(Button)findViewById(R.id.but_bei2);
		but_bei3=(Button)findViewById(R.id.but_bei3);
		but_bei4=(Button)findViewById(R.id.but_bei4);
		but_bei5=(Button)findViewById(R.id.but_bei5);
		but_clear=(Button)findViewById(R.id.but_clear);
		but_ref=(Button)findViewById(R.id.but_ref);
		but_sh=(Button)findViewById(R.id.but_sh);
		but_fan = (Button)findViewById(R.id.but_fan);
		luck_tzuserg=(TextView)findViewById(R.id.luck_tzuserg);
		mHeadText_1=(TextView)findViewById(R.id.luck_head_name_1);
		mHeadText_2=(TextView)findViewById(R.id.luck_head_name_2);
		luck_mydoudou=(TextView)findViewById(R.id.luck_mydoudou);
		luck_mybao=(TextView)findViewById(R.id.luck_mybao);
		but_touzhu=(TextView)findViewById(R.id.but_touzhu);
	}
	
	
	/**
	 * 
	 * 各种模式的适配器
	 */
	public class ModeAdapter extends BaseAdapter{
		/**
		 * Holds 36 fixed labels. getView recycles convertView when given one and otherwise creates
		 * a plain TextView, while getItem always returns null and getItemId always returns 0.
		 */
		private String arrModeName[] = new String[]{
				"大单","小单","单边","大双","小双","双边","大","小","中","边","大边","小边",
				"0尾","1尾","2尾","3尾","4尾","小尾","5尾","6尾","7尾","8尾","9尾","大尾",
				"3余0","3余1","3余2","4余0","4余1","4余2","4余3","5余0","5余1","5余2","5余3","5余4"
		};
		private Context mContext;
		public ModeAdapter(Context context){
			this.mContext = context;
		}
		@Override
		public int getCount() {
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView mode;
			if(convertView == null){
				mode = new TextView(mContext);
			}else{
				mode = (TextView)convertView;
			}
			mode.setText(arrModeName[position]);
			return mode;
		}
		
	}
}
