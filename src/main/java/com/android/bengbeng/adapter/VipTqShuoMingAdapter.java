/*
 * Lists VipDataList entries, each shown as an icon, a title and a description, with no click
 * handling. A bind copies the entry's title and name into the two text views and loads its image
 * with Glide. Each view is cleared when its value is null, so recycled rows show nothing stale.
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
import com.android.bengbeng.data.list.VipDataList;
import com.bumptech.glide.Glide;

import java.util.List;

public class VipTqShuoMingAdapter extends RecyclerView.Adapter<VipTqShuoMingAdapter.ViewHolder> {

    private List<VipDataList> tqShuoMing;
    private Context context;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img_icon;
        private TextView tv_title, tv_des;

        ViewHolder(View view) {
            super(view);

            iv_img_icon = view.findViewById(R.id.iv_img_icon);
            tv_title = view.findViewById(R.id.tv_title);
            tv_des = view.findViewById(R.id.tv_des);
        }
    }

    public VipTqShuoMingAdapter(Context context, List<VipDataList> tqShuoMing) {
        this.context = context;
        this.tqShuoMing = tqShuoMing;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated with attachToRoot false, which leaves RecyclerView to add it to the
        // list.
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_shuoming, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        viewHolder.itemView.setTag(i);

        // tv_title is filled from getTitle, while tv_des below is filled from getName.
        if (tqShuoMing.get(i).getTitle() != null) {
            viewHolder.tv_title.setText("" + tqShuoMing.get(i).getTitle());
        } else {
            viewHolder.tv_title.setText("");
        }

        if (tqShuoMing.get(i).getName() != null) {
            viewHolder.tv_des.setText("" + tqShuoMing.get(i).getName());
        } else {
            viewHolder.tv_des.setText("");
        }

        // The icon is loaded only when getImg is non-null. Otherwise the ImageView is cleared.
        if (tqShuoMing.get(i).getImg() != null) {
            Glide.with(context)
                    .load(tqShuoMing.get(i).getImg())
                    .into(viewHolder.iv_img_icon);
        } else {
            // Cancelling through Glide first stops a pending load from an earlier entry from
            // filling this reused ImageView after it has been emptied.
            Glide.with(context).clear(viewHolder.iv_img_icon);
            viewHolder.iv_img_icon.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size read at each call, so after the list changes the adapter
        // still needs a notify call before the rows are redrawn.
        return tqShuoMing.size();
    }

}
