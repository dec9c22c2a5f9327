/*
 * Shows a price and title passed in by the caller, lets the user pick Alipay or WeChat and an
 * opening mode ("lj" or "km"), then asks the server for pay parameters and starts the chosen
 * payment SDK. The pay button runs GetAliPayTask or GetWeChatPayTask; the server reply sets
 * out_trade_no before any SDK call. The Alipay outcome comes back through mHandler, while the
 * WeChat outcome is only picked up when a "success" String reaches onEventMainThread through
 * EventBus. On success, the activity returns out_trade_no and ktType as its result and finishes,
 * so the caller must start it for a result.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.param.SvipParam;
import com.android.bengbeng.data.result.PayResult;
import com.android.bengbeng.data.result.VipCardResult;
import com.android.bengbeng.data.result.WxPayResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.view.OnSingleClickListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SvipPayActivity extends BaseActivity{

    /**
     * WeChat API handle built in onCreate and used only to send the pay request; the install check
     * on the pay button uses BengBengApplication.WXapi instead.
     */
    private IWXAPI api;

    private LinearLayout ll_back;
    private TextView tv_price,tv_vip_type;
    private RelativeLayout rl_pay_zfb,rl_pay_wechat,rl_lj_kt,rl_km_kt;
    private ImageView iv_pay_zfb,iv_pay_wechat,iv_lj_kt,iv_km_kt;
    private Button btn_pay;


    /**
     * Selected payment method, "zfb" or "wechat"; the pay button compares it with equals, so any
     * other value makes a click do nothing.
     */
    private String  payType = "zfb";
    /**
     * Selected opening mode, "lj" or "km"; it is never sent to the server, only handed back to the
     * caller with a successful result.
     */
    private String  ktType = "lj";
    /**
     * Order number from the server's pay-parameter reply; stays empty until one request succeeds,
     * and each later request overwrites it.
     */
    private String out_trade_no = "";
    //充值类型,是否有微信支付
    private int pay_type,isWxPay;

    //支付成功后原样回传
    private int position;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kt_svip);
        // 通过WXAPIFactory获得IWXAPIF的实例
        api = WXAPIFactory.createWXAPI(SvipPayActivity.this, "YOUR_WECHAT_APP_ID");
        //将应用的appid注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        // findViews must run before initViews and the text setup below, otherwise the view fields
        // are still null when listeners and text are applied.
        findViews();
        initViews();
        // Missing extras fall back to 0; pay_type is sent as the recharge type by both tasks, and
        // position is only echoed back on the Alipay success path.
        pay_type=getIntent().getIntExtra("pay_type",0);
        isWxPay=getIntent().getIntExtra("isWxPay",0);
        position=getIntent().getIntExtra("position",0);

        // Price and title arrive as strings and are shown as they are, with no parsing or
        // formatting.
        tv_price.setText(getIntent().getStringExtra("price")+"元");
        tv_vip_type.setText("开通"+getIntent().getStringExtra("title"));
        // Only isWxPay == 1 shows the WeChat row; with it hidden the user can only pay through
        // Alipay, since payType starts as "zfb".
        if (isWxPay == 1){
            rl_pay_wechat.setVisibility(View.VISIBLE);
        }else {
            rl_pay_wechat.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view field from activity_kt_svip.
     */
    private void findViews() {
        ll_back=(LinearLayout) findViewById(R.id.ll_back);

        tv_price=(TextView) findViewById(R.id.tv_price);
        tv_vip_type=(TextView) findViewById(R.id.tv_vip_type);
        rl_pay_zfb=(RelativeLayout) findViewById(R.id.rl_pay_zfb);
        rl_pay_wechat=(RelativeLayout) findViewById(R.id.rl_pay_wechat);
        rl_lj_kt=(RelativeLayout) findViewById(R.id.rl_lj_kt);
        rl_km_kt=(RelativeLayout) findViewById(R.id.rl_km_kt);
        iv_pay_zfb=(ImageView) findViewById(R.id.iv_pay_zfb);
        iv_pay_wechat=(ImageView) findViewById(R.id.iv_pay_wechat);
        iv_lj_kt=(ImageView) findViewById(R.id.iv_lj_kt);
        iv_km_kt=(ImageView) findViewById(R.id.iv_km_kt);
        btn_pay=(Button) findViewById(R.id.btn_pay);

    }

    /**
     * The four radio rows only set payType or ktType and swap the checked image within their pair;
     * the pay button reads those fields at click time.
     */
    private void initViews() {

        //返回
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                finish();
            }
        });

        //去支付
        btn_pay.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Alipay goes straight to the server task, while WeChat first checks that the
                // WeChat client is installed and only shows a toast if it is not.
                if (payType.equals("zfb")){
                    //支付宝支付
                    new GetAliPayTask().execute();
                }else if (payType.equals("wechat")){
                    //微信支付
                    if (!BengBengApplication.WXapi.isWXAppInstalled()) {
                        Toast.makeText(SvipPayActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    } else {
                        new GetWeChatPayTask().execute();
                    }
                }
            }
        });

        //支付宝支付
        rl_pay_zfb.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                payType = "zfb";
                iv_pay_zfb.setBackgroundResource(R.mipmap.radio_checked);
                iv_pay_wechat.setBackgroundResource(R.drawable.stork_round_grey13);
            }
        });

        //微信支付
        rl_pay_wechat.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                payType = "wechat";
                iv_pay_wechat.setBackgroundResource(R.mipmap.radio_checked);
                iv_pay_zfb.setBackgroundResource(R.drawable.stork_round_grey13);
            }
        });

        //立即开通
        rl_lj_kt.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                ktType = "lj";
                iv_lj_kt.setBackgroundResource(R.mipmap.radio_checked);
                iv_km_kt.setBackgroundResource(R.drawable.stork_round_grey13);
            }
        });

        //卡密开通
        rl_km_kt.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                ktType = "km";
                iv_km_kt.setBackgroundResource(R.mipmap.radio_checked);
                iv_lj_kt.setBackgroundResource(R.drawable.stork_round_grey13);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so a String event posted while the
        // screen is stopped does not reach onEventMainThread.
        EventBus.getDefault().register(this);//注册EventBus
        Log.e("event","EventBus注册");
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);//解除注册
        Log.e("event","EventBus注销");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解除注册
        Log.e("event","EventBus注销2");
    }

    //接收支付结果事件
    @Subscribe
    public void onEventMainThread(String msg){
        // EventBus delivers every posted String here; this is the only place the WeChat payment
        // path ends the screen.
        Log.e("msg","当前线程--->"+Thread.currentThread().getName());
        Log.e("event","event="+out_trade_no+"ktType="+ktType);
        Log.e("msg","MainActivity收到消息-->"+msg);
        // Only the exact text "success" counts; the result intent carries out_trade_no and ktType
        // but, unlike the Alipay path, no position.
        if (msg.equals("success")){
            Intent intent = new Intent();
            intent.putExtra("out_trade_no",out_trade_no);
            intent.putExtra("ktType",ktType);
            setResult(RESULT_OK,intent);
            finish();
        }
    }
    /*
    ***************************************************************************************************************
                                                异步请求
    ***************************************************************************************************************
                                                支付宝支付，异步获取支付参数
     */
