/*
 * Lists AwardList records from item_award_record, showing date, gift name and state text. A
 * ll_show_cardpwd section appears only when getSee holds a non-empty string. Unlike the other
 * adapters here, the click handler is attached to that section rather than to the whole row, so a
 * listener can fire only through a visible section. The handler still passes the row's itemView
 * and current layout position. ViewHolder caches the four views, and the list is read directly
 * from the caller.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.AwardList;

import java.util.List;

public class MineAwardAdapter extends RecyclerView.Adapter<MineAwardAdapter.ViewHolder> {

    private Context context;
    private List<AwardList> awardLists;

    public MineAwardAdapter(Context context, List<AwardList> awardLists) {
        this.context = context;
        this.awardLists = awardLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_award_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        // Records the bind-time position on the row view; it is refreshed only when the row is
        // bound again.
        viewHolder.itemView.setTag(position);

        // A null field clears its text.
        if (awardLists.get(position).getcDate() != null) {
            viewHolder.tv_awardDate.setText("" + awardLists.get(position).getcDate());
        } else {
            viewHolder.tv_awardDate.setText("");
        }

        // Each text is written on both branches, so a reused row never shows the gift name of the
        // entry it held before.
        if (awardLists.get(position).getGiftName() != null) {
            viewHolder.tv_awardName.setText("" + awardLists.get(position).getGiftName());
        } else {
            viewHolder.tv_awardName.setText("");
        }

        if (awardLists.get(position).getState() != null) {
            viewHolder.tv_award_state.setText("" + awardLists.get(position).getState());
        } else {
            viewHolder.tv_award_state.setText("");
        }

        // Null and the empty string both hide the section with GONE, so it takes no space; for
        // example "" hides it while "x" shows it. Setting visibility on both branches keeps a
        // recycled row from inheriting the previous entry's state.
        if (awardLists.get(position).getSee() != null && !awardLists.get(position).getSee().equals("")) {
            viewHolder.ll_show_cardpwd.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll_show_cardpwd.setVisibility(View.GONE);
        }

        // The handler goes on the section, not on itemView, so taps elsewhere in the row do
        // nothing even with a listener set.
        if (mOnItemClickListener != null) {
            viewHolder.ll_show_cardpwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = viewHolder.getLayoutPosition();
                    // Passes itemView, not the tapped section, so the callback gets the same kind
                    // of view argument as in the row-click adapters.
                    mOnItemClickListener.onItemClick(viewHolder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return awardLists.size();
    }

    /**
     * Caches the three TextViews and the LinearLayout once per inflated row; the casts throw if
     * the layout gives these ids to views of other types.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_award_state, tv_awardDate, tv_awardName;
        private LinearLayout ll_show_cardpwd;

        ViewHolder(View view) {
            super(view);
            tv_award_state = (TextView) view.findViewById(R.id.tv_award_state);
            tv_awardDate = (TextView) view.findViewById(R.id.tv_awardDate);
            tv_awardName = (TextView) view.findViewById(R.id.tv_awardName);
            ll_show_cardpwd = (LinearLayout) view.findViewById(R.id.ll_show_cardpwd);
        }
    }


    // item点击接口
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
