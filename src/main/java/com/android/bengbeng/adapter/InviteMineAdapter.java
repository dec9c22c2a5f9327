/*
 * Lists InviteMine records, showing each one's nickname and two income values, RcomJ and RcomG, in
 * three text views. There is no click handling; rows are filled straight from the list passed to
 * the constructor, which is read again on every bind and count.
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
import com.android.bengbeng.data.list.InviteMine;

import java.util.List;

public class InviteMineAdapter extends RecyclerView.Adapter<InviteMineAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference; its owner must notify the adapter after changing it so that the counts
     * stay in step.
     */
    private List<InviteMine> inviteMineList;

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_invite_income,tv_nick,tv_ew_income;
        ViewHolder(View view){
            super(view);
            tv_invite_income=view.findViewById(R.id.tv_invite_income);
            tv_nick=view.findViewById(R.id.tv_nick);
            tv_ew_income=view.findViewById(R.id.tv_ew_income);
        }
    }
    public InviteMineAdapter(Context context, List<InviteMine> inviteMineList){
        this.context=context;
        this.inviteMineList=inviteMineList;
    }

    // 加载布局
    @NonNull
    @Override
    public InviteMineAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params and left for RecyclerView
        // to attach.
        View view=LayoutInflater.from(context).inflate(R.layout.item_mine_invite,parent,false);
        return new InviteMineAdapter.ViewHolder(view);
    }

    // 渲染holder
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {
        // The tag holds the position at bind time.
        holder.itemView.setTag(i);
        // 内容设置
        if (inviteMineList.get(i).getRcomJ()!=null)
            holder.tv_invite_income.setText(""+inviteMineList.get(i).getRcomJ());
        else
            holder.tv_invite_income.setText("");
        // Each field is written when non-null and cleared otherwise. "" + turns a non-string value into text.
        if (inviteMineList.get(i).getUserNick()!=null)
            holder.tv_nick.setText(""+inviteMineList.get(i).getUserNick());
        else
            holder.tv_nick.setText("");
        if (inviteMineList.get(i).getRcomG()!=null)
            holder.tv_ew_income.setText(""+inviteMineList.get(i).getRcomG());
        else
            holder.tv_ew_income.setText("");
    }

    // item数量加载
    @Override
    public int getItemCount() {
        // Rows map one to one onto list entries, so position i always reads inviteMineList.get(i).
        return inviteMineList.size();
    }
}
