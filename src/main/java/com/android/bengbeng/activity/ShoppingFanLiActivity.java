/*
 * Shows a shopping rebate screen with two tabs, a hot-merchants fragment and a super-rebate
 * fragment, both filled from one index response. It also lets the user search by keyword or submit
 * an order number. GetFanLiIndexTask posts the session id and keywords, and it runs on every
 * onResume and on each search click. The first successful load creates the fragments and the pager
 * adapter; later loads pass the new result to the existing fragments' refresh methods. The submit
 * dialog collects an order number into order_num, which SubmitIndexTask posts with the session id.
 */
package com.android.bengbeng.activity;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.param.FanLiParam;
import com.android.bengbeng.data.result.FanLiResult;
import com.android.bengbeng.fragment.FanLiHotFragment;
import com.android.bengbeng.fragment.FanLiSuperFragment;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.MyViewPager;
import com.android.bengbeng.view.OnSingleClickListener;
import com.android.bengbeng.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ShoppingFanLiActivity extends BaseActivity {
    private LinearLayout ll_back, ll_submit;
    private TextView tv_serch;
    private EditText edt_keywords;
    /**
     * Filled once, in tab order, by the first successful index load. The pager adapter reads from
     * it, and it is cleared only just before that build.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles, rebuilt on each successful load. Index i names fragments.get(i), and the adapter
     * uses each title's hash as the item id.
     */
    private List<String> tabName = new ArrayList<>();
    private PagerSlidingTabStrip pst_tab;
    private MyViewPager viewPager;
    /**
     * Set in onResume to whether fragments is still empty. True tells the next successful load to
     * build the tabs instead of refreshing them.
     */
    public boolean first_open = false;
    /**
     * Order number for submission. It starts empty and is updated by the dialog's text watcher; it
     * is an activity field, so it keeps its value across dialog openings.
     */
    private String order_num = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shopping_fanli);
        findViews();
        initViews();
    }

    private void findViews() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_submit = (LinearLayout) findViewById(R.id.ll_submit);
        pst_tab = (PagerSlidingTabStrip) findViewById(R.id.tab);
        viewPager = (MyViewPager) findViewById(R.id.pager);
        tv_serch = findViewById(R.id.tv_serch);
        edt_keywords = findViewById(R.id.edt_keywords);
    }

    private void initViews() {
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });

        tv_serch.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Search reuses the index request, which reads the keyword field in
                // doInBackground.
                new GetFanLiIndexTask().execute();
            }
        });

        ll_submit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The content view is set on the dialog's window after show(), and the window
                // attributes are changed after that. This makes the dialog full width and wrapped
                // in height, keeps the keyboard shown, and dims what is behind it by 0.7.
                final AlertDialog alertDialog = new AlertDialog.Builder(ShoppingFanLiActivity.this).create();
                View view = View.inflate(ShoppingFanLiActivity.this, R.layout.dialog_submit_shop, null);
                Window window = alertDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                window.setContentView(view);

                WindowManager.LayoutParams layoutParams = window.getAttributes();

                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
                // Assigning flags replaces any existing window flags with FLAG_DIM_BEHIND alone,
                // and dimAmount then sets the dim level.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                layoutParams.dimAmount = 0.7f;

                window.setAttributes(layoutParams);

                // The views are looked up on the dialog window, because the layout was set into
                // that window rather than into the activity.
                final EditText edt_num = (EditText) alertDialog.getWindow().findViewById(R.id.edt_num);
                TextView tv_submit = (TextView) alertDialog.getWindow().findViewById(R.id.tv_submit);
                View iv_close = alertDialog.getWindow().findViewById(R.id.iv_close);

                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                edt_num.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (edt_num.getText().toString().equals("")){
                            order_num = "0";
                        }else {
                            order_num = edt_num.getText().toString();
                        }
                    }
                });

                tv_submit.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        if (order_num.equals("")) {
                            Toast.makeText(ShoppingFanLiActivity.this, "请输入订单号", Toast.LENGTH_SHORT).show();
                        } else {
                            // The dialog closes as soon as the task is started, without waiting
                            // for the response.
                            new SubmitIndexTask().execute();
                            alertDialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // fragments is empty only before the first successful load, so any resume after that
        // refreshes the tabs instead of rebuilding them.
        first_open = fragments.isEmpty();
        new GetFanLiIndexTask().execute();
    }

    private class GetFanLiIndexTask extends AsyncTask<Void, Void, FanLiResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected FanLiResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(ShoppingFanLiActivity.this, JSONAccessor.METHOD_POST);
            FanLiParam param = new FanLiParam();
            param.setSessionid(BengBengApplication.mSessionId);
            // The keyword is read when the task runs, so an empty field is sent as an empty
            // string.
            param.setKeywords(edt_keywords.getText().toString());
            return accessor.execute("https://cellapi.service.example/2020/shoppingFanli.php?act=index", param, FanLiResult.class);
        }

        @Override
        protected void onPostExecute(FanLiResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    // The two titles are fixed. Rebuilding them each time keeps tabName at exactly
                    // two entries, matching fragments.
                    tabName.clear();
                    tabName.add("热门商家");
                    tabName.add("超级返利");
                    if (first_open) {
                        first_open = false;
                        fragments.clear();
                        // Index 0 gets the hot fragment and index 1 the super fragment, so the tab
                        // order matches tabName.
                        for (int i = 0; i < tabName.size(); i++) {
                            if (i == 0) {
                                fragments.add(FanLiHotFragment.newInstance(result));
                            } else if (i == 1) {
                                fragments.add(FanLiSuperFragment.newInstance(result));
                            }
                        }
                        // A new adapter is set only here. The tab strip is bound after it so that
                        // it can read the adapter's titles.
                        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
                        pst_tab.setViewPager(viewPager);
                    } else {
                        // Loops over tabName's size, which relies on fragments already holding the
                        // same two entries from the first build. Each fragment's type picks which
                        // refresh method is called.
                        for (int i = 0; i < tabName.size(); i++) {
                            if (fragments.get(i) instanceof FanLiHotFragment) {
                                ((FanLiHotFragment) fragments.get(i)).refresh(result);
                            } else if (fragments.get(i) instanceof FanLiSuperFragment) {
                                ((FanLiSuperFragment) fragments.get(i)).refresh(result);
                            }
                        }
                    }
                } else {
                    Toast.makeText(ShoppingFanLiActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ShoppingFanLiActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class SubmitIndexTask extends AsyncTask<Void, Void, FanLiResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected FanLiResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(ShoppingFanLiActivity.this, JSONAccessor.METHOD_POST);
            FanLiParam param = new FanLiParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setTbOrderNO(order_num);
            return accessor.execute("https://cellapi.service.example/2020/shoppingFanli.php?act=order", param, FanLiResult.class);
        }

        @Override
        protected void onPostExecute(FanLiResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    // Success and failure both show the server's message; only a null result gets
                    // the network toast.
                    Toast.makeText(ShoppingFanLiActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ShoppingFanLiActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ShoppingFanLiActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids come from the title's hash, so each tab keeps the same id across adapter
            // rebuilds as long as its title stays the same.
            return tabName.get(position).hashCode();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabName.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every item as changed whenever the adapter
            // reports a data change.
            return POSITION_NONE;
        }
    }
}
