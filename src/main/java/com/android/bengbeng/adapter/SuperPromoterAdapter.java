/*
 * Fills item_normal_promoter rows from InviteData items, each showing an image and a text. It
 * takes no click listener; binding only sets the row's tag, its text, and a Glide image load or
 * clear. The list is held by reference, and getItemCount follows its size.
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

//超级推广员列表
public class SuperPromoterAdapter extends RecyclerView.Adapter<SuperPromoterAdapter.ViewHolder> {
    private Context context;
    /**
     * Package-private, so other classes in this package can read or replace the list directly.
     */
    List<InviteData> superPromoter;

    public SuperPromoterAdapter(Context context, List<InviteData> superPromoter) {
        this.context = context;
        this.superPromoter = superPromoter;
    }

    /**
     * Caches the row's image and text views so binding does not search the layout each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_img;
        private TextView tv_des;

        ViewHolder(View view) {
            super(view);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            tv_des = (TextView) view.findViewById(R.id.tv_des);

        }
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_normal_promoter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(position);

        // A null text or image clears that view, so nothing from an earlier binding remains.
        if (superPromoter.get(position).getTxt() != null) {
            viewHolder.tv_des.setText(""+superPromoter.get(position).getTxt());
        } else {
            viewHolder.tv_des.setText("");
        }

        if (superPromoter.get(position).getImg() != null) {
            // Glide.with(context) ties the request to that context's lifecycle.
            Glide.with(context).load(superPromoter.get(position).getImg()).into(viewHolder.iv_img);


        } else {
            // clear cancels any pending load for this view, so an image requested for an earlier
            // item cannot arrive after the row is rebound.
            Glide.with(context).clear(viewHolder.iv_img);
        }

    }

    @Override
    public int getItemCount() {
        return superPromoter.size();
    }
}
