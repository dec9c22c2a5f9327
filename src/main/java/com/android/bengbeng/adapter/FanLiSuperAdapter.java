/*
 * Binds SuperFanli records to item_fanli_super rows, each with a title, a doudou value and an
 * image loaded by Glide. The list passed in is kept by reference and read on every bind and count,
 * so changes to it appear only after the adapter is notified. A click reaches the optional
 * OnItemClickListener with the row view and the row's layout position at the moment of the click.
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
import com.android.bengbeng.data.list.SuperFanli;
import com.bumptech.glide.Glide;

import java.util.List;

public class FanLiSuperAdapter extends RecyclerView.Adapter<FanLiSuperAdapter.ViewHolder> {

    private Context context;
    private List<SuperFanli> superFanlis;

    private OnItemClickListener mOnItemClickListener;   //item监听（声明接口）

    /**
     * Stores the listener that onBindViewHolder attaches; rows already bound get it only when they
     * are bound again.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public FanLiSuperAdapter(Context context, List<SuperFanli> superFanlis) {
        this.context = context;
        this.superFanlis = superFanlis;
    }


    @NonNull
    @Override
    public FanLiSuperAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false the row root takes the RecyclerView's layout params, and the
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fanli_super, parent, false);
        return new FanLiSuperAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FanLiSuperAdapter.ViewHolder holder, int position) {
        //将position保存在itemView的Tag中
        holder.itemView.setTag(position);
        //设置监听
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read inside the click, so the index passed on reflects
                    // the row's current place rather than the position it was bound at.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,pos);
                }
            });
        }

        // Every text field is written on each bind, and blanked when null, because a recycled row
        // still holds the text of its previous record.
        if (superFanlis.get(position).getTitle() != null) {
            holder.tv_title.setText("" + superFanlis.get(position).getTitle());
        } else {
            holder.tv_title.setText("");
        }
        if (superFanlis.get(position).getDoudou() != null) {
            // The empty-string prefix yields the text form of the doudou value, whatever its type.
            holder.tv_doudou.setText("" + superFanlis.get(position).getDoudou());
        } else {
            holder.tv_doudou.setText("");
        }
        if (superFanlis.get(position).getImg() != null) {
            Glide.with(context)
                    .load(superFanlis.get(position).getImg())
                    .into(holder.iv_img);
        } else {
            // Clearing stops a load still running for the recycled view before the image is
            // blanked, so the previous row's picture cannot appear late.
            Glide.with(context).clear(holder.iv_img);
            holder.iv_img.setImageDrawable(null);
        }



    }

    @Override
    public int getItemCount() {
        return superFanlis.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_img;
        private TextView tv_title,tv_doudou;


        /**
         * Views are found once when the row is created and then reused on each bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_doudou = itemView.findViewById(R.id.tv_doudou);

        }
    }

    //点击事件监听接口
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
