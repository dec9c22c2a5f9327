/*
 * Lists downloadable apps with their reward, fetched from the server and shown through
 * pull-to-refresh. onCreate wires the back button and the list, and init attaches
 * YouZhuanAppAdapter over the shared list field and puts the list into its refreshing state. Each
 * pull direction starts a new BengBengAppTask, which clears the list before its request, posts
 * only the session id, adds the returned items and sets the pull mode from the isMore flag.
 * Tapping a row opens PhoneSwGameDetailActivity with that app's ad id, session and reward. An
 * error code other than 0 or 1 sends the user to LoginActivity.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.common.Settings;
import com.android.bengbeng.net.data.BengBengApp;
import com.android.bengbeng.net.data.BengBengAppParam;
import com.android.bengbeng.net.data.BengBengAppResult;
import com.android.bengbeng.utils.CacheImageLoader;
import com.android.bengbeng.utils.ImageLoader;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.listview.PullToRefreshBase;
import com.android.bengbeng.listview.PullToRefreshListView;
import com.daoshun.lib.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class BengBengAppListActivity extends BaseActivity {
    private ImageView imgview;
    private PullToRefreshListView mListView;
    private ListView listView;
    private YouZhuanAppAdapter adapter;
    private List<BengBengApp> list = new ArrayList<BengBengApp>();
    /**
     * Only read, never assigned, in this class; with its value of 0 every BengBengAppTask clears
     * the list before loading.
     */
    private int pId = 0;
    private CacheImageLoader mImageLoader;
    /**
     * Holds the most recent task; each pull replaces it with a new one.
     */
    private BengBengAppTask bengbengAppTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before the base class onCreate runs, so the views already exist
        // when it executes.
        setContentView(R.layout.bengbeng_list);
        super.onCreate(savedInstanceState);
        imgview = (ImageView) findViewById(R.id.back);
        mListView = (PullToRefreshListView) findViewById(R.id.list_myincome_expenses1);
        init();
        onClickListener();
    }

    public void init() {
        mImageLoader = new CacheImageLoader(this);
        adapter = new YouZhuanAppAdapter();
        mListView.setAdapter(adapter);
        // Only puts the list into its refreshing state; requests are started from the refresh
        // listener below.
        mListView.setRefreshing(true);
    }

    public void onClickListener() {
        imgview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                String label = DateUtils.formatDateTime(BengBengAppListActivity.this,
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // 不断地更新：lastUpdateTextView
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pull-down and pull-up start the same request, which carries no page number, so
                // both reload the full list.
                bengbengAppTask = new BengBengAppTask();
                bengbengAppTask.execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载更多
                String label = DateUtils.formatDateTime(BengBengAppListActivity.this,
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // 不断地更新：lastUpdateTextView
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                bengbengAppTask = new BengBengAppTask();
                bengbengAppTask.execute();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list view has a header row, so positions are shifted by one
                Intent intent = new Intent();
                intent.putExtra("adid", list.get(position-1).getAdID());
                intent.putExtra("session", BengbengApplication.mSessionId);
                // The reward extra carries the same gainG value the row displays, and the session
                // comes from the application-wide field.
                intent.putExtra("addjinbi", list.get(position-1).getGainG());
                intent.setClass(BengBengAppListActivity.this, PhoneSwGameDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    private class BengBengAppTask extends AsyncTask<Void, Void, BengBengAppResult> {
        @Override
        protected void onPreExecute() {
            // Because pId stays 0, the list is emptied and the adapter told at once, so old rows
            // vanish before the response arrives and new results replace rather than extend them.
            if (pId == 0) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            super.onPreExecute();
        }

        @Override
        protected BengBengAppResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(BengBengAppListActivity.this, JSONAccessor.METHOD_POST);
            accessor.enableJsonLog(true);
            BengBengAppParam param = new BengBengAppParam();
            param.setSessionid(BengbengApplication.mSessionId);
            BengBengAppResult result = accessor.execute("https://cellapi.service.example/gain.php?act=celllist", param,
                    BengBengAppResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(final BengBengAppResult result) {
            mListView.onRefreshComplete();
            if (result != null) {
                // Error code 1 means success, 0 means a server message shown briefly, and any
                // other value shows the message longer and returns to the login screen.
                if (result.getError() == 1) {
                    if (result.getList() != null && result.getList().size() > 0) {
                        list.addAll(result.getList());
                        int lastIndex = result.getList().size() - 1;
                    }
                    // isMore of 0 leaves only pull-from-start; setMode is called nowhere else
                    // here, so pull-up stays off for the rest of this screen.
                    if (result.getIsMore() == 0) {
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else if (result.getError() == 0) {
                    Toast.makeText(BengBengAppListActivity.this, result.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(BengBengAppListActivity.this, result.getMsg(), Toast.LENGTH_LONG)
                            .show();
                    Intent intent = new Intent();
                    intent.setClass(BengBengAppListActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // Clears the activity list kept by the application object after the login
                    // screen has been started.
                    mApplication.clearActivityList();
                }
            } else {
                Toast.makeText(BengBengAppListActivity.this, R.string.prompt_check_internet_please,
                        Toast.LENGTH_SHORT).show();
            }
            // Runs on every outcome so the adapter reflects the list even when a failed load left
            // it empty.
            adapter.notifyDataSetChanged();
        }
    }

    public class YouZhuanAppAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates against the parent without attaching, so the item layout's own params
            // apply; recycled rows reuse the holder stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater()
                        .inflate(R.layout.bengbeng_list_item, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.txt_youzhuan_name);
                holder.size = (TextView) convertView.findViewById(R.id.txt_youzhuan_teail_size);
                holder.num = (TextView) convertView.findViewById(R.id.txt_youzhuan_teail_num);
                holder.doudou = (TextView) convertView.findViewById(R.id.txt_youzhuan_teail_jiangli);
                holder.img = (ImageView) convertView.findViewById(R.id.img_youzhuan);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BengBengApp bengbengapp = list.get(position);
            // A missing title or size is set to empty text so a recycled row does not keep another
            // app's values.
            if (bengbengapp.getTitle() != null) {
                holder.name.setText(bengbengapp.getTitle());
            } else {
                holder.name.setText("");
            }
            if (bengbengapp.getSize() != null) {
                holder.size.setText(bengbengapp.getSize());
            } else {
                holder.size.setText("");
            }
            if (bengbengapp.getDownload() != null) {
                holder.num.setText(bengbengapp.getDownload() + "");
            }
            if (bengbengapp.getPic_url() != null) {
                // Clears the old icon first so a recycled row shows no previous image while the
                // new one loads.
                holder.img.setBackgroundDrawable(null);
                // The icon is a square one sixth of the display width, e.g. 120 by 120 pixels on a
                // 720-pixel-wide screen.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Settings.DISPLAY_WIDTH / 6,
                        Settings.DISPLAY_WIDTH / 6);
                holder.img.setLayoutParams(lp);
                mImageLoader.loadImage(bengbengapp.getPic_url(), holder.img, new ImageLoader.OnLoadListener() {
                    @Override
                    public void onLoad(Bitmap bitmap, View targetView) {
                        // A loaded bitmap becomes the background with its corners rounded by
                        // BitmapUtils.roundCorner at 20; a null bitmap leaves the view empty.
                        if (bitmap != null) {
                            ((ImageView) targetView).setBackgroundDrawable(new BitmapDrawable(
                                    BitmapUtils.roundCorner(bitmap, 20)));
                        }
                    }
                });
            } else {
                holder.img.setBackgroundDrawable(null);
            }
            // Reward text appears only for positive values; zero or negative shows blank.
            if (bengbengapp.getGainG() > 0) {
                holder.doudou.setText(bengbengapp.getGainG() + "");
            } else {
                holder.doudou.setText("");
            }
            bengbengapp.getAdID();
            return convertView;
        }
    }

    /**
     * Caches the row views of bengbeng_list_item so getView looks them up once per inflated row.
     */
    private class ViewHolder {
        private TextView name;
        private TextView size;
        private TextView num;
        private TextView doudou;
        private ImageView img;
    }
}
