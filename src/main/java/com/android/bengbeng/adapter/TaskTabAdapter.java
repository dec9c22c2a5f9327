/*
 * Draws tab labels from TaskTabList items and styles the selected one. isClicks holds one flag per
 * tab, and the constructor marks the flag at the given position. Binding reads that flag to choose
 * a 20sp label in textBlackColor or a 16sp label in messageT. A tap resets all flags and marks the
 * tapped tab. It then calls notifyDataSetChanged so every row is rebound with its new style, and
 * reports the tab to the listener. Selection only changes on taps if a listener was set before the
 * rows were bound.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.TaskTabList;

import java.util.ArrayList;
import java.util.List;

public class TaskTabAdapter extends RecyclerView.Adapter<TaskTabAdapter.ViewHolder> {
    private Context context;
    private List<TaskTabList> tabList;
    /**
     * One flag per tab, indexed by row position; at most one is true.
     */
    private List<Boolean> isClicks;
    /**
     * Initial selected index. A value outside 0 to size-1, such as -1, marks no flag, and every
     * tab starts unselected.
     */
    private int position;

    //2、定义点击事件的回调接口
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
    //1、写set方法
    private TaskTabAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(TaskTabAdapter.OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public TaskTabAdapter(Context context, List<TaskTabList> tabList, int position) {
        this.context = context;
        this.tabList = tabList;
        this.position = position;
        isClicks = new ArrayList<>();
        // For 4 tabs and position 2 the flags become [false, false, true, false].
        for (int i = 0; i < tabList.size(); i++) {
            if (i == position )
                isClicks.add(true);
            else
                isClicks.add(false);
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_tab;
        private View v_line;

        ViewHolder(View view) {
            super(view);
            v_line = view.findViewById(R.id.v_line);
            tv_tab = (TextView) view.findViewById(R.id.tv_tab);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_tab, parent, false);
        return new TaskTabAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(position);

        if (mOnItemClickListener != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position at click time picks the flag, so the marked tab is the
                    // one tapped on screen.
                    int pos = viewHolder.getLayoutPosition();
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i , false);
                    }
                    isClicks.set(pos , true);
                    // Rebinding every row restyles both the old and the new selected tab. The
                    // listener is called after this, so it sees the flags already updated.
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(viewHolder.itemView,pos);
                }
            });
        }

        Log.e("tag","nmme="+tabList.get(position).getNmme());
        if (tabList.get(position).getNmme() != null) {
            viewHolder.tv_tab.setText(""+tabList.get(position).getNmme());

        } else {
            viewHolder.tv_tab.setText("");
        }
        // This replaces the position tag set at the start of binding; the row's tag ends up as its
        // TextView.
        viewHolder.itemView.setTag(viewHolder.tv_tab);
        // Flags are indexed by position. A tab added after construction has no flag, and get
        // throws IndexOutOfBoundsException for it.
        if (isClicks.get(position)) {
            //设置选中状态
            viewHolder.tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.textBlackColor));
            viewHolder.v_line.setVisibility(View.GONE);
        } else {
            //设置未选中状态
            viewHolder.tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.messageT));
            viewHolder.v_line.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return tabList.size();
    }



}
