/*
 * Renders MallDataList entries into item_home_cash rows showing a gift name, the getGiftChgG value
 * and an image fetched by Glide. It binds the same fields in the same way as MallLifeAdapter,
 * which uses the same layout. onCreateViewHolder inflates a row and ViewHolder caches its views.
 * onBindViewHolder looks up the entry by position for each field, clears any view whose field is
 * null, and wires a click that reports the row's current layout position when a listener is set;
 * the row count follows the size of the caller's list.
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

public class MallShumaAdapter extends RecyclerView.Adapter<MallShumaAdapter.ViewHolder> {

    private Context context;
    private List<MallDataList> shumaList;

    public MallShumaAdapter(Context context, List<MallDataList> shumaList) {
        this.context = context;
        this.shumaList = shumaList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_cash, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        // item点击事件
        viewHolder.itemView.setTag(position);
        // The check runs at bind time, while the click itself calls whatever listener the field
        // holds when it fires.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = viewHolder.getLayoutPosition();
                    // The position is taken at tap time, so it reflects where the row sits now
                    // rather than where it was when bound.
                    mOnItemClickListener.onItemClick(viewHolder.itemView, pos);
                }
            });
        }

        // "" + makes a String, so setText never treats the value as a resource id. A null value
        // clears the text.
        if (shumaList.get(position).getGiftName() != null)
            viewHolder.tv_cash_des.setText("" + shumaList.get(position).getGiftName());
        else
            viewHolder.tv_cash_des.setText("");

        // Set on both branches so a recycled row cannot keep the amount from its previous entry.
        if (shumaList.get(position).getGiftChgG() != null)
            viewHolder.tv_cash_jb.setText("" + shumaList.get(position).getGiftChgG());
        else
            viewHolder.tv_cash_jb.setText("");

        // A null image skips the load and clears the picture.
        if (shumaList.get(position).getImg() != null)
            Glide.with(context).load(shumaList.get(position).getImg()).into(viewHolder.iv_cash_img);
        else {
            // Clearing the Glide target cancels any load still running for the previous entry
            // before the drawable is removed, so that load cannot repaint the row.
            Glide.with(context).clear(viewHolder.iv_cash_img);
            viewHolder.iv_cash_img.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        return shumaList.size();
    }

    /**
     * Caches the three child views per inflated row so binding does no lookups; a missing id would
     * leave a field null and fail at bind.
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
    private MallShumaAdapter.OnItemClickListener mOnItemClickListener;
    public void setOnItemClickLitener(MallShumaAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
