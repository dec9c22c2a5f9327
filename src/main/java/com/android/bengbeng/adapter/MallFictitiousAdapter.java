/*
 * Shows MallDataList entries as rows with a gift name, a GiftChgG value and an image that Glide
 * loads with no transform, using the item_home_cash layout. It binds the same three views in the
 * same way as LuckAdapter, but over a different data type and layout. The list comes in through
 * the constructor and is read on every bind and count. An optional click listener, set before
 * binding, receives the row view and its layout position at click time.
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
import com.android.bengbeng.data.list.MallDataList;
import com.bumptech.glide.Glide;

import java.util.List;

public class MallFictitiousAdapter extends RecyclerView.Adapter<MallFictitiousAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so its owner must notify the adapter after changing it to keep the row
     * count and contents in step.
     */
    private List<MallDataList> fictitiousList;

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
     * Checked only in onBindViewHolder, so it must be set before rows are bound for them to
     * respond to taps.
     */
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public MallFictitiousAdapter(Context context, List<MallDataList> fictitiousList){
        this.context=context;
        this.fictitiousList=fictitiousList;
    }

    // 加载布局
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates item_home_cash with the parent's layout params; RecyclerView attaches the view
        // itself.
        View view=LayoutInflater.from(context).inflate(R.layout.item_home_cash,parent,false);
        return new ViewHolder(view);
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
                    // Taken at click time rather than from the bind parameter, so moved rows
                    // report their current position.
                    int position = viewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
        // 内容设置
        if (fictitiousList.get(position).getGiftName()!=null)
            viewHolder.tv_cash_des.setText(""+fictitiousList.get(position).getGiftName());
        else
            viewHolder.tv_cash_des.setText("");
        // A null value clears the text instead of leaving what an earlier entry put into the
        // recycled view.
        if (fictitiousList.get(position).getGiftChgG()!=null)
            viewHolder.tv_cash_jb.setText(""+fictitiousList.get(position).getGiftChgG());
        else
            viewHolder.tv_cash_jb.setText("");
        // Glide ties the load to this ImageView, so a later request for the same recycled view
        // replaces the earlier one.
        if (fictitiousList.get(position).getImg()!=null)
            Glide
                    .with(context)
                    .load(fictitiousList.get(position).getImg())
                    .into(viewHolder.iv_cash_img);
        else {
            // Clearing cancels any load still pending from an earlier binding, and the null
            // drawable stops the previous image from showing on this row.
            Glide.with(context).clear(viewHolder.iv_cash_img);
            viewHolder.iv_cash_img.setImageDrawable(null);
        }
    }

    // item数量加载
    @Override
    public int getItemCount() {
        // The count equals the list size, so every bound position is a valid list index.
        return fictitiousList.size();
    }
}
