/*
 * Fragment screen that binds a QQ or Sina Weibo login to an existing account by email and
 * password. Callers set type, code and context: type selects the label and the endpoint, code is
 * sent with the request and stored on success, and context backs the toasts, dialog and request
 * accessor. The bind button validates the input and runs BindTask. BindTask shows a cancellable
 * progress dialog, posts the data in the background, and on success saves the session and opens
 * MenuActivity.
 */
package com.android.bengbeng.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.AccountBindParam;
import com.android.bengbeng.net.data.AccountBindResult;
import com.android.bengbeng.http.JSONAccessor;

/**
 * 账号绑定
 */

public class BindAccountFragment extends BaseFragment{

    // 平台类型
    private String type;
    // 根据授权信息获得的uid，qq或sina
    private String code;

    private TextView accountType;
    private EditText accountName;
    private EditText password;
    private Button bindBtn;
    private TextView pwdShift;
    private BindTask bindTask;
    private Context context;
    
    public void setType(String type) {
        this.type = type;
    }

    public void setCode(String code) {
        this.code = code;
    }
    
    /**
     * Needs to be set before the bind button is pressed, since BindTask builds its accessor and
     * dialog from this context.
     */
    public void setContext(Context context){
    	this.context = context;
    }

    @Override
    public View onInitView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.bind_account_layout, null);
        findView(view);
        initView();
        return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Any type other than exactly "QQ" is labelled as a Sina Weibo account.
        if (type.equals("QQ")) {
            accountType.setText("QQ账号");
        } else {
            accountType.setText("新浪微博账号");
        }
    }

    private void initView() {
        // toggles between hidden and visible password input
        pwdShift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact text-plus-password input type counts as hidden; any other type is
                // switched to hidden on the next tap.
                if (password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    password.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = accountName.getText().toString().trim();
                String pwd = password.getText().toString().trim();

                if (name.equals("")) {
                    Toast.makeText(context, "账号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!name.matches("^\\S+[@][a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+$")) {
                    Toast.makeText(context, "邮箱填写不正确", Toast.LENGTH_SHORT).show();
                } else if (pwd.equals("")) {
                    Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (pwd.length() < 5 || pwd.length() > 16 || !pwd.matches("^\\S*[0-9]\\S*$")
                        || !pwd.matches("\\S*[a-zA-Z]\\S*$")) {
                    Toast.makeText(context, "密码填写不正确", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    String[] params = { name, pwd };
                    bindTask = new BindTask();
                    bindTask.execute(params);
                }
            }
        });
    }

    private void findView(View view) {
        accountType = (TextView) view.findViewById(R.id.bind_platform_name);
        accountName = (EditText) view.findViewById(R.id.bind_regist_email);
        password = (EditText) view.findViewById(R.id.bind_account_pwd);
        bindBtn = (Button) view.findViewById(R.id.bind_account_bind);
        pwdShift = (TextView) view.findViewById(R.id.bind_account_shift);
    }

    private class BindTask extends AsyncTask<String, Void, AccountBindResult> {
        /**
         * Kept as a field so stop can abort the request in progress.
         */
        private JSONAccessor accessor = new JSONAccessor(context, JSONAccessor.METHOD_POST);
        private ProgressDialog mProgressDialog;

        /**
         * Aborts the accessor's request and cancels the task through the bindTask field, which
         * points at this task while it runs.
         */
        private void stop() {
            accessor.stop();
            bindTask.cancel(true);
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setCanceledOnTouchOutside(false);
            // Back can cancel the dialog but touching outside cannot; cancelling stops the request
            // and clears bindTask.
            mProgressDialog.setCancelable(true);
            mProgressDialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            bindTask.stop();
                            bindTask = null;
                        }
                    });
            mProgressDialog.show();
        }

        @Override
        protected AccountBindResult doInBackground(String... params) {
            AccountBindParam param = new AccountBindParam();
            param.setTbMail(params[0]);
            param.setTbPwd(params[1]);
            param.setCode(code);
            AccountBindResult result = null;
            // Types are matched case-sensitively; anything other than "sina" or "QQ" sends no
            // request and returns null, which leads to the network toast.
            if (type.equals("sina")) {
                result = accessor.execute("https://cellapi.service.example/slogin.php?d=bang&t=sina", param,
                        AccountBindResult.class);
            } else if (type.equals("QQ")) {
                result = accessor.execute("https://cellapi.service.example/slogin.php?d=bang&t=qq", param,
                        AccountBindResult.class);
            }

            return result;
        }

        @Override
        protected void onPostExecute(AccountBindResult result) {
            super.onPostExecute(result);
            mProgressDialog.dismiss();

            if (result != null) {
                // Error code 1 is success; the user id and session id go into application-wide
                // fields for later requests.
                if (result.getError() == 1) {
                    BengbengApplication.mUserId = result.getUserID();
                    BengbengApplication.mSessionId = result.getSessionid();
                    SharedPreferences sp = context.getSharedPreferences("bengbeng",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    // The code is saved in the "bengbeng" preferences as sina_uid for Sina and as
                    // QQ_uid for every other type.
                    if (BindAccountFragment.this.type.equals("sina")) {
                        edit.putString("sina_uid", code);
                    } else {
                        edit.putString("QQ_uid", code);
                    }
                    edit.commit();
                    Intent intent = new Intent(context,
                            MenuActivity.class);
                    // MenuActivity is started with an update-check flag, and this fragment is not
                    // closed here.
                    intent.putExtra("INTENT_CHECK_UPDATE", true);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Toast.makeText(context, "当前网络不给力，请稍后再试",
                        Toast.LENGTH_SHORT).show();
            }

        }

    }
    

}
