/*
 * Hosts the message center: a back button and a three-tab pager for all messages, announcements
 * and system messages. initViews builds one fragment per tab, a different class for each index,
 * and stores them in fragments. Only then does it attach MyPagerAdapter, which serves pages,
 * titles and IDs from fragments and tabList by position, and the tab strip takes its labels from
 * that adapter. The status bar is given the white color resource.
 */
package com.android.bengbeng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.bengbeng.R;
import com.android.bengbeng.fragment.MessageAllFragment;
import com.android.bengbeng.fragment.MessageNoticeFragment;
import com.android.bengbeng.fragment.MessageSysFragment;
import com.android.bengbeng.view.MyViewPager;
import com.android.bengbeng.view.OnSingleClickListener;
import com.android.bengbeng.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */

public class MineNoticeActivity extends BaseActivity {
    private LinearLayout ll_back;
    private MyViewPager pager;
    private MyPagerAdapter myPagerAdapter;
    private List<String> tabList = new ArrayList<>();
    private List<Fragment> fragments;
    private PagerSlidingTabStrip tab;
    private MessageAllFragment messageAllFragment;
    private MessageNoticeFragment messageNoticeFragment;
    private MessageSysFragment messageSysFragment;
    private String link = "";

    /**
     * Returns the white color resource as this screen's value for the base activity's status bar
     * color.
     */
    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_layout);
        findViews();
        initViews();
    }

    private void findViews() {
        ll_back = findViewById(R.id.ll_back);
        tab = findViewById(R.id.tab);
        pager = findViewById(R.id.pager);
    }

    private void initViews() {
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                finish();
            }
        });

        tabList.clear();
        tabList.add("全部");
        tabList.add("公告");
        tabList.add("系统消息");

        fragments = new ArrayList<>();
        // The loop index picks both the fragment class and the value passed to newInstance, so the
        // order of tabList must match these three branches.
        for (int i = 0; i < tabList.size(); i++) {
            if (i == 0) {
                messageAllFragment = MessageAllFragment.newInstance(i);
                fragments.add(messageAllFragment);
            } else if (i == 1) {
                messageNoticeFragment = MessageNoticeFragment.newInstance(i);
                fragments.add(messageNoticeFragment);
            } else if (i == 2) {
                messageSysFragment = MessageSysFragment.newInstance(i);
                fragments.add(messageSysFragment);
            }

        }
        // Attached only after fragments is full, since getCount and getItem read that list
        // directly.
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(myPagerAdapter);
        tab.setViewPager(pager);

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

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter builds each fragment's tag from this ID, so the hashed tab
            // title, not the position, names each page's fragment.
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

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and re-create every page whenever the adapter's
            // data set changes.
            return POSITION_NONE;
        }
    }
}
