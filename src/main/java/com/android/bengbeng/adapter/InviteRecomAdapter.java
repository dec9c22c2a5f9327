/*
 * Fills a RecyclerView with one row per InviteActDes entry, showing its title and its normal and
 * super descriptions in three text views. It has no click handling; the list passed to the
 * constructor is read on each bind and count, so its owner must notify the adapter after changing
 * it.
 */
package com.android.bengbeng.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.InviteActDes;

import java.util.List;

public class InviteRecomAdapter extends RecyclerView.Adapter<InviteRecomAdapter.ViewHolder> {
    private Context context;
    private List<InviteActDes> inviteActDes;

    /**
     * Holds the three text views found once per inflated row, so binding does not search the view
     * tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_type,tv_noral_des,tv_super_des;
        ViewHolder(View view){
            super(view);
            tv_type=view.findViewById(R.id.tv_type);
            tv_noral_des=view.findViewById(R.id.tv_noral_des);
            tv_super_des=view.findViewById(R.id.tv_super_des);
        }
    }
    public InviteRecomAdapter(Context context, List<InviteActDes> inviteActDes){
        this.context=context;
        this.inviteActDes=inviteActDes;
    }

    // 加载布局
    @NonNull
    @Override
    public InviteRecomAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the parent's layout params and attached later by RecyclerView.
        View view=LayoutInflater.from(context).inflate(R.layout.item_act_invite,parent,false);
        return new InviteRecomAdapter.ViewHolder(view);
    }

    // 渲染holder
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {
        // The tag holds the position from bind time.
        holder.itemView.setTag(i);
        // 内容设置
        holder.tv_type.setText(""+inviteActDes.get(i).getTitle());
        // The two description fields are cleared when null, so a recycled row does not keep text
        // from an earlier entry.
        if (inviteActDes.get(i).getNormal()!=null)
            holder.tv_noral_des.setText(""+inviteActDes.get(i).getNormal());
        else
            holder.tv_noral_des.setText("");
        if (inviteActDes.get(i).getSupers()!=null)
            holder.tv_super_des.setText(""+inviteActDes.get(i).getSupers());
        else
            holder.tv_super_des.setText("");
    }

    // item数量加载
    @Override
    public int getItemCount() {
        // The count equals the list size, so every bound position is a valid list index.
        return inviteActDes.size();
    }
}