private class GetAliPayTask extends AsyncTask<Void, Void, VipCardResult> {

    /**
     * GetAliPayTask asks the Alipay endpoint for a signed order string, then hands it to the
     * Alipay SDK.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Runs off the main thread and sends only the session id and pay_type; onPostExecute treats a
     * null result as a network problem.
     */
    @Override
    protected VipCardResult doInBackground(Void... params) {

        JSONAccessor accessor = new JSONAccessor(SvipPayActivity.this,
                JSONAccessor.METHOD_POST);
        SvipParam param = new SvipParam();
        param.setSessionid(BengBengApplication.mSessionId);
        //pay_type: 充值类型
        param.setPayType(pay_type);
        Log.e("tag","payTitle="+pay_type);

        VipCardResult result = accessor.execute("https://cellapi.service.example/2020/vipCard.php?act=alipay", param,VipCardResult.class);

        return result;
    }

    @Override
    protected void onPostExecute(final VipCardResult result) {
        super.onPostExecute(result);
        if (result != null) {
            // getError() == 1 is the success flag in these replies; any other value shows the
            // server's msg as a toast.
            if (result.getError() == 1) {

                // Appending "" turns the order number into a String whatever its type, so this
                // assignment never leaves the field null.
                out_trade_no = result.getOut_trade_no() + "";

                // payV2 waits for the Alipay flow and returns a result map, so it runs on its own
                // thread and passes the map to mHandler with what = SDK_PAY_FLAG.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(SvipPayActivity.this);
                        Map<String, String> result1 = alipay.payV2(result.getAlipay_sdk(), true);
                        Log.e("msp", result1.toString());
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result1;
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();

            } else {
                Toast.makeText(SvipPayActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(SvipPayActivity.this,
                    "当前网络不给力，请稍后再试",
                    Toast.LENGTH_SHORT).show();
        }
    }
}

    /**
     * Message code matched by mHandler; GetAliPayTask is the only sender.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created as a field of the activity, so it is bound to the main looper, and handleMessage may
     * update UI and finish the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();//同步返回需要验证的信息

                    // Status "9000" returns out_trade_no, ktType and position with RESULT_OK and
                    // finishes; "6001" shows the SDK memo as a toast; any other status is only
                    // logged and the screen stays open.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Log.e("tag","state="+getString(R.string.pay_success) + payResult);
                        Intent intent = new Intent();
                        intent.putExtra("out_trade_no",out_trade_no);
                        intent.putExtra("ktType",ktType);
                        intent.putExtra("position",position);
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")){
                            Toast.makeText(getApplicationContext(),payResult.getMemo(),Toast.LENGTH_SHORT).show();
                        }else{
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            Log.e("tag","state="+getString(R.string.pay_failed) + payResult);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /*
     ***************************************************************************************************************
                                                微信支付，异步获取支付参数
     */
private class GetWeChatPayTask extends AsyncTask<Void, Void, WxPayResult> {

    /**
     * GetWeChatPayTask sends the same request as the Alipay task but to the act=wx endpoint, and
     * gets back WeChat prepay fields.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected WxPayResult doInBackground(Void... params) {

        JSONAccessor accessor = new JSONAccessor(SvipPayActivity.this,
                JSONAccessor.METHOD_POST);
        SvipParam param = new SvipParam();
        param.setSessionid(BengBengApplication.mSessionId);
        //pay_type: 充值类型
        param.setPayType(pay_type);
        Log.e("tag","payTitle="+pay_type);

        WxPayResult result = accessor.execute("https://cellapi.service.example/2020/vipCard.php?act=wx", param,WxPayResult.class);

        return result;
    }

    @Override
    protected void onPostExecute(final WxPayResult result) {
        super.onPostExecute(result);
        if (result != null) {
            if (result.getError() == 1) {

                // No "" is appended here, so a missing order number leaves out_trade_no null, not
                // empty.
                out_trade_no = result.getOut_trade_no();

                // All PayReq fields except appId and packageValue come straight from the server
                // reply, and req.sign is used as received. sendReq only hands the request to
                // WeChat; this screen finishes only when a "success" String later reaches
                // onEventMainThread.
                PayReq req = new PayReq();
                req.appId = "YOUR_WECHAT_APP_ID";
                req.partnerId = result.getPartnerid();
                req.prepayId = result.getPrepayid();
                req.packageValue = "Sign=WXPay";
                req.nonceStr = result.getNoncestr();
                req.timeStamp = result.getTimestamp();
                req.sign = result.getSign();

                Log.e("sign","sign1="+result.getSign());
                Log.e("sign","sign="+CommonUtils.MD5Key("YOUR_WECHAT_APP_ID" +
                        result.getNoncestr() + "Sign=WXPay" +
                        result.getPartnerid() +
                        result.getPrepayid() +
                        result.getTimestamp() + "YOUR_WECHAT_API_KEY"));
                /*请求显示结果*/
                api.sendReq(req);

            } else {
                Toast.makeText(SvipPayActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(SvipPayActivity.this,
                    "当前网络不给力，请稍后再试",
                    Toast.LENGTH_SHORT).show();
        }
    }
}


}
