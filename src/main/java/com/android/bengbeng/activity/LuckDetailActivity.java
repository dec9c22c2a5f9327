/*
 * Shows one lottery prize, reloaded from the server each time the screen resumes, and lets the
 * user start a draw for it. onCreate reads the giftID extra, and onResume runs
 * getProductDetailTask, which posts the session id and giftID and fills the images, cost, name,
 * description and button state from the reply. The draw button passes giftID to
 * CheckIDentityActivity and waits for a result. On RESULT_OK the three returned messages are
 * stored in fields, and a message to mHandler shows them in a dialog on the main thread. The
 * giftID field is shared by all these paths, and a successful reply can overwrite it with the
 * server's value.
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

/**
 * mHandler is an anonymous inner Handler, so it holds a reference to this activity; the annotation
 * silences that lint warning.
 */
@SuppressLint("HandlerLeak")
public class LuckDetailActivity extends BaseActivity {
    private ImageView iv_back, iv_img,iv_des_img;
    /**
     * Starts empty and is replaced in onCreate by the intent extra, which is null when the extra
     * is absent. Each successful detail reply replaces it again, and it is sent in both the detail
     * request and the draw intent.
     */
    private String giftID="";
    private Button btn_luck;

    /**
     * These are copied from each successful detail reply.
     */
    private int cell_yz_state;
    private int giftVirtual, zhichong;

