/*
 * Shows a list of money amounts with one highlighted choice. The constructor builds isClicks, one
 * flag per amount, and sets only the flag at the given index. A tap clears every flag, sets the
 * tapped row's flag, rebinds all rows and then reports the row to the listener. onBindViewHolder
 * reads that flag to pick the blue or grey outline and text colour, so the highlight follows the
 * last tap.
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

import java.util.ArrayList;
import java.util.List;

public class TxNumAdapter extends RecyclerView.Adapter<TxNumAdapter.ViewHolder> {

    private List<Integer> aliPayMoney;
    private Context context;

    private int position;
    private List<Boolean> isClicks;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_money;

        ViewHolder(View view) {
            super(view);

            tv_money = view.findViewById(R.id.tv_money);
        }
    }

    /**
     * An index outside the list, such as -1, leaves every flag false, so no amount starts
     * highlighted; with amounts [10, 50, 100] and position 1, only 50 starts selected.
     */
    public TxNumAdapter(Context context, List<Integer> aliPayMoney, int position) {
        this.context = context;
        this.aliPayMoney = aliPayMoney;
        this.position = position;

        isClicks = new ArrayList<>();
        // isClicks is filled only here, and onBindViewHolder reads isClicks.get(i) for each row,
        // so the amount list must keep the length it has now.
        for (int i = 0; i < aliPayMoney.size(); ++i) {
            if (i == position)
                isClicks.add(true);
            else
                isClicks.add(false);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_money, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        viewHolder.itemView.setTag(i);

        // The click handler is attached only while binding, so a listener set after rows are bound
        // reaches them only once they are bound again.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = viewHolder.getLayoutPosition();
                    for (int i = 0; i < isClicks.size(); ++i) {

                        isClicks.set(i, false);
                    }

                    isClicks.set(position, true);
                    // Every row must be redrawn because the row that loses the highlight is
                    // usually not the one tapped.
                    notifyDataSetChanged();

                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }

        // 赋值数据
        if (aliPayMoney.get(i) != null) {
            // The amount gets a 元 suffix, so 50 is shown as "50元". A null entry clears the text.
            viewHolder.tv_money.setText(String.valueOf(aliPayMoney.get(i)) + "元");
        } else {
            viewHolder.tv_money.setText("");
        }

        // This replaces the index tag set at the top of the method, so once bound the row's tag is
        // its TextView.
        viewHolder.itemView.setTag(viewHolder.tv_money);

        if (isClicks.get(i)) {
            viewHolder.tv_money.setBackgroundResource(R.drawable.stork_round_blue);
            viewHolder.tv_money.setTextColor(context.getResources().getColor(R.color.textBlueColor));
        } else {
            viewHolder.tv_money.setBackgroundResource(R.drawable.stork_round_grey4);
            viewHolder.tv_money.setTextColor(context.getResources().getColor(R.color.textBlackColor));
        }
    }

    @Override
    public int getItemCount() {
        return aliPayMoney.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
