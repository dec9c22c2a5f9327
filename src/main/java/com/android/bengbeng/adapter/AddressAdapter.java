/*
 * Shows AddressList entries as item_mine_addr rows, each with name, phone, the address joined to
 * its detail, and a default marker that is checked when isDefault is 1. One listener exposes four
 * callbacks: row tap, default toggle, edit and delete. Each callback receives the holder's layout
 * position at click time. The adapter changes no data itself. For the three sub-actions it
 * requests a full rebind and then calls the listener, leaving the real changes to the caller.
 */
package com.android.bengbeng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.data.list.AddressList;
import com.android.bengbeng.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder>{

    private Context context;
    private List<AddressList> addressList;
    /**
     * Callbacks are wired only for rows bound while this is non-null.
     */
    private OnItemClickListener mOnItemClickListener;
    private int position;
    /**
     * One flag per address. Only the entry whose index equals the position field is true.
     */
    private List<Boolean>isClicks;

    // 设置回调接口
    public interface OnItemClickListener {
        void onItem(View view, int position);
        void onItemCheck(View view, int position);
        void onItemUpdate(View view, int position);
        void onItemDel(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {

        this.mOnItemClickListener = mOnItemClickListener;

    }

    /**
     * Keeps the caller's list reference. isClicks is sized from the list as it is here and is not
     * resized later.
     */
    public AddressAdapter(Context context, List<AddressList> addressList) {
        this.context = context;
        this.addressList = addressList;

        this.position = position;

        isClicks = new ArrayList<>();
        // Runs once per address present at construction, adding exactly one flag for each.
        for (int i = 0; i < addressList.size(); i++) {
            if (i == this.position) {  //判断条目是否是选中位置
                isClicks.add(true);
            } else {
                isClicks.add(false);    //否
            }
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_addr, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        viewHolder.itemView.setTag(position);

        viewHolder.tv_userName.setText(""+addressList.get(position).getName());
        viewHolder.tv_userCell.setText(addressList.get(position).getCell());
        // The address and its detail are shown on one line, separated by a single space.
        viewHolder.tv_detail_address.setText(addressList.get(position).getAddress()+" "+addressList.get(position).getAddressDes());

        addressList.get(position).getIsDefault();

        // All four handlers are attached on every bind, replacing those a recycled view carried
        // over.
        if (mOnItemClickListener != null){

            viewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    // The layout position is read when the tap happens, so the callback gets the
                    // row's current index even after items have moved.
                    int position =  viewHolder.getLayoutPosition() ;
                    mOnItemClickListener.onItem(viewHolder.itemView, position);
                }
            });

            viewHolder.ll_isDefault.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    int position =  viewHolder.getLayoutPosition() ;

                    // The rebind this requests runs on a later layout pass, after this handler
                    // returns. Changes the callback makes to addressList synchronously are
                    // therefore shown. Changes made later need their own notify.
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemCheck(viewHolder.ll_isDefault, position);

                }
            });

            viewHolder.ll_update_addr.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    int position =  viewHolder.getLayoutPosition() ;

                    notifyDataSetChanged();
                    mOnItemClickListener.onItemUpdate(viewHolder.ll_update_addr, position);

                }
            });

            viewHolder.ll_del_addr.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    int position =  viewHolder.getLayoutPosition() ;

                    notifyDataSetChanged();
                    mOnItemClickListener.onItemDel(viewHolder.ll_del_addr, position);

                }
            });


        }

        // Both branches set the icon and the text colour, so recycled rows are fully reset. For
        // example, isDefault 1 gives the checked radio and blue text, while 0 or any other value
        // gives the grey outline and grey text.
        if(addressList.get(position).getIsDefault() ==1){
            viewHolder.iv_isDefault.setBackgroundResource(R.mipmap.radio_checked);
            viewHolder.tv_isDefault.setTextColor(context.getResources().getColor(R.color.textBlueColor));
        }else{
            viewHolder.iv_isDefault.setBackgroundResource(R.drawable.stork_round_grey13);
            viewHolder.tv_isDefault.setTextColor(context.getResources().getColor(R.color.textGreyColor));
        }
    }

    @Override
    public int getItemCount() {
        // Row count is read live from the caller's list.
        return addressList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_userName,tv_userCell,tv_detail_address,tv_isDefault;
        private LinearLayout ll_isDefault,ll_update_addr,ll_del_addr;
        private ImageView iv_isDefault;

        public ViewHolder(View view) {
            super(view);

            tv_userName = (TextView) view.findViewById(R.id.tv_userName);
            tv_userCell = (TextView) view.findViewById(R.id.tv_userCell);
            tv_detail_address = (TextView) view.findViewById(R.id.tv_detail_address);
            tv_isDefault = (TextView) view.findViewById(R.id.tv_isDefault);
            ll_isDefault = (LinearLayout) view.findViewById(R.id.ll_isDefault);
            ll_update_addr = (LinearLayout) view.findViewById(R.id.ll_update_addr);
            ll_del_addr = (LinearLayout) view.findViewById(R.id.ll_del_addr);
            iv_isDefault = (ImageView) view.findViewById(R.id.iv_isDefault);
        }
    }
}
