/*
 * Runs the entertainment screen where the user spends a doudou balance and points on items,
 * special numbers, red packets and profile changes. Each load posts the session id to the index
 * endpoint. The reply fills the balance line, the top banner, three grids and a rules list. Click
 * handlers and dialogs store their inputs in the activity's fields (num, act, tq, qq, uid, headid,
 * cardNO, cardPwd, hbNum, cell), then start an AsyncTask that reads those fields in the
 * background. Every task that succeeds starts a new index load. Red-packet redemption runs in
 * order: CheckCodeTask opens the SMS dialog and sets cell, edt_code and tv_code; GetCodeTask and
 * GetXlhZhbTask depend on those.
 */
package com.android.bengbeng.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.adapter.RuleTextAdapter;
import com.android.bengbeng.adapter.XlhDaoJuAdapter;
import com.android.bengbeng.adapter.XlhHeadAdapter;
import com.android.bengbeng.adapter.XlhLiangHaoAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.XlhDaoJuList;
import com.android.bengbeng.data.list.XlhLhList;
import com.android.bengbeng.data.list.XlhSetheadImg;
import com.android.bengbeng.data.list.XlhTopBanner;
import com.android.bengbeng.data.param.BaseParam;
import com.android.bengbeng.data.param.CodeParam;
import com.android.bengbeng.data.param.XlhGnCashParam;
import com.android.bengbeng.data.result.BaseResult;
import com.android.bengbeng.data.result.YuLeXlhResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.utils.TextColorChange;
import com.android.bengbeng.view.GlideImageLoader;
import com.android.bengbeng.view.OnSingleClickListener;
import com.android.bengbeng.view.banner.HomeBanner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity's fields carry state between UI callbacks and background tasks. A handler writes a
 * field, and a task started afterwards reads it inside doInBackground, so the value sent is
 * whatever the field holds when the task runs.
 */
public class YuLeXlhActivity extends BaseActivity {

    private LinearLayout ll_back;
    /**
     * tv_code is not set in findViews; it points at the SMS dialog's button only after
     * CheckCodeTask has succeeded, and the countdown writes to it.
     */
    private TextView tv_have_doudou, tv_cjf, tv_chb, tv_code;
    private HomeBanner banner_top;
    private RecyclerView rv_dj_xlh, rv_lh_xlh, rv_rules;
    private AlertDialog alertDialog;
    /**
     * Kept in the same order as images_top, so a banner click position indexes straight into this
     * list.
     */
    private List<XlhTopBanner> topBannerList = new ArrayList<>();
    /**
     * The adapters are built over these list objects. Loads clear and refill them in place rather
     * than replacing them, so notifyDataSetChanged is enough for the grids to show new data.
     */
    private List<XlhDaoJuList> daoJuList = new ArrayList<>();
    private List<XlhLhList> lhList = new ArrayList<>();
    private List<XlhSetheadImg> setheadImg = new ArrayList<>();
    private List<String> rule = new ArrayList<>();
    /**
     * Image URLs rebuilt from topBannerList on every load; these are the only thing handed to the
     * banner.
     */
    private List<String> images_top = new ArrayList<>();
    private XlhDaoJuAdapter xlhDaoJuAdapter;
    private XlhLiangHaoAdapter xlhLiangHaoAdapter;
    /**
     * Stays null until the avatar dialog is first opened. The index load checks for null before
     * notifying it.
     */
    private XlhHeadAdapter xlhHeadAdapter;
    private RuleTextAdapter ruleTextAdapter;
    /**
     * Set from the SMS dialog in CheckCodeTask; GetXlhZhbTask reads its text when building the
     * request.
     */
    private EditText edt_code;
    private SmartRefreshLayout sfv_view;
    /**
     * Count typed in the points dialog. It is reset to 0 each time the dialog opens, and
     * GetXlhCjfTask sends it.
     */
    private int num;
    /**
     * Id of the clicked "tequan" item, sent only when act is "tequan".
     */
    private int tq;
    private String qq = "";
    /**
     * cardNO and cardPwd mirror the red-packet dialog's two inputs through text watchers, because
     * GetXlhChbTask reads these fields rather than the views.
     */
    private String cardNO = "";
    private String cardPwd = "";
    /**
     * Value returned by the chghb step, kept as a string and sent by GetCodeTask when the user
     * asks for an SMS code.
     */
    private String cell = "";
    /**
     * Action string from a clicked item. GetXlhGnCashTask uses it both to choose which extra field
     * to send and as the act value in the request URL.
     */
    private String act = "";
    private int uid;
    /**
     * Chosen avatar id. It is reset to 0 when the avatar dialog opens, so submitting without
     * tapping a tile sends 0.
     */
    private int headid;
    /**
     * Seconds left on the SMS resend countdown, started at 60 by GetCodeTask.
     */
    private int timet;
    /**
     * Red-packet size picked in the red-packet dialog (200 or 500). It is stored before the code
     * check and sent later by GetXlhZhbTask.
     */
    private int hbNum;
    /**
     * Drives the SMS countdown. It is null until the first code request succeeds. onDestroy and
     * the SMS dialog's dismiss listener clear its pending ticks.
     */
    private Handler handler;

