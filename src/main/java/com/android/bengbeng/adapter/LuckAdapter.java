/*
 * Shows ProductList entries as rows with a gift name, a GiftChgG value and an image that Glide
 * loads with no transform. The list passed to the constructor is read on every bind and count, so
 * its owner must notify the adapter after changing it. An optional click listener, set before
 * binding, receives the tapped row view and its current layout position.
 */
package com.android.bengbeng.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.ProductList;
import com.bumptech.glide.Glide;

import java.util.List;

public class LuckAdapter extends RecyclerView.Adapter<LuckAdapter.ViewHolder> {
    private Context context;
    private List<ProductList> giftList;

    static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_cash_img;
        private TextView tv_cash_des,tv_cash_jb;
        ViewHolder(View view){
            super(view);
            iv_cash_img=view.findViewById(R.id.iv_cash_img);
            tv_cash_des=view.findViewById(R.id.tv_cash_des);
            tv_cash_jb=view.findViewById(R.id.tv_cash_jb);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);//设置点击事件
    }
    /**
     * Used only while a row is bound; rows bound before it is set stay without a click handler
     * until they are bound again.
     */
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public LuckAdapter(Context context, List<ProductList> giftList){
        this.context=context;
        this.giftList=giftList;
    }

    // 加载布局
    @NonNull
    @Override
    public LuckAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates item_luck_cash against the parent for its layout params, leaving attachment to
        // RecyclerView.
        View view=LayoutInflater.from(context).inflate(R.layout.item_luck_cash,parent,false);
        return new LuckAdapter.ViewHolder(view);
    }

    // 渲染holder
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(position);
        if (mOnItemClickListener != null) {
            // 为ItemView设置监听器
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at the moment of the click, so a row that has moved since its bind
                    // reports where it is now.
                    int position = viewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
        // 内容设置
        if (giftList.get(position).getGiftName()!=null)
            viewHolder.tv_cash_des.setText(""+giftList.get(position).getGiftName());
        else
            viewHolder.tv_cash_des.setText("");
        // A null value clears the text, so a recycled row does not show the previous product's
        // value.
        if (giftList.get(position).getGiftChgG()!=null)
            viewHolder.tv_cash_jb.setText(""+giftList.get(position).getGiftChgG());
        else
            viewHolder.tv_cash_jb.setText("");
        // Glide binds the request to this ImageView, so a new load for a recycled view replaces
        // any earlier one.
        if (giftList.get(position).getImg()!=null)
            Glide
                    .with(context)
                    .load(giftList.get(position).getImg())
                    .into(viewHolder.iv_cash_img);
        else {
            // Clearing cancels a load still pending for this view from an earlier row, and the
            // null drawable blanks the image so the old picture does not stay.
            Glide.with(context).clear(viewHolder.iv_cash_img);
            viewHolder.iv_cash_img.setImageDrawable(null);
        }
    }

    // item数量加载
    @Override
    public int getItemCount() {
        // Positions map one to one onto list entries.
        return giftList.size();
    }
}
