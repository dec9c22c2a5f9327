/*
 * Draws a row of tabs from GameTabList names and keeps track of the selected tab in a Boolean list
 * parallel to the tabs. The constructor marks the tab at the given index as selected. A click
 * clears every flag, marks the clicked tab, redraws all rows and then calls the listener. Selected
 * tabs show at 20sp with v_line visible, the others at 18sp with v_line gone. Selection changes
 * only through clicks, and only on rows bound after a listener was set.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.GameTabList;

import java.util.ArrayList;
import java.util.List;

public class GameTabAdapter extends RecyclerView.Adapter<GameTabAdapter.ViewHolder> {

    private Context context;
    private List<GameTabList> tabList;
    private int position;
    /**
     * Holds one flag per tab, index-aligned with tabList; its size is fixed in the constructor, so
     * tabList must not grow later or binding the extra rows would read past the end.
     */
    private List<Boolean> isClicks;  //用于记录哪个tab被点击

    private OnItemClickListener mOnItemClickListener;   //item监听（声明接口）

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Example: three tabs and position 1 give the flags [false, true, false]; a position outside 0
     * to 2 leaves every tab unselected until the first click.
     */
    public GameTabAdapter(Context context, List<GameTabList> tabList, int position) {
        this.context = context;
        this.tabList = tabList;
        this.position = position;
        isClicks = new ArrayList<>();
        for (int i=0; i<tabList.size();i++) {
            if (i == position) {
                isClicks.add(true);
            } else {
                isClicks.add(false);
            }
        }

    }


    @NonNull
    @Override
    public GameTabAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_tab, parent, false);
        return new GameTabAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GameTabAdapter.ViewHolder holder, int position) {
        //将position保存在itemView的Tag中
        holder.itemView.setTag(position);
        //设置监听
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked tab's index is taken from the holder at click time and used both
                    // to set its flag and for the listener.
                    int pos = holder.getLayoutPosition();

                    //只将被点击的tab标记为选中
                    for (int i=0;i<isClicks.size();i++){
                        isClicks.set(i,false);
                    }
                    // Because all flags are cleared first, only the clicked tab stays selected;
                    // clicking tab 2 of three turns [false, true, false] into [false, false,
                    // true].
                    isClicks.set(pos,true);
                    // A full refresh is needed because two rows change, the old selection and the
                    // new one, and it is requested before the listener runs.
                    notifyDataSetChanged();


                    mOnItemClickListener.onItemClick(holder.itemView,pos);
                }
            });
        }

        Log.e("tag","nmme=" + tabList.get(position).getNmme());
        if (tabList.get(position).getNmme() != null) {
            holder.tv_tab.setText("" + tabList.get(position).getNmme());
        } else {
            holder.tv_tab.setText("");
        }
        // The itemView tag now holds the TextView, replacing the position tag set at the start of
        // this method.
        holder.itemView.setTag(holder.tv_tab);

        // Both branches set the text size and the line visibility, since a recycled holder may
        // still carry the look of the tab it showed before.
        if (isClicks.get(position)) {
            holder.tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            holder.v_line.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            holder.v_line.setVisibility(View.GONE);

        }



    }

    @Override
    public int getItemCount() {
        return tabList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private View v_line;
        private TextView tv_tab;


        /**
         * Finds the underline view and the label once per inflated tab.
         */
        ViewHolder(View itemView) {
            super(itemView);
            v_line = itemView.findViewById(R.id.v_line);
            tv_tab = itemView.findViewById(R.id.tv_tab);

        }
    }

    //点击事件监听接口
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }


}
