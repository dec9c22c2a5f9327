/*
 * Lists plain instruction strings, one per row, in the view with id tv_rule. Each bind sets the
 * row's text. When a listener has been set, each bind also attaches a tap handler that reports the
 * row view and its current layout position.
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

import java.util.List;

public class VipInstructions1Adapter extends RecyclerView.Adapter<VipInstructions1Adapter.ViewHolder> {

    private List<String> shuoming;
    private Context context;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_shuoming;

        ViewHolder(View view) {
            super(view);

            // The layout must contain a TextView with id tv_rule, since that is the id looked up
            // for this field.
            tv_shuoming = view.findViewById(R.id.tv_rule);
        }
    }

    public VipInstructions1Adapter(Context context, List<String> shuoming) {
        this.context = context;
        this.shuoming = shuoming;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_instructions, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        viewHolder.itemView.setTag(i);

        // Rows bound before setOnItemClickLitener is called get no tap handler until they are
        // bound again.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it reflects where the row sits now
                    // rather than the index it was bound with.
                    int position = viewHolder.getLayoutPosition();

                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }

        // A null string clears the row's text.
        if (shuoming.get(i) != null) {
            // The null check matters here because "" + null would display the text null.
            viewHolder.tv_shuoming.setText("" + shuoming.get(i));
        } else {
            viewHolder.tv_shuoming.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return shuoming.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
