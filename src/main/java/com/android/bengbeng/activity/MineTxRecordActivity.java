/*
 * Shows a record screen with three tabs over a swipeable pager, and each page is a
 * MineTxRecordFragment built with an integer argument. onCreate builds the tab titles and the
 * fragment list in matching order. It then hands both lists to an inner FragmentPagerAdapter that
 * reads them by position, and links the tab strip to the pager. The back control finishes the
 * activity.
 */
package com.android.bengbeng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.bengbeng.R;
import com.android.bengbeng.fragment.MineTxRecordFragment;
import com.android.bengbeng.view.MyViewPager;
import com.android.bengbeng.view.OnSingleClickListener;
import com.android.bengbeng.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MineTxRecordActivity extends BaseActivity {

    private LinearLayout ll_back;
    /**
     * Reassigned on each pass of the setup loop, so after onCreate it holds the fragment created
     * last, which is the one for the third tab.
     */
    private MineTxRecordFragment mineTxRecordFragment;

    private PagerSlidingTabStrip pst_tx_record;
    MyViewPager vp_tx_record;
    private MyPagerAdapter myPagerAdapter;
    private List<String> tabList = new ArrayList<String>();
    List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_record);
        pst_tx_record = (PagerSlidingTabStrip) findViewById(R.id.pst_tx_record);
        vp_tx_record = (MyViewPager) findViewById(R.id.vp_tx_record);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tabList.clear();
        tabList.add("全部");
        tabList.add("处理中");
        tabList.add("已完成");
        fragments = new ArrayList<Fragment>();
        // Tabs k = 0, 1, 2 get fragment arguments 0, 2, 1. At k = 1 the first if adds the
        // fragment, and the following if/else-if chain adds nothing because k is neither 2 nor 0,
        // so each tab gets exactly one fragment.
        for (int k = 0; k < tabList.size(); k++) {
            if (k ==1) {
                mineTxRecordFragment = MineTxRecordFragment.newInstance(2);
                fragments.add(mineTxRecordFragment);
            }
            if (k ==2) {
                mineTxRecordFragment = MineTxRecordFragment.newInstance(1);
                fragments.add(mineTxRecordFragment);
            }else if(k ==0){
                mineTxRecordFragment = MineTxRecordFragment.newInstance(0);
                fragments.add(mineTxRecordFragment);
            }
        }

        // fragments and tabList must already be filled here, since the adapter reads its count and
        // titles from them.
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_tx_record.setAdapter(myPagerAdapter);
        pst_tx_record.setViewPager(vp_tx_record);

        ll_back.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View view) {
                MineTxRecordActivity.this.finish();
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

        @Override
        public long getItemId(int position) {
            // Item IDs come from the title's hash, so each tab keeps a fixed ID as long as the
            // titles are distinct.
            return tabList.get(position).hashCode();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed whenever the
            // adapter is notified.
            return POSITION_NONE;
        }
    }


}
