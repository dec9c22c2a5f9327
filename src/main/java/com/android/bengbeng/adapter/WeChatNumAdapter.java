/*
 * Shows amount strings as selectable chips with one highlighted choice. The constructor builds
 * isClicks with one flag per string and sets only the flag at the given index. A tap clears all
 * flags, sets the tapped one, rebinds every row and then calls the listener. Each string is shown
 * exactly as given, with no suffix added, and the selection changes only the outline drawable, not
 * the text colour.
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

public class WeChatNumAdapter extends RecyclerView.Adapter<WeChatNumAdapter.ViewHolder> {

    private List<String> weChatMoney;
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
     * With amounts ["1", "5", "10"] and position 2, only "10" starts highlighted; a position
     * outside 0..2 starts with none highlighted.
     */
    public WeChatNumAdapter(Context context, List<String> weChatMoney, int position) {
        this.context = context;
        this.weChatMoney = weChatMoney;
        this.position = position;

        isClicks = new ArrayList<>();
        // isClicks is sized only here and is read by index for every bound row, so the string list
        // must not change length afterwards.
        for (int i = 0; i < weChatMoney.size(); ++i) {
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

        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is read at tap time so it matches where the row is now; it is also
                    // the index flagged in isClicks below.
                    int position = viewHolder.getLayoutPosition();
                    for (int i = 0; i < isClicks.size(); ++i) {

                        isClicks.set(i, false);
                    }

                    isClicks.set(position, true);
                    // Every row is rebound so the previously highlighted row switches back to grey
                    // as the tapped one turns blue.
                    notifyDataSetChanged();

                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }

        // 赋值数据
        if (weChatMoney.get(i) != null) {
            viewHolder.tv_money.setText("" + weChatMoney.get(i));
        } else {
            viewHolder.tv_money.setText("");
        }

        // This replaces the index tag from the top of this method, so after binding the row's tag
        // is tv_money.
        viewHolder.itemView.setTag(viewHolder.tv_money);

        // Every row's text is visible. The selected row gets the blue background and the others
        // the grey one.
        if (isClicks.get(i)) {
            viewHolder.tv_money.setBackgroundResource(R.drawable.stork_round_blue);
            viewHolder.tv_money.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_money.setBackgroundResource(R.drawable.stork_round_grey4);
            viewHolder.tv_money.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return weChatMoney.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
