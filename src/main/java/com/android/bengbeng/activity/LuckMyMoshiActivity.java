/*
 * Loads the user's LuckMyMoshi entries for the variant in the "type_pe" extra and shows each as a
 * tappable row with its name and allvalue. GetMoshiTask runs on every onResume. On success it
 * replaces mMoshiLists, passes LuckMyMoshi.toMyMoShi of it to BengbengApplication.setMoshi and
 * rebuilds the rows inside the moshi_item_list container. Tapping a row or the create button
 * finishes this screen and opens LuckMoshiAdd with type_pe; a row also passes its id, value and
 * name.
 */
package com.android.bengbeng.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.LuckMoshiResult;
import com.android.bengbeng.net.data.LuckMyMoshi;
import com.android.bengbeng.net.data.MineParam;
import com.android.bengbeng.http.JSONAccessor;

import java.util.ArrayList;
import java.util.List;

public class LuckMyMoshiActivity extends BaseActivity {

    private Button creat;
    private LinearLayout mBack;
    private LinearLayout mRefresh;

    /**
     * Created only in onCreate and dismissed after each load, so reloads on later resumes run with
     * no dialog shown.
     */
    private  ProgressDialog mProgressDialog;

    private MoshiListAdapter mAdapter;

    private int adID = 0;

    private List<LuckMyMoshi> mMoshiLists = new ArrayList<LuckMyMoshi>();
    
    private int type_pe = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luck_mymoshi);
        
        // Shown before the first load; onResume, which follows onCreate, starts the task that
        // dismisses it.
        mProgressDialog = ProgressDialog.show(this, null, null, true);
        mProgressDialog.setCancelable(true);
        type_pe = getIntent().getIntExtra("type_pe", 1);

        findViews();
        addListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the entries each time the screen returns to the foreground, not only on first
        // creation.
        new GetMoshiTask().execute();
    }

    private void addListener(){
        creat.setOnClickListener(creatlistener);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    private void findViews(){
        creat = (Button)findViewById(R.id.mode_create);
        mBack = (LinearLayout)findViewById(R.id.back_text);
    }

    @SuppressLint("ResourceAsColor")
    private class GetMoshiTask extends AsyncTask<Void, Void, LuckMoshiResult> {

        @Override
        protected LuckMoshiResult doInBackground(Void... param) {
            JSONAccessor accessor = new JSONAccessor(LuckMyMoshiActivity.this, JSONAccessor.METHOD_POST);
            MineParam lparam = new MineParam();
            lparam.setSessionid(BengbengApplication.mSessionId);
            lparam.setUserID(BengbengApplication.mUserId);
            LuckMoshiResult result;
            // The same session and user parameters go to one of four endpoints: type_pe 2, 3 and 5
            // each have their own, and any other value uses the default.
            if(type_pe == 2){
                result = accessor.execute("https://api.app.example/game_api.php?act=auto&game=16", lparam, LuckMoshiResult.class);
            } else if(type_pe == 3){
                result = accessor.execute("https://api.app.example/game_api.php?act=auto&game=pk5", lparam, LuckMoshiResult.class);
            }else if(type_pe == 5){
                result = accessor.execute("https://api.app.example/game_api.php?act=auto&game=sgs", lparam, LuckMoshiResult.class);
            } else{
                result = accessor.execute("https://api.app.example/game_api.php?act=auto&game=28", lparam, LuckMoshiResult.class);
            }
            return result;
        }

        @Override
        protected void onPostExecute(LuckMoshiResult result) {
            if (result != null) {
                if (result.getError() == 1) {
                    if(result.getList() != null) {
                        // Clearing first makes each response replace the held list rather than
                        // extend it on repeated resumes.
                        mMoshiLists.clear();
                        mMoshiLists.addAll(result.getList());
                        BengbengApplication.setMoshi(LuckMyMoshi.toMyMoShi(mMoshiLists));
                        LinearLayout mLineraLayout11 = (LinearLayout)findViewById(R.id.moshi_item_list);
                        // Removes the rows from the previous load so a reload does not duplicate
                        // them.
                        mLineraLayout11.removeAllViews();
                        for (int i = 0; i < result.getList().size(); i++){ 
                            View itemview = android.view.View.inflate(LuckMyMoshiActivity.this, R.layout.luck_moshi_item, null);
                            // Copied into final locals so each row's click listener keeps its own
                            // entry's id, value and name.
                            final int moid = result.getList().get(i).getId();
                            final String movalue = result.getList().get(i).getValue();
                            final String moname = result.getList().get(i).getName();
                            int allvalue = result.getList().get(i).getAllvalue();
                            itemview.setBackgroundColor(40);
                            
                            itemview.setOnClickListener(new View.OnClickListener() {
                                @SuppressLint("ResourceAsColor")
                                @Override
                                public void onClick(View v) {
                                     // finish only marks this activity to close, so the code below
                                     // still runs, and this screen does not remain behind
                                     // LuckMoshiAdd in the back stack.
                                     finish();
                                     Intent intent = new Intent();
                                     intent.setClass(LuckMyMoshiActivity.this, LuckMoshiAdd.class);
                                     intent.putExtra("moid", moid);
                                     intent.putExtra("movalue", movalue);
                                     intent.putExtra("moname", moname);
                                     intent.putExtra("type_pe", type_pe);
                                     startActivity(intent);
                               }
                            });
                            mLineraLayout11.addView(itemview);
                            TextView name = (TextView)itemview.findViewById(R.id.moshi_name);
                            TextView value = (TextView)itemview.findViewById(R.id.moshi_value);
                            name.setText(moname);
                            // allvalue is an int, so it is turned into text first;
                            // TextView.setText with an int would treat it as a string resource id.
                            value.setText(new StringBuilder().append(allvalue).toString());
                        }  
                    }
                } else if (result.getError() == 0) {
                    Toast.makeText(LuckMyMoshiActivity.this, result.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // Any error code other than 0 and 1 gets the longer toast; unlike the income
                    // screen, there is no redirect to login here.
                    Toast.makeText(LuckMyMoshiActivity.this, result.getMsg(), Toast.LENGTH_LONG)
                            .show();
                }
            } else {
                Toast.makeText(LuckMyMoshiActivity.this, R.string.prompt_check_internet_please,
                        Toast.LENGTH_SHORT).show();
            }
            // Reached on every outcome that returns from the task, so the dialog does not stay up
            // after a load.
            mProgressDialog.dismiss();
        }
    }
    
    private class MoshiListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMoshiLists.size();
        }

        @Override
        public Object getItem(int position) {
            return mMoshiLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (null == convertView) {
                convertView = LayoutInflater.from(LuckMyMoshiActivity.this).inflate(R.layout.luck_moshi_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mname = (TextView)convertView.findViewById(R.id.moshi_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            // The label is the name followed by getDoudou in parentheses; for example, name "A"
            // with doudou 500 gives "A(500)".
            viewHolder.mname.setText(new StringBuilder().append(mMoshiLists.get(position).getName()).append("(").append(mMoshiLists.get(position).getDoudou()).append(")").toString());
            return convertView;
        }

        class ViewHolder {
            TextView mname;
        }
    }
    
    /**
     * Opens LuckMoshiAdd with only type_pe, unlike a row tap, which also passes the entry's id,
     * value and name; this screen is finished first.
     */
    private View.OnClickListener creatlistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
            Intent intent = new Intent(LuckMyMoshiActivity.this, LuckMoshiAdd.class);
            intent.putExtra("type_pe", type_pe);
            startActivity(intent);
       }
    };
}
