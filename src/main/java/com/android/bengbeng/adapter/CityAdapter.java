/*
 * Lists AddrCity names as item_address rows. A row tap first requests a full rebind and then calls
 * the listener with the row view and its current layout position.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.AddrCity;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

    private Context context;
    private List<AddrCity> cityList;
    /**
     * Must be set before rows bind for their taps to be forwarded.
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
     * Holds the caller's list as is. Any change to it needs a notify call on this adapter.
     */
    public CityAdapter(Context context, List<AddrCity> cityList) {
        this.context = context;
        this.cityList = cityList;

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

        // The "" prefix turns the city name into text for the single TextView.
        viewHolder.tv_cityName.setText(""+ cityList.get(position).getName());

        if (mOnItemClickListener != null) {

            // Attached on each bind, replacing a recycled view's earlier handler.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time so the index matches the row's current place in the list.
                    int position = viewHolder.getLayoutPosition();
                    // The rebind happens after this handler returns, so synchronous changes the
                    // callback makes to cityList are drawn.
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Zero cities means zero rows.
        return cityList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_cityName;

        public ViewHolder(View view) {
            super(view);

            tv_cityName = (TextView) view.findViewById(R.id.tv_cityName);

        }
    }


}
