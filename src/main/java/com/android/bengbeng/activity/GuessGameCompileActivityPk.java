/*
 * Shows the user's saved betting models for the pk5 game, fetched from the server, and lets the
 * user edit, add or swipe-delete them. onCreate wires the views, attaches CompileAdapter to
 * modelList and starts GuessGameCompileTask, whose onPostExecute refills modelList in place and
 * refreshes the adapter. Tapping a row or calling addModel opens GuessGamePkAddModelActivity with
 * the model's fields as extras, then closes this screen. A swipe delete stores the row id in mid,
 * then starts DeletTask and a fresh list load. The menu button opens a popup whose entries each
 * open another game screen and close this one.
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

public class GuessGameCompileActivityPk extends Activity{
    private SwipeMenuListView listView;
    private CompileAdapter adapter;
    private LinearLayout back_lay,menuLay;
    /**
     * Shared by CompileAdapter, which reads it on every getCount and getView, and
     * GuessGameCompileTask, which rewrites its contents on the UI thread.
     */
    public List<MyMoShi> modelList = new ArrayList<MyMoShi>();
    /**
     * Server id of the row last swiped; DeletTask copies it into its own field when constructed.
     */
    private long mid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guessgame_compile);
        // findView must run before init because init reads listView. The load task starts last so
        // that adapter already exists when its onPostExecute calls notifyDataSetChanged.
        findView();
        init();
        new GuessGameCompileTask().execute();
    }
   private void findView(){
       listView = (SwipeMenuListView) findViewById(R.id.list_model_compile);
       back_lay=(LinearLayout) findViewById(R.id.back_layout);
       menuLay=(LinearLayout) findViewById(R.id.menu_layout);
       listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
               Intent intent = new Intent();
               intent.setClass(GuessGameCompileActivityPk.this, GuessGamePkAddModelActivity.class);
               // The click position indexes modelList directly, matching the adapter's getItem
               // mapping.
               intent.putExtra("moid", modelList.get(position).getID());
               intent.putExtra("moname", modelList.get(position).getModelName());
               intent.putExtra("movalue", modelList.get(position).getValue());
               // InsertG is turned into a string by concatenation, so 500 becomes "500"; addModel
               // sends "" here for a new model.
               intent.putExtra("sum", "" +modelList.get(position).getInsertG());
               startActivity(intent);
               // The list screen closes rather than staying under the editor.
               finish();
            }
        });

       // step 1. create a MenuCreator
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
       // set creator
       listView.setMenuCreator(creator);
       // step 2. listener item click event
       listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
           @Override
          public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
               // mid is set before the switch for any index, but index 0 is the only item the
               // creator adds, the delete button.
               mid = modelList.get(position).getID();
               switch (index) {
                   case 0:
                      // DeletTask copies mid into tbId at this point, so a later swipe that
                      // changes mid does not alter this request; the list reload is started right
                      // after.
                      new DeletTask().execute();
                       new GuessGameCompileTask().execute();

                       break;
               }
               return false;
           }
       });
       back_lay.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
       menuLay.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The popup drops down from the menu layout that was tapped.
               poPupWindowCreate(v,GuessGameCompileActivityPk.this);
           }
       });
   }
    private void init() {
        adapter = new CompileAdapter();
        listView.setAdapter(adapter);
    }
    /**
     * Takes a View so it can serve as a click handler. It opens the editor with id 0 and empty
     * name, value and sum, the values sent for a new model.
     */
    public void addModel(View view){
        Intent intent =new Intent();
        intent.setClass(this,GuessGamePkAddModelActivity.class);
        intent.putExtra("moid", 0);
        intent.putExtra("moname", "");
        intent.putExtra("movalue", "");
        intent.putExtra("sum", "");
        startActivity(intent);
        finish();
    }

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
            // Row ids are positions, not server ids; the server id comes from MyMoShi.getID.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler holer;
            // A row layout is inflated only when no recycled view is offered, and its two
            // TextViews are cached in the view's tag for later reuse.
            if (convertView == null) {
                holer = new ViewHoler();
                convertView = getLayoutInflater().inflate(R.layout.guessgame_compile_list_item, null);
                holer.txt1 = (TextView) convertView.findViewById(R.id.complie_name);
                holer.txt2 = (TextView) convertView.findViewById(R.id.complie_doudou);
                convertView.setTag(holer);
            } else {
                holer = (ViewHoler) convertView.getTag();
            }
            MyMoShi model = modelList.get(position);
            // Both branches set text explicitly, because a recycled row would otherwise keep the
            // previous model's text.
            if (model.getModelName() != null) {
                holer.txt1.setText(model.getModelName());
            } else {
                holer.txt1.setText("");
            }
            // Only positive sums are shown: 1200 shows "1200", while 0 or a negative value leaves
            // the field blank.
            if (model.getInsertG() > 0) {
                holer.txt2.setText("" + model.getInsertG());
            } else {
                holer.txt2.setText("");
            }
            return convertView;
        }

        class ViewHoler{
            private TextView txt1,txt2;
        }
    }
    public class DeletTask extends AsyncTask<Void, Void, BaseResult> {
        /**
         * Initialised from mid when the task object is created on the UI thread, not when
         * doInBackground runs.
         */
        private final long tbId = mid;
        @Override
        protected BaseResult doInBackground(Void... arg0) {
            JSONAccessor accessor = new JSONAccessor(GuessGameCompileActivityPk.this, JSONAccessor.METHOD_POST);
            DeletParam param = new DeletParam();
            // Only the model's server id is sent; no session or user id is set on this parameter.
            param.setTbID(tbId);
            return accessor.execute("https://cellapi.example/game_api.php?act=model_del&game=pk5", param,
                    BaseResult.class);
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            super.onPostExecute(result);
            // A null result means no usable response, so a check-your-connection prompt is shown.
            // Both error branches show the server's message, and neither reloads the list itself.
            if (result != null) {
                if (result.getError() == 1) {
                    Toast.makeText(GuessGameCompileActivityPk.this, result.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                } else {

                    Toast.makeText(GuessGameCompileActivityPk.this, result.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Toast.makeText(GuessGameCompileActivityPk.this, R.string.prompt_check_internet_please,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
    public class GuessGameCompileTask extends AsyncTask<Void, Void, MyMoShiResult> {
        @Override
        protected MyMoShiResult doInBackground(Void... arg0) {
            JSONAccessor accessor = new JSONAccessor(GuessGameCompileActivityPk.this, JSONAccessor.METHOD_POST);
            MineParam param = new MineParam();
            // The request is identified by the session and user ids held statically on
            // BengBengApplication.
            param.setSessionid(BengBengApplication.mSessionId);
            param.setUserID(BengBengApplication.mUserId);
            return accessor.execute("https://cellapi.example/game_api.php?act=auto&game=pk5", param,
                    MyMoShiResult.class);
        }

        @Override
        protected void onPostExecute(MyMoShiResult result) {
            super.onPostExecute(result);
            if (result != null) {
                // In this API an error value of 1 is treated as success: only then is the list
                // replaced. Any other value shows the server message and leaves the current rows
                // unchanged.
                if (result.getError() == 1) {
                    // Clearing and refilling keeps the same list object the adapter reads. A null
                    // or empty model array leaves the screen empty rather than showing stale rows.
                    modelList.clear();
                    if (result.getArrModelList() != null && result.getArrModelList().size() > 0){
                        modelList.addAll(result.getArrModelList());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(GuessGameCompileActivityPk.this, result.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Toast.makeText(GuessGameCompileActivityPk.this, R.string.prompt_check_internet_please,
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void poPupWindowCreate(View view,Context mContext){
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popupwindow04_layout,null);
        // The popup is focusable and wraps its content; the background drawable set next lets it
        // close on outside taps.
        final PopupWindow popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ImageView imgPop =(ImageView) contentView.findViewById(R.id.img_pop);
        TextView ghelp1=(TextView) contentView.findViewById(R.id.ghelp_1);
        TextView ghelp2=(TextView) contentView.findViewById(R.id.ghelp_2);
        TextView ghelp3=(TextView) contentView.findViewById(R.id.ghelp_3);
        TextView ghelp5=(TextView) contentView.findViewById(R.id.ghelp_5);
        TextView ghelp6=(TextView) contentView.findViewById(R.id.ghelp_6);
        TextView ghelp7=(TextView) contentView.findViewById(R.id.ghelp_7);
        // Each entry follows the same pattern: start the target screen, dismiss the popup, then
        // finish this activity.
        ghelp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(mContext,GuessGameRecomdActivityPk.class);
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });
        ghelp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // Relaunches this same screen as a fresh instance, which loads the list again in
                // its onCreate.
                intent.setClass(mContext,GuessGameCompileActivityPk.class);
                startActivity(intent);
                popupWindow.dismiss();
                finish();

            }
        });
        ghelp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(mContext,GuessGameTouZhuAutoActivityPk.class);
                // The application's static noNum is passed as a string extra, so 30 is sent as
                // "30".
                intent.putExtra("dounum",""+BengBengApplication.noNum);
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });
        ghelp5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                intent.setClass(mContext,DailyKingActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });
        ghelp6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                intent.setClass(mContext,GuessGameHelpActivityPk.class);
                // Two entries open GuessGameHelpActivityPk and differ only by the tName extra:
                // "游戏说明" (game instructions) here and "走势图" (trend chart) below.
                intent.putExtra("tName","游戏说明");
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });
        ghelp7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                intent.setClass(mContext,GuessGameHelpActivityPk.class);
                intent.putExtra("tName","走势图");
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the popup's background closes it. Returning false leaves the event
                // unconsumed, so the entry views keep their own click handling.
                if(popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // The x offset of -80 is in pixels, shifting the popup 80 pixels left of the anchor's left
        // edge.
        popupWindow.showAsDropDown(view,-80,0);
    }
    /**
     * Converts density-independent pixels to device pixels, dropping any fraction by the int cast:
     * 90dp at density 1.5 gives 135.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
