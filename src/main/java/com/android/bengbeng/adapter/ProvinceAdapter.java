/*
 * Lists AddrProvince names as rows from item_address and reports taps to an optional listener.
 * Besides the list, the adapter keeps isClicks, a Boolean per province built once in the
 * constructor with one entry marked true. A tap resets every flag, marks the tapped row, and then
 * calls the listener with that row's view and layout position. The flags are built only in the
 * constructor, so their count is the list size at that time.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.AddrProvince;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.ViewHolder> {
    private Context context;
    private List<AddrProvince> provinceList;
    /**
     * Indices line up with row positions. A tap on a row whose index is at or past this list's
     * size makes set throw IndexOutOfBoundsException.
     */
    private List<Boolean> isClicks;
    private int position;

    //2、定义点击事件的回调接口
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
    //1、写set方法
    private ProvinceAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(ProvinceAdapter.OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public ProvinceAdapter(Context context, List<AddrProvince> provinceList) {
        this.context = context;
        this.provinceList = provinceList;
        this.position = position;
        isClicks = new ArrayList<>();
        // No position is passed to this constructor, so the position field still holds its default
        // 0 here; for 3 provinces the flags start as [true, false, false].
        for (int i = 0; i < provinceList.size(); i++) {
            if (i == position )
                isClicks.add(true);
            else
                isClicks.add(false);
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_cityName;

        public ViewHolder(View view) {
            super(view);
            tv_cityName =  (TextView) view.findViewById(R.id.tv_cityName);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(position);
        // No null check here: string concatenation turns a null name into the text "null".
        viewHolder.tv_cityName.setText(""+provinceList.get(position).getName());

        if (mOnItemClickListener != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = viewHolder.getLayoutPosition();
                    // Clearing every flag first leaves exactly one true after the next step.
                    // Nothing here rebinds the rows.
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i , false);
                    }
                    isClicks.set(pos , true);

                    mOnItemClickListener.onItemClick(viewHolder.itemView,pos);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return provinceList.size();
    }
}