    /**
     * Builds views and adapters once. No data is fetched here; onResume starts the first index
     * load, which runs right after onCreate and again whenever the screen returns to the
     * foreground.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yule_xlh);
        findViews();
        initViews();

        // Item and special-number grids both use three columns over the shared lists.
        xlhDaoJuAdapter = new XlhDaoJuAdapter(this, daoJuList);
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 3);
        rv_dj_xlh.setLayoutManager(layoutManager1);
        rv_dj_xlh.setAdapter(xlhDaoJuAdapter);

        xlhLiangHaoAdapter = new XlhLiangHaoAdapter(this, lhList);
        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 3);
        rv_lh_xlh.setLayoutManager(layoutManager2);
        rv_lh_xlh.setAdapter(xlhLiangHaoAdapter);


        // Rules are plain text lines in a vertical list.
        ruleTextAdapter = new RuleTextAdapter(this, rule);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_rules.setLayoutManager(layoutManager3);
        rv_rules.setAdapter(ruleTextAdapter);


    }

    /**
     * Only looks up views in the activity layout. Views inside dialogs are found on the dialog
     * window when each dialog is built.
     */
    private void findViews() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_have_doudou = (TextView) findViewById(R.id.tv_have_doudou);
        banner_top = (HomeBanner) findViewById(R.id.banner_top);

