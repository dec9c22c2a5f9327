/*
 * Shows a list of HotBusiness records in a RecyclerView, one item_fanli_hot row per record, with
 * the shop name, the rebate text and an image loaded through Glide. The adapter keeps the caller's
 * list by reference and reads it on every bind and count. The caller changes that list and then
 * notifies the adapter. Row clicks go to an optional OnItemClickListener, which reaches only rows
 * bound after it was set.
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
import com.android.bengbeng.data.list.HotBusiness;
import com.bumptech.glide.Glide;

import java.util.List;

public class FanLiHotAdapter extends RecyclerView.Adapter<FanLiHotAdapter.ViewHolder> {

    private Context context;
    private List<HotBusiness> hotBusiness;

    /**
     * Checked only when a row is bound, so a listener set later reaches a row the next time that
     * row is bound.
     */
    private OnItemClickListener mOnItemClickListener;   //item监听（声明接口）

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The list is kept, not copied, so getItemCount and onBindViewHolder always see its current
     * size and contents.
     */
    public FanLiHotAdapter(Context context, List<HotBusiness> hotBusiness) {
        this.context = context;
        this.hotBusiness = hotBusiness;
    }


    @NonNull
    @Override
    public FanLiHotAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params,
        // while the RecyclerView itself attaches the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fanli_hot, parent, false);
        return new FanLiHotAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FanLiHotAdapter.ViewHolder holder, int position) {
        //将position保存在itemView的Tag中
        holder.itemView.setTag(position);
        //设置监听
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it matches where the row sits now even if items above it moved.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,pos);
                }
            });
        }

        // Null fields are cleared instead of being shown as text.
        if (hotBusiness.get(position).getShopName() != null) {
            // Concatenating with an empty string turns the value into its string form, whatever
            // its type.
            holder.tv_title.setText("" + hotBusiness.get(position).getShopName());
        } else {
            holder.tv_title.setText("");
        }
        if (hotBusiness.get(position).getShopRebates() != null) {
            holder.tv_shopRebates.setText("" + hotBusiness.get(position).getShopRebates());
        } else {
            holder.tv_shopRebates.setText("");
        }
        if (hotBusiness.get(position).getShopImg() != null) {
            Glide.with(context)
                    .load(hotBusiness.get(position).getShopImg())
                    .into(holder.iv_img);
        } else {
            // Clearing cancels any load still running for this recycled view, so an image meant
            // for the row it showed before cannot land after the blank is set.
            Glide.with(context).clear(holder.iv_img);
            holder.iv_img.setImageDrawable(null);
        }



    }

    @Override
    public int getItemCount() {
        return hotBusiness.size();
    }

    /**
     * Each view is looked up once per inflated row, so binding a recycled row does no view search.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_img;
        private TextView tv_title,tv_shopRebates,tv_to_shop;


        ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_shopRebates = itemView.findViewById(R.id.tv_shopRebates);
            tv_to_shop = itemView.findViewById(R.id.tv_to_shop);

        }
    }

    //点击事件监听接口
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
