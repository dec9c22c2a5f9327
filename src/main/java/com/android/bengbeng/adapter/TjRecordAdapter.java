/*
 * Shows TjRecordList records as item_tj_record rows with a name, an amount in tv_jb and a status
 * label. The label's text comes from the record's button name, and its background comes from its
 * state; each is chosen on its own. Null text fields become empty strings, so recycled rows show
 * no earlier values. A click listener set with setOnItemClickLitener before binding reports the
 * row's layout position at click time.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.TjRecordList;

import java.util.List;

public class TjRecordAdapter extends RecyclerView.Adapter<TjRecordAdapter.ViewHolder> {
    private Context context;
    /**
     * Package-private, so classes in this package can reach the list directly; getItemCount
     * follows its size.
     */
    List<TjRecordList> tjRecordLists;

    //2、定义点击事件的回调接口
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
    //1、写set方法
    private TjRecordAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(TjRecordAdapter.OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public TjRecordAdapter(Context context, List<TjRecordList> tjRecordLists) {
        this.context = context;
        this.tjRecordLists = tjRecordLists;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_name;
        private TextView tv_btn_state;
        private TextView tv_jb;



        /**
         * Looks up the three text views once for the holder's lifetime.
         */
        ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_jb= (TextView) view.findViewById(R.id.tv_jb);
            tv_btn_state = (TextView) view.findViewById(R.id.tv_btn_state);

        }
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tj_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(position);
        if (mOnItemClickListener != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read on click, so it matches the row's current place even if
                    // items moved without a rebind.
                    int pos = viewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(viewHolder.itemView,pos);
                }
            });
        }

        // A null title becomes an empty name rather than leaving a recycled row's old text.
        if (tjRecordLists.get(position).getTitle() != null) {
            viewHolder.tv_name.setText(""+ tjRecordLists.get(position).getTitle());
        } else {
            viewHolder.tv_name.setText("");
        }

        // The label text and its background are set separately. A null label clears the text,
        // and the background is still set by state below.
        if (tjRecordLists.get(position).getBtnName() != null) {
            viewHolder.tv_btn_state.setText(""+ tjRecordLists.get(position).getBtnName());
        } else {
            viewHolder.tv_btn_state.setText("");
        }

        // State 1 gets the orange rounded background; any other value, such as 0 or 2, gets grey.
        // Both branches set a background, so a recycled row never keeps the previous record's
        // colour.
        if (tjRecordLists.get(position).getState() == 1) {
            viewHolder.tv_btn_state.setBackgroundResource(R.drawable.orange_round21_bg);
        } else {
            viewHolder.tv_btn_state.setBackgroundResource(R.drawable.grey_round21_bg);
        }

        // A null getGetJ clears tv_jb's text.
        if (tjRecordLists.get(position).getGetJ() != null) {
            viewHolder.tv_jb.setText(""+ tjRecordLists.get(position).getGetJ());
        } else {
            viewHolder.tv_jb.setText("");
        }


    }

    @Override
    public int getItemCount() {
        // Row count is the list's current size.
        return tjRecordLists.size();
    }
}
