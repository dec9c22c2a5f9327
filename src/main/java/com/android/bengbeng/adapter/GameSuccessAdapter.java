/*
 * Binds TjSuccessList records to item_game_game rows, the layout the other game adapters also use.
 * Each row shows a title, the des text, a gainJ value and an icon from pic_url, loaded by Glide
 * with centerCrop and GlideRoundTransform. The caller's list is held by reference, so its current
 * contents drive both the count and each bind once the adapter is notified. Clicks go to an
 * optional OnItemClickListener with the row view and the row's layout position when clicked.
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
import com.android.bengbeng.data.list.TjSuccessList;
import com.android.bengbeng.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GameSuccessAdapter extends RecyclerView.Adapter<GameSuccessAdapter.ViewHolder> {

    private Context context;
    private List<TjSuccessList> successList;

    private OnItemClickListener mOnItemClickListener;   //item监听（声明接口）

    /**
     * Only rows bound after this call get a click handler, since onBindViewHolder reads the field
     * at bind time.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * No copy is made; getItemCount and onBindViewHolder read whatever the caller's list holds at
     * that moment.
     */
    public GameSuccessAdapter(Context context, List<TjSuccessList> successList) {
        this.context = context;
        this.successList = successList;
    }


    @NonNull
    @Override
    public GameSuccessAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row correct layout params and
        // leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_game, parent, false);
        return new GameSuccessAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GameSuccessAdapter.ViewHolder holder, int position) {
        //将position保存在itemView的Tag中
        holder.itemView.setTag(position);
        //设置监听
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asked for at click time, getLayoutPosition reflects where the row is now,
                    // even after items above it were inserted or removed.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,pos);
                }
            });
        }

        // Title, des and gainJ are each written on every bind, and blanked when null, because the
        // holder may come from a row that showed another record.
        if (successList.get(position).getTitle() != null) {
            holder.tv_gameName.setText("" + successList.get(position).getTitle());
        } else {
            holder.tv_gameName.setText("");
        }
        if (successList.get(position).getDes() != null) {
            holder.tv_gameAct.setText("" + successList.get(position).getDes());
        } else {
            holder.tv_gameAct.setText("");
        }
        if (successList.get(position).getGainJ() != null) {
            holder.tv_jb_num.setText("" + successList.get(position).getGainJ());
        } else {
            holder.tv_jb_num.setText("");
        }
        // A fresh RequestOptions is made per bind with a picture, applying centerCrop and then
        // GlideRoundTransform(8).
        if (successList.get(position).getPic_url() != null) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .transform(new GlideRoundTransform(8));
            Glide.with(context)
                    .load(successList.get(position).getPic_url())
                    .apply(options)
                    .into(holder.iv_icon);
        } else {
            // A pending load for this reused icon is cancelled before it is blanked, so a slow
            // image from its previous record cannot appear afterwards.
            Glide.with(context).clear(holder.iv_icon);
            holder.iv_icon.setImageDrawable(null);
        }



    }

    @Override
    public int getItemCount() {
        return successList.size();
    }

    /**
     * Stores the four row views found once at inflation, so each bind writes straight into them.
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
