/*
 * Lists AddrDistrict names as item_address rows and forwards a row tap to the listener, passing
 * the row view and its current layout position. Before each callback it requests a full rebind of
 * the list.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.AddrDistrict;

import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.ViewHolder>{

    private Context context;
    private List<AddrDistrict> areaList;
    /**
     * Only rows bound while this is set receive a click handler.
     */
    private OnItemClickListener mOnItemClickListener;
    private int position;

    // 设置回调接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {

        this.mOnItemClickListener = mOnItemClickListener;

    }

    /**
     * Stores the caller's list by reference, so later changes to it need a notify to appear.
     */
    public AreaAdapter(Context context, List<AddrDistrict> areaList) {
        this.context = context;
        this.areaList = areaList;

        this.position = position;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        viewHolder.itemView.setTag(position);

        // Each row shows only the district name, converted to text by the "" prefix.
        viewHolder.tv_cityName.setText(""+ areaList.get(position).getName());



        // The handler is reattached on each bind, overwriting the one a recycled view held.
        if (mOnItemClickListener != null){

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position at click time rather than the bind-time value, which could
                    // be stale after moves.
                    int position =  viewHolder.getLayoutPosition() ;
                    // The rebind runs on a later layout pass. Data the callback changes
                    // synchronously is picked up by it.
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // An empty district list shows no rows.
        return areaList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_cityName;

        public ViewHolder(View view) {
            super(view);

            tv_cityName = (TextView) view.findViewById(R.id.tv_cityName);

        }
    }
}
