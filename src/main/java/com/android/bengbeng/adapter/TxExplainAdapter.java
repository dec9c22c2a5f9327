/*
 * Shows a list of explanation strings in item_tx_explain rows. Every row but the last writes its
 * text to tv_explain, and the last row shows its text in tv_explain_end. Binding picks the branch
 * by comparing the position with size minus one. An empty list binds no rows. A click listener set
 * with setOnItemClickLitener before binding reports each tap's layout position.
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

public class TxExplainAdapter extends RecyclerView.Adapter<TxExplainAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference; its size decides which row is last, so a size change moves the closing
     * text only after rows are rebound.
     */
    private List<String> explain;

    //2、定义点击事件的回调接口
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
    //1、写set方法
    private TxExplainAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(TxExplainAdapter.OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public TxExplainAdapter(Context context, List<String> explain) {
        this.context = context;
        this.explain = explain;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_explain;
        private TextView tv_explain_end;


        ViewHolder(View view) {
            super(view);
            tv_explain = (TextView) view.findViewById(R.id.tv_explain);
            tv_explain_end = (TextView) view.findViewById(R.id.tv_explain_end);
        }
    }



    @Override
    public TxExplainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tx_explain, parent, false);
        return new TxExplainAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TxExplainAdapter.ViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(position);
        if (mOnItemClickListener != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read on click so the index matches the row's current place.
                    int pos = viewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(viewHolder.itemView,pos);
                }
            });
        }

        // With 3 entries, positions 0 and 1 take this branch and position 2 takes the next one;
        // with a single entry only the next branch runs. Hiding tv_explain_end here keeps a holder
        // recycled from the last row from still showing its closing text.
        if (position < explain.size() -1) {
            viewHolder.tv_explain.setText(explain.get(position) != null ? ""+ explain.get(position) : "");
            viewHolder.tv_explain_end.setVisibility(View.GONE);
        }
        // the last entry is shown in the closing text view
        if (position == explain.size() -1) {
            // tv_explain is cleared for this row.
            viewHolder.tv_explain.setText("");
            viewHolder.tv_explain_end.setVisibility(View.VISIBLE);
            // The last entry is passed straight to setText.
            viewHolder.tv_explain_end.setText(explain.get(position));
        }

    }

    @Override
    public int getItemCount() {
        return explain.size();
    }
}
