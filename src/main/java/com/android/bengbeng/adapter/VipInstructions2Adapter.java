/*
 * Shows a two-column table of VipBiaoge entries, with a name and a number per row and no click
 * handling. Each field is written on every bind, as an empty string when null, so a recycled row
 * never keeps an earlier row's text.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.VipBiaoge;

import java.util.List;

public class VipInstructions2Adapter extends RecyclerView.Adapter<VipInstructions2Adapter.ViewHolder> {

    private List<VipBiaoge> biaoge;
    private Context context;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_num;

        ViewHolder(View view) {
            super(view);

            tv_name = view.findViewById(R.id.tv_name);
            tv_num = view.findViewById(R.id.tv_num);
        }
    }

    public VipInstructions2Adapter(Context context, List<VipBiaoge> biaoge) {
        this.context = context;
        this.biaoge = biaoge;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated with attachToRoot false, which leaves RecyclerView to add it to the
        // list itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_instructions2, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        viewHolder.itemView.setTag(i);

        // A null name is checked first because "" + null would show the word null in the cell.
        if (biaoge.get(i).getName() != null) {
            viewHolder.tv_name.setText("" + biaoge.get(i).getName());
        } else {
            viewHolder.tv_name.setText("");
        }

        // The "" + concatenation turns num into text whatever its type. A null num clears the
        // value.
        if (biaoge.get(i).getNum() != null) {
            viewHolder.tv_num.setText("" + biaoge.get(i).getNum());
        } else {
            viewHolder.tv_num.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // One table row is made per entry, so an empty list shows no rows.
        return biaoge.size();
    }

}
