/*
 * Shows a daily ranking screen: the user's rank and winnings for today and yesterday, a paged
 * ranking list, and a reward the user can claim. GetDailyKingTask fetches everything in one POST
 * and fills the header views, the list behind dailyKingAdapter, the claim button state, canGetG
 * and doukaGift. The claim dialog reads doukaGift and canGetG from the last load and records the
 * chosen card in checkDouKa. GetDouKaTask or GetAllDouKaTask then posts that card and reloads from
 * page 1 on success. Paging depends on pager and isMore, the tab depends on paiming, and loadSeq
 * lets only the most recently created load update the screen.
 */
package com.android.bengbeng.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.adapter.DailyKingAdapter;
import com.android.bengbeng.adapter.YuLeDouKaAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.DoukaGift;
import com.android.bengbeng.data.list.PaiMingList;
import com.android.bengbeng.data.param.DailyKingParam;
import com.android.bengbeng.data.param.DouKaParam;
import com.android.bengbeng.data.result.BaseResult;
import com.android.bengbeng.data.result.DailyKingResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DailyKingActivity extends BaseActivity {
    private LinearLayout ll_back;
    private SmartRefreshLayout sfv_view;
    private TextView tv_today_pm;
    private TextView tv_today_zk;
    private TextView tv_yestoday_pm;
    private TextView tv_yestoday_jl;
    private TextView tv_need_doudou;
    private Button btn_lingqu;
    private LinearLayout ll_today_paiming;
    private LinearLayout ll_yestoday_paiming;
    private TextView tv_today_paiming;
    private TextView tv_yestoday_paiming;
    private View v_today_paiming;
    private View v_yestoday_paiming;
    private RecyclerView rv_paiming;
    private LinearLayout ll_show_more;
    private TextView tv_rules;

    /**
     * Reads paiMingLists as the same list instance, so the list is changed in place (cleared and
     * appended) and then notifyDataSetChanged is called; it is never replaced.
     */
    private DailyKingAdapter dailyKingAdapter;
    private List<PaiMingList> paiMingLists = new ArrayList<>();
    /**
     * Either "today" or "yestoday"; set by the tab clicks and read in onPostExecute to pick which
     * list from the response is appended.
     */
    private String paiming = "today";
    /**
     * Page sent with the next load; reset to 1 before every fresh load and otherwise overwritten
     * with the pager value the server returns.
     */
    private int pager = 1;
    /**
     * Copied from the last successful response; 1 lets "show more" fetch another page, and any
     * other value only shows a toast.
     */
    private int isMore = 0;
    private String need_doudou;
    /**
     * Card rewards from the last successful load; the claim dialog's adapter is built over this
     * same list, so it shows whatever the latest load left in it.
     */
    private List<DoukaGift> doukaGift = new ArrayList<>();
    private YuLeDouKaAdapter yuLeDouKaAdapter;
    /**
     * Remaining claimable amount as text, built by string concatenation in onPostExecute; "0" or
     * "" disables the claim button.
     */
    private String canGetG = "";
    /**
     * Value of the card sent by both claim tasks; 0 when no claimable card is selected.
     */
    private int checkDouKa;
    private AlertDialog alertDialog;
    /**
     * Incremented by each GetDailyKingTask as it is constructed on the UI thread; a task whose
     * number is no longer the latest ignores its result.
     */
    private int loadSeq;

    /**
     * Only wires views and the adapter; the first data load comes from onResume, which runs after
     * this, so the adapter exists before any result arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_king);

        findViews();
        initViews();
        dailyKingAdapter = new DailyKingAdapter(DailyKingActivity.this, paiMingLists);
        rv_paiming.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_paiming.setAdapter(dailyKingAdapter);
    }

    private void findViews() {
        ll_back = findViewById(R.id.ll_back);
        sfv_view = findViewById(R.id.sfv_view);
        tv_today_pm = findViewById(R.id.tv_today_pm);
        tv_today_zk = findViewById(R.id.tv_today_zk);
        tv_yestoday_pm = findViewById(R.id.tv_yestoday_pm);
        tv_yestoday_jl = findViewById(R.id.tv_yestoday_jl);
        tv_need_doudou = findViewById(R.id.tv_need_doudou);
        btn_lingqu = findViewById(R.id.btn_lingqu);
        ll_today_paiming = findViewById(R.id.ll_today_paiming);
        ll_yestoday_paiming = findViewById(R.id.ll_yestoday_paiming);
        tv_today_paiming = findViewById(R.id.tv_today_paiming);
        tv_yestoday_paiming = findViewById(R.id.tv_yestoday_paiming);
        v_today_paiming = findViewById(R.id.v_today_paiming);
        v_yestoday_paiming = findViewById(R.id.v_yestoday_paiming);
        rv_paiming = findViewById(R.id.rv_paiming);
        ll_show_more = findViewById(R.id.ll_show_more);
        tv_rules = findViewById(R.id.tv_rules);
    }

    private void initViews() {
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });

        // Switching tabs resets to page 1 so that onPostExecute clears the list before appending
        // the chosen tab's rows; the request itself carries no tab, only the page.
        ll_today_paiming.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                paiming = "today";
                pager = 1;
                tv_today_paiming.setTextColor(getResources().getColor(R.color.textBlackColor));
                tv_yestoday_paiming.setTextColor(getResources().getColor(R.color.textGreyColor));
                v_today_paiming.setVisibility(View.VISIBLE);
                v_yestoday_paiming.setVisibility(View.GONE);
                new GetDailyKingTask().execute();
            }
        });

        ll_yestoday_paiming.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                paiming = "yestoday";
                pager = 1;
                tv_today_paiming.setTextColor(getResources().getColor(R.color.textGreyColor));
                tv_yestoday_paiming.setTextColor(getResources().getColor(R.color.textBlackColor));
                v_today_paiming.setVisibility(View.GONE);
                v_yestoday_paiming.setVisibility(View.VISIBLE);
                new GetDailyKingTask().execute();
            }
        });

        // Requests the page held in pager, which is whatever the server returned last time; with
        // pager above 1 the result is appended rather than replacing the list.
        ll_show_more.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (isMore == 1) {
                    new GetDailyKingTask().execute();
                } else {
                    Toast.makeText(DailyKingActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Builds a fresh dialog on each tap. It reads doukaGift and canGetG as they stand from the
        // most recent load.
        btn_lingqu.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(DailyKingActivity.this).create();
                View inflate = View.inflate(DailyKingActivity.this, R.layout.dialog_daily_award, null);
                Window window = alertDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                alertDialog.setCanceledOnTouchOutside(true);
                // The custom layout is set on the window after show(), and the child views are
                // looked up only after that, so the findViewById calls below have a layout to
                // search.
                alertDialog.show();
                window.setContentView(inflate);
                WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
                alertDialog.getWindow().setAttributes(params);
                // These values are written into the attributes object after the first
                // setAttributes call, and they take effect through the second window.setAttributes
                // call: full-width, content-height, with a 0.7 dim behind.
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                params.dimAmount = 0.7f;
                window.setAttributes(params);

                TextView tv_doudou_award = alertDialog.getWindow().findViewById(R.id.tv_doudou_award);
                RecyclerView rv_douka = alertDialog.getWindow().findViewById(R.id.rv_douka);
                TextView tv_cash = alertDialog.getWindow().findViewById(R.id.tv_cash);
                TextView tv_cash_all = alertDialog.getWindow().findViewById(R.id.tv_cash_all);
                ImageView iv_close = alertDialog.getWindow().findViewById(R.id.iv_close);
                // Replaces the activity's adapter field each time the dialog opens; cards are laid
                // out two per row.
                yuLeDouKaAdapter = new YuLeDouKaAdapter(DailyKingActivity.this, doukaGift);
                rv_douka.setLayoutManager(new GridLayoutManager(DailyKingActivity.this, 2));
                rv_douka.setAdapter(yuLeDouKaAdapter);

                tv_doudou_award.setText("豆豆奖励（剩余奖励额：" + canGetG + "豆豆）");
                // The adapter shows the first card checked when the dialog opens.
                checkDouKa = !doukaGift.isEmpty() && doukaGift.get(0).getCheckState() == 1 ? doukaGift.get(0).getDouka() : 0;
                yuLeDouKaAdapter.setOnItemClickLitener(new YuLeDouKaAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // checkDouKa is the tapped card, or 0 when it cannot be claimed (the
                        // adapter then shows no card checked).
                        checkDouKa = doukaGift.get(position).getCheckState() == 1 ? doukaGift.get(position).getDouka() : 0;
                    }
                });

                // The dialog closes as soon as the request starts; the outcome is reported only by
                // toast, and a success reloads the screen.
                tv_cash.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        new GetDouKaTask().execute();
                        alertDialog.dismiss();
                    }
                });

                // Uses the same checkDouKa as the single claim, but posts it to a different
                // action.
                tv_cash_all.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        new GetAllDouKaTask().execute();
                        alertDialog.dismiss();
                    }
                });

                iv_close.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        alertDialog.dismiss();
                    }
                });
            }
        });

        // 下拉刷新
        sfv_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //加载数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pager = 1;
                        new GetDailyKingTask().execute();
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.white);
    }

    /**
     * Reloads from page 1 every time the screen becomes visible, including the first time and
     * after returning from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        pager = 1;
        new GetDailyKingTask().execute();
    }

    /**
     * pager is read on the background thread when the request is built, so it carries the value
     * current at that moment.
     */
    private class GetDailyKingTask extends AsyncTask<Void, Void, DailyKingResult> {
        /**
         * Assigned at construction, so the order in which tasks are created decides which one
         * wins, not the order in which responses arrive.
         */
        private final int seq = ++loadSeq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected DailyKingResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(DailyKingActivity.this, JSONAccessor.METHOD_POST);
            DailyKingParam dailyKingParam = new DailyKingParam();
            dailyKingParam.setSessionid(BengBengApplication.mSessionId);
            dailyKingParam.setPager(pager);
            DailyKingResult dailyKingResult = accessor.execute("https://cellapi.app.example/2020/mrzb.php", dailyKingParam, DailyKingResult.class);
            return dailyKingResult;
        }

        @Override
        protected void onPostExecute(DailyKingResult dailyKingResult) {
            super.onPostExecute(dailyKingResult);
            // A newer load was started after this one, so this result is dropped, leaving the
            // list, paging and reward state to the newer task.
            if (seq != loadSeq) {
                return;
            }

            if (dailyKingResult != null) {
                // An error code of 1 is the success case in this code's handling; any other code
                // shows the server's message and leaves the screen unchanged.
                if (dailyKingResult.getError() == 1) {
                    // A rank above 1 shows the gap to the next place with both numbers
                    // highlighted; rank 1 or below shows the first-place message.
                    if (dailyKingResult.getMingci() > 1) {
                        need_doudou = "今日距离第 " + dailyKingResult.getLastPlace() + " 名，需赢利：" + dailyKingResult.getNeedG();
                        // Span bounds come from indexOf on the built string. Example: lastPlace
                        // "3" is found at index 6, after the five leading characters and the
                        // space, giving span 6 to 7. needG is located the same way.
                        int f_start = need_doudou.indexOf(dailyKingResult.getLastPlace());
                        int f_end = f_start + dailyKingResult.getLastPlace().length();

                        int s_start = need_doudou.indexOf(dailyKingResult.getNeedG());
                        int s_end = s_start + dailyKingResult.getNeedG().length();

                        SpannableStringBuilder builder = new SpannableStringBuilder(need_doudou);
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6000")), f_start, f_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6000")), s_start, s_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tv_need_doudou.setText(builder);
                    } else {
                        need_doudou = "恭喜您，您是第一名，请继续保持领先！";
                        tv_need_doudou.setText(need_doudou);
                    }

                    // Each missing field falls back to a fixed placeholder text instead of showing
                    // "null".
                    if (dailyKingResult.getTodayPaiming() != null) {
                        tv_today_pm.setText("" + dailyKingResult.getTodayPaiming());
                    } else {
                        tv_today_pm.setText("100名开外");
                    }

                    if (dailyKingResult.getTodayWin() != null) {
                        tv_today_zk.setText("" + dailyKingResult.getTodayWin());
                    } else {
                        tv_today_zk.setText("--");
                    }

                    if (dailyKingResult.getYesterdayPaiming() != null) {
                        tv_yestoday_pm.setText("" + dailyKingResult.getYesterdayPaiming());
                    } else {
                        tv_yestoday_pm.setText("无排名");
                    }

                    if (dailyKingResult.getYesterdayGift() != null) {
                        tv_yestoday_jl.setText("" + dailyKingResult.getYesterdayGift());
                    } else {
                        tv_yestoday_jl.setText("无奖励");
                    }

                    if (dailyKingResult.getRule() != null) {
                        tv_rules.setText("" + dailyKingResult.getRule());
                    }

                    // Checked before pager is overwritten below, so it reflects the page this load
                    // was sent with; page 1 replaces the list and later pages append to it.
                    if (pager == 1) {
                        paiMingLists.clear();
                    }
                    isMore = dailyKingResult.getIsMore();
                    pager = dailyKingResult.getPager();

                    // Only the list for the selected tab is appended. Responses to requests that a
                    // later request replaced are dropped above.
                    if (paiming.equals("today")) {
                        if (dailyKingResult.getTodayList() != null && dailyKingResult.getTodayList().size() > 0) {
                            paiMingLists.addAll(dailyKingResult.getTodayList());
                        }
                    } else if (paiming.equals("yestoday")) {
                        if (dailyKingResult.getYesterdayList() != null && dailyKingResult.getYesterdayList().size() > 0) {
                            paiMingLists.addAll(dailyKingResult.getYesterdayList());
                        }
                    }
                    dailyKingAdapter.notifyDataSetChanged();

                    // Built by concatenation, so a numeric 0 becomes "0" and triggers the disabled
                    // state below.
                    canGetG = "" + dailyKingResult.getCanGetG();
                    if (canGetG.equals("0") || canGetG.equals("")) {
                        btn_lingqu.setEnabled(false);
                        btn_lingqu.setBackgroundResource(R.drawable.orange_round04_bg);
                    } else {
                        btn_lingqu.setEnabled(true);
                        btn_lingqu.setBackgroundResource(R.drawable.orange_round4_bg);
                    }

                    // Cleared on every successful load, so cards from an earlier response never
                    // remain alongside new ones.
                    doukaGift.clear();
                    if (dailyKingResult.getDoukaGift() != null && dailyKingResult.getDoukaGift().size() > 0) {
                        doukaGift.addAll(dailyKingResult.getDoukaGift());
                    }
                } else {
                    Toast.makeText(DailyKingActivity.this, dailyKingResult.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }else {
                Toast.makeText(DailyKingActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private class GetDouKaTask extends AsyncTask<Void, Void, BaseResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected BaseResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(DailyKingActivity.this, JSONAccessor.METHOD_POST);
            DouKaParam douKaParam = new DouKaParam();
            douKaParam.setSessionid(BengBengApplication.mSessionId);
            // Sends the card value chosen in the dialog, or 0 if none was claimable.
            douKaParam.setGiftG(checkDouKa);
            BaseResult baseResult = accessor.execute("https://cellapi.app.example/2020/mrzb.php?act=douka_award", douKaParam, BaseResult.class);
            return baseResult;
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            super.onPostExecute(baseResult);

            if (baseResult != null) {
                if (baseResult.getError() == 1) {
                    // Both outcomes show the server's message. A successful claim reloads the
                    // screen.
                    Toast.makeText(DailyKingActivity.this, baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                    pager = 1;
                    // Reloading from page 1 refreshes the rank, the remaining amount, the button
                    // state and the cards after a claim.
                    new GetDailyKingTask().execute();
                } else {
                    Toast.makeText(DailyKingActivity.this, baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(DailyKingActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class GetAllDouKaTask extends AsyncTask<Void, Void, BaseResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected BaseResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(DailyKingActivity.this, JSONAccessor.METHOD_POST);
            DouKaParam douKaParam = new DouKaParam();
            douKaParam.setSessionid(BengBengApplication.mSessionId);
            // Sends the same checkDouKa field as GetDouKaTask; only the action in the request
            // differs.
            douKaParam.setGiftG(checkDouKa);
            BaseResult baseResult = accessor.execute("https://cellapi.app.example/2020/mrzb.php?act=award", douKaParam, BaseResult.class);
            return baseResult;
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            super.onPostExecute(baseResult);

            if (baseResult != null) {
                if (baseResult.getError() == 1) {
                    Toast.makeText(DailyKingActivity.this, baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                    pager = 1;
                    // A successful claim-all is followed by a full page-1 reload, the same as a
                    // single-card claim.
                    new GetDailyKingTask().execute();
                } else {
                    Toast.makeText(DailyKingActivity.this, baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(DailyKingActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
