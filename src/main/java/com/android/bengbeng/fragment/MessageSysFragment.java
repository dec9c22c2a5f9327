/*
 * Shows one tab of the user's system messages as a paged list with pull-to-refresh and load-more,
 * and opens a detail screen when a message is tapped. newInstance stores the tab number in the
 * arguments, and onCreate copies it into type. Every load runs GetMineNoticeTask, which posts the
 * session id, tab and page and applies the reply on the main thread. The refresh and load-more
 * listeners, onResume and the task share pager and isMore: pager is reset to 1 before a reload and
 * replaced by the page number of each successful reply, and isMore decides whether load-more sends
 * a request at all.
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

//消息通知fragment
public class MessageSysFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the tab number and from which onCreate reads it
     * back.
     */
    private static final String states = "state";

    private SmartRefreshLayout sfv_view;
    private RecyclerView rv_message;
    private LinearLayout ll_no_more;
    private NoticeAdapter noticeAdapter;
    /**
     * Host activity, set by the cast in onAttach; it is the Context for the adapter, layout
     * manager, HTTP accessor, toasts and detail intents.
     */
    private MineNoticeActivity mineNoticeActivity;

    /**
     * Backing rows of the list; the field is only cleared and appended to, never reassigned, so
     * the instance handed to the adapter in onCreateView stays the one being updated.
     */
    private List<MineNoticeList> noticeList = new ArrayList<>();
    private int pager = 1;
    /**
     * Copied from each successful reply; while it is 0, load-more closes without a request, and
     * since it starts at 0 nothing is fetched by load-more before the first reply.
     */
    private int isMore = 0; //0没更多了
    /**
     * Sent as the tab of every request; stays 0 when the fragment was created without arguments.
     */
    private int type = 0;  //消息分页

    public static MessageSysFragment newInstance(int type) {
        MessageSysFragment fragment = new MessageSysFragment();
        Bundle args = new Bundle();
        args.putInt(states, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * fragment和activity建立关联的时候调用的
     */
    @Override
    public void onAttach(Context context) {
        // The cast requires the host to be a MineNoticeActivity; any other host throws
        // ClassCastException here.
        mineNoticeActivity = (MineNoticeActivity) getActivity();
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(states);
            Log.e("tag", "gameClass=onCreate1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        findViews(view);
        initViews();
        // The adapter gets the same noticeList that onPostExecute mutates, which is why
        // notifyDataSetChanged there is enough to show new rows.
        noticeAdapter = new NoticeAdapter(mineNoticeActivity, noticeList);
        rv_message.setLayoutManager(new LinearLayoutManager(mineNoticeActivity, RecyclerView.VERTICAL, false));
        rv_message.setAdapter(noticeAdapter);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        return view;
    }

    private void findViews(View view) {
        sfv_view = view.findViewById(R.id.sfv_view);
        rv_message = view.findViewById(R.id.rv_message);
        ll_no_more = view.findViewById(R.id.ll_no_more);
    }

    private void initViews() {
        sfv_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Waits 1000 ms, then restarts from page 1; finishRefresh is called right after
                // the task starts, so the spinner stops before the reply arrives and the list
                // changes later in onPostExecute.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新数据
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
                // isMore 0 means the last reply reported no further pages, so the footer is closed
                // without a request.
                if (0 == isMore) {
                    sfv_view.finishLoadMore();
                } else {
                    // After 500 ms a task is started with the current pager, which is the page
                    // number taken from the last successful reply; finishLoadMore does not wait
                    // for the result.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //加载更多数据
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
        // Each return to the fragment reloads from page 1, so the list is replaced rather than
        // extended.
        pager = 1;
        new GetMineNoticeTask().execute();
    }

    /**
     * Loads one page of messages for this tab. pager is read when the task is created; type is
     * read when doInBackground runs.
     */
    private class GetMineNoticeTask extends AsyncTask<Void, Void, MineNoticeResult> {

        /**
         * Initialised when the task is constructed, so later changes to pager alter neither the
         * page this task asks for nor how its reply is applied.
         */
        private final int requestPage = pager;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected MineNoticeResult doInBackground(Void... params) {
            // The accessor's return value goes straight to onPostExecute, where null is treated as
            // a network failure.
            JSONAccessor accessor = new JSONAccessor(mineNoticeActivity, JSONAccessor.METHOD_POST);
            String url = "https://api.example/2020/user/userSms.php?act=index";
            MessageParam param = new MessageParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setTabs(type);
            param.setPager(requestPage);
            return accessor.execute(url, param, MineNoticeResult.class);
        }

        @Override
        protected void onPostExecute(MineNoticeResult result) {
            super.onPostExecute(result);
            // A later page answered after a reload to the first page was started is dropped.
            if (requestPage != 1 && pager == 1) {
                // For example, load-more sends page 3, the user then pulls to refresh (pager
                // becomes 1), and the page 3 reply arrives first: 3 != 1 and pager == 1, so it
                // returns here without touching the list.
                return;
            }
            if (result != null) {
                // An error value of 1 is the success case; any other value shows the server's msg
                // and leaves the list, pager and isMore unchanged.
                if (1 == result.getError()) {
                    // requestPage holds the page that was requested, so a first-page response
                    // replaces the list and later pages append to it.
                    if (1 == requestPage) {
                        noticeList.clear();
                    }
                    // The next load-more sends this page number from the reply; no increment
                    // happens on the client.
                    pager = result.getPager();
                    isMore = result.getIsMore();
                    // The end-of-list footer is visible exactly when the reply says there are no
                    // more pages.
                    if (0 == isMore) {
                        ll_no_more.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_more.setVisibility(View.GONE);
                    }
                    // A null or empty smsList still updates pager and isMore and refreshes the
                    // adapter.
                    if (result.getSmsList() != null && result.getSmsList().size() > 0) {
                        noticeList.addAll(result.getSmsList());
                    }
                    noticeAdapter.notifyDataSetChanged();
                    // The listener is set again on every successful reply; it reads noticeList at
                    // click time, so position indexes the current list.
                    noticeAdapter.setOnItemClickLitener(new NoticeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Each known smsType opens a detail screen with the message id, its
                            // type and a title: appNotice goes to MessageNoticeActivity, hongbao
                            // and douka to MessageHongBaoActivity, phone, fanli and other to
                            // MessageFictitiousActivity, and card to MessageVipActivity; any other
                            // type does nothing.
                            switch (noticeList.get(position).getSmsType()) {
                                case "appNotice":
                                    //公告
                                    Intent intent = new Intent();
                                    intent.setClass(mineNoticeActivity, MessageNoticeActivity.class);
                                    intent.putExtra("smsID", noticeList.get(position).getSmsID());
                                    intent.putExtra("smsType", noticeList.get(position).getSmsType());
                                    intent.putExtra("title", "公告");
                                    startActivity(intent);
                                    break;
                                case "hongbao":
                                    //系统红包
                                    Intent i = new Intent();
                                    i.setClass(mineNoticeActivity, MessageHongBaoActivity.class);
                                    i.putExtra("smsID", noticeList.get(position).getSmsID());
                                    i.putExtra("smsType", noticeList.get(position).getSmsType());
                                    i.putExtra("title", "蹦蹦红包");
                                    startActivity(i);
                                    break;
                                case "douka":
                                    //豆卡红包
                                    Intent n = new Intent();
                                    n.setClass(mineNoticeActivity, MessageHongBaoActivity.class);
                                    n.putExtra("smsID", noticeList.get(position).getSmsID());
                                    n.putExtra("smsType", noticeList.get(position).getSmsType());
                                    n.putExtra("title", "豆卡红包");
                                    startActivity(n);
                                    break;
                                case "phone":
                                    //虚拟点卡
                                    Intent e = new Intent();
                                    e.setClass(mineNoticeActivity, MessageFictitiousActivity.class);
                                    e.putExtra("smsID", noticeList.get(position).getSmsID());
                                    e.putExtra("smsType", noticeList.get(position).getSmsType());
                                    e.putExtra("title", "虚拟点卡");
                                    startActivity(e);
                                    break;
                                case "fanli":
                                    //购物返利
                                    Intent m = new Intent();
                                    m.setClass(mineNoticeActivity, MessageFictitiousActivity.class);
                                    m.putExtra("smsID", noticeList.get(position).getSmsID());
                                    m.putExtra("smsType", noticeList.get(position).getSmsType());
                                    m.putExtra("title", "购物返利");
                                    startActivity(m);
                                    break;
                                case "other":
                                    //系统消息
                                    Intent j = new Intent();
                                    j.setClass(mineNoticeActivity, MessageFictitiousActivity.class);
                                    j.putExtra("smsID", noticeList.get(position).getSmsID());
                                    j.putExtra("smsType", noticeList.get(position).getSmsType());
                                    j.putExtra("title", "系统消息");
                                    startActivity(j);
                                    break;
                                case "card":
                                    //成功购买SVIP卡
                                    Intent k = new Intent();
                                    k.setClass(mineNoticeActivity, MessageVipActivity.class);
                                    k.putExtra("smsID", noticeList.get(position).getSmsID());
                                    k.putExtra("smsType", noticeList.get(position).getSmsType());
                                    k.putExtra("title", "成功购买SVIP卡");
                                    startActivity(k);
                                    break;
                            }
                        }
                    });
                } else {
                    Toast.makeText(mineNoticeActivity, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mineNoticeActivity, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
