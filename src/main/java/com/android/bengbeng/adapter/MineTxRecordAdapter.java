/*
 * Shows MineTxRecordList records in item_minetx_record rows with three texts: the getMoneys
 * amount, the getcDate date and the getTitle text, which goes into the state field. ViewHolder
 * looks up the three TextViews once per inflated row. onBindViewHolder fills them from the entry
 * at the position, blanks any null field, and wires a row click when a listener has been
 * registered. The caller's list is used directly, so getItemCount tracks its size.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.MineTxRecordList;

import java.util.List;

public class MineTxRecordAdapter extends RecyclerView.Adapter<MineTxRecordAdapter.ViewHolder> {

    private Context context;
    private List<MineTxRecordList> cashList;

    public MineTxRecordAdapter(Context context, List<MineTxRecordList> cashList) {
        this.context = context;
        this.cashList = cashList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_minetx_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        // item点击事件
        viewHolder.itemView.setTag(position);
        // A row bound while no listener is set gets no click handler; setting one later only
        // reaches rows bound after that.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is taken when the tap happens, so it matches the row's place in
                    // the layout even if the list shifted since binding.
                    int pos = viewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(viewHolder.itemView, pos);
                }
            });
        }

        // "" + yields a String so setText never reads the value as a resource id. Nulls clear the
        // text.
        if (cashList.get(position).getMoneys() != null)
            viewHolder.tv_txNum.setText("" + cashList.get(position).getMoneys());
        else
            viewHolder.tv_txNum.setText("");

        if (cashList.get(position).getcDate() != null)
            viewHolder.tv_txDate.setText("" + cashList.get(position).getcDate());
        else
            viewHolder.tv_txDate.setText("");

        // The title fills tv_txState; a null title clears it like the two fields above, so a
        // reused row shows nothing stale.
        if (cashList.get(position).getTitle() != null)
            viewHolder.tv_txState.setText("" + cashList.get(position).getTitle());
        else
            viewHolder.tv_txState.setText("");
    }

    @Override
    public int getItemCount() {
        return cashList.size();
    }

    /**
     * Holds the row's three TextViews, found once in the constructor; the casts throw if the
     * layout assigns these ids to views that are not TextViews.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_txNum, tv_txDate, tv_txState;

        ViewHolder(View view) {
            super(view);
            tv_txNum = (TextView) view.findViewById(R.id.tv_txNum);
            tv_txDate = (TextView) view.findViewById(R.id.tv_txDate);
            tv_txState = (TextView) view.findViewById(R.id.tv_txState);
        }
    }

    // item点击接口
    private MineTxRecordAdapter.OnItemClickListener mOnItemClickListener;
    public void setOnItemClickLitener(MineTxRecordAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
