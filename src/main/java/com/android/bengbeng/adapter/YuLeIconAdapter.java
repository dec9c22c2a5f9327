/*
 * Binds the icon strip on the entertainment page: each YuLeIconList entry becomes an
 * item_home_icon row with a title and a Glide-loaded picture. A tap hands the item view and its
 * current layout position straight to the OnItemClickListener. Unlike the sibling adapters, no
 * other rows are rebound. A null name or image blanks that part of the row, so recycled rows never
 * keep stale content.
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
import com.android.bengbeng.data.list.YuLeIconList;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 娱乐页面上方Icon图标切换的Adapter
 */
public class YuLeIconAdapter extends RecyclerView.Adapter<YuLeIconAdapter.ViewHolder> {
    /**
     * 自定义Click回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Read only while a row is being bound, so a listener set later reaches a row only once that
     * row is bound again.
     */
    private OnItemClickListener mOnItemClickListener;
    private Context context;
    private List<YuLeIconList> iconList;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public YuLeIconAdapter(Context context, List<YuLeIconList> list) {
        this.context = context;
        this.iconList = list;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_icon, parent, false);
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
                    // No notifyDataSetChanged runs here, so a tap leaves every row exactly as it
                    // is drawn.
                    int layoutPosition = viewHolder.getLayoutPosition();

                    mOnItemClickListener.onItemClick(viewHolder.itemView, layoutPosition);
                }
            });
        }

        // A null name or image clears the text or picture.
        if(iconList.get(position).getName()!=null){
            viewHolder.tv_tit.setText(""+iconList.get(position).getName());
        } else {
            viewHolder.tv_tit.setText("");
        }
        if(iconList.get(position).getImg()!=null){
            // No RequestOptions are applied, unlike the game, banner and xlh adapters, so the
            // image gets neither center-crop nor GlideRoundTransform here.
            Glide.with(context)
                    .load(iconList.get(position).getImg())
                    .into(viewHolder.iv_icon);
        } else {
            // Cancels any pending load for this recycled view before blanking it, so an older icon
            // cannot arrive afterwards.
            Glide.with(context).clear(viewHolder.iv_icon);
            viewHolder.iv_icon.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return iconList.size();
    }


    /**
     * Holds the icon and title views of one inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_tit;


        ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_tit = itemView.findViewById(R.id.tv_tit);
        }
    }
}
