/*
 * Shows the hot businesses of a FanLiResult as a three-column grid and opens a tapped business in
 * LimitWebActivity. The result arrives through the arguments bundle written by newInstance and
 * read in onCreate, and refresh can later replace it. onCreateView and refresh share the
 * hotBusiness list with the adapter and click listener, so both clear and refill that same list
 * rather than swapping it out. The host activity captured in onAttach is the context for the
 * adapter, layout manager and intents.
 */
package com.android.bengbeng.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.activity.LimitWebActivity;
import com.android.bengbeng.activity.ShoppingFanLiActivity;
import com.android.bengbeng.adapter.FanLiHotAdapter;
import com.android.bengbeng.data.list.HotBusiness;
import com.android.bengbeng.data.result.FanLiResult;

import java.util.ArrayList;
import java.util.List;

public class FanLiHotFragment extends BaseFragment {
    /**
     * Bundle key shared by newInstance and onCreate for the serialized result.
     */
    private static final String fragResult = "fragResult";
    private ShoppingFanLiActivity shoppingFanLiActivity;
    private RecyclerView rv_fanli_hot;
    private List<HotBusiness> hotBusiness = new ArrayList<>();
    private FanLiHotAdapter fanLiHotAdapter;
    private FanLiResult fanLiResult;

    @Override
    public void onAttach(Context context) {
        // The cast requires the host to be a ShoppingFanLiActivity; any other host throws
        // ClassCastException at attach time.
        shoppingFanLiActivity = (ShoppingFanLiActivity) getActivity();
        super.onAttach(context);
    }

    public static FanLiHotFragment newInstance(FanLiResult fanLiResult) {
        FanLiHotFragment fragment = new FanLiHotFragment();
        Bundle args = new Bundle();
        args.putSerializable(fragResult, fanLiResult);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fanLiResult = (FanLiResult) getArguments().getSerializable(fragResult);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Overrides BaseFragment's version, so a fresh view is inflated each time and no preserved
        // view is reused; fanLiResult must already be set from the arguments or by refresh.
        View view = inflater.inflate(R.layout.fragment_fanli_hot, container, false);
        findView(view);
        // Cleared first so a second onCreateView on the same instance does not append the
        // businesses twice.
        hotBusiness.clear();
        // With a null or empty hot list no adapter or layout manager is attached, so the grid
        // stays blank.
        if (fanLiResult.getHotBusiness() != null && fanLiResult.getHotBusiness().size() > 0) {
            hotBusiness.addAll(fanLiResult.getHotBusiness());
            fanLiHotAdapter = new FanLiHotAdapter(shoppingFanLiActivity, hotBusiness);
            // Three columns per row: seven businesses fill rows of 3, 3 and 1.
            GridLayoutManager layoutManager = new GridLayoutManager(shoppingFanLiActivity, 3);
            rv_fanli_hot.setLayoutManager(layoutManager);
            rv_fanli_hot.setAdapter(fanLiHotAdapter);
            fanLiHotAdapter.setOnItemClickLitener(new FanLiHotAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The listener indexes the shared list at click time, so position must match
                    // the entry the adapter drew from that list.
                    Log.e("tag", "link=" + hotBusiness.get(position).getShopUrl());
                    Intent intent = new Intent();
                    intent.setClass(shoppingFanLiActivity, LimitWebActivity.class);
                    intent.putExtra("url", hotBusiness.get(position).getShopUrl());
                    intent.putExtra("title", hotBusiness.get(position).getShopName());
                    startActivity(intent);
                }
            });
        }
        return view;
    }

    public void refresh(FanLiResult fanLiResult) {
        this.fanLiResult = fanLiResult;
        // Clearing and notifying the current adapter before refilling makes an existing grid go
        // empty when the new result has no hot businesses.
        hotBusiness.clear();
        if (fanLiHotAdapter != null) {
            fanLiHotAdapter.notifyDataSetChanged();
        }
        if (fanLiResult.getHotBusiness() != null && fanLiResult.getHotBusiness().size() > 0) {
            hotBusiness.addAll(fanLiResult.getHotBusiness());
            // Before onCreateView has run, only the list is updated; onCreateView then clears it
            // and reloads from the latest stored result.
            if (rv_fanli_hot != null) {
                // A new adapter and layout manager replace the old ones instead of a notify, so
                // the grid starts over with the refilled list.
                fanLiHotAdapter = new FanLiHotAdapter(shoppingFanLiActivity, hotBusiness);
                GridLayoutManager layoutManager = new GridLayoutManager(shoppingFanLiActivity, 3);
                rv_fanli_hot.setLayoutManager(layoutManager);
                rv_fanli_hot.setAdapter(fanLiHotAdapter);
                fanLiHotAdapter.setOnItemClickLitener(new FanLiHotAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Log.e("tag", "link=" + hotBusiness.get(position).getShopUrl());
                        Intent intent = new Intent();
                        intent.setClass(shoppingFanLiActivity, LimitWebActivity.class);
                        intent.putExtra("url", hotBusiness.get(position).getShopUrl());
                        intent.putExtra("title", hotBusiness.get(position).getShopName());
                        startActivity(intent);
                    }
                });
            }
        }

    }

    /**
     * Called with the newly inflated view; the RecyclerView reference it stores is also what
     * refresh checks to tell whether a view exists yet.
     */
    private void findView(View view) {
        rv_fanli_hot = view.findViewById(R.id.rv_fanli_hot);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

}
