/*
 * Drives a scrolling notice strip that looks endless: the reported item count is Integer.MAX_VALUE
 * and each position wraps onto the HomeNoticeList entries by modulo. Each row shows only the
 * entry's title. The list passed in is read on every bind, so entries added or removed later are
 * picked up as rows are bound again. An optional click listener gets the row view and its raw
 * layout position.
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
import com.android.bengbeng.data.list.HomeNoticeList;

import java.util.List;

public class HomePmdAdapter extends RecyclerView.Adapter<HomePmdAdapter.ViewHolder> {
    private Context context;
    private List<HomeNoticeList> noticeList;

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
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public HomePmdAdapter(Context context, List<HomeNoticeList> noticeList){
        this.context=context;
        this.noticeList=noticeList;
    }

    // 加载布局
    @NonNull
    @Override
    public HomePmdAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_home_pmd,parent,false);
        return new HomePmdAdapter.ViewHolder(view);
    }

    // 渲染holder
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(position);
        // The listener only gets a handler if it was set before this row was bound.
        if (mOnItemClickListener != null) {
            // 为ItemView设置监听器
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value passed on is the unwrapped layout position, not the list index;
                    // with 3 notices, a tap on position 7 passes 7 while the row shows entry 1.
                    int position = viewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
        // 内容设置
        if (noticeList.isEmpty())
            return;
        // Wraps the position onto the list, for example position 7 with 3 notices gives 7 % 3 = 1,
        // so entries repeat 0, 1, 2, 0, 1, 2 as the strip scrolls.
        int index = position % noticeList.size();
        if (noticeList.get(index).getTitle()!=null)
            viewHolder.tv_title.setText(""+noticeList.get(index).getTitle());
        else
            viewHolder.tv_title.setText("");
    }

    // item数量加载
    @Override
    public int getItemCount() {
        // A count this large lets the strip scroll for a long time without reaching an end, and
        // the modulo above keeps every position inside the real list.
        return Integer.MAX_VALUE;
    }
}
