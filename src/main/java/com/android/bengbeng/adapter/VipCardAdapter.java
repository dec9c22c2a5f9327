/*
 * Binds VipCardList entries, each with a title, a name and an optional corner image, for a
 * horizontal picker through AutoLocateHorizontalView's callback interface. onBindViewHolder fills
 * the text and image for each position and forwards taps to the listener with the row's layout
 * position. Binding sets no selection styling. onViewSelected enlarges the title and name and
 * swaps the card background for the chosen card, and it restores the smaller sizes for the others.
 * getItemView returns the item view that was inflated most recently.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.VipCardList;
import com.android.bengbeng.view.AutoLocateHorizontalView;
import com.bumptech.glide.Glide;

import java.util.List;

public class VipCardAdapter extends RecyclerView.Adapter<VipCardAdapter.ViewHolder> implements AutoLocateHorizontalView.IAutoLocateHorizontalView {

    private List<VipCardList> cardList;
    private Context context;

    /**
     * Holds only the last view made by onCreateViewHolder, and each new inflation replaces it.
     */
    private View view;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_vipcard_select, iv_icon_z;
        private TextView tv_svip_title, tv_svip_name;

        ViewHolder(View view) {
            super(view);

            iv_vipcard_select = view.findViewById(R.id.iv_vipcard_select);
            iv_icon_z = view.findViewById(R.id.iv_icon_z);
            tv_svip_title = view.findViewById(R.id.tv_svip_title);
            tv_svip_name = view.findViewById(R.id.tv_svip_name);
        }
    }

    public VipCardAdapter(Context context, List<VipCardList> cardList) {
        this.context = context;
        this.cardList = cardList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(context).inflate(R.layout.item_svip_card, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        viewHolder.itemView.setTag(i);

        // The listener is read at bind time, so it must be set before the list is shown for every
        // row to react to taps.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read when the tap happens rather than captured from
                    // i, so the reported index follows the row's current place.
                    int position = viewHolder.getLayoutPosition();

                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }

        // A null title or name clears that text.
        if (cardList.get(i).getTitle() != null) {
            viewHolder.tv_svip_title.setText("" + cardList.get(i).getTitle());
        } else {
            viewHolder.tv_svip_title.setText("");
        }

        if (cardList.get(i).getName() != null) {
            viewHolder.tv_svip_name.setText("" + cardList.get(i).getName());
        } else {
            viewHolder.tv_svip_name.setText("");
        }

        // The corner image is loaded only when a value is present. Otherwise iv_icon_z is cleared.
        if (cardList.get(i).getCornerImg() != null) {
            Glide.with(context)
                    .load(cardList.get(i).getCornerImg())
                    .into(viewHolder.iv_icon_z);
        } else {
            // Clearing through Glide cancels any load still running for this recycled ImageView,
            // so an earlier card's image cannot land on it later.
            Glide.with(context).clear(viewHolder.iv_icon_z);
            viewHolder.iv_icon_z.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }


    @Override
    public View getItemView() {
        return view;
    }

    @Override
    public void onViewSelected(boolean isSelected, int pos, RecyclerView.ViewHolder holder, int position) {

        // Selected cards use a 28sp title and a 14sp name, and the rest go back to 24sp and 12sp,
        // so a card that changes state resizes in both directions.
        if (isSelected) {
            // The cast holds only for holders this adapter created; pos and position are not read
            // in this method.
            ViewHolder holder1 = (ViewHolder) holder;
            holder1.tv_svip_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            holder1.tv_svip_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder1.iv_vipcard_select.setBackgroundResource(R.mipmap.vipcard_select_bg);
        } else {
            ViewHolder holder1 = (ViewHolder) holder;
            holder1.tv_svip_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            holder1.tv_svip_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder1.iv_vipcard_select.setBackgroundResource(R.mipmap.vipcard_unselect_bg);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
