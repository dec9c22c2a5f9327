/*
 * Fills item_game_game rows from HomeGameList records: a title, the explain text, a gainJ value
 * and an icon. The icon is loaded with centerCrop plus GlideRoundTransform. The adapter keeps the
 * caller's list and reads it on every bind, so the count and rows follow that list once the
 * adapter is notified of changes. A click calls the optional OnItemClickListener with the row view
 * and its layout position at click time.
 */
package com.android.bengbeng.adapter;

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

public class GameAdapter extends RecyclerView.Adapter<GameAdapter.ViewHolder> {

    private Context context;
    private List<HomeGameList> gameList;

    private OnItemClickListener mOnItemClickListener;   //item监听（声明接口）

    /**
     * Must be called before the RecyclerView binds rows for those rows to get a click handler,
     * because onBindViewHolder checks this field when it binds.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The list reference is stored as given, and getItemCount returns its live size.
     */
    public GameAdapter(Context context, List<HomeGameList> gameList) {
        this.context = context;
        this.gameList = gameList;
    }


    @NonNull
    @Override
    public GameAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent supplies only the layout params, and RecyclerView
        // attaches the row when it places it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_game, parent, false);
        return new GameAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GameAdapter.ViewHolder holder, int position) {
        //将position保存在itemView的Tag中
        holder.itemView.setTag(position);
        //设置监听
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading getLayoutPosition at click time gives the row's current place, which
                    // may differ from the bound position after inserts or removals above it.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,pos);
                }
            });
        }

        // All three text fields are set on every bind, and blanked when null, since the holder may
        // still show data from another record.
        if (gameList.get(position).getTitle() != null) {
            holder.tv_gameName.setText("" + gameList.get(position).getTitle());
        } else {
            holder.tv_gameName.setText("");
        }
        if (gameList.get(position).getExplain() != null) {
            holder.tv_gameAct.setText("" + gameList.get(position).getExplain());
        } else {
            holder.tv_gameAct.setText("");
        }
        if (gameList.get(position).getGainJ() != null) {
            holder.tv_jb_num.setText("" + gameList.get(position).getGainJ());
        } else {
            holder.tv_jb_num.setText("");
        }
        if (gameList.get(position).getImg() != null) {
            // A new options object is built on each bind that has an image; it asks for centerCrop
            // and then GlideRoundTransform(8) on the loaded picture.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .transform(new GlideRoundTransform(8));
            Glide.with(context)
                    .load(gameList.get(position).getImg())
                    .apply(options)
                    .into(holder.iv_icon);
        } else {
            // Any load pending for this reused ImageView is cancelled first and the view is then
            // blanked, so a late result from the earlier record cannot replace the blank.
            Glide.with(context).clear(holder.iv_icon);
            holder.iv_icon.setImageDrawable(null);
        }



    }

    @Override
    public int getItemCount() {
        return gameList.size();
    }

    /**
     * Holds the icon and the three text views, found once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_icon;
        private TextView tv_gameName,tv_gameAct,tv_jb_num;


        ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_gameName = itemView.findViewById(R.id.tv_gameName);
            tv_gameAct = itemView.findViewById(R.id.tv_gameAct);
            tv_jb_num = itemView.findViewById(R.id.tv_jb_num);
        }
    }

    //点击事件监听接口
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }


}
