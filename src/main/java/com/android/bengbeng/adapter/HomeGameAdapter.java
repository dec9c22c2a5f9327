/*
 * Fills a RecyclerView with one row per HomeGameList entry, showing its title, explain text, gain
 * value and an image that Glide loads with a center crop and a GlideRoundTransform. The list comes
 * in through the constructor and is read again on every bind and count, so the caller must notify
 * the adapter after changing it. An optional click listener, registered before rows are bound,
 * gets the tapped row view and its current layout position.
 */
package com.android.bengbeng.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.HomeGameList;
import com.android.bengbeng.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class HomeGameAdapter extends RecyclerView.Adapter<HomeGameAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and as the Glide request scope; the list below is held by
     * reference, so changes made by its owner show up on the next bind.
     */
    private Context context;
    private List<HomeGameList> gameList;

    static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_icon;
        private TextView tv_gameName,tv_gameAct,tv_jb_num;
        ViewHolder(View view){
            super(view);
            iv_icon=view.findViewById(R.id.iv_icon);
            tv_gameName=view.findViewById(R.id.tv_gameName);
            tv_gameAct=view.findViewById(R.id.tv_gameAct);
            tv_jb_num=view.findViewById(R.id.tv_jb_num);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);//设置点击事件
    }
    /**
     * Read only inside onBindViewHolder, so rows bound before setOnItemClickLitener is called get
     * no click handler until they are bound again.
     */
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public HomeGameAdapter(Context context, List<HomeGameList> gameList){
        this.context=context;
        this.gameList=gameList;
    }

    // 加载布局
    @NonNull
    @Override
    public HomeGameAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attach=false gives the row the parent's layout params
        // and leaves attaching to RecyclerView.
        View view=LayoutInflater.from(context).inflate(R.layout.item_home_game,parent,false);
        return new HomeGameAdapter.ViewHolder(view);
    }

    // 渲染holder
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        // The tag keeps the position from bind time, which goes stale if the row moves without
        // being rebound.
        viewHolder.itemView.setTag(position);
        if (mOnItemClickListener != null) {
            // 为ItemView设置监听器
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than taken from the bind
                    // parameter, so the callback reports where the row is now.
                    int position = viewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
        // 内容设置
        if (gameList.get(position).getTitle()!=null)
            viewHolder.tv_gameName.setText(""+gameList.get(position).getTitle());
        else
            viewHolder.tv_gameName.setText("");
        // Each text is cleared when its field is null. "" + turns a non-string value into
        // text.
        if (gameList.get(position).getExplain()!=null)
            viewHolder.tv_gameAct.setText(""+gameList.get(position).getExplain());
        else
            viewHolder.tv_gameAct.setText("");
        if (gameList.get(position).getGainJ()!=null)
            viewHolder.tv_jb_num.setText(""+gameList.get(position).getGainJ());
        else
            viewHolder.tv_jb_num.setText("");
        // Center crop runs first, then GlideRoundTransform is applied with 8 as its argument, so
        // the corners are shaped on the cropped image.
        if (gameList.get(position).getImg()!=null){
            RequestOptions options=new RequestOptions().centerCrop()
                    .transform(new GlideRoundTransform(8));
            Glide
                    .with(context)
                    .load(gameList.get(position).getImg())
                    .apply(options)
                    .into(viewHolder.iv_icon);
        } else {
            // Clearing cancels any load still pending for this recycled ImageView, so an image
            // meant for an earlier row cannot land here; the null drawable then blanks the view.
            Glide.with(context).clear(viewHolder.iv_icon);
            viewHolder.iv_icon.setImageDrawable(null);
        }
    }

    // item数量加载
    @Override
    public int getItemCount() {
        // Row positions run from 0 to size-1 and are used directly as list indexes in
        // onBindViewHolder.
        return gameList.size();
    }
}
