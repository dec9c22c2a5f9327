/*
 * Lists InviteRollList entries as single-line rows that join each entry's nickname and its getG
 * value with a space. Unlike HomePmdAdapter, the count is the real list size, so the rows end when
 * the list ends. An optional click listener, registered before binding, receives the row view and
 * its layout position at click time.
 */
package com.android.bengbeng.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.InviteRollList;

import java.util.List;

public class InvitePmdAdapter extends RecyclerView.Adapter<InvitePmdAdapter.ViewHolder> {
    private Context context;
    private List<InviteRollList> rollList;

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_title;
        ViewHolder(View view){
            super(view);
            tv_title=view.findViewById(R.id.tv_title);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);//设置点击事件
    }
    /**
     * Checked only during binding, so it has to be set before the rows are first bound for them to
     * respond to taps.
     */
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public InvitePmdAdapter(Context context, List<InviteRollList> rollList){
        this.context=context;
        this.rollList=rollList;
    }

    // 加载布局
    @NonNull
    @Override
    public InvitePmdAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent's layout params and left for RecyclerView to attach.
        View view=LayoutInflater.from(context).inflate(R.layout.item_invite_pmd,parent,false);
        return new InvitePmdAdapter.ViewHolder(view);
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
                    // The position is taken at click time, so it reflects moves made since the row
                    // was bound.
                    int position = viewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
        // 内容设置
        if (rollList.get(position)!=null)
            viewHolder.tv_title.setText(rollList.get(position).getUserNick()+" "+rollList.get(position).getGetG());
        else
            viewHolder.tv_title.setText("");
    }

    // item数量加载
    @Override
    public int getItemCount() {
        // Positions run from 0 to size-1 and index the list directly.
        return rollList.size();
    }
}
