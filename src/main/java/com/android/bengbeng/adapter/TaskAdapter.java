/*
 * Shows TaskGameList items as item_task_do rows with an icon, a title, an explanation in tv_time
 * and a button label in tv_to_task. The ViewHolder looks up five views, and binding fills the four
 * named above. A click listener set with setOnItemClickLitener before binding is attached to each
 * row and told the row's layout position. Icons are loaded by Glide with a centre crop and a
 * GlideRoundTransform. A row without an image makes no request and gets its icon cleared.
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
import com.android.bengbeng.data.list.TaskGameList;
import com.android.bengbeng.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference; getItemCount returns its size, so the caller notifies the adapter after
     * changing it.
     */
    private List<TaskGameList> taskList;

    //2、定义点击事件的回调接口
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
    //1、写set方法
    private TaskAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(TaskAdapter.OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public TaskAdapter(Context context, List<TaskGameList> taskList) {
        this.context = context;
        this.taskList = taskList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_icon;
        private TextView tv_title;
        private TextView tv_award;
        private TextView tv_time;
        private TextView tv_to_task;



        /**
         * All lookups happen once per holder; recycled holders reuse these references.
         */
        ViewHolder(View view) {
            super(view);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_award = (TextView) view.findViewById(R.id.tv_award);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_to_task = (TextView) view.findViewById(R.id.tv_to_task);

        }
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_do, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(position);
        if (mOnItemClickListener != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taken at click time so a row that moved without a rebind still reports its
                    // current index.
                    int pos = viewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(viewHolder.itemView,pos);
                }
            });
        }

        // Each text field falls back to an empty string, so a recycled row never shows the
        // previous task's text.
        if (taskList.get(position).getTitle() != null) {
            viewHolder.tv_title.setText(""+taskList.get(position).getTitle());
        } else {
            viewHolder.tv_title.setText("");
        }

        if (taskList.get(position).getExplain() != null) {
            // The explanation text is written into tv_time.
            viewHolder.tv_time.setText(""+taskList.get(position).getExplain());
        } else {
            viewHolder.tv_time.setText("");
        }

        if (taskList.get(position).getBtnName() != null) {
            viewHolder.tv_to_task.setText(""+taskList.get(position).getBtnName());
        } else {
            viewHolder.tv_to_task.setText("");
        }

        // Rows without an image make no Glide request, and the icon is cleared.
        if (taskList.get(position).getImg() != null) {
            // A new options object is built for each bind that has an image and applies only to
            // this one request.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .transform(new GlideRoundTransform(8));//数字是圆角度数
            Glide.with(context)
                    .load(taskList.get(position).getImg())
                    .apply(options)
                    .into(viewHolder.iv_icon);


        } else {
            // clear cancels a pending load so a late image cannot land on this reused row. Setting
            // a null drawable then removes whatever is still shown.
            Glide.with(context).clear(viewHolder.iv_icon);
            viewHolder.iv_icon.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        // Row count follows the list's current size.
        return taskList.size();
    }
}
