/*
 * Builds a betting screen of 28 numbered rows, each with an amount field and a rate label, and
 * sends the chosen amounts for one game number to a server. onCreate reads the game number, finds
 * the views, inflates the rows and starts TouZhuTaska. That task loads the balance, the preset
 * lists, the previous round's amounts, the rates and the seconds left, then starts a one-second
 * countdown on handler. Preset, multiplier and per-row buttons rewrite the EditTexts in list, and
 * each text change recomputes the comma-grouped total in txtSum. The confirm button checks the
 * total and the countdown, then TouZhuTask posts the amounts as one comma-joined string.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.common.AppConstants;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.net.data.GuessGameTouZhuResult;
import com.android.bengbeng.net.data.GuessSessionParam;
import com.android.bengbeng.net.data.TouZhuParam;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.view.BidirSlidingLayout;
import com.android.bengbeng.view.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the one click listener for the toolbar buttons, the 36 preset labels, confirm and
 * exchange. The per-row buttons use their own anonymous listeners instead.
 */
public class GuessGameTouZhuActivity extends Activity implements OnClickListener {

    private Button btnBao;
    private Button btnDan;
    private Button btnShuang;
    private Button btnSuoha;
    private Button btnBian;
    private Button btnBei1;
    private Button btnBei2;
    private Button btnBei3;
    private Button btnBei4;
    private Button btnBei5;
    private Button btnFan;
    private Button btnShang;
    private Button btnClear;
    private Button btn_more;
    private TextView txtNo;
    private Button btn_ok;
    private TextView txtTime;
    private TextView txtSum;
    private LinearLayout layback;
    private TextView txtyue;
    private BidirSlidingLayout mySlideMenu;
    private LinearLayout layout;
    private LinearLayout rightView;
    private LinearLayout refreshLayout;
    private String[] moshiValues;
    private Handler handler;
    private ListView listView;
    /**
     * list holds the 28 amount fields in row order, so index i is row number i. Every preset array
     * and every server list is applied through this index.
     */
    private List<EditText> list = new ArrayList<EditText>();
    /**
     * list1 holds each row's rate label in the same order as list. Both loader tasks write server
     * rates into it by index.
     */
    public List<TextView> list1 = new ArrayList<TextView>();
    /**
     * Backs the adapter of listView. Each map has one "name" key taken from the server's preset
     * names, with the first name skipped.
     */
    private List<Map<String, String>> modelList = new ArrayList<Map<String, String>>();
    /**
     * Amounts of the previous round, one per row. TouZhuTaska fills it and btn_shangqi applies it;
     * rows the server does not send stay 0.
     */
    private int lostouArr[] = new int[28];
    /**
     * Seconds left before the game closes. It starts at the server's lastTime and the countdown
     * lowers it once a second. Any value of 0 or below blocks placing and the btn_suoha dialog.
     */
    private int timet = 0;
    // 设置标准模式
    private int arrMode1[] = {1, 3, 6, 10, 15, 21, 28, 36, 45, 55, 63, 69, 73,
            75, 75, 73, 69, 63, 55, 45, 36, 28, 21, 15, 10, 6, 3, 1};
    // 单模式
    private int arrMode2[] = {0, 3, 0, 10, 0, 21, 0, 36, 0, 55, 0, 69, 0, 75,
            0, 73, 0, 63, 0, 45, 0, 28, 0, 15, 0, 6, 0, 1};
    // 双模式
    private int arrMode3[] = {1, 0, 6, 0, 15, 0, 28, 0, 45, 0, 63, 0, 73, 0,
            75, 0, 69, 0, 55, 0, 36, 0, 21, 0, 10, 0, 3, 0};
    // 边模式
    private int arrMode4[] = {1, 3, 6, 10, 15, 21, 28, 36, 45, 55, 0, 0, 0, 0,
            0, 0, 0, 0, 55, 45, 36, 28, 21, 15, 10, 6, 3, 1};
    /**
     * txt1 to txt36 are the 36 preset labels in the right-hand slide menu, and onClick maps each
     * to the AppConstants.ARR_MODE index one lower. txtm is the unit label beside the countdown.
     */
    private TextView txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9,
            txt10, txt11, txt12, txt13, txt14, txt15, txt16, txt17, txt18,
            txt19, txt20, txt21, txt22, txt23, txt24, txt25, txt26, txt27,
            txtm, txt28, txt29, txt30, txt31, txt32, txt33, txt34, txt35, txt36;
    /**
     * number and beilv carry the btn_suoha total and multiplier from the click into the dialog's
     * confirm callback. btn_clear resets both to 0.
     */
    public double number, beilv;
    public int pingjun;
    /**
     * The game number from the "no" Intent extra, read as an int with default 0. It goes with
     * every request and appears in the countdown text.
     */
    private long num = 0;
    /**
     * The user's balance from the last load. setMode compares preset totals against it, and
     * btn_suoha derives its multiplier from it.
     */
    private int douyue;
    /**
     * Rebuilt from empty on each confirm, then read by TouZhuTask on its background thread.
     */
    private String mluckString = "";
    /**
     * Set true when a preset fits the balance or a server preset is picked. Set false when a
     * preset exceeds the balance or on btn_clear.
     */
    private boolean touzhu = false;
    private Button btnEx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guessgame_touzhu);
        // The extra is read before any task starts, because both loader tasks and TouZhuTask send
        // num.
        num = getIntent().getIntExtra("no", 0);
        // findView must run first, because setOnclickListener adds rows into layout and attaches
        // listeners to the views found here.
        findView();
        btnEx.setBackgroundResource(R.drawable.xy28_01);
        setOnclickListener();
        // Started after the rows exist, since its onPostExecute writes rates into list1 by index
        // and fills the preset list.
        new TouZhuTaska().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending countdown tick so it stops updating this screen's views after
        // destroy. handler and runnable are both null if the first load never reached the
        // countdown.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * The countdown tick. It reposts itself on handler every second while timet stays above 0. It
     * is removed on destroy and before a replacement is created.
     */
    private Runnable runnable;

    /**
     * Looks up every view from guessgame_touzhu. It must run after setContentView and before
     * setOnclickListener, which uses these fields.
     */
    private void findView() {
        layout = (LinearLayout) findViewById(R.id.list_add_modle);
        layback = (LinearLayout) findViewById(R.id.back_layout);
        refreshLayout = (LinearLayout) findViewById(R.id.refresh_layout);
        txtSum = (TextView) findViewById(R.id.txt_yue);
        txtNo = (TextView) findViewById(R.id.game28_no_touzhu);
        txtTime = (TextView) findViewById(R.id.game28_time_touzhu);
        txtm = (TextView) findViewById(R.id.game_miao_touzhu);
        txtyue = (TextView) findViewById(R.id.txt_douyue);
        btnBao = (Button) findViewById(R.id.btn_quanbao);
        btnDan = (Button) findViewById(R.id.btn_dan);
        btnShuang = (Button) findViewById(R.id.btn_shuang);
        btnSuoha = (Button) findViewById(R.id.btn_suoha);
        btnBian = (Button) findViewById(R.id.btn_bian);
        btnBei1 = (Button) findViewById(R.id.btn_bei1);
        btnBei2 = (Button) findViewById(R.id.btn_bei2);
        btnBei3 = (Button) findViewById(R.id.btn_bei3);
        btnBei4 = (Button) findViewById(R.id.btn_bei4);
        btnBei5 = (Button) findViewById(R.id.btn_bei5);
        btnFan = (Button) findViewById(R.id.btn_fanxuan);
        btnShang = (Button) findViewById(R.id.btn_shangqi);
        btnClear = (Button) findViewById(R.id.btn_clear);
        btn_more = (Button) findViewById(R.id.btn_more);
        btn_ok = (Button) findViewById(R.id.btn_touzhu_ok);
        btnEx = (Button) findViewById(R.id.btn_exchange);
        mySlideMenu = (BidirSlidingLayout) findViewById(R.id.slideMenu_touzhu);
        txt1 = (TextView) findViewById(R.id.more_model_1);
        txt2 = (TextView) findViewById(R.id.more_model_2);
        txt3 = (TextView) findViewById(R.id.more_model_3);
        txt4 = (TextView) findViewById(R.id.more_model_4);
        txt5 = (TextView) findViewById(R.id.more_model_5);
        txt6 = (TextView) findViewById(R.id.more_model_6);
        txt7 = (TextView) findViewById(R.id.more_model_7);
        txt8 = (TextView) findViewById(R.id.more_model_8);
        txt9 = (TextView) findViewById(R.id.more_model_9);
        txt10 = (TextView) findViewById(R.id.more_model_10);
        txt11 = (TextView) findViewById(R.id.more_model_11);
        txt12 = (TextView) findViewById(R.id.more_model_12);
        txt13 = (TextView) findViewById(R.id.more_model_13);
        txt14 = (TextView) findViewById(R.id.more_model_14);
        txt15 = (TextView) findViewById(R.id.more_model_15);
        txt16 = (TextView) findViewById(R.id.more_model_16);
        txt17 = (TextView) findViewById(R.id.more_model_17);
        txt18 = (TextView) findViewById(R.id.more_model_18);
        txt19 = (TextView) findViewById(R.id.more_model_19);
        txt20 = (TextView) findViewById(R.id.more_model_20);
        txt21 = (TextView) findViewById(R.id.more_model_21);
        txt22 = (TextView) findViewById(R.id.more_model_22);
        txt23 = (TextView) findViewById(R.id.more_model_23);
        txt24 = (TextView) findViewById(R.id.more_model_24);
        txt25 = (TextView) findViewById(R.id.more_model_25);
        txt26 = (TextView) findViewById(R.id.more_model_26);
        txt27 = (TextView) findViewById(R.id.more_model_27);
        txt28 = (TextView) findViewById(R.id.more_model_28);
        txt29 = (TextView) findViewById(R.id.more_model_29);
        txt30 = (TextView) findViewById(R.id.more_model_30);
        txt31 = (TextView) findViewById(R.id.more_model_31);
        txt32 = (TextView) findViewById(R.id.more_model_32);
        txt33 = (TextView) findViewById(R.id.more_model_33);
        txt34 = (TextView) findViewById(R.id.more_model_34);
        txt35 = (TextView) findViewById(R.id.more_model_35);
        txt36 = (TextView) findViewById(R.id.more_model_36);
        listView = (ListView) findViewById(R.id.list_mymodel);
        rightView = (LinearLayout) findViewById(R.id.guessgame_touzhu_zhong);
    }

    /**
     * Inflates 28 rows from modellist_add_item into layout, labels them 00 to 27, collects their
     * fields into list and list1, and wires each row's buttons. It then wires the preset list, the
     * refresh area and every toolbar and preset view to this activity. The loop count of 28
     * matches lostouArr and the preset arrays.
     */
    private void setOnclickListener() {
        for (int i = 0; i < 28; i++) {
            View v = getLayoutInflater().inflate(R.layout.modellist_add_item,
                    null);
            layout.addView(v);
            LinearLayout ll_name = (LinearLayout) v
                    .findViewById(R.id.game28_ll_name);
            TextView number = (TextView) v
                    .findViewById(R.id.game28_add_number);
            number.setBackgroundResource(R.drawable.xy28_04);
            TextView txt_fanjian = (TextView) v.findViewById(R.id.fanjianglv);
            txt_fanjian.setVisibility(View.VISIBLE);
            EditText et = (EditText) v.findViewById(R.id.game28_add_doudou);
            Button btn_bei1 = (Button) v.findViewById(R.id.btn_bei1_item);
            Button btn_bei2 = (Button) v.findViewById(R.id.btn_bei2_item);
            Button btn_bei3 = (Button) v.findViewById(R.id.btn_bei3_item);
            list.add(et);
            list1.add(txt_fanjian);
            number.setVisibility(View.VISIBLE);
            // Two-digit label: row 5 shows "05", row 12 shows "12".
            if (i < 10) {
                number.setText("0" + i);
            } else {
                number.setText("" + i);
            }
            // Captured as final so the row click restores arrMode1 at this row's own position.
            final int index = i;
            OnClickListener clk = new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The field is found by position. The clicked view's parent must be a
                    // LinearLayout whose second child is a LinearLayout holding the EditText
                    // first. Changing the nesting of modellist_add_item breaks the row handlers.
                    LinearLayout dou = (LinearLayout) arg0.getParent();
                    EditText et = (EditText) ((LinearLayout) dou.getChildAt(1))
                            .getChildAt(0);
                    // Toggles the row. Any value other than empty or "0" becomes "0"; otherwise
                    // the row gets arrMode1's count, so row 13 goes from empty to 75.
                    if (!"".equals(et.getText().toString().trim()) && !"0".equals(et.getText()
                            .toString().trim())) {
                        et.setText("0");
                    } else {
                        et.setText(""
                                + (int) Math.floor(arrMode1[index]));
                    }
                }
            };
            ll_name.setOnClickListener(clk);
            // Halves the row's amount, rounding down, only when it is above 1: 7 becomes 3 and 1
            // stays 1. Text that does not parse as an int is left alone.
            btn_bei1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    LinearLayout dou = (LinearLayout) arg0.getParent();
                    EditText et = (EditText) ((LinearLayout) dou.getChildAt(1))
                            .getChildAt(0);
                    if (!"".equals(et.getText().toString().trim())) {
                        int ivalue;
                        try {
                            ivalue = Integer.parseInt(et.getText().toString());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        if (ivalue > 1) {
                            et.setText(""
                                    + (int) Math.floor(ivalue * 0.5));
                        }
                    }
                }
            });
            // Doubles the row's amount only when the result is at least 1, so 0 stays 0 and 40
            // becomes 80. Unparsable text is left alone.
            btn_bei2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    LinearLayout dou = (LinearLayout) arg0.getParent();
                    EditText et = (EditText) ((LinearLayout) dou.getChildAt(1))
                            .getChildAt(0);
                    if (!"".equals(et.getText().toString().trim())) {
                        int ivalue;
                        try {
                            ivalue = Integer.parseInt(et.getText().toString());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        if ((int) Math.floor(ivalue * 2) >= 1) {
                            et.setText(""
                                    + (int) Math.floor(ivalue * 2));
                        }
                    }
                }
            });
            layback.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Multiplies by 10 in long arithmetic so the result can be range-checked before it is
            // written. It applies only within 1 to Integer.MAX_VALUE, so 0 stays 0 and 300000000
            // stays unchanged because 3000000000 is past the int range.
            btn_bei3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    LinearLayout dou = (LinearLayout) arg0.getParent();
                    EditText et = (EditText) ((LinearLayout) dou.getChildAt(1))
                            .getChildAt(0);
                    if (!"".equals(et.getText().toString().trim())) {
                        int ivalue;
                        try {
                            ivalue = Integer.parseInt(et.getText().toString());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        long lvalue = ivalue * 10L;
                        if (lvalue >= 1 && lvalue <= Integer.MAX_VALUE) {
                            et.setText("" + lvalue);
                        }
                    }
                }
            });
            // Every change to a row's text, including those made by presets and multipliers,
            // recomputes the total shown in txtSum.
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    try {
                        Integer.parseInt((String) s);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs once per changed field. A preset that rewrites 28 fields therefore
                    // recomputes the total 28 times, and the last pass gives the final figure.
                    sumUserg();
                }
            });
        }
        // Fills the rows from moshiValues. It uses position + 1 because the first name was left
        // out of modelList, which keeps names and values aligned. The chosen value string must
        // split into at least 28 comma parts.
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String arr[] = moshiValues[position + 1].split(",");
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setText(arr[i]);
                    touzhu = true;
                    mySlideMenu.scrollToContentFromRightMenu();
                }
            }
        });
        // 赔率刷新
        refreshLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads only the rate labels. Balance, presets and countdown keep their current
                // values.
                new TouZhuTaskb().execute();
            }
        });
        btnBao.setOnClickListener(this);
        btnDan.setOnClickListener(this);
        btnShuang.setOnClickListener(this);
        btnSuoha.setOnClickListener(this);
        btnBian.setOnClickListener(this);
        btnBei1.setOnClickListener(this);
        btnBei2.setOnClickListener(this);
        btnBei3.setOnClickListener(this);
        btnBei4.setOnClickListener(this);
        btnBei5.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        txt1.setOnClickListener(this);
        txt2.setOnClickListener(this);
        txt3.setOnClickListener(this);
        txt4.setOnClickListener(this);
        txt5.setOnClickListener(this);
        txt6.setOnClickListener(this);
        txt7.setOnClickListener(this);
        txt8.setOnClickListener(this);
        txt9.setOnClickListener(this);
        txt10.setOnClickListener(this);
        txt11.setOnClickListener(this);
        txt12.setOnClickListener(this);
        txt13.setOnClickListener(this);
        txt14.setOnClickListener(this);
        txt15.setOnClickListener(this);
        txt16.setOnClickListener(this);
        txt17.setOnClickListener(this);
        txt18.setOnClickListener(this);
        txt19.setOnClickListener(this);
        txt20.setOnClickListener(this);
        txt21.setOnClickListener(this);
        txt22.setOnClickListener(this);
        txt23.setOnClickListener(this);
        txt24.setOnClickListener(this);
        txt25.setOnClickListener(this);
        txt26.setOnClickListener(this);
        txt27.setOnClickListener(this);
        txt28.setOnClickListener(this);
        txt29.setOnClickListener(this);
        txt30.setOnClickListener(this);
        txt31.setOnClickListener(this);
        txt32.setOnClickListener(this);
        txt33.setOnClickListener(this);
        txt34.setOnClickListener(this);
        txt35.setOnClickListener(this);
        txt36.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        btnEx.setOnClickListener(this);
        btnFan.setOnClickListener(this);
        btnShang.setOnClickListener(this);
        mySlideMenu.setScrollEvent(rightView);
    }

    /**
     * Binds each map's "name" value to a guessgame_touzhu_model_listitem row, then sizes the list
     * to show every row. It is called once modelList has been filled by TouZhuTaska.
     */
    private void init() {
        SimpleAdapter adapter = new SimpleAdapter(this, modelList,
                R.layout.guessgame_touzhu_model_listitem,
                new String[]{"name"},
                new int[]{R.id.mymodel_name});
        listView.setAdapter(adapter);
        setHegiht(listView);
    }

    /**
     * Adds up every row amount that parses as an int from 1 up to Integer.MAX_VALUE - 1. Empty,
     * zero, negative, non-numeric and out-of-range entries add nothing. The result is shown
     * comma-grouped in txtSum.
     */
    private void sumUserg() {
        int sum = 0;
        for (int i = 0; i < list.size(); i++) {
            if (!"".equals(list.get(i).getText().toString().trim())) {
                try {
                    String str = list.get(i).getText().toString();
                    // Values above Integer.MAX_VALUE go to the catch and are skipped. The strict
                    // less-than check below also skips a value equal to Integer.MAX_VALUE.
                    long l = Long.parseLong(str);
                    if (l > Integer.MAX_VALUE)
                        throw new Exception();
                    if (Integer.parseInt(str) < Integer.MAX_VALUE) {
                        int iv = Integer.parseInt(list.get(i).getText().toString());
                        if (iv >= 1) {
                            sum += (int) Math.floor(iv);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Groups digits with commas: reverse the digits, cut them into threes with a comma after
        // each, drop a trailing comma and reverse back. For 1234567, "7654321" becomes "765,432,1"
        // and then "1,234,567".
        StringBuilder sb = null;
        String sumString = String.valueOf(sum);
        sb = new StringBuilder(sumString);
        sumString = sb.reverse().toString();
        String sumStrings = "";
        for (int k = 0; k < sumString.length(); k++) {
            int a = k * 3;
            int b = k * 3 + 3;
            if (b > sumString.length()) {
                sumStrings += sumString.substring(a, sumString.length());
                break;
            } else {
                sumStrings += sumString.substring(a, b) + ",";
            }
        }
        // Needed when the digit count is a multiple of 3. For 123456 the loop leaves "654,321,"
        // and removing the last comma gives "123,456".
        if (sumStrings.endsWith(",")) {
            sumStrings = sumStrings.substring(0, sumStrings.length() - 1);
        }
        sb = new StringBuilder(sumStrings);
        sumStrings = sb.reverse().toString();
        txtSum.setText(sumStrings);
    }

    // 设置各种模式
    private void setMode(int[] arr) {
        // Writes arr into the rows by index, so arr needs at least 28 entries. It then sums them,
        // shows the comma-grouped total and checks the total against douyue. For arrMode1 the
        // total is 1000.
        int totalSum = 0;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setText("" + arr[i]);
            totalSum += (int) Math
                    .floor(Integer.parseInt(list.get(i).getText().toString()));
        }
        StringBuilder sb = null;
        String sumString = String.valueOf(totalSum);
        sb = new StringBuilder(sumString);
        sumString = sb.reverse().toString();
        String sumStrings = "";
        for (int k = 0; k < sumString.length(); k++) {
            int a = k * 3;
            int b = k * 3 + 3;
            if (b > sumString.length()) {
                sumStrings += sumString.substring(a, sumString.length());
                break;
            } else {
                sumStrings += sumString.substring(a, b) + ",";
            }
        }

        if (sumStrings.endsWith(",")) {
            sumStrings = sumStrings.substring(0, sumStrings.length() - 1);
        }

        sb = new StringBuilder(sumStrings);
        sumStrings = sb.reverse().toString();
        txtSum.setText(sumStrings);
        // Compares only against the balance loaded by TouZhuTaska. Before that load douyue is 0,
        // so any positive preset shows the message and sets touzhu false.
        if (totalSum > douyue) {
            touzhu = false;
            CommonUtils.showMessage(GuessGameTouZhuActivity.this, "您的豆豆余额不足", 100);
        } else {
            touzhu = true;
        }
    }

    /**
     * Multiplies each parsable row by bei and rounds down. It keeps the old value when the row is
     * 0, the result is below 1, or the result is above 5,000,000. The total shown then mixes
     * scaled and kept values. Example with bei 0.5: 3 becomes 1, 1 stays 1 because 0.5 floors to
     * 0, and 0 stays 0.
     */
    private void setBei(double bei) {
        int sumAll = 0;
        for (int i = 0; i < list.size(); i++) {
            boolean flag = true;
            if (!"".equals(list.get(i).getText().toString().trim())) {
                int cur;
                try {
                    cur = Integer.parseInt(list.get(i).getText().toString());
                } catch (NumberFormatException e) {
                    // Non-numeric rows are skipped and left out of the total.
                    continue;
                }
                if(cur == 0){
                    flag = false;
                }
                // The product is computed in double, and the int cast caps very large results at
                // Integer.MAX_VALUE. The 5,000,000 check below then rejects them.
                int iv = (int) Math
                        .floor(cur * bei);
                if(iv < 1){
                    flag = false;
                }else if (iv > 5000000) {
                    flag = false;
                }
                if (flag) {
                    list.get(i).setText("" + iv);
                    sumAll += iv;
                } else {
                    // The kept text is parsed again here. It is known to parse, because the same
                    // text parsed above.
                    sumAll += (int) Math.floor(Integer.parseInt(list.get(i).getText()
                            .toString()));
                }
            }
        }

        StringBuilder sb = null;
        String sumString = String.valueOf(sumAll);
        sb = new StringBuilder(sumString);
        sumString = sb.reverse().toString();
        String sumStrings = "";
        for (int k = 0; k < sumString.length(); k++) {
            int a = k * 3;
            int b = k * 3 + 3;
            if (b > sumString.length()) {
                sumStrings += sumString.substring(a, sumString.length());
                break;
            } else {
                sumStrings += sumString.substring(a, b) + ",";
            }
        }
        if (sumStrings.endsWith(",")) {
            sumStrings = sumStrings.substring(0, sumStrings.length() - 1);
        }
        sb = new StringBuilder(sumStrings);
        sumStrings = sb.reverse().toString();
        txtSum.setText(sumStrings);
    }

    /**
     * Applies preset index from AppConstants.ARR_MODE through setMode, then slides the menu back
     * to the rows. index runs 0 to 35 for more_model_1 to more_model_36.
     */
    private void add(int index) {
        setMode(AppConstants.ARR_MODE[index]);
        mySlideMenu.scrollToContentFromRightMenu();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_quanbao: // 全包
                // arrMode1's entries add up to 1000. arrMode2 keeps only its odd rows, arrMode3
                // only its even rows, and arrMode4 only rows 0 to 9 and 18 to 27, with zeros
                // elsewhere.
                setMode(arrMode1);
                break;
            case R.id.btn_dan: // 单
                setMode(arrMode2);
                break;
            case R.id.btn_shuang: // 双
                setMode(arrMode3);
                break;
            case R.id.btn_bian: // 边
                setMode(arrMode4);
                break;
            case R.id.btn_bei1: // 减半
                // Each multiplier goes through setBei with the limits described there. So a row
                // already at 4,000,000 is left unchanged by setBei(2).
                setBei(0.5);
                break;
            case R.id.btn_bei2: // 1.5倍
                setBei(1.5);
                break;
            case R.id.btn_bei3: // 2倍
                setBei(2);
                break;
            case R.id.btn_bei4: // 5倍
                setBei(5);
                break;
            case R.id.btn_bei5: // 10倍
                setBei(10);
                break;
            case R.id.btn_shangqi: // 上期
                // Replays the previous round. lostouArr stays all zeros unless TouZhuTaska
                // received one, and only in that case is btnShang made visible.
                setMode(lostouArr);
                break;
            case R.id.btn_fanxuan: // 翻选
                // The same toggle as a row click, applied to all rows: filled rows become 0, and
                // empty or zero rows get arrMode1's count.
                for (int i = 0; i < list.size(); i++) {
                    if (!"".equals(list.get(i).getText().toString().trim())
                            && !"0".equals(list.get(i).getText()
                            .toString().trim())) {
                        list.get(i).setText("0");
                    } else {
                        list.get(i).setText(
                                ""
                                        + (int) Math
                                        .floor((arrMode1[i])));
                    }
                }
                break;
            case R.id.btn_clear: // 清除
                // Writes "0" rather than empty into every row, and each write triggers sumUserg.
                // txtSum is then set to "0" directly.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setText("0");
                }
                txtSum.setText("0");
                touzhu = false;
                number = 0;
                beilv = 0;
                break;
            case R.id.btn_suoha: // 梭哈
                // Reads the displayed total back with the grouping commas stripped, so it reflects
                // what sumUserg, setMode or setBei last showed.
                number = Double.parseDouble(txtSum.getText().toString().replace(
                        ",", ""));
                number = Math.floor(number);
                if (number > 0) {
                    // Up to the 5,000,000 balance ceiling, the multiplier scales the total to the
                    // balance: a total of 1000 with a balance of 2500 gives beilv 2.5, and the
                    // dialog shows 2500. Above the ceiling it targets 5,000,000 instead. The rows
                    // change only when the dialog is confirmed.
                    if (douyue <= 5000000) {
                        beilv = douyue / number;
                        int ln = (int) Math.floor(number * beilv);
                        AlertDialog.Builder b = new AlertDialog.Builder(this);
                        b.setTitle("梭哈模式");
                        b.setMessage("您当前支付方式可用豆豆总额：" + ln + "豆豆,"
                                + "是否想要梭哈？");
                        b.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // setBei applies its per-row rounding and limits, so the
                                        // final total can fall short of the target. For example,
                                        // rows of 3 scaled by 2.5 become 7 each.
                                        setBei(beilv);
                                    }
                                });
                        b.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                    }
                                });
                        AlertDialog ad = b.create();
                        ad.show();
                    } else {
                        beilv = 5000000 / number;
                        AlertDialog.Builder b = new AlertDialog.Builder(this);
                        b.setTitle("梭哈模式");
                        b.setMessage("梭哈上限为500W豆豆,是否想要梭哈？");

                        b.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        setBei(beilv);
                                    }
                                });
                        b.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                    }
                                });
                        AlertDialog ad = b.create();
                        ad.show();
                    }
                } else {
                    // With a zero total, a closed countdown takes priority over the prompt to pick
                    // numbers.
                    if (timet <= 0) {
                        CommonUtils
                                .showMessage(GuessGameTouZhuActivity.this,
                                        "该期已经揭晓，请参与下期！", 100);
                    } else {
                        if (number <= 0) {
                            CommonUtils
                                    .showMessage(GuessGameTouZhuActivity.this,
                                            "请选择要猜的号码！", 100);
                        }
                    }
                }
                break;
            case R.id.btn_more: // 更多
                // Toggles the right-hand preset menu open or closed.
                if (mySlideMenu.isRightLayoutVisible())
                    mySlideMenu.scrollToContentFromRightMenu();
                else
                    mySlideMenu.scrollToRightMenu();
                break;
            case R.id.more_model_1:
                add(0);
                break;
            case R.id.more_model_2:
                add(1);
                break;
            case R.id.more_model_3:
                add(2);
                break;
            case R.id.more_model_4:
                add(3);
                break;
            case R.id.more_model_5:
                add(4);
                break;
            case R.id.more_model_6:
                add(5);
                break;
            case R.id.more_model_7:
                add(6);
                break;
            case R.id.more_model_8:
                add(7);
                break;
            case R.id.more_model_9:
                add(8);
                break;
            case R.id.more_model_10:
                add(9);
                break;
            case R.id.more_model_11:
                add(10);
                break;
            case R.id.more_model_12:
                add(11);
                break;
            case R.id.more_model_13:
                add(12);
                break;
            case R.id.more_model_14:
                add(13);
                break;
            case R.id.more_model_15:
                add(14);
                break;
            case R.id.more_model_16:
                add(15);
                break;
            case R.id.more_model_17:
                add(16);
                break;
            case R.id.more_model_18:
                add(17);
                break;
            case R.id.more_model_19:
                add(18);
                break;
            case R.id.more_model_20:
                add(19);
                break;
            case R.id.more_model_21:
                add(20);
                break;
            case R.id.more_model_22:
                add(21);
                break;
            case R.id.more_model_23:
                add(22);
                break;
            case R.id.more_model_24:
                add(23);
                break;
            case R.id.more_model_25:
                add(24);
                break;
            case R.id.more_model_26:
                add(25);
                break;
            case R.id.more_model_27:
                add(26);
                break;
            case R.id.more_model_28:
                add(27);
                break;
            case R.id.more_model_29:
                add(28);
                break;
            case R.id.more_model_30:
                add(29);
                break;
            case R.id.more_model_31:
                add(30);
                break;
            case R.id.more_model_32:
                add(31);
                break;
            case R.id.more_model_33:
                add(32);
                break;
            case R.id.more_model_34:
                add(33);
                break;
            case R.id.more_model_35:
                add(34);
                break;
            case R.id.more_model_36:
                add(35);
                break;
            case R.id.btn_touzhu_ok: // 投注
                // Appends ",value" for each row and sends empty rows as 0. Twenty-eight rows give
                // a string with a leading comma, such as ",10,0,5,…". The sum is a long, so adding
                // 28 int values cannot wrap.
                mluckString = "";
                long sum = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (!"".equals(list.get(i).getText().toString().trim())) {
                        int iv;
                        try {
                            iv = Integer.parseInt(list.get(i).getText()
                                    .toString());
                        } catch (NumberFormatException e) {
                            // A non-numeric row forces the total to Long.MAX_VALUE. That lands in
                            // the over-limit branch, so nothing is sent.
                            sum = Long.MAX_VALUE;
                            break;
                        }
                        sum += iv;
                        mluckString += "," + String.valueOf(iv);
                    } else {
                        mluckString += ",0";
                    }
                }
                // Checks run in order: nothing chosen, then the 30,000,000 cap, then the
                // countdown. Only when all pass is the confirm dialog shown.
                if (sum <= 0) {
                    CommonUtils.showMessage(GuessGameTouZhuActivity.this, "请选择！",
                            100);
                } else if (sum > 30000000) {
                    CommonUtils.showMessage(GuessGameTouZhuActivity.this,
                            "您的猜数字豆豆不能超过3000W！", 100);
                } else {
                    if (timet <= 0) {
                        CommonUtils
                                .showMessage(GuessGameTouZhuActivity.this,
                                        "该期已经揭晓，请参与下期！", 100);
                    } else {
                        AlertDialog.Builder b = new AlertDialog.Builder(this);
                        b.setTitle("确定要猜猜吗？");
                        b.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // The progress indicator shown here is hidden in
                                        // TouZhuTask.onPostExecute.
                                        BengBengApplication
                                                .showProgress(GuessGameTouZhuActivity.this);
                                        new TouZhuTask().execute();
                                    }
                                });
                        b.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                    }
                                });
                        AlertDialog ad = b.create();
                        ad.show();
                    }
                }
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.btn_exchange:
                // Opens CashDouDouActivity, passing the application's mUserG under the "userG"
                // extra.
                Intent i = new Intent();
                i.setClass(GuessGameTouZhuActivity.this, CashDouDouActivity.class);
                i.putExtra("userG", BengBengApplication.mUserG);
                startActivity(i);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the ListView height to the sum of every item's measured height plus the dividers
     * between items, so all rows show without inner scrolling. Three items of 40 px with a 2 px
     * divider give 124. A list without an adapter is left untouched.
     */
    public void setHegiht(ListView lis) {
        ListAdapter list = lis.getAdapter();
        if (list == null) {
            return;
        }
        int listHeight = 0;
        for (int i = 0; i < list.getCount(); i++) {
            View listItem = list.getView(i, null, lis);
            // Passing 0 for both specs means UNSPECIFIED, so each item reports its natural height.
            listItem.measure(0, 0);
            listHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lis.getLayoutParams();
        params.height = listHeight
                + (lis.getDividerHeight() * ((list.getCount()) - 1));
        lis.setLayoutParams(params);
    }

    /**
     * Runs the first load for game num. It shows a dialog that the back key can cancel, posts the
     * session id and game number, and on a nonzero error code fills the balance, previous round,
     * presets, countdown and rates. A zero error code shows the server message, and a null result
     * shows the network prompt.
     */
    private class TouZhuTaska extends
            AsyncTask<Void, Void, GuessGameTouZhuResult> {
        private Dialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new MyDialog(GuessGameTouZhuActivity.this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }

        @Override
        protected GuessGameTouZhuResult doInBackground(Void... params) {
            JSONAccessor ja = new JSONAccessor(GuessGameTouZhuActivity.this,
                    JSONAccessor.METHOD_POST);
            GuessSessionParam param = new GuessSessionParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setGameNO(num);
            GuessGameTouZhuResult result = ja.execute(
                    "https://cellapi.guessgame.example/game_api.php?act=auto", param,
                    GuessGameTouZhuResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(GuessGameTouZhuResult result) {
            super.onPostExecute(result);
            mProgressDialog.dismiss();
            if (result != null) {
                if (result.getError() != 0) {
                    // 上期投注
                    if (result.getError() == 1 && !"".equals(result.getLastInsert())
                            && result.getLastInsert() != null) {
                        String lastArr[] = result.getLastInsert().split(",");
                        if (lastArr.length > 0) {
                            for (int i = 0; i < lastArr.length && i < lostouArr.length; i++) {
                                if (!"".equals(lastArr[i])) {
                                    lostouArr[i] = Integer.parseInt(lastArr[i]);
                                }
                            }
                            btnShang.setVisibility(View.VISIBLE);
                        }
                    }
                    txtyue.setText(CommonUtils.displayWithComma(""
                            + result.getDoudou()));
                    douyue = result.getDoudou();
                    // moshi_value holds one comma list per preset, separated by "|", and
                    // moshi_name holds one name per preset, separated by ",". Name 0 is skipped,
                    // so list position p matches value p + 1.
                    moshiValues = result.getMoshi_value().split("\\|");
                    String names[] = result.getMoshi_name().split(",");
                    for (int i = 0; i < names.length; i++) {
                        Map<String, String> map = new HashMap<String, String>();
                        // modelList is only added to. In the shown code this task runs only from
                        // onCreate.
                        if (i != 0) {
                            map.put("name", names[i]);
                            modelList.add(map);
                        }
                    }
                    init();
                    // Removes any pending tick before a new handler and runnable replace the old
                    // ones.
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                    // lastTime must be an integer string, or parseInt throws here.
                    timet = Integer.parseInt(result.getLastTime());
                    handler = new Handler();
                    // 每秒刷新截止倒计时
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            // Each tick lowers timet first. So a lastTime of 3 shows 2, then 1,
                            // then the closing text on the third tick, and the tick reposts itself
                            // only while timet stays positive.
                            timet--;
                            if (timet > 0) {
                                txtNo.setText("第" + num + "期  离截止时间还剩");
                                txtm.setVisibility(View.VISIBLE);
                                txtm.setText("秒");
                                txtTime.setVisibility(View.VISIBLE);
                                txtTime.setText("" + timet);
                                if (runnable != null) {
                                    handler.removeCallbacks(runnable);
                                }
                                handler.postDelayed(runnable, 1000);
                            } else {
                                txtm.setVisibility(View.GONE);
                                txtTime.setVisibility(View.GONE);
                                txtNo.setText("第" + num + "期，正在开奖中...");
                            }
                        }
                    };
                    // The first tick fires one second after the load, so the time fields keep
                    // their layout text until then.
                    handler.postDelayed(runnable, 1000);
                    // Each non-blank rate goes to the row label at the same position, so the rate
                    // list lines up with rows 00 to 27.
                    if (result.getRate() != null && result.getRate() != "") {
                        String rates[] = result.getRate().split(",");
                        for (int i = 0; i < rates.length; i++) {
                            if (!rates[i].trim().equals("")) {
                                list1.get(i).setText(rates[i].trim());
                            }
                        }
                    }
                } else {
                    Toast.makeText(GuessGameTouZhuActivity.this,
                            result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(GuessGameTouZhuActivity.this,
                        R.string.prompt_check_internet_please,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the same request as TouZhuTaska and is triggered by the refresh area. On a nonzero
     * error code it only rewrites the rate labels.
     */
    private class TouZhuTaskb extends
            AsyncTask<Void, Void, GuessGameTouZhuResult> {
        private Dialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new MyDialog(GuessGameTouZhuActivity.this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }

        @Override
        protected GuessGameTouZhuResult doInBackground(Void... params) {
            JSONAccessor ja = new JSONAccessor(GuessGameTouZhuActivity.this,
                    JSONAccessor.METHOD_POST);
            GuessSessionParam param = new GuessSessionParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setGameNO(num);
            GuessGameTouZhuResult result = ja.execute(
                    "https://cellapi.guessgame.example/game_api.php?act=auto", param,
                    GuessGameTouZhuResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(GuessGameTouZhuResult result) {
            super.onPostExecute(result);
            mProgressDialog.dismiss();
            if (result != null) {
                if (result.getError() != 0) {
                    if (result.getRate() != null && result.getRate() != "") {
                        String rates[] = result.getRate().split(",");
                        for (int i = 0; i < rates.length; i++) {
                            if (!rates[i].trim().equals("")) {
                                list1.get(i).setText(rates[i].trim());
                            }
                        }
                    }
                } else {
                    Toast.makeText(GuessGameTouZhuActivity.this,
                            result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(GuessGameTouZhuActivity.this,
                        R.string.prompt_check_internet_please,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts mluckString with the session id and game number to a different endpoint from the
     * loaders. It has no dialog of its own, because the caller already showed the application
     * progress indicator.
     */
    private class TouZhuTask extends
            AsyncTask<Void, Void, GuessGameTouZhuResult> {

        @Override
        protected GuessGameTouZhuResult doInBackground(Void... params) {
            JSONAccessor ja = new JSONAccessor(GuessGameTouZhuActivity.this,
                    JSONAccessor.METHOD_POST);
            TouZhuParam param = new TouZhuParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setGameNO(num);
            param.setTbNum(mluckString);
            GuessGameTouZhuResult result = ja.execute(
                    "https://cellapi.guessgame.example/game_api.php?act=insert", param,
                    GuessGameTouZhuResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(GuessGameTouZhuResult result) {
            if (result != null) {
                // On error code 1 it shows the message, clears the application's guess refresh
                // flag and closes the screen. Code 0 shows a short message and any other code a
                // long one, and both keep the screen open.
                if (result.getError() == 1) {
                    Toast.makeText(GuessGameTouZhuActivity.this,
                            result.getMsg(), Toast.LENGTH_SHORT).show();
                    BengBengApplication.setGuessfresh(false);
                    finish();
                } else if (result.getError() == 0) {
                    Toast.makeText(GuessGameTouZhuActivity.this,
                            result.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(GuessGameTouZhuActivity.this,
                            result.getMsg(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(GuessGameTouZhuActivity.this,
                        R.string.prompt_check_internet_please,
                        Toast.LENGTH_SHORT).show();
            }
            // Hidden for every outcome, including a null result, so the indicator from the confirm
            // dialog does not stay on screen.
            BengBengApplication.hideProgress();
        }

    }
}
