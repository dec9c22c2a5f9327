/*
 * Binds AccountDetailList entries into rows built from the item_access_record layout, showing
 * title, amount and time as text plus an icon chosen by the entry's type. The list reference is
 * held as given, so changes to it appear only after the caller notifies the adapter.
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
import com.android.bengbeng.data.list.AccountDetailList;

import java.util.List;

public class AccountRecordAdapter extends RecyclerView.Adapter<AccountRecordAdapter.ViewHolder> {

    private Context context;
    /**
     * Caller-owned list that is read directly on every bind and for the item count.
     */
    private List<AccountDetailList> detailList;

    public AccountRecordAdapter(Context context, List<AccountDetailList> detailList) {
        this.context = context;
        this.detailList = detailList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is the same one the access-record adapter uses. It must therefore also
        // contain an iv_icon view, because onBindViewHolder calls into that view for types 1 and
        // 2.
        View view = LayoutInflater.from(context).inflate(R.layout.item_access_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Records the bind-time position on the row view.
        holder.itemView.setTag(position);

        // Null values become empty text so recycled rows are fully overwritten for the three text
        // fields.
        if (detailList.get(position).getTitile() != null) {
            holder.tv_access_type.setText("" + detailList.get(position).getTitile());
        } else {
            holder.tv_access_type.setText("");
        }

        if (detailList.get(position).getDesG() != null) {
            holder.tv_access_doudou.setText("" + detailList.get(position).getDesG());
        } else {
            holder.tv_access_doudou.setText("");
        }

        if (detailList.get(position).getTimes() != null) {
            holder.tv_access_time.setText("" + detailList.get(position).getTimes());
        } else {
            holder.tv_access_time.setText("");
        }

        // Only types 1 and 2 set an icon. Any other type leaves the ImageView background exactly
        // as the previous bind left it.
        if (detailList.get(position).getType() == 1){ //金币图标
            holder.iv_icon.setBackgroundResource(R.mipmap.icon_jb);
        }else if (detailList.get(position).getType() == 2){//斗斗图标
            holder.iv_icon.setBackgroundResource(R.mipmap.icon_doudou);
        }

    }

    @Override
    public int getItemCount() {
        // Row count tracks the list size at the moment RecyclerView asks.
        return detailList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_access_type, tv_access_time, tv_access_doudou;
        private ImageView iv_icon;

        ViewHolder(View view) {
            super(view);
            tv_access_type = (TextView) view.findViewById(R.id.tv_access_type);
            tv_access_time = (TextView) view.findViewById(R.id.tv_access_time);
            tv_access_doudou = (TextView) view.findViewById(R.id.tv_access_doudou);
            // May be null if the inflated layout lacks this id, in which case the icon calls
            // during binding would throw.
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        }
    }
}
