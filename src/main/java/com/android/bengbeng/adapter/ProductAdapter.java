/*
 * Shows a list of ProductList items as rows from item_mall_cash, each with an image, a description
 * and an amount. onCreateViewHolder inflates a row and its ViewHolder looks up the three views
 * once. onBindViewHolder then fills those views from the item at the bound position and loads the
 * image with Glide. A click listener set through setOnItemClickLitener is attached only while rows
 * are being bound, so it reaches only rows bound after it was set.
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
import com.android.bengbeng.data.list.ProductList;
import com.bumptech.glide.Glide;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and as the Glide.with context for image requests.
     */
    private Context context;
    /**
     * Held as passed in; getItemCount reads its size, so after the caller changes the list it must
     * notify the adapter before rows match it.
     */
    private List<ProductList> giftList;

    //2、定义点击事件的回调接口
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
    //1、写set方法
    private ProductAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(ProductAdapter.OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public ProductAdapter(Context context, List<ProductList> giftList) {
        this.context = context;
        this.giftList = giftList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_cash_img;
        private TextView tv_cash_jb;
        private TextView tv_cash_des;

        ViewHolder(View view) {
            super(view);
            // The views are looked up once per holder here, so binding a recycled row does not
            // search the layout again.
            iv_cash_img = (ImageView) view.findViewById(R.id.iv_cash_img);
            tv_cash_des = (TextView) view.findViewById(R.id.tv_cash_des);
            tv_cash_jb = (TextView) view.findViewById(R.id.tv_cash_jb);

        }
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mall_cash, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(position);
        if (mOnItemClickListener != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at click time, not taken from the bound
                    // position. The index sent to the listener then matches the row on screen even
                    // after items shift without a rebind. The listener field is also read at click
                    // time, so replacing the listener changes what rows bound earlier call.
                    int pos = viewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(viewHolder.itemView,pos);
                }
            });
        }

        // A null field clears its view so a recycled row shows nothing left from another item.
        if (giftList.get(position).getGiftName() != null) {
            viewHolder.tv_cash_des.setText(""+giftList.get(position).getGiftName());
        } else {
            viewHolder.tv_cash_des.setText("");
        }

        if (giftList.get(position).getGiftChgG() != null) {
            // The empty-string concatenation gives the value's string form, whatever type
            // getGiftChgG returns.
            viewHolder.tv_cash_jb.setText(""+ giftList.get(position).getGiftChgG());
        } else {
            viewHolder.tv_cash_jb.setText("");
        }

        if (giftList.get(position).getImg() != null) {
            Glide.with(context).load(giftList.get(position).getImg()).into(viewHolder.iv_cash_img);
        } else {
            // A null load still replaces the view's earlier Glide request, so a recycled row does
            // not keep another product's image.
            Glide.with(context).load((String) null).into(viewHolder.iv_cash_img);
        }

    }

    @Override
    public int getItemCount() {
        return giftList.size();
    }
}
