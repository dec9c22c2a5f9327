/*
 * Shows a user's super VIP status and a carousel of purchasable VIP cards, and offers three ways
 * to become a member: typing a card number and password, paying in SvipPayActivity, or claiming a
 * free grant. GetAccountIndexTask fetches the account page and fills the header, the card list and
 * the instruction lists, and the action tasks start it again after they succeed so the page shows
 * the new state. The selected card's price, title and pay type live in fields that the carousel
 * listener writes and the buy button passes on. After a paid purchase, onActivityResult posts to
 * mHandler, which may chain GetNoPwdTask to fetch a card number and password and then
 * GetOpenVipTask to redeem them. Every network task posts the session id from BengBengApplication
 * and treats error code 1 as success.
 */
package com.android.bengbeng.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.android.bengbeng.adapter.VipCardAdapter;
import com.android.bengbeng.adapter.VipInstructions1Adapter;
import com.android.bengbeng.adapter.VipInstructions2Adapter;
import com.android.bengbeng.adapter.VipTqShuoMingAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.VipBiaoge;
import com.android.bengbeng.data.list.VipCardList;
import com.android.bengbeng.data.list.VipDataList;
import com.android.bengbeng.data.param.BaseParam;
import com.android.bengbeng.data.param.SvipParam;
import com.android.bengbeng.data.result.VipCardResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.AutoLocateHorizontalView;
import com.android.bengbeng.view.OnSingleClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps all page state in fields shared by the click handlers, mHandler and the AsyncTask
 * callbacks; all of these run on the main thread except the doInBackground bodies.
 */
public class VipCardActivity extends BaseActivity {

    /**
     * Each is bound in onCreate to an adapter over one of the lists below. Those lists are changed
     * in place and their adapters notified, so the list objects must never be reassigned.
     */
    private RecyclerView rv_buff_instructions, rv_vip_instructions1, rv_vip_instructions2; //特权说明
    private LinearLayout ll_back, ll_is_vip, ll_vip_detail, ll_lq_svip, ll_buy_vip, ll_bottom_leftbg;
    /**
     * Its selected-position listener, set again on each account refresh, copies the chosen card
     * into price, title, pay_type and selectPosition.
     */
    private AutoLocateHorizontalView rv_sivp; //轮播框
    private ImageView iv_headImg;
    private TextView tv_km_kt, tv_nick, tv_userID, tv_vip, tv_remarks, tv_need_money, tv_validity, tv_none_vip, tv_remaining_time, tv_kt_type, tv_vip_shuoming;
    private VipCardAdapter vipCardAdapter;
    private VipTqShuoMingAdapter vipTqShuoMingAdapter;
    private VipInstructions1Adapter vipInstructions1Adapter;
    private VipInstructions2Adapter vipInstructions2Adapter;
    /**
     * Backing list of vipCardAdapter, cleared and refilled on each successful refresh; the indexes
     * used on it come from the carousel, taps and the pay screen's result.
     */
    private List<VipCardList> cardList = new ArrayList<>();
    /**
     * Privilege items of the currently chosen card, rebuilt from that card's data list whenever
     * the selection or the default card is applied.
     */
    private List<VipDataList> tqShuoMing = new ArrayList<>();
    /**
     * Text lines for the first instruction list, replaced as a whole by each successful refresh.
     */
    private List<String> shuoming = new ArrayList<>();
    /**
     * Table rows for the second instruction list, replaced the same way as shuoming.
     */
    private List<VipBiaoge> biaoge = new ArrayList<>();
    /**
     * isWxPay comes from the account result and is only forwarded to the pay screen.
     * selectPosition starts at 0, so the first card is the default, and is then overwritten by
     * taps, carousel scrolls and the position returned from payment. pay_type is the chosen card's
     * pay type and is also sent when redeeming.
     */
    private int isWxPay, selectPosition, pay_type;
    /**
     * price and title describe the chosen card for the pay screen. out_trade_no and ktType are
     * filled from the pay screen's result: ktType "lj" leads to redemption and "km" only to a
     * notice.
     */
    private String price = "", title = "", out_trade_no="", ktType = "";

    /**
     * Inputs of the manual activation dialog, reassigned each time that dialog opens. The confirm
     * step reads them after the first dialog has been dismissed, which works because the fields
     * still reference those views.
     */
    private EditText edt_vip_cardnum, edt_vip_pwd;
    /**
     * Request code for SvipPayActivity, matched in onActivityResult.
     */
    public  final  int REQUEST_CODE_ONE = 1;
    /**
     * what-code of the message posted to mHandler after a successful return from payment; it has
     * the same value as REQUEST_CODE_ONE, but the two are compared in different places.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Card number and password that GetOpenVipTask sends; filled either from the manual dialog or
     * from GetNoPwdTask's result.
     */
    private String tbVipNO = "", tbVipPwd = "";
    /**
     * Reward form sent with activation: 1 after picking the doudou option, 2 after picking the
     * jinbi option. It starts at 1 and is reset to 1 only when the manual dialog opens, so the
     * payment path reuses whatever was last chosen unless the user picks again.
     */
    private int accountType = 1;

