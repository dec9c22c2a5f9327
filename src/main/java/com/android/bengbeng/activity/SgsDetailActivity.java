/*
 * Lets the user place a bet on one numbered round by entering amounts in 16 rows, then sends those
 * amounts to a game server. onCreate reads the round number, finds the views and builds the rows.
 * Each onResume (and the refresh button) starts DetailInfoTask, which loads the balance, a
 * countdown, spinner modes, the last bet and per-row payout labels. Preset, invert, multiplier and
 * mode actions write into the shared ArrEditTexts; every text change runs sumUserg, which calls
 * setMyDoudou to update the remaining balance and the touzhu flag. Submitting needs touzhu to be
 * true: it joins the row values into mluckString, and TouZhuTask posts that string.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class SgsDetailActivity extends BaseActivity implements OnClickListener{

	private LinearLayout mBack;
	private TextView mHeadText_1, mHeadText_2;
	private ListView mListview;
	/**
	 * Built by getListItems with an image resource and an empty number per entry; only the "image"
	 * key is read, to set each row's icon.
	 */
	private List<Map<String, Object>> mData;
	private TextView luck_mydoudou, luck_mybao, luck_tzuserg;
	private TextView but_touzhu;
	private Spinner my_spinner;
	private Button but_qb, but_dan, but_shuang, but_bei1, but_bei2, but_bei3, but_bei4, but_bei5, 
					but_clear, but_ref, but_sh, but_more, but_wei, but_han, but_shu, but_wu;
	private View but_fan;
	private ArrayAdapter<String> s_adapter = null;
	private double[] bilv_arr = {1000, 333.33, 166.67, 100, 66.66, 47.61, 35.71,
			27.77, 22.22, 18.18, 15.87, 14.49, 13.69, 13.33, 13.33, 13.69, 14.49, 15.87, 
			18.18, 22.22, 27.77, 35.71, 47.61, 66.66, 100, 166.66, 333.33, 1000};
	private double[] number_value = new double[28];
	/**
	 * Holds this activity, set in onCreate, so anonymous listeners can pass it as the Context for
	 * the confirm dialog and the progress indicator.
	 */
	SgsDetailActivity arrayList=null;
	/**
	 * Round number from the "NO" intent extra, 0 when the extra is absent; shown in the header and
	 * sent with both server requests.
	 */
	private int mluckNo;
	/**
	 * The 16 row inputs in creation order, so index i lines up with the preset arrays, the server
	 * mode values and position i of the submitted string.
	 */
	private ArrayList<EditText> ArrEditTexts=new ArrayList<EditText>();
	//仅保存类型一号默认模式组号
	private int[] arrMode1={1,3,6,10,15,21,25,27,27,25,21,15,10,6,3,1};
	/**
	 * Keeps arrMode1's value at even indexes and zero at odd ones, e.g. index 2 is 6 here.
	 */
	private int[] arrMode2 = {1,0,6,0,15,0,25,0,27,0,21,0,10,0,3,0};
	/**
	 * Mirror of arrMode2: odd indexes keep arrMode1's value, e.g. index 3 is 10, and even ones are
	 * 0.
	 */
	private int[] arrMode3 = {0,3,0,10,0,21,0,27,0,25,0,15,0,6,0,1};
	/**
	 * One Toast reused by showToast, so rapid messages replace each other instead of queueing.
	 */
	private Toast mToast;
	private MenuActivity mMainActivity;
	/**
	 * Balance shown to the user; the server value from DetailInfoTask replaces this default, and
	 * setMyDoudou only reads it.
	 */
	private int myDoudou = 5000000;
	/**
	 * Set only by setMyDoudou when the cost fits the balance, and cleared by the clear button; the
	 * submit button refuses to continue while it is false.
	 */
	private boolean touzhu=false;
	/**
	 * Written by the submit click and read by TouZhuTask on its background thread, so it must be
	 * built before that task starts.
	 */
	private String mluckString="";
	/**
	 * Upper limit both for a single row and for the total of all rows.
	 */
	private int MAX_TOU=5000000;
	/**
	 * Last bet per position, filled from the server by DetailInfoTask and written back into the
	 * rows by the last-bet button through setModel.
	 */
	private int[] lasTouArr=new int[28];
	/**
	 * Per-row payout labels, parallel to ArrEditTexts, whose text comes from the server's payout
	 * list.
	 */
	private ArrayList<TextView> ArrViewTexts= new ArrayList<TextView>();
	/**
	 * Main-thread handler that drives the countdown; onDestroy clears it.
	 */
	private Handler mCountHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sysdetail_layout);
		this.arrayList=this;
		mluckNo = getIntent().getIntExtra("NO", 0);
		// Must run before the header text and addListener, which both use the views found here.
		findView();
		
		mHeadText_1.setText("第" + mluckNo + "期");
		addListener();	
	}   
	
	
	 @Override
	public void onResume() {
		super.onResume();
		// Refetching on every resume keeps the balance and countdown current after the screen
		// returns to the foreground.
		DetailInfoTask detailTask = new DetailInfoTask(mluckNo);  
		detailTask.execute();
	 }

	@Override
	public void onDestroy() {
		// Drops the pending countdown runnable so it stops updating views after the activity is
		// gone.
		mCountHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * One map per Constants.IMAGE_SGS_IDS entry, also zeroing number_value at the same index, so
	 * that array must have at most 28 entries and at least the 16 that addListener reads.
	 */
	private List<Map<String, Object>> getListItems() {
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < Constants.IMAGE_SGS_IDS.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", Constants.IMAGE_SGS_IDS[i]);
			map.put("number", "");
			number_value[i] = 0;
			listItems.add(map);
		}
		return listItems;
	}

	private void addListener() {
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mData = getListItems();
		final LinearLayout mLineraLayout11= (LinearLayout) findViewById(R.id.item_list);
		// Fixed 16 rows; index is captured as final so each row's listeners use their own preset
		// value.
		for (int i = 0; i < 16; i++) {
			final int index = i;
			View itemview= View.inflate(this, R.layout.pk5_detail_item, null);
			mLineraLayout11.addView(itemview);
			final ImageView image = (ImageView) itemview.findViewById(R.id.luck_detail_imagenum);
			TextView bilv=(TextView)itemview.findViewById(R.id.fanjiang);
			final EditText number = (EditText) itemview.findViewById(R.id.input_number);
			final Button button1 = (Button) itemview.findViewById(R.id.list_but_1);
			final Button button2 = (Button) itemview.findViewById(R.id.list_but_2);
			// Adding inside the loop keeps list order equal to row order.
			ArrEditTexts.add(number);	
			ArrViewTexts.add(bilv);
			image.setImageResource((Integer) mData.get(index).get("image"));
			
			image.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View v) {
					// The row's input is found as child 1 of the clicked view's RelativeLayout
					// parent, so the row layout must keep the input at that position with the
					// image and buttons as its direct siblings.
					EditText tx_n = (EditText) ((RelativeLayout)v.getParent()).getChildAt(1);
					// Toggles the row: a non-empty, non-zero amount becomes 0, otherwise the
					// preset goes in, e.g. an empty row 3 becomes 10.
					if (!"".equals(tx_n.getText().toString().trim()) && !"0".equals(tx_n.getText().toString().trim())) {						
							tx_n.setText("0");				
					}else {
						tx_n.setText(""+(int) Math.floor(arrMode1[index]));
						}
					
				}
			});
			
			button1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					EditText tx_n = (EditText) ((RelativeLayout)v.getParent()).getChildAt(1);
					// Halves with floor, e.g. 7 becomes 3; a value of 1 or less is left alone, and
					// unparsable text shows a toast and stops.
					if (!"".equals(tx_n.getText().toString().trim())) {
						int penumber;
						try{
							penumber=Integer.parseInt(tx_n.getText().toString());
						}catch(NumberFormatException e){
							showToast("您投注的豆豆不能超过500w！");
							return;
						}
						if (penumber>1)
						{
							tx_n.setText(""+(int) Math.floor(penumber*0.5));
						}
					}
							
				}
			});
			
			button2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					EditText tx_n = (EditText) ((RelativeLayout)v.getParent()).getChildAt(1);
					int penumber=0;
					if (!"".equals(tx_n.getText().toString().trim())) {
						// Multiplies by ten through a double and clamps to Integer.MAX_VALUE
						// before the cast, e.g. 600000 gives 6000000, which is over MAX_TOU, so
						// only the toast appears and the row is unchanged.
						penumber = (int)Math.min(Math.floor(Double.parseDouble(tx_n.getText().toString())*10), Integer.MAX_VALUE);
						if (penumber>=1&&(penumber<=MAX_TOU))
						{
							tx_n.setText(""+penumber);
						}
						else if(penumber>MAX_TOU)
						{
							showToast("您投注的豆豆不能超过500w！");
						}
					}
							
				}
			});
			
			TextWatcher watcher = new TextWatcher(){

				@Override
				public void afterTextChanged(Editable s) {
					// Fires for programmatic setText calls too, so setModel, setBei and clear run
					// sumUserg once per row they touch.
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
			number.addTextChangedListener(watcher);
		}
		
		//全包
		but_qb.setOnClickListener(this);
		//单式
		but_dan.setOnClickListener(this);
		//双式
		but_shuang.setOnClickListener(this);
		but_bei1.setOnClickListener(this);
		but_bei2.setOnClickListener(this);
		but_bei3.setOnClickListener(this);
		but_bei4.setOnClickListener(this);
		but_bei5.setOnClickListener(this);		
		//清空
		but_clear.setOnClickListener(this);	
		//刷新
		but_ref.setOnClickListener(this);
		//上投
		but_sh.setOnClickListener(this);			
		//更多
		but_more.setOnClickListener(this);		
		//反选
		but_fan.setOnClickListener(this);					
		
		//投注
		but_touzhu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int alluserg=0;
				//校验是否投中豆豆
				mluckString="";
				// Every row adds exactly one item after a leading comma, e.g. rows 5, empty, 3
				// start the string as ",5,0,3".
				for(int pos=0;pos<ArrEditTexts.size();pos++)
				{
					if (!"".equals(ArrEditTexts.get(pos).getText().toString().trim())){
						int penumber;
						try{
							penumber=Integer.parseInt(ArrEditTexts.get(pos).getText().toString());
						}catch(NumberFormatException e){
							showToast("您投注的豆豆不能超过500w！");
							return;
						}
						alluserg += penumber;
						mluckString=mluckString+","+String.valueOf(penumber);
					}
					else
					{
						mluckString=mluckString+","+"0";
					}
				}
				// Checks in order: nothing entered, total over the cap, then the balance flag set
				// by setMyDoudou.
				if(alluserg<=0)
				{
					showToast("请投注！");
				}
				else if (alluserg>MAX_TOU)
				{
					showToast("您投注的豆豆不能超过500w！");
				}
				else if(touzhu)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(arrayList);
			
					builder.setTitle("确定要投注吗？");
					builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int whichButton) {
								// The progress indicator shown here is hidden in
								// TouZhuTask.onPostExecute on every path.
								BengbengApplication.showProgress(arrayList);
								TouZhuTask detailTask = new TouZhuTask();  
								detailTask.execute();
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				}
				else
				{
					showToast("豆豆数输入有误或该期已结束");
				}
			}
		});
		
	}
	
	//点击事件监听
	public void onClick(View v) {
		// Shared handler for the preset, multiplier, clear, invert, last-bet, more and refresh
		// buttons, chosen by view id.
		switch (v.getId()) {
		 case R.id.but_qb:
			 //将arrMode1数组里面的值赋给每项
			 setModel(arrMode1);
			 break;
		case R.id.but_dan:
			 //将arrMode2数组里面的值赋给每项
			 setModel(arrMode2);
			 break;	
		case R.id.but_shuang:
			 //将arrMode3数组里面的值赋给每项
			 setModel(arrMode3);
			 break;		 
		case R.id.but_clear:
			//清空
			for(int pos=0;pos<ArrEditTexts.size();pos++)
			{
				ArrEditTexts.get(pos).setText("0");
			}
			// Each "0" above already ran sumUserg and left touzhu true with cost 0; resetting it
			// afterwards means submit is refused until another edit.
			luck_tzuserg.setText("0");
			luck_mydoudou.setText(String.valueOf(myDoudou));
			touzhu=false;
			break;
		case R.id.but_fan:
			//反选
			for(int pos=0;pos<ArrEditTexts.size();pos++)
			{
				// Same toggle as the image tap, applied to every row at once.
				if (!"".equals(ArrEditTexts.get(pos).getText().toString().trim()) && !"0".equals(ArrEditTexts.get(pos).getText().toString().trim())) {						
						ArrEditTexts.get(pos).setText("0");				
				}else {
						ArrEditTexts.get(pos).setText(""+(int) Math.floor(arrMode1[pos]));
					}
			}
			break;			
		case R.id.but_sh:
			//上投
			setModel(lasTouArr);
			break;			
		case R.id.but_more:
			//更多
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
		    LayoutInflater inflater = LayoutInflater.from(this);
		    View textEntryView = inflater.inflate(R.layout.luck_standard_mode, null);
		    
		    GridView gridview = (GridView) textEntryView.findViewById(R.id.luck_smode_btns);
		    // A grid click applies Constants.ARR_MODE_16 at the same position, so that table needs
		    // an entry for each of the adapter's 36 names.
		    gridview.setAdapter(new ModeAdapter(this));
		    builder.setView(textEntryView);
		    
		    final Dialog alertDialog = builder.create();
		    alertDialog.show();
		    
		    gridview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					setModel(Constants.ARR_MODE_16[position]);
					alertDialog.cancel();	
				}	    	
			});
			break;		
		case R.id.but_bei1:
			//0.5倍
			setBei(0.5);
			break;	
		case R.id.but_bei2:
			//1.5倍
			setBei(1.5);
			break;	
		case R.id.but_bei3:
			//2倍
			setBei(2);
			break;
		case R.id.but_bei4:
			//5倍
			setBei(5);
			break;		
		case R.id.but_bei5:
			//10倍
			setBei(10);
			break;		
		case R.id.but_ref:
			// Manual refresh reruns the same load as onResume for the current round.
			DetailInfoTask infoTask = new DetailInfoTask(mluckNo);  
			infoTask.execute();
			break;	
		default:
			break;
		}
	}

	
	/**
	 * Shows myDoudou minus cost without changing myDoudou, so repeated calls do not pile up; e.g.
	 * a balance of 1000 and cost 1200 sets touzhu false and leaves the label as it was.
	 */
	private void setMyDoudou(int cost)
	{
		int nowDoudou=myDoudou - cost;
		if(nowDoudou>=0)
		{
			touzhu=true;
			
			luck_mydoudou.setText(String.valueOf(nowDoudou));
		}
		else
		{
			touzhu=false;
			showToast("您投注的豆豆不能超过500w");
		}
	}
	
	//填写模式内容
	private void setModel(int[] arr) {

		// arr must have at least as many entries as there are rows; the total is re-parsed from
		// the written text, and each setText also fires sumUserg before the final balance update
		// here.
		int alluserg=0;
		for(int pos=0;pos<ArrEditTexts.size();pos++)
		{
			ArrEditTexts.get(pos).setText(String.valueOf(arr[pos]));
			int penumber=Integer.parseInt(ArrEditTexts.get(pos).getText().toString());
			alluserg += (int)Math.floor(penumber);
		}
		luck_tzuserg.setText(String.valueOf(alluserg));
		setMyDoudou(alluserg);
	}

	/**
	 * Two passes: first sum the current amounts; then, if floor(sum × Multiple) stays within
	 * MAX_TOU, rewrite each row as floor(value × Multiple). E.g. rows 3 and 5 at 1.5: sum 8 gives
	 * 12, the rows become 4 and 7, and the total shown is 11 because each row is floored.
	 */
	private void setBei(double Multiple) {
		int alluserg=0;
		//计算未倍前
		for(int pos=0;pos<ArrEditTexts.size();pos++)
		{
			if (!"".equals(ArrEditTexts.get(pos).getText().toString().trim())){
				int ppe;
				try{
					ppe=Integer.parseInt(ArrEditTexts.get(pos).getText().toString());
				}catch(NumberFormatException e){
					showToast("您投注的豆豆不能超过500w！");
					return;
				}
				int penumber=(int)Math.floor(ppe);
				if (penumber>=1&&(penumber<=MAX_TOU))
				{
					int ader = (int)Math.floor(alluserg + penumber);
					// A row is rewritten and counted only while the running total stays within the
					// cap; otherwise it is left as is and not added.
					if (ader<=MAX_TOU&&alluserg<=MAX_TOU)
					{
						ArrEditTexts.get(pos).setText(String.valueOf(penumber));
						alluserg = ader;
					}
				}
				else
				{
					alluserg += (int)Math.floor(ppe);
				}			
			}
		}
		//计算后倍数
		int BeiNum = (int)Math.floor(alluserg*Multiple);
		if(BeiNum<=MAX_TOU)
		{
			alluserg=0;
			for(int pos=0;pos<ArrEditTexts.size();pos++)
			{
				if (!"".equals(ArrEditTexts.get(pos).getText().toString().trim())){
					int ppe=Integer.parseInt(ArrEditTexts.get(pos).getText().toString());
					// At 0.5 a row of 1 floors to 0, fails the range check and is left at 1, with
					// its old value added by the else branch.
					int penumber=(int)Math.floor(ppe*Multiple);
					Log.e("TEST_D", String.valueOf(penumber));
					if (penumber>=1&&(penumber<=MAX_TOU))
					{
						int ader = (int)Math.floor(alluserg + penumber);
						if (ader<=MAX_TOU&&alluserg<=MAX_TOU)
						{
							ArrEditTexts.get(pos).setText(String.valueOf(penumber));
							alluserg = ader;
						}
						Log.e("TEST_D", String.valueOf(alluserg));
					}
					else
					{
						alluserg += (int)Math.floor(ppe);
					}	
				}
			}		
		}
		else
		{
			//提示超过最大注的豆豆数
			showToast("您投注的豆豆不能超过500w！");
		}
		
		// In the over-cap case this is the first pass's unscaled sum, since the rows were not
		// rewritten.
		luck_tzuserg.setText(String.valueOf(alluserg));
		setMyDoudou(alluserg);
	}
	

	private void showToast(String text)
	{
		if(mToast == null)
		{
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		}
		else
		{
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	
	/**
	 * Rows outside 1..MAX_TOU are not counted; values beyond int range are caught by the Long
	 * check, and non-numeric text also ends in the catch and its toast.
	 */
	private void sumUserg(){
		int alluserg=0;
		//校验是否投中豆豆
		for(int pos=0;pos<ArrEditTexts.size();pos++)
		{
			if (!"".equals(ArrEditTexts.get(pos).getText().toString().trim())){
				String value = ArrEditTexts.get(pos).getText().toString();
				try{
					if(Long.parseLong(value)>Integer.MAX_VALUE)
					{
						throw new Exception();
					}
					if(Integer.parseInt(value)<Integer.MAX_VALUE)
					{
						int penumber=Integer.parseInt(ArrEditTexts.get(pos).getText().toString());
						if (penumber>=1&&(penumber<=MAX_TOU))
						{
							alluserg += (int)Math.floor(penumber);
						}
						else if(penumber>MAX_TOU)
						{
							showToast("您投注的豆豆不能超过500w！");
						}
					}
				}catch(Exception e)
				{
					showToast("您投注的豆豆不能超过500w！");
				}
				
			}
		}
		// An over-cap total leaves the label as it was but is still passed to setMyDoudou, which
		// then usually clears touzhu.
		if (alluserg>MAX_TOU)
		{
			//投注数太大
			showToast("您投注的豆豆不能超过500w！");
		}
		else
		{
			luck_tzuserg.setText(String.valueOf(alluserg));
		}
		setMyDoudou(alluserg);
	}
	
	private void findView() {
		mBack = (LinearLayout) findViewById(R.id.back_text);
		my_spinner = (Spinner) findViewById(R.id.my_spinner);
		but_qb = (Button) findViewById(R.id.but_qb);
		but_dan = (Button) findViewById(R.id.but_dan);
		but_shuang = (Button) findViewById(R.id.but_shuang);
		but_bei1 = (Button) findViewById(R.id.but_bei1);
		but_bei2 = (Button) findViewById(R.id.but_bei2);
		but_bei3 = (Button) findViewById(R.id.but_bei3);
		but_bei4 = (Button) findViewById(R.id.but_bei4);
		but_bei5 = (Button) findViewById(R.id.but_bei5);
		but_clear =  (Button) findViewById(R.id.but_clear);
		but_more = (Button) findViewById(R.id.but_more);
		but_fan = (Button) findViewById(R.id.but_fan);
		but_sh = (Button) findViewById(R.id.but_sh);
		but_ref = (Button) findViewById(R.id.but_ref);
		luck_tzuserg = (TextView) findViewById(R.id.luck_tzuserg);
		mHeadText_1 = (TextView) findViewById(R.id.luck_head_name_1);
		mHeadText_2 = (TextView) findViewById(R.id.luck_head_name_2);
		luck_mydoudou = (TextView) findViewById(R.id.luck_mydoudou);
		luck_mybao = (TextView)findViewById(R.id.luck_mybao);
		but_touzhu = (TextView) findViewById(R.id.but_touzhu);
	}
	
	/**
	 * Grid adapter over 36 mode labels; getItem and getItemId return placeholders because the
	 * click handler uses only the position.
	 */
	public class ModeAdapter extends BaseAdapter {
	    private String[] arrModeName = {"大单", "小单", "单边", "大双", "小双", "双边", "大", "小", "中", "边",
				"大边", "小边", "0尾", "1尾", "2尾", "3尾", "4尾", "小尾", "5尾", "6尾", "7尾", "8尾", "9尾",
				"大尾","3余0","3余1","3余2","4余0","4余1","4余2","4余3","5余0","5余1","5余2","5余3","5余4"};
	    private Context mContext;
	    public ModeAdapter(Context context) {
	        mContext = context;
	    }

	    public int getCount() {
	        return arrModeName.length;
	    }

	    public Object getItem(int position) {
	        return null;
	    }

	    public long getItemId(int position) {
	        return 0;
	    }

	    // create a new TextView for each item referenced by the Adapter
	    public View getView(int position, View convertView, ViewGroup parent) {
	        TextView mode;
	        // Reuses a recycled TextView when the grid offers one, so only the text is reset.
	        if (convertView == null) {  // if it's not recycled, create a new one
	            mode = new TextView(mContext);
	        } else {
	            mode = (TextView) convertView;
	        }
	        mode.setText(arrModeName[position]);
	        return mode;
	    }
	}
	
	/**
	 * Posts the session, user, round number and mluckString to the server's insert action, then
	 * reports the reply on the main thread.
	 */
	private class TouZhuTask extends AsyncTask<Void, Void, LuckDetailResult> {  
		  
        @Override  
        protected LuckDetailResult doInBackground(Void... params) {  
      	    JSONAccessor accessor = new JSONAccessor(SgsDetailActivity.this, JSONAccessor.METHOD_POST);

      	  	LuckDetailParam param = new LuckDetailParam();
      	  	param.setSessionid(BengbengApplication.mSessionId);
	  		param.setUserID(BengbengApplication.mUserId); 
	  		param.setLuckID(mluckNo);
	  		param.setTbNum(mluckString);
      	 	LuckDetailResult result = accessor.execute("https://game-api.example/game_api.php?act=insert&game=16",  param, LuckDetailResult.class);
          	return result;
        }  
 
          /** onPostExecute方法用于在执行完后台任务后更新UI,显示结果 */  
          protected void onPostExecute(LuckDetailResult result) {  
          	 
          	if(result != null)
          	{	              		
          		// Error code 1 is the success case here: show the message, clear the application's
          		// guess-refresh flag and close the screen; other codes only show the message, long
          		// for unknown codes.
          		if(result.getError() == 1)
      			{
      				Toast.makeText(SgsDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();	
      				BengbengApplication.setGuessfresh(false);
      				finish();
      			}
      			else if(result.getError() == 0)
      			{
      				Toast.makeText(SgsDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
      			}
      			else
      			{
      				Toast.makeText(SgsDetailActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();	
      			}	
           	}
          	else
          	{
          		// A null result is treated as a network failure.
          		Toast.makeText(SgsDetailActivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
          	}
          	
          	BengbengApplication.hideProgress();
          }  
      } 

	
	/**
	 * Loads round details for the given round and fills the balance, countdown, modes, last bet
	 * and payout labels.
	 */
	private class DetailInfoTask extends AsyncTask<Void, Void, LuckDetailResult>{
		private int currentLuckID;
		private Handler handler;
		private int timet;
		
		public DetailInfoTask(int LuckID)
		{
			
			currentLuckID = LuckID;
		}
		
		@Override
		protected LuckDetailResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(SgsDetailActivity.this, JSONAccessor.METHOD_POST);

      	  	LuckDetailParam param = new LuckDetailParam();
      	  	param.setSessionid(BengbengApplication.mSessionId);
	  		param.setUserID(BengbengApplication.mUserId); 
	  		param.setLuckID(currentLuckID);
      	 	LuckDetailResult result = accessor.execute("https://game-api.example/game_api.php?act=auto&game=16",  param, LuckDetailResult.class);
          	return result;
		}
		
		protected void onPostExecute(LuckDetailResult result) {  
          	 
          	if(result != null)
          	{
				// Only code 1 fills the screen; other codes just show the server message.
				if(result.getError() == 1)
				{	
					myDoudou = result.getDoudou();
					timet = Integer.parseInt(result.getLtime());		
					luck_mybao.setText(result.getBaoxian()+"");
					luck_mydoudou.setText(myDoudou+"");
					handler = mCountHandler;
					// Clears any countdown from an earlier load so repeated refreshes do not run
					// parallel timers on the shared handler.
					handler.removeCallbacksAndMessages(null);
					Runnable runnable = new Runnable() {
						public void run() {
							// Decrements before display, e.g. 30 seconds shows 29 after the first
							// second; on reaching 0 it shows the drawing text and stops reposting.
							timet--;
							if(timet > 0)
							{
								//headtext_2倒计时
								mHeadText_2.setText(",离投注截止时间还有"+timet+"秒");
									handler.postDelayed(this, 1000);// 打开定时器，准备执行
							}
							else
							{
								mHeadText_1.setText("第 "+currentLuckID+" 期");
								mHeadText_2.setText("正在开奖中...");
							}
						}
					};
					handler.postDelayed(runnable, 1000);
					
					//spinner数据填充	
					final String[] mosi = result.getMoshi_name().split(",");
					final String[] mosi_value=result.getMoshi_value().split("\\|");
					s_adapter = new ArrayAdapter<String>(SgsDetailActivity.this,
							R.layout.myspinner, mosi);
					s_adapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					my_spinner.setAdapter(s_adapter);
					my_spinner
							.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
								public void onItemSelected(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {
									((TextView) arg1).setTextSize(12.0f);
									
									//填入模式值
									if(mosi_value.length>arg2&&!"".equals(mosi_value[arg2].trim()))
									{
										int alluserg=0;	
										String [] vv=mosi_value[arg2].split(",");
										int vlength=vv.length;
										for(int pos=0;pos<ArrEditTexts.size();pos++)
										{
											if(vlength>pos)
											{
												// Blank entries inside a value list leave that row
												// as it was and uncounted.
												if(vv[pos]!=null&&!"".equals(vv[pos]))
												{
													ArrEditTexts.get(pos).setText(String.valueOf(vv[pos]));
													int penumber=Integer.parseInt(vv[pos]);
													alluserg += (int)Math.floor(penumber);
												}
											}
											else
												{
												 ArrEditTexts.get(pos).setText("0");
												}
										}
										luck_tzuserg.setText(String.valueOf(alluserg));
										setMyDoudou(alluserg);
									}
								}

								public void onNothingSelected(AdapterView<?> arg0) {
								}
							});
					my_spinner.setVisibility(View.VISIBLE);
					
					// The last-bet button becomes visible only when the server returns a non-empty
					// last bet; positions missing from the list keep earlier values in lasTouArr.
					if(result.getLastTou()!=null&&!"".equals(result.getLastTou()))//不为空
					{
						//得到上投
						Log.e("TEST_D", result.getLastTou()+"tou");
						String [] lasTouArr_=result.getLastTou().split(",");
						if(lasTouArr_.length>0)
						{
							for(int posi=0;posi<lasTouArr_.length;posi++)
							{
								if(!"".equals(lasTouArr_[posi]))
								{
									lasTouArr[posi]=Integer.parseInt(lasTouArr_[posi]);
								}
							}
							but_sh.setVisibility(View.VISIBLE);
						}
					}
					
					if(result.getFanjiang()!=null&&!"".equals(result.getFanjiang()))//不为空
					{
						String [] lasFanArr=result.getFanjiang().split(",");
						if(lasFanArr.length>0)
						{
							// Stops at the shorter of the labels and the payout list, so extra
							// server entries are ignored.
							for(int posi=0;posi<ArrViewTexts.size()&&posi<lasFanArr.length;posi++)
							{
								if(lasFanArr[posi]!="")
								{
									ArrViewTexts.get(posi).setText(String.valueOf(lasFanArr[posi].trim()));
								}
							}					
						}
					}
					
					
				}
				else if(result.getError() == 0)
				{
					Toast.makeText(SgsDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();	
				}
				else
				{
					Toast.makeText(SgsDetailActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();	
				}
          	}
          	else
          	{
          		Toast.makeText(SgsDetailActivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
          	}
		}
	}
}