    private TextView tv_giftChgG, tv_giftName, tv_des;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luckdetail_layout);
        findViews();
        initViews();
        // It is safe to read this after the listeners are set, because the click handler reads the
        // field at click time and onResume, which sends it, runs after onCreate.
        giftID = getIntent().getStringExtra("giftID");
    }

    private void findViews() {
        iv_back = findViewById(R.id.iv_back);
        iv_img = findViewById(R.id.iv_img);
        iv_des_img = findViewById(R.id.iv_des_img);
        tv_giftChgG = findViewById(R.id.tv_giftChgG);
        tv_giftName = findViewById(R.id.tv_giftName);
        tv_des = findViewById(R.id.tv_des);
        btn_luck = findViewById(R.id.btn_luck);
    }

    private void initViews() {
        iv_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });

        // The draw button is enabled or disabled by onPostExecute according to the server's
        // chgState.
        btn_luck.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LuckDetailActivity.this,CheckIDentityActivity.class);
                intent.putExtra("productType","luck");
                intent.putExtra("giftID", giftID);
                // REQUEST_CODE routes the result back to the matching case in onActivityResult.
                startActivityForResult(intent,REQUEST_CODE);
            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.white);
    }

    /**
     * This must match the case in onActivityResult, and it only needs to differ from other request
     * codes this activity starts.
     */
    public final int REQUEST_CODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE:
                // The result intent is read only on RESULT_OK; any other result, such as a cancel,
                // just logs.
                if (resultCode == RESULT_OK) {
                    msg1 = data.getStringExtra("msg1");
                    msg2 = data.getStringExtra("msg2");
                    msg3 = data.getStringExtra("msg3");

                    // The message goes through mHandler, which was created on the main thread, so
                    // the dialog is built on the UI thread after this callback returns.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 构造Message对象
                            Message msg = new Message();
                            // SDK_PAY_FLAG is the only message code mHandler acts on.
                            msg.what = SDK_PAY_FLAG;
                            // 发送这个消息到消息队列
                            mHandler.sendMessage(msg);
                        }
                    }).start();
                }else{
                    Log.e("tag","What?Nobody?");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new task is started on every resume because an AsyncTask can run only once. This also
        // refreshes the button state after returning from a draw.
        new getProductDetailTask().execute();
    }

    private AlertDialog alertDialog;
    /**
     * These are written by onActivityResult and read by mHandler when it builds the dialog.
     */
    private String msg1 = "", msg2 = "", msg3 = "";
    private static final int SDK_PAY_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Each message builds a new dialog from the dialog_cash_success layout.
                    AlertDialog alertDialog = new AlertDialog.Builder(LuckDetailActivity.this).create();
                    View contentView = View.inflate(LuckDetailActivity.this, R.layout.dialog_cash_success, null);
                    Window window = alertDialog.getWindow();
                    window.setGravity(Gravity.CENTER);
                    alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                    alertDialog.setCanceledOnTouchOutside(true);
                    // The custom view is set on the window after show(), once the dialog has
                    // installed its own content, so it replaces that content.
                    alertDialog.show();
                    window.setContentView(contentView);
                    WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
                    alertDialog.getWindow().setAttributes(lp);
                    // Full width, wrapped height and a 0.7 dim behind the dialog take effect
                    // through the setAttributes call below.
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    lp.dimAmount = 0.7f;
                    window.setAttributes(lp);
                    TextView tv_msg1 = (TextView) alertDialog.getWindow().findViewById(R.id.tv_msg1);
                    TextView tv_msg2 = (TextView) alertDialog.getWindow().findViewById(R.id.tv_msg2);
                    TextView tv_msg3 = (TextView) alertDialog.getWindow().findViewById(R.id.tv_msg3);
                    TextView tv_ok = alertDialog.getWindow().findViewById(R.id.tv_ok);
                    ImageView iv_close = (ImageView) alertDialog.getWindow().findViewById(R.id.iv_close);
                    // Concatenating with "" turns a null message into the text "null", which
                    // happens when the result intent lacked that extra.
                    tv_msg1.setText("" + msg1);
                    tv_msg2.setText("" + msg2);
                    tv_msg3.setText("" + msg3);
                    // Both the close icon and the OK text only dismiss the dialog.
                    iv_close.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void doOnClick(View v) {
                            alertDialog.dismiss();
                        }
                    });

                    tv_ok.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void doOnClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    break;
                }
            }
        }
    };

    /**
     * Loads the prize detail off the main thread and applies it to the views in onPostExecute.
     */
    private class getProductDetailTask extends AsyncTask<Void, Void, ProductResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ProductResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(LuckDetailActivity.this, JSONAccessor.METHOD_POST);
            ProductParam pparam = new ProductParam();
            pparam.setSessionid(BengBengApplication.mSessionId);
            pparam.setGiftID(giftID);

            // onPostExecute treats a null return as a network failure.
            return accessor.execute("https://api.service.example/2020/chou.php?act=detail", pparam, ProductResult.class);
        }

        @Override
        protected void onPostExecute(ProductResult result) {
            super.onPostExecute(result);

            if (result != null) {
                // An error code of 1 means success here; any other code shows the server's msg in
                // a toast.
                if (result.getError() == 1) {
                    // Appending "" makes a string of the server's id, so later draws use the id
                    // the server returned.
                    giftID = result.getGiftID()+"";
                    cell_yz_state = result.getCell_yz_state();
                    giftVirtual = result.getGiftVirtual();
                    zhichong = result.getZhichong();

                    if (result.getImg() != null) {
                        Glide.with(getApplicationContext())
                                .load(result.getImg())
                                .into(iv_img);
                    }

                    // The description image is shown only for a non-null, non-empty URL; otherwise
                    // its space is removed with GONE.
                    if (result.getDesImg() != null && !"".equals(result.getDesImg())) {
                        iv_des_img.setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext())
                                .load(result.getDesImg())
                                .into(iv_des_img);
                    }else{
                        iv_des_img.setVisibility(View.GONE);
                    }

                    // A null field leaves the text from the layout or from a previous load
                    // unchanged.
                    if (result.getGiftChgG() != null) {
                        tv_giftChgG.setText(result.getGiftChgG());
                    }

                    if (result.getGiftName() != null) {
                        tv_giftName.setText(result.getGiftName());
                    }

                    if (result.getDetail() != null) {
                        tv_des.setText(result.getDetail());
                    }

                    // When chgState is 1 the button is enabled with white 20sp text on orange. Any
                    // other value disables it with the shortage message in 16sp dark text on grey.
                    if (result.getChgState() == 1) {
                        btn_luck.setText("立即抽奖");
                        btn_luck.setEnabled(true);
                        btn_luck.setTextColor(getResources().getColor(R.color.white));
                        btn_luck.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        btn_luck.setBackgroundColor(getResources().getColor(R.color.orange));
                    } else {
                        btn_luck.setText("您的可用豆豆不足，该奖品无法抽奖");
                        btn_luck.setEnabled(false);
                        btn_luck.setTextColor(getResources().getColor(R.color.textBlackColor));
                        btn_luck.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                        btn_luck.setBackgroundColor(getResources().getColor(R.color.lineGreyColor));
                    }
                } else {
                    Toast.makeText(LuckDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // This toast is reached only when the accessor returned null.
                Toast.makeText(LuckDetailActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
