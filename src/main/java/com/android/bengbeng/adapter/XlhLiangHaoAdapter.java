/*
 * Binds a list of XlhLhList entries into item_xlh_lh rows, each showing the uid, a title and a
 * button text. The caller passes the list in the constructor and may register an
 * OnItemClickListener. Only taps on the button view reach that listener, not taps on the whole
 * row, and it receives that view with the row's current layout position. The adapter keeps a
 * reference to the caller's list, so the caller must call a notify method after changing it.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.XlhLhList;

import java.util.List;

/**
 * 喜乐会，靓号选购页面
 */
public class XlhLiangHaoAdapter extends RecyclerView.Adapter<XlhLiangHaoAdapter.ViewHolder> {
    /**
     * 自定义Click回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Read only while a row is being bound, so a listener set after rows are on screen applies to
     * a row only once that row is bound again.
     */
    private OnItemClickListener mOnItemClickListener;
    private Context context;
    private List<XlhLhList> lhList;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public XlhLiangHaoAdapter(Context context, List<XlhLhList> list) {
        this.context = context;
        this.lhList = list;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_xlh_lh, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The tag holds the position at bind time; the click handler below does not read it and
        // asks the holder for its layout position instead.
        viewHolder.tv_btn_des.setTag(position);
        if (mOnItemClickListener != null) {
            viewHolder.tv_btn_des.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition gives the row's place as now laid out, which stays correct
                    // after items move without a rebind, unlike the captured position parameter.
                    int layoutPosition = viewHolder.getLayoutPosition();
                    // Rebinds every row before the callback runs; no adapter state changes on a
                    // tap, so the rows redraw with the same data.
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(viewHolder.tv_btn_des, layoutPosition);
                }
            });
        }

        // Concatenating with an empty string yields a String, so setText never takes its int
        // resource-id overload even if getUid returns a number.
        viewHolder.tv_number.setText(""+lhList.get(position).getUid());
        // A null title or button text clears that view.
        if(lhList.get(position).getTitle()!=null){
            viewHolder.tv_title.setText(""+lhList.get(position).getTitle());
        } else {
            viewHolder.tv_title.setText("");
        }
        if(lhList.get(position).getBtn()!=null){
            viewHolder.tv_btn_des.setText(""+lhList.get(position).getBtn());
        } else {
            viewHolder.tv_btn_des.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // The count follows the current size of the caller's list.
        return lhList.size();
    }


    /**
     * Looks up the three text views once per inflated row so that each bind reuses them without
     * searching the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_number, tv_title, tv_btn_des;


        ViewHolder(View itemView) {
            super(itemView);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_btn_des = itemView.findViewById(R.id.tv_btn_des);
        }
    }
}
