/*
 * Collects the details needed to redeem a gift and submits the redemption. onCreate reads the gift
 * ID and product type from the launching Intent and fetches the gift detail. The detail's flags
 * decide whether the code row, the address block and ll_zhichong are shown, and they set giftType
 * for later code requests. onResume and a reply from the address picker both load the address for
 * AddrID into the address block. The submit button posts the typed phone numbers, the code and
 * AddrID to the exchange endpoint that matches productType. On success it hands the server
 * messages back to the caller and closes.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.param.AddrParam;
import com.android.bengbeng.data.param.CodeParam;
import com.android.bengbeng.data.param.ProductParam;
import com.android.bengbeng.data.result.AddressInfoResult;
import com.android.bengbeng.data.result.BaseResult;
import com.android.bengbeng.data.result.ProductResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;

public class CheckIDentityActivity extends BaseActivity {

    private LinearLayout ll_back, ll_addr, ll_have_addr, ll_zhichong;
    private TextView tv_no_addr, tv_name, tv_cell, tv_addr, tv_code;
    private RelativeLayout rl_to_addr, rl_show_code;
    private EditText edt_cell, edt_code, edt_cz_cell, edt_confirm_cell;
    private Button btn_cash;
    /**
     * Created by GetCodeTask on each successful code request; onDestroy clears its pending
     * callbacks so the countdown stops with the activity.
     */
    private Handler handler;
    /**
     * Seconds left in the resend countdown; set to 60 on a successful code request and decremented
     * once per tick.
     */
    private int timet;
    /**
     * Either "cash" or "luck" selects which detail and exchange endpoints are called; any other
     * value starts no request at all.
     */
    private String productType = "";
    private String giftID = "";
    /**
     * Address ID sent with an exchange; it stays empty until the address picker returns an ID or
     * an address lookup succeeds.
     */
    private String AddrID = "";
    /**
     * Copied from the detail response and sent with each code request; it stays 0 until a detail
     * call succeeds.
     */
    private int giftType;

    /**
     * Matched in onActivityResult to recognize the reply from the address picker.
     */
    public final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_identity);

        // findViews must run before initViews, because the listeners are attached to the views it
        // looks up.
        findViews();
        initViews();

        // Both extras must be supplied by the caller; productType is compared with equals just
        // below, so it has to be present.
        giftID = getIntent().getStringExtra("giftID");
        productType = getIntent().getStringExtra("productType");

        // Only one detail request is made, and its result fills giftType and toggles the optional
        // sections before the user submits.
        if (productType.equals("cash")) {
            new GetProductDetailTask().execute();
        } else if (productType.equals("luck")) {
            new GetLuckDetailTask().execute();
        }

    }

    private void findViews() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_addr = (LinearLayout) findViewById(R.id.ll_addr);
        ll_have_addr = (LinearLayout) findViewById(R.id.ll_have_addr);
        ll_zhichong = (LinearLayout) findViewById(R.id.ll_zhichong);
        tv_no_addr = (TextView) findViewById(R.id.tv_no_addr);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_cell = (TextView) findViewById(R.id.tv_cell);
        tv_addr = (TextView) findViewById(R.id.tv_addr);
        tv_code = (TextView) findViewById(R.id.tv_code);

        rl_to_addr = (RelativeLayout) findViewById(R.id.rl_to_addr);
        rl_show_code = (RelativeLayout) findViewById(R.id.rl_show_code);

        edt_cell = (EditText) findViewById(R.id.edt_cell);
        edt_code = (EditText) findViewById(R.id.edt_code);
        edt_cz_cell = (EditText) findViewById(R.id.edt_cz_cell);
        edt_confirm_cell = (EditText) findViewById(R.id.edt_confirm_cell);

        btn_cash = (Button) findViewById(R.id.btn_cash);
    }

    private void initViews() {
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });

        // Opens the address list with a "check" extra; the chosen ID comes back through
        // onActivityResult under REQUEST_CODE.
        rl_to_addr.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CheckIDentityActivity.this, MineAddressActivity.class);
                intent.putExtra("check", "check");
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        // Nothing is validated here; the background task reads the fields, and the server's error
        // code and message decide the outcome.
        btn_cash.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (productType.equals("cash")) {
                    new GetCashTask().execute();
                } else if (productType.equals("luck")) {
                    new GetLuckTask().execute();
                }
            }
        });

        // A non-empty phone number is required before a code is requested; the countdown started
        // on success keeps this view disabled until it ends.
        tv_code.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (edt_cell.getText().toString().equals("")) {
                    Toast.makeText(CheckIDentityActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    new GetCodeTask().execute();
                }
            }
        });

    }


    /**
     * Requests a verification code for the number in edt_cell, passing along the giftType taken
     * from the detail response.
     */
    private class GetCodeTask extends AsyncTask<Void, Void, BaseResult> {
        private JSONAccessor accessor;

        public GetCodeTask() {
            accessor = new JSONAccessor(CheckIDentityActivity.this, JSONAccessor.METHOD_POST);
        }

        @Override
        protected BaseResult doInBackground(Void... params) {
            CodeParam postParam = new CodeParam();
            postParam.setCell(edt_cell.getText().toString());
            postParam.setType(3);
            postParam.setGiftType(giftType);
            String url = "https://api.rewards-app.example/ajax.php?act=getcellcode_new";
            return accessor.execute(url, postParam, BaseResult.class);
        }

        @Override
        protected void onPostExecute(final BaseResult result) {
            super.onPostExecute(result);
            if (result != null) {
                // Error code 1 is the success case in every response handled by this activity; any
                // other code shows the server's message.
                if (result.getError() == 1) {
                    // Example: the first tick, one second later, drops timet to 59 and shows 59
                    // with the seconds label; the 60th tick reaches 0 and re-enables the view, so
                    // requests are blocked for 60 seconds.
                    timet = 60;
                    // Created on the main thread inside onPostExecute, so the ticks run on the UI
                    // thread and may update tv_code.
                    handler = new Handler();
                    // counts down once per second until the code can be requested again
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            --timet;
                            if (timet > 0) {
                                tv_code.setText(timet + "秒");
                                // Re-posting itself keeps the countdown going; once timet reaches
                                // 0 it stops posting, which ends the loop.
                                handler.postDelayed(this, 1000);
                                tv_code.setEnabled(false);
                            } else {
                                tv_code.setText("获取验证码");
                                tv_code.setEnabled(true);
                            }
                        }
                    };
                    handler.postDelayed(run, 1000);
                    // Disabled at once so a second request cannot start during the first second,
                    // before the first tick runs.
                    tv_code.setEnabled(false);
                } else {
                    // The countdown is not started on failure, so the user can request a code
                    // again right away.
                    Toast.makeText(CheckIDentityActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(CheckIDentityActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Submits the redemption for "luck" items; it matches GetCashTask except for the endpoint it
     * posts to.
     */
    private class GetLuckTask extends AsyncTask<Void, Void, ProductResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ProductResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(CheckIDentityActivity.this, JSONAccessor.METHOD_POST);
            ProductParam postParam = new ProductParam();
            postParam.setSessionid(BengBengApplication.mSessionId);
            Log.e("error","giftID2="+giftID);
            postParam.setGiftID(giftID);
            // AddrID may still be empty here if no address has been loaded, and all four text
            // fields are sent exactly as typed.
            postParam.setAddressID(AddrID);
            postParam.setCell(edt_cell.getText().toString());
            postParam.setCellCode(edt_code.getText().toString());
            postParam.setTbUserCell(edt_cz_cell.getText().toString());
            postParam.setReUserCell(edt_confirm_cell.getText().toString());
            String url = "https://api.rewards-app.example/2020/chou.php?act=exchange";
            return accessor.execute(url, postParam, ProductResult.class);
        }

        @Override
        protected void onPostExecute(ProductResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    // The three server messages go back to the launching activity as extras msg1
                    // to msg3; appending "" turns a null message into the text "null".
                    Intent intent = new Intent();
                    intent.putExtra("msg1", result.getMsg() + "");
                    intent.putExtra("msg2", result.getMsg2() + "");
                    intent.putExtra("msg3", result.getMsg3() + "");
                    // RESULT_OK tells the launcher the redemption succeeded; on failure the screen
                    // stays open so the user can correct the input.
                    CheckIDentityActivity.this.setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(CheckIDentityActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(CheckIDentityActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Submits the redemption for "cash" items to the shop exchange endpoint; on success it
     * finishes with RESULT_OK and the same three message extras as GetLuckTask.
     */
    private class GetCashTask extends AsyncTask<Void, Void, ProductResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ProductResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(CheckIDentityActivity.this, JSONAccessor.METHOD_POST);
            ProductParam postParam = new ProductParam();
            postParam.setSessionid(BengBengApplication.mSessionId);
            Log.e("error","giftID="+giftID);
            postParam.setGiftID(giftID);
            postParam.setAddressID(AddrID);
            postParam.setCell(edt_cell.getText().toString());
            postParam.setCellCode(edt_code.getText().toString());
            postParam.setTbUserCell(edt_cz_cell.getText().toString());
            postParam.setReUserCell(edt_confirm_cell.getText().toString());
            String url = "https://api.rewards-app.example/2020/shop.php?act=exchange";
            return accessor.execute(url, postParam, ProductResult.class);
        }

        @Override
        protected void onPostExecute(ProductResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("msg1", result.getMsg() + "");
                    intent.putExtra("msg2", result.getMsg2() + "");
                    intent.putExtra("msg3", result.getMsg3() + "");
                    CheckIDentityActivity.this.setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(CheckIDentityActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(CheckIDentityActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Looks up the address whose ID is in AddrID and fills the address block; it runs on every
     * resume and after the picker returns.
     */
    private class GetAddrInfoTask extends AsyncTask<Void, Void, AddressInfoResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected AddressInfoResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(CheckIDentityActivity.this, JSONAccessor.METHOD_POST);
            AddrParam postParam = new AddrParam();
            postParam.setSessionid(BengBengApplication.mSessionId);
            postParam.setID(AddrID);
            String url = "https://api.rewards-app.example/2020/user/userAddress.php?act=info";
            return accessor.execute(url, postParam, AddressInfoResult.class);
        }

        @Override
        protected void onPostExecute(AddressInfoResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    // A null ID switches to the tv_no_addr view and leaves AddrID unchanged.
                    if (result.getAddressList().getID() != null) {
                        tv_name.setText(result.getAddressList().getName() + "");
                        tv_cell.setText(result.getAddressList().getCell() + "");
                        // The address and its description are concatenated with no separator.
                        tv_addr.setText(result.getAddressList().getAddress() + result.getAddressList().getAddressDes() + "");
                        // Adopting the server's ID means a later exchange sends the address that
                        // is actually on screen.
                        AddrID = result.getAddressList().getID();
                        ll_have_addr.setVisibility(View.VISIBLE);
                        tv_no_addr.setVisibility(View.GONE);
                    } else {
                        ll_have_addr.setVisibility(View.GONE);
                        tv_no_addr.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(CheckIDentityActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(CheckIDentityActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the gift detail for "luck" items; GetProductDetailTask does the same for "cash"
     * items and handles the UI identically.
     */
    private class GetLuckDetailTask extends AsyncTask<Void, Void, ProductResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ProductResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(CheckIDentityActivity.this, JSONAccessor.METHOD_POST);
            ProductParam postParam = new ProductParam();
            postParam.setSessionid(BengBengApplication.mSessionId);
            postParam.setGiftID(giftID);
            String url = "https://api.rewards-app.example/2020/chou.php?act=detail";
            return accessor.execute(url, postParam, ProductResult.class);
        }

        @Override
        protected void onPostExecute(ProductResult productResult) {
            super.onPostExecute(productResult);
            if (productResult != null) {
                if (productResult.getError() == 1) {
                    // Stored for GetCodeTask, so a code requested before this response arrives is
                    // sent with giftType 0.
                    giftType = productResult.getGiftType();
                    // Each flag controls one section: cell_yz_state 0 hides the code row,
                    // giftVirtual 1 hides the address block and zhichong 0 hides ll_zhichong; any
                    // other value shows the section.
                    if (productResult.getCell_yz_state() == 0) {
                        rl_show_code.setVisibility(View.GONE);
                    } else {
                        rl_show_code.setVisibility(View.VISIBLE);
                    }
                    if (productResult.getGiftVirtual() == 1) {
                        ll_addr.setVisibility(View.GONE);
                    } else {
                        ll_addr.setVisibility(View.VISIBLE);
                    }
                    if (productResult.getZhichong() == 0) {
                        ll_zhichong.setVisibility(View.GONE);
                    } else {
                        ll_zhichong.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(CheckIDentityActivity.this, productResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(CheckIDentityActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same as GetLuckDetailTask but calls the shop detail endpoint, and it is used when
     * productType is "cash".
     */
    private class GetProductDetailTask extends AsyncTask<Void, Void, ProductResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ProductResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(CheckIDentityActivity.this, JSONAccessor.METHOD_POST);
            ProductParam postParam = new ProductParam();
            postParam.setSessionid(BengBengApplication.mSessionId);
            postParam.setGiftID(giftID);
            String url = "https://api.rewards-app.example/2020/shop.php?act=detail";
            return accessor.execute(url, postParam, ProductResult.class);
        }

        @Override
        protected void onPostExecute(ProductResult productResult) {
            super.onPostExecute(productResult);
            if (productResult != null) {
                if (productResult.getError() == 1) {
                    giftType = productResult.getGiftType();
                    if (productResult.getCell_yz_state() == 0) {
                        rl_show_code.setVisibility(View.GONE);
                    } else {
                        rl_show_code.setVisibility(View.VISIBLE);
                    }
                    if (productResult.getGiftVirtual() == 1) {
                        ll_addr.setVisibility(View.GONE);
                    } else {
                        ll_addr.setVisibility(View.VISIBLE);
                    }
                    if (productResult.getZhichong() == 0) {
                        ll_zhichong.setVisibility(View.GONE);
                    } else {
                        ll_zhichong.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(CheckIDentityActivity.this, productResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(CheckIDentityActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address picker's request code is handled; a result other than RESULT_OK leaves
        // AddrID as it was.
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // data is read only when resultCode is RESULT_OK, and the returned ID replaces
                    // AddrID before the lookup runs.
                    AddrID = data.getStringExtra("ID");
                    new Thread(new Runnable() {
                        public void run() {
                            new GetAddrInfoTask().execute();
                        }
                    }).start();
                } else {
                    Log.e("tag", "What?Nobody?");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When returning from the picker, onActivityResult runs before onResume, so this lookup
        // already uses the new AddrID; on first start AddrID is still empty.
        new GetAddrInfoTask().execute();
    }

    @Override
    public void onDestroy() {
        // handler is null until a code has been requested successfully; clearing it stops the
        // countdown from ticking after the activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
