/*
 * Lets the user move doudou in or out and shows the current doudou and second-hand coin balances.
 * On creation, and again on refresh, an InOutputDoudouDetail task posts the user and session IDs
 * to the access endpoint. Its result fills both balances and decides whether the security-question
 * layout is shown, which it records in mIsSecurityLayoutVisible. The confirm button checks the
 * amount, that flag and the answer before running InOutputDoudouTask, which posts the same IDs
 * plus doType, the amount and the answer to the same URL. Both tasks treat error 1 as success and
 * 0 as a message to show; any other value sends the user to login.
 */
package com.android.bengbeng.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.MineParam;
import com.android.bengbeng.net.data.MyInOutputDoudouParam;
import com.android.bengbeng.net.data.MyInOutputDoudouResult;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.http.JSONAccessor;

/**
 * 豆豆存取
 */
public class MyInOutputDoudouActivity extends BaseActivity {

    private LinearLayout mBack;
    private LinearLayout mRefresh;
    private TextView mUserG; //豆豆数量
    private TextView mUserE; //二手币数量
    private RadioButton mInputDoudou; //存入豆豆
    private RadioButton mOutputDoudou;//取出豆豆
    private EditText mLogG; //操作的豆豆的数量
    private EditText mUserAns; //答案
    private Button mConfirm; //确定
    /**
     * Set from the radio buttons just before each submit and read by InOutputDoudouTask on its
     * worker thread; it keeps its previous value (0 at first) when neither button reports checked.
     */
    private int doType; //1为存入,2为取出
    private LinearLayout mSecurityLayout; //密保问题的布局
    private TextView mSecurequestion; //密保问题
    /**
     * Written only by InOutputDoudouDetail and still 0 until that task succeeds, so pressing
     * confirm before the first load finishes shows the no-security-question dialog.
     */
    private int mIsSecurityLayoutVisible; //密保问题布局是否显示，0表示不显示，1表示显示
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinput_output_doudou);
        
        // Views must be looked up first, because initViews and addClickListeners use these fields
        // straight away.
        findViews();
        initViews();
        addClickListeners();
    }
    
    private void initViews() {
        // Loads the balances and the security question once at start; the refresh button reruns
        // the same task.
        InOutputDoudouDetail task = new InOutputDoudouDetail();
        task.execute();
    }
    
    private void addClickListeners() {
        //返回
        mBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //刷新
        mRefresh.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // A new task is built on each click because an AsyncTask instance can be executed
                // only once.
                InOutputDoudouDetail task = new InOutputDoudouDetail();
                task.execute();
            }
        });
        
        mLogG.addTextChangedListener(new TextWatcher() {           
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {   
            }  
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }  
            @Override
            public void afterTextChanged(Editable s) {
                // When a tenth character is typed, the field is replaced with 999999999. Typed
                // input therefore stays at nine digits or fewer, which fits in an int for the
                // Integer.parseInt calls on submit. For example, typing 1234567890 leaves
                // 999999999.
                if (mLogG.getText().toString().trim().length()==10) 
                {
                mLogG.setText("999999999");
                // Moves the cursor back to the end after setText. The setText above fires
                // afterTextChanged again, but nine characters fail the length check, so it does
                // not repeat.
                mLogG.setSelection(mLogG.getText().toString().length());
                CommonUtils.showMessage(MyInOutputDoudouActivity.this, "已达到最大取出上限", Toast.LENGTH_SHORT); 
                }
            }
           });

        
        mConfirm.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Checks run in this order: empty amount, zero amount, no security question, empty
                // answer. A task starts only when all of them pass.
                if(mLogG.getText().toString().trim().equals("")) {
                	Toast.makeText(MyInOutputDoudouActivity.this, "请输入豆豆数量", Toast.LENGTH_LONG).show();
                } else {
                	// Input such as 000 parses to 0 and is rejected by the next check.
                	int num=Integer.parseInt(mLogG.getText().toString().trim());
                	if(num==0) {
                		Toast.makeText(MyInOutputDoudouActivity.this, "豆豆数量不能为0", Toast.LENGTH_LONG).show();
                	} else if(mIsSecurityLayoutVisible == 0) {
                		//没有密保问题
                		AlertDialog.Builder builder = new AlertDialog.Builder(MyInOutputDoudouActivity.this);
                        // Both buttons have null listeners, so either one just closes the dialog
                        // and nothing is submitted.
                        builder.setTitle(R.string.app_name);
                        builder.setMessage("您还没有设置密保问题，请用电脑登录示例站点，设置密保问题");
                        builder.setPositiveButton("确定", null);
                        builder.setNegativeButton("取消", null);
                        AlertDialog alertDialog = builder.create();
                        
                        alertDialog.show();
                	} else {
                		if(mUserAns.getText().toString().trim().equals("")) {
                			Toast.makeText(MyInOutputDoudouActivity.this, "请输入密保答案", Toast.LENGTH_LONG).show();
                		}
                		else{
		                    // doType is re-read from the radio buttons on every submit, so the
		                    // task sends the choice shown at that moment.
		                    if(mInputDoudou.isChecked()) {
		                        doType = 1;
		                    }
		                    
		                    if(mOutputDoudou.isChecked()) {
		                        doType = 2;
		                    } 
		                    
		                    if(!mLogG.getText().toString().trim().equals("")&&!mUserAns.getText().toString().trim().equals("")) {
		                        // The task reads mLogG and mUserAns again itself rather than being
		                        // handed the values checked here.
		                        InOutputDoudouTask task = new InOutputDoudouTask();
		                        task.execute();
		                    } 
                		} 
                	}
                }
            }
        });
    }
    
    private void findViews() {
        mBack = (LinearLayout) findViewById(R.id.back);
        mRefresh = (LinearLayout) findViewById(R.id.refresh);
        mSecurityLayout = (LinearLayout) findViewById(R.id.security_layout);
        mUserG = (TextView) findViewById(R.id.userG);
        mUserE = (TextView) findViewById(R.id.userE);
        mInputDoudou = (RadioButton) findViewById(R.id.inputDoudou);
        mOutputDoudou = (RadioButton) findViewById(R.id.OutputDoudou);
        mLogG = (EditText) findViewById(R.id.logG);
        mUserAns = (EditText) findViewById(R.id.userAns);
        mConfirm = (Button) findViewById(R.id.confirm);
        mSecurequestion = (TextView) findViewById(R.id.security_question);
    }
    
    /**
     * Fetches balances and the security question without changing anything; MineParam carries only
     * the user and session IDs.
     */
    private class InOutputDoudouDetail extends AsyncTask<Void, Void, MyInOutputDoudouResult>{

        private ProgressDialog mProgressDialog;
        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(MyInOutputDoudouActivity.this);
            // Being cancelable lets back dismiss the dialog, but the request is not cancelled, and
            // onPostExecute still updates the views when it returns.
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }
        @Override
        protected MyInOutputDoudouResult doInBackground(Void... params) {
            // Runs on a worker thread. A null return from accessor.execute is treated in
            // onPostExecute as a network failure.
            JSONAccessor accessor = new JSONAccessor(MyInOutputDoudouActivity.this, JSONAccessor.METHOD_POST);
            String url ="https://cellapi.appservice.example/user.php?act=access";
            MineParam param = new MineParam();
            param.setUserID(BengbengApplication.mUserId);
            param.setSessionid(BengbengApplication.mSessionId);
            final MyInOutputDoudouResult result = accessor.execute(url, param, MyInOutputDoudouResult.class);   
            return result;
        }

        @Override
        protected void onPostExecute(MyInOutputDoudouResult result) {
            mProgressDialog.dismiss();
            if (result != null) {
                // Error 1 is success. Error 0 shows the server message and keeps the user here.
                // Any other value shows the message, opens LoginActivity and calls
                // clearActivityList.
                if (result.getError() == 1) {
                	mUserG.setText(result.getUserG());
                    mUserE.setText(result.getUserE());
                    // A null or empty question hides the answer area and records 0. Confirm then
                    // shows the set-a-question dialog instead of submitting.
                    if(result.getUserQues()==null||result.getUserQues().equals("")){
                    	mSecurityLayout.setVisibility(View.GONE);
                    	mIsSecurityLayoutVisible = 0;
                    } else {
                    	mSecurityLayout.setVisibility(View.VISIBLE);
                    	mIsSecurityLayoutVisible = 1;
                     	mSecurequestion.setText(result.getUserQues());
                    }
                } else if (result.getError() == 0) {
                	Toast.makeText(MyInOutputDoudouActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MyInOutputDoudouActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    intent.setClass(MyInOutputDoudouActivity.this, LoginActivity.class);
                    startActivity(intent);
                    mApplication.clearActivityList();
                }
            }else {
                // Reached only when the request returned null; shows the check-internet string
                // resource.
                Toast.makeText(MyInOutputDoudouActivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
            }
        }

    }
    
    /**
     * 存取豆豆Task
     */
    private class InOutputDoudouTask extends AsyncTask<Void, Void, MyInOutputDoudouResult>{
        /**
         * Shown for the whole request and dismissed first in onPostExecute, whatever the outcome.
         */
        private ProgressDialog mProgressDialog;
        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(MyInOutputDoudouActivity.this);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }
        @Override
        protected MyInOutputDoudouResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(MyInOutputDoudouActivity.this, JSONAccessor.METHOD_POST);
            String url ="https://cellapi.appservice.example/user.php?act=access";
            MyInOutputDoudouParam param = new MyInOutputDoudouParam();
            param.setSessionid(BengbengApplication.mSessionId);
            param.setUserID(BengbengApplication.mUserId);
            param.setDoType(doType);
            // The amount is parsed again here on the worker thread; the confirm handler has
            // already rejected empty and zero values.
            param.setLogG(Integer.parseInt(mLogG.getText().toString().trim()));
            param.setUserAns(mUserAns.getText().toString());
            final MyInOutputDoudouResult result = accessor.execute(url, param, MyInOutputDoudouResult.class);   
            return result;
        }

        @Override
        protected void onPostExecute(MyInOutputDoudouResult result) {
            mProgressDialog.dismiss();
            if (result != null) {
                if (result.getError() == 1) {
                    // On success the response already carries the updated balances, so no separate
                    // refresh task is run.
                    mUserG.setText(result.getUserG());
                    mUserE.setText(result.getUserE());
                    // Unlike the detail task, an empty question here leaves the layout and
                    // mIsSecurityLayoutVisible untouched; only a non-empty question replaces the
                    // text.
                    if(result.getUserQues()!=null&&!result.getUserQues().equals("")){
                    	mSecurequestion.setText(result.getUserQues());
                    }
                    Toast.makeText(MyInOutputDoudouActivity.this, "存取豆豆成功", Toast.LENGTH_LONG).show();
                } else if (result.getError() == 0) {
                    // Error 0 goes through CommonUtils.showMessage here, while the detail task
                    // uses a plain Toast.
                    CommonUtils.showMessage(MyInOutputDoudouActivity.this, result.getMsg(), Toast.LENGTH_SHORT);
                } else {
                    Toast.makeText(MyInOutputDoudouActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    intent.setClass(MyInOutputDoudouActivity.this, LoginActivity.class);
                    startActivity(intent);
                    mApplication.clearActivityList();
                }
            }else {
                // Uses literal text here instead of the string resource the detail task shows.
                Toast.makeText(MyInOutputDoudouActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        }

    }

}
