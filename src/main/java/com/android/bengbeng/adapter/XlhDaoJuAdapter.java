/*
 * Lists XlhDaoJuList entries, each with a title, an image and a button label, inflated from
 * item_xlh_cash. Only the button text view takes taps. Its handler rebinds all rows and then
 * passes the button view and the row's layout position to the listener. Images are centre-cropped
 * and run through GlideRoundTransform with the argument 8 before they are shown.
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
import com.android.bengbeng.data.list.XlhDaoJuList;
import com.android.bengbeng.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class XlhDaoJuAdapter extends RecyclerView.Adapter<XlhDaoJuAdapter.ViewHolder> {

    private List<XlhDaoJuList> daoJuList;
    private Context context;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private TextView tv_title, tv_btn_des;

        ViewHolder(View view) {
            super(view);

            iv_img = view.findViewById(R.id.iv_img);
            tv_title = view.findViewById(R.id.tv_title);
            tv_btn_des = view.findViewById(R.id.tv_btn_des);
        }
    }

    public XlhDaoJuAdapter(Context context, List<XlhDaoJuList> daoJuList) {
        this.context = context;
        this.daoJuList = daoJuList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_xlh_cash, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        // The tag goes on the button view, which is the same view that gets the handler and is
        // passed to the listener.
        viewHolder.tv_btn_des.setTag(i);

        if (mOnItemClickListener != null) {
            // The row itself is not made clickable here: only tv_btn_des carries the handler, and
            // only if a listener was set before this bind.
            viewHolder.tv_btn_des.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = viewHolder.getLayoutPosition();

                    notifyDataSetChanged();
                    // The listener receives the button view, not the whole row, as its view
                    // argument.
                    mOnItemClickListener.onItemClick(viewHolder.tv_btn_des, position);
                }
            });
        }

        // The title and the button label are each set on every bind, as empty text when null, so a
        // recycled row shows nothing stale.
        if (daoJuList.get(i).getTitle() != null) {
            viewHolder.tv_title.setText("" + daoJuList.get(i).getTitle());
        } else {
            viewHolder.tv_title.setText("");
        }

        if (daoJuList.get(i).getBtn() != null) {
            viewHolder.tv_btn_des.setText("" + daoJuList.get(i).getBtn());
        } else {
            viewHolder.tv_btn_des.setText("");
        }

        if (daoJuList.get(i).getImg() != null) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .transform(new GlideRoundTransform(8));
            Glide.with(context)
                    .load(daoJuList.get(i).getImg())
                    .apply(options)
                    .into(viewHolder.iv_img);
        } else {
            // Cancelling through Glide stops an earlier item's load from landing in this recycled
            // ImageView after it has been emptied.
            Glide.with(context).clear(viewHolder.iv_img);
            viewHolder.iv_img.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return daoJuList.size();
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
