/*
 * Shows one tab of the user's messages as a pull-to-refresh, load-more list filled by POST
 * requests to the userSms endpoint. The tab number comes in through newInstance's argument bundle,
 * is read in onCreate and is sent as the tabs parameter on every request. onResume,
 * pull-to-refresh and load-more each start a GetMineNoticeTask. The fields pager and isMore,
 * shared by the listeners and the task, decide which page is requested and whether load-more may
 * run. Responses are merged into noticeList, which the adapter displays, and tapping an item opens
 * a detail screen chosen by its message type.
 */
package com.android.bengbeng.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.activity.MessageFictitiousActivity;
import com.android.bengbeng.activity.MessageHongBaoActivity;
import com.android.bengbeng.activity.MessageNoticeActivity;
import com.android.bengbeng.activity.MessageVipActivity;
import com.android.bengbeng.activity.MineNoticeActivity;
import com.android.bengbeng.adapter.NoticeAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.MineNoticeList;
import com.android.bengbeng.data.param.MessageParam;
import com.android.bengbeng.data.result.MineNoticeResult;
import com.android.bengbeng.http.JSONAccessor;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageAllFragment extends BaseFragment{

    private SmartRefreshLayout sfv_view;
    private RecyclerView rv_message;
    private LinearLayout ll_no_more;

    private MineNoticeActivity mineNoticeActivity;
    /**
     * A single list instance, handed to NoticeAdapter in onCreateView and only ever cleared or
     * appended to, so notifyDataSetChanged on the adapter shows every change.
     */
    private List<MineNoticeList> noticeList = new ArrayList<>();

    private NoticeAdapter noticeAdapter;
    /**
     * Page the next request asks for: reset to 1 by refresh and onResume, then overwritten with
     * the page value of each successful response, so load-more requests whatever page the server
     * last returned.
     */
    private int pager = 1;
    /**
     * Last response's isMore flag; 0 blocks load-more and shows the no-more footer. It starts at
     * 0, so load-more does nothing until a page has arrived with a nonzero flag.
     */
    private int isMore = 0;
    /**
     * Tab number from the arguments, sent as tabs; stays 0 when no arguments were set, since
     * getInt defaults to 0.
     */
    private int type = 0;

    private static final String states = "state";

    /**
     * Storing state in the arguments bundle lets it survive the system recreating the fragment,
     * which a constructor parameter would not.
     */
    public static MessageAllFragment newInstance(int state) {
        MessageAllFragment fragment = new MessageAllFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(states, state);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The host is kept as MineNoticeActivity and used as the Context for the adapter, the HTTP
     * accessor, toasts and intents; any other host activity makes this cast throw
     * ClassCastException.
     */
    public void onAttach(Context activity) {
        mineNoticeActivity = (MineNoticeActivity) getActivity();
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            type = getArguments().getInt(states);
            Log.e("tag", "gameClass=" + "onCreate" + 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_message, container, false);
        findViews(v);
        initViews();
        // The adapter must exist before onResume starts the first task, because onPostExecute
        // calls notifyDataSetChanged on it.
        noticeAdapter = new NoticeAdapter(mineNoticeActivity, noticeList);
        rv_message.setLayoutManager(new LinearLayoutManager(mineNoticeActivity,RecyclerView.VERTICAL,false));
        rv_message.setAdapter(noticeAdapter);

        v.setFocusableInTouchMode(true);
        v.requestFocus();
        return v;
    }

    private void findViews(View v){
        sfv_view = v.findViewById(R.id.sfv_view);
        rv_message = v.findViewById(R.id.rv_message);
        ll_no_more = v.findViewById(R.id.ll_no_more);
    }

    private void initViews() {

        // Waits 1000 ms, restarts from page 1 and closes the refresh indicator as soon as the task
        // is started, not when its result arrives.
        sfv_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pager = 1;
                        new GetMineNoticeTask().execute();
                        refreshlayout.finishRefresh();
                    }
                }, 1000);


            }
        });
        sfv_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // isMore 0 means the last response reported no further pages, so the gesture ends
                // at once without a request.
                if (isMore == 0) {
                    sfv_view.finishLoadMore();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // pager still holds the page value from the last response; the new
                            // task captures it as requestPager.
                            new GetMineNoticeTask().execute();
                            sfv_view.finishLoadMore();
                        }
                    }, 500);

                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resetting to page 1 makes onPostExecute clear the list, so each resume, including the
        // return from a detail screen, reloads from the start instead of appending duplicates.
        pager = 1;
        new GetMineNoticeTask().execute();
    }

    private class GetMineNoticeTask extends AsyncTask<Void, Void, MineNoticeResult> {

        /**
         * The field initializer runs when the task is constructed on the main thread, so this
         * snapshots pager at start; later changes to pager do not alter which page this task
         * requests or how it merges.
         */
        private final int requestPager = pager;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected MineNoticeResult doInBackground(Void... params) {
            JSONAccessor jsonAccessor = new JSONAccessor(mineNoticeActivity, JSONAccessor.METHOD_POST);
            MessageParam param = new MessageParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setTabs(type);
            param.setPager(requestPager);

            // A null result is handled in onPostExecute as a network failure.
            MineNoticeResult result = jsonAccessor.execute("https://api.example/2020/user/userSms.php?act=index", param, MineNoticeResult.class);

            return result;
        }

        @Override
        protected void onPostExecute(MineNoticeResult result) {
            super.onPostExecute(result);
            // Discards an out-of-date load-more. Example: pager is 3, a load-more starts with
            // requestPager 3, then a refresh sets pager to 1; when page 3 arrives, 3 != 1 and
            // pager == 1, so it is not appended to the list being rebuilt.
            if (requestPager != 1 && pager == 1) {
                return;
            }
            if (result != null){
                // Error 1 is the success branch; any other value toasts the server's msg and
                // leaves list and paging state unchanged.
                if (result.getError() == 1){
                    if (requestPager ==1){
                        // Only a first-page response replaces the list; later pages append.
                        noticeList.clear();
                    }
                    pager = result.getPager();
                    isMore = result.getIsMore();
                    if (isMore == 0){
                        ll_no_more.setVisibility(View.VISIBLE);
                    }else {
                        ll_no_more.setVisibility(View.GONE);
                    }
                    // An empty or missing smsList still updates paging state and the footer but
                    // adds no rows.
                    if (result.getSmsList() != null && result.getSmsList().size() > 0){
                        noticeList.addAll(result.getSmsList());
                    }
                    noticeAdapter.notifyDataSetChanged();
                    // The listener reads noticeList at tap time, so a position always indexes the
                    // current contents.
                    noticeAdapter.setOnItemClickLitener(new NoticeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // smsType picks the detail activity and the title extra; every branch
                            // passes smsID and smsType along, and a type not listed matches no
                            // case, so the tap does nothing.
                            switch (noticeList.get(position).getSmsType()){
                                case "douka":
                                    Intent douka = new Intent();
                                    douka.setClass(mineNoticeActivity, MessageHongBaoActivity.class);
                                    douka.putExtra("smsID", noticeList.get(position).getSmsID());
                                    douka.putExtra("smsType", noticeList.get(position).getSmsType());
                                    douka.putExtra("title", "豆卡红包");
                                    startActivity(douka);
                                    break;
                                case "hongbao":
                                    Intent hongbao = new Intent();
                                    hongbao.setClass(mineNoticeActivity, MessageHongBaoActivity.class);
                                    hongbao.putExtra("smsID", noticeList.get(position).getSmsID());
                                    hongbao.putExtra("smsType", noticeList.get(position).getSmsType());
                                    hongbao.putExtra("title", "蹦蹦红包");
                                    startActivity(hongbao);
                                    break;
                                // phone, fanli and other all open MessageFictitiousActivity and
                                // differ only in title.
                                case "phone":
                                    Intent phone = new Intent();
                                    phone.setClass(mineNoticeActivity, MessageFictitiousActivity.class);
                                    phone.putExtra("smsID", noticeList.get(position).getSmsID());
                                    phone.putExtra("smsType", noticeList.get(position).getSmsType());
                                    phone.putExtra("title", "虚拟点卡");
                                    startActivity(phone);
                                    break;
                                case "fanli":
                                    Intent fanli = new Intent();
                                    fanli.setClass(mineNoticeActivity, MessageFictitiousActivity.class);
                                    fanli.putExtra("smsID", noticeList.get(position).getSmsID());
                                    fanli.putExtra("smsType", noticeList.get(position).getSmsType());
                                    fanli.putExtra("title", "购物返利");
                                    startActivity(fanli);
                                    break;
                                case "other":
                                    Intent other = new Intent();
                                    other.setClass(mineNoticeActivity, MessageFictitiousActivity.class);
                                    other.putExtra("smsID", noticeList.get(position).getSmsID());
                                    other.putExtra("smsType", noticeList.get(position).getSmsType());
                                    other.putExtra("title", "系统消息");
                                    startActivity(other);
                                    break;
                                case "card":
                                    Intent card = new Intent();
                                    card.setClass(mineNoticeActivity, MessageVipActivity.class);
                                    card.putExtra("smsID", noticeList.get(position).getSmsID());
                                    card.putExtra("smsType", noticeList.get(position).getSmsType());
                                    card.putExtra("title", "成功购买SVIP卡");
                                    startActivity(card);
                                    break;
                                case "appNotice":
                                    Intent appNotice = new Intent();
                                    appNotice.setClass(mineNoticeActivity, MessageNoticeActivity.class);
                                    appNotice.putExtra("smsID", noticeList.get(position).getSmsID());
                                    appNotice.putExtra("smsType", noticeList.get(position).getSmsType());
                                    appNotice.putExtra("title", "公告");
                                    startActivity(appNotice);
                                    break;
                            }
                        }
                    });
                }else {
                    Toast.makeText(mineNoticeActivity, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }else {
                // Reached when the accessor returned null; shows a generic poor-network message.
                Toast.makeText(mineNoticeActivity, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
