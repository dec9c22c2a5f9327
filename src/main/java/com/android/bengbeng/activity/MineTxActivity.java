/*
 * Runs a cash-withdrawal screen. It loads the user's withdrawable balance, coin total, ratio,
 * payout methods and amount options from the server, lets the user pick the Alipay or WeChat
 * method and an amount, and submits a withdrawal request. Each onResume starts GetMineTxTask,
 * whose onPostExecute fills the shared fields (cashType, the two money lists, canTxRMB, isCell,
 * account, nickName) and resets the screen to the Alipay method. The click handlers read those
 * fields, so method switching does nothing until a load has delivered at least two cash types.
 * Choosing a method or amount sets txType and money, which SubmitMineTxTask sends to the server.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.adapter.TxExplainAdapter;
import com.android.bengbeng.adapter.TxNumAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.CashType;
import com.android.bengbeng.data.param.BaseParam;
import com.android.bengbeng.data.param.MineTxParam;
import com.android.bengbeng.data.result.MineTxIndexResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MineTxActivity extends BaseActivity {

    private LinearLayout ll_back, ll_tx_alipay, ll_tx_wechat, ll_update_bind;
    private TextView tv_tx_record, tv_can_tx, tv_sum_jb, tv_tx_proportion, tv_account, tv_bind_update, btn_submit_tx;
    private RecyclerView rv_tx_rules, rv_tx_num;
    private LinearLayout ll_submit_tx;
    private SmartRefreshLayout sfv_view;

    /**
     * Payout methods from the last load. Index 0 is always treated as Alipay and index 1 as
     * WeChat, and the method handlers return early while fewer than two entries are present.
     */
    private List<CashType> cashType = new ArrayList<CashType>();
    /**
     * Amount options for each method, copied from cashType entries 0 and 1 on every successful
     * load; each list is empty when its entry has no money list.
     */
    private List<Integer> aliPayMoney = new ArrayList<Integer>();
    private List<Integer> weChatMoney = new ArrayList<Integer>();
    /**
     * Rule lines from the server, shown one per row in rv_tx_rules.
     */
    private List<String> explain = new ArrayList<String>();
    /**
     * Chooses which method's bind flow ll_update_bind opens. onResume sets it back to "alipay"
     * because the load also resets the screen to Alipay.
     */
    private String bindType = "alipay";
    private TxExplainAdapter txExplainAdapter;
    private TxNumAdapter txNumAdapter;

    /**
     * money is the selected amount; 0 means nothing is selected and blocks submission. txType is
     * the chosen method's cash type id sent on submit. The two position fields keep each grid's
     * selected index across method switches and reloads. When isCell is 0, bind actions go to
     * phone binding first.
     */
    private int money, txType = 1, alipayPosition, weChatPosition, isCell;
    /**
     * Withdrawable balance from the last load. Each amount is compared with it to choose the
     * submit bar colour.
     */
    private double canTxRMB;
    /**
     * Filled by the load. phone is forwarded to the bind screens, and account and nickName are
     * shown as the bound Alipay account and WeChat nickname when the user switches methods.
     */
    private String phone = "", account = "", nickName = "";

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.orange);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_tx);

        // findViews must run first, because initViews attaches listeners to the views it fills in.
        findViews();
        initViews();
    }

    private void findViews(){
        ll_back = findViewById(R.id.ll_back);
        ll_tx_alipay = findViewById(R.id.ll_tx_alipay);
        ll_tx_wechat = findViewById(R.id.ll_tx_wechat);
        ll_update_bind = findViewById(R.id.ll_update_bind);
        tv_tx_record = findViewById(R.id.tv_tx_record);
        tv_can_tx = findViewById(R.id.tv_can_tx);
        tv_sum_jb = findViewById(R.id.tv_sum_jb);
        tv_tx_proportion = findViewById(R.id.tv_tx_proportion);
        tv_account = findViewById(R.id.tv_account);
        tv_bind_update = findViewById(R.id.tv_bind_update);
        rv_tx_rules = findViewById(R.id.rv_tx_rules);
        rv_tx_num = findViewById(R.id.rv_tx_num);
        btn_submit_tx = findViewById(R.id.btn_submit_tx);
        ll_submit_tx = findViewById(R.id.ll_submit_tx);
        sfv_view = findViewById(R.id.sfv_view);
    }

    private void initViews(){
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                finish();
            }
        });

        tv_tx_record.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MineTxActivity.this, MineTxRecordActivity.class);
                startActivity(intent);
            }
        });

        ll_tx_alipay.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Without both method entries, the get(0) and get(1) calls below would be out of
                // range, so the click is ignored until a full load arrives.
                if (cashType.size() < 2) {
                    return;
                }
                ll_tx_alipay.setBackgroundResource(R.drawable.stork_round_blue);
                ll_tx_wechat.setBackgroundResource(R.drawable.stork_round_grey4);
                bindType = "alipay";
                // txType takes the server's id for this method, not a fixed constant, and that id
                // is what the submission sends.
                txType = cashType.get(0).getCashType();
                // getBang() == 1 shows the bound account and the bound label. Otherwise it shows a
                // prompt and the bind-now label.
                if(cashType.get(0).getBang() == 1) {
                    tv_account.setText(account);
                    tv_bind_update.setText("已绑定");
                }else{
                    tv_account.setText("绑定支付宝后，可直接提现");
                    tv_bind_update.setText("立即绑定");
                }

                // The saved index can exceed a shorter list after a reload. For example,
                // alipayPosition 4 with three options gives money 0, which the submit handler
                // rejects.
                money = alipayPosition < aliPayMoney.size() ? aliPayMoney.get(alipayPosition) : 0;
                // Orange means the amount fits within the balance and the method is bound; the
                // paler colour means otherwise. The same test runs again after the grid is
                // rebuilt, and that run sets the final colour.
                if(money <= canTxRMB && cashType.get(0).getBang() == 1) {
                    ll_submit_tx.setBackgroundColor(getResources().getColor(R.color.orange));
                }else{
                    ll_submit_tx.setBackgroundColor(getResources().getColor(R.color.aorange));
                }

                // A new three-column adapter is built on each switch because the grid changes to
                // the other method's list. Passing the saved position restores that method's
                // selection.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(MineTxActivity.this, 3);
                txNumAdapter = new TxNumAdapter(MineTxActivity.this, aliPayMoney, alipayPosition);
                txNumAdapter.setOnItemClickLitener(new TxNumAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Records the tapped index and amount so the next switch back or
                        // submission uses them, then recolours the bar with the same
                        // balance-and-bound test.
                        alipayPosition = position;
                        money = aliPayMoney.get(position);
                        if (money <= canTxRMB && cashType.get(0).getBang() == 1) {
                            ll_submit_tx.setBackgroundColor(getResources().getColor(R.color.orange));
                        } else {
                            ll_submit_tx.setBackgroundColor(getResources().getColor(R.color.aorange));
                        }
                    }
                });
                rv_tx_num.setLayoutManager(gridLayoutManager);
                rv_tx_num.setAdapter(txNumAdapter);

                if(money <= canTxRMB && cashType.get(0).getBang() == 1) {
                    ll_submit_tx.setBackgroundColor(getResources().getColor(R.color.orange));
                }else{
                    ll_submit_tx.setBackgroundColor(getResources().getColor(R.color.aorange));
                }
            }
        });

        ll_tx_wechat.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                if (cashType.size() < 2) {
                    return;
                }
                ll_tx_alipay.setBackgroundResource(R.drawable.stork_round_grey4);
                ll_tx_wechat.setBackgroundResource(R.drawable.stork_round_blue);
                bindType = "wechat";
                txType = cashType.get(1).getCashType();
                if(cashType.get(1).getBang() == 1) {
                    tv_account.setText(nickName);
                    tv_bind_update.setText("已绑定");
                }else{
                    tv_account.setText("绑定微信后，可直接提现");
                    tv_bind_update.setText("立即绑定");
                }

                // Same bounds guard as the Alipay side, using weChatPosition against weChatMoney.
                money = weChatPosition < weChatMoney.size() ? weChatMoney.get(weChatPosition) : 0;

                GridLayoutManager gridLayoutManager = new GridLayoutManager(MineTxActivity.this, 3);
                // The WeChat grid keeps its own selected index, so switching methods does not
                // carry an index from one list into the other.
                txNumAdapter = new TxNumAdapter(MineTxActivity.this, weChatMoney, weChatPosition);
                txNumAdapter.setOnItemClickLitener(new TxNumAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        weChatPosition = position;
                        money = weChatMoney.get(position);
                        if (money <= canTxRMB && cashType.get(1).getBang() == 1) {
                            ll_submit_tx.setBackgroundColor(getResources().getColor(R.color.orange));
                        } else {
                            ll_submit_tx.setBackgroundColor(getResources().getColor(R.color.aorange));
                        }
                    }
                });
                rv_tx_num.setLayoutManager(gridLayoutManager);
                rv_tx_num.setAdapter(txNumAdapter);

                if(money <= canTxRMB && cashType.get(1).getBang() == 1) {
                    ll_submit_tx.setBackgroundColor(getResources().getColor(R.color.orange));
                }else{
                    ll_submit_tx.setBackgroundColor(getResources().getColor(R.color.aorange));
                }
            }
        });

        ll_update_bind.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Opens a bind screen only when the current method is unbound; tapping a bound
                // method does nothing. When isCell is 0 the user is sent to phone binding first.
                if(bindType.equals("alipay")) {
                    if( cashType.get(0).getBang() == 0) {
                        if(isCell == 0) {
                            Intent intent = new Intent();
                            intent.setClass(MineTxActivity.this, BindPhoneActivity.class);
                            intent.putExtra("type", "bind");
                            intent.putExtra("phone", "");

                            startActivity(intent);
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(MineTxActivity.this, BindAliPayActivity.class);
                            // The Alipay bind screen receives the phone under the key "phone",
                            // while the WeChat one below receives it under "cell".
                            intent.putExtra("phone", phone);

                            startActivity(intent);
                        }
                    }
                }else if(bindType.equals("wechat")){
                    if(cashType.get(1).getBang() == 0){
                        if(isCell == 0) {
                            Intent intent = new Intent();
                            intent.setClass(MineTxActivity.this, BindPhoneActivity.class);
                            intent.putExtra("type", "bind");
                            intent.putExtra("phone", "");

                            startActivity(intent);
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(MineTxActivity.this, BindWeChatActivity.class);
                            intent.putExtra("cell", phone);

                            startActivity(intent);
                        }
                    }
                }
            }
        });

        btn_submit_tx.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Only a positive amount is checked here. The bar colour does not stop the
                // request, so the server's reply decides whether the balance and binding allow it.
                if(money > 0) {
                    new SubmitMineTxTask().execute();
                }else{
                    Toast.makeText(MineTxActivity.this, "请选择提现金额", Toast.LENGTH_SHORT).show();
                }
            }
        });

        sfv_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Waits one second before reloading. finishRefresh runs right after the task
                // starts, so the spinner stops before the new data arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new GetMineTxTask().execute();
                        refreshlayout.finishRefresh();
                    }
                },1000);
            }
        });
    }

    private class GetMineTxTask extends AsyncTask<Void, Void,  MineTxIndexResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected MineTxIndexResult doInBackground(Void... params) {
            // Posts only the session id to the index action and parses the JSON reply into
            // MineTxIndexResult; this runs off the main thread.
            JSONAccessor jsonAccessor = new JSONAccessor(MineTxActivity.this, JSONAccessor.METHOD_POST);
            BaseParam mineTxIndexParam = new BaseParam();
            mineTxIndexParam.setSessionid(BengBengApplication.mSessionId);
            MineTxIndexResult mineTxIndexResult = jsonAccessor.execute("https://cellapi.example/2020/user/userCash.php?act=index", mineTxIndexParam, MineTxIndexResult.class);

            return mineTxIndexResult;
        }

        @Override
        protected void onPostExecute(MineTxIndexResult result) {
            super.onPostExecute(result);

            // A null result is treated as a network failure. An error code of 1 is the success
            // path, and any other code shows the server's message.
            if(result != null) {
                if (result.getError() == 1) {
                    phone = result.getCell() + "";

                    // Groups thousands using the default locale, so 1234567 coins show as
                    // 1,234,567 where the grouping separator is a comma.
                    DecimalFormat df = new DecimalFormat("#,###");

                    tv_can_tx.setText(result.getRmb() + "");
                    tv_sum_jb.setText("（" + df.format(result.getUserJ()) + "金币）");
                    tv_tx_proportion.setText(result.getProportion() + "");
                    // The balance and isCell are stored before the method check below, so they
                    // update even when that check ends the load early.
                    canTxRMB = result.getRmb();
                    isCell = result.getIsCell();

                    // With fewer than two methods, the method lists, grid and rules stay as they
                    // were from the previous load, while the balance labels above are already
                    // updated.
                    if(result.getCashType() == null || result.getCashType().size() < 2) {
                        return;
                    }
                    cashType.clear();
                    if(result.getCashType() != null && result.getCashType().size() > 0) {
                        cashType.addAll(result.getCashType());
                    }

                    // Each list is cleared before refilling, so a method with a null money list
                    // ends up with no amount options rather than stale ones.
                    aliPayMoney.clear();
                    if(result.getCashType().get(0).getMoney() != null) {
                        aliPayMoney.addAll(result.getCashType().get(0).getMoney());
                    }
                    weChatMoney.clear();
                    if(result.getCashType().get(1).getMoney() != null) {
                        weChatMoney.addAll(result.getCashType().get(1).getMoney());
                    }

                    if(cashType.get(0).getBang() == 1) {
                        tv_account.setText(cashType.get(0).getAlipayAccount());
                        tv_bind_update.setText("已绑定");
                    }else{
                        tv_account.setText("绑定支付宝后，可直接提现");
                        tv_bind_update.setText("立即绑定");
                    }

                    // The screen is always reset to Alipay as the active method, matching the
                    // bindType reset in onResume.
                    ll_tx_alipay.setBackgroundResource(R.drawable.stork_round_blue);
                    ll_tx_wechat.setBackgroundResource(R.drawable.stork_round_grey4);

                    // Reuses the previous Alipay index, so a selection survives a pull-to-refresh
                    // or a return from another screen as long as it is still in range.
                    money = alipayPosition < aliPayMoney.size() ? aliPayMoney.get(alipayPosition) : 0;
                    // account and nickName are cached here so the method switch handlers can show
                    // them without another request.
                    txType = cashType.get(0).getCashType();
                    account = cashType.get(0).getAlipayAccount();
                    nickName = cashType.get(1).getWxNick();
                    // This colour is immediately replaced by the check after the grid is built,
                    // which also requires the Alipay method to be bound.
                    if(money <= canTxRMB) {
                        ll_submit_tx.setBackgroundColor(getResources().getColor(R.color.orange));
                    }else{
                        ll_submit_tx.setBackgroundColor(getResources().getColor(R.color.aorange));
                    }

                    GridLayoutManager gridLayoutManager = new GridLayoutManager(MineTxActivity.this, 3);
                    txNumAdapter = new TxNumAdapter(MineTxActivity.this, aliPayMoney, alipayPosition);
                    txNumAdapter.setOnItemClickLitener(new TxNumAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            alipayPosition = position;
                            money = aliPayMoney.get(position);
                            // Redraws the grid so the newly tapped amount's state is reflected.
                            txNumAdapter.notifyDataSetChanged();

                            if (money <= canTxRMB && cashType.get(0).getBang() == 1) {
                                ll_submit_tx.setBackgroundColor(getResources().getColor(R.color.orange));
                            } else {
                                ll_submit_tx.setBackgroundColor(getResources().getColor(R.color.aorange));
                            }
                        }
                    });
                    rv_tx_num.setLayoutManager(gridLayoutManager);
                    rv_tx_num.setAdapter(txNumAdapter);

                    if (money <= canTxRMB && cashType.get(0).getBang() == 1) {
                        ll_submit_tx.setBackgroundColor(getResources().getColor(R.color.orange));
                    } else {
                        ll_submit_tx.setBackgroundColor(getResources().getColor(R.color.aorange));
                    }

                    // Rules are replaced in full on each load, and the rules list gets a new
                    // adapter every time.
                    explain.clear();
                    if(result.getExplain() != null && result.getExplain().size() > 0) {
                        explain.addAll(result.getExplain());
                    }

                    txExplainAdapter = new TxExplainAdapter(MineTxActivity.this, explain);
                    rv_tx_rules.setLayoutManager(new LinearLayoutManager(MineTxActivity.this, RecyclerView.VERTICAL, false));
                    rv_tx_rules.setAdapter(txExplainAdapter);
                } else {
                    Toast.makeText(MineTxActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MineTxActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        bindType = "alipay";
        new GetMineTxTask().execute();
    }

    private class SubmitMineTxTask extends AsyncTask<Void, Void,  MineTxIndexResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected MineTxIndexResult doInBackground(Void... params) {
            JSONAccessor jsonAccessor = new JSONAccessor(MineTxActivity.this, JSONAccessor.METHOD_POST);
            // Sends the session id, the chosen method's cash type id and the selected amount; the
            // reply is parsed with the same result class as the index call.
            MineTxParam mineTxParam = new MineTxParam();
            mineTxParam.setSessionid(BengBengApplication.mSessionId);
            mineTxParam.setCashType(txType);
            mineTxParam.setApplyMoney(money);
            MineTxIndexResult mineTxIndexResult = jsonAccessor.execute("https://cellapi.example/2020/user/userCash.php?act=docash", mineTxParam, MineTxIndexResult.class);

            return mineTxIndexResult;
        }

        @Override
        protected void onPostExecute(MineTxIndexResult result) {
            super.onPostExecute(result);

            if(result != null) {
                // On success the server's message is shown and the screen closes. On failure the
                // message is shown and the screen stays open so the user can change the selection.
                if (result.getError() == 1) {
                    Toast.makeText(MineTxActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(MineTxActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null reply is reported with the same network message used by the load task.
                Toast.makeText(MineTxActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
