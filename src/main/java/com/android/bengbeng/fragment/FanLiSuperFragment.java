/*
 * Shows the super rebate entries of a FanLiResult as a two-column grid and opens a tapped entry's
 * link. The result comes from the arguments bundle filled by newInstance and read in onCreate;
 * refresh replaces it and also writes it back into that bundle. onCreateView and refresh fill the
 * same superFanlis list used by the adapter and click listeners. The two paths open links
 * differently: the grid built in onCreateView sends an ACTION_VIEW intent for the link, while the
 * grid rebuilt by refresh opens LimitWebActivity with the link and title.
 */
package com.android.bengbeng.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.android.bengbeng.adapter.FanLiSuperAdapter;
import com.android.bengbeng.data.list.SuperFanli;
import com.android.bengbeng.data.result.FanLiResult;

import java.util.ArrayList;
import java.util.List;

public class FanLiSuperFragment extends BaseFragment {
    private static final String fragResult = "fragResult";
    private ShoppingFanLiActivity shoppingFanLiActivity;
    private FanLiResult fanLiResult;
    private RecyclerView rv_fanli_super;
    private FanLiSuperAdapter fanLiSuperAdapter;
    private List<SuperFanli> superFanlis = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        // Requires the host to be a ShoppingFanLiActivity; it is the context for adapters, layout
        // managers and the in-app web intent.
        shoppingFanLiActivity = (ShoppingFanLiActivity) getActivity();
        super.onAttach(context);
    }

    public static FanLiSuperFragment newInstance(FanLiResult fanLiResult) {
        FanLiSuperFragment fragment = new FanLiSuperFragment();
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
        // Inflates a new view each time, bypassing BaseFragment's preserved view; fanLiResult must
        // be non-null here.
        View view = inflater.inflate(R.layout.fragment_fanli_super, container, false);
        findView(view);
        // Clearing before addAll keeps a recreated view from listing each entry twice.
        superFanlis.clear();
        if (fanLiResult.getSuperFanli() != null && fanLiResult.getSuperFanli().size() > 0) {
            superFanlis.addAll(fanLiResult.getSuperFanli());
            fanLiSuperAdapter = new FanLiSuperAdapter(shoppingFanLiActivity, superFanlis);
            // Two columns: five entries lay out as rows of 2, 2 and 1.
            GridLayoutManager layoutManager = new GridLayoutManager(shoppingFanLiActivity, 2);
            rv_fanli_super.setLayoutManager(layoutManager);
            rv_fanli_super.setAdapter(fanLiSuperAdapter);
            fanLiSuperAdapter.setOnItemClickLitener(new FanLiSuperAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Log.e("tag", "link=" + superFanlis.get(position).getLink());
                    // The link goes to whichever app handles ACTION_VIEW for that URI; if none
                    // does, ActivityNotFoundException is caught and only its stack trace is
                    // printed.
                    Uri uri = Uri.parse(superFanlis.get(position).getLink());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return view;
    }

    public void refresh(FanLiResult fanLiResult) {
        this.fanLiResult = fanLiResult;
        // Storing the new result in the arguments means that if the fragment is re-created from
        // that bundle, onCreate reads the latest result rather than the one given to newInstance.
        if (getArguments() != null) {
            getArguments().putSerializable(fragResult, fanLiResult);
        }
        superFanlis.clear();
        if (fanLiResult.getSuperFanli() != null && fanLiResult.getSuperFanli().size() > 0) {
            superFanlis.addAll(fanLiResult.getSuperFanli());
            // Without a view yet, only the list is filled; onCreateView later clears it and
            // reloads from the latest result.
            if (rv_fanli_super != null) {
                // Rebuilding the adapter replaces the grid contents wholesale; its listener opens
                // links inside LimitWebActivity with the entry title.
                fanLiSuperAdapter = new FanLiSuperAdapter(shoppingFanLiActivity, superFanlis);
                GridLayoutManager layoutManager = new GridLayoutManager(shoppingFanLiActivity, 2);
                rv_fanli_super.setLayoutManager(layoutManager);
                rv_fanli_super.setAdapter(fanLiSuperAdapter);
                fanLiSuperAdapter.setOnItemClickLitener(new FanLiSuperAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Log.e("tag", "link=" + superFanlis.get(position).getLink());
                        Intent intent = new Intent();
                        intent.setClass(shoppingFanLiActivity, LimitWebActivity.class);
                        intent.putExtra("url", superFanlis.get(position).getLink());
                        intent.putExtra("title", superFanlis.get(position).getTitle());
                        startActivity(intent);
                    }
                });
            }
        } else if (fanLiSuperAdapter != null) {
            fanLiSuperAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Stores the RecyclerView that refresh checks before rebuilding the grid.
     */
    private void findView(View view) {
        rv_fanli_super = view.findViewById(R.id.rv_fanli_super);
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
