/*
 * Binds the xlh tab of the entertainment page: each YuLeXlhList entry becomes an item_yule_xlh row
 * with one ImageView filled through Glide. When a row is bound, its image is center-cropped and
 * passed through GlideRoundTransform with 8, or the view is blanked when the image is null. A row
 * tap rebinds every row, then hands the item view and its current layout position to the
 * OnItemClickListener set by the caller.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.YuLeXlhList;
import com.android.bengbeng.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 娱乐页面,喜乐会TAG界面的adapter
 */
public class YuLeXlhAdapter extends RecyclerView.Adapter<YuLeXlhAdapter.ViewHolder> {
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
    private List<YuLeXlhList> xlhList;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public YuLeXlhAdapter(Context context, List<YuLeXlhList> list) {
        this.context = context;
        this.xlhList = list;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_yule_xlh, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The tag holds the position at bind time; the click handler below uses getLayoutPosition
        // rather than this tag.
        viewHolder.itemView.setTag(position);
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    // Rebinds all rows before the callback even though a tap changes no adapter
                    // state here.
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(viewHolder.itemView, layoutPosition);
                }
            });
        }
        // A null image clears the picture this recycled view last showed.
        if(xlhList.get(position).getImg()!=null){
            // Center-crop runs before GlideRoundTransform with 8, the same settings the game
            // adapter uses.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .transform(new GlideRoundTransform(8));
            Glide.with(context)
                    .load(xlhList.get(position).getImg())
                    .apply(options)
                    .into(viewHolder.iv_img);
        } else {
            // Clearing also cancels a load still in flight for this view, so it cannot finish
            // after the view has been emptied.
            Glide.with(context).clear(viewHolder.iv_img);
            viewHolder.iv_img.setImageDrawable(null);
        }
        // Runs on every bind at error level with tag "tag", logging null images as well.
        Log.e("tag", "img=" + xlhList.get(position).getImg());

    }

    @Override
    public int getItemCount() {
        // The count follows the current size of the caller's list.
        return xlhList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;


        ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
        }
    }
}
