/*
 * Shows banner images for the middle section of the entertainment page. Each YuLeMiddleBanner
 * entry gets one item_yule_middle row holding a single ImageView. When a row is bound, its image
 * is center-cropped and passed through GlideRoundTransform with 2, or the view is blanked when the
 * image is null. A row tap rebinds every row, then sends the item view and its layout position to
 * the OnItemClickListener.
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
import com.android.bengbeng.data.list.YuLeMiddleBanner;
import com.android.bengbeng.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 娱乐页面，“—”中间的BannerAdapter
 */
public class YuLeMiddleBannerAdapter extends RecyclerView.Adapter<YuLeMiddleBannerAdapter.ViewHolder> {
    /**
     * 自定义Click回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Read only while a row is being bound, so it must be set before binding for that row's taps
     * to be handled.
     */
    private OnItemClickListener mOnItemClickListener;
    private Context context;
    private List<YuLeMiddleBanner> middleBanner;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public YuLeMiddleBannerAdapter(Context context, List<YuLeMiddleBanner> list) {
        this.context = context;
        this.middleBanner = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_yule_middle, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.itemView.setTag(position);
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    // Rebinds all rows before the callback; no adapter state changes on a tap, so
                    // the banners redraw unchanged.
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(viewHolder.itemView, layoutPosition);
                }
            });
        }
        //这句定义圆角
        if (middleBanner.get(position).getImg() != null) {
            // The argument 2 differs from the 8 passed by the game and xlh adapters; options are
            // rebuilt on every bind.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .transform(new GlideRoundTransform(2));
            Glide.with(context)
                    .load(middleBanner.get(position).getImg())
                    .apply(options)
                    .into(viewHolder.iv_img);
        } else {
            // Cancels any request still loading into this recycled view and blanks it, so a
            // previous banner cannot show for a null image.
            Glide.with(context).clear(viewHolder.iv_img);
            viewHolder.iv_img.setImageDrawable(null);
        }
        // Runs on every bind at error level with tag "tag", including null images, so scrolling
        // writes one log line per row shown.
        Log.e("tag", "img=" + middleBanner.get(position).getImg());

    }

    @Override
    public int getItemCount() {
        // The count follows the current size of the caller's list.
        return middleBanner.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;


        ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
        }
    }
}
