/*
 * Binds a list of MallIconList entries into RecyclerView rows inflated from item_home_icon, each
 * showing a name and an image loaded with Glide. onCreateViewHolder inflates a row and ViewHolder
 * caches its two views once; onBindViewHolder then fills them from the entry at the given
 * position. When a click listener has been registered, onBindViewHolder also attaches a handler
 * that reports the row's current layout position. The list is held by reference, so the caller
 * owns it and must notify the adapter after changing it.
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
import com.android.bengbeng.data.list.MallIconList;
import com.bumptech.glide.Glide;

import java.util.List;

public class MallIconAdapter extends RecyclerView.Adapter<MallIconAdapter.ViewHolder> {

    private Context context;
    private List<MallIconList> iconList;

    public MallIconAdapter(Context context, List<MallIconList> iconList){
        this.context = context;
        this.iconList = iconList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_icon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        // item点击事件
        viewHolder.itemView.setTag(position);
        // The handler is attached only if a listener is registered when the row is bound;
        // registering one later takes effect for each row only at its next bind.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than capturing the bind-time
                    // position, so a row moved by later inserts or removals still reports where it
                    // currently sits.
                    int pos = viewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(viewHolder.itemView, pos);
                }
            });
        }

        // A null field clears that view, so a reused row shows nothing from an earlier row.
        if (iconList.get(position).getName() != null) {
            viewHolder.tv_tit.setText("" + iconList.get(position).getName());
        } else {
            viewHolder.tv_tit.setText("");
        }

        if (iconList.get(position).getImg() != null) {
            Glide.with(context).load(iconList.get(position).getImg()).into(viewHolder.iv_icon);
        } else {
            // Cancelling the Glide request first stops a load started for an earlier entry on this
            // reused row from finishing into the view after it is blanked.
            Glide.with(context).clear(viewHolder.iv_icon);
            viewHolder.iv_icon.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        return iconList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_tit;

        ViewHolder(View view) {
            super(view);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_tit = (TextView) view.findViewById(R.id.tv_tit);
        }
    }

    // item点击接口
    private MallIconAdapter.OnItemClickListener mOnItemClickListener;
    public void setOnItemClickLitener(MallIconAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
