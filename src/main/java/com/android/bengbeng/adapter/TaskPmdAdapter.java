/*
 * Shows the titles of TaskNoticeList items, one per item_home_pmd row. Binding writes the title,
 * or an empty string when it is null, into the row's only TextView. If a listener was set with
 * setOnItemClickLitener before binding, each row also reports taps with its layout position at
 * click time.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.TaskNoticeList;

import java.util.List;

public class TaskPmdAdapter extends RecyclerView.Adapter<TaskPmdAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference; the adapter reads it on each bind and for the item count, so changes show
     * after the caller notifies it.
     */
    private List<TaskNoticeList> noticeList;

    //2、定义点击事件的回调接口
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
    //1、写set方法
    private TaskPmdAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(TaskPmdAdapter.OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public TaskPmdAdapter(Context context, List<TaskNoticeList> noticeList) {
        this.context = context;
        this.noticeList = noticeList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * The single view each row fills; it is looked up once when the holder is created.
         */
        private TextView tv_title;

        ViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_pmd, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(position);
        if (mOnItemClickListener != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read when clicked rather than captured at bind time, so the index stays
                    // right after items shift without a rebind.
                    int pos = viewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(viewHolder.itemView,pos);
                }
            });
        }

        // A null title clears the row's text.
        if (noticeList.get(position).getTitle() != null) {
            viewHolder.tv_title.setText(""+noticeList.get(position).getTitle());
        } else {
            viewHolder.tv_title.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // Row count follows the list as it is at each call.
        return noticeList.size();
    }
}
