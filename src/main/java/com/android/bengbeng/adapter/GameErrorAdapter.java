/*
 * Shows TjErrorList records in the same item_game_game row layout that the other game adapters
 * use. Each row has a title, the des text, a gainJ value and an icon from pic_url, loaded with
 * centerCrop and GlideRoundTransform. The adapter reads the caller's list directly on each bind
 * and count, so list changes appear once the adapter is notified. A click passes the row view and
 * its layout position at click time to the optional OnItemClickListener.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.TjErrorList;
import com.android.bengbeng.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GameErrorAdapter extends RecyclerView.Adapter<GameErrorAdapter.ViewHolder> {

    private Context context;
    private List<TjErrorList> errorList;

    private OnItemClickListener mOnItemClickListener;   //item监听（声明接口）

    /**
     * Takes effect for rows bound after this call, because the field is checked only inside
     * onBindViewHolder.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Keeps the caller's list itself, not a copy; its size is what getItemCount reports.
     */
    public GameErrorAdapter(Context context, List<TjErrorList> errorList) {
        this.context = context;
        this.errorList = errorList;
    }


    @NonNull
    @Override
    public GameErrorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses item_game_game, so this holder looks up the same four view ids as the
        // HomeGameList adapter.
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_game, parent, false);
        return new GameErrorAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GameErrorAdapter.ViewHolder holder, int position) {
        //将position保存在itemView的Tag中
        holder.itemView.setTag(position);
        //设置监听
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the holder when the click happens, so it tracks the
                    // row's current layout place rather than the value bound earlier.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,pos);
                }
            });
        }

        // Each text field is set on every bind, and blanked when its value is null, so a recycled
        // row never keeps text from the record it showed before.
        if (errorList.get(position).getTitle() != null) {
            holder.tv_gameName.setText("" + errorList.get(position).getTitle());
        } else {
            holder.tv_gameName.setText("");
        }
        if (errorList.get(position).getDes() != null) {
            holder.tv_gameAct.setText("" + errorList.get(position).getDes());
        } else {
            holder.tv_gameAct.setText("");
        }
        // Prefixing with an empty string gives the text form of the gainJ value, whatever its
        // type.
        if (errorList.get(position).getGainJ() != null) {
            holder.tv_jb_num.setText("" + errorList.get(position).getGainJ());
        } else {
            holder.tv_jb_num.setText("");
        }
        if (errorList.get(position).getPic_url() != null) {
            // The options are rebuilt for each bind with a picture; centerCrop and
            // GlideRoundTransform(8) are applied to the loaded image.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .transform(new GlideRoundTransform(8));
            Glide.with(context)
                    .load(errorList.get(position).getPic_url())
                    .apply(options)
                    .into(holder.iv_icon);
        } else {
            // Clearing cancels any request still loading into this recycled icon, so an earlier
            // record's picture cannot arrive after rebinding.
            Glide.with(context).clear(holder.iv_icon);
        }



    }

    @Override
    public int getItemCount() {
        return errorList.size();
    }

    /**
     * Caches the icon and three text views of one inflated row, so binding does not search the
     * view tree.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_icon;
        private TextView tv_gameName,tv_gameAct,tv_jb_num;


        ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_gameName = itemView.findViewById(R.id.tv_gameName);
            tv_gameAct = itemView.findViewById(R.id.tv_gameAct);
            tv_jb_num = itemView.findViewById(R.id.tv_jb_num);
        }
    }

    //点击事件监听接口
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }


}
