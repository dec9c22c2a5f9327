/*
 * Lets the user deposit an amount into the bank for one of six terms. onCreate reads the balance,
 * six rates and the remaining deposit allowance from the Intent. The save_time toggle shows or
 * hides the six term entries; picking one stores its 1-based position in index and shows
 * txtLv[index - 1]. onPutInto checks the amount and starts SaveMoneyIntoTask, which posts the
 * amount with index as bank type. On success the balance and allowance are refreshed and a dialog
 * appears whose button closes the activity.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.net.data.BankIntoParam;
import com.android.bengbeng.net.data.BankIntoResult;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.http.JSONAccessor;

public class BankShiftToActivity extends Activity {
    private LinearLayout layout;
    private TextView txttime1, txttime2, txttime3, txttime4, txttime5, txttime6, txtLV;
    private TextView txttime, save_doudou;
    private EditText putG;
    private TextView txtUserg;
    private String userG;
    private TextView save_time;
    /**
     * 0 while the term list is hidden, 1 while shown; each term click resets it to 0 along with
     * hiding the list.
     */
    private int flag = 0;
    /**
     * Selected term, 1 to 6, defaulting to the first; it indexes txtLv as index - 1 and is sent as
     * the bank type.
     */
    private int index = 1;
    private AlertDialog alertDialog;
    private int kecun;
    private double[] txtLv = new double[6];// 当前利率

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_shiftto);
        userG = getIntent().getStringExtra("userG");
        // Must hold at least six rates, since index reaches 6 and findView already reads txtLv[0].
        txtLv = getIntent().getDoubleArrayExtra("lilv");
        kecun = getIntent().getIntExtra("kecun", 0);
        findView();
        onclickListener();
        // userG is a string extra passed straight to the comma formatter.
        txtUserg.setText(CommonUtils.displayWithComma(userG));
        txttime.setText(CommonUtils.getTimeNext());
    }

    private void findView() {
        save_time = (TextView) findViewById(R.id.save_time);
        layout = (LinearLayout) findViewById(R.id.list_time);
        txttime1 = (TextView) findViewById(R.id.time1);
        txttime2 = (TextView) findViewById(R.id.time2);
        txttime3 = (TextView) findViewById(R.id.time3);
        txttime4 = (TextView) findViewById(R.id.time4);
        txttime5 = (TextView) findViewById(R.id.time5);
        txttime6 = (TextView) findViewById(R.id.time6);
        txttime = (TextView) findViewById(R.id.date_time);
        txtUserg = (TextView) findViewById(R.id.txt_ago_summoney);
        putG = (EditText) findViewById(R.id.put_money);
        txtLV = (TextView) findViewById(R.id.save_lv);
        save_doudou = (TextView) findViewById(R.id.kcdoudou);
        // kecun comes from the Intent and defaults to 0; after a successful deposit this text is
        // replaced with the server's value.
        save_doudou.setText("(您还可以存入" + CommonUtils.displayWithComma(kecun+"") + "豆豆)");
        txtLV.setText(txtLv[index - 1] + "%");
    }

    public void back(View a) {
        finish();
    }

    /**
     * Bound from the layout. Empty input prompts for an amount. Text that Integer.parseInt
     * rejects, such as letters or a number beyond int range, reaches the catch and gets the same
     * prompt. Amounts below 10000 are refused, e.g. 9999 is rejected and 10000 starts the task.
     */
    public void onPutInto(View v) {
        try {
            if (putG.getText().toString().equals("")) {
                CommonUtils.showMessage(BankShiftToActivity.this, "请输入转出金额", Toast.LENGTH_SHORT);
            } else if (Integer.parseInt(putG.getText().toString()) >= 10000) {
                new SaveMoneyIntoTask().execute();
            } else {
                CommonUtils.showMessage(BankShiftToActivity.this, "存入金额1w起！！！", Toast.LENGTH_SHORT);
            }
        } catch (NumberFormatException e) {
            CommonUtils.showMessage(BankShiftToActivity.this, "请输入转出金额", Toast.LENGTH_SHORT);
        }
    }

    private void showOk() {// 弹出框

        // The custom layout is set on the window only after show(), so it replaces the default
        // dialog content.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.bank_dialog);
        TextView txtTitle = (TextView) alertDialog.getWindow().findViewById(R.id.save_dialog_title);
        TextView txtMon = (TextView) alertDialog.getWindow().findViewById(R.id.save_dialog_mon);
        LinearLayout txtMon1 = (LinearLayout) alertDialog.getWindow().findViewById(R.id.save_dialog_mon1);
        txtTitle.setText("存入成功!");
        txtMon.setVisibility(View.GONE);
        txtMon1.setVisibility(View.GONE);
        // The OK button finishes the whole activity, not only the dialog.
        TextView btnOk = (Button) alertDialog.getWindow().findViewById(R.id.save_dialog_ok);
        btnOk.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void onclickListener() {
        save_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the term list and the selector background together, keeping flag in step
                // with the list's visibility.
                if (flag == 0) {
                    flag = 1;
                    save_time.setBackgroundResource(R.drawable.save_bg2);
                    layout.setVisibility(View.VISIBLE);
                } else {
                    flag = 0;
                    save_time.setBackgroundResource(R.drawable.save_bg);
                    layout.setVisibility(View.GONE);
                }
            }
        });
        // The six term entries differ only in their view and index value: each copies its text
        // into save_time, closes the list and shows the matching rate, e.g. the third entry sets
        // index 3 and shows txtLv[2].
        txttime1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                save_time.setText(txttime1.getText().toString());
                layout.setVisibility(View.GONE);
                save_time.setBackgroundResource(R.drawable.save_bg);
                flag = 0;
                index = 1;
                txtLV.setText(txtLv[index - 1] + "%");

            }
        });
        txttime2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                save_time.setText(txttime2.getText().toString());
                layout.setVisibility(View.GONE);
                save_time.setBackgroundResource(R.drawable.save_bg);
                flag = 0;
                index = 2;
                txtLV.setText(txtLv[index - 1] + "%");
            }
        });

        txttime3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                save_time.setText(txttime3.getText().toString());
                layout.setVisibility(View.GONE);
                save_time.setBackgroundResource(R.drawable.save_bg);
                flag = 0;
                index = 3;
                txtLV.setText(txtLv[index - 1] + "%");

            }
        });

        txttime4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                save_time.setText(txttime4.getText().toString());
                layout.setVisibility(View.GONE);
                save_time.setBackgroundResource(R.drawable.save_bg);
                flag = 0;
                index = 4;
                txtLV.setText(txtLv[index - 1] + "%");
            }
        });

        txttime5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                save_time.setText(txttime5.getText().toString());
                layout.setVisibility(View.GONE);
                save_time.setBackgroundResource(R.drawable.save_bg);
                flag = 0;
                index = 5;
                txtLV.setText(txtLv[index - 1] + "%");
            }
        });
        txttime6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                save_time.setText(txttime6.getText().toString());
                layout.setVisibility(View.GONE);
                save_time.setBackgroundResource(R.drawable.save_bg);
                flag = 0;
                index = 6;
                txtLV.setText(txtLv[index - 1] + "%");
            }
        });
    }

    /**
     * Posts one deposit request; the amount text is parsed again here after onPutInto has checked
     * it is an integer of at least 10000.
     */
    public class SaveMoneyIntoTask extends AsyncTask<Void, Void, BankIntoResult> {

        @Override
        protected BankIntoResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(BankShiftToActivity.this, JSONAccessor.METHOD_POST);
            BankIntoParam param = new BankIntoParam();
            param.setBankG(Integer.parseInt(putG.getText().toString()));
            // index is read when the task runs, so the term selected at that moment is the one
            // sent.
            param.setBankType(index);

            return accessor.execute("https://api.example/bank.php?act=doin", param,
                    BankIntoResult.class);
        }

        protected void onPostExecute(BankIntoResult result) {
            super.onPostExecute(result);
            if (result != null) {
                // A non-zero error value takes the success branch; zero shows the server's
                // message.
                if (result.getError() != 0) {
                    // The new balance and allowance come from the response, so the screen shows
                    // server values rather than a local subtraction.
                    txtUserg.setText(CommonUtils.displayWithComma(""+result.getUserG()));
                    save_doudou.setText("(您还可以存入"+CommonUtils.displayWithComma(""+result.getKecun())+"豆豆)");
                    showOk();
                } else {
                    Toast.makeText(BankShiftToActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null result is reported with the internet-check prompt.
                Toast.makeText(BankShiftToActivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
