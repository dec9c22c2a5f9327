/*
 * Binds MallDataList entries into rows inflated from item_home_cash, showing a gift name, the
 * value from getGiftChgG and a Glide-loaded picture. ViewHolder finds the three views once per
 * inflated row. onBindViewHolder fills them from the entry at the position and, if a listener was
 * set before binding, wires a row click that reports the current layout position. The adapter
 * reads the caller's list directly, so its size and contents are those of that list at each call.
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
import com.android.bengbeng.data.list.MallDataList;
import com.bumptech.glide.Glide;

import java.util.List;

public class MallLifeAdapter extends RecyclerView.Adapter<MallLifeAdapter.ViewHolder> {

    private Context context;
    private List<MallDataList> lifeList;

    public MallLifeAdapter(Context context, List<MallDataList> lifeList) {
        this.context = context;
        this.lifeList = lifeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the parent's layout parameters apply while
        // leaving it to RecyclerView to add the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_cash, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        // item点击事件
        viewHolder.itemView.setTag(position);
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = viewHolder.getLayoutPosition();
                    // getLayoutPosition is read inside the click, so the callback gets the row's
                    // index at click time, not the position passed to this bind.
                    mOnItemClickListener.onItemClick(viewHolder.itemView, pos);
                }
            });
        }

        if (lifeList.get(position).getGiftName() != null)
            viewHolder.tv_cash_des.setText("" + lifeList.get(position).getGiftName());
        else
            viewHolder.tv_cash_des.setText("");

        // Each text field is set on both branches, so a recycled row never keeps text from the
        // entry it showed before.
        if (lifeList.get(position).getGiftChgG() != null)
            viewHolder.tv_cash_jb.setText("" + lifeList.get(position).getGiftChgG());
        else
            viewHolder.tv_cash_jb.setText("");

        // A null image skips the load and clears the picture.
        if (lifeList.get(position).getImg() != null)
            Glide.with(context).load(lifeList.get(position).getImg()).into(viewHolder.iv_cash_img);
        else {
            Glide.with(context).clear(viewHolder.iv_cash_img);
            viewHolder.iv_cash_img.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        return lifeList.size();
    }

    /**
     * Holds the row's three child views, looked up once when the row is inflated; the casts fail
     * if the layout gives these ids to views of other types.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_cash_img;
        private TextView tv_cash_des, tv_cash_jb;

        ViewHolder(View view) {
            super(view);
            iv_cash_img = (ImageView) view.findViewById(R.id.iv_cash_img);
            tv_cash_des = (TextView) view.findViewById(R.id.tv_cash_des);
            tv_cash_jb = (TextView) view.findViewById(R.id.tv_cash_jb);
        }
    }

    // item点击接口
    private MallLifeAdapter.OnItemClickListener mOnItemClickListener;
    public void setOnItemClickLitener(MallLifeAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
