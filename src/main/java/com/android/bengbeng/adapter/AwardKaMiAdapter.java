/*
 * Shows award cards from AwardCardList in item_award_kami rows, each with a labelled card number
 * and card password as selectable text. Only the ll_copy_pwd area forwards taps, passing that view
 * and the row's current layout position to the listener. The row itself gets no click handler.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.AwardCardList;

import java.util.List;

public class AwardKaMiAdapter extends RecyclerView.Adapter<AwardKaMiAdapter.ViewHolder>{

    private Context context;
    private List<AwardCardList> cardList;
    /**
     * Null until set. Rows bound without it have a copy area that does nothing when tapped.
     */
    private OnItemClickListener mOnItemClickListener;

    // 设置回调接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {

        this.mOnItemClickListener = mOnItemClickListener;

    }

    public AwardKaMiAdapter(Context context, List<AwardCardList> cardList) {
        this.context = context;
        this.cardList = cardList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_award_kami, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        viewHolder.itemView.setTag(position);

        if (mOnItemClickListener != null){

            // The handler is on the copy area, not the whole row, so the callback receives
            // ll_copy_pwd as its view argument.
            viewHolder.ll_copy_pwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read when tapped, matching the row's place at that
                    // moment.
                    int position =  viewHolder.getLayoutPosition() ;
                    mOnItemClickListener.onItemClick(viewHolder.ll_copy_pwd, position);
                }
            });
        }


        //卡号和卡密可选中复制
        viewHolder.tv_card_id.setTextIsSelectable(true);
        // Selectability is set again on every bind, so every recycled view keeps it.
        viewHolder.tv_card_pwd.setTextIsSelectable(true);

        // The label prefix is added only when the value is non-null. A null value clears the whole
        // text, label included, so no bare label is shown.
        if (cardList.get(position).getCardNO() != null){
            viewHolder.tv_card_id.setText("卡号："+cardList.get(position).getCardNO());
        } else {
            viewHolder.tv_card_id.setText("");
        }
        if (cardList.get(position).getCardPwd() != null){
            viewHolder.tv_card_pwd.setText("卡密："+ cardList.get(position).getCardPwd());
        } else {
            viewHolder.tv_card_pwd.setText("");
        }


    }

    @Override
    public int getItemCount() {
        // Row count follows the caller's card list.
        return cardList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_card_id,tv_card_pwd;
        private LinearLayout ll_copy_pwd;
        ViewHolder(View view) {
            super(view);

            tv_card_id = (TextView) view.findViewById(R.id.tv_card_id);
            tv_card_pwd = (TextView) view.findViewById(R.id.tv_card_pwd);
            ll_copy_pwd = (LinearLayout) view.findViewById(R.id.ll_copy_pwd);

        }
    }


}
