/*
 * Shows ExchangeList entries as text-only rows from item_mall_pmd, each with a user nickname and a
 * gift name. Rows are inflated in onCreateViewHolder, their two TextViews are cached in
 * ViewHolder, and onBindViewHolder fills them from the entry at the bound position. A registered
 * OnItemClickListener receives the row view and its layout position at click time. getItemCount
 * returns the size of the caller's list, which the adapter keeps by reference.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.ExchangeList;

import java.util.List;

public class MallPmdAdapter extends RecyclerView.Adapter<MallPmdAdapter.ViewHolder> {

    private Context context;
    private List<ExchangeList> exchangeList;

    public MallPmdAdapter(Context context, List<ExchangeList> exchangeList){
        this.context = context;
        this.exchangeList = exchangeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mall_pmd, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        // item点击事件
        viewHolder.itemView.setTag(position);
        // Only a listener present at bind time is wired; a row bound before setOnItemClickLitener
        // is called stays unclickable until it is bound again.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = viewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(viewHolder.itemView, pos);
                }
            });
        }

        // When a field is null the TextView is cleared.
        if (exchangeList.get(position).getUserNick() != null) {
            viewHolder.tv_userNick.setText("" + exchangeList.get(position).getUserNick());
        } else {
            viewHolder.tv_userNick.setText("");
        }

        if (exchangeList.get(position).getGiftName() != null) {
            viewHolder.tv_giftName.setText("" + exchangeList.get(position).getGiftName());
        } else {
            viewHolder.tv_giftName.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return exchangeList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_userNick, tv_giftName;

        ViewHolder(View view) {
            super(view);
            tv_userNick = (TextView) view.findViewById(R.id.tv_userNick);
            tv_giftName = (TextView) view.findViewById(R.id.tv_giftName);
        }
    }

    // item点击接口
    private OnItemClickListener mOnItemClickListener;
    /**
     * Stores the callback that row clicks read when they fire, so replacing it changes the target
     * even for rows already wired.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
