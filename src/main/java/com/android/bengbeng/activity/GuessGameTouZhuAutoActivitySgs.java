/*
 * Auto-betting screen for the sgs game: the user picks a model, a period count and a min/max
 * amount, then starts or stops automatic guessing on the server. onCreate binds the views in
 * find() and wires the back, exchange and menu buttons in init(). Each onResume runs
 * GuessGameCompileTask, which loads the balance, the model list and the current auto state. It
 * fills the spinner, the model list and the start/stop controls from that data. touZhuStart sends
 * the settings through GuessGameAutoTouzhu and then queues another refresh. The two tasks share
 * modelList, mId, mid and mCancle.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.param.MineParam;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.listview.MyListview;
import com.android.bengbeng.net.data.GuessGameAutoParam;
import com.android.bengbeng.net.data.GuessGameAutoTouzhuResult;
import com.android.bengbeng.net.data.MyMoShi;
import com.android.bengbeng.net.data.MyMoShiResult;
import com.android.bengbeng.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：自动押注模式
 */
public class GuessGameTouZhuAutoActivitySgs extends Activity{
	private LinearLayout layoutSted,backLay,menuLay;
	private Button btnDou,btn_ok;
	private EditText edNum,edMax,edMin,et_beginq,et_endq;
	/**
	 * Bean balance from the last refresh, shown with thousands separators in txtView1.
	 */
	private long numD;
	private Spinner spinner;
	private List<String> list = new ArrayList<String>();  
	private ArrayAdapter<String> adapter; 
	/**
	 * Parallel arrays rebuilt on every refresh, so index i in mId is the id of spinner entry i.
	 */
	private String[] mName;
	private long[] mId;
	/**
	 * mid is the id of the model chosen in the spinner and is sent as tbID when auto betting is
	 * submitted.
	 */
	private long mid,wid,lid;
	/**
	 * True while the server reports auto mode as running; it makes the next submit a cancel
	 * request.
	 */
	private boolean mCancle;
	private long[]tbWinId;
	private long[]tbLossId;
	private TextView txtView1;
	private LuckAutoListAdapter g_adapter;
	private MyListview listview_mods;
	/**
	 * Model rows from the server, read directly by both the spinner setup and LuckAutoListAdapter.
	 */
	public List<MyMoShi> modelList=new ArrayList<MyMoShi>();
	private RelativeLayout rl_begin,rl_end,rl_auto;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guessgame_touzhuauto);
		find();
		init();
	}

	private void find(){
		layoutSted = (LinearLayout) findViewById(R.id.lay_model_sta_end);
		backLay = (LinearLayout) findViewById(R.id.back_layout);
		menuLay = (LinearLayout) findViewById(R.id.menu_layout);
		edNum = (EditText) findViewById(R.id.auto_qinum);
		edMax = (EditText) findViewById(R.id.max_zhi);
		edMin = (EditText) findViewById(R.id.min_zhi);
		spinner = (Spinner) findViewById(R.id.spaa);
		txtView1 = (TextView) findViewById(R.id.txt_autodouyue);
		btn_ok=(Button) findViewById(R.id.ok_auto);
		btnDou=(Button) findViewById(R.id.btn_exchange);
		listview_mods=(MyListview) findViewById(R.id.listview_mods);
		rl_begin=(RelativeLayout) findViewById(R.id.rl_begin);
		rl_end=(RelativeLayout) findViewById(R.id.rl_end);
		rl_auto=(RelativeLayout) findViewById(R.id.rl_auto);
		et_beginq=(EditText) findViewById(R.id.et_beginq);
		et_endq=(EditText) findViewById(R.id.et_endq);
	}
	/**
	 * The adapter keeps no items of its own: getCount and getView read the outer modelList, so the
	 * rows always follow that list.
	 */
	public class LuckAutoListAdapter extends ArrayAdapter<Object>{
		int mTextViewResourceID = 0;
		private Context mContext;
		public LuckAutoListAdapter(Context mContext, int textViewResourceID) {
			super(mContext, textViewResourceID);
			mTextViewResourceID = textViewResourceID;
			this.mContext = mContext;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			LayoutInflater inflater = null;
			// A new row is inflated only when there is no recycled view; recycled rows reuse the
			// ViewHolder stored in their tag.
			if (convertView == null) {
				inflater = LayoutInflater.from(mContext);
				convertView = inflater.inflate(mTextViewResourceID, null);
				
				holder = new ViewHolder();
				holder.mname = (TextView) convertView.findViewById(R.id.moshi_name);
				holder.mwin = (TextView) convertView.findViewById(R.id.moshi_win);
				holder.mlose = (TextView) convertView.findViewById(R.id.moshi_lose);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// String concatenation turns each model field into text before it is shown.
			holder.mname.setText(""+modelList.get(position).getModelName());
			holder.mwin.setText(""+modelList.get(position).getWinName());
			holder.mlose.setText(""+modelList.get(position).getLoseName());

			// The arrow image is looked up on every call because the ViewHolder does not keep it.
			ImageView img = (ImageView) convertView.findViewById(R.id.moshi_img);
			img.setImageResource(R.drawable.arrow_c);
			return convertView;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public int getCount() {
			return modelList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}
		class ViewHolder {
			TextView mname;
			TextView mwin;
			TextView mlose;
		}
	}
	private void init(){
		backLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnDou.setBackgroundResource(R.drawable.sgs_01);
		btnDou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(GuessGameTouZhuAutoActivitySgs.this, CashDouDouActivity.class);
				// Passes the application's current mUserG value to the exchange screen.
				intent.putExtra("userG", BengBengApplication.mUserG);
				startActivity(intent);
			}
		});
		
		menuLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				poPupWindowCreate(v,GuessGameTouZhuAutoActivitySgs.this);
			}
		});
		
	}
	//自动投注方法
	public void touZhuStart(View v){
		// The settings are submitted first and a refresh is queued after them, so the button text
		// and locked fields can follow the server's new state.
		new GuessGameAutoTouzhu().execute();
		new GuessGameCompileTask().execute();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// An empty period count defaults to 3000 before the screen is refreshed.
		if(edNum.getText().toString().equals("")||edNum.getText().toString().equals(null)){
			edNum.setText("3000");
		}
		// Refreshing on every resume reloads the models after returning from the detail or
		// exchange screens.
		new GuessGameCompileTask().execute();
	}
	private class GuessGameCompileTask extends
	AsyncTask<Void, Void, MyMoShiResult> {
		@Override
		protected MyMoShiResult doInBackground(Void... arg0) {
			JSONAccessor jsonAccess = new JSONAccessor(
					GuessGameTouZhuAutoActivitySgs.this, JSONAccessor.METHOD_POST);
			MineParam param = new MineParam();
			param.setSessionid(BengBengApplication.mSessionId);
			param.setUserID(BengBengApplication.mUserId);
			return jsonAccess.execute(
					"https://cellapi.guessgame.example/game_api.php?act=auto&game=sgs", param,
					MyMoShiResult.class);
		}	
		@Override
		protected void onPostExecute(MyMoShiResult result) {
			super.onPostExecute(result);
			if(result!=null){
				// An error code of 1 is treated as success; any other code shows the server's
				// message instead.
				if (result.getError()==1) {
					
					list.clear();
					// The old models are replaced only by a non-empty list, so an empty response
					// keeps the previous rows.
					if(result.getArrModelList()!=null&& result.getArrModelList().size()>0){
						modelList.clear();
						modelList.addAll(result.getArrModelList());
					}
					numD=result.getDoudou();
					txtView1.setText(CommonUtils.displayWithComma(numD+""));
					mName=new String[modelList.size()];
					mId=new long[modelList.size()];
					// The server's model number starts at 1. For example, 3 becomes spinner index
					// 2, and 0 becomes -1, which the range check below skips.
					int selection=result.getSelect_model()-1;
					
					// While auto mode runs, the inputs show the server's values and are locked.
					// The count is endq minus beginq, for example 400 − 100 = 300.
					if(result.getIsauto().equals("true")){
						edNum.setEnabled(false);
						edMax.setEnabled(false);
						edMin.setEnabled(false);
						edMax.setText(result.getDoudoumax()+"");
						edMin.setText(result.getDoudoumin()+"");
						edNum.setText((result.getEndq()-result.getBeginq())+"");
						mCancle=true;
						
						et_beginq.setText(result.getBeginq()+"");
						et_endq.setText(result.getEndq()+"");
						et_beginq.setEnabled(false);
						et_endq.setEnabled(false);
						rl_begin.setVisibility(View.VISIBLE);
						rl_end.setVisibility(View.VISIBLE);
						rl_auto.setVisibility(View.GONE);
						
						// Both branches set the same background, so only the label tells start
						// from stop.
						btn_ok.setBackgroundResource(R.drawable.guess_caicai_red);
						btn_ok.setText("停止猜猜");
					}else {
						edNum.setEnabled(true);
						edMax.setEnabled(true);
						edMin.setEnabled(true);
						mCancle=false;
						
						et_beginq.setText("");
						et_endq.setText("");
						rl_begin.setVisibility(View.GONE);
						rl_end.setVisibility(View.GONE);
						rl_auto.setVisibility(View.VISIBLE);
						btn_ok.setBackgroundResource(R.drawable.guess_caicai_red);
						btn_ok.setText("开始猜猜");
					}
					
					for(int i=0;i<modelList.size();i++){
						mName[i]=modelList.get(i).getModelName();
						list.add(modelList.get(i).getModelName());
						mId[i]=modelList.get(i).getID();
					}
					adapter = new ArrayAdapter<String>(GuessGameTouZhuAutoActivitySgs.this, android.R.layout.simple_spinner_item, list);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner.setAdapter(adapter);
					// A spinner position is turned into a model id through mId, which is filled
					// from the same loop as list.
					spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							
							mid=mId[position];
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {}
						
					});
					// Guards against a server selection outside the loaded models before it is
					// applied.
					if(selection>=0&&selection<mId.length){
						spinner.setSelection(selection,true);
					}
					
					// A fresh adapter is built on each refresh, and the list height is recomputed
					// after the adapter is set.
					g_adapter=new LuckAutoListAdapter(GuessGameTouZhuAutoActivitySgs.this, R.layout.autoplay_item);
					g_adapter.notifyDataSetChanged();
					listview_mods.setAdapter(g_adapter);
					MyListview.setListViewHeightBasedOnChildren(listview_mods);
					listview_mods.setOnItemClickListener(new AdapterView.OnItemClickListener(){
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent=new Intent();
							// The detail screen gets the row's model, win and loss ids, and the
							// full model list is stored in the application before it starts.
							intent.putExtra("moid", modelList.get(position).getID());
							intent.putExtra("winid", modelList.get(position).getWinModel());
							intent.putExtra("loseid", modelList.get(position).getLossModel());
							intent.setClass(GuessGameTouZhuAutoActivitySgs.this, LuckAutoPlaySgsDetail.class);
							BengBengApplication.setMoshi(modelList);
							startActivity(intent);

						}
					});
					
				} else {
					Toast.makeText(GuessGameTouZhuAutoActivitySgs.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
				}

			} else {
				// A null result is reported as a connectivity problem.
				Toast.makeText(GuessGameTouZhuAutoActivitySgs.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	

	
	//自动投注
	private class GuessGameAutoTouzhu extends
	AsyncTask<Void, Void, GuessGameAutoTouzhuResult> {
		/**
		 * The inputs are copied on the UI thread here, because doInBackground runs on a worker
		 * thread and must not touch views.
		 */
		private String numText,maxText,minText;
		@Override
		protected void onPreExecute() {
			numText=edNum.getText().toString();
			maxText=edMax.getText().toString();
			minText=edMin.getText().toString();
		}
		@Override
		protected GuessGameAutoTouzhuResult doInBackground(Void... arg0) {
			JSONAccessor jsonAccess = new JSONAccessor(
					GuessGameTouZhuAutoActivitySgs.this, JSONAccessor.METHOD_POST);
			GuessGameAutoParam param = new GuessGameAutoParam();
			param.setSessionid(BengBengApplication.mSessionId);
			// When auto mode is running, the same submit asks the server to cancel it.
			if(mCancle){
				param.setCancel(true);
			}
			// Empty fields fall back to defaults: the count becomes "3000", and max and min become
			// "0".
			if(numText.equals("")||numText.equals(null)){
				param.setSetNO("3000");
			}else {
				param.setSetNO(numText);
			}
			if(maxText.equals("")||maxText.equals(null)){
				param.setTbMaxG("0");
			}else {
				param.setTbMaxG(maxText);
			}
			if(minText.equals("")||minText.equals(null)){
				param.setTbMinG("0");
			}else {
				param.setTbMinG(minText);
			}
			
			param.setTbID(mid);
			param.setTbWin(wid);
			param.setTbLoss(lid);
			return jsonAccess.execute(
					"https://cellapi.guessgame.example/game_api.php?act=autoset&game=sgs", param,
					GuessGameAutoTouzhuResult.class);
		}	
		@Override
		protected void onPostExecute(GuessGameAutoTouzhuResult result) {
			super.onPostExecute(result);
			if(result!=null){
				if (result.getError()==1) {
					// mCancle flips only on a successful reply, so a failed request leaves the
					// start/stop state unchanged.
					if(mCancle){
						mCancle =false;
					}else {
						mCancle =true;
					}
					Toast.makeText(GuessGameTouZhuAutoActivitySgs.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
					
				} else {
					Toast.makeText(GuessGameTouZhuAutoActivitySgs.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(GuessGameTouZhuAutoActivitySgs.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	
	/**
	 * Builds and shows the game menu popup below the menu button, with one link per entry.
	 */
	private void poPupWindowCreate(View v, final Context mContext) {
		// 加载弹出框的布局
		LayoutInflater layoutInflater = (LayoutInflater) mContext
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View poPupView = layoutInflater.inflate(
				R.layout.popupwindow05_layout, null);
		final PopupWindow popupWindow = new PopupWindow(poPupView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so the focusable popup can be closed by touching outside it
		// or pressing back.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		ImageView img = (ImageView) poPupView
				.findViewById(R.id.img_pop);
		TextView top1 = (TextView) poPupView
				.findViewById(R.id.ghelp_1);
		TextView top2 = (TextView) poPupView
				.findViewById(R.id.ghelp_2);
		TextView top3 = (TextView) poPupView
				.findViewById(R.id.ghelp_3);
		TextView top5 = (TextView) poPupView
				.findViewById(R.id.ghelp_5);
		TextView top6 = (TextView) poPupView
				.findViewById(R.id.ghelp_6);
		TextView top7 = (TextView) poPupView
				.findViewById(R.id.ghelp_7);

		// Each menu entry starts its screen, closes the popup and finishes this activity.
		top1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext,
						GuessGameRecomdActivitySgs.class);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});

		top2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext,
						GuessGameCompileActivitySgs.class);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});
		// This entry reopens this same screen and passes the application's noNum value as the
		// dounum extra.
		top3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				intent.setClass(mContext,GuessGameTouZhuAutoActivitySgs.class);
				intent.putExtra("dounum", BengBengApplication.noNum + "");
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});

		top5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext,
						DailyKingActivity.class);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});
		top6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameHelpActivitySgs.class);
				// Both help entries open the same help screen, told apart only by the tName extra.
				intent.putExtra("tName", "游戏说明");
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});
		top7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameHelpActivitySgs.class);
				intent.putExtra("tName", "走势图");
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});
		// Any touch on the popup content closes it. Returning false lets the touch still reach the
		// tapped entry.
		poPupView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 点击去掉弹框
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		// The popup opens directly below the anchor view, shifted 80 pixels to the left.
		popupWindow.showAsDropDown(v, -80, 0);
	}
}
