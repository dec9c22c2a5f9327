/*
 * Renders a ranking list of InviteRecomPai entries: each row shows a rank number, the nickname and
 * the RecomG value. The first three ranks get their own background image with white text, and
 * every other rank falls back to the number view's look from the layout, which the ViewHolder
 * saved when it was created. Rows alternate between two background colors by even or odd position.
 */
package com.android.bengbeng.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.InviteRecomPai;

import java.util.List;

public class InvitePaiHangAdapter extends RecyclerView.Adapter<InvitePaiHangAdapter.ViewHolder> {
    private Context context;
    private List<InviteRecomPai> recomPai;

    static class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout ll_bg;
        private TextView tv_num,tv_nick,tv_income;
        /**
         * The text colors and background that the layout gives tv_num, captured before any binding
         * changes them, so ranks beyond the third can restore them on a recycled view.
         */
        private ColorStateList numColors;
        private Drawable numBg;
        ViewHolder(View view){
            super(view);
            ll_bg=view.findViewById(R.id.ll_bg);
            tv_num=view.findViewById(R.id.tv_num);
            // This must run right after the view is found and before the first bind, while it
            // still holds the layout's own values.
            numColors=tv_num.getTextColors();
            numBg=tv_num.getBackground();
            tv_nick=view.findViewById(R.id.tv_nick);
            tv_income=view.findViewById(R.id.tv_income);
        }
    }
    public InvitePaiHangAdapter(Context context, List<InviteRecomPai> recomPai){
        this.context=context;
        this.recomPai=recomPai;
    }

    // 加载布局
    @NonNull
    @Override
    public InvitePaiHangAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_invite_paihang,parent,false);
        return new InvitePaiHangAdapter.ViewHolder(view);
    }

    // 渲染holder
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {
        holder.itemView.setTag(i);
        // 内容设置
        holder.tv_num.setText(""+(i+1));
        // Positions 0 to 2 each get a matching medal image and white text.
        if (i==0){
            holder.tv_num.setBackgroundResource(R.mipmap.invite_item_01);
            holder.tv_num.setTextColor(context.getResources().getColor(R.color.white));
        }else if (i==1){
            holder.tv_num.setBackgroundResource(R.mipmap.invite_item_02);
            holder.tv_num.setTextColor(context.getResources().getColor(R.color.white));
        }else if (i==2){
            holder.tv_num.setBackgroundResource(R.mipmap.invite_item_03);
            holder.tv_num.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            // Both background and colors are restored here because a recycled holder that last
            // showed rank 1 to 3 would otherwise keep that image and the white text.
            holder.tv_num.setBackground(holder.numBg);
            holder.tv_num.setTextColor(holder.numColors);
        }
        // Even positions use itemPaiHang1 and odd ones itemPaiHang2, so position 0 and 2 match and
        // position 1 differs.
        if (i%2==0){
            holder.ll_bg.setBackgroundResource(R.color.itemPaiHang1);
        }else {
            holder.ll_bg.setBackgroundResource(R.color.itemPaiHang2);
        }
        // Null fields clear the text so that a recycled row does not show the previous entry's
        // nickname or income.
        if (recomPai.get(i).getUserNick()!=null)
            holder.tv_nick.setText(""+recomPai.get(i).getUserNick());
        else
            holder.tv_nick.setText("");
        if (recomPai.get(i).getRecomG()!=null)
            holder.tv_income.setText(""+recomPai.get(i).getRecomG());
        else
            holder.tv_income.setText("");
    }

    // item数量加载
    @Override
    public int getItemCount() {
        return recomPai.size();
    }
}
