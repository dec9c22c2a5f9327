/*
 * Shows one product's images, name, detail text and exchange state, and lets the user start a
 * redemption through an identity-check screen. Each onResume posts the session ID and giftID to
 * the detail endpoint and fills the views from the reply, enabling the redeem button only when
 * chgState is 1. The button launches CheckIDentityActivity for a result. On RESULT_OK the three
 * returned messages are stored in fields, and a message posted to mHandler shows them in a success
 * dialog. Android delivers onActivityResult before onResume, so a completed check is followed by
 * both the dialog and a fresh detail fetch.
 */
package com.android.bengbeng.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.param.ProductParam;
import com.android.bengbeng.data.result.ProductResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;
import com.bumptech.glide.Glide;

public class ProductDetailActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_giftName;
    private TextView tv_giftChgG;
    private ImageView iv_des_img;
    private Button btn_cash;
    /**
     * Product key. It is replaced by the intent extra in onCreate and by the server's giftID after
     * each successful load, and is read when the button is clicked.
     */
    private String giftID= "";
    private int cell_yz_state;
    private int giftVirtual;
    private int zhichong;
    /**
     * Request code used to match the identity-check result in onActivityResult.
     */
    public final int REQUEST_CODE = 1;
    private TextView tv_des;
    private ImageView iv_img;
    private AlertDialog alertDialog;
    /**
     * Texts returned by the identity-check screen. They are written in onActivityResult before the
     * handler message is sent, and read when the dialog is built.
     */
    private String msg1 = "";
    private String msg2 = "";
    private String msg3 = "";
    private static final int SDK_PAY_FLAG = 2;
    /**
     * Created as a field during construction on the main thread, so this Handler is bound to the
     * main looper. That lets handleMessage touch views even when the message comes from a worker
     * thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // A new dialog is built for each message and no field keeps it, so each
                    // redemption shows its own dialog.
                    final AlertDialog alertDialog1 = new AlertDialog.Builder(ProductDetailActivity.this).create();

                    View contentView=View.inflate(ProductDetailActivity.this,R.layout.dialog_cash_success,null);
                    Window window=alertDialog1.getWindow();
                    window.setGravity(Gravity.CENTER);
                    WindowManager.LayoutParams lp;

                    alertDialog1.getWindow().setBackgroundDrawable(new BitmapDrawable());

                    alertDialog1.setCanceledOnTouchOutside(true);
                    // The dialog is shown before its content view and attributes are set. The ids
                    // below are looked up after setContentView, so they resolve inside
                    // dialog_cash_success.
                    alertDialog1.show();

                    window.setContentView(contentView);
                    lp=alertDialog1.getWindow().getAttributes();
                    alertDialog1.getWindow().setAttributes(lp);
                    // Makes the dialog full-width and wrap-height, with the background dimmed at
                    // 0.7. Assigning flags replaces every existing window flag with
                    // FLAG_DIM_BEHIND, and these changes take effect at the setAttributes call
                    // that follows.
                    lp.width=WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.flags = lp.FLAG_DIM_BEHIND;
                    lp.dimAmount=0.7f;

                    window.setAttributes(lp);
                    final TextView tv_msg1 = (TextView) alertDialog1.getWindow().findViewById(R.id.tv_msg1);
                    final TextView tv_msg2 = (TextView) alertDialog1.getWindow().findViewById(R.id.tv_msg2);
                    final TextView tv_msg3 = (TextView) alertDialog1.getWindow().findViewById(R.id.tv_msg3);
                    final TextView tv_ok = (TextView) alertDialog1.getWindow().findViewById(R.id.tv_ok);
                    ImageView iv_close = (ImageView) alertDialog1.getWindow().findViewById(R.id.iv_close);

                    // Concatenating with an empty string turns a null message into the text "null"
                    // instead of throwing.
                    tv_msg1.setText(""+msg1);
                    tv_msg2.setText(""+msg2);
                    tv_msg3.setText(""+msg3);

                    // The close icon and the OK text both just dismiss the dialog.
                    iv_close.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void doOnClick(View view) {
                            alertDialog1.dismiss();
                        }
                    });
                    tv_ok.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void doOnClick(View view) {
                            alertDialog1.dismiss();
                        }
                    });

                }
                break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_malldetail_layout);
        findViews();
        initViews();
        // Read after initViews, but the button listener reads the field only at click time, so it
        // sees this value.
        giftID = getIntent().getStringExtra("giftID");
    }

    private void findViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);

        iv_img = (ImageView) findViewById(R.id.iv_img);
        iv_des_img = (ImageView) findViewById(R.id.iv_des_img);
        tv_giftChgG = (TextView) findViewById(R.id.tv_giftChgG);
        tv_giftName = (TextView) findViewById(R.id.tv_giftName);
        tv_des = (TextView) findViewById(R.id.tv_des);
        btn_cash = (Button) findViewById(R.id.btn_cash);
    }

    private void initViews() {


        iv_back.setOnClickListener(new OnSingleClickListener() {


            @Override
            public void doOnClick(View view) {
                ProductDetailActivity.this.finish();
            }
        });

        btn_cash.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.setClass(ProductDetailActivity.this, CheckIDentityActivity.class);
                intent.putExtra("productType", "cash");
                intent.putExtra("giftID", giftID);
                // The identity-check screen receives the product type "cash" and the giftID. Its
                // reply comes back through onActivityResult with REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // On RESULT_OK, data carries msg1 to msg3; any other result code only logs.
            if (resultCode == RESULT_OK) {
                msg1 = data.getStringExtra("msg1");
                msg2 = data.getStringExtra("msg2");
                msg3 = data.getStringExtra("msg3");
                // The worker thread only posts SDK_PAY_FLAG to mHandler, which builds the dialog
                // on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        mHandler.sendMessage(msg);
                    }
                }).start();
            } else {
                Log.e("tag", "What?Nobody?");
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including after returning from the identity check, so the
        // button reflects the latest server state.
        new getProductDetailTask().execute();
    }

    private class getProductDetailTask extends AsyncTask<Void, Void, ProductResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected ProductResult doInBackground(Void... params) {
            JSONAccessor jsonAccessor = new JSONAccessor(ProductDetailActivity.this, JSONAccessor.METHOD_POST);

            ProductParam productParam = new ProductParam();
            productParam.setSessionid(BengBengApplication.mSessionId);
            productParam.setGiftID(giftID);

            String url = "https://cellapi.example/2020/shop.php?act=detail";
            ProductResult productResult = jsonAccessor.execute(url,productParam, ProductResult.class);

            return productResult;
        }

        @Override
        protected void onPostExecute(ProductResult productResult) {
            super.onPostExecute(productResult);
            if (productResult != null) {
                if (productResult.getError() == 1) {
                    // The server's giftID replaces the intent value, so a later redeem sends what
                    // the server returned.
                    giftID = "" + productResult.getGiftID();
                    cell_yz_state = productResult.getCell_yz_state();
                    giftVirtual = productResult.getGiftVirtual();
                    zhichong = productResult.getZhichong();
                    // A null field leaves its view as it was. Only the description image is hidden
                    // explicitly, when its URL is null or empty.
                    if(productResult.getImg() != null) {
                        Glide.with(getApplicationContext()).load(productResult.getImg()).into(iv_img);
                    }
                    if(productResult.getDesImg() != null &&!"".equals(productResult.getDesImg())) {
                        iv_des_img.setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext()).load(productResult.getDesImg()).into(iv_des_img);
                    }else{
                        iv_des_img.setVisibility(View.GONE);
                    }
                    if(productResult.getGiftChgG() != null) {
                        tv_giftChgG.setText(productResult.getGiftChgG());
                    }
                    if(productResult.getGiftName() != null) {
                        tv_giftName.setText(productResult.getGiftName());
                    }
                    if(productResult.getDetail() != null) {
                        tv_des.setText(productResult.getDetail());
                    }
                    // A chgState of 1 enables an orange 20sp redeem button. Any other value
                    // disables it, greys it out and shows a 16sp notice that the available coins
                    // are not enough to redeem this prize.
                    if (productResult.getChgState() ==1){
                        btn_cash.setText("立即兑换");
                        btn_cash.setEnabled(true);
                        btn_cash.setTextColor(getResources().getColor(R.color.white));
                        btn_cash.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        btn_cash.setBackgroundColor(getResources().getColor(R.color.orange));
                    }else{
                        btn_cash.setText("您的可用金币不足，无法兑换该奖品");
                        btn_cash.setEnabled(false);
                        btn_cash.setTextColor(getResources().getColor(R.color.textBlackColor));
                        btn_cash.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                        btn_cash.setBackgroundColor(getResources().getColor(R.color.lineGreyColor));
                    }


                } else {
                    // An error code other than 1 shows the server's message; a null result further
                    // down shows the generic network toast.
                    Toast.makeText(ProductDetailActivity.this, productResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ProductDetailActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
