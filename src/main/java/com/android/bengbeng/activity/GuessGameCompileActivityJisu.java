/*
 * Shows the user's saved betting models for the "js" game in a swipeable list, and lets the user
 * edit, delete or add one. onCreate inflates the layout, wires the views, attaches the adapter,
 * then starts GuessGameCompileTask, which posts the session and user ID and replaces modelList
 * with the server's models. The adapter reads modelList directly, so every change to that list has
 * to be followed by notifyDataSetChanged on the UI thread. Swiping a row stores its ID in mid
 * before DeletTask is built, because the task copies mid when it is constructed. Opening a model,
 * adding one, or choosing a popup entry starts another screen and finishes this one.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class GuessGameCompileActivityJisu extends Activity{

	//模式列表的展示list
	public List<MyMoShi> modelList = new ArrayList<MyMoShi>();
	private SwipeMenuListView listView;
	private CompileAdapter adapter;
	/**
	 * Written by the swipe-menu listener just before DeletTask is created; the task keeps its own
	 * copy, so later swipes do not change a delete already under way.
	 */
	private long mid;//删除模式ID
	private LinearLayout back_lay,menuLay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guessgame_compile);
		// findView must run before init, because init sets the adapter on listView, which stays
		// null until findView assigns it.
		findView();
        init();
        // The first load runs off the UI thread, so the list stays empty until the result arrives.
        new GuessGameCompileTask().execute();
	}
	
	private void findView(){
		listView = (SwipeMenuListView)findViewById(R.id.list_model_compile);
		back_lay = (LinearLayout)findViewById(R.id.back_layout);
		menuLay = (LinearLayout)findViewById(R.id.menu_layout);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int i,
					long id) {
				
				 // The tapped model goes to the editor as four extras. sum is turned into a
				 // String, which matches the empty-string sum that addModel sends.
				 Intent intent = new Intent();
				 intent.setClass(GuessGameCompileActivityJisu.this, GuessGameJisuAddModelActivity.class);
				 //modelId
				 intent.putExtra("moid", modelList.get(i).getID());
				 //modelName
				 intent.putExtra("moname", modelList.get(i).getModelName());
				 //modelValue
				 intent.putExtra("movalue", modelList.get(i).getValue());
				 //sum
				 intent.putExtra("sum", ""+modelList.get(i).getInsertG());
				 startActivity(intent);
				 finish();
			}
		});
		
		// The creator adds a single item to each menu, so index 0 in the menu click listener is
		// the delete item.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			 
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set a icon
                deleteItem.setIcon(R.drawable.delete_icon);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            	// The ID is stored before the switch, so it is set for any menu index, not only
            	// for delete.
            	mid = modelList.get(position).getID();
                switch (index) {
                case 0:
                    // delete
                	new DeletTask().execute();
                	// Starts a fresh list fetch right after the delete task is started; its result
                	// replaces modelList as a whole.
                	new GuessGameCompileTask().execute();
                    break;
                }
                return false;
            }
        });
        back_lay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View clicked) {
				finish();
			}
		});
        menuLay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is anchored below the tapped menu layout.
				poPupWindowCreate(v, GuessGameCompileActivityJisu.this);
			}
		});
	}
	
	private void init(){
		adapter = new CompileAdapter();
		listView.setAdapter(adapter);
	}
	
	private class CompileAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The count follows modelList, so the list shows no rows until a fetch succeeds.
			return modelList.size();
		}

		@Override
		public Object getItem(int position) {
			return modelList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row IDs are positions, not model IDs; the item-click handler also looks the model up
			// by position.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewgroup) {
			ViewHoler holder = null;
			// Rows are recycled: a new row is inflated only when the ListView has none to reuse,
			// and the holder kept in its tag avoids repeated findViewById calls.
			if(view == null){
				holder = new ViewHoler();
				view = getLayoutInflater().inflate(R.layout.guessgame_compile_list_item, null);
				holder.txt1 = (TextView)view.findViewById(R.id.complie_name);
				holder.txt2 = (TextView)view.findViewById(R.id.complie_doudou);
				view.setTag(holder);
			}else{
				holder = (ViewHoler)view.getTag();
			}
			MyMoShi model = modelList.get(position);
			// Both fields are reset in their else branches because a recycled row may still show
			// the previous model's text.
			if(model.getModelName() != null){
				holder.txt1.setText(model.getModelName());
			}else{
				holder.txt1.setText("");
			}
			// Only positive amounts are shown; for example, an InsertG of 0 leaves the cell blank
			// instead of showing "0".
			if(model.getInsertG() > 0){
				holder.txt2.setText(""+model.getInsertG());
			}else{
				holder.txt2.setText("");
			}
			return view;
		}
		
		class ViewHoler{
			private TextView txt1, txt2;
		}
		
	}

	//获取模式列表
	public class GuessGameCompileTask extends AsyncTask<Void, Void, MyMoShiResult>{

		@Override
		protected MyMoShiResult doInBackground(Void... params) {
			//通过 MyMoShiResult解析
			JSONAccessor moshiAccessor = new JSONAccessor(GuessGameCompileActivityJisu.this,JSONAccessor.METHOD_POST);
			MineParam mParam = new MineParam();
			// Session and user ID are read from static application fields, so they must already be
			// set when this screen loads.
			mParam.setSessionid(BengBengApplication.mSessionId);
			mParam.setUserID(BengBengApplication.mUserId);
			String url = "https://cellapi.example/game_api.php?act=auto&game=js";
			return moshiAccessor.execute(url, mParam, MyMoShiResult.class);
		}

		@Override
		protected void onPostExecute(MyMoShiResult result) {
			super.onPostExecute(result);
			// A null result is treated as a connection failure; the task only shows the
			// check-internet prompt and leaves the current list unchanged.
			if (result != null) {
	            // Error code 1 is the success path here; any other code shows the server's message
	            // and keeps the old list.
	            if (result.getError() == 1) {
	                // The list is cleared first, so a response with a null or empty model array
	                // empties the screen instead of leaving stale rows.
	                modelList.clear();
	                if (result.getArrModelList() != null && result.getArrModelList().size() > 0) {
	                	modelList.addAll(result.getArrModelList());
                    }
					adapter.notifyDataSetChanged();
	            } else {
	                Toast.makeText(GuessGameCompileActivityJisu.this, result.getMsg(), Toast.LENGTH_SHORT).show();
	            }
	        } else {
	            Toast.makeText(GuessGameCompileActivityJisu.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
	        }
		}
		
	}
	
	//删除模式
	public class  DeletTask extends AsyncTask<Void, Void, BaseResult>{
		/**
		 * Copied when the task object is constructed on the UI thread, so the request deletes the
		 * swiped row even if mid changes before doInBackground runs.
		 */
		private final long tbId = mid;

		@Override
		protected BaseResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(GuessGameCompileActivityJisu.this,JSONAccessor.METHOD_POST);
			DeletParam modelParam = new DeletParam();
			modelParam.setTbID(tbId);
			String delurl = "https://cellapi.example/game_api.php?act=model_del&game=js";
			return accessor.execute(delurl, modelParam, BaseResult.class);
		}

		@Override
		protected void onPostExecute(BaseResult result) {
			super.onPostExecute(result);
			if(result != null){
				// Both branches show the server's message, so the user learns the outcome only
				// from that text.
				if(result.getError() == 1){
					Toast.makeText(GuessGameCompileActivityJisu.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(GuessGameCompileActivityJisu.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(GuessGameCompileActivityJisu.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	/**
	 * Opens the editor for a new model, with the same four extras an edit sends but with ID 0 and
	 * empty strings. The View parameter matches the signature Android requires for a layout
	 * onClick handler.
	 */
	public void addModel(View view){
		 Intent intent = new Intent();
		 intent.setClass(this, GuessGameJisuAddModelActivity.class);
		 intent.putExtra("moid", 0);
		 intent.putExtra("moname", "");
		 intent.putExtra("movalue", "");
		 intent.putExtra("sum", "");
		 startActivity(intent);
		 finish();
	}
	
	//弹出菜单
	private void poPupWindowCreate(View v, final Context context) {
		//1.构造布局界面
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View ppWindowView = inflater.inflate(R.layout.popupwindow06_layout, null);
		
		//2.声明一个弹出框
		final PopupWindow popupWindow = new PopupWindow(ppWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		
		//3.s设置一个透明的背景，不然无法实现点击弹框外，弹框消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		//4.获取布局中的控件，对其进行事件监听
		ImageView imgPop = (ImageView)ppWindowView.findViewById(R.id.img_pop);
		TextView txt2 = (TextView)ppWindowView.findViewById(R.id.ghelp_2);
		TextView txt3 = (TextView)ppWindowView.findViewById(R.id.ghelp_3);
		TextView txt4 = (TextView)ppWindowView.findViewById(R.id.ghelp_4);
		TextView txt5 = (TextView)ppWindowView.findViewById(R.id.ghelp_5);
		TextView txt6 = (TextView)ppWindowView.findViewById(R.id.ghelp_6);
		TextView txt7 = (TextView)ppWindowView.findViewById(R.id.ghelp_7);
		txt2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
	        	intent.setClass(context,GuessGameRecomdActivityJisu.class);
	        	startActivity(intent);
				//消除弹框
				popupWindow.dismiss();
				finish();
			}
		});
		txt3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
	        	// Starts this same activity again and finishes the current one, which rebuilds the
	        	// screen and reloads the list.
	        	intent.setClass(context,GuessGameCompileActivityJisu.class);
	        	startActivity(intent);
				//消除弹框
				popupWindow.dismiss();
				finish();
			}
		});
        txt4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
	        	intent.setClass(context,GuessGameTouZhuAutoActivityJisu.class);
	        	// The current amount is sent as text, read from a static application field.
	        	intent.putExtra("dounum", ""+BengBengApplication.noNum);
	        	startActivity(intent);
				//消除弹框
	        	popupWindow.dismiss();
	        	finish();
			}
		});
        txt5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
	        	intent.setClass(context,GuessGameHelpActivityJisu.class);
	        	// The three help entries open the same help activity and differ only in the tName
	        	// title extra.
	        	intent.putExtra("tName", "每日争霸");
	        	startActivity(intent);
	        	//消除弹框
	        	popupWindow.dismiss();
	        	finish();
			}
		});
        txt6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
	        	intent.setClass(context,GuessGameHelpActivityJisu.class);
	        	intent.putExtra("tName", "游戏说明");
	        	startActivity(intent);
	        	//消除弹框
	        	popupWindow.dismiss();
	        	finish();
			}
		});
        txt7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
	        	intent.setClass(context,GuessGameHelpActivityJisu.class);
	        	intent.putExtra("tName", "走势图");
	        	startActivity(intent);
	        	//消除弹框
	        	popupWindow.dismiss();
	        	finish();
			}
		});
        ppWindowView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the popup's own root view closes it; returning false leaves the
				// event unconsumed.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		//5.先指定好一个View，然后弹框出现在这个View的下面
       	popupWindow.showAsDropDown(v, -80, 0);
	}
	
	private int dp2px(int dp) {
        // Converts using the display density; for example, 90 dp at density 2.0 gives 180 px, and
        // the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }
    
}
