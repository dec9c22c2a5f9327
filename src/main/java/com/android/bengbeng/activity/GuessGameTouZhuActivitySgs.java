/*
 * Runs a betting screen for one numbered round of a ten-option game. It shows ten input rows, each
 * with a stake field, a rate label and per-row halve, double and times-ten buttons, plus preset
 * fill buttons and a side list of server-supplied presets. On creation TouZhuTaska loads the
 * balance, last round's stakes, preset names and values, rates and seconds left, then drives a
 * once-per-second countdown on a Handler. Every edit of a stake field reruns sumUserg to redraw
 * the comma-grouped total; presets and multipliers write into those same fields. Submitting joins
 * the ten stakes into one comma string and posts it with TouZhuTask after a confirm dialog, while
 * the refresh area reloads only the rates via TouZhuTaskb.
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
 * 三国杀投注
 */
public class GuessGameTouZhuActivitySgs extends Activity implements
        OnClickListener {

    private LinearLayout layout, rightView, refreshLayout, layback;
    private Button btnBao, btnHan, btnShu, btnWei, btnWu, btnBei1, btnBei2, btnBei3, btnBei4, btnBei5,
            btnFan, btnShang, btnClear, btnEx, btn_ok;
    private Button btn_more;
    private TextView txtNo, txtTime, txtSum, txtyue, txtm;
    /**
     * Stake fields in row order, filled by setOnclickListener; index i means row i everywhere,
     * including the preset arrays, lostouArr and the submitted stake string.
     */
    private List<EditText> list = new ArrayList<EditText>();
    /**
     * Rate labels in row order; TouZhuTaska and TouZhuTaskb write the i-th comma entry of the
     * server rate string into element i, so that string may carry at most one entry per row.
     */
    private List<TextView> list1 = new ArrayList<TextView>();
    /**
     * Round number read from the "no" extra (0 when absent), sent with every request and shown in
     * the countdown text.
     */
    private long num;
    private BidirSlidingLayout mySlideMenu;
    /**
     * Preset values split on "|" from the server; entry k holds the comma-separated stakes for
     * preset name k, and entry 0 has no list row because name 0 is skipped when list3 is filled.
     */
    private String[] va;
    private ListView listView;
    /**
     * Rows for the preset ListView, one map per preset name under the key "name", appended by
     * TouZhuTaska before init binds them.
     */
    private List<Map<String, String>> list3 = new ArrayList<Map<String, String>>();
    /**
     * Balance from the last load; setMode compares a preset's total against it.
     */
    private long txty;
    /**
     * Last round's stakes, all zero until TouZhuTaska parses them; btn_shangqi applies them
     * through setMode.
     */
    private int[] lostouArr = new int[10];
    private Handler handler;
    /**
     * Seconds left before betting closes; it stays 0 until the first load sets it, and submission
     * is refused while it is 0 or below.
     */
    private int timet = 0;
    /**
     * The countdown tick currently scheduled on handler, kept so it can be removed on a reload or
     * in onDestroy.
     */
    private Runnable runnable;
    /**
     * Fixed preset stakes: arrMode1_sgs puts 10 on every row (total 100), while the next four put
     * 10 on row 0, rows 1 to 3, rows 4 to 6 and rows 7 to 9 respectively. Row label toggles and
     * the invert button also take their non-zero value from arrMode1_sgs.
     */
    private int[] arrMode1_sgs = new int[]{10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
    private int[] arrMode2_sgs = new int[]{10, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int[] arrMode3_sgs = new int[]{0, 10, 10, 10, 0, 0, 0, 0, 0, 0};
    private int[] arrMode4_sgs = new int[]{0, 0, 0, 0, 10, 10, 10, 0, 0, 0};
    private int[] arrMode5_sgs = new int[]{0, 0, 0, 0, 0, 0, 0, 10, 10, 10};
    /**
     * Stake string built on submit: each row appends a comma and then its amount, so it starts
     * with a comma, e.g. rows 10, blank, 5 and seven blanks give ",10,0,5,0,0,0,0,0,0,0".
     */
    private String mluckString = "";
    /**
     * Set true when a preset fits the balance or a list preset is applied, and false when a preset
     * exceeds the balance or on clear.
     */
    private boolean touzhu = false;


    /**
     * Views must be found before setOnclickListener, which inflates rows into layout and wires
     * listeners; handler must exist before TouZhuTaska finishes, since its onPostExecute posts the
     * countdown. getIntExtra returns an int that widens into the long num.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guessgame_touzhu_sgs);
        Intent i = getIntent();
        num = i.getIntExtra("no", 0);
        findView();
        setOnclickListener();
        handler = new Handler();
        TouZhuTaska task = new TouZhuTaska();
        task.execute();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Removes the pending countdown tick so it does not keep rescheduling itself and updating
     * views after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Looks up by id every view used later; called once from onCreate before any listener is
     * attached.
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
        btnHan = (Button) findViewById(R.id.btn_han);
        btnShu = (Button) findViewById(R.id.btn_shu);
        btnWei = (Button) findViewById(R.id.btn_wei);
        btnWu = (Button) findViewById(R.id.btn_wu);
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
        mySlideMenu = (BidirSlidingLayout) findViewById(R.id.slideMenu_touzhu_pk);
        listView = (ListView) findViewById(R.id.list_mymodel);
        rightView = (LinearLayout) findViewById(R.id.guessgame_touzhu_zhong);
    }

    /**
     * Builds the ten bet rows and attaches every listener. Rows are inflated in order 0 to 9, so
     * list and list1 end up with ten entries whose positions match the row numbers.
     */
    private void setOnclickListener() {
        for (int i = 0; i < 10; i++) {

            // Copied into a final local so each row's label listener reads its own preset value
            // from arrMode1_sgs.
            final int rowIndex = i;
            View row = getLayoutInflater().inflate(R.layout.modellist_add_item,
                    null);
            layout.addView(row);
            LinearLayout llnumber = (LinearLayout) row
                    .findViewById(R.id.game28_ll_name);
            TextView number = (TextView) row
                    .findViewById(R.id.game28_add_number);
            TextView rateText = (TextView) row
                    .findViewById(R.id.fanjianglv);
            rateText.setTextColor(getResources().getColor(R.color.model_text));
            rateText.setVisibility(View.VISIBLE);
            EditText guessgameTouZhu = (EditText) row
                    .findViewById(R.id.game28_add_doudou);

            final Button bei1 = (Button) row.findViewById(R.id.btn_bei1_item);
            final Button bei2 = (Button) row.findViewById(R.id.btn_bei2_item);
            final Button bei3 = (Button) row.findViewById(R.id.btn_bei3_item);
            bei1.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
            bei2.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
            bei3.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
            bei1.setTextColor(getResources().getColor(R.color.model_text));
            bei2.setTextColor(getResources().getColor(R.color.model_text));
            bei3.setTextColor(getResources().getColor(R.color.model_text));
            // Adding field and label here ties their list index to the loop counter.
            list.add(guessgameTouZhu);
            list1.add(rateText);
            number.setVisibility(View.VISIBLE);
            // Each row gets its own image background chosen by its row number.
            switch (i) {
                case 0:
                    number.setBackgroundResource(R.drawable.sgs_001);
                    break;
                case 1:
                    number.setBackgroundResource(R.drawable.sgs_002);
                    break;
                case 2:
                    number.setBackgroundResource(R.drawable.sgs_003);
                    break;
                case 3:
                    number.setBackgroundResource(R.drawable.sgs_004);
                    break;
                case 4:
                    number.setBackgroundResource(R.drawable.sgs_005);
                    break;
                case 5:
                    number.setBackgroundResource(R.drawable.sgs_006);
                    break;
                case 6:
                    number.setBackgroundResource(R.drawable.sgs_007);
                    break;
                case 7:
                    number.setBackgroundResource(R.drawable.sgs_008);
                    break;
                case 8:
                    number.setBackgroundResource(R.drawable.sgs_009);
                    break;
                case 9:
                    number.setBackgroundResource(R.drawable.sgs_010);
                    break;
            }
            // Clicking a row's label toggles its stake: a blank or "0" field becomes 10 (the
            // arrMode1_sgs value for that row), anything else becomes 0.
            llnumber.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Finds the stake field from the clicked view: its parent's second child is a
                    // layout whose first child is the EditText, so this depends on the row layout
                    // keeping that order.
                    LinearLayout Footer = (LinearLayout) arg0.getParent();
                    LinearLayout intent = (LinearLayout) Footer.getChildAt(1);
                    EditText edit = (EditText) intent.getChildAt(0);
                    if ("".equals(edit.getText().toString().trim()) || "0".equals(edit.getText().toString().trim())) {
                        edit.setText("" + (int) Math.floor(arrMode1_sgs[rowIndex]));
                    } else {
                        edit.setText("0");
                    }
                }
            });
            // Halves the row stake, rounding down; blank or non-numeric text is left untouched,
            // e.g. 7 becomes 3.
            bei1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    LinearLayout Footer = (LinearLayout) arg0.getParent();
                    LinearLayout intent = (LinearLayout) Footer.getChildAt(1);
                    EditText edit = (EditText) intent.getChildAt(0);
                    if (!"".equals(edit.getText().toString().trim())) {
                        int bei;
                        try {
                            bei = Integer.parseInt(edit.getText().toString());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // Stakes of 1 or less are left alone, so halving never turns a positive
                        // stake of 1 into 0.
                        if (bei > 1) {
                            edit.setText("" + (int) Math.floor(bei * 0.5));
                        }

                    }
                }
            });
            // Doubles the row stake. A result below 1 (from a 0 field) changes nothing, and a
            // result over 30,000,000 shows the limit message and keeps the old value, e.g.
            // 20,000,000 stays because 40,000,000 is too big.
            bei2.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View v) {
                    LinearLayout Footer = (LinearLayout) v.getParent();
                    LinearLayout intent = (LinearLayout) Footer.getChildAt(1);
                    EditText edit = (EditText) intent.getChildAt(0);
                    if (!"".equals(edit.getText().toString().trim())) {
                        int num;
                        try {
                            num = (int) Math.floor(Integer.parseInt(edit.getText().toString()) * 2);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        boolean isBigEnough = num >= 1;
                        boolean isSmallEnough = num > 30000000 ? false : true;
                        if (isBigEnough & isSmallEnough) {
                            edit.setText("" + num);
                        } else if (num > 30000000) {
                            CommonUtils.showMessage(
                                    GuessGameTouZhuActivitySgs.this,
                                    "您的猜数字豆豆不能超过3000W！",
                                    200);
                        }

                    }
                }
            });
            // Back area closes the screen; it is reassigned on each pass of the loop with the same
            // listener behaviour.
            layback.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Multiplies the row stake by ten under the same 1 to 30,000,000 rule as doubling: 5
            // becomes 50, while 4,000,000 would give 40,000,000 and only shows the message.
            bei3.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    LinearLayout Footer = (LinearLayout) v.getParent();
                    LinearLayout intent = (LinearLayout) Footer.getChildAt(1);
                    EditText edit = (EditText) intent.getChildAt(0);
                    if (!"".equals(edit.getText().toString().trim())) {
                        int num;
                        try {
                            // Multiplying by 10L does the product in long arithmetic before the
                            // result is cast back to int.
                            num = (int) Math.floor(Integer.parseInt(edit.getText().toString()) * 10L);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        boolean isBigEnough = num >= 1;
                        boolean isSmallEnough = num > 30000000 ? false : true;
                        if (isBigEnough & isSmallEnough) {
                            edit.setText("" + num);
                        } else if (num > 30000000) {
                            CommonUtils.showMessage(
                                    GuessGameTouZhuActivitySgs.this,
                                    "您的猜数字豆豆不能超过3000W！",
                                    200);
                        }

                    }

                }
            });
            // Every text change, whether typed or set by a row button, a preset, the invert or the
            // clear button, ends in sumUserg, so the shown total follows the fields.
            guessgameTouZhu.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    try {
                        int nums = Integer.parseInt(s.toString());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    sumUserg();
                }
            });

        }
        // A preset at list position p maps to va[p + 1] because list3 skips name 0; its comma
        // entries are written into the fields in row order, one per row, so each value string
        // needs at least ten entries. The side menu then slides back to the bet rows.
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String usersAll = va[position + 1];
                String[] userD = usersAll.split(",");
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).setText("" + userD[j]);
                    touzhu = true;
                    mySlideMenu.scrollToContentFromRightMenu();
                }
            }
        });
        // Refresh area reloads only the rates through TouZhuTaskb, leaving stakes, balance and
        // countdown as they are.
        refreshLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TouZhuTaskb task = new TouZhuTaskb();
                task.execute();
            }
        });
        btnBao.setOnClickListener(this);
        btnHan.setOnClickListener(this);
        btnShu.setOnClickListener(this);
        btnWei.setOnClickListener(this);
        btnWu.setOnClickListener(this);
        btnBei1.setOnClickListener(this);
        btnBei2.setOnClickListener(this);
        btnBei3.setOnClickListener(this);
        btnBei4.setOnClickListener(this);
        btnBei5.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        btnEx.setOnClickListener(this);
        btnFan.setOnClickListener(this);
        btnShang.setOnClickListener(this);
        mySlideMenu.setScrollEvent(rightView);
    }

    /**
     * Binds list3 to the preset ListView, showing each map's "name" value, then resizes the list
     * so every entry shows at once; called after TouZhuTaska fills list3.
     */
    private void init() {

        SimpleAdapter listItem = new SimpleAdapter(this, list3,
                R.layout.guessgame_touzhu_model_listitem_sgs, new String[]{"name"},
                new int[]{R.id.mymodel_name});
        listView.setAdapter(listItem);
        setHegiht(listView);
    }

    /**
     * Sets the list's height to fit every item: each item view is built and measured with
     * unspecified size, the heights are summed and the dividers between items are added. Returns
     * early when no adapter is set.
     */
    public void setHegiht(ListView listview) {


        ListAdapter listadapter = listview.getAdapter();

        if (listadapter == null) {
            return;
        }

        // 获取ListView对应的Adapter

        int totalHeight = 0;
        for (int i = 0, len = listadapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listadapter.getView(i, null, listview);
            listItem.measure(0, 0);
            // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();
            // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listview.getLayoutParams();
        // Dividers sit only between items, hence count minus one: three 40px items with 1px
        // dividers give 40 * 3 + 1 * 2 = 122.
        params.height = totalHeight
                + (listview.getDividerHeight() * (listadapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listview.setLayoutParams(params);


    }


    /**
     * Recomputes the total of all stake fields and shows it with thousands commas. Blank fields
     * are skipped and values from 1 to 30,000,000 are added. Values above that, text beyond the
     * int range or non-numeric text show the limit message and are left out, and 0 or negative
     * values are ignored silently.
     */
    private void sumUserg() {
        int numsum = 0;
        String strInt = "";
        for (int i = 0; i < list.size(); i++) {
            if (!"".equals(list.get(i).getText().toString().trim())) {
                String s = list.get(i).getText().toString();
                try {
                    // Parsing as long first lets a value past the int range be caught and reported
                    // with the same limit message as non-numeric text.
                    if (Long.parseLong(s) > Integer.MAX_VALUE){
                        throw new Exception();
                    } else if (Integer.parseInt(s) < Integer.MAX_VALUE) {
                        int sum = Integer.parseInt(list.get(i).getText()
                                .toString());
                        boolean isBigEnough = sum >= 1;
                        boolean isSmallEnough = sum > 30000000 ? false : true;
                        if (isBigEnough & isSmallEnough) {
                            // Adding at most ten values of 30,000,000 stays within int range, so
                            // the sum cannot wrap.
                            numsum = (int) Math.floor(sum + numsum);
                        } else if (sum > 30000000) {
                            CommonUtils.showMessage(
                                    GuessGameTouZhuActivitySgs.this,
                                    "您的猜数字豆豆不能超过3000W！",
                                    200);
                        }
                    }
                } catch (Exception e) {
                    CommonUtils.showMessage(GuessGameTouZhuActivitySgs.this,
                            "您的猜数字豆豆不能超过3000W！", 200);
                }
            }
        }
        // The combined total can pass 30,000,000 even when each field is within it, e.g. two
        // fields of 20,000,000; then only the message is shown and the previous total text stays.
        if (numsum <= 30000000) {
            String str = String.valueOf(numsum);
            StringBuilder builder = new StringBuilder(str);
            str = builder.reverse().toString();// 字符窜翻转
            // Groups digits by reversing the number, cutting it into threes joined by commas and
            // reversing back: 1234567 reverses to 7654321, becomes 765,432,1 and reverses to
            // 1,234,567.
            for (int j = 0; j < str.length(); j++) {
                if (j * 3 + 3 > str.length()) {
                    strInt += str.substring(j * 3, str.length());
                    break;
                }
                strInt += str.substring(j * 3, j * 3 + 3) + ",";
            }
            // A digit count divisible by three leaves a trailing comma: 123456 reverses to 654321
            // and yields "654,321," before an empty last piece, so the comma is cut before the
            // final reversal.
            if (strInt.endsWith(",")) {
                strInt = strInt.substring(0, strInt.length() - 1);
            }
            StringBuilder builder1 = new StringBuilder(strInt);
            strInt = builder1.reverse().toString();// 字符窜翻转
            txtSum.setText(strInt);
        } else {
            CommonUtils.showMessage(GuessGameTouZhuActivitySgs.this,
                    "您的猜数字豆豆不能超过3000W！", 200);
        }
    }

    /**
     * Writes a fixed ten-value preset into the fields, shows its comma-grouped total and checks it
     * against the loaded balance txty. The array needs at least one entry per field. Each setText
     * also fires sumUserg, whose total text is then overwritten here with the same sum.
     */
    private void setMode(int[] array) {
        int num = 0;
        String strInt = "";
        for (int j = 0; j < list.size(); j++) {
            list.get(j).setText(
                    "" + array[j]);
            int sum = Integer.parseInt(list.get(j).getText()
                    .toString());
            num = (int) Math.floor(num + sum);
        }

        String str = String.valueOf(num);
        StringBuilder builder = new StringBuilder(str);
        str = builder.reverse().toString();// 字符窜翻转
        for (int j = 0; j < str.length(); j++) {
            if (j * 3 + 3 > str.length()) {
                strInt += str.substring(j * 3, str.length());
                break;
            }
            strInt += str.substring(j * 3, j * 3 + 3) + ",";
        }
        if (strInt.endsWith(",")) {
            strInt = strInt.substring(0, strInt.length() - 1);
        }
        StringBuilder builder1 = new StringBuilder(strInt);
        strInt = builder1.reverse().toString();// 字符窜翻转
        txtSum.setText(strInt);
        // Example: arrMode1_sgs totals 100, so with a balance of 80 the balance message shows and
        // touzhu becomes false; the stakes stay filled either way.
        if (num > txty) {
            touzhu = false;
            CommonUtils.showMessage(GuessGameTouZhuActivitySgs.this,
                    "您的豆豆余额不足", 100);
        } else {
            touzhu = true;
        }
    }

    /**
     * Scales every numeric stake by rate, rounding down, and redraws the total. Blank or
     * non-numeric fields are skipped and not counted. The per-field cap here is 5,000,000, lower
     * than the 30,000,000 used elsewhere.
     */
    private void setBei(double rate) {
        int numsum = 0;

        String strInt = "";
        for (int i = 0; i < list.size(); i++) {
            double sumd, sumdd;
            if (!"".equals(list.get(i).getText().toString().trim())) {
                int sum;
                try {
                    sum = Integer.parseInt(list.get(i).getText()
                            .toString());
                } catch (NumberFormatException e) {
                    continue;
                }
                sumd = sum;
                // Computed in double so fractional rates such as 0.5 and 1.5 work: 3 at 1.5 gives
                // 4.5, floored to 4.
                sumdd = sumd * rate;
                int ints = (int) Math.floor(sumdd);
                boolean isBigEnough = ints >= 1;
                boolean isSmallEnough = ints > 5000000 ? false : true;
                if (isBigEnough & isSmallEnough) {
                    list.get(i).setText("" + ints);
                    numsum = (int) Math.floor(numsum + ints);
                } else {
                    // Out of range, the field keeps its old amount and that amount is counted,
                    // e.g. 1 at rate 0.5 floors to 0 and stays 1, and 600,000 at rate 10 stays
                    // because 6,000,000 is over the cap.
                    numsum = (int) Math.floor(numsum + sum);
                }

            }
        }
        String str = String.valueOf(numsum);
        StringBuilder builder = new StringBuilder(str);
        str = builder.reverse().toString();// 字符窜翻转
        for (int j = 0; j < str.length(); j++) {
            if (j * 3 + 3 > str.length()) {
                strInt += str.substring(j * 3, str.length());
                break;
            }
            strInt += str.substring(j * 3, j * 3 + 3) + ",";
        }
        if (strInt.endsWith(",")) {
            strInt = strInt.substring(0, strInt.length() - 1);
        }
        StringBuilder builder1 = new StringBuilder(strInt);
        strInt = builder1.reverse().toString();// 字符窜翻转
        txtSum.setText(strInt);

    }

    /**
     * Handles the shared buttons. Each preset-style button highlights itself with bgr_gm_model_sgs
     * and resets the other six to bgr_gm_model_asgs before changing stakes; the multiplier buttons
     * leave the highlight alone.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_quanbao:
                btnBao.setBackgroundResource(R.drawable.bgr_gm_model_sgs);
                btnHan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnShu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnWei.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnWu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnFan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnShang.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                setMode(arrMode1_sgs);
                break;
            case R.id.btn_han:
                btnBao.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnHan.setBackgroundResource(R.drawable.bgr_gm_model_sgs);
                btnShu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnWei.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnWu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnFan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnShang.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                setMode(arrMode2_sgs);
                break;
            case R.id.btn_shu:
                btnBao.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnHan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnShu.setBackgroundResource(R.drawable.bgr_gm_model_sgs);
                btnWei.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnWu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnFan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnShang.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                setMode(arrMode3_sgs);
                break;
            case R.id.btn_wei:
                btnBao.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnHan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnShu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnWei.setBackgroundResource(R.drawable.bgr_gm_model_sgs);
                btnWu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnFan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnShang.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                setMode(arrMode4_sgs);
                break;
            case R.id.btn_wu:
                btnBao.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnHan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnShu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnWei.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnWu.setBackgroundResource(R.drawable.bgr_gm_model_sgs);
                btnFan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnShang.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                setMode(arrMode5_sgs);
                break;
            // Global multipliers 0.5, 1.5, 2, 5 and 10 go through setBei with its 5,000,000
            // per-field cap.
            case R.id.btn_bei1:
                setBei(0.5);
                break;
            case R.id.btn_bei2:
                setBei(1.5);
                break;
            case R.id.btn_bei3:
                setBei(2.0);
                break;
            case R.id.btn_bei4:
                setBei(5);
                break;
            case R.id.btn_bei5:
                setBei(10);
                break;
            case R.id.btn_fanxuan:
                btnBao.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnHan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnShu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnWei.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnWu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnFan.setBackgroundResource(R.drawable.bgr_gm_model_sgs);
                btnShang.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                // Inverts the selection: blank or zero rows get 10, every other row is set to 0.
                for (int i = 0; i < list.size(); i++) {
                    if ("".equals(list.get(i).getText().toString().trim()) || "0".equals(list.get(i).getText().toString().trim())) {
                        list.get(i).setText("" + (int) Math.floor(arrMode1_sgs[i]));
                    } else {
                        list.get(i).setText("0");
                    }
                }
                break;
            case R.id.btn_shangqi:
                btnBao.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnHan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnShu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnWei.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnWu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnFan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnShang.setBackgroundResource(R.drawable.bgr_gm_model_sgs);
                // Refills last round's stakes; before TouZhuTaska has parsed them every entry is
                // 0.
                setMode(lostouArr);
                break;
            case R.id.btn_more:
                // Toggles the right-hand preset menu open or closed.
                if (mySlideMenu.isRightLayoutVisible()) {
                    mySlideMenu.scrollToContentFromRightMenu();
                } else {
                    mySlideMenu.scrollToRightMenu();
                }
                break;
            case R.id.btn_clear:
                btnBao.setBackgroundResource(R.drawable.bgr_gm_model_asgs);

                btnHan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnShu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnWei.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnWu.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnFan.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                btnShang.setBackgroundResource(R.drawable.bgr_gm_model_asgs);
                // Zeroes every field; each setText reruns sumUserg, and the total is then set to 0
                // directly as well.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setText("0");
                }
                txtSum.setText("0");
                touzhu = false;
                break;
            case R.id.btn_touzhu_ok:
                // Reset first because the string is built by appending; without it a second submit
                // would carry the earlier stakes too. Blank rows are sent as 0, and a non-numeric
                // row aborts with the limit message before any request.
                mluckString = "";
                long ball = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (!"".equals(list.get(i).getText().toString().trim())) {
                        int isNum;
                        try {
                            isNum = Integer.parseInt(list.get(i).getText().toString());
                        } catch (NumberFormatException e) {
                            CommonUtils.showMessage(GuessGameTouZhuActivitySgs.this,
                                    "您的猜数字豆豆不能超过3000W！", 100);
                            return;
                        }
                        ball += isNum;
                        // Each entry is prefixed with a comma, so the finished string has exactly
                        // one leading comma and one amount per row.
                        mluckString += "," + String.valueOf(isNum);
                    } else {
                        mluckString += ",0";
                    }
                }
                // Checks run in order: a zero or negative total, a total above 30,000,000, then a
                // closed or not yet loaded countdown; only when all pass is the confirm dialog
                // shown.
                if (ball <= 0) {
                    CommonUtils.showMessage(GuessGameTouZhuActivitySgs.this,
                            "请选择要猜的号码！", 100);
                } else if (ball > 30000000) {
                    CommonUtils.showMessage(GuessGameTouZhuActivitySgs.this,
                            "您的猜数字豆豆不能超过3000W！", 100);
                } else if (timet <= 0) {
                    CommonUtils.showMessage(GuessGameTouZhuActivitySgs.this,
                            "该期已经揭晓，请参与下期！", 100);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            GuessGameTouZhuActivitySgs.this);
                    builder.setTitle("确定要猜猜吗？");
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Confirming shows the shared progress indicator, which
                                    // TouZhuTask hides when it finishes, and sends mluckString for
                                    // round num.
                                    BengBengApplication.showProgress(GuessGameTouZhuActivitySgs.this);
                                    TouZhuTask task = new TouZhuTask();
                                    task.execute();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            });
                    builder.create().show();
                }
                break;
            case R.id.btn_exchange:
                // Opens CashDouDouActivity, passing the user value held in
                // BengBengApplication.mUserG under the key "userG".
                Intent i = new Intent();
                i.setClass(this, CashDouDouActivity.class); // 页面跳转
                i.putExtra("userG", BengBengApplication.mUserG);
                startActivity(i);
                break;
            case R.id.back_layout:
                finish();
                break;
        }

    }


    /**
     * Posts the bet for round num with the session id and the comma stake string to the insert
     * action, then reports the outcome.
     */
    private class TouZhuTask extends
            AsyncTask<Void, Void, GuessGameTouZhuResult> {

        @Override
        protected GuessGameTouZhuResult doInBackground(Void... params) {
            JSONAccessor httpAccess = new JSONAccessor(
                    GuessGameTouZhuActivitySgs.this, JSONAccessor.METHOD_POST);
            TouZhuParam tp = new TouZhuParam();
            tp.setSessionid(BengBengApplication.mSessionId);
            tp.setGameNO(num);
            tp.setTbNum(mluckString);
            return httpAccess.execute("https://cellapi.example/game_api.php?act=insert&game=sgs",
                    tp, GuessGameTouZhuResult.class);
        }

        @Override
        protected void onPostExecute(GuessGameTouZhuResult result) {
            if (result != null) {
                // error 1 is success: the message is shown, the application's guess refresh flag
                // is set to false and the screen closes. error 0 and any other code only show the
                // message, short or long, and keep the screen open.
                if (result.getError() == 1) {
                    // 投注成功
                    Toast.makeText(GuessGameTouZhuActivitySgs.this, result.getMsg(),
                            Toast.LENGTH_SHORT).show();
                    BengBengApplication.setGuessfresh(false);
                    finish();

                } else if (result.getError() == 0) {
                    Toast.makeText(GuessGameTouZhuActivitySgs.this, result.getMsg(),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(GuessGameTouZhuActivitySgs.this, result.getMsg(),
                            Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(GuessGameTouZhuActivitySgs.this, R.string.prompt_check_internet_please,
                        Toast.LENGTH_SHORT).show();
            }
            // Runs for every outcome, including a null result, so the progress indicator started
            // on confirm is always hidden.
            BengBengApplication.hideProgress();
        }
    }

    /**
     * Reloads round data from the auto action but uses only the rates, or shows the server message
     * when error is 0.
     */
    private class TouZhuTaskb extends
            AsyncTask<Void, Void, GuessGameTouZhuResult> {
        private Dialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            // Shows a cancellable progress dialog that onPostExecute dismisses before reading the
            // result.
            mProgressDialog = new MyDialog(GuessGameTouZhuActivitySgs.this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }

        @Override
        protected GuessGameTouZhuResult doInBackground(Void... params) {
            JSONAccessor httpAccess = new JSONAccessor(
                    GuessGameTouZhuActivitySgs.this, JSONAccessor.METHOD_POST);
            GuessSessionParam ssp = new GuessSessionParam();
            ssp.setSessionid(BengBengApplication.mSessionId);
            ssp.setGameNO(num);
            return httpAccess.execute(
                    "https://cellapi.example/game_api.php?act=auto&game=sgs", ssp,
                    GuessGameTouZhuResult.class);
        }

        @Override
        protected void onPostExecute(GuessGameTouZhuResult result) {
            super.onPostExecute(result);
            mProgressDialog.dismiss();
            if (result != null) {
                if (result.getError() == 0) {
                    Toast.makeText(GuessGameTouZhuActivitySgs.this, result.getMsg(),
                            Toast.LENGTH_SHORT).show();
                } else {
                    //赔率值
                    if (result.getRate() != null && result.getRate() != "") {
                        // Rates are comma-separated in row order; blank entries keep the label's
                        // current text.
                        String[] rateArray = result.getRate().split(",");
                        for (int i = 0; i < rateArray.length; i++) {
                            if (!rateArray[i].trim().equals("")) {
                                list1.get(i).setText(rateArray[i].trim());
                            }
                        }
                    }
                }
            } else {
                Toast.makeText(GuessGameTouZhuActivitySgs.this,
                        R.string.prompt_check_internet_please,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initial load for the round, run once from onCreate. On any non-zero error it restores last
     * stakes (only when error is 1), shows the balance, builds the preset list, starts the
     * countdown and fills the rates; error 0 only shows the server message.
     */
    private class TouZhuTaska extends AsyncTask<Void, Void,
            GuessGameTouZhuResult> {
        private Dialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new MyDialog(GuessGameTouZhuActivitySgs.this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();


        }

        @Override
        protected GuessGameTouZhuResult doInBackground(Void... params) {
            JSONAccessor httpAccess = new JSONAccessor(
                    GuessGameTouZhuActivitySgs.this, JSONAccessor.METHOD_POST);
            GuessSessionParam ssp = new GuessSessionParam();
            ssp.setSessionid(BengBengApplication.mSessionId);
            ssp.setGameNO(num);
            return httpAccess.execute(
                    "https://cellapi.example/game_api.php?act=auto&game=sgs", ssp,
                    GuessGameTouZhuResult.class);
        }

        @Override
        protected void onPostExecute(GuessGameTouZhuResult result) {
            super.onPostExecute(result);
            // Dismissed before the null check so a failed request still clears the dialog.
            mProgressDialog.dismiss();
            if (result != null) {
                if (result.getError() == 0) {

                    Toast.makeText(GuessGameTouZhuActivitySgs.this, result.getMsg(),
                            Toast.LENGTH_SHORT).show();
                } else {
                    //上次下注选项
                    if (result.getError() == 1) {
                        // Last stakes come as comma-separated amounts; at most ten are read, blank
                        // entries keep their current value, and the last-stakes button is shown
                        // only after the split yields entries.
                        if (!"".equals(result.getLastInsert()) && result.getLastInsert() != null) {
                            String[] s = result.getLastInsert().split(",");
                            if (s.length > 0) {
                                for (int i = 0; i < s.length && i < lostouArr.length; i++) {
                                    if (!"".equals(s[i])) {
                                        lostouArr[i] = Integer.parseInt(s[i]);
                                    }
                                }
                                btnShang.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                    //余额值
                    String mdouble = "" + result.getDoudou();//豆豆金额
                    // Shows the balance with commas and keeps the raw value in txty for the check
                    // in setMode.
                    txtyue.setText(CommonUtils.displayWithComma(mdouble));
                    txty = result.getDoudou();
                    //模式名称
                    va = result.getMoshi_value().split("\\|");
                    // Preset names are comma-separated; name 0 is skipped so list position p lines
                    // up with va[p + 1]. Example: names "x,a,b" give list rows a and b, which
                    // apply va[1] and va[2].
                    String JsonObject = result.getMoshi_name();
                    String[] JsonArray = JsonObject.split(",");
                    for (int i = 0; i < JsonArray.length; i++) {
                        Map<String, String> map = new HashMap<String, String>();
                        if (i != 0) {
                            map.put("name", JsonArray[i]);
                            list3.add(map);
                        }
                    }
                    // Binding happens after list3 is filled so the computed list height covers
                    // every preset.
                    init();
                    //倒计时时间
                    if (runnable != null) {
                        // Any earlier tick is removed before a new countdown starts, so only one
                        // chain runs.
                        handler.removeCallbacks(runnable);
                    }
                    // lastTime is the seconds left; the first tick fires one second later and
                    // shows one less, e.g. 30 shows 29.
                    timet = Integer.parseInt(result.getLastTime());
                    final Runnable run = new Runnable() {

                        // Each tick decrements timet; while it is above 0 it shows the round and
                        // seconds left and reschedules itself after one second. At 0 it hides the
                        // seconds, shows the drawing message and stops, which also makes submit
                        // refuse bets.
                        public void run() {
                            timet--;
                            if (timet > 0) {
                                txtNo.setText("第" + num + "期  离截止时间还剩");
                                txtm.setVisibility(View.VISIBLE);
                                txtm.setText("秒");
                                txtTime.setVisibility(View.VISIBLE);
                                txtTime.setText("" + timet);
                                // Removing any pending copy of runnable before reposting keeps at
                                // most one tick queued.
                                if (runnable != null) {
                                    handler.removeCallbacks(runnable);
                                }
                                handler.postDelayed(this, 1000);
                            } else {
                                txtm.setVisibility(View.GONE);
                                txtTime.setVisibility(View.GONE);
                                txtNo.setText("第" + num + "期，正在开奖中...");
                            }
                        }
                    };
                    // Stored so onDestroy and a later load can cancel it.
                    runnable = run;
                    handler.postDelayed(run, 1000);
                    //赔率值
                    if (result.getRate() != null && result.getRate() != "") {

                        // Same row-order rate fill as in the refresh task; blank entries keep the
                        // label's current text.
                        String[] rateArray = result.getRate().split(",");
                        for (int i = 0; i < rateArray.length; i++) {
                            if (!rateArray[i].trim().equals("")) {
                                list1.get(i).setText(rateArray[i].trim());
                            }
                        }
                    }
                }
            } else {
                Toast.makeText(GuessGameTouZhuActivitySgs.this,
                        R.string.prompt_check_internet_please,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }


}