        rv_dj_xlh = (RecyclerView) findViewById(R.id.rv_dj_xlh);
        rv_lh_xlh = (RecyclerView) findViewById(R.id.rv_lh_xlh);
        rv_rules = (RecyclerView) findViewById(R.id.rv_rules);
        tv_cjf = (TextView) findViewById(R.id.tv_cjf);
        tv_chb = (TextView) findViewById(R.id.tv_chb);
        sfv_view = (SmartRefreshLayout) findViewById(R.id.sfv_view);
    }


    /**
     * Wires the back button, the two dialog-opening buttons, banner clicks and pull-to-refresh.
     * Item click handlers are attached later, after each index load.
     */
    private void initViews() {
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });
        tv_cjf.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // show() runs before window.setContentView because AlertDialog installs its own
                // content while showing. Setting the custom view first would be replaced, so this
                // order must be kept.
                final AlertDialog alertDialog = new AlertDialog.Builder(YuLeXlhActivity.this).create();
                View view = View.inflate(YuLeXlhActivity.this, R.layout.dialog_xlh_cjf, null);
                Window window = alertDialog.getWindow();
                window.setGravity(Gravity.CENTER);

                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                window.setContentView(view);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // 软键盘始终显示
                layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
                // 背景变暗
                layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                // 背景昏暗度
                layoutParams.dimAmount = 0.7f;
                window.setAttributes(layoutParams);
                // Reset so a value from a previous dialog cannot be submitted with an empty field.
                final EditText edt_num = alertDialog.getWindow().findViewById(R.id.edt_num);
                num = 0;
                final TextView tv_need_doudou = alertDialog.getWindow().findViewById(R.id.tv_need_doudou);
                TextView tv_chouqu_jf = alertDialog.getWindow().findViewById(R.id.tv_chouqu_jf);
                alertDialog.getWindow().findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });


                edt_num.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each edit recomputes num from the field. An empty field sets num to 0
                        // and blanks the cost label.
                        if (edt_num.getText().toString().equals("")) {
                            num = 0;
                            tv_need_doudou.setText("");
                        } else {
                            try {
                                // Text that is not an integer, or is outside int range, makes num
                                // 0, and the cost label keeps its previous text because only num >
                                // 0 rewrites it. Example: typing "3" sets num 3 and shows a cost
                                // of 3000 with "3000" highlighted in orange.
                                num = Integer.parseInt(edt_num.getText().toString());
                            } catch (NumberFormatException e) {
                                num = 0;
                            }
                            if (num > 0) {
                                String str = "需消耗豆豆数：" + num * 1000 + "豆";
                                String keyword = num * 1000 + "";
                                SpannableString msp = TextColorChange.getHighLightKeyWord(Color.parseColor("#FF6000"), str + "", keyword);
                                tv_need_doudou.setText(msp);
                            }
                        }
                    }
                });
                // Submits only when num > 0. The task reads the num field when it runs, and the
                // dialog closes right after starting it.
                tv_chouqu_jf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (num > 0) {
                            new GetXlhCjfTask().execute();
                            alertDialog.dismiss();
                        }
                    }
                });

            }
        });
        tv_chb.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                final AlertDialog alertDialog = new AlertDialog.Builder(YuLeXlhActivity.this).create();
                View view = View.inflate(YuLeXlhActivity.this, R.layout.dialog_xlh_chb, null);
                Window window = alertDialog.getWindow();
                window.setGravity(Gravity.CENTER);

                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                window.setContentView(view);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // 软键盘始终显示
                layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
                // 背景变暗
                layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                // 背景昏暗度
                layoutParams.dimAmount = 0.7f;
                window.setAttributes(layoutParams);
                // Red-packet number and password inputs; their watchers below copy each edit into
                // cardNO and cardPwd.
                final EditText edt_hbid = alertDialog.getWindow().findViewById(R.id.edt_hbid);
                final EditText edt_hbkl = alertDialog.getWindow().findViewById(R.id.edt_hbkl);
                TextView tv_submit_chb = alertDialog.getWindow().findViewById(R.id.tv_submit_chb);
                TextView tv_zhb_200 = alertDialog.getWindow().findViewById(R.id.tv_zhb_200);
                TextView tv_zhb_500 = alertDialog.getWindow().findViewById(R.id.tv_zhb_500);
                alertDialog.getWindow().findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                // 输入框获得焦点时清除 FLAG_ALT_FOCUSABLE_IM，以便弹出软键盘
                edt_hbid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        }
                    }
                });

                edt_hbid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        }
                    }
                });


                // Keeps cardNO in step with every edit, so the value sent is the last text typed
                // before submit.
                edt_hbid.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        cardNO = edt_hbid.getText().toString();
                    }
                });
                edt_hbkl.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        cardPwd = edt_hbkl.getText().toString();
                    }
                });

                // Checks the packet number first, then the password. The request starts only when
                // both are non-empty; otherwise a toast names the missing field and the dialog
                // stays open.
                tv_submit_chb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (edt_hbid.getText().toString().equals("")) {
                            Toast.makeText(YuLeXlhActivity.this, "请输入红包号", Toast.LENGTH_SHORT).show();
                        } else {
                            if (edt_hbkl.getText().toString().equals("")) {
                                Toast.makeText(YuLeXlhActivity.this, "输入红包口令", Toast.LENGTH_SHORT).show();
                            } else {
                                new GetXlhChbTask().execute();
                                alertDialog.dismiss();
                            }
                        }

                    }
                });
                // The chosen size is stored before the check step because it is needed only at the
                // final checkcode request, after the SMS dialog.
                tv_zhb_200.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        hbNum = 200;
                        new CheckCodeTask().execute();
                        alertDialog.dismiss();
                    }
                });
                tv_zhb_500.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        hbNum = 500;
                        new CheckCodeTask().execute();
                        alertDialog.dismiss();
                    }
                });
            }
        });
        // position indexes topBannerList, whose order matches the images given to the banner. Each
        // link value opens a different screen, some passing getTargetID() as an id or URL; "qidai"
        // only shows a toast, and a link not listed does nothing.
        banner_top.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                switch (topBannerList.get(position).getLink()) {
                    case "taojin":
                    case "renwu":
                        Intent intent = new Intent();
                        intent.setClass(YuLeXlhActivity.this, GameDetailsActivity.class);
                        intent.putExtra("adid", topBannerList.get(position).getTargetID());
                        startActivity(intent);
                        break;
                    case "shop":
                        Intent intent1 = new Intent();
                        intent1.setClass(YuLeXlhActivity.this, ProductDetailActivity.class);
                        intent1.putExtra("giftID", topBannerList.get(position).getTargetID());
                        startActivity(intent1);
                        break;
                    case "vip":
                        Intent intent2 = new Intent();
                        intent2.setClass(YuLeXlhActivity.this, VipCardActivity.class);
                        startActivity(intent2);
                        break;
                    case "fanli":
                        Intent intent3 = new Intent();
                        intent3.setClass(YuLeXlhActivity.this, ShoppingFanLiActivity.class);
                        startActivity(intent3);
                        break;
                    case "mrzb":
                        Intent intent4 = new Intent();
                        intent4.setClass(YuLeXlhActivity.this, DailyKingActivity.class);
                        startActivity(intent4);
                        break;
                    case "qidai":
                        Toast.makeText(YuLeXlhActivity.this, "敬请期待", Toast.LENGTH_SHORT).show();
                        break;
                    case "yaoqing":
                        Intent intent5 = new Intent();
                        intent5.setClass(YuLeXlhActivity.this, InviteActivity.class);
                        startActivity(intent5);
                        break;
                    case "caicai":
                        Intent intent6 = new Intent();
                        intent6.setClass(YuLeXlhActivity.this, MainActivity.class);
                        intent6.putExtra("link", "caicai");
                        startActivity(intent6);
                        break;
                    case "chou":
                        Intent intent7 = new Intent();
                        intent7.setClass(YuLeXlhActivity.this, LuckDetailActivity.class);
                        intent7.putExtra("giftID", topBannerList.get(position).getTargetID());
                        startActivity(intent7);
                        break;
                    case "web":
                        Intent intent8 = new Intent();
                        intent8.setClass(YuLeXlhActivity.this, LimitWebActivity.class);
                        intent8.putExtra("url", topBannerList.get(position).getTargetID());
                        intent8.putExtra("title", topBannerList.get(position).getTitle());
                        startActivity(intent8);
                        break;
                    case "activities":
                        Intent intent9 = new Intent();
                        intent9.setClass(YuLeXlhActivity.this, ActiveCenterActivity.class);
                        startActivity(intent9);
                        break;
                    // "xlh" starts a fresh instance of this same screen on top of the current one.
                    case "xlh":
                        Intent intent10 = new Intent();
                        intent10.setClass(YuLeXlhActivity.this, YuLeXlhActivity.class);
                        startActivity(intent10);
                        break;
                }
            }
        });

        // Waits 1000 ms, then starts a reload and ends the refresh animation at once, without
        // waiting for the reload's reply.
        sfv_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new GetXlhIndexTask().execute();
                        refreshlayout.finishRefresh();
                    }
                }, 1000);

            }
        });


    }

    /**
     * Reloads on every resume, including the first start, so balances and lists are current after
     * returning from any screen opened here.
     */
    @Override
    public void onResume() {
        super.onResume();
        new GetXlhIndexTask().execute();
    }

    /**
     * Removes queued countdown ticks so the runnable does not run against tv_code after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Fetches the full screen state and rebuilds every section from it. Most actions call it again
     * after they succeed, so it is the single refresh path.
     */
    private class GetXlhIndexTask extends AsyncTask<Void, Void, YuLeXlhResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected YuLeXlhResult doInBackground(Void... voids) {
            JSONAccessor jsonAccessor = new JSONAccessor(YuLeXlhActivity.this, JSONAccessor.METHOD_POST);
            BaseParam param = new BaseParam();
            param.setSessionid(BengBengApplication.mSessionId);
            String url = "https://api.service.example/2020/xlh.php?act=index";
            return jsonAccessor.execute(url, param, YuLeXlhResult.class);

        }


        @Override
        protected void onPostExecute(final YuLeXlhResult result) {
            super.onPostExecute(result);
            // A null result is treated as a network failure. error == 1 means success here; any
            // other value shows the server's message and leaves the screen unchanged.
            if (result != null) {
                if (result.getError() == 1) {
                    // Builds the balance sentence and colours both numbers. indexOf finds the
                    // doudou value and lastIndexOf the points value, so equal values such as "500"
                    // and "500" still colour two different places: the first and the last
                    // occurrence.
                    String str = "目前共" + result.getUserG() + "豆豆，有" + result.getJifen() + "积分";
                    int indexG = str.indexOf(result.getUserG());
                    int indexJf = str.lastIndexOf(result.getJifen());
                    int desLengthG = result.getUserG().length();
                    int desLengthJf = result.getJifen().length();
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
                    // Each span covers exactly the number's characters: start index to start plus
                    // length.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6000")), indexG, indexG + desLengthG, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6000")), indexJf, indexJf + desLengthJf, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_have_doudou.setText(spannableString);
                    // A null or empty banner list leaves the list empty, so images_top and the
                    // banner end up with no images.
                    topBannerList.clear();
                    if (result.getTopBanner() != null && result.getTopBanner().size() > 0) {
                        topBannerList.addAll(result.getTopBanner());
                    }
                    images_top.clear();
                    for (int i = 0; i < topBannerList.size(); i++) {
                        images_top.add(topBannerList.get(i).getImg());
                    }
                    // The banner is reconfigured and restarted on each load, with autoplay every
                    // 3000 ms and the indicator centred.
                    banner_top.setImageLoader(new GlideImageLoader());
                    banner_top.setImages(images_top);
                    banner_top.isAutoPlay(true);
                    banner_top.setDelayTime(3000);
                    banner_top.setIndicatorGravity(BannerConfig.CENTER);
                    banner_top.start();

                    // Refills the avatar choices. If the avatar dialog is open, its adapter shares
                    // this list and is notified below.
                    setheadImg.clear();
                    if (result.getSetheadImg() != null) {
                        setheadImg.addAll(result.getSetheadImg());
                    }
                    if (xlhHeadAdapter != null) {
                        xlhHeadAdapter.notifyDataSetChanged();
                    }
                    daoJuList.clear();
                    if (result.getDaojuList() != null && result.getDaojuList().size() > 0) {
                        daoJuList.addAll(result.getDaojuList());
                    }
                    xlhDaoJuAdapter.notifyDataSetChanged();
                    // The listener is replaced on every load and captures this load's result.
                    // daoJuList holds the same entries as result.getDaojuList(), so the null check
                    // and the act read agree on the position.
                    xlhDaoJuAdapter.setOnItemClickLitener(new XlhDaoJuAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (daoJuList.get(position).getAct() != null) {
                                act = result.getDaojuList().get(position).getAct();
                                // For "sethead", headid is reset and a reload starts, so the
                                // avatar grid, which shares setheadImg, is refreshed while the
                                // dialog is open. Closing the dialog reloads again, and submitting
                                // sends headid with act "sethead".
                                if (act.equals("sethead")) {
                                    headid = 0;
                                    new GetXlhIndexTask().execute();
                                    final AlertDialog alertDialog = new AlertDialog.Builder(YuLeXlhActivity.this).create();
                                    View view1 = View.inflate(YuLeXlhActivity.this, R.layout.dialog_xlh_headimg, null);
                                    Window window = alertDialog.getWindow();
                                    window.setGravity(Gravity.CENTER);
                                    // An empty BitmapDrawable replaces the default dialog
                                    // background, so only the inflated layout draws.
                                    alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                                    alertDialog.setCanceledOnTouchOutside(true);
                                    alertDialog.show();
                                    window.setContentView(view1);
                                    WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
                                    alertDialog.getWindow().setAttributes(layoutParams);
                                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                    layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                                    layoutParams.dimAmount = 0.7f;
                                    window.setAttributes(layoutParams);
                                    ImageView iv_close = alertDialog.getWindow().findViewById(R.id.iv_close);
                                    RecyclerView rv_head_img = alertDialog.getWindow().findViewById(R.id.rv_head_img);
                                    TextView tv_submit = alertDialog.getWindow().findViewById(R.id.tv_submit);
                                    iv_close.setOnClickListener(new OnSingleClickListener() {
                                        @Override
                                        public void doOnClick(View v) {
                                            new GetXlhIndexTask().execute();
                                            alertDialog.dismiss();
                                        }
                                    });
                                    // A new adapter is made for each opening over the shared
                                    // setheadImg list and kept in the field, so later index loads
                                    // can notify it. The grid has two columns.
                                    xlhHeadAdapter = new XlhHeadAdapter(YuLeXlhActivity.this, setheadImg);
                                    GridLayoutManager layoutManager1 = new GridLayoutManager(YuLeXlhActivity.this, 2);
                                    rv_head_img.setLayoutManager(layoutManager1);
                                    rv_head_img.setAdapter(xlhHeadAdapter);
                                    xlhHeadAdapter.setOnItemClickLitener(new XlhHeadAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // Tapping a tile only records its id; nothing is sent
                                            // until submit.
                                            headid = setheadImg.get(position).getHeadid();
                                        }
                                    });
                                    tv_submit.setOnClickListener(new OnSingleClickListener() {
                                        @Override
                                        public void doOnClick(View v) {
                                            new GetXlhGnCashTask().execute();
                                            alertDialog.dismiss();
                                        }
                                    });
                                } else if (act.equals("tequan")) {
                                    tq = daoJuList.get(position).getId();
                                    new GetXlhGnCashTask().execute();
                                } else if (act.equals("subqq")) {
                                    final AlertDialog alertDialog = new AlertDialog.Builder(YuLeXlhActivity.this).create();
                                    View view1 = View.inflate(YuLeXlhActivity.this, R.layout.dialog_xlh_qq, null);
                                    Window window = alertDialog.getWindow();
                                    window.setGravity(Gravity.CENTER);
                                    alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                                    alertDialog.setCanceledOnTouchOutside(true);
                                    alertDialog.show();
                                    window.setContentView(view1);
                                    WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
                                    alertDialog.getWindow().setAttributes(layoutParams);
                                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                    layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
                                    layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                                    layoutParams.dimAmount = 0.7f;
                                    window.setAttributes(layoutParams);
                                    final EditText edt_qq = alertDialog.getWindow().findViewById(R.id.edt_qq);
                                    TextView tv_submit = alertDialog.getWindow().findViewById(R.id.tv_submit);
                                    alertDialog.getWindow().findViewById(R.id.iv_close).setOnClickListener(new OnSingleClickListener() {
                                        @Override
                                        public void doOnClick(View v) {
                                            alertDialog.dismiss();
                                        }
                                    });

                                    tv_submit.setOnClickListener(new OnSingleClickListener() {
                                        @Override
                                        public void doOnClick(View v) {
                                            if (edt_qq.getText().toString().equals("")) {
                                                Toast.makeText(YuLeXlhActivity.this, "请输入QQ号", Toast.LENGTH_SHORT).show();
                                            } else {
                                                qq = edt_qq.getText().toString();
                                                new GetXlhGnCashTask().execute();
                                                alertDialog.dismiss();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                    // Same pattern for special numbers: each click stores act and uid and sends
                    // them. uid goes into the request only when act is "getlh"; other act values
                    // send just the session id.
                    lhList.clear();
                    if (result.getLhList() != null && result.getLhList().size() > 0) {
                        lhList.addAll(result.getLhList());
                    }
                    xlhLiangHaoAdapter.notifyDataSetChanged();
                    xlhLiangHaoAdapter.setOnItemClickLitener(new XlhLiangHaoAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (result.getLhList().get(position).getAct() != null) {
                                act = lhList.get(position).getAct();
                                uid = lhList.get(position).getUid();
                                new GetXlhGnCashTask().execute();
                            }
                        }
                    });
                    // Rules replace the previous list completely; a missing list empties it.
                    rule.clear();
                    if (result.getRule() != null && result.getRule().size() > 0) {
                        rule.addAll(result.getRule());
                    }
                    ruleTextAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(YuLeXlhActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(YuLeXlhActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Exchanges doudou for points using the num field. Success shows the message and reloads the
     * index so the new balance appears.
     */
    private class GetXlhCjfTask extends AsyncTask<Void, Void, YuLeXlhResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected YuLeXlhResult doInBackground(Void... voids) {
            JSONAccessor jsonAccessor = new JSONAccessor(YuLeXlhActivity.this, JSONAccessor.METHOD_POST);
            XlhGnCashParam param = new XlhGnCashParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setNum(num);
            String url = "https://api.service.example/2020/xlh.php?act=chgjifen";
            return jsonAccessor.execute(url, param, YuLeXlhResult.class);

        }


        @Override
        protected void onPostExecute(final YuLeXlhResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    Toast.makeText(YuLeXlhActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    new GetXlhIndexTask().execute();
                } else {
                    Toast.makeText(YuLeXlhActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(YuLeXlhActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Redeems a red packet with the mirrored cardNO and cardPwd fields, then reloads on success.
     */
    private class GetXlhChbTask extends AsyncTask<Void, Void, YuLeXlhResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected YuLeXlhResult doInBackground(Void... voids) {
            JSONAccessor jsonAccessor = new JSONAccessor(YuLeXlhActivity.this, JSONAccessor.METHOD_POST);
            XlhGnCashParam param = new XlhGnCashParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setCardNO(cardNO);
            param.setCardPwd(cardPwd);
            String url = "https://api.service.example/2020/xlh.php?act=usehb";
            return jsonAccessor.execute(url, param, YuLeXlhResult.class);

        }


        @Override
        protected void onPostExecute(final YuLeXlhResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    Toast.makeText(YuLeXlhActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    new GetXlhIndexTask().execute();
                } else {
                    Toast.makeText(YuLeXlhActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(YuLeXlhActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * act both picks the extra parameter and forms the request URL. Example: act "tequan" sets tq
     * and calls act=tequan. An act matching none of the cases sends only the session id to
     * act=<that value>.
     */
    private class GetXlhGnCashTask extends AsyncTask<Void, Void, YuLeXlhResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected YuLeXlhResult doInBackground(Void... voids) {
            JSONAccessor jsonAccessor = new JSONAccessor(YuLeXlhActivity.this, JSONAccessor.METHOD_POST);
            XlhGnCashParam param = new XlhGnCashParam();
            param.setSessionid(BengBengApplication.mSessionId);
            switch (act) {
                case "tequan":
                    param.setTq(tq);
                    break;
                case "subqq":
                    param.setQq(qq);
                    break;
                case "sethead":
                    param.setHeadid(headid);
                    break;
                case "getlh":
                    param.setUid(uid);
                    break;
            }
            String url = "https://api.service.example/2020/xlh.php?act=" + act;
            return jsonAccessor.execute(url, param, YuLeXlhResult.class);

        }


        @Override
        protected void onPostExecute(final YuLeXlhResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    // The reload is started before the toast; both happen only on success.
                    new GetXlhIndexTask().execute();
                    Toast.makeText(YuLeXlhActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(YuLeXlhActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(YuLeXlhActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * First step of red-packet purchase. It asks the server for the value stored in cell. On
     * success it opens the SMS dialog, whose confirm button runs GetXlhZhbTask; on failure the
     * flow stops with the server's message.
     */
    private class CheckCodeTask extends AsyncTask<Void, Void, YuLeXlhResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected YuLeXlhResult doInBackground(Void... voids) {
            JSONAccessor jsonAccessor = new JSONAccessor(YuLeXlhActivity.this, JSONAccessor.METHOD_POST);
            CodeParam param = new CodeParam();
            param.setSessionid(BengBengApplication.mSessionId);
            String url = "https://api.service.example/2020/xlh.php?act=chghb";
            return jsonAccessor.execute(url, param, YuLeXlhResult.class);

        }


        @Override
        protected void onPostExecute(final YuLeXlhResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    // Appending "" turns the returned value into the String the SMS request needs.
                    cell = result.getCell() + "";
                    final AlertDialog alertDialog = new AlertDialog.Builder(YuLeXlhActivity.this).create();
                    View view = View.inflate(YuLeXlhActivity.this, R.layout.dialog_xlh_yanzheng, null);
                    Window window = alertDialog.getWindow();
                    window.setGravity(Gravity.CENTER);
                    alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();
                    window.setContentView(view);
                    WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
                    alertDialog.getWindow().setAttributes(layoutParams);
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    // 软键盘始终显示
                    layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
                    // 背景变暗
                    layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    // 背景昏暗度
                    layoutParams.dimAmount = 0.7f;
                    window.setAttributes(layoutParams);

                    // These two are stored in fields, not locals, because GetXlhZhbTask reads
                    // edt_code and the countdown updates tv_code after this method returns.
                    edt_code = alertDialog.getWindow().findViewById(R.id.edt_code);
                    tv_code = alertDialog.getWindow().findViewById(R.id.tv_code);
                    TextView tv_ok = alertDialog.getWindow().findViewById(R.id.tv_ok);
                    ImageView iv_close = alertDialog.getWindow().findViewById(R.id.iv_close);
                    iv_close.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void doOnClick(View v) {
                            alertDialog.dismiss();
                        }
                    });

                    // Any dismissal, including the one after confirming, cancels pending countdown
                    // ticks, so the timer never outlives this dialog.
                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        }
                    });

                    // Requests an SMS to cell. The button is disabled during the countdown, which
                    // limits repeat requests.
                    tv_code.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void doOnClick(View v) {
                            new GetCodeTask().execute();
                        }
                    });

                    // An empty code shows a toast and keeps the dialog open. Otherwise the task
                    // reads edt_code's text in the background after the dialog has closed.
                    tv_ok.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void doOnClick(View v) {
                            if (edt_code.getText().toString().equals("")) {
                                Toast.makeText(YuLeXlhActivity.this, "请输入短信验证码", Toast.LENGTH_SHORT).show();

                            } else {
                                new GetXlhZhbTask().execute();
                                alertDialog.dismiss();
                            }

                        }
                    });


                } else {
                    Toast.makeText(YuLeXlhActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(YuLeXlhActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Final purchase step: sends the size chosen earlier (hbNum) and the typed SMS code to
     * checkcode, then reloads on success.
     */
    private class GetXlhZhbTask extends AsyncTask<Void, Void, YuLeXlhResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected YuLeXlhResult doInBackground(Void... voids) {
            JSONAccessor jsonAccessor = new JSONAccessor(YuLeXlhActivity.this, JSONAccessor.METHOD_POST);
            XlhGnCashParam param = new XlhGnCashParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setHb(hbNum);
            param.setTbCode(edt_code.getText().toString());
            String url = "https://api.service.example/2020/xlh.php?act=checkcode";
            return jsonAccessor.execute(url, param, YuLeXlhResult.class);

        }


        @Override
        protected void onPostExecute(final YuLeXlhResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    Toast.makeText(YuLeXlhActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    new GetXlhIndexTask().execute();
                } else {
                    Toast.makeText(YuLeXlhActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(YuLeXlhActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * 获取验证码
     */
    private class GetCodeTask extends AsyncTask<Void, Void, BaseResult> {
        /**
         * Built when the task object is created, on the UI thread, and used once in
         * doInBackground.
         */
        private JSONAccessor accessor = new JSONAccessor(YuLeXlhActivity.this, JSONAccessor.METHOD_POST);

        @Override
        protected BaseResult doInBackground(Void... params) {

            // cell comes from the earlier chghb reply; type 13 is passed as given and not
            // interpreted on this side.
            String url = "https://api.service.example/ajax.php?act=getcellcode_new";
            CodeParam param = new CodeParam();
            param.setCell(cell);
            param.setType(13);
            return accessor.execute(url, param, BaseResult.class);
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            super.onPostExecute(result);

            if (result != null) {
                if (result.getError() == 1) {
                    //验证码获取成功
                    timet = 60;
                    // A new Handler is stored in the field each time so onDestroy and the dialog's
                    // dismiss listener can cancel this countdown.
                    handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {

                            timet--;
                            if (timet > 0) {

                                tv_code.setText(timet + "秒");
                                handler.postDelayed(this, 1000);
                                tv_code.setEnabled(false);
                            } else {

                                tv_code.setText("获取验证码");
                                tv_code.setEnabled(true);
                            }

                        }

                    };
                    handler.postDelayed(runnable, 1000);
                    // Disabled at once so the button cannot be tapped again during the first
                    // second before the first tick.
                    tv_code.setEnabled(false);

                } else {
                    Toast.makeText(YuLeXlhActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(YuLeXlhActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
