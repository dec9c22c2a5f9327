/*
 * Shows MineNoticeList messages in item_notice rows with a title, content, send time and a
 * Glide-loaded icon, and colors the title and content by read state. onBindViewHolder fills each
 * view from the entry at the position and blanks null fields. It passes any content it has set to
 * TextColorChange.makeTextViewResizable, and wires a row click if a listener is registered.
 * ViewHolder caches the four views per inflated row, and the list belongs to the caller and is
 * read directly.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.MineNoticeList;
import com.android.bengbeng.utils.TextColorChange;
import com.bumptech.glide.Glide;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {

    private Context context;
    private List<MineNoticeList> noticeList;

    public NoticeAdapter(Context context, List<MineNoticeList> noticeList) {
        this.context = context;
        this.noticeList = noticeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        // item点击事件
        viewHolder.itemView.setTag(position);
        // Wired only if a listener exists at bind time; the click reads the field again when it
        // fires.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taken at click time, so the reported index is the row's current layout
                    // position rather than the one given to this bind.
                    int pos = viewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(viewHolder.itemView, pos);
                }
            });
        }

        if (noticeList.get(position).getTitle() != null)
            viewHolder.tv_title.setText("" + noticeList.get(position).getTitle());
        else
            viewHolder.tv_title.setText("");

        // A null field clears the text.
        if (noticeList.get(position).getContent() != null) {
            viewHolder.tv_des.setText("" + noticeList.get(position).getContent());
            // Runs after setText, so it acts on this entry's content; when the content is null
            // this call is skipped and the view is just blanked.
            TextColorChange.makeTextViewResizable(viewHolder.tv_des, 2, "...立即查看>>");
        } else {
            viewHolder.tv_des.setText("");
        }

        if (noticeList.get(position).getSendTime() != null)
            viewHolder.tv_date.setText("" + noticeList.get(position).getSendTime());
        else
            viewHolder.tv_date.setText("");

        if (noticeList.get(position).getImg() != null)
            Glide.with(context).load(noticeList.get(position).getImg()).into(viewHolder.iv_icon);
        else {
            // Cancelling the pending Glide request before removing the drawable stops an earlier
            // entry's icon from arriving in this row later.
            Glide.with(context).clear(viewHolder.iv_icon);
            viewHolder.iv_icon.setImageDrawable(null);
        }

        // A read state of 2 colors the title and content with messageT; any other value, such as 0
        // or 1, uses textBlackColor. Both branches set the color, so a recycled row never keeps
        // the previous entry's color.
        if (noticeList.get(position).getReadState() == 2) {
            viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.messageT));
            viewHolder.tv_des.setTextColor(context.getResources().getColor(R.color.messageT));
        } else {
            viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.textBlackColor));
            viewHolder.tv_des.setTextColor(context.getResources().getColor(R.color.textBlackColor));
        }
    }

    @Override
    public int getItemCount() {
        return noticeList.size();
    }

    /**
     * Holds the icon, title, content and date views, found once in the constructor; each bind
     * writes all four.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_title, tv_des, tv_date;

        ViewHolder(View view) {
            super(view);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_des = (TextView) view.findViewById(R.id.tv_des);
            tv_date = (TextView) view.findViewById(R.id.tv_date);

        }
    }


    // item点击接口
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
