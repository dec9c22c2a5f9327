/*
 * Lists the user's saved betting models in a swipe-to-delete list and lets the user open one for
 * editing, delete one, or add a new one. onCreate wires the views and attaches CompileAdapter,
 * then starts GuessGameCompileTask. That task's onPostExecute refills the shared modelList and
 * notifies the adapter, which reads the same list. Swiping a row stores its ID in mid before a
 * DeletTask is built, and the task copies that ID when it is created. Row taps, addModel and every
 * popup entry start another screen and finish this one.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.android.bengbeng.net.data.DeletParam;
import com.android.bengbeng.net.data.MyMoShi;
import com.android.bengbeng.net.data.MyMoShiResult;
import com.android.bengbeng.swipemenulist.SwipeMenu;
import com.android.bengbeng.swipemenulist.SwipeMenuCreator;
import com.android.bengbeng.swipemenulist.SwipeMenuItem;
import com.android.bengbeng.swipemenulist.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class GuessGameCompileActivityKaiXin extends Activity {

	private SwipeMenuListView listView;
	private CompileAdapter adapter;
	private LinearLayout back_lay;
	private LinearLayout menuLay;
	/**
	 * Shared by the load task, the adapter and the click callbacks, so a click position indexes
	 * whatever the last successful load put here.
	 */
	public List<MyMoShi> modelList = new ArrayList<MyMoShi>();
	/**
	 * ID of the row whose swipe menu was last tapped; DeletTask reads it only at construction.
	 */
	private long mid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guessgame_compile);
		findView();
		init();
		// The adapter shows nothing until this first request returns.
		new GuessGameCompileTask().execute();
	}

	private void findView() {
		listView = (SwipeMenuListView) findViewById(R.id.list_model_compile);
		back_lay = (LinearLayout) findViewById(R.id.back_layout);
		menuLay = (LinearLayout) findViewById(R.id.menu_layout);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(GuessGameCompileActivityKaiXin.this, GuessGameKaiXinAddModelActivity.class);
				intent.putExtra("moid", modelList.get(position).getID());
				intent.putExtra("moname", modelList.get(position).getModelName());
				intent.putExtra("movalue", modelList.get(position).getValue());
				// Concatenation turns the numeric field into text, e.g. 500 becomes "500",
				// matching the empty string that addModel passes for a new model.
				intent.putExtra("sum", modelList.get(position).getInsertG()+"");
				startActivity(intent);
				// Finishing here drops this list from the back stack while the editor is open.
				GuessGameCompileActivityKaiXin.this.finish();
			}
		});

		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// Each row gets one red delete item, so the only menu index the click listener
				// sees is 0.
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set a icon
				deleteItem.setIcon(R.drawable.delete_icon);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);

		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// Set before the switch so that DeletTask's field initializer captures this row's
				// ID.
				mid = modelList.get(position).getID();
				switch (index) {
				case 0:
					new DeletTask().execute();
					// AsyncTask.execute() uses the serial executor, so the list request starts
					// only after the delete request's background work has returned.
					new GuessGameCompileTask().execute();
					break;
				}
				return false;
			}
		});

		back_lay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GuessGameCompileActivityKaiXin.this.finish();
			}
		});

		menuLay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				poPupWindowCreate(v, GuessGameCompileActivityKaiXin.this);
			}
		});

	}

	private void init() {
		adapter = new CompileAdapter();
		listView.setAdapter(adapter);
	}
	
	/**
	 * Opens the editor for a new model, sending id 0 and empty strings in place of an existing
	 * model's values.
	 */
	public void addModel(View view) {
		Intent intent = new Intent();
		intent.setClass(this, GuessGameKaiXinAddModelActivity.class);
		intent.putExtra("moid", 0);
		intent.putExtra("moname", "");
		intent.putExtra("movalue", "");
		intent.putExtra("sum", "");
		startActivity(intent);
		GuessGameCompileActivityKaiXin.this.finish();
	}
	
	/**
	 * Builds a focusable, wrap-content popup of navigation entries anchored to the menu button.
	 */
	private void poPupWindowCreate(View view, final Context mContext) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View pupwindowView = inflater.inflate(R.layout.popupwindow03_layout,
				null);

		final PopupWindow popupWindow = new PopupWindow(pupwindowView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A non-null background lets a focusable popup dismiss on outside touches and back presses
		// on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		ImageView imgPop = (ImageView) pupwindowView.findViewById(R.id.img_pop);
		
		TextView help2 = (TextView) pupwindowView.findViewById(R.id.ghelp_2);
		TextView help3 = (TextView) pupwindowView.findViewById(R.id.ghelp_3);
		TextView help4 = (TextView) pupwindowView.findViewById(R.id.ghelp_4);
		TextView help5 = (TextView) pupwindowView.findViewById(R.id.ghelp_5);
		TextView help6 = (TextView) pupwindowView.findViewById(R.id.ghelp_6);
		TextView help7 = (TextView) pupwindowView.findViewById(R.id.ghelp_7);
		help2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each entry below starts its screen, then dismisses the popup, then finishes this
				// activity.
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameRecomdActivityKaiXin.class);
				startActivity(intent);
				popupWindow.dismiss();
				GuessGameCompileActivityKaiXin.this.finish();
			}
		});
		help3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Restarts this same activity, so a fresh instance reloads the list from the
				// server.
				intent.setClass(mContext, GuessGameCompileActivityKaiXin.class);
				startActivity(intent);
				popupWindow.dismiss();
				GuessGameCompileActivityKaiXin.this.finish();
			}
		});
		help4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameTouZhuAutoActivityKaiXin.class);
				// The application-wide noNum value is passed as text under "dounum".
				intent.putExtra("dounum", BengBengApplication.noNum+"");
				startActivity(intent);
				popupWindow.dismiss();
				GuessGameCompileActivityKaiXin.this.finish();
			}
		});
		help5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameHelpActivityKaiXin.class);
				// The three help entries open the same screen and differ only in the tName title
				// they pass.
				intent.putExtra("tName", "每日争霸");
				startActivity(intent);
				popupWindow.dismiss();
				GuessGameCompileActivityKaiXin.this.finish();
			}
		});
		help6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameHelpActivityKaiXin.class);
				intent.putExtra("tName", "游戏说明");
				startActivity(intent);
				popupWindow.dismiss();
				GuessGameCompileActivityKaiXin.this.finish();
			}
		});
		help7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameHelpActivityKaiXin.class);
				intent.putExtra("tName", "走势图");
				startActivity(intent);
				popupWindow.dismiss();
				GuessGameCompileActivityKaiXin.this.finish();
			}
		});

		// Any touch on the popup content dismisses it, and returning false leaves the event
		// unconsumed.
		pupwindowView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		// Anchored under the menu view and shifted 80 raw pixels to the left, not density-scaled.
		popupWindow.showAsDropDown(view, -80, 0);
	}

	/**
	 * Binds modelList directly, so notifyDataSetChanged must follow any change to that list.
	 */
	private class CompileAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return modelList.size();
		}

		@Override
		public Object getItem(int position) {
			return modelList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item ID; the clicks read the model's own ID from
			// modelList instead.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoler holder;
			// Row views are inflated only when none is recycled, and the holder caches the two
			// text views in the view's tag.
			if (convertView == null) {
				holder = new ViewHoler();
				convertView = getLayoutInflater().inflate(
						R.layout.guessgame_compile_list_item, null);
				holder.txt1 = (TextView) convertView
						.findViewById(R.id.complie_name);
				holder.txt2 = (TextView) convertView
						.findViewById(R.id.complie_doudou);
				convertView.setTag(holder);
			} else {
				holder = (ViewHoler) convertView.getTag();
			}
			MyMoShi model = modelList.get(position);
			// Every branch sets text, including the empty cases, so a recycled row never keeps the
			// previous model's values.
			if (model.getModelName() != null) {
				holder.txt1.setText(model.getModelName());
			} else {
				holder.txt1.setText("");
			}
			// Only positive amounts are shown, e.g. 250 displays "250" while 0 or a negative value
			// leaves the field blank.
			if (model.getInsertG() > 0 ){
				holder.txt2.setText(model.getInsertG()+"");
			} else {
				holder.txt2.setText("");
			}
			return convertView;
		}
		
		class ViewHoler {
			private TextView txt1;
			private TextView txt2;
		}
	}

	/**
	 * 获取模型列表任务
	 */
	public class GuessGameCompileTask extends
			AsyncTask<Void, Void, MyMoShiResult> {

		@Override
		protected MyMoShiResult doInBackground(Void... params) {
			// Posts the session ID and user ID from the application and parses the reply as a
			// MyMoShiResult.
			MyMoShiResult result = null;
			JSONAccessor accessor = new JSONAccessor(
					GuessGameCompileActivityKaiXin.this,
					JSONAccessor.METHOD_POST);
			MineParam param = new MineParam();
			param.setSessionid(BengBengApplication.mSessionId);
			param.setUserID(BengBengApplication.mUserId);
			result = accessor.execute(
					"https://cellapi.example/game_api.php?act=auto&game=16", param,
					MyMoShiResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(MyMoShiResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// 如果返回结果无错误
				if (result.getError() == 1) {
					// The list is cleared before adding, so a reload replaces the rows, and a null
					// or empty server list empties the screen.
					modelList.clear();
					if (result.getArrModelList() != null && result.getArrModelList().size()>0) {
						modelList.addAll(result.getArrModelList());
					}
					adapter.notifyDataSetChanged();
				} else {
					// Any error code other than 1 shows the server's message and leaves the
					// current rows unchanged.
					Toast.makeText(GuessGameCompileActivityKaiXin.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// A null result means the request produced nothing usable, so the network prompt
				// is shown instead.
				Toast.makeText(GuessGameCompileActivityKaiXin.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public class DeletTask extends AsyncTask<Void, Void, BaseResult> {
		/**
		 * Copied at construction, so a later swipe that changes mid does not change which model
		 * this task deletes.
		 */
		private final long tbId = mid;

		@Override
		protected BaseResult doInBackground(Void... params) {
			BaseResult result = null;
			JSONAccessor accessor = new JSONAccessor(
					GuessGameCompileActivityKaiXin.this,
					JSONAccessor.METHOD_POST);
			DeletParam param = new DeletParam();
			// Only the model ID is sent; unlike the list request, this one sets no session or user
			// fields.
			param.setTbID(tbId);
			result = accessor.execute(
					"https://cellapi.example/game_api.php?act=model_del&game=16", param,
					BaseResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(BaseResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// 如果返回结果无错误
				if (result.getError() == 1) {
					// Success and failure show the same server message, and this task never
					// reloads the list itself; the reload is the second task started in the menu
					// listener.
					Toast.makeText(GuessGameCompileActivityKaiXin.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(GuessGameCompileActivityKaiXin.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(GuessGameCompileActivityKaiXin.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * The cast truncates, e.g. 90dp at density 1.5 gives 135px and 45dp at 1.33 gives 59px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

}
