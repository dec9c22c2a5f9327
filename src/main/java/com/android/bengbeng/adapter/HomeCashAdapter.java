/*
 * Lists HomeGoldExchange records in item_home_cash rows, each with a gift name, an exchangeG value
 * and an image loaded through Glide. The caller's list is stored by reference and read on each
 * bind and count, so changes to it appear after the adapter is notified. A click on a row calls
 * the optional OnItemClickListener with the row view and its layout position at click time.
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
import com.android.bengbeng.data.list.HomeGoldExchange;
import com.bumptech.glide.Glide;

import java.util.List;

public class HomeCashAdapter extends RecyclerView.Adapter<HomeCashAdapter.ViewHolder> {

    private Context context;
    private List<HomeGoldExchange> goldExchange;

    private OnItemClickListener mOnItemClickListener;   //item监听（声明接口）

    /**
     * The listener is attached inside onBindViewHolder, so only rows bound after this call react
     * to clicks.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Keeps the given list rather than a copy; getItemCount reports its live size.
     */
    public HomeCashAdapter(Context context, List<HomeGoldExchange> goldExchange) {
        this.context = context;
        this.goldExchange = goldExchange;
    }


    @NonNull
    @Override
    public HomeCashAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent only supplies layout params; the RecyclerView
        // attaches the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_cash, parent, false);
        return new HomeCashAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeCashAdapter.ViewHolder holder, int position) {
        //将position保存在itemView的Tag中
        holder.itemView.setTag(position);
        //设置监听
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taking the layout position at click time keeps the reported index right even
                    // if items above this row moved after it was bound.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,pos);
                }
            });
        }

        // Both text fields are set on every bind, and cleared when null, so a recycled row never
        // keeps the gift name or exchange value of its previous record.
        if (goldExchange.get(position).getGiftName() != null) {
            holder.tv_cash_des.setText("" + goldExchange.get(position).getGiftName() );
        } else {
            holder.tv_cash_des.setText("");
        }
        // Concatenation with an empty string produces the text form of the exchangeG value,
        // whatever its type.
        if (goldExchange.get(position).getExchangeG() != null) {
            holder.tv_cash_jb.setText("" + goldExchange.get(position).getExchangeG());
        } else {
            holder.tv_cash_jb.setText("");
        }
        if (goldExchange.get(position).getImg() != null) {
            Glide.with(context)
                    .load(goldExchange.get(position).getImg())
                    .into(holder.iv_cash_img);
        } else {
            // Any load still running into this reused image view is cancelled before it is
            // blanked, so the old record's picture cannot show up late.
            Glide.with(context).clear(holder.iv_cash_img);
            holder.iv_cash_img.setImageDrawable(null);
        }



    }

    @Override
    public int getItemCount() {
        return goldExchange.size();
    }

    /**
     * Keeps the image and two text views found once at inflation, so binding skips the view
     * lookup.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_cash_img;
        private TextView tv_cash_des,tv_cash_jb;


        ViewHolder(View itemView) {
            super(itemView);
            iv_cash_img = itemView.findViewById(R.id.iv_cash_img);
            tv_cash_des = itemView.findViewById(R.id.tv_cash_des);
            tv_cash_jb = itemView.findViewById(R.id.tv_cash_jb);
        }
    }

    //点击事件监听接口
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }


}
