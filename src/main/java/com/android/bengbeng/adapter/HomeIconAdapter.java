/*
 * Fills a RecyclerView with one row per HomeIconList entry, each showing a name and an image that
 * Glide loads with no transform. The list passed to the constructor is read on each bind and
 * count, so its owner must notify the adapter after changing it. An optional click listener,
 * registered before binding, gets the tapped row view and its layout position at the moment of the
 * click.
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
import com.android.bengbeng.data.list.HomeIconList;
import com.bumptech.glide.Glide;

import java.util.List;

public class HomeIconAdapter extends RecyclerView.Adapter<HomeIconAdapter.ViewHolder> {
    private Context context;
    private List<HomeIconList> iconList;

    static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_icon;
        private TextView tv_tit;
        ViewHolder(View view){
            super(view);
            iv_icon=view.findViewById(R.id.iv_icon);
            tv_tit=view.findViewById(R.id.tv_tit);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);//设置点击事件
    }
    /**
     * Only checked while a row is bound; setting it later has no effect on rows that are already
     * bound.
     */
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public HomeIconAdapter(Context context, List<HomeIconList> iconList){
        this.context=context;
        this.iconList=iconList;
    }

    // 加载布局
    @NonNull
    @Override
    public HomeIconAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the parent's layout params but not attached, because
        // RecyclerView adds it itself.
        View view=LayoutInflater.from(context).inflate(R.layout.item_home_icon,parent,false);
        return new HomeIconAdapter.ViewHolder(view);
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
                    // Read at click time so a row that moved since its bind reports its current
                    // position.
                    int position = viewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
        // 内容设置
        if (iconList.get(position).getName()!=null)
            viewHolder.tv_tit.setText(""+iconList.get(position).getName());
        else
            viewHolder.tv_tit.setText("");
        // Glide ties the request to the context and to this ImageView, so a new load for a
        // recycled view replaces the earlier one.
        if (iconList.get(position).getImg()!=null){
            Glide
                    .with(context)
                    .load(iconList.get(position).getImg())
                    .into(viewHolder.iv_icon);
        } else {
            // When there is no image, clearing cancels a request that an earlier binding of this
            // view may still have pending.
            Glide.with(context).clear(viewHolder.iv_icon);
        }
    }

    // item数量加载
    @Override
    public int getItemCount() {
        // The count equals the list size, so bound positions are always valid list indexes.
        return iconList.size();
    }
}