    /**
     * Reads the card number and password passed by the caller to prefill the manual dialog, starts
     * the account fetch, then binds the four RecyclerViews and attaches listeners. Starting the
     * task before the adapters exist still works: onPostExecute runs on the main thread, which
     * cannot handle it until onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_svip_layout);
        // getStringExtra yields null when the caller sent no such extra, so the empty defaults of
        // vipNo and vipPwd may be replaced by null here.
        vipNo = getIntent().getStringExtra("vipNo");
        vipPwd = getIntent().getStringExtra("vipPwd");
        Log.e("tag", "vipNo1=" + vipNo);
        findViews();
        new GetAccountIndexTask().execute();

        vipCardAdapter = new VipCardAdapter(this, cardList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Horizontal orientation so the cards scroll sideways inside the carousel.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rv_sivp.setLayoutManager(manager);
        rv_sivp.setAdapter(vipCardAdapter);

        vipTqShuoMingAdapter = new VipTqShuoMingAdapter(this, tqShuoMing);
        // Three privilege items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rv_buff_instructions.setLayoutManager(layoutManager);
        rv_buff_instructions.setAdapter(vipTqShuoMingAdapter);

        vipInstructions1Adapter = new VipInstructions1Adapter(this, shuoming);
        LinearLayoutManager manager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_vip_instructions1.setLayoutManager(manager1);
        rv_vip_instructions1.setAdapter(vipInstructions1Adapter);

        vipInstructions2Adapter = new VipInstructions2Adapter(this, biaoge);
        LinearLayoutManager manager2  = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_vip_instructions2.setLayoutManager(manager2);
        rv_vip_instructions2.setAdapter(vipInstructions2Adapter);
        // Listeners are attached last, once findViews has resolved every view they touch.
        initViews();
    }

    /**
     * Resolves every view used from activity_svip_layout. It must run after setContentView and
     * before initViews or any task callback uses these fields.
     */
    private void findViews() {
        ll_back = findViewById(R.id.ll_back);
        ll_is_vip = findViewById(R.id.ll_is_vip);
        ll_vip_detail = findViewById(R.id.ll_vip_detail);
        ll_lq_svip = findViewById(R.id.ll_lq_svip);
        ll_buy_vip = findViewById(R.id.ll_buy_vip);
        ll_bottom_leftbg = findViewById(R.id.ll_bottom_leftbg);
        iv_headImg = findViewById(R.id.iv_headImg);
        rv_sivp = findViewById(R.id.rv_sivp);
        tv_km_kt = findViewById(R.id.tv_km_kt);
        tv_nick = findViewById(R.id.tv_nick);
        tv_userID = findViewById(R.id.tv_userID);
        tv_vip = findViewById(R.id.tv_vip);
        tv_remarks = findViewById(R.id.tv_remarks);
        tv_need_money = findViewById(R.id.tv_need_money);
        tv_validity = findViewById(R.id.tv_validity);
        tv_none_vip = findViewById(R.id.tv_none_vip);
        rv_buff_instructions = findViewById(R.id.rv_buff_instructions);
        rv_vip_instructions1 = findViewById(R.id.rv_vip_instructions1);
        rv_vip_instructions2 = findViewById(R.id.rv_vip_instructions2);
        tv_remaining_time = findViewById(R.id.tv_remaining_time);
        tv_kt_type = findViewById(R.id.tv_kt_type);
        tv_vip_shuoming = findViewById(R.id.tv_vip_shuoming);
    }

