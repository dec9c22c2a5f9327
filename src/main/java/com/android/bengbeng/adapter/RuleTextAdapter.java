/*
 * Shows a list of strings, one per item_rule row, each in a single TextView. Binding sets the
 * row's text from the string at that position. If a listener was set beforehand with
 * setOnItemClickLitener, binding also attaches a click handler that reports the row's current
 * layout position.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;

import java.util.List;

public class RuleTextAdapter extends RecyclerView.Adapter<RuleTextAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference; getItemCount returns its size, so changes to the list appear only after
     * the adapter is notified.
     */
    private List<String> rule;

    //2、定义点击事件的回调接口
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
    //1、写set方法
    private RuleTextAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(RuleTextAdapter.OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public RuleTextAdapter(Context context, List<String> rule) {
        this.context = context;
        this.rule = rule;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_rule;

        ViewHolder(View view) {
            super(view);
            // Looked up once per holder so rebinding a recycled row only sets text.
            tv_rule = (TextView) view.findViewById(R.id.tv_rule);
        }
    }



    @Override
    public RuleTextAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rule, parent, false);
        return new RuleTextAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RuleTextAdapter.ViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(position);
        if (mOnItemClickListener != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time so the reported index follows the row's current place on
                    // screen, not the position it was bound at.
                    int pos = viewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(viewHolder.itemView,pos);
                }
            });
        }

        // A null entry clears the row's text.
        if (rule.get(position) != null) {
            // For a String entry the concatenation yields the same text.
            viewHolder.tv_rule.setText(""+rule.get(position));
        } else {
            viewHolder.tv_rule.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return rule.size();
    }
}
