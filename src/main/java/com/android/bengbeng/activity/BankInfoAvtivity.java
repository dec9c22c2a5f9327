/*
 * Shows the user's bank log as a paged pull-to-refresh list loaded from the server. A pull down
 * resets page to 1 and sets index to 0. A pull up sets index to 1 and advances page. Each pull
 * starts a SaveMoneyInfoTask, which posts the session id and page in the background. When it
 * finishes, the task clears the shared list only when index is 0, appends the returned records,
 * toggles the empty hint txtG, and limits the list to pull-down-only when the server reports no
 * more pages; InfoAdapter renders each record from that same list.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.BankInfo;
import com.android.bengbeng.net.data.BankInfoResult;
import com.android.bengbeng.net.data.BankShouYiParam;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.listview.PullToRefreshBase;
import com.android.bengbeng.listview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BankInfoAvtivity extends Activity {

    private LinearLayout layout;
    private PullToRefreshListView mList;
    private InfoAdapter adapter;
    /**
     * Backing data for InfoAdapter; it is changed only in onPostExecute on the UI thread, followed
     * by notifyDataSetChanged.
     */
    private List<BankInfo> list = new ArrayList<BankInfo>();
    private TextView txtG;
    /**
     * Read by SaveMoneyInfoTask in onPreExecute and onPostExecute: 0 re-enables both pull
     * directions and replaces the rows, 1 keeps existing rows and appends.
     */
    private int index = 1;// 判断上下拉延 0为下拉、1为上拉
    /**
     * Page number sent as the pager parameter; reset to 1 on pull down, incremented on pull up.
     */
    private int page = 1;// 页数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.savemoney_week_list);
        findView();
        init();
        setOnClick();
    }

    private void findView() {
        layout = (LinearLayout) findViewById(R.id.back_layout);
        txtG = (TextView) findViewById(R.id.txt_g);
        mList = (PullToRefreshListView) findViewById(R.id.list_svaemoney_week);
    }

    private void init() {
        adapter = new InfoAdapter();
        mList.setAdapter(adapter);
        // Puts the list into its refreshing state at startup, before setOnClick attaches the
        // refresh listener.
        mList.setRefreshing(true);
    }

    private void setOnClick() {
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(BankInfoAvtivity.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Reloads from the first page, and index 0 makes the task discard the current rows
                // before adding the result.
                page = 1;
                index = 0;
                new SaveMoneyInfoTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(BankInfoAvtivity.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Requests the next page; page is advanced before the task reads it, so after page
                // 2 the request asks for page 3.
                index = 1;
                page++;
                new SaveMoneyInfoTask().execute();
            }
        });
    }

    /**
     * Uses the holder pattern: a recycled row reuses the views cached in its tag instead of
     * looking them up again.
     */
    private class InfoAdapter extends BaseAdapter {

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
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.bank_list_item1, null);
                holder.txtType = (TextView) convertView.findViewById(R.id.type_name);
                holder.txtDate = (TextView) convertView.findViewById(R.id.smoney_time);
                holder.txtGet = (TextView) convertView.findViewById(R.id.get_shouyi);
                holder.txtSum = (TextView) convertView.findViewById(R.id.userg_sum);
                holder.txtS = (TextView) convertView.findViewById(R.id.cunqianbao);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.linbankdetail);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Cleared first because rows are recycled; otherwise a record that gets no label below
            // would show the previous row's label.
            holder.txtType.setText("");
            // doType 0: 银行存取记录，按 logType 显示；doType 为 0、1 以外时显示购买刮刮卡
            if (list.get(position).getBankType() != null && list.get(position).getBankName() != null && list.get(position).getDoType() != null && list.get(position).getLogType() != null) {
                if (list.get(position).getDoType().equals("0")) {
                    if (list.get(position).getLogType().equals("1")) {// 存入
                        // bankType "0" or "1" shows only the highlighted bank name; any other
                        // bankType appends 定期, e.g. bankName X with bankType "2" and logType "1"
                        // gives 存入[X定期].
                        if (list.get(position).getBankType().equals("1") || list.get(position).getBankType().equals("0")) {
                            holder.txtType.setText(Html.fromHtml("存入[<font color='#FE6700'>" + list.get(position).getBankName() + "</font>]"));
                        } else {
                            holder.txtType.setText(Html.fromHtml("存入[<font color='#FE6700'>" + list.get(position).getBankName() + "</font>定期]"));
                        }
                    } else if (list.get(position).getLogType().equals("2")) {// 取出
                        if (list.get(position).getBankType().equals("1") || list.get(position).getBankType().equals("0")) {
                            holder.txtType.setText(Html.fromHtml("取出[<font color='#FE6700'>" + list.get(position).getBankName() + "</font>]"));
                        } else {
                            holder.txtType.setText(Html.fromHtml("取出[<font color='#FE6700'>" + list.get(position).getBankName() + "</font>定期]"));
                        }
                    } else if (list.get(position).getLogType().equals("3")) {// 收益
                        if (list.get(position).getBankType().equals("1") || list.get(position).getBankType().equals("0")) {
                            holder.txtType.setText(Html.fromHtml("<font color='#FE6700'>" + list.get(position).getBankName() + "</font>收益"));
                        } else {
                            holder.txtType.setText(Html.fromHtml("<font color='#FE6700'>" + list.get(position).getBankName() + "</font>定存收益"));
                        }
                    } else if (list.get(position).getLogType().equals("4")) {// 续存
                        if (list.get(position).getBankType().equals("1") || list.get(position).getBankType().equals("0")) {
                            holder.txtType.setText(Html.fromHtml("续存[<font color='#FE6700'>" + list.get(position).getBankName() + "</font>]"));
                        } else {
                            holder.txtType.setText(Html.fromHtml("续存[<font color='#FE6700'>" + list.get(position).getBankName() + "</font>定期]"));
                        }
                    }
                } else if (!list.get(position).getDoType().equals("1")) {
                    holder.txtType.setText("购买刮刮卡");
                }
            }

            if (list.get(position).getcDate() != null) {
                holder.txtDate.setText(list.get(position).getcDate());
            }
            holder.txtS.setText("余额:");
            // userG is turned into a string before CommonUtils.displayWithComma formats it as the
            // balance.
            holder.txtSum.setText(CommonUtils.displayWithComma("" + list.get(position).getUserG()));
            // The sign is read from the first character of logG's string form: a leading '-' shows
            // the value as is in one color, otherwise '+' is prefixed in another, e.g. 500 shows
            // +500 and -200 shows -200.
            if (("" + list.get(position).getLogG()).substring(0, 1).equals("-")) {
                holder.txtGet.setTextColor(Color.parseColor("#EC302F"));
                holder.txtGet.setText("" + list.get(position).getLogG());

            } else {
                holder.txtGet.setTextColor(Color.parseColor("#10940A"));
                holder.txtGet.setText("+" + list.get(position).getLogG());
            }
            return convertView;
        }

        private class ViewHolder {
            private TextView txtType;
            private TextView txtDate;
            private TextView txtGet;
            private TextView txtSum;
            private TextView txtS;
            private LinearLayout layout;

        }
    }

    /**
     * Loads one page of the log; page and index are read when the task runs, so the listeners set
     * them before execute().
     */
    private class SaveMoneyInfoTask extends AsyncTask<Void, Void, BankInfoResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // After a pull down, both pull directions are enabled again in case an earlier result
            // switched the list to pull-down-only.
            if (index == 0) {
                mList.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

        @Override
        protected BankInfoResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(BankInfoAvtivity.this, JSONAccessor.METHOD_POST);
            BankShouYiParam param = new BankShouYiParam();
            param.setSessionid("" + BengbengApplication.mSessionId);
            param.setPager(page);
            return accessor.execute("https://api.example/bank.php?act=log", param,
                    BankInfoResult.class);
        }

        protected void onPostExecute(BankInfoResult result) {
            super.onPostExecute(result);
            // 停止刷新
            mList.onRefreshComplete();
            // Runs before the result is checked, so on a pull down the old rows are dropped even
            // when the request fails or returns an error.
            if (index == 0) {
                list.clear();
            }
            if (result != null) {
                // A non-zero error value takes the success branch; zero shows the server's message
                // instead.
                if (result.getError() != 0) {
                    if (result.getList() != null && result.getList().size() > 0) {
                        list.addAll(result.getList());
                        txtG.setVisibility(View.GONE);
                    } else {
                        // An empty page hides the hint unless no rows are held at all, e.g. an
                        // empty first page shows txtG while an empty later page keeps it hidden.
                        txtG.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                    // isMore 0 limits the list to pull down, so no further page can be requested
                    // until a pull down restores both modes in onPreExecute.
                    if (result.getIsMore() == 0) {// 底部0无更多,1有更多
                        mList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                } else {
                    Toast.makeText(BankInfoAvtivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(BankInfoAvtivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT)
                        .show();
            }
            // Called on every outcome, since the rows may have been cleared above even when
            // nothing new was added.
            adapter.notifyDataSetChanged();

        }

    }

}
