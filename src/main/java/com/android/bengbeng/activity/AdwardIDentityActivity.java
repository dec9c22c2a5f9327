/*
 * Runs a verification screen that checks the user's cell number and login password, plus the SMS
 * code field, with the server. Once the server accepts them, the form is swapped for a list of
 * card numbers and passwords that can be copied to the clipboard. Each resume runs GetCheckYzTask,
 * which asks the server whether the code row should be shown. Tapping the code link runs
 * GetCodeTask, and a successful request starts a 60-second countdown on a Handler that onDestroy
 * clears. The submit button runs GetCashTask, which refills the cardList shared with the adapter
 * built in onCreate.
 */
package com.android.bengbeng.activity;

import android.content.ClipboardManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.adapter.AwardKaMiAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.AwardCardList;
import com.android.bengbeng.data.param.CheckIDParam;
import com.android.bengbeng.data.param.CodeParam;
import com.android.bengbeng.data.param.ProductParam;
import com.android.bengbeng.data.result.AwardIDentityResult;
import com.android.bengbeng.data.result.BaseResult;
import com.android.bengbeng.data.result.ProductResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class AdwardIDentityActivity extends BaseActivity {
    private LinearLayout ll_back;
    private TextView tv_code;
    private EditText edt_cell;
    private EditText edt_code, edt_password;
    private Button btn_submit;
    private RelativeLayout rl_show_code;
    private TextView tv_title;
    private TextView tv_tips;
    /**
     * Seconds left in the code countdown. It is reset to 60 on each successful code request and
     * decremented once per tick by the runnable.
     */
    private int timet;
    /**
     * Stays null until a code request succeeds, which is why onDestroy checks it before clearing
     * its queue.
     */
    private Handler handler;
    private String exchangedID = "";
    /**
     * Read from the intent in onCreate. GetCashTask maps "cash" to type 2 and "luck" to type 1,
     * and any other value leaves the type unset.
     */
    private String productType = "";
    private RecyclerView rv_kami;
    private LinearLayout ll_kami, ll_yanzheng;
    private AwardKaMiAdapter awardKaMiAdapter;
    /**
     * This same list instance is handed to the adapter, so results are written into it in place
     * (clear then addAll) and the adapter is notified, rather than a new list being assigned.
     */
    private List<AwardCardList> cardList = new ArrayList<>();
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_luck_identity);


        findViews();
        initViews();

        // The extras are read after the listeners are attached, but the listeners only read them
        // when tapped, and that can happen only after onCreate returns.
        productType = getIntent().getStringExtra("productType");
        exchangedID = getIntent().getStringExtra("exchangedID");
        title=getIntent().getStringExtra("title");
        // The adapter must exist before GetCashTask calls notifyDataSetChanged. Creating it here
        // guarantees that, since no click can run before onCreate finishes.
        awardKaMiAdapter = new AwardKaMiAdapter(this, cardList);
        rv_kami.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_kami.setAdapter(awardKaMiAdapter);
        tv_title.setText(title);
    }

    private void findViews() {
        ll_back = findViewById(R.id.ll_back);
        tv_code = findViewById(R.id.tv_code);
        edt_cell = findViewById(R.id.edt_cell);
        edt_code = findViewById(R.id.edt_code);
        edt_password = findViewById(R.id.edt_password);
        btn_submit = findViewById(R.id.btn_submit);
        rl_show_code = findViewById(R.id.rl_show_code);
        tv_title = findViewById(R.id.tv_title);
        tv_tips = findViewById(R.id.tv_tips);
        rv_kami = findViewById(R.id.rv_kami);
        ll_kami = findViewById(R.id.ll_kami);
        ll_yanzheng = findViewById(R.id.ll_yanzheng);
    }

    private void initViews() {
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });

        btn_submit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Only the cell number and password are required here. The SMS code field is not
                // checked and is sent as typed, even when empty.
                if (edt_cell.getText().toString().equals("")) {
                    Toast.makeText(AdwardIDentityActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edt_password.getText().toString().equals("")) {
                    Toast.makeText(AdwardIDentityActivity.this, "请输入登录密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                new GetCashTask().execute();
            }
        });

        tv_code.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (edt_cell.getText().toString().equals("")) {
                    Toast.makeText(AdwardIDentityActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The code request uses the cell number typed in the field. No password is needed
                // for this step.
                new GetCodeTask().execute();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only on first creation, so returning to the screen
        // queries the state again and may show or hide the code row.
        new GetCheckYzTask().execute();

    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback, so the countdown runnable can no longer
            // touch views after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    private class GetCodeTask extends AsyncTask<Void, Void, BaseResult> {
        /**
         * The accessor is built when the task object is created on the UI thread, and it is bound
         * to the activity as its context.
         */
        private JSONAccessor accessor = new JSONAccessor(AdwardIDentityActivity.this, JSONAccessor.METHOD_POST);

        @Override
        protected BaseResult doInBackground(Void... params) {
            String url = "https://api.service.example/ajax.php?act=getcellcode_new";
            CodeParam param = new CodeParam();
            param.setCell(edt_cell.getText().toString());
            // Type 8 is sent with the cell number to the code endpoint.
            param.setType(8);
            BaseResult result = accessor.execute(url, param, BaseResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            super.onPostExecute(result);
            // A null result is treated as a network failure. A non-null result with an error value
            // other than 1 shows the server's own message.
            if (result != null) {
                if (result.getError() == 1) {
                    // Trace: after 1 s the first tick sets timet to 59 and shows "59秒". Each later
                    // tick reposts itself. At the 60th tick timet reaches 0, so the label is
                    // restored, the link is re-enabled and nothing more is posted, which keeps the
                    // link disabled for about 60 s.
                    timet = 60;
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
                    // The link is disabled at once so it cannot be tapped during the first second,
                    // before the runnable runs for the first time.
                    tv_code.setEnabled(false);
                } else {
                    Toast.makeText(AdwardIDentityActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(AdwardIDentityActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class GetCashTask extends AsyncTask<Void, Void, AwardIDentityResult> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected AwardIDentityResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(AdwardIDentityActivity.this, JSONAccessor.METHOD_POST);
            String url = "https://api.service.example/2020/user/userGetNum.php?act=checkUser";
            CheckIDParam param = new CheckIDParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setCell(edt_cell.getText().toString());
            param.setCode(edt_code.getText().toString());
            param.setExchangedID(exchangedID);
            // The type is the only field that depends on how this screen was opened. Cell, code,
            // password and exchangedID come straight from the fields and extras.
            if (productType.equals("cash")) {
                param.setType(2);
            } else if (productType.equals("luck")) {
                param.setType(1);
            }
            param.setPasswd(edt_password.getText().toString());
            // Null here means the request or the parse produced nothing, and onPostExecute reports
            // that as a network failure.
            AwardIDentityResult result = accessor.execute(url, param, AwardIDentityResult.class);

            return result;
        }

        protected void onPostExecute(final AwardIDentityResult result) {
            super.onPostExecute(result);
            if (result == null) {
                Toast.makeText(AdwardIDentityActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            } else {
                if (result.getError() == 1) {

                    tv_tips.setText("" + result.getTips());
                    // On success the verification form is hidden and the card list section is
                    // shown in its place.
                    ll_kami.setVisibility(View.VISIBLE);
                    ll_yanzheng.setVisibility(View.GONE);
                    // Clearing first means a repeated submit replaces the earlier cards instead of
                    // appending to them. A null or empty card list leaves the list empty.
                    cardList.clear();
                    if (result.getCardList() != null && result.getCardList().size() > 0) {
                        cardList.addAll(result.getCardList());
                    }
                    awardKaMiAdapter.notifyDataSetChanged();
                    // The listener captures this result. The tapped position indexes
                    // result.getCardList() directly, which lines up with cardList because cardList
                    // was filled from it in the same order.
                    awardKaMiAdapter.setOnItemClickLitener(new AwardKaMiAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            // One clipboard entry holds both the card number and the card password
                            // for the tapped row, each after its own label.
                            clipboard.setText("卡号：" + result.getCardList().get(position).getCardNO() + "  卡密：" + result.getCardList().get(position).getCardPwd());
                            CommonUtils.showMessage("复制完成", AdwardIDentityActivity.this, 100);
                        }
                    });
                } else {
                    Toast.makeText(AdwardIDentityActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private class GetCheckYzTask extends AsyncTask<Void, Void, ProductResult> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ProductResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(AdwardIDentityActivity.this, JSONAccessor.METHOD_POST);
            String url = "https://api.service.example/2020/user/userGetNum.php?act=checkYz";
            ProductParam param = new ProductParam();
            param.setSessionid(BengBengApplication.mSessionId);
            ProductResult result = accessor.execute(url, param, ProductResult.class);

            return result;
        }

        protected void onPostExecute(final ProductResult result) {
            super.onPostExecute(result);
            if (result == null) {
                Toast.makeText(AdwardIDentityActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            } else {
                if (result.getError() == 1) {
                    // A state of 0 hides the code row, and any other value shows it.
                    if (result.getCell_yz_state() == 0) {
                        rl_show_code.setVisibility(View.GONE);
                    } else {
                        rl_show_code.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(AdwardIDentityActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
