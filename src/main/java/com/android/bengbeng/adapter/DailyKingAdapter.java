/*
 * Shows a ranking from PaiMingList in item_daily_king rows, in list order without sorting. The
 * rank column shows an image for the first three positions and a number from the fourth position
 * on. Nickname, win amount and gift amount are shown as text.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.PaiMingList;

import java.util.List;

public class DailyKingAdapter extends RecyclerView.Adapter<DailyKingAdapter.ViewHolder>{

    private Context context;
    private List<PaiMingList> paiMingLists;

    public DailyKingAdapter(Context context,List<PaiMingList> paiMingLists) {
        this.context = context;
        this.paiMingLists = paiMingLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_daily_king, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.itemView.setTag(position);

        // For position 0, the text is set to "1", then the daily_paiming_01 background is applied,
        // then the text is cleared, so only the image shows. Positions 1 and 2 follow the same
        // steps with their own images.
        if (position == 0){
            holder.tv_paiming.setText(""+(position+1));
            holder.tv_paiming.setBackgroundResource(R.mipmap.daily_paiming_01);
            holder.tv_paiming.setText("");
        }else if (position == 1){
            holder.tv_paiming.setText(""+(position+1));
            holder.tv_paiming.setBackgroundResource(R.mipmap.daily_paiming_02);
            holder.tv_paiming.setText("");
        }else if (position == 2){
            holder.tv_paiming.setText(""+(position+1));
            holder.tv_paiming.setBackgroundResource(R.mipmap.daily_paiming_03);
            holder.tv_paiming.setText("");
        }else {
            // Resource 0 removes any rank image a recycled top-three view still carries. For
            // example, position 5 then shows the text "6" with no background.
            holder.tv_paiming.setBackgroundResource(0);
            holder.tv_paiming.setText(""+(position+1));
        }

        // Each field shows its value, or is cleared when the value is null.
        if (paiMingLists.get(position).getUserNick() !=null){
            holder.tv_nick.setText(""+ paiMingLists.get(position).getUserNick());
        } else {
            holder.tv_nick.setText("");
        }
        // The win amount goes into tv_zj and the gift into tv_doudou_sum.
        if (paiMingLists.get(position).getWinG() != null){
            holder.tv_zj.setText(""+ paiMingLists.get(position).getWinG());
        } else {
            holder.tv_zj.setText("");
        }
        if (paiMingLists.get(position).getGift() != null){
            holder.tv_doudou_sum.setText(""+ paiMingLists.get(position).getGift());
        } else {
            holder.tv_doudou_sum.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // Ranks are derived only from position, so the list must already be ordered.
        return paiMingLists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_paiming,tv_nick,tv_zj,tv_doudou_sum;
        ViewHolder(View view) {
            super(view);

            tv_paiming = (TextView) view.findViewById(R.id.tv_paiming);
            tv_nick = (TextView) view.findViewById(R.id.tv_nick);
            tv_zj = (TextView) view.findViewById(R.id.tv_zj);
            tv_doudou_sum = (TextView) view.findViewById(R.id.tv_doudou_sum);
        }
    }


}
