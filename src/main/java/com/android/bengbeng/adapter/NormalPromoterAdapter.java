/*
 * Binds InviteData entries into item_normal_promoter rows that show a text from getTxt and an
 * image loaded by Glide. There is no click listener: onBindViewHolder only tags the row with its
 * position and fills the two views, blanking each one whose field is null. The list field is
 * package-private and used by reference, so the row count is the size of whatever list the field
 * holds.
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
import com.android.bengbeng.data.list.InviteData;
import com.bumptech.glide.Glide;

import java.util.List;

public class NormalPromoterAdapter extends RecyclerView.Adapter<NormalPromoterAdapter.ViewHolder> {

    private Context context;
    List<InviteData> normalPromoter;

    public NormalPromoterAdapter(Context context, List<InviteData> normalPromoter) {
        this.context = context;
        this.normalPromoter = normalPromoter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_normal_promoter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(position);

        // Setting text on both branches keeps a recycled row from showing the previous entry's
        // description.
        if (normalPromoter.get(position).getTxt() != null)
            holder.tv_des.setText("" + normalPromoter.get(position).getTxt());
        else
            holder.tv_des.setText("");

        // A null image skips the load and clears the picture.
        if (normalPromoter.get(position).getImg() != null)
            Glide.with(context).load(normalPromoter.get(position).getImg()).into(holder.iv_img);
        else {
            // Cancelling the pending request first stops an image started for an earlier entry
            // from landing in this reused view.
            Glide.with(context).clear(holder.iv_img);
            holder.iv_img.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return normalPromoter.size();
    }

    /**
     * Caches the image and text views once per inflated row so each bind reuses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private TextView tv_des;

        ViewHolder(View view) {
            super(view);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            tv_des = (TextView) view.findViewById(R.id.tv_des);
        }
    }
}
