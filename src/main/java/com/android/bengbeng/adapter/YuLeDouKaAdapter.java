/*
 * Shows a single-choice list of DoukaGift amounts in item_yule_award rows, each with a radio-style
 * check image. isClicks holds one selected flag per gift and is built in the constructor. A tap
 * clears every flag, sets the tapped one, rebinds all rows and then notifies the
 * OnItemClickListener. When a row is bound, the gift's checkState is tested first: 0 shows a
 * disabled mark whatever the flag says, and any other value shows checked or unchecked from
 * isClicks. isClicks is sized only once, so the gift list must keep its length while this adapter
 * uses it.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.DoukaGift;

import java.util.ArrayList;
import java.util.List;

public class YuLeDouKaAdapter extends RecyclerView.Adapter<YuLeDouKaAdapter.ViewHolder> {
    /**
     * 自定义Click回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;
    private Context context;
    private List<DoukaGift> doukaGift;
    /**
     * Parallel to doukaGift by index; after any tap exactly one entry is true.
     */
    private List<Boolean> isClicks;
    private int position;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public YuLeDouKaAdapter(Context context, List<DoukaGift> doukaGift) {
        this.context = context;
        this.doukaGift = doukaGift;
        this.position = position;
        isClicks = new ArrayList<>();
        // The position field still holds its default 0 when read here, so the first gift starts
        // selected and the rest unselected; an empty list adds no flags.
        for (int i = 0; i < doukaGift.size(); i++) {
            if (i == position) {
                isClicks.add(true);
            } else {
                isClicks.add(false);
            }
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_yule_award, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.itemView.setTag(position);
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    // Clearing every flag before setting one keeps the choice single; the handler
                    // does not check checkState, so a gift with checkState 0 can still be chosen
                    // while its row keeps the disabled image.
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    isClicks.set(layoutPosition, true);
                    // A full refresh is needed because the previously checked row, wherever it
                    // sits, must be redrawn unchecked.
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(viewHolder.itemView, layoutPosition);
                }
            });
        }

        // Appends 万 to the raw douka value, so a value of 5 shows as 5万.
        viewHolder.tv_dk_num.setText(doukaGift.get(position).getDouka()+"万");
        if (isClicks.get(position)) {
            viewHolder.iv_check.setBackgroundResource(R.mipmap.radio_checked);
        } else {
            viewHolder.iv_check.setBackgroundResource(R.drawable.stork_round_grey13);
        }
        // This replaces the position tag set at the start of this method, so the item view's tag
        // ends up holding the check ImageView.
        viewHolder.itemView.setTag(viewHolder.iv_check);
        // checkState 0 overrides the selection flag: gift 0, selected at construction, still shows
        // radio_cant_check if its checkState is 0.
        if(doukaGift.get(position).getCheckState()==0){
            viewHolder.iv_check.setBackgroundResource(R.drawable.radio_cant_check);
        }else{
            if (isClicks.get(position)) {
                viewHolder.iv_check.setBackgroundResource(R.mipmap.radio_checked);
            } else {
                viewHolder.iv_check.setBackgroundResource(R.drawable.stork_round_grey13);
            }
        }

    }

    @Override
    public int getItemCount() {
        return doukaGift.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_check;
        private TextView tv_dk_num;

        ViewHolder(View itemView) {
            super(itemView);
            iv_check = itemView.findViewById(R.id.iv_check);
            tv_dk_num = itemView.findViewById(R.id.tv_dk_num);
        }
    }
}
