/*
 * Displays a list of AccessList records in a RecyclerView, one item_access_record row per record,
 * showing its name, amount and date as text. The adapter stores the caller's list reference as is,
 * so the caller must notify the adapter after changing that list before the rows reflect it.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.AccessList;

import java.util.List;

public class AccessRecordAdapter extends RecyclerView.Adapter<AccessRecordAdapter.ViewHolder>{

    private Context context;
    /**
     * Same list object the caller passed in. Its size drives getItemCount and its entries are read
     * on every bind.
     */
    private List<AccessList> accessList;

    public AccessRecordAdapter(Context context,List<AccessList> accessList) {
        this.context = context;
        this.accessList = accessList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the row take layout params
        // from the RecyclerView, which attaches the view itself later.
        View view = LayoutInflater.from(context).inflate(R.layout.item_access_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The tag holds the position at bind time. It is not updated if the row later moves
        // without being rebound.
        holder.itemView.setTag(position);

        // Each null field is set to an empty string rather than skipped, so a recycled row never
        // keeps the text of the record it showed before. Prefixing "" turns non-String values into
        // text.
        if (accessList.get(position).getName() != null){
            holder.tv_access_type.setText(""+accessList.get(position).getName());
        } else {
            holder.tv_access_type.setText("");
        }

        if (accessList.get(position).getAccessG() != null){
            holder.tv_access_doudou.setText(""+accessList.get(position).getAccessG());
        } else {
            holder.tv_access_doudou.setText("");
        }

        if (accessList.get(position).getcDate() !=null){
            holder.tv_access_time.setText(""+accessList.get(position).getcDate());
        } else {
            holder.tv_access_time.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows. Indexes passed to onBindViewHolder always fall within
        // this size.
        return accessList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_access_type,tv_access_time,tv_access_doudou;

        ViewHolder(View view) {
            super(view);
            tv_access_type = (TextView) view.findViewById(R.id.tv_access_type);
            tv_access_time = (TextView) view.findViewById(R.id.tv_access_time);
            tv_access_doudou = (TextView) view.findViewById(R.id.tv_access_doudou);
        }
    }
}
