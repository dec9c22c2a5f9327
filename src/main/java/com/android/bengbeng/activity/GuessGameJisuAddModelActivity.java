/*
 * Lets the user build or edit a named pattern of 28 numbered rows, each holding an amount of
 * beans, and saves it to the server as a comma-joined string. onCreate reads an optional existing
 * pattern from the launching Intent. setOnClickListener then inflates the 28 rows and stores each
 * row's EditText in list, so that list index equals row number; the presets, multipliers, invert,
 * totals and save all walk that list. Any text change in a row calls sumUserg, which recomputes
 * the total label, so bulk setters that rewrite every row also fire it once per row before writing
 * their own total. On each resume a background request loads the previous bet into lostouArr and
 * makes a button visible that copies it into the rows, while saving posts the pattern in a
 * background task and finishes back to the pattern list screen.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.common.AppConstants;
import com.android.bengbeng.data.param.MineParam;
import com.android.bengbeng.data.result.BaseResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.net.data.MyMoShiResult;
import com.android.bengbeng.net.data.UpdateModelParam;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.view.BidirSlidingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity plus the one click handler for the fixed buttons, the 36 preset menu views and the back
 * area; the per-row label and multiplier buttons use their own anonymous listeners.
 */
public class GuessGameJisuAddModelActivity extends Activity implements OnClickListener {

    private LinearLayout back_lay;
    private LinearLayout menuLay;
    private LinearLayout layout;
    private EditText edName;
    private TextView txtSum;

    private Button btnBao;
    private Button btnDan;
    private Button btnShuang;
    private Button btnZhong;
    private Button btnBian;
    private Button btnSave;

    private Button btnBei1;
    private Button btnBei2;
    private Button btnBei3;
    private Button btnBei4;
    private Button btnBei5;
    private Button btnClear;
    private Button btn_more;
    private Button btnFan;
    private Button btnShang;

    private BidirSlidingLayout mySlideMenu;
    private LinearLayout rightView;
    /**
     * Pattern id from the Intent extra moid; 0 means a new pattern, which selects the add title
     * and leaves tbID unset when saving.
     */
    private int id;
    private String name;
    private String val;
    /**
     * Total passed by the caller; shown as given until the first row edit makes sumUserg recompute
     * it.
     */
    private String sum;
    /**
     * Initial row values split from movalue; when movalue is absent or empty it holds the single
     * entry "0".
     */
    private String[] putDou;
    /**
     * Comma-joined row values built on save and read by SaveModelTask; it starts with a leading
     * comma, e.g. ",5,0,7" for the first three rows.
     */
    private String subValue;
    private TextView title;
    /**
     * 36 preset entries in the sliding right menu; txtMoreN applies preset N-1 through add.
     */
    private TextView txtMore1, txtMore2, txtMore3, txtMore4, txtMore5, txtMore6, txtMore7, txtMore8, txtMore9,
            txtMore10, txtMore11, txtMore12, txtMore13, txtMore14, txtMore15, txtMore16, txtMore17, txtMore18,
            txtMore19, txtMore20, txtMore21, txtMore22, txtMore23, txtMore24, txtMore25, txtMore26, txtMore27,
            txtMore28, txtMore29, txtMore30, txtMore31, txtMore32, txtMore33, txtMore34, txtMore35, txtMore36;

    // 全部模式
    private int[] arrMode1 = {1, 3, 6, 10, 15, 21, 28, 36, 45, 55, 63, 69, 73, 75, 75, 73, 69, 63, 55, 45, 36, 28, 21, 15, 10, 6, 3, 1};
    // 单数 模式
    private int[] arrMode2 = {0, 3, 0, 10, 0, 21, 0, 36, 0, 55, 0, 69, 0, 75, 0, 73, 0, 63, 0, 45, 0, 28, 0, 15, 0, 6, 0, 1};
    // 双数 模式
    private int[] arrMode3 = {1, 0, 6, 0, 15, 0, 28, 0, 45, 0, 63, 0, 73, 0, 75, 0, 69, 0, 55, 0, 36, 0, 21, 0, 10, 0, 3, 0};
    // 三公式
    private int[] sgs_arrMode1 = {1, 3, 6, 10, 15, 21, 28, 36, 45, 55, 0, 0, 0, 0, 0, 0, 0, 0, 55, 45, 36, 28, 21, 15, 10, 6, 3, 1};


