/*
 * Lets the user start or stop server-side automatic betting for one of several games, chosen by
 * the integer extra type_pe, which selects the game value in each request URL. Each resume runs
 * AutoInfoTask, which fills the balance and range fields, the mode spinner and the mode list, or
 * sends the user to LuckMoshiAdd when no mode exists yet. The server's isauto flag then picks
 * beginClick or endClick, which set the field states and rebind the main button to BeginTouTask or
 * EndTouTask; each task's success flips the screen to the other state. The spinner listener keeps
 * paramsMoshi, the mode id sent when starting, and mData backs both the spinner offsets and the
 * list adapter.
 */
package com.android.bengbeng.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.BeginAutoParam;
import com.android.bengbeng.net.data.LuckAutoInfoResult;
import com.android.bengbeng.net.data.LuckAutoSetlResult;
import com.android.bengbeng.net.data.LuckDetailResult;
import com.android.bengbeng.net.data.LuckMyMoshi;
import com.android.bengbeng.net.data.MineParam;
import com.android.bengbeng.http.JSONAccessor;

import java.util.ArrayList;
import java.util.List;

/**
 *	[自动投注activity]
 *	 
*/

public class LuckAutoPlayActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Rebuilt on each successful info load; it reads its rows straight from mData.
	 */
	private LuckAutoListAdapter g_adapter;
	
	private LinearLayout  mBack;
	/**我的豆豆 	 */
	private TextView myDoudou;
	/**我的保险箱 	 */
	private TextView myBaoxian;
	/**模式选择 	 */
	private Spinner my_spinner;
	/**开始期数 	 */
	private EditText begin_q;
	/**结束期数 	 */
	private EditText end_q;
	/**投注期数 	 */
	private EditText setNumber;
	/**
	 * Label for setNumber, whose wording onCreate picks from type_pe.
	 */
	private TextView mumText;
	/**最小投注 	 */
	private EditText doudou_min;
	/**最大投注 	 */
	private EditText doudou_max;
	/**开始/停止自动投注按钮 	 */
	private Button begin_tou;
	/**模式列表 	 */
	private ListView listview_mods;
	
	private LinearLayout  mRefresh;
	
	/**
	 * setTable holds the count input, shown only while idle; maxTable and minTable show only while
	 * auto betting runs, as beginClick and endClick swap them.
	 */
	private TableRow setTable;
	private TableRow maxTable;
	private TableRow minTable;
	
	private ArrayList<EditText> ArrEditTexts = new ArrayList<EditText>();
	private String subValue = "";
	
	private EditText mode_name;


	/**
	 * One reused Toast, so showToast replaces a message already showing instead of queueing
	 * another.
	 */
	private Toast mToast;
	
	/**
	 * Shown once in onCreate and dismissed at the end of AutoInfoTask's onPostExecute.
	 */
	private ProgressDialog mProgressDialog;
	private ArrayAdapter<String> s_adapter = null;
	/**当前使用的模式id 	 */
	private int paramsMoshi=0;
	/**
	 * [] 多个模式
	 * */
	private List<LuckMyMoshi> mData = new ArrayList<LuckMyMoshi>();
	
	/**
	 * Game selector from the launching Intent, default 1; 2, 3 and 5 pick their own endpoints, and
	 * every other value uses the fallback endpoint.
	 */
	private int type_pe=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		type_pe=intent.getIntExtra("type_pe", 1);
		// The dialog goes up before the layout is set and stays until the first AutoInfoTask
		// finishes; being cancelable lets the user dismiss it early.
		mProgressDialog = ProgressDialog.show(LuckAutoPlayActivity.this, null, null, true);
		mProgressDialog.setCancelable(true);
		setContentView(R.layout.autoplaying);
		findViews();
		// 12 and 5 label the count as rounds, 3 as times, and anything else as periods; only the
		// label changes with type_pe here, not the request.
		if(type_pe==12){
			mumText.setText("输入回合:");
		}else if(type_pe==3){
			mumText.setText("输入次数:");
		}else if(type_pe==5){
			mumText.setText("输入回合:");
		}else{
			mumText.setText("投注期数:");
		}
		// Must follow findViews, since the listeners are set on the views it looks up.
		addListener();
	}
	
	@Override
    public void onResume() {
		super.onResume();
		// Reloads on every resume, so coming back from the mode detail or add screens shows fresh
		// data and the current running state.
		new AutoInfoTask().execute(); 
	}
	
	private void addListener() {
		mBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LuckAutoPlayActivity.this.finish();
			}
		});
		
		// This first listener is replaced by beginClick or endClick once AutoInfoTask succeeds;
		// until then a tap reaches onClick, whose switch has no cases.
		begin_tou.setOnClickListener(this);
		mRefresh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A manual reload; it does not show the progress dialog again, but its
				// onPostExecute still calls dismiss.
				new AutoInfoTask().execute(); 
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}
	
	private void showToast(String text) {
		// The first call creates the Toast; later calls only reset the text and duration on it.
		if (mToast == null) {
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	/**
	 * Must run after setContentView so these ids resolve in the autoplaying layout.
	 */
	private void findViews() {
		mBack = (LinearLayout) findViewById(R.id.back_text);
		myDoudou = (TextView) findViewById(R.id.my_doudou);
		myBaoxian = (TextView) findViewById(R.id.my_baoxian);
		my_spinner = (Spinner) findViewById(R.id.my_spinner);
		begin_q = (EditText) findViewById(R.id.begin_q);
		end_q = (EditText) findViewById(R.id.end_q);
		setNumber = (EditText) findViewById(R.id.set_number);
		doudou_min = (EditText) findViewById(R.id.doudou_min);
		doudou_max = (EditText) findViewById(R.id.doudou_max);
		begin_tou = (Button) findViewById(R.id.begin_tou);
		listview_mods = (ListView) findViewById(R.id.listview_mods);
	
		mRefresh = (LinearLayout) findViewById(R.id.refresh);
		setTable = (TableRow) findViewById(R.id.set_number_table);
		maxTable = (TableRow) findViewById(R.id.max_number_table);
		minTable = (TableRow) findViewById(R.id.min_number_table);
		mumText = (TextView) findViewById(R.id.set_number_text);
	}
	
	/** 获取自动投注信息 */
	private class AutoInfoTask extends AsyncTask<Void, Void, LuckAutoInfoResult> {

		/**
		 * Server flag that is true while automatic betting is active and decides which button
		 * state is shown.
		 */
		private boolean isauto;
		@Override
		protected LuckAutoInfoResult doInBackground(Void... params) {
			// Posts the session and user id to the auto-info endpoint for the current type_pe;
			// onPostExecute treats a null result as a connection problem.
			JSONAccessor accessor = new JSONAccessor(LuckAutoPlayActivity.this,
					JSONAccessor.METHOD_POST);
			MineParam param = new MineParam();
			param.setSessionid(BengbengApplication.mSessionId);
			param.setUserID(BengbengApplication.mUserId);
			LuckAutoInfoResult resultStatus = null;
			if(type_pe==2){
				resultStatus = accessor.execute(       
						"https://cellapi.example/game_api.php?act=auto&game=16"
						, param,
						LuckAutoInfoResult.class);
			}else if(type_pe==3){
				resultStatus = accessor.execute(
						"https://cellapi.example/game_api.php?act=auto&game=pk5", param,
						LuckAutoInfoResult.class);
			}else if(type_pe==5){
				resultStatus = accessor.execute(
						"https://cellapi.example/game_api.php?act=auto&game=sgs", param,
						LuckAutoInfoResult.class);
			}else{
				resultStatus = accessor.execute(
						"https://cellapi.example/game_api.php?act=auto&game=28", param,
						LuckAutoInfoResult.class);
			}
			return resultStatus;
		}

		@Override
		protected void onPostExecute(LuckAutoInfoResult result) {
			if (result != null ) {
				// Error 1 with isModel 0 means no betting mode exists yet: this screen closes and
				// LuckMoshiAdd opens for the same type_pe.
				if(result.getError()==1&&result.getIsModel()==0){//尚未设置过投注模式
					showToast("请先设置投注模式！");
					finish();
					Intent addIntent = new Intent();
					addIntent.putExtra("type_pe", type_pe);
					addIntent.setClass(LuckAutoPlayActivity.this,LuckMoshiAdd.class);
					startActivity(addIntent);
				}else{

					if (result.getError() == 1) {
						isauto = result.isIsauto();
						//更新视图的内容
						myDoudou.setText(result.getDoudou() + "");
						myBaoxian.setText(result.getBaoxian() + "");
						begin_q.setText(result.getBeginq() + "");
						end_q.setText(result.getEndq() + "");
						doudou_min.setText(result.getDoudoumin() + "");
						doudou_max.setText(result.getDoudoumax() + "");
						// A zero or negative selected model falls back to spinner position 0, e.g.
						// -1 becomes 0.
						int mid = result.getSelect_model()<=0?0:result.getSelect_model();
						//判断当前状态，确定布局，开始投注还是结束投注
						if (isauto) {
							endClick();
						} else {
							beginClick();
						}

						// mData is refilled in place, so the spinner listener and the adapter,
						// which read the same list, see the new modes.
						mData.clear();
						mData.addAll(result.getList());
						if(result.getMoshi_name() !=null && !"".equals(result.getMoshi_name())){
							// Comma-separated names fill the spinner; the listener treats entry 0
							// as no mode, so each name sits one position after its mData entry.
							String[] test_arr = result.getMoshi_name().split(",");
							s_adapter = new ArrayAdapter<String>(LuckAutoPlayActivity.this, 
									android.R.layout.simple_spinner_item, test_arr);
							s_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							my_spinner.setVisibility(View.VISIBLE);
							my_spinner.setAdapter(s_adapter);
							my_spinner.setSelection(mid, true);
							my_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
								@Override
								public void onItemSelected(AdapterView<?> parent,
										View view, int position, long id) {
									if(position == 0){//没有使用
										paramsMoshi=0;
									}else{
										// Position p maps to mData[p-1]: with names "x,A,B",
										// choosing position 2 sets paramsMoshi to
										// mData.get(1).getId(); position 0 leaves 0, which
										// beginClick refuses.
										paramsMoshi=mData.get(position-1).getId();
									}
								}
								@Override
								public void onNothingSelected(AdapterView<?> arg0) {
									
								}
							});
						}
							
						// The adapter gets no items of its own; getCount and getView read mData.
						g_adapter = new LuckAutoListAdapter(LuckAutoPlayActivity.this, R.layout.autoplay_item);
						g_adapter.notifyDataSetChanged();
						listview_mods.setAdapter(g_adapter);
						listview_mods.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {
								Intent intent = new Intent();
								intent.setClass(LuckAutoPlayActivity.this, LuckAutoPlayDetail.class);
								// arg2 indexes mData directly, with no offset, unlike the spinner
								// positions.
								intent.putExtra("moid", mData.get(arg2).getId());
								intent.putExtra("winid", mData.get(arg2).getWinid());
								intent.putExtra("loseid", mData.get(arg2).getLoseid());
								intent.putExtra("type_pe", type_pe);
								// The whole mode list is stored app-wide, converted by
								// LuckMyMoshi.toMyMoShi, before the detail screen opens.
								BengbengApplication.setMoshi(LuckMyMoshi.toMyMoShi(mData));
								startActivity(intent);
								
							}
						});
					} else if (result.getError() == 0) {
						
						Toast.makeText(LuckAutoPlayActivity.this, result.getMsg(),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(LuckAutoPlayActivity.this, result.getMsg(),
								Toast.LENGTH_LONG).show();
					}
				}
			} else {
				Toast.makeText(LuckAutoPlayActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
				// Runs on every path, including the no-mode redirect, error codes and a null
				// result.
				mProgressDialog.dismiss();
		}
	}
	/** 执行Auto结束 */
	private class EndTouTask extends AsyncTask<Void, Void, LuckDetailResult> {

		@Override
		protected LuckDetailResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(LuckAutoPlayActivity.this,
					JSONAccessor.METHOD_POST);
			BeginAutoParam param = new BeginAutoParam();
			param.setSessionid(BengbengApplication.mSessionId);
			param.setUserID(BengbengApplication.mUserId);
			// Cancel true makes this autoset post a stop request; no count, range or mode fields
			// are set.
			param.setCancel(true);
			LuckDetailResult resultStatus = null;
			if(type_pe==2){
				resultStatus = accessor.execute("https://cellapi.example/game_api.php?act=autoset&game=16",
						param,LuckDetailResult.class);
			}else if(type_pe==3){
				resultStatus = accessor.execute("https://cellapi.example/game_api.php?act=autoset&game=pk5",
						param,LuckDetailResult.class);
			}else if(type_pe==5){
				resultStatus = accessor.execute("https://cellapi.example/game_api.php?act=autoset&game=sgs",
						param,LuckDetailResult.class);
			}else{
				resultStatus = accessor.execute("https://cellapi.example/game_api.php?act=autoset&game=28",
						param,LuckDetailResult.class);
			}
			return resultStatus;
		}

		@Override
		protected void onPostExecute(LuckDetailResult result) {
			
			if (result != null) {
				// On success the screen returns to the idle state through beginClick; other codes
				// only show the server message, short for 0 and long otherwise.
				if (result.getError() == 1) {
					Toast.makeText(LuckAutoPlayActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
					beginClick();
				} else if (result.getError() == 0) {
					Toast.makeText(LuckAutoPlayActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(LuckAutoPlayActivity.this, result.getMsg(),
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(LuckAutoPlayActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}

		}
	}
	/** 执行Auto自动投注设置 */
	private class BeginTouTask extends AsyncTask<Void, Void, LuckAutoSetlResult> {
		@Override
		protected LuckAutoSetlResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(LuckAutoPlayActivity.this,
					JSONAccessor.METHOD_POST);
			BeginAutoParam param = new BeginAutoParam();
			param.setSessionid(BengbengApplication.mSessionId);
			param.setUserID(BengbengApplication.mUserId);
			// Reads the inputs that beginClick checked; setNumber matched at most nine digits, so
			// parseInt gets at most 999999999, below the int maximum.
			param.setSetNO(Integer.parseInt((setNumber.getText().toString())));
			param.setDoudoumax(Integer.parseInt((doudou_max.getText().toString())));
			param.setDoudoumin(Integer.parseInt((doudou_min.getText().toString())));
			param.setMoshiid(paramsMoshi);
			// Cancel false makes this autoset post a start request carrying the count, range and
			// mode id.
			param.setCancel(false);
			LuckAutoSetlResult resultStatus = null;
			if(type_pe==2){
				resultStatus = accessor.execute("https://cellapi.example/game_api.php?act=autoset&game=16",
						param,LuckAutoSetlResult.class);
			}else if(type_pe==3){
				resultStatus = accessor.execute("https://cellapi.example/game_api.php?act=autoset&game=pk5",
						param,LuckAutoSetlResult.class);
			}else if(type_pe==5){
				resultStatus = accessor.execute("https://cellapi.example/game_api.php?act=autoset&game=sgs",
						param,LuckAutoSetlResult.class);
			}else{
				resultStatus = accessor.execute("https://cellapi.example/game_api.php?act=autoset&game=28",
						param,LuckAutoSetlResult.class);
			}
			return resultStatus;
		}
		@Override
		protected void onPostExecute(LuckAutoSetlResult result) {
			if (result != null) {
				if (result.getError() == 1) {
					Toast.makeText(LuckAutoPlayActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
					// On success, shows the period range the server returned and switches to the
					// running state.
					begin_q.setText(result.getBeginq());
					end_q.setText(result.getEndq());
					endClick();
				} else if (result.getError() == 0) {
					Toast.makeText(LuckAutoPlayActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(LuckAutoPlayActivity.this, result.getMsg(),
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(LuckAutoPlayActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}

		}
	
	
	}
	
	
	/**
	 * Running state: locks the inputs and spinner, shows the min and max rows in place of the
	 * count row, and rebinds the button to stop through EndTouTask.
	 */
	private void endClick() {
		begin_tou.setText("停止自动投注");
		begin_q.setEnabled(false);
		end_q.setEnabled(false);
		doudou_min.setEnabled(false);
		doudou_max.setEnabled(false);
		setTable.setVisibility(View.GONE);
		maxTable.setVisibility(View.VISIBLE);
		minTable.setVisibility(View.VISIBLE);
		my_spinner.setEnabled(false);
		begin_tou.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				new EndTouTask().execute();
			}
		});
	}

	/**
	 * Idle state: shows the count row, unlocks min, max and the spinner, and rebinds the button to
	 * check the inputs and then start through BeginTouTask.
	 */
	private void beginClick() {
		setTable.setVisibility(View.VISIBLE);
		maxTable.setVisibility(View.GONE);
		minTable.setVisibility(View.GONE);
		begin_tou.setText("开始自动投注");
		doudou_min.setEnabled(true);
		doudou_max.setEnabled(true);
		my_spinner.setEnabled(true);
		begin_tou.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Checks run in order and stop at the first failure, so one message shows per tap
				// and BeginTouTask starts only when all pass.
				if (setNumber.getText().toString().trim().equals("")) {
					showToast("请输入投注期数");
					setNumber.setFocusableInTouchMode(true);
				} else if (!setNumber.getText().toString().matches("\\d{1,9}")) {
					showToast("请输入正确的投注期数");
				} else if (doudou_max.getText().toString().trim().equals("")) {
					showToast("请输入豆豆最大值");
				} else if (doudou_min.getText().toString().trim().equals("")) {
					showToast("请输入豆豆最小值");
				} else if (paramsMoshi <= 0) {
					showToast("请选择模式");
				} else {
					new BeginTouTask().execute();
				}

			}
		});
	}

	/**
	 * Renders mData rows; the ArrayAdapter base is built with no items, so the count and row data
	 * come from the outer list.
	 */
	public class LuckAutoListAdapter extends ArrayAdapter<Object> {
		int mTextViewResourceID = 0;
		class ViewHolder {
			TextView mname;			
			TextView mwin;
			TextView mlose;	
			ImageView image;
		}
		@Override
		public int getCount() {
			return mData.size();
		}
		private Context mContext;
		public LuckAutoListAdapter(Context context, int ViewResourceId) {
			super(context, ViewResourceId);
			mTextViewResourceID = ViewResourceId;
			mContext = context;
		}
		
		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than a row object; the item click handler indexes
			// mData instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView mname=null;			
			TextView mwin=null;
			TextView mlose=null;	
			ImageView image=null;
			// Inflates only when no recycled view is given and caches the children in a ViewHolder
			// tag, so reused views skip findViewById.
			if (convertView == null) {
				convertView	= LayoutInflater.from(mContext).inflate(mTextViewResourceID , null);
				
				mname = (TextView) convertView.findViewById(R.id.moshi_name);
				mwin =(TextView) convertView.findViewById(R.id.moshi_win);
				mlose=(TextView) convertView.findViewById(R.id.moshi_lose);		
				image=(ImageView) convertView.findViewById(R.id.moshi_img);
				// 缓存子视图，供复用时取回
				LuckAutoListAdapter.ViewHolder  holder = new LuckAutoListAdapter.ViewHolder();
				holder.mname = mname;
				holder.mwin = mwin;
				holder.mlose = mlose;
				holder.image = image;
				convertView.setTag(holder);
			}
			else {
				LuckAutoListAdapter.ViewHolder  holder = (LuckAutoListAdapter.ViewHolder) convertView.getTag();
				mname = holder.mname;
				mwin = holder.mwin;
				mlose = holder.mlose;
				image = holder.image;
			}
			mname.setText(mData.get(position).getName()+"");
			mwin.setText(mData.get(position).getWin()+"");
			mlose.setText(mData.get(position).getLose()+"");
			// Every row shows the same arrow image.
			image.setImageResource(R.drawable.arrow_c);
			return convertView;
		}
	}
	
}
