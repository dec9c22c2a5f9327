/*
 * Lists the user's saved betting models from the server, lets a row be swiped to delete it or
 * tapped to edit it, and offers a popup menu that jumps to related game screens. onCreate binds
 * the views and listeners, attaches the adapter, then starts GuessGameCompileTask, whose result
 * replaces modelList and refreshes the adapter. modelList is shared state. The adapter draws rows
 * from it, the tap and swipe handlers look models up in it by row position, and the fetch task
 * rewrites it on the UI thread. A swipe stores the model's ID in mid, and DeletTask copies mid
 * when it is constructed and posts it to the server.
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
import android.view.ViewGroup.LayoutParams;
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
import com.android.bengbeng.swipemenulist.SwipeMenuListView.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Each navigation away from this screen also calls finish(), so only the target screen stays on
 * the back stack.
 */
public class GuessGameCompileActivitySgs extends Activity{

    private CompileAdapter adapter;
    private SwipeMenuListView listView;
    /**
     * Row positions from the list view index straight into this list, so it must only change on
     * the UI thread, followed by notifyDataSetChanged.
     */
    public List<MyMoShi> modelList = new ArrayList<MyMoShi>();
    
    /**
     * Written by each swipe-menu click and read once, when a DeletTask is built.
     */
    private long mid;//删除的模型ID

