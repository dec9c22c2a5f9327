/*
 * Shows the user's game records as tabs, with one pager page per tab returned by the server.
 * onResume runs GetTjRecordTask, which posts the session id. On success it replaces tabList,
 * builds a fragment for each of the first three tabs and installs a new MyPagerAdapter on the
 * pager and tab strip. MyPagerAdapter reads the shared fragments and tabList fields, so both must
 * be rebuilt before the adapter is set.
 */
package com.android.bengbeng.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.TjTabList;
import com.android.bengbeng.data.param.TjRecordParam;
import com.android.bengbeng.data.result.TjRecordResult;
import com.android.bengbeng.fragment.TaoJinAllFragment;
import com.android.bengbeng.fragment.TaoJinSwFragment;
import com.android.bengbeng.fragment.TaoJinYzFragment;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.MyViewPager;
import com.android.bengbeng.view.OnSingleClickListener;
import com.android.bengbeng.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MineTaoJinActivity extends BaseActivity {

    private PagerSlidingTabStrip pst_tab;
    private MyPagerAdapter myPagerAdapter;
    private TaoJinAllFragment taoJinAllFragment;
    private TaoJinSwFragment taoJinSwFragment;
    private TaoJinYzFragment taoJinYzFragment;
    /**
     * Tabs from the last successful response. The adapter takes page titles and item ids from this
     * list by position.
     */
    private List<TjTabList> tabList =new ArrayList<>();
    private LinearLayout ll_back;
    /**
     * Built fresh on each success; its size is the adapter's page count.
     */
    List<Fragment> fragments;
    MyViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tj_record);
        pst_tab = (PagerSlidingTabStrip) findViewById(R.id.tab);
        viewPager = (MyViewPager) findViewById(R.id.pager);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, rebuilding the tabs and pages each time.
        new GetTjRecordTask().execute();
    }

    private class GetTjRecordTask extends AsyncTask<Void, Void, TjRecordResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected TjRecordResult doInBackground(Void... params) {
            JSONAccessor network = new JSONAccessor(MineTaoJinActivity.this, JSONAccessor.METHOD_POST);
            TjRecordParam param = new TjRecordParam();
            param.setSessionid(BengBengApplication.mSessionId);
            return network.execute("https://api.sample-app.example/2020/user/userGame.php?act=index",
                    param, TjRecordResult.class);
        }


        @Override
        protected void onPostExecute(TjRecordResult mResult) {
            super.onPostExecute(mResult);
            if (mResult != null) {
                if (mResult.getError() == 1) {
                    // The list is cleared before refilling, so a response with a null or empty
                    // list leaves no tabs and an empty pager.
                    tabList.clear();
                    if(mResult.getTabList()!=null&&mResult.getTabList().size()>0){
                        tabList.addAll(mResult.getTabList());
                    }
                    fragments = new ArrayList<Fragment>();
                    // Position decides the fragment type: index 0 gets TaoJinAllFragment, 1 gets
                    // TaoJinSwFragment and 2 gets TaoJinYzFragment, each given that tab's games
                    // class. Tabs past index 2 get no fragment, so with five tabs the pager still
                    // has three pages.
                    for (int i = 0; i < tabList.size(); i++) {
                        if (i == 0) {
                            taoJinAllFragment = TaoJinAllFragment.newInstance(tabList.get(i).getGamesClass());
                            fragments.add(taoJinAllFragment);
                        }
                        if (i == 1) {
                            taoJinSwFragment = TaoJinSwFragment.newInstance(tabList.get(i).getGamesClass());
                            fragments.add(taoJinSwFragment);
                        }
                        if (i == 2) {
                            taoJinYzFragment = TaoJinYzFragment.newInstance(tabList.get(i).getGamesClass());
                            fragments.add(taoJinYzFragment);
                        }
                    }
                    // A new adapter is set on each success. The tab strip is bound afterwards,
                    // once the pager already holds the new adapter.
                    myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
                    viewPager.setAdapter(myPagerAdapter);
                    pst_tab.setViewPager(viewPager);

                } else {
                    // Any non-success code shows the server message and keeps the current pages.
                    Toast.makeText(MineTaoJinActivity.this, mResult.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MineTaoJinActivity.this, "当前网络不给力，请稍后再试",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Serves pages from the shared fragments list, while titles and ids come from tabList at the
     * same position. This indexing works because fragments never has more entries than tabList.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public long getItemId(int position) {
            // 获取当前条目ID，不是条目位置
            return tabList.get(position).hashCode();
        }
        // 获取Fragment个数
        @Override
        public int getCount() {
            return fragments.size();
        }
        // 页卡标题
        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position).getName();
        }

        @Override
        public int getItemPosition(Object object) {
            // 让页面在数据刷新后重新创建
            return POSITION_NONE;
        }

    }


}
