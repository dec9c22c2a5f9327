/*
 * Shows a monthly rate and six current rates passed in through the starting Intent, each as
 * percentage text; back() closes the screen.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.bengbeng.R;

public class BankLilvActivity extends Activity {
    private TextView maLilv, tStr1, tStr2, tStr3, tStr4, tStr5, tStr6;
    private double lt;
    private double[] sixlv = new double[6];// 当前利率

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_now_lilv);
        // A missing extra falls back to 0, shown as "0.0%".
        lt = getIntent().getDoubleExtra("lvrote", 0);
        // The array must hold at least six values, because initView reads indices 0 to 5.
        sixlv = getIntent().getDoubleArrayExtra("lilv");
        findView();
        initView();
    }

    private void findView() {
        maLilv = (TextView) findViewById(R.id.month_alilv);
        tStr1 = (TextView) findViewById(R.id.txt_lil1);
        tStr2 = (TextView) findViewById(R.id.txt_lil2);
        tStr3 = (TextView) findViewById(R.id.txt_lil3);
        tStr4 = (TextView) findViewById(R.id.txt_lil4);
        tStr5 = (TextView) findViewById(R.id.txt_lil5);
        tStr6 = (TextView) findViewById(R.id.txt_lil6);
    }

    public void back(View v) {
        finish();
    }

    private void initView() {
        // Plain double concatenation, so 3.5 shows as "3.5%" and 4 shows as "4.0%".
        maLilv.setText(lt + "%");
        tStr1.setText(sixlv[0] + "%");
        tStr2.setText(sixlv[1] + "%");
        tStr3.setText(sixlv[2] + "%");
        tStr4.setText(sixlv[3] + "%");
        tStr5.setText(sixlv[4] + "%");
        tStr6.setText(sixlv[5] + "%");
    }
}
