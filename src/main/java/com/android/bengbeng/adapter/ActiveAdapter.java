/*
 * Builds rows for ActiveList entries from item_active, showing a title, a time, an ended label
 * when the state is 0, and an image loaded through Glide with a rounded-corner transform. An
 * optional OnItemClickListener receives taps on whole rows. Click handlers are attached during
 * binding, so a listener only reaches rows bound after setOnItemClickLitener was called.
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
import com.android.bengbeng.data.list.ActiveList;
import com.android.bengbeng.view.GlideCornerTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ActiveAdapter extends RecyclerView.Adapter<ActiveAdapter.ViewHolder>  {

    private Context context;
    private List<ActiveList> actList;
    /**
     * Null until setOnItemClickLitener is called. Rows bound while it is null get no click handler
     * at all.
     */
    private OnItemClickListener mOnItemClickListener;

    // 设置回调接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Set this before the adapter is attached, or rebind with a notify call afterwards, so
     * existing rows pick up the listener.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {

        this.mOnItemClickListener = mOnItemClickListener;

    }

    public ActiveAdapter(Context context, List<ActiveList> actList) {
        this.context = context;
        this.actList = actList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_active, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        viewHolder.itemView.setTag(position);

        // A new handler is attached on every bind, replacing whatever a recycled view carried from
        // its previous row.
        if (mOnItemClickListener != null){

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured from the bind
                    // parameter. This keeps the index matching the row's current place even if
                    // items shifted since binding.
                    int position =  viewHolder.getLayoutPosition() ;
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }

        if (actList.get(position).getTitle() != null){
            viewHolder.tv_title.setText(""+ actList.get(position).getTitle());
        }else {
            viewHolder.tv_title.setText("");
        }

        if (actList.get(position).getActTime() != null){
            viewHolder.tv_actTime.setText(""+actList.get(position).getActTime());
        }else {
            viewHolder.tv_actTime.setText("");
        }

        // A state of 0 shows the ended label. Every other value uses GONE, so the label takes no
        // space in the row.
        if (actList.get(position).getActState() == 0){
            viewHolder.tv_state.setVisibility(View.VISIBLE);
            viewHolder.tv_state.setText("已结束");
        }else {
            viewHolder.tv_state.setVisibility(View.GONE);
        }

        if (actList.get(position).getImg() != null){
            // A fresh transform with radius 8.0F is created for each bind that has an image URL.
            GlideCornerTransform transform = new GlideCornerTransform(context,8.0F);
            transform.setExceptCorner(false,false,true,true);

            RequestOptions options = new RequestOptions()
                   .centerCrop()
                    .transform(transform);
            // Glide ties the load to this ImageView. A later load into the same recycled view
            // cancels the earlier one.
            Glide.with(context)
                    .load(actList.get(position).getImg())
                    .apply(options)
                    .into(viewHolder.iv_active_img);
        }else {
            // Clearing cancels any pending load for this recycled view. Setting a null drawable
            // removes a picture left from the row it showed before.
            Glide.with(context).clear(viewHolder.iv_active_img);
            viewHolder.iv_active_img.setImageDrawable(null);
        }


    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows.
        return actList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_active_img;
        private TextView tv_title,tv_actTime,tv_state;

        ViewHolder(View view) {
            super(view);
            iv_active_img = (ImageView) view.findViewById(R.id.iv_active_img);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_actTime = (TextView) view.findViewById(R.id.tv_actTime);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
        }
    }


}
