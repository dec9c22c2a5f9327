/*
 * Shows avatar choices from XlhSetheadImg entries and marks the one in use with tv_check. Each
 * entry's isUse value decides which rows show the mark, so the first marks come from the data
 * handed in. A tap sets isUse to 0 on every entry and to 1 on the tapped one, and it updates the
 * parallel isClicks flags the same way. It then rebinds all rows and reports the position to the
 * listener. The entries are changed in place, so the caller's list reflects the new choice.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.XlhSetheadImg;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class XlhHeadAdapter extends RecyclerView.Adapter<XlhHeadAdapter.ViewHolder> {

    private List<XlhSetheadImg> setheadImg;
    private Context context;

    private int position;
    private List<Boolean> isClicks;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_head;
        private TextView tv_check;

        ViewHolder(View view) {
            super(view);

            iv_head = view.findViewById(R.id.iv_head);
            tv_check = view.findViewById(R.id.tv_check);
        }
    }

    public XlhHeadAdapter(Context context, List<XlhSetheadImg> setheadImg) {
        this.context = context;
        this.setheadImg = setheadImg;

        this.position = position;

        // isClicks gets one flag per entry and is read only by the tap handler; the check mark on
        // screen comes from getIsUse.
        isClicks = new ArrayList<>();
        for (int i = 0; i < setheadImg.size(); ++i) {
            if (i == position)
                isClicks.add(true);
            else
                isClicks.add(false);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_xlh_head, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        viewHolder.itemView.setTag(i);

        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = viewHolder.getLayoutPosition();
                    // Both the flags and every entry's isUse are reset so that exactly one entry
                    // ends with isUse 1; with four entries and a tap on index 2, they end as 0, 0,
                    // 1, 0.
                    for (int i = 0; i < isClicks.size(); ++i) {

                        isClicks.set(i, false);
                        setheadImg.get(i).setIsUse(0);
                    }

                    isClicks.set(position, true);
                    setheadImg.get(position).setIsUse(1);
                    // Rebinding all rows hides the mark on the previously chosen avatar and shows
                    // it on the new one.
                    notifyDataSetChanged();

                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }

        // The avatar is loaded only when getImg is non-null. Otherwise the ImageView is cleared.
        if (setheadImg.get(i).getImg() != null) {
            Glide.with(context)
                    .load(setheadImg.get(i).getImg())
                    .into(viewHolder.iv_head);
        } else {
            Glide.with(context).clear(viewHolder.iv_head);
            viewHolder.iv_head.setImageDrawable(null);
        }

        // This replaces the index tag from the top of this method, so after binding the row's tag
        // is tv_check.
        viewHolder.itemView.setTag(viewHolder.tv_check);

        // Any value other than 1 hides the mark with GONE, which also removes its space from the
        // layout.
        if (setheadImg.get(i).getIsUse() == 1) {
            viewHolder.tv_check.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_check.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return setheadImg.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
