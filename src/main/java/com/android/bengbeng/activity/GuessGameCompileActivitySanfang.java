/*
 * Lists the user's saved betting templates in a swipe-to-delete list, loaded from the game API by
 * GuessGameCompileTask into the shared modelList that CompileAdapter reads. Tapping a row opens
 * GuessGameSanfangAddModelActivity with that template's ID, name, value and amount, and addModel
 * opens it with blank fields; both then finish this screen. Swiping a row reveals one delete item,
 * whose handler stores the row's ID in mid before starting DeletTask, which copies mid into its
 * own field when constructed. The header menu button opens a popup whose six items each start
 * another screen and finish this one.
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

/**
 * 修改模板
 */
public class GuessGameCompileActivitySanfang extends Activity {

    private LinearLayout back_lay ,  menuLay;
    private CompileAdapter adapter;
    private SwipeMenuListView listView;
    /**
     * Backing data for the adapter, changed only in GuessGameCompileTask.onPostExecute, which runs
     * on the UI thread, followed by notifyDataSetChanged so the list view never sees a size it was
     * not told about.
     */
    public List<MyMoShi> modelList = new ArrayList<MyMoShi>();
    /**
     * ID of the template whose swipe menu item was last tapped; DeletTask reads it once, when the
     * task object is created.
     */
    private long mid ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView must run before init because init sets the adapter on listView, and the fetch
        // starts last so its onPostExecute finds the adapter already in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guessgame_compile);
        findView();
        init();
        new GuessGameCompileTask().execute();
    }

    private void findView() {
        listView = (SwipeMenuListView) findViewById(R.id.list_model_compile);
        back_lay = (LinearLayout) findViewById(R.id.back_layout);
        menuLay  = (LinearLayout) findViewById(R.id.menu_layout);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes modelList directly, since getItemId returns the
                // position and the adapter shows modelList in order.
                Intent intent = new Intent();
                intent.setClass(GuessGameCompileActivitySanfang.this, GuessGameSanfangAddModelActivity.class);
                intent.putExtra("moid", modelList.get(position).getID());//模板ID
                intent.putExtra("moname", modelList.get(position).getModelName());//模板名
                intent.putExtra("movalue", modelList.get(position).getValue());
                // The amount travels as a string, e.g. getInsertG() of 500 becomes "500", matching
                // the blank string addModel sends.
                intent.putExtra("sum", "" + modelList.get(position).getInsertG());//金额

                startActivity(intent);
                // This screen closes after opening the editor, so it is rebuilt and reloads the
                // list when opened again.
                finish();
            }
        });

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only one item is added, so it is always index 0 in onMenuItemClick.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                // 90 dp is turned into pixels for the current screen, e.g. 180 px at density 2.0.
                deleteItem.setWidth(dp2px(90));
                deleteItem.setIcon(R.drawable.delete_icon);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // mid has to be set before DeletTask is constructed, because the task captures it
                // in a field initializer.
                mid = modelList.get(position).getID();
                switch (index) {
                    case 0:
                        // The delete and the reload are two separate tasks started back to back;
                        // the reload's result replaces modelList as a whole.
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
                poPupWindowCreate(v, GuessGameCompileActivitySanfang.this);
            }
        });

    }

    private void init() {
        adapter = new CompileAdapter();
        listView.setAdapter(adapter);
    }

    //添加模板
    public void addModel(View view) {
        Intent intent = new Intent();
        intent.setClass(GuessGameCompileActivitySanfang.this, GuessGameSanfangAddModelActivity.class);
        intent.putExtra("moid", 0);//模板ID
        intent.putExtra("moname", "");//模板名
        intent.putExtra("movalue", "");
        intent.putExtra("sum", "");//金额
        startActivity(intent);
        finish();
    }




    /**
     * Reads modelList from the enclosing activity instead of holding its own copy, so clearing and
     * refilling that list is all a reload needs before notifyDataSetChanged.
     */
    private class CompileAdapter extends BaseAdapter {
        public int getCount() {
            return modelList.size();
        }

        public Object getItem(int position) {
            return modelList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHoler hold = null;
            // Rows are recycled: a new row is inflated only when none is offered, and its two
            // TextViews are cached in the tag so later binds skip findViewById.
            if (convertView == null) {

                hold = new ViewHoler();
                convertView = getLayoutInflater().inflate(R.layout.guessgame_compile_list_item, null);

                hold.txt1 = (TextView) convertView.findViewById(R.id.complie_name);//模板名
                hold.txt2 = (TextView) convertView.findViewById(R.id.complie_doudou);//投注金额

                convertView.setTag(hold);
            } else {
                hold = (ViewHoler) convertView.getTag();
            }

            MyMoShi model = modelList.get(position);

            // A missing name is set to empty text so a recycled row never keeps the previous
            // template's name.
            if (model.getModelName() != null) {
                hold.txt1.setText(model.getModelName());
            } else {
                hold.txt1.setText("");
            }
            // Amounts of zero or below show as blank, e.g. 0 gives "" and 120 gives "120".
            if (model.getInsertG() >0) {
                hold.txt2.setText("" + model.getInsertG());

            } else {
                hold.txt2.setText("");
            }


            return convertView;
        }

        class ViewHoler {
            private TextView txt1;
            private TextView txt2;
        }
    }


    public class DeletTask extends AsyncTask<Void, Void, BaseResult> {
        /**
         * Copied from mid when the task is created, so a later swipe on another row cannot change
         * which template this task deletes.
         */
        private final long tbId = mid;


        @Override
        protected BaseResult doInBackground(Void... voids) {
            // Runs off the UI thread; only the template ID goes in the POST body.
            JSONAccessor accessor = new JSONAccessor(GuessGameCompileActivitySanfang.this, JSONAccessor.METHOD_POST);
            DeletParam param = new DeletParam();
            param.setTbID(tbId);
            return accessor.execute("https://api.example/game_api.php?act=model_del&game=328", param, BaseResult.class);
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            super.onPostExecute(result);
            // Whether the server reports success (error 1) or not, its message is shown; a null
            // result, which the accessor returns when no response was parsed, gets the generic
            // network prompt.
            if (result != null) {
                if (result.getError() == 1) {
                    Toast.makeText(GuessGameCompileActivitySanfang.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(GuessGameCompileActivitySanfang.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(GuessGameCompileActivitySanfang.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 获取模板列表
     */
    public class GuessGameCompileTask extends AsyncTask<Void, Void, MyMoShiResult> {

        @Override
        protected MyMoShiResult doInBackground(Void... voids) {
            // Posts the session ID and user ID held in static fields of BengBengApplication, so
            // they must be set before this screen opens.
            JSONAccessor accessor = new JSONAccessor(GuessGameCompileActivitySanfang.this, JSONAccessor.METHOD_POST);
            MineParam param = new MineParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setUserID(BengBengApplication.mUserId);
            return accessor.execute("https://api.example/game_api.php?act=auto&game=328", param, MyMoShiResult.class);
        }

        @Override
        protected void onPostExecute(MyMoShiResult result) {
            super.onPostExecute(result);
            if (result != null) {
                // Only error 1 counts as success; any other code leaves the current list untouched
                // and just shows the server message.
                if (result.getError() == 1) {
                    // The list is cleared before refilling, so a null or empty template array from
                    // the server leaves an empty list on screen rather than stale rows.
                    modelList.clear();
                    if (result.getArrModelList() != null && result.getArrModelList().size() > 0) {
                        modelList.addAll(result.getArrModelList());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(GuessGameCompileActivitySanfang.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(GuessGameCompileActivitySanfang.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a new focusable popup from popupwindow02_layout on each tap of the menu button and
     * anchors it below the given view.
     */
    private void poPupWindowCreate(View v,final Context mContext) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupWindowView = inflater.inflate(R.layout.popupwindow02_layout, null);
        final PopupWindow popupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ImageView img_pop=(ImageView) popupWindowView.findViewById(R.id.img_pop);

        // 为窗口创建菜单项

        TextView ghelp2  = (TextView) popupWindowView.findViewById(R.id.ghelp_2);
        TextView ghelp3  = (TextView) popupWindowView.findViewById(R.id.ghelp_3);
        TextView ghelp4  = (TextView) popupWindowView.findViewById(R.id.ghelp_4);
        TextView ghelp5  = (TextView) popupWindowView.findViewById(R.id.ghelp_5);
        TextView ghelp6  = (TextView) popupWindowView.findViewById(R.id.ghelp_6);
        TextView ghelp7  = (TextView) popupWindowView.findViewById(R.id.ghelp_7);

        ghelp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, GuessGameRecomdActivitySanfang.class);
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });

        ghelp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Starts a fresh instance of this same screen and finishes the current one, which
                // reloads the template list from the server.
                intent.setClass(mContext, GuessGameCompileActivitySanfang.class);
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });

        ghelp4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, GuessGameTouZhuAutoActivitySanfang.class);
                // Passes the application's noNum value as a string extra named dounum.
                intent.putExtra("dounum",""+ BengBengApplication.noNum);
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });

        ghelp5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, DailyKingActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });

        ghelp6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, GuessGameHelpActivitySanfang.class);
                // The same help screen serves both this item and the next; only the tName title
                // extra differs.
                intent.putExtra("tName","游戏说明");
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });

        ghelp7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, GuessGameHelpActivitySanfang.class);
                intent.putExtra("tName","走势图");
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });


        // A touch that reaches the popup's root view closes it; returning false leaves the event
        // unconsumed.
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(popupWindow!=null && popupWindow.isShowing()){
                    popupWindow.dismiss();

                }
                return false;
            }
        });


        // 显示拉出框
        popupWindow.showAsDropDown(v, -80, 0);


    }

    /**
     * applyDimension returns a float that the cast truncates, e.g. 90 dp at density 1.5 gives 135
     * px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,this.getResources().getDisplayMetrics());
    }
}