    /**
     * Row amount fields in row order, filled once by setOnClickListener; index i is row i, which
     * lets setMode and the invert button pair each field with position i of a 28-entry array.
     */
    private List<EditText> list = new ArrayList<>();

    /**
     * Previous bet per row as loaded by TouZhuShangQiTask; all zeros until that task parses a
     * reply, and parsed values persist across resumes unless overwritten.
     */
    private int[] lostouArr = new int[28];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guessgame_add);
        findView();
        btnZhong.setText("中");
        Intent inten = getIntent();
        // Extras are optional: a missing moid gives 0 and missing strings stay null, which the
        // checks below handle.
        id = inten.getIntExtra("moid", 0);
        name = inten.getStringExtra("moname");
        val = inten.getStringExtra("movalue");
        sum = inten.getStringExtra("sum");

        if (name != null && !name.equals("")) {
            edName.setText(name);
        }

        // putDou must be set before setOnClickListener runs, because that method reads it while
        // building the rows.
        if (val != null && !val.equals("")) {
            putDou = val.split(",");
        } else {
            putDou = new String[]{"0"};
        }
        if (sum != null && !sum.equals("")) {
            txtSum.setText("" + sum);
        }
        /* 根据是否有id 判断加载什么tittle */
        if (id == 0) {
            title.setText("添加模式");
        } else {
            title.setText("修改模式");
        }

        // Rows are built here, once; each call of this method adds another 28 fields to list.
        setOnClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so coming back to the screen reloads the
        // previous-bet data.
        new TouZhuShangQiTask().execute();
    }

    /**
     * Binds the views from guessgame_add; must run before setOnClickListener and before any field
     * text is set.
     */
    private void findView() {

        layout = (LinearLayout) findViewById(R.id.list_add_modle);
        menuLay = (LinearLayout) findViewById(R.id.menu_layout);
        back_lay = (LinearLayout) findViewById(R.id.back_layout);
        edName = (EditText) findViewById(R.id.moName);
        txtSum = (TextView) findViewById(R.id.add_sum_doudou);
        btnBao = (Button) findViewById(R.id.btn_quanbao);
        btnDan = (Button) findViewById(R.id.btn_dan);
        btnShuang = (Button) findViewById(R.id.btn_shuang);
        btnZhong = (Button) findViewById(R.id.btn_suoha);
        btnBian = (Button) findViewById(R.id.btn_bian);
        btnSave = (Button) findViewById(R.id.save_model);
        btnBei1 = (Button) findViewById(R.id.btn_bei1);
        btnBei2 = (Button) findViewById(R.id.btn_bei2);
        btnBei3 = (Button) findViewById(R.id.btn_bei3);
        btnBei4 = (Button) findViewById(R.id.btn_bei4);
        btnBei5 = (Button) findViewById(R.id.btn_bei5);
        btnClear = (Button) findViewById(R.id.btn_clear);
        btn_more = (Button) findViewById(R.id.btn_more);
        btnFan = (Button) findViewById(R.id.btn_fanxuan);
        btnShang = (Button) findViewById(R.id.btn_shangqi);
        mySlideMenu = (BidirSlidingLayout) findViewById(R.id.slidemenuid);
        title = (TextView) findViewById(R.id.title_text);

        txtMore1 = (TextView) findViewById(R.id.more_model_1);
        txtMore2 = (TextView) findViewById(R.id.more_model_2);
        txtMore3 = (TextView) findViewById(R.id.more_model_3);
        txtMore4 = (TextView) findViewById(R.id.more_model_4);
        txtMore5 = (TextView) findViewById(R.id.more_model_5);
        txtMore6 = (TextView) findViewById(R.id.more_model_6);
        txtMore7 = (TextView) findViewById(R.id.more_model_7);
        txtMore8 = (TextView) findViewById(R.id.more_model_8);
        txtMore9 = (TextView) findViewById(R.id.more_model_9);
        txtMore10 = (TextView) findViewById(R.id.more_model_10);
        txtMore11 = (TextView) findViewById(R.id.more_model_11);
        txtMore12 = (TextView) findViewById(R.id.more_model_12);
        txtMore13 = (TextView) findViewById(R.id.more_model_13);
        txtMore14 = (TextView) findViewById(R.id.more_model_14);
        txtMore15 = (TextView) findViewById(R.id.more_model_15);
        txtMore16 = (TextView) findViewById(R.id.more_model_16);
        txtMore17 = (TextView) findViewById(R.id.more_model_17);
        txtMore18 = (TextView) findViewById(R.id.more_model_18);
        txtMore19 = (TextView) findViewById(R.id.more_model_19);
        txtMore20 = (TextView) findViewById(R.id.more_model_20);
        txtMore21 = (TextView) findViewById(R.id.more_model_21);
        txtMore22 = (TextView) findViewById(R.id.more_model_22);
        txtMore23 = (TextView) findViewById(R.id.more_model_23);
        txtMore24 = (TextView) findViewById(R.id.more_model_24);
        txtMore25 = (TextView) findViewById(R.id.more_model_25);
        txtMore26 = (TextView) findViewById(R.id.more_model_26);
        txtMore27 = (TextView) findViewById(R.id.more_model_27);
        txtMore28 = (TextView) findViewById(R.id.more_model_28);
        txtMore29 = (TextView) findViewById(R.id.more_model_29);
        txtMore30 = (TextView) findViewById(R.id.more_model_30);
        txtMore31 = (TextView) findViewById(R.id.more_model_31);
        txtMore32 = (TextView) findViewById(R.id.more_model_32);
        txtMore33 = (TextView) findViewById(R.id.more_model_33);
        txtMore34 = (TextView) findViewById(R.id.more_model_34);
        txtMore35 = (TextView) findViewById(R.id.more_model_35);
        txtMore36 = (TextView) findViewById(R.id.more_model_36);
        rightView = (LinearLayout) findViewById(R.id.guessgame_add_zhong);

    }

    /**
     * Recomputes the total from every row and writes it to txtSum. A row counts only when it
     * parses to a value from 1 to 30000000; zero, negative and blank rows add nothing. A row above
     * the limit, or text that is not an int (letters, or a number past Integer.MAX_VALUE, which is
     * turned into an exception), shows the limit message. If the total passes 30000000 the message
     * is shown and txtSum keeps its previous text, e.g. two rows of 20000000 give 40000000 and no
     * update.
     */
    private void sumUserg() {

        int Sumd = 0;
        for (int i = 0; i < list.size(); i++) {
            if (!"".equals(list.get(i).getText().toString().trim())) {
                String val = list.get(i).getText().toString();
                try {
                    long lval = Long.parseLong(val);
                    boolean tooLarge = lval > Integer.MAX_VALUE;
                    if (tooLarge) {
                        throw new Exception();
                    }
                    int parsed = Integer.parseInt(val);
                    boolean belowMax = parsed < Integer.MAX_VALUE;
                    if (belowMax) {
                        int yz = Integer.parseInt(list.get(i).getText().toString());
                        boolean atLeastOne = yz >= 1;

                        boolean withinLimit = yz <= 30000000;
                        if (atLeastOne & withinLimit) {
                            Sumd = Sumd + yz;
                        } else if (yz > 30000000) {
                            CommonUtils.showMessage(GuessGameJisuAddModelActivity.this, "您的猜数字豆豆不能超过3000W！", 200);
                        }
                    }
                } catch (Exception e) {
                    CommonUtils.showMessage(GuessGameJisuAddModelActivity.this, "您的猜数字豆豆不能超过3000W！", 200);
                }
            }
        }
        if (Sumd > 30000000) {
            CommonUtils.showMessage(GuessGameJisuAddModelActivity.this, "您的猜数字豆豆不能超过3000W！", 200);
        } else {
            txtSum.setText("" + Sumd);
        }
    }

    private void setOnClickListener() {
        // 添加下注item
        for (int i = 0; i < 28; i++) {
            // Each pass inflates one row into layout and wires its label, its three row buttons
            // and its text watcher.
            LayoutInflater mInflater = getLayoutInflater();
            View view = mInflater.inflate(R.layout.modellist_add_item, null);
            layout.addView(view);
            final LinearLayout llName = (LinearLayout) view.findViewById(R.id.game28_ll_name);
            TextView txtNumber = (TextView) view.findViewById(R.id.game28_add_number);
            EditText ed = (EditText) view.findViewById(R.id.game28_add_doudou);
            txtNumber.setBackgroundResource(R.drawable.js28_04);
            Button b1 = (Button) view.findViewById(R.id.btn_bei1_item);
            Button b2 = (Button) view.findViewById(R.id.btn_bei2_item);
            Button b3 = (Button) view.findViewById(R.id.btn_bei3_item);

            // Final copy of the loop index so the listeners below know their row.
            final int rowID = i;
            list.add(ed);
            // When movalue had exactly 28 parts, each row gets its own value; otherwise every row
            // gets putDou[0], e.g. "0" for a new pattern, or only the first value of a list with
            // another length.
            if (putDou.length == 28 && putDou[i] != null) {
                ed.setText(putDou[i]);
            } else {
                ed.setText(putDou[0]);
            }
            // Row labels are two digits: row 5 shows "05", row 12 shows "12".
            if (i < 10) {
                txtNumber.setText("0" + i);
            } else {
                txtNumber.setText("" + i);
            }
            // Tapping a row label toggles that row between its arrMode1 amount (when blank or 0)
            // and 0, e.g. row 13 goes 0 → 75 → 0.
            llName.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    LinearLayout ll_right_click = (LinearLayout) v.getParent();

                    // The amount field is found by position: the listener view's parent, its
                    // second child, then that child's first child; changing the nesting of
                    // modellist_add_item breaks this lookup and the same lookup in b1, b2 and b3.
                    EditText ed = (EditText) ((LinearLayout) ll_right_click.getChildAt(1)).getChildAt(0);
                    if ("".equals(ed.getText().toString().trim()) || "0".equals(ed.getText().toString().trim())) {
                        ed.setText("" + (int) Math.floor(arrMode1[rowID]));
                    } else {
                        ed.setText("0");
                    }
                }

            });

            // Halves the row, rounding down, only when it is above 1, so 7 becomes 3 and 1 stays
            // 1; this button never brings a row to 0.
            b1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    LinearLayout ll_right = (LinearLayout) v.getParent();
                    EditText ed1 = (EditText) ((LinearLayout) ll_right.getChildAt(1)).getChildAt(0);
                    if (!"".equals(ed1.getText().toString().trim())) {

                        try {
                            int val = Integer.parseInt(ed1.getText().toString());
                            if (val > 1) {
                                ed1.setText("" + (int) Math.floor(val * 0.5));
                            }
                        } catch (NumberFormatException e) {
                            CommonUtils.showMessage(GuessGameJisuAddModelActivity.this, "您的猜数字豆豆不能超过3000W！", 200);
                        }

                    }

                }
            });

            // Doubles the row; a result above 30000000 shows the limit message and leaves the row
            // unchanged, e.g. 20000000 stays. Non-numeric text also shows the limit message.
            b2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    LinearLayout ll_right = (LinearLayout) v.getParent();
                    EditText ed1 = (EditText) ((LinearLayout) ll_right.getChildAt(1)).getChildAt(0);
                    if (!"".equals(ed1.getText().toString().trim())) {

                        try {
                            int val = (int) Math.floor(Integer.parseInt(ed1.getText().toString()) * 2);
                            boolean atLeastOne = val >= 1;
                            boolean withinLimit = val <= 30000000;
                            if (atLeastOne & withinLimit) {
                                ed1.setText("" + val);
                            } else if (val > 30000000) {
                                CommonUtils.showMessage(GuessGameJisuAddModelActivity.this, "您的猜数字豆豆不能超过3000W！", 200);
                            }
                        } catch (NumberFormatException e) {
                            CommonUtils.showMessage(GuessGameJisuAddModelActivity.this, "您的猜数字豆豆不能超过3000W！", 200);
                        }
                    }
                }
            });

            b3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout ll_right = (LinearLayout) v.getParent();
                    EditText ed1 = (EditText) ((LinearLayout) ll_right.getChildAt(1)).getChildAt(0);
                    if (!"".equals(ed1.getText().toString().trim())) {

                        try {
                            // Multiplies by 10 as a long so the product cannot wrap, e.g. 4000000
                            // gives 40000000, which is over the limit, so the row is left as is.
                            long val = Integer.parseInt(ed1.getText().toString()) * 10L;
                            boolean atLeastOne = val >= 1;
                            boolean withinLimit = val <= 30000000;
                            if (atLeastOne & withinLimit) {
                                ed1.setText("" + val);
                            } else if (val > 30000000) {
                                CommonUtils.showMessage(GuessGameJisuAddModelActivity.this, "您的猜数字豆豆不能超过3000W！", 200);
                            }
                        } catch (NumberFormatException e) {
                            CommonUtils.showMessage(GuessGameJisuAddModelActivity.this, "您的猜数字豆豆不能超过3000W！", 200);
                        }
                    }
                }
            });
            // Every change to a row, including setText calls from the bulk actions, ends in
            // afterTextChanged and a full recount of all rows.
            ed.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {

                        Integer.parseInt((String) s);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    sumUserg();
                }
            });
        }


        // 弹出pop
        menuLay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Anchors the navigation popup to the tapped menu area.
                poPupWindowCreate(v, GuessGameJisuAddModelActivity.this);
            }
        });

        // These all route to onClick below, which dispatches by view id.
        btnBao.setOnClickListener(this);
        btnDan.setOnClickListener(this);
        btnShuang.setOnClickListener(this);
        btnZhong.setOnClickListener(this);
        btnBian.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        back_lay.setOnClickListener(this);
        btnBei1.setOnClickListener(this);
        btnBei2.setOnClickListener(this);
        btnBei3.setOnClickListener(this);
        btnBei4.setOnClickListener(this);
        btnBei5.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        txtMore1.setOnClickListener(this);
        txtMore2.setOnClickListener(this);
        txtMore3.setOnClickListener(this);
        txtMore4.setOnClickListener(this);
        txtMore5.setOnClickListener(this);
        txtMore6.setOnClickListener(this);
        txtMore7.setOnClickListener(this);
        txtMore8.setOnClickListener(this);
        txtMore9.setOnClickListener(this);
        txtMore10.setOnClickListener(this);
        txtMore11.setOnClickListener(this);
        txtMore12.setOnClickListener(this);
        txtMore13.setOnClickListener(this);
        txtMore14.setOnClickListener(this);
        txtMore15.setOnClickListener(this);
        txtMore16.setOnClickListener(this);
        txtMore17.setOnClickListener(this);
        txtMore18.setOnClickListener(this);
        txtMore19.setOnClickListener(this);
        txtMore20.setOnClickListener(this);
        txtMore21.setOnClickListener(this);
        txtMore22.setOnClickListener(this);
        txtMore23.setOnClickListener(this);
        txtMore24.setOnClickListener(this);
        txtMore25.setOnClickListener(this);
        txtMore26.setOnClickListener(this);
        txtMore27.setOnClickListener(this);
        txtMore28.setOnClickListener(this);
        txtMore29.setOnClickListener(this);
        txtMore30.setOnClickListener(this);
        txtMore31.setOnClickListener(this);
        txtMore32.setOnClickListener(this);
        txtMore33.setOnClickListener(this);
        txtMore34.setOnClickListener(this);
        txtMore35.setOnClickListener(this);
        txtMore36.setOnClickListener(this);
        btnFan.setOnClickListener(this);
        btnShang.setOnClickListener(this);

        mySlideMenu.setScrollEvent(rightView);
    }

    /**
     * Applies preset select from AppConstants.ARR_MODE (indices 0 to 35 from the 36 menu entries),
     * then slides from the right menu back to the content.
     */
    private void add(int select) {
        setMode(AppConstants.ARR_MODE[select]);
        mySlideMenu.scrollToContentFromRightMenu();
    }

    /**
     * Writes mode[i] into row i and sums the values into txtSum. mode needs at least as many
     * entries as list (28). There is no limit check here, so the total is the plain sum, e.g. 1000
     * for arrMode1. Each setText also fires the row watcher, and the final write here replaces
     * whatever those recounts left in txtSum.
     */
    private void setMode(int[] mode) {
        // 添加投注豆数
        int sumDoudou = 0;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setText(mode[i] + "");
            sumDoudou = (int) Math.floor(sumDoudou + Integer.parseInt(list.get(i).getText().toString()));

        }
        txtSum.setText("" + sumDoudou);
    }

    /**
     * Scales every non-blank row by multiple, rounding down, e.g. with 1.5 a 3 becomes 4. A row
     * whose result falls outside 1 to 30000000 keeps its old value: with 0.5 a 1 would become 0
     * and stays 1, and with 10 a 5000000 stays; kept values still count toward the total. Rows
     * that are not ints show the limit message and are left out of the total, which is written
     * without a cap.
     */
    private void setBei(double multiple) {
        // 添加投注豆数
        int sumDoudou = 0;

        for (int i = 0; i < list.size(); i++) {
            if (!"".equals(list.get(i).getText().toString().trim())) {
                try {
                    int current = Integer.parseInt(list.get(i).getText().toString());
                    int bei = (int) Math.floor(current * multiple);
                    boolean atLeastOne = bei >= 1;
                    boolean withinLimit = bei <= 30000000;
                    if (atLeastOne & withinLimit) {
                        list.get(i).setText("" + bei);
                        sumDoudou = (int) Math.floor(sumDoudou + bei);
                    } else {
                        sumDoudou = (int) Math.floor(sumDoudou + Integer.parseInt(list.get(i).getText().toString()));
                    }
                } catch (NumberFormatException e) {
                    CommonUtils.showMessage(GuessGameJisuAddModelActivity.this, "您的猜数字豆豆不能超过3000W！", 200);
                }

            }
        }
        txtSum.setText("" + sumDoudou);
    }

    /**
     * Single dispatcher for the views registered with this; ids not listed do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back opens the pattern list activity and closes this one.
            case R.id.back_layout:
                Intent ilay = new Intent();
                ilay.setClass(this, GuessGameCompileActivityJisu.class);
                startActivity(ilay);
                finish();
                break;
            // The first three presets differ only by parity: arrMode2 keeps arrMode1's odd rows
            // and zeros the even ones, and arrMode3 does the reverse. Because arrMode1 is
            // symmetric (row i equals row 27-i, which has the other parity), each of those two
            // totals 500, while arrMode1 totals 1000.
            case R.id.btn_quanbao:
                setMode(arrMode1);
                break;
            case R.id.btn_dan:
                setMode(arrMode2);
                break;
            case R.id.btn_shuang:
                setMode(arrMode3);
                break;
            // Applies preset index 8 of the shared table, the same one the ninth menu entry
            // applies.
            case R.id.btn_suoha:
                setMode(AppConstants.ARR_MODE[8]);
                break;
            // sgs_arrMode1 copies arrMode1 on rows 0-9 and 18-27 and zeros rows 10-17, totalling
            // 440.
            case R.id.btn_bian:
                setMode(sgs_arrMode1);
                break;
            case R.id.save_model:
                // Reset so each save attempt builds the string from scratch.
                subValue = "";
                if ("".equals(edName.getText().toString().trim())) {
                    CommonUtils.showMessage(GuessGameJisuAddModelActivity.this, "请输入模式名称", 200);
                    edName.setFocusable(true);
                } else {
                    int sumDoudou = 0;
                    boolean invalidValue = false;
                    // Blank rows are sent as 0 so the string keeps one field per row, e.g. rows 5,
                    // blank, 7 give ",5,0,7" for the first three.
                    for (int i = 0; i < list.size(); i++) {
                        if (!"".equals(list.get(i).getText().toString().trim())) {
                            try {
                                int value = Integer.parseInt(list.get(i).getText().toString());
                                subValue += "," + String.valueOf(value);
                                sumDoudou = (int) Math.floor(sumDoudou + value);
                            } catch (NumberFormatException e) {
                                // An unparsable row marks the whole save as invalid and adds no
                                // field.
                                invalidValue = true;
                            }
                        } else {
                            subValue = subValue + "," + "0";
                        }
                    }
                    boolean atLeastOne = sumDoudou >= 1;
                    boolean withinLimit = sumDoudou <= 30000000;
                    // Saves only when the total is 1 to 30000000 and every non-blank row parsed.
                    // The task is started before finish() and reads subValue, id and edName on its
                    // background thread.
                    if (atLeastOne & withinLimit & !invalidValue) {
                        new SaveModelTask().execute();
                        finish();
                        Intent intent = new Intent();
                        intent.setClass(this, GuessGameCompileActivityJisu.class);
                        startActivity(intent);
                    } else {
                        // A total below 1 with all rows parsed asks for an amount; an unparsable
                        // row or a total over the limit shows the limit message.
                        CommonUtils.showMessage(GuessGameJisuAddModelActivity.this, sumDoudou < 1 && !invalidValue ? "请设置投注豆豆" : "您的猜数字豆豆不能超过3000W！", 200);
                    }
                }
                break;
            case R.id.btn_bei1:
                // The multiplier buttons scale every row by 0.5, 1.5, 2, 5 or 10 through setBei.
                setBei(0.5);
                break;
            case R.id.btn_bei2:
                setBei(1.5);
                break;
            case R.id.btn_bei3:
                setBei(2);
                break;
            case R.id.btn_bei4:
                setBei(5);
                break;
            case R.id.btn_bei5:
                setBei(10);
                break;

            case R.id.btn_clear:
                // Clear writes 0 to each row and to the total directly.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setText("0");
                }
                txtSum.setText("0");
                break;
            case R.id.more_model_1:
                // Menu entry N applies preset N-1.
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
            case R.id.btn_more:
                // Opens the right menu, or closes it if it is already showing.
                if (mySlideMenu.isRightLayoutVisible())
                    mySlideMenu.scrollToContentFromRightMenu();
                else
                    mySlideMenu.scrollToRightMenu();
                break;
            case R.id.btn_fanxuan:
                // Invert: blank or 0 rows take their arrMode1 amount and all other rows become 0;
                // txtSum is updated here only by the row watchers.
                for (int i = 0; i < list.size(); i++) {
                    if (("".equals(list.get(i).getText().toString().trim())) ||
                            ("0".equals(list.get(i).getText().toString().trim()))) {
                        list.get(i).setText("" + (int) Math.floor(arrMode1[i]));
                    } else {
                        list.get(i).setText("0");
                    }
                }
                break;
            case R.id.btn_shangqi:
                // Copies the previous bet loaded by TouZhuShangQiTask; until that task parses a
                // reply the array is all zeros.
                setMode(lostouArr);
                break;
        }
    }

    /**
     * Shows a focusable popup of navigation entries below v, shifted 80 pixels left. Each entry
     * starts its activity, dismisses the popup and finishes this screen, so any unsaved rows are
     * dropped.
     */
    private void poPupWindowCreate(View v, final Context mContext) {

        // 引入窗口配置文件
        LayoutInflater lay = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popView = lay.inflate(R.layout.popupwindow06_layout, null);
        // 创建PopupWindow对象
        final PopupWindow pop = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        // 需要设置一下此参数，点击外边可消失
        pop.setBackgroundDrawable(new BitmapDrawable());

        ImageView img_pop = (ImageView) popView.findViewById(R.id.img_pop);
        TextView ght2 = (TextView) popView.findViewById(R.id.ghelp_2);
        TextView ght3 = (TextView) popView.findViewById(R.id.ghelp_3);
        TextView ght4 = (TextView) popView.findViewById(R.id.ghelp_4);
        TextView ght5 = (TextView) popView.findViewById(R.id.ghelp_5);
        TextView ght6 = (TextView) popView.findViewById(R.id.ghelp_6);
        TextView ght7 = (TextView) popView.findViewById(R.id.ghelp_7);

        ght2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(mContext, GuessGameRecomdActivityJisu.class);
                startActivity(in);
                pop.dismiss();
                finish();
            }
        });
        ght3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(mContext, GuessGameCompileActivityJisu.class);
                startActivity(in);
                pop.dismiss();
                finish();
            }
        });
        ght4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(mContext, GuessGameTouZhuAutoActivityJisu.class);
                // Passes BengBengApplication.noNum as a string extra named dounum.
                in.putExtra("dounum", "" + BengBengApplication.noNum);
                startActivity(in);
                pop.dismiss();
                finish();
            }
        });
        ght5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(mContext, DailyKingActivity.class);
                startActivity(in);
                pop.dismiss();
                finish();
            }
        });
        // This entry and the next open the same help activity and differ only in the tName extra.
        ght6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(mContext, GuessGameHelpActivityJisu.class);
                in.putExtra("tName", "游戏说明");
                startActivity(in);
                pop.dismiss();
                finish();
            }
        });
        ght7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(mContext, GuessGameHelpActivityJisu.class);
                in.putExtra("tName", "走势图");
                startActivity(in);
                pop.dismiss();
                finish();
            }
        });

        // Any touch inside the popup view dismisses it; returning false leaves the event
        // unconsumed.
        popView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((pop != null) && pop.isShowing())
                    pop.dismiss();

                return false;
            }
        });

        // 显示窗口
        pop.showAsDropDown(v, -80, 0);
    }

    /**
     * Fetches the previous bet for the current session and loads it into lostouArr, then makes the
     * copy button visible.
     */
    private class TouZhuShangQiTask extends AsyncTask<Void, Void, MyMoShiResult> {
        @Override
        protected MyMoShiResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(GuessGameJisuAddModelActivity.this, JSONAccessor.METHOD_POST);
            MineParam param = new MineParam();
            param.setSessionid(BengBengApplication.mSessionId);
            return accessor.execute("https://cellapi.example/game_api.php?act=auto&game=js", param,
                    MyMoShiResult.class);
        }

        @Override
        protected void onPostExecute(MyMoShiResult result) {
            if (result != null) {
                // Only a reply whose error equals 1 is used; any other code, or a null reply,
                // changes nothing.
                if (result.getError() == 1) {
                    if (!"".equals(result.getLastInsert())) {
                        if (result.getLastInsert() != null) {
                            String[] strShang = result.getLastInsert().split(",");
                            // A lastInsert made only of commas splits to an empty array, so the
                            // button visibility is not changed.
                            if (strShang.length > 0) {
                                // Copies at most 28 values; extra fields are ignored, and rows
                                // with no field or a blank field keep their earlier value. E.g.
                                // "5,,x" sets row 0 to 5, leaves row 1 unchanged and sets row 2 to
                                // 0.
                                for (int i = 0; i < strShang.length && i < lostouArr.length; i++) {
                                    if (!"".equals(strShang[i])) {
                                        try {
                                            lostouArr[i] = Integer.parseInt(strShang[i]);
                                        } catch (NumberFormatException e) {
                                            lostouArr[i] = 0;
                                        }
                                    }
                                }
                                btnShang.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Posts the pattern name, the comma string and, when editing, the pattern id; it is started
     * just before the save path calls finish().
     */
    private class SaveModelTask extends AsyncTask<Void, Void, BaseResult> {
        @Override
        protected BaseResult doInBackground(Void... arg0) {
            JSONAccessor accessor = new JSONAccessor(GuessGameJisuAddModelActivity.this, JSONAccessor.METHOD_POST);
            UpdateModelParam param = new UpdateModelParam();
            param.setSessionid(BengBengApplication.mSessionId);
            // A new pattern (id 0) is sent without tbID.
            if (id != 0) {
                param.setTbID(id);
            }
            param.setTbNum(subValue);
            param.setTbModelName(edName.getText().toString());
            return accessor.execute("https://cellapi.example/game_api.php?act=model_add_update&game=js", param,
                    BaseResult.class);
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            super.onPostExecute(result);
            // Shows the server's message, or a connectivity prompt when no result came back.
            if (result != null) {
                Toast.makeText(GuessGameJisuAddModelActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(GuessGameJisuAddModelActivity.this, R.string.prompt_check_internet_please,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
