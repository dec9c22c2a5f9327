/*
 * Lays out the small games on the entertainment page as item_yule_littlegame rows, each with a
 * name and an image loaded through Glide. The caller supplies the list in the constructor and may
 * set an OnItemClickListener. On a tap, every row is rebound first, then the listener receives the
 * item view and its current layout position. Null fields are written out as blanks, so a recycled
 * row never keeps the previous game's text or picture.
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
import com.android.bengbeng.data.list.YuLeLittleGameList;
import com.android.bengbeng.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 娱乐页面小游戏Adapter
 */
public class YuLeGameAdapter extends RecyclerView.Adapter<YuLeGameAdapter.ViewHolder> {
    /**
     * 自定义Click回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Read only while a row is being bound, so it must be set before rows are bound for their taps
     * to be handled.
     */
    private OnItemClickListener mOnItemClickListener;
    private Context context;
    private List<YuLeLittleGameList> gameList;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public YuLeGameAdapter(Context context, List<YuLeLittleGameList> list) {
        this.context = context;
        this.gameList = list;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_yule_littlegame, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.itemView.setTag(position);
        if (mOnItemClickListener != null) {
            // The whole row is the touch target here.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    // Rebinds all rows before the callback; a tap changes no adapter state, so the
                    // rows look the same afterwards.
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(viewHolder.itemView, layoutPosition);
                }
            });
        }

        // A null name or image clears that view.
        if(gameList.get(position).getName()!=null){
            viewHolder.tv_gameName.setText(""+gameList.get(position).getName());
        } else {
            viewHolder.tv_gameName.setText("");
        }
        if(gameList.get(position).getImg()!=null){
            // Options are built anew on each bind: center-crop first, then GlideRoundTransform
            // with 8, applied in that order to the loaded image.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .transform(new GlideRoundTransform(8));
            // Loading into the ImageView replaces any earlier Glide request on that same view, so
            // quick rebinds show only the latest game's image.
            Glide.with(context)
                    .load(gameList.get(position).getImg())
                    .apply(options)
                    .into(viewHolder.iv_img);
        } else {
            // Clearing cancels a load still in flight for this recycled view, so an older game's
            // image cannot appear after the view has been blanked.
            Glide.with(context).clear(viewHolder.iv_img);
            viewHolder.iv_img.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return gameList.size();
    }


    /**
     * Caches the image and name views of one inflated row for reuse on each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private TextView tv_gameName;


        ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_gameName = itemView.findViewById(R.id.tv_gameName);
        }
    }
}