    /**
     * Supplies black as the status bar color through the BaseActivity hook.
     */
    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.black);
    }

    /**
     * Wires the back button, manual activation, free claim, purchase and VIP detail buttons. Every
     * dialog here is built the same way: create, show, set the custom content view, then push
     * width, height and dim back through the window attributes.
     */
    private void initViews() {
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });
        tv_km_kt.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // A fresh manual activation always starts with the doudou reward in state,
                // whatever an earlier flow left in accountType.
                accountType = 1;
                final AlertDialog alertDialogs = new AlertDialog.Builder(VipCardActivity.this).create();
                View ktVip = View.inflate(VipCardActivity.this, R.layout.dialog_kt_vip, null);
                final Window windowBowr = alertDialogs.getWindow();
                windowBowr.setGravity(Gravity.CENTER);
                alertDialogs.getWindow().setBackgroundDrawable(new BitmapDrawable());
                alertDialogs.setCanceledOnTouchOutside(true);
                // Content is set after show(), so the custom layout replaces what the dialog set
                // up when shown; the views are therefore looked up only after this point.
                alertDialogs.show();
                windowBowr.setContentView(ktVip);
                // The attributes object is changed after it is fetched, so only the later
                // setAttributes call carries the new width, height, keyboard mode and dim to the
                // window.
                WindowManager.LayoutParams windowVip = alertDialogs.getWindow().getAttributes();
                alertDialogs.getWindow().setAttributes(windowVip);
                windowVip.width = ViewGroup.LayoutParams.MATCH_PARENT;
                windowVip.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Asks for the soft keyboard to be visible so the card number can be typed at
                // once.
                windowVip.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
                windowVip.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                // 0.7 darkens most of the page behind the dialog.
                windowVip.dimAmount = 0.7f;
                windowBowr.setAttributes(windowVip);

                // Stored in fields rather than locals so the nested confirm handler can still read
                // them after this dialog is gone.
                edt_vip_cardnum = alertDialogs.getWindow().findViewById(R.id.edt_vip_cardnum);
                edt_vip_pwd = alertDialogs.getWindow().findViewById(R.id.edt_vip_pwd);
                TextView tv_kt = alertDialogs.getWindow().findViewById(R.id.tv_kt);
                View iv_vipclose = alertDialogs.getWindow().findViewById(R.id.iv_close);
                iv_vipclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialogs.dismiss();
                    }
                });

                Log.e("tag", "vipNo=" + vipNo);
                // Prefills with the card number and password passed in through the intent.
                edt_vip_cardnum.setText(vipNo);
                edt_vip_pwd.setText(vipPwd);
                //开通VIP
                tv_kt.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View view) {
                        // Both inputs must be non-empty before the reward dialog appears; the text
                        // is not trimmed, so a single space passes this check.
                        if (edt_vip_cardnum.getText().toString().equals("")) {
                            Toast.makeText(VipCardActivity.this, "请输入VIP卡号", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (edt_vip_pwd.getText().toString().equals("")) {
                            Toast.makeText(VipCardActivity.this, "输入VIP密码", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Second dialog asks for the reward form before any request is sent; no
                        // radio state is set in code, so accountType stays 1 unless the jinbi row
                        // is tapped.
                        final AlertDialog alertDialog = new AlertDialog.Builder(VipCardActivity.this).create();
                        View ktCheck = View.inflate(VipCardActivity.this, R.layout.dialog_kt_check, null);
                        final Window window = alertDialog.getWindow();
                        window.setGravity(Gravity.CENTER);
                        alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                        alertDialog.setCanceledOnTouchOutside(true);
                        alertDialog.show();
                        window.setContentView(ktCheck);
                        WindowManager.LayoutParams windowVip = alertDialog.getWindow().getAttributes();
                        alertDialog.getWindow().setAttributes(windowVip);
                        windowVip.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        windowVip.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        windowVip.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                        windowVip.dimAmount = 0.7f;
                        window.setAttributes(windowVip);

                        TextView tv_vip_type = alertDialog.getWindow().findViewById(R.id.tv_vip_type);
                        TextView tv_next = alertDialog.getWindow().findViewById(R.id.tv_next);
                        ImageView iv_close = alertDialog.getWindow().findViewById(R.id.iv_close);

                        LinearLayout ll_check_doudou = alertDialog.getWindow().findViewById(R.id.ll_check_doudou);
                        final ImageView iv_check_doudou = alertDialog.getWindow().findViewById(R.id.iv_check_doudou);
                        LinearLayout ll_check_jinbi = alertDialog.getWindow().findViewById(R.id.ll_check_jinbi);
                        final ImageView iv_check_jinbi  = alertDialog.getWindow().findViewById(R.id.iv_check_jinbi);

                        tv_vip_type.setText("您即将开通超级VIP!请选择您要的奖励形式");
                        iv_close.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void doOnClick(View v) {
                                alertDialog.dismiss();
                            }
                        });

                        // Radio pair: choosing a row sets accountType and greys out the other
                        // icon.
                        ll_check_doudou.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void doOnClick(View v) {
                                accountType = 1;
                                iv_check_doudou.setBackgroundResource(R.mipmap.radio_checked);
                                iv_check_jinbi.setBackgroundResource(R.drawable.stork_round_grey13);
                            }
                        });

                        // Sets accountType to 2, which GetOpenVipTask sends as the reward form.
                        ll_check_jinbi.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void doOnClick(View v) {
                                accountType = 2;
                                iv_check_jinbi.setBackgroundResource(R.mipmap.radio_checked);
                                iv_check_doudou.setBackgroundResource(R.drawable.stork_round_grey13);
                            }
                        });

                        tv_next.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void doOnClick(View v) {
                                // Copies the inputs into tbVipNO and tbVipPwd, which
                                // GetOpenVipTask reads when its background work runs, so they must
                                // be set before execute.
                                tbVipNO = edt_vip_cardnum.getText().toString()+"";
                                tbVipPwd = edt_vip_pwd.getText().toString()+"";
                                new GetOpenVipTask().execute();
                                alertDialog.dismiss();
                            }
                        });

                        // Closes the input dialog once the reward dialog is up; the EditText views
                        // keep their text, so tv_next can still read it.
                        alertDialogs.dismiss();
                    }
                });
            }
        });
        // Claims the free grant; LqVipTask refreshes the page when the server reports success.
        ll_lq_svip.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                new LqVipTask().execute();
            }
        });
        //购买VIP
        ll_buy_vip.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Hands the chosen card's price, title and pay type, the isWxPay flag and the card
                // index to the pay screen; its result arrives in onActivityResult under
                // REQUEST_CODE_ONE.
                Intent intent = new Intent();
                intent.setClass(VipCardActivity.this,SvipPayActivity.class);
                intent.putExtra("price", price);
                intent.putExtra("title", title);
                intent.putExtra("pay_type", pay_type);
                intent.putExtra("isWxPay", isWxPay);
                intent.putExtra("position", selectPosition);
                startActivityForResult(intent, REQUEST_CODE_ONE);
            }
        });

        ll_vip_detail.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Shows VIP details cached by the last successful refresh; before any such refresh
                // every value is an empty string.
                final AlertDialog alertDialog = new AlertDialog.Builder(VipCardActivity.this).create();
                View ktCheck = View.inflate(VipCardActivity.this, R.layout.dialog_vip_detail, null);
                final Window window = alertDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
                window.setContentView(ktCheck);
                WindowManager.LayoutParams windowVip = alertDialog.getWindow().getAttributes();
                alertDialog.getWindow().setAttributes(windowVip);
                windowVip.width = ViewGroup.LayoutParams.MATCH_PARENT;
                windowVip.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                windowVip.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                windowVip.dimAmount = 0.7f;
                window.setAttributes(windowVip);

                TextView tv_kt_vip = alertDialog.getWindow().findViewById(R.id.tv_kt_vip);
                TextView tv_vip_lev = alertDialog.getWindow().findViewById(R.id.tv_vip_lev);
                TextView tv_award_day = alertDialog.getWindow().findViewById(R.id.tv_award_day);
                TextView tv_vip_date = alertDialog.getWindow().findViewById(R.id.tv_vip_date);
                TextView tv_remaining_time = alertDialog.getWindow().findViewById(R.id.tv_remaining_time);
                TextView tv_des = alertDialog.getWindow().findViewById(R.id.tv_des);
                ImageView iv_close = alertDialog.getWindow().findViewById(R.id.iv_close);

                // Labels are built from the cached strings; for example, overDay "12" shows as
                // 剩余超级VIP天数：12天.
                tv_kt_vip.setText("我已开通"+lvName+"，等级为：");
                tv_vip_lev.setText(lv+"");
                tv_award_day.setText("每日领取补助："+getG);
                tv_vip_date.setText("超级VIP到期时间："+endDate);
                tv_remaining_time.setText("剩余超级VIP天数："+overDay + "天");
                tv_des.setText(remarks+"");

                iv_close.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        alertDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Only delegates; the page is refreshed after actions, not on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles the return from SvipPayActivity. On RESULT_OK it stores the order number, purchase
     * kind and card index, then hands control to mHandler; any other result code only logs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ONE) {
            if (resultCode == RESULT_OK) {
                // data is read only on RESULT_OK, where the pay screen supplies these extras.
                out_trade_no = data.getStringExtra("out_trade_no");
                ktType = data.getStringExtra("ktType");
                // Restores the index of the card that was bought, defaulting to 0, so mHandler
                // checks that same card in cardList.
                selectPosition = data.getIntExtra("position", 0);
                // A worker thread only posts SDK_PAY_FLAG; mHandler then processes the message on
                // the main thread once the current callback has returned.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message message = mHandler.obtainMessage();
                        message.what = SDK_PAY_FLAG;
                        mHandler.sendMessage(message);
                    }
                }).start();
                Log.e("tag", "out_trade_no=" + out_trade_no);
            } else {
                Log.e("tag", "What?Nobody?");
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler is
     * bound to the main looper and handleMessage may touch views and start AsyncTasks.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Log.e("tag", "out_trade_no1=" + out_trade_no);
                    // For "lj" purchases the bought card is redeemed here: a renewable card (isXu
                    // 1) goes straight to fetching its number and password, any other card first
                    // asks for the reward form.
                    if (ktType.equals("lj")) {
                        // selectPosition comes from the pay result and must still be a valid index
                        // into the current cardList.
                        if (cardList.get(selectPosition).getIsXu() == 1) {
                            new GetNoPwdTask().execute();
                        } else {
                            // Same reward dialog as in manual activation, but confirming it
                            // fetches the card by order number instead of reading typed input.
                            final AlertDialog alertDialog = new AlertDialog.Builder(VipCardActivity.this).create();
                            View ktCheck = View.inflate(VipCardActivity.this, R.layout.dialog_kt_check, null);
                            final Window window = alertDialog.getWindow();
                            window.setGravity(Gravity.CENTER);
                            alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                            alertDialog.setCanceledOnTouchOutside(true);
                            alertDialog.show();
                            window.setContentView(ktCheck);
                            WindowManager.LayoutParams windowVip = alertDialog.getWindow().getAttributes();
                            alertDialog.getWindow().setAttributes(windowVip);
                            windowVip.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            windowVip.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            windowVip.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                            windowVip.dimAmount = 0.7f;
                            window.setAttributes(windowVip);

                            TextView tv_vip_type = alertDialog.getWindow().findViewById(R.id.tv_vip_type);
                            TextView tv_next = alertDialog.getWindow().findViewById(R.id.tv_next);
                            ImageView iv_close = alertDialog.getWindow().findViewById(R.id.iv_close);

                            LinearLayout ll_check_doudou = alertDialog.getWindow().findViewById(R.id.ll_check_doudou);
                            final ImageView iv_check_doudou = alertDialog.getWindow().findViewById(R.id.iv_check_doudou);
                            LinearLayout ll_check_jinbi = alertDialog.getWindow().findViewById(R.id.ll_check_jinbi);
                            final ImageView iv_check_jinbi = alertDialog.getWindow().findViewById(R.id.iv_check_jinbi);

                            tv_vip_type.setText("您即将开通超级VIP!请选择您要的奖励形式");
                            iv_close.setOnClickListener(new OnSingleClickListener() {
                                @Override
                                public void doOnClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });

                            ll_check_doudou.setOnClickListener(new OnSingleClickListener() {
                                @Override
                                public void doOnClick(View v) {
                                    // accountType is not reset before this dialog, so without a
                                    // tap it keeps the value from the last flow.
                                    accountType = 1;
                                    iv_check_doudou.setBackgroundResource(R.mipmap.radio_checked);
                                    iv_check_jinbi.setBackgroundResource(R.drawable.stork_round_grey13);
                                }
                            });

                            ll_check_jinbi.setOnClickListener(new OnSingleClickListener() {
                                @Override
                                public void doOnClick(View v) {
                                    accountType = 2;
                                    iv_check_jinbi.setBackgroundResource(R.mipmap.radio_checked);
                                    iv_check_doudou.setBackgroundResource(R.drawable.stork_round_grey13);
                                }
                            });

                            tv_next.setOnClickListener(new OnSingleClickListener() {
                                @Override
                                public void doOnClick(View v) {
                                    // The chosen accountType is already stored; GetNoPwdTask's
                                    // success then starts GetOpenVipTask, which sends it.
                                    new GetNoPwdTask().execute();
                                    alertDialog.dismiss();
                                }
                            });
                        }
                    }

                    // For "km" purchases the card number and password go to the user's messages,
                    // so only a notice is shown.
                    if (ktType.equals("km")) {
                        Toast.makeText(VipCardActivity.this, "购买完成，卡号卡密已发送至消息", Toast.LENGTH_SHORT).show();
                    }
                    // Refreshes the page for either kind without waiting for redemption;
                    // GetOpenVipTask refreshes again once it succeeds.
                    new GetAccountIndexTask().execute();
                    break;
                }
            }
        }
    };

    /**
     * vipNo and vipPwd hold the intent extras used to prefill manual activation; the fields after
     * them cache the last vipDetail for the detail dialog.
     */
    private String vipNo="",vipPwd="";
    private String lv="";
    private String lvName="";
    private String getG="";
    private String endDate="";
    private String overDay="";
    private String remarks = "";

    /**
     * Loads the account page: user header, VIP state, card list and instruction lists. The other
     * tasks start it after a success so the page reflects the new state.
     */
    private class GetAccountIndexTask extends AsyncTask<Void, Void, VipCardResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected VipCardResult doInBackground(Void... voids) {
            // Each task builds its own POST accessor; execute returns the parsed result, or null,
            // which onPostExecute reports with the network-failure toast.
            JSONAccessor jsonAccessor = new JSONAccessor(VipCardActivity.this, JSONAccessor.METHOD_POST);
            BaseParam param = new BaseParam();
            param.setSessionid(BengBengApplication.mSessionId);
            String requestUrl = "https://cellapi.vipcard.example/2020/vipCard.php?act=index";
            VipCardResult result = jsonAccessor.execute(requestUrl, param, VipCardResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(VipCardResult result) {
            super.onPostExecute(result);
            // null means no parsed response; error 1 is success and any other code shows the
            // server's msg.
            if (result != null) {
                if (result.getError() == 1) {
                    // Head photo is cropped to a circle; without a URL the previous image stays.
                    if (result.getHeadPhoto()!=null) {
                        Glide.with(getApplicationContext()).load(result.getHeadPhoto())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_headImg);
                    }
                    tv_nick.setText(result.getUserNick()+"");
                    tv_userID.setText("ID:"+result.getUserID());
                    // Kept only to forward to the pay screen.
                    isWxPay = result.getIsWxPay();

                    // Detail values are cached only when present, so a response without vipDetail
                    // leaves the earlier values.
                    if (result.getVipDetail()!=null) {
                        //VIP详情
                        lv = result.getVipDetail().getLv() + "";
                        // Concatenating with "" turns numbers into text and a null into the string
                        // "null".
                        lvName = result.getVipDetail().getLvName() + "";
                        getG = result.getVipDetail().getGetG() + "";
                        endDate = result.getVipDetail().getEndDate() + "";
                        overDay = result.getVipDetail().getOverDay() + "";
                        remarks = result.getVipDetail().getRemarks() + "";
                    }

                    // The level badge appears only for a non-null, non-empty value.
                    if (result.getSvipLv() != null && !"".equals(result.getSvipLv())) {
                        tv_vip.setVisibility(View.VISIBLE);
                        tv_vip.setText(result.getSvipLv()+"");
                    }else {
                        tv_vip.setVisibility(View.GONE);
                    }

                    tv_remarks.setText(result.getRemarks() + "");
                    tv_none_vip.setText(result.getViptips()+"");
                    // isSvip 1 shows the member block; inside it isAwardSvip 1 offers the details
                    // button and any other value the claim button. Otherwise only the non-member
                    // tip is shown.
                    if (result.getIsSvip() == 1) {//已经开通VIP
                        ll_is_vip.setVisibility(View.VISIBLE);
                        tv_none_vip.setVisibility(View.GONE);
                        if (result.getIsAwardSvip() == 1) {
                            ll_vip_detail.setVisibility(View.VISIBLE);
                            ll_lq_svip.setVisibility(View.GONE);
                        }else {
                            ll_vip_detail.setVisibility(View.GONE);
                            ll_lq_svip.setVisibility(View.VISIBLE);
                        }
                    }else {
                        ll_is_vip.setVisibility(View.GONE);
                        tv_none_vip.setVisibility(View.VISIBLE);
                    }
                    // Cleared before refilling so a refresh never duplicates cards; a missing or
                    // empty list leaves the carousel empty.
                    cardList.clear();
                    if (result.getCardList() != null && result.getCardList().size() > 0) {
                        cardList.addAll(result.getCardList());
                    }
                    vipCardAdapter.notifyDataSetChanged();
                    // A tap records the index in selectPosition and asks the carousel to move,
                    // passing one less than the tapped index.
                    vipCardAdapter.setOnItemClickLitener(new VipCardAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Log.e("error","position="+position);
                            selectPosition = position;
                            rv_sivp.moveToPosition(position - 1);

                        }
                    });

                    vipTqShuoMingAdapter.notifyDataSetChanged();

                    // The carousel's selection drives the bottom bar (price, validity,
                    // explanation, renew or open label) and the privilege grid, and records price,
                    // title, pay type and index for the buy button.
                    rv_sivp.setOnSelectedPositionChangedListener(new AutoLocateHorizontalView.OnSelectedPositionChangedListener() {
                        @Override
                        public void selectedPositionChanged(int vipSelection) {
                            Log.e("tag", "vipSelection=" + vipSelection);
                            tv_vip_shuoming.setText(cardList.get(vipSelection).getExplain() + "");
                            tv_need_money.setText(cardList.get(vipSelection).getPayG() + "");
                            tv_validity.setText("｜ " + cardList.get(vipSelection).getDays());
                            price = cardList.get(vipSelection).getPayG() + "";
                            title = cardList.get(vipSelection).getTitle() + "";
                            pay_type = cardList.get(vipSelection).getPayType();
                            selectPosition = vipSelection;

                            // isXu 1 marks a renewable card: orange bar, renew label and remaining
                            // days are shown.
                            if (cardList.get(vipSelection).getIsXu() == 1) {//可以续开
                                ll_bottom_leftbg.setBackgroundResource(R.drawable.vip_ktorange_left);
                                tv_kt_type.setText("立即续开");
                                tv_remaining_time.setVisibility(View.VISIBLE);
                                // For example, overDay 5 shows 仅剩5天.
                                tv_remaining_time.setText("仅剩" + cardList.get(vipSelection).getOverDay() + "天");

                            } else {//不能
                                ll_bottom_leftbg.setBackgroundResource(R.drawable.vip_ktround_left);
                                tv_remaining_time.setVisibility(View.GONE);
                                tv_kt_type.setText("立即开通");
                            }
                            // Clear then add, so the grid shows only the newly chosen card's
                            // privileges, or nothing when that card has no data.
                            tqShuoMing.clear();
                            if (cardList.get(vipSelection).getData() != null && cardList.get(vipSelection).getData().size() > 0) {
                                tqShuoMing.addAll(cardList.get(vipSelection).getData());
                            }
                            vipTqShuoMingAdapter.notifyDataSetChanged();
                        }
                    });
                    //默认值
                    if (selectPosition >= 0 && selectPosition < cardList.size()) {
                        // Fills the bottom bar for selectPosition without waiting for a scroll;
                        // the bounds check skips this when the list is empty or shorter than the
                        // stored index, such as index 3 with only 2 cards.
                        tv_need_money.setText(cardList.get(selectPosition).getPayG() + "");
                        tv_validity.setText("｜ " + cardList.get(selectPosition).getDays());
                        tv_vip_shuoming.setText(cardList.get(selectPosition).getExplain() + "");
                        tqShuoMing.clear();
                        if (cardList.get(selectPosition).getData() != null && cardList.get(selectPosition).getData().size() > 0) {
                            tqShuoMing.addAll(cardList.get(selectPosition).getData());
                        }
                        // Keeps the buy button's values in step with the default card.
                        price =  cardList.get(selectPosition).getPayG() + "";
                        title =  cardList.get(selectPosition).getTitle() + "";
                        pay_type =  cardList.get(selectPosition).getPayType();
                        if (cardList.get(selectPosition).getIsXu() == 1) {//可以续开
                            ll_bottom_leftbg.setBackgroundResource(R.drawable.vip_ktorange_left);
                            tv_kt_type.setText("立即续开");
                            tv_remaining_time.setVisibility(View.VISIBLE);
                            tv_remaining_time.setText("仅剩" + cardList.get(selectPosition).getOverDay() + "天");
                        } else {//不能
                            ll_bottom_leftbg.setBackgroundResource(R.drawable.vip_ktround_left);
                            tv_remaining_time.setVisibility(View.GONE);
                            tv_kt_type.setText("立即开通");
                        }
                    }

                    // Instruction lines and table rows are replaced with the same clear-then-add
                    // step.
                    shuoming.clear();
                    if (result.getShuoming() != null && result.getShuoming().size() > 0) {
                        shuoming.addAll(result.getShuoming());
                    }
                    vipInstructions1Adapter.notifyDataSetChanged();

                    biaoge.clear();
                    if (result.getBiaoge() != null && result.getBiaoge().size() > 0) {
                        biaoge.addAll(result.getBiaoge());
                    }
                    vipInstructions2Adapter.notifyDataSetChanged();

                } else {
                    // On a non-success code the server's msg is shown as is.
                    Toast.makeText(VipCardActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(VipCardActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Claims the super VIP grant with only the session id. On success it refreshes the page and
     * shows the server message; on failure only the message.
     */
    private class LqVipTask extends AsyncTask<Void, Void, VipCardResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected VipCardResult doInBackground(Void... voids) {
            JSONAccessor jsonAccessor = new JSONAccessor(VipCardActivity.this, JSONAccessor.METHOD_POST);
            SvipParam param = new SvipParam();
            param.setSessionid(BengBengApplication.mSessionId);
            String requestUrl = "https://cellapi.vipcard.example/2020/vipCard.php?act=getsvip";
            VipCardResult result = jsonAccessor.execute(requestUrl, param, VipCardResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(VipCardResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    new GetAccountIndexTask().execute();
                    // The toast shows whatever message the server returned, on success as well.
                    Toast.makeText(VipCardActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(VipCardActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(VipCardActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same shape as LqVipTask but for the getbuff action.
     */
    private class LqBuffTask extends AsyncTask<Void, Void, VipCardResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected VipCardResult doInBackground(Void... voids) {
            JSONAccessor jsonAccessor = new JSONAccessor(VipCardActivity.this, JSONAccessor.METHOD_POST);
            SvipParam param = new SvipParam();
            param.setSessionid(BengBengApplication.mSessionId);
            String requestUrl = "https://cellapi.vipcard.example/2020/vipCard.php?act=getbuff";
            VipCardResult cardResult = jsonAccessor.execute(requestUrl, param, VipCardResult.class);
            return cardResult;
        }

        @Override
        protected void onPostExecute(VipCardResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    new GetAccountIndexTask().execute();
                    Toast.makeText(VipCardActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(VipCardActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(VipCardActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Redeems the card typed into the manual dialog, reading the EditText fields directly instead
     * of tbVipNO and tbVipPwd and sending no pay type; success only refreshes, without a toast.
     */
    private class KtVipTask extends AsyncTask<Void, Void, VipCardResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected VipCardResult doInBackground(Void... voids) {
            JSONAccessor jsonAccessor = new JSONAccessor(VipCardActivity.this, JSONAccessor.METHOD_POST);
            SvipParam param = new SvipParam();
            param.setSessionid(BengBengApplication.mSessionId);
            // Requires edt_vip_cardnum and edt_vip_pwd to be assigned, which happens only after
            // the manual dialog has opened once.
            param.setTbVipNO(edt_vip_cardnum.getText().toString()+"");
            param.setTbVipPwd(edt_vip_pwd.getText().toString()+"");
            param.setAccountType(accountType);
            String requestUrl = "https://cellapi.vipcard.example/2020/vipCard.php?act=usevip";
            VipCardResult result = jsonAccessor.execute(requestUrl, param, VipCardResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(VipCardResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    new GetAccountIndexTask().execute();
                } else {
                    Toast.makeText(VipCardActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(VipCardActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //根据out_trade_no 获取vip卡密和卡号
    private class GetNoPwdTask extends AsyncTask<Void, Void, VipCardResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Sends out_trade_no as last set by onActivityResult.
         */
        @Override
        protected VipCardResult doInBackground(Void... voids) {
            JSONAccessor jsonAccessor = new JSONAccessor(VipCardActivity.this, JSONAccessor.METHOD_POST);
            SvipParam param = new SvipParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setOut_trade_no(out_trade_no);
            String requestUrl = "https://cellapi.vipcard.example/2020/vipCard.php?act=getNoPwd";
            VipCardResult result = jsonAccessor.execute(requestUrl, param, VipCardResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(VipCardResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    // Stores the returned card in tbVipNO and tbVipPwd and then chains
                    // GetOpenVipTask, which reads those fields, so redemption runs only after this
                    // lookup succeeds.
                    tbVipNO  = result.getTbVipNO();
                    tbVipPwd = result.getTbVipPwd();
                    new GetOpenVipTask().execute();
                } else {
                    Toast.makeText(VipCardActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(VipCardActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //用卡号和卡密开通超级VIP
    private class GetOpenVipTask extends AsyncTask<Void, Void, VipCardResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Sends tbVipNO, tbVipPwd, accountType and pay_type as they are when the background work
         * runs; pay_type is the last chosen card's, even for a typed card.
         */
        @Override
        protected VipCardResult doInBackground(Void... voids) {
            JSONAccessor jsonAccessor = new JSONAccessor(VipCardActivity.this, JSONAccessor.METHOD_POST);
            SvipParam param = new SvipParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setTbVipNO(tbVipNO);
            param.setTbVipPwd(tbVipPwd);

            Log.e("tag", "tbVipNO=" + tbVipNO);

            param.setAccountType(accountType);
            param.setPayType(pay_type);
            String requestUrl = "https://cellapi.vipcard.example/2020/vipCard.php?act=usevip";
            VipCardResult result = jsonAccessor.execute(requestUrl, param, VipCardResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(VipCardResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    // Success shows a congratulation dialog with the server message as its
                    // description, and refreshes the page behind it.
                    final AlertDialog alertDialog = new AlertDialog.Builder(VipCardActivity.this).create();
                    View ktCheck = View.inflate(VipCardActivity.this, R.layout.dialog_vip_success, null);
                    final Window window = alertDialog.getWindow();
                    window.setGravity(Gravity.CENTER);
                    alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();
                    window.setContentView(ktCheck);
                    WindowManager.LayoutParams windowVip = alertDialog.getWindow().getAttributes();
                    alertDialog.getWindow().setAttributes(windowVip);
                    windowVip.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    windowVip.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    windowVip.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    windowVip.dimAmount = 0.7f;
                    window.setAttributes(windowVip);

                    TextView tv_title = alertDialog.getWindow().findViewById(R.id.tv_title);
                    TextView tv_vip_des = alertDialog.getWindow().findViewById(R.id.tv_vip_des);
                    ImageView iv_close = alertDialog.getWindow().findViewById(R.id.iv_close);
                    tv_title.setText("恭喜您，成功开通超级VIP");
                    tv_vip_des.setText(result.getMsg()+"");
                    iv_close.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void doOnClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    new GetAccountIndexTask().execute();
                } else {
                    Toast.makeText(VipCardActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(VipCardActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the same fields to the same usevip action as GetOpenVipTask, but shows nothing on
     * success; only failures and network errors are reported.
     */
    private class GetVipDetailTask extends AsyncTask<Void, Void, VipCardResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected VipCardResult doInBackground(Void... voids) {
            JSONAccessor jsonAccessor = new JSONAccessor(VipCardActivity.this, JSONAccessor.METHOD_POST);
            SvipParam param = new SvipParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setTbVipNO(tbVipNO);
            param.setTbVipPwd(tbVipPwd);
            param.setAccountType(accountType);
            param.setPayType(pay_type);
            String requestUrl = "https://cellapi.vipcard.example/2020/vipCard.php?act=usevip";
            VipCardResult result = jsonAccessor.execute(requestUrl, param, VipCardResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(VipCardResult result) {
            super.onPostExecute(result);
            if (result != null) {
                // Only a non-success code produces a message.
                if (result.getError() != 1) {
                    Toast.makeText(VipCardActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(VipCardActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