    private LinearLayout back_lay;
    private LinearLayout menuLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guessgame_compile);
        
        // findView must come first because init reads listView. init must run before the fetch
        // task starts, since the task's onPostExecute calls adapter.notifyDataSetChanged.
        findView();
        
        init();

        new GuessGameCompileTask().execute();
    }

    /**
     * 初始化控件
     */
    private void findView() {
    	//模型列表
    	listView = (SwipeMenuListView)findViewById(R.id.list_model_compile);
    	//返回控件
    	back_lay=(LinearLayout)findViewById(R.id.back_layout);
    	//菜单控件
    	menuLay=(LinearLayout)findViewById(R.id.menu_layout);
    	//选项列表
    	listView.setOnItemClickListener(new OnItemClickListener() {//选中的是每个列表模型，跳转到添加模型界面，传值
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Passes the tapped model's ID, name, value and InsertG to the add-model screen;
				// InsertG is turned into a string by concatenation, e.g. 150 becomes "150".
				Intent intent = new Intent();
				intent.setClass(GuessGameCompileActivitySgs.this, GuessGameSgsAddModelActivity.class);
				intent.putExtra("moid", modelList.get(position).getID());
				intent.putExtra("moname", modelList.get(position).getModelName());
				intent.putExtra("movalue", modelList.get(position).getValue());
				intent.putExtra("sum", "" + modelList.get(position).getInsertG());
				startActivity(intent);
				finish();
			}
        });
        
        // Every row gets one red delete item 90 dp wide; being the only item, it has index 0, the
        // case matched in onMenuItemClick.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setIcon(R.drawable.delete_icon);
				menu.addMenuItem(deleteItem);
			}
		};
        listView.setMenuCreator(creator);
        
        listView.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The ID is read before the switch, so mid changes on any menu click; DeletTask
				// copies it at construction.
				mid=modelList.get(position).getID();//删除的项ID
				switch (index) {
				case 0:
					// The delete and the list reload are started as two independent tasks.
					new DeletTask().execute();//删除
					new GuessGameCompileTask().execute();//刷新列表
					break;
				}
				return false;
			}
		});
        
        back_lay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        menuLay.setOnClickListener(new OnClickListener() {//menu列表
			
			@Override
			public void onClick(View v) {
				poPupWindowCreate(v, GuessGameCompileActivitySgs.this);
			}
		});
    }

    private void init() {
        adapter = new CompileAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Opens the add-model screen with ID 0 and empty strings in the same extras that a row tap
     * fills from an existing model.
     */
    public void addModel(View v) {//跳转到添加模型界面
    	Intent intent = new Intent();
    	intent.setClass(this, GuessGameSgsAddModelActivity.class);
    	intent.putExtra("moid", 0);
    	intent.putExtra("moname", "");
    	intent.putExtra("movalue", "");
    	intent.putExtra("sum", "");
		startActivity(intent);
		finish();
	}
    
    //菜单列表
    private void poPupWindowCreate(View v,Context mContext){
      	 
        // A fresh popup is inflated on each menu tap; passing true makes the window focusable.
        LayoutInflater layoutInflater = (LayoutInflater) mContext .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popupwindow05_layout, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        // A background drawable is set on the popup so that it can be dismissed by a touch outside
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        
        ImageView img_pop = (ImageView) popupView.findViewById(R.id.img_pop);
        
        TextView ghelp_1 = (TextView) popupView.findViewById(R.id.ghelp_1);
        TextView ghelp_2 = (TextView) popupView.findViewById(R.id.ghelp_2);
        TextView ghelp_3 = (TextView) popupView.findViewById(R.id.ghelp_3);
        TextView ghelp_5 = (TextView) popupView.findViewById(R.id.ghelp_5);
        TextView ghelp_6 = (TextView) popupView.findViewById(R.id.ghelp_6);
        TextView ghelp_7 = (TextView) popupView.findViewById(R.id.ghelp_7);
        
        ghelp_1.setOnClickListener(new OnClickListener() {//推荐投注
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, GuessGameRecomdActivitySgs.class);
				startActivity(it);
				popupWindow.dismiss();
				finish();
				
			}
		});
        // Reopens this same activity and finishes the current one, which reloads the list from the
        // server.
        ghelp_2.setOnClickListener(new OnClickListener() {//自动投注
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, GuessGameCompileActivitySgs.class);
				startActivity(it);
				popupWindow.dismiss();
				finish();
			}
		});
        ghelp_3.setOnClickListener(new OnClickListener() {//自助投注
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, GuessGameTouZhuAutoActivitySgs.class);
				// The current value of BengBengApplication.noNum is passed as a string.
				it.putExtra("dounum", BengBengApplication.noNum+"");
				startActivity(it);
				popupWindow.dismiss();
				finish();
				
			}
		});
        ghelp_5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, DailyKingActivity.class);
				startActivity(it);
				popupWindow.dismiss();
				finish();
				
			}
		});
        ghelp_6.setOnClickListener(new OnClickListener() {//查看游戏规则
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, GuessGameHelpActivitySgs.class);
				it.putExtra("tName", "游戏说明");
				startActivity(it);
				popupWindow.dismiss();
				finish();
			}
		});
        ghelp_7.setOnClickListener(new OnClickListener() {//查看走势图
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, GuessGameHelpActivitySgs.class);
				it.putExtra("tName", "走势图");
				startActivity(it);
				popupWindow.dismiss();
				finish();
			}
		}); 

        
        // Any touch on the popup's content closes it; returning false leaves the event unconsumed.
        popupView.setOnTouchListener(new OnTouchListener() {

             @Override
             public boolean onTouch(View views, MotionEvent event) {
                    if(popupWindow != null && popupWindow.isShowing()){
                           popupWindow.dismiss();
                    }

                    return false;
             }
     });
		// Anchors the popup below the tapped view, shifted 80 pixels to the left.
		popupWindow.showAsDropDown(v, -80, 0);
    }
    
    /**
     * Reads modelList directly rather than a copy, so it only shows changes after
     * notifyDataSetChanged.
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
            // The row position doubles as the item ID; the click handlers look models up by
            // position, not by this value.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler holder;
            // Inflates a row only when there is no recycled view, and keeps its two TextViews in a
            // tag so reused rows skip findViewById.
            if(null == convertView) {
                holder = new ViewHoler();
                convertView = getLayoutInflater().inflate(R.layout.guessgame_compile_list_item, null);
                holder.txt1 = (TextView)convertView.findViewById(R.id.complie_name);
                holder.txt2 = (TextView)convertView.findViewById(R.id.complie_doudou);
                convertView.setTag(holder);
            } else {
                holder = (ViewHoler)convertView.getTag();
            }
            MyMoShi model = modelList.get(position);
            // Reused rows still hold the old text, so both branches must set a value; a null name
            // is shown as blank.
            if(null != model.getModelName()){
            	holder.txt1.setText(model.getModelName());// 模型名称
            } else {
            	holder.txt1.setText("");
            }
            // Only a positive InsertG is shown, e.g. 150 shows "150" while 0 shows blank.
            if(model.getInsertG() > 0){
            	holder.txt2.setText(model.getInsertG() +"");// 投注项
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
    
    //删除模型
    public class  DeletTask extends AsyncTask<Void, Void, BaseResult> {
		/**
		 * Copied from mid when the task is constructed on the UI thread, so a later swipe cannot
		 * change which ID this request sends.
		 */
		private final long tbId = mid;

		@Override
		protected BaseResult doInBackground(Void... arg0) {
			JSONAccessor access = new JSONAccessor(GuessGameCompileActivitySgs.this,JSONAccessor.METHOD_POST);
			DeletParam para = new DeletParam();
			para.setTbID(tbId);
			return access.execute(
					"https://api.guessgame.example/game_api.php?act=model_del&game=sgs", para,
					BaseResult.class);
		}

		@Override
		protected void onPostExecute(BaseResult result) {
			super.onPostExecute(result);
			// Both server outcomes show the server's message; a null result shows the
			// check-internet prompt instead.
			if (result != null) {
                if (result.getError() == 1) {
                	Toast.makeText(GuessGameCompileActivitySgs.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(GuessGameCompileActivitySgs.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
            	Toast.makeText(GuessGameCompileActivitySgs.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
            }
		}
		
	}
    
    
    public class GuessGameCompileTask extends AsyncTask<Void, Void, MyMoShiResult> {

	        @Override
	        protected MyMoShiResult doInBackground(Void... params) {
	        	
	        	JSONAccessor access = new JSONAccessor(GuessGameCompileActivitySgs.this,
                		JSONAccessor.METHOD_POST);
	            MineParam para = new MineParam();
	            // The request is tied to the user by the session ID and user ID held in
	            // BengBengApplication.
	            para.setSessionid(BengBengApplication.mSessionId);
	            para.setUserID(BengBengApplication.mUserId);
	            return access.execute(
	            		"https://api.guessgame.example/game_api.php?act=auto&game=sgs", para,
	            		MyMoShiResult.class);
	        }

	        @Override
	        protected void onPostExecute(MyMoShiResult result) {
	            super.onPostExecute(result);
	            if (result != null) {
	                // Error code 1 is treated as success. The list is replaced as a whole, so a
	                // null or empty model list from the server leaves no rows.
	                if (result.getError() == 1) {
	                	modelList.clear();
	                	if(null != result.getArrModelList() && result.getArrModelList().size() > 0)
	                	modelList.addAll(result.getArrModelList());
	                    adapter.notifyDataSetChanged();
	                } else {
	                    Toast.makeText(GuessGameCompileActivitySgs.this, result.getMsg(), Toast.LENGTH_SHORT).show();
	                }
	            } else {
	            	Toast.makeText(GuessGameCompileActivitySgs.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
	            }
	        }
	    }
    
    
    /**
     * Converts density-independent pixels to pixels, truncating the result; e.g. 90 dp at density
     * 2.0 gives 180 px.
     */
    private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}
}
