/*
 * Lists the tasks of one tab of a game detail result, numbering each row and marking it done, in
 * progress or not started by comparing its position with the tab's finish count. newInstance packs
 * the title, result and tab index into the arguments; onCreate unpacks them, onCreateView shows
 * the tab's tips and fills the shared name list, and refresh reloads names and finish from a given
 * result. NameAdapter reads name, finish and the coloring keyword from the fragment's fields
 * whenever a row is drawn, so updating them and notifying redraws the list.
 */
package com.android.bengbeng.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.bengbeng.R;
import com.android.bengbeng.activity.GameDetailsActivity;
import com.android.bengbeng.net.data.GameDetialResult;
import com.android.bengbeng.net.data.TabInfo;
import com.android.bengbeng.utils.TextColorChange;
import com.android.bengbeng.listview.MyListview;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏任务列表fragment
 */
public class GameListFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    public List<String> name = new ArrayList<>();
    private GameDetailsActivity gameDetailsActivity;
    private GameDetialResult tabinfo;
    private NameAdapter nameAdapter;
    private MyListview lv_lj;
    /**
     * Count of finished tasks for the shown tab; rows at lower positions count as done and the row
     * at this position as in progress.
     */
    private int finish = -1;
    private int finish1 = -1;
    /**
     * Index into getTabInfo of the tab this fragment shows; getInt falls back to 0 if the key is
     * absent.
     */
    private int tag = -1;

    @Override
    public void onAttach(Activity activity) {
        // The host must be a GameDetailsActivity; its context inflates the adapter rows.
        gameDetailsActivity = (GameDetailsActivity) getActivity();
        super.onAttach(activity);
    }

    /**
     * tabTitle, the result and the tab index go into the arguments; tabIndex selects the entry of
     * getTabInfo whose detail list is shown.
     */
    public static GameListFragment newInstance(String tabTitle, GameDetialResult result, int tabIndex) {
        GameListFragment fragment = new GameListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, tabTitle);
        args.putSerializable(ARG_PARAM2, result);
        args.putInt(ARG_PARAM3, tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            // The tab index must be within getTabInfo's size, or get(tag) throws
            // IndexOutOfBoundsException here.
            tag = getArguments().getInt(ARG_PARAM3);
            tabinfo = (GameDetialResult) getArguments().getSerializable(ARG_PARAM2);
            finish = tabinfo.getTabInfo().get(tag).getDetailTabList().getFinish();
            Log.e("Finish", "finish1=" + finish);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_lj_list_layout, container, false);
        lv_lj = view.findViewById(R.id.lv_lj);
        LinearLayout ll_tips = view.findViewById(R.id.ll_tips);
        TextView tv_tips = view.findViewById(R.id.tv_tips);
        // The tips bar shows only for non-null, non-empty tips; otherwise GONE removes it from the
        // layout.
        if (tabinfo.getTabInfo().get(tag).getDetailTabList().getTips() != null && !"".equals(tabinfo.getTabInfo().get(tag).getDetailTabList().getTips())) {
            tv_tips.setText("" + tabinfo.getTabInfo().get(tag).getDetailTabList().getTips());
            ll_tips.setVisibility(View.VISIBLE);
        } else {
            ll_tips.setVisibility(View.GONE);
        }
        // Clearing and refilling keeps the same list object the adapter reads, and re-reading
        // finish picks up the current tab data each time the view is built.
        name.clear();
        name.addAll(tabinfo.getTabInfo().get(tag).getDetailTabList().getName());
        finish = tabinfo.getTabInfo().get(tag).getDetailTabList().getFinish();
        // An empty task list leaves the list view without an adapter; refresh can attach one
        // later.
        if (name != null && name.size() > 0) {
            nameAdapter = new NameAdapter();
            lv_lj.setAdapter(nameAdapter);
            MyListview.setListViewHeightBasedOnChildren(lv_lj);
            nameAdapter.notifyDataSetChanged();
        }

        // Inflate the layout for this fragment
        return view;
    }

    /**
     * The parameters shadow the tag and tabinfo fields without changing them, so rows take names
     * and finish from the given result while the highlight keyword still comes from the result
     * read in onCreate, and a later onCreateView reloads from the fields.
     */
    public void refresh(int tag, GameDetialResult tabinfo) {
        name.clear();
        name.addAll(tabinfo.getTabInfo().get(tag).getDetailTabList().getName());
        finish = tabinfo.getTabInfo().get(tag).getDetailTabList().getFinish();
        // the adapter is created here when the list was empty on first show
        if (nameAdapter == null && lv_lj != null) {
            nameAdapter = new NameAdapter();
            lv_lj.setAdapter(nameAdapter);
            MyListview.setListViewHeightBasedOnChildren(lv_lj);
        }
        if (nameAdapter != null) {
            nameAdapter.notifyDataSetChanged();
        }
        Log.e("Finish", "finish2=" + finish);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Adapter over the fragment's name list; it holds no copy, so its count and rows follow each
     * clear and addAll.
     */
    private class NameAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return name.size();
        }

        @Override
        public Object getItem(int position) {
            return name.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are inflated only when no recycled view is passed; recycled rows carry their
            // holder in the view tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(gameDetailsActivity).inflate(R.layout.item_gamelist_layout, parent, false);
                holder.tv_jl = convertView.findViewById(R.id.tv_jl);
                holder.tv_num = convertView.findViewById(R.id.tv_num);
                holder.tv_task = convertView.findViewById(R.id.tv_task);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rows containing the result's coloring name are passed to TextColorChange with that
            // keyword and a fixed color; other rows show the plain name.
            if (name.get(position).contains(tabinfo.getColoringName())) {
                SpannableString highLightKeyWord = TextColorChange.getHighLightKeyWord(Color.parseColor("#FF6000"), "" + name.get(position), tabinfo.getColoringName());
                holder.tv_jl.setText(highLightKeyWord);
            } else {
                holder.tv_jl.setText("" + name.get(position));
            }
            // Shown numbers are 1-based: position 0 reads 1.
            holder.tv_num.setText("" + (position + 1));
            // With finish = 2, positions 0 and 1 (numbers 1 and 2) are marked done, position 2 in
            // progress and position 3 onward not started; if finish is at least the row count,
            // every row shows as done.
            if (position < finish) {
                holder.tv_task.setBackgroundResource(R.drawable.game_tasky_bg);
                holder.tv_task.setText("已完成该任务");
                holder.tv_task.setTextColor(Color.parseColor("#ffffff"));
            } else if (position == finish) {
                holder.tv_task.setBackgroundResource(R.drawable.game_taskn_bg);
                holder.tv_task.setText("任务进行中");
                holder.tv_task.setTextColor(Color.parseColor("#4FB551"));
            } else {
                holder.tv_task.setBackgroundResource(R.drawable.game_task_graybg);
                holder.tv_task.setText("任务未开始");
                holder.tv_task.setTextColor(Color.parseColor("#999999"));
            }
            return convertView;
        }

        /**
         * Caches the three text views of a row so recycled rows skip findViewById.
         */
        class ViewHolder {
            private TextView tv_num;
            private TextView tv_jl;
            private TextView tv_task;
        }
    }


}
