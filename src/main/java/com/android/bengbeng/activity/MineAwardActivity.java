/*
 * Shows a record screen with three tabs, for all, processing and completed records. The link extra
 * decides the pages: "award" fills the pager with MineAwardFragment instances and "lottery" with
 * MineLotteryFragment instances, each given its tab index. The title follows the same extra, and
 * any value other than "award" gets the lottery title. The fragment list is built before
 * MyPagerAdapter is attached, and PagerSlidingTabStrip takes its labels from the adapter's page
 * titles.
 */
package com.android.bengbeng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.bengbeng.R;
import com.android.bengbeng.fragment.MineAwardFragment;
import com.android.bengbeng.fragment.MineLotteryFragment;
import com.android.bengbeng.view.MyViewPager;
import com.android.bengbeng.view.OnSingleClickListener;
import com.android.bengbeng.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的奖品,我的抽奖
 */
public class MineAwardActivity extends BaseActivity {
    private TextView tv_title;
    private List<String> tabList = new ArrayList<>();
    private MyViewPager vp_award_record;
    private List<Fragment> fragments;
    private MineAwardFragment mineAwardFragment;
    private MineLotteryFragment mineLotteryFragment;
    private LinearLayout ll_back;
    private String link = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_record);
        link = getIntent().getStringExtra("link");
        PagerSlidingTabStrip pst_award_record = findViewById(R.id.pst_award_record);
        vp_award_record = findViewById(R.id.vp_award_record);
        ll_back = findViewById(R.id.ll_back);
        tv_title = findViewById(R.id.tv_title);
        // link must be non-null here, since equals is called on it; the caller supplies it as the
        // link extra.
        if (link.equals("award")) {
            tv_title.setText("我的奖品");
        } else {
            tv_title.setText("我的抽奖");
        }

        tabList.clear();
        tabList.add("全部");
        tabList.add("处理中");
        tabList.add("已完成");

        fragments = new ArrayList<>();
            // A link that is neither value leaves fragments empty, so getCount returns 0 and the
            // pager shows no pages.
            if (link.equals("award")) {
                for (int i = 0; i < tabList.size(); i++) {
                    // The index i runs 0 to 2 in tab order, so for example the fragment built with
                    // 1 sits under the processing tab.
                    mineAwardFragment = MineAwardFragment.newInstance(i);
                    fragments.add(mineAwardFragment);
                }
            }else if (link.equals("lottery")) {
                for (int i = 0; i < tabList.size(); i++) {
                    mineLotteryFragment = MineLotteryFragment.newInstance(i);
                    fragments.add(mineLotteryFragment);
                }
            }
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_award_record.setAdapter(myPagerAdapter);
        pst_award_record.setViewPager(vp_award_record);

        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * FragmentPagerAdapter builds each fragment's tag from this ID, so the hash of the tab
         * title, not the position, identifies the page's fragment.
         */
        @Override
        public long getItemId(int position) {
            return tabList.get(position).hashCode();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            //设置TabTitle
            return tabList.get(position);
        }

        /**
         * POSITION_NONE makes the pager drop and re-create every page whenever the adapter's data
         * set changes.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
