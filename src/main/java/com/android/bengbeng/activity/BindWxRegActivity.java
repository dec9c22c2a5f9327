/*
 * Shows the avatar and nickname passed in through the launching Intent and offers two paths. The
 * user can register a new account from those identity values, or hand them on to BindWxActivity to
 * link an existing account. Registration runs WxRegisterTask, which sends the device data, the
 * five extras and the mCode and mCode2 statics. On success it stores the session and user id the
 * same way the bind screen does and opens MainActivity. The bind button forwards all five extras
 * under the same keys it reads them with.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.param.LoginParam;
import com.android.bengbeng.data.result.LoginResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.utils.DeviceUtils;
import com.android.bengbeng.view.OnSingleClickListener;
import com.bumptech.glide.Glide;

/*绑定微信活动*/
public class BindWxRegActivity extends BaseActivity {
    private LinearLayout ll_back;
    private ImageView iv_wx_img;
    private TextView tv_wx_nick, tv_wx_reg;
    private Button btn_wx_bind;
    private SharedPreferences mSharedPreferences;
    /**
     * Set in onCreate from the extras. They feed both the header views and the two outgoing
     * actions.
     */
    public String openid, unionid, nickname, headimgurl, wxtoken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same "bengbeng" file that the success branch writes "session" and "userid" into.
        mSharedPreferences = getSharedPreferences("bengbeng", MODE_PRIVATE);
        setContentView(R.layout.activity_wxreg_layout);

        // Read before findViews and initViews because initViews uses headimgurl and nickname
        // straight away.
        openid = getIntent().getStringExtra("openid");
        unionid = getIntent().getStringExtra("unionid");
        nickname = getIntent().getStringExtra("nickname");
        headimgurl = getIntent().getStringExtra("headimgurl");
        wxtoken = getIntent().getStringExtra("wxtoken");
        findViews();
        initViews();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.white);
    }

    /**
     * 初始化views
     */
    private void findViews() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_wx_img = (ImageView) findViewById(R.id.iv_wx_img);
        tv_wx_nick = (TextView) findViewById(R.id.tv_wx_nick);
        tv_wx_reg = (TextView) findViewById(R.id.tv_wx_reg);
        btn_wx_bind = (Button) findViewById(R.id.btn_wx_bind);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // Glide loads the avatar from headimgurl into the image view in the background.
        Glide.with(this).load(headimgurl).into(iv_wx_img);
        // A missing nickname extra shows as "null" after the greeting, since string concatenation
        // turns null into that text.
        tv_wx_nick.setText("您好，"+nickname);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Clicks arrive through OnSingleClickListener's doOnClick, and each one that gets through
        // starts a fresh registration task.
        tv_wx_reg.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                new WxRegisterTask().execute();
            }
        });

        btn_wx_bind.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The extras are put under the names BindWxActivity reads in its onCreate. This
                // screen then finishes, so Back from the bind screen does not come back here.
                Intent intent = new Intent(BindWxRegActivity.this, BindWxActivity.class);
                intent.putExtra("unionid", unionid);
                intent.putExtra("openid", openid);
                intent.putExtra("headimgurl", headimgurl);
                intent.putExtra("wxtoken", wxtoken);
                intent.putExtra("nickname", nickname);
                startActivity(intent);
                finish();
            }
        });
    }

    private class WxRegisterTask extends AsyncTask<Void, Void, LoginResult> {
        private JSONAccessor accessor = new JSONAccessor(BindWxRegActivity.this, JSONAccessor.METHOD_POST);

        @Override
        protected LoginResult doInBackground(Void... params) {
            Log.e("tag", "unionid2=" + unionid);
            LoginParam requestData = new LoginParam();
            requestData.setDevice("" + DeviceUtils.getDeviceId(BindWxRegActivity.this));
            requestData.setOaid("" + BengBengApplication.mDevice_oaid);
            requestData.setAndroidId("" + BengBengApplication.mAndroidID);
            requestData.setApiVersion("" + Build.VERSION.RELEASE);//安卓版本
            requestData.setVersion("" + getResources().getString(R.string.app_version));//软件版本号
            // Every value is prefixed with "", so a null field or static is sent as the text
            // "null".
            requestData.setUnionid("" + unionid);
            requestData.setOpenid("" + openid);
            requestData.setHeadImg("" + headimgurl);

            requestData.setWxtoken("" + wxtoken);
            requestData.setNickname("" + nickname);
            // mCode and mCode2 come from application statics set elsewhere and are sent unchanged.
            requestData.setTbUserRecom("" + BengBengApplication.mCode);
            requestData.setTbUserRecom2("" + BengBengApplication.mCode2);
            // d=reg selects registration on the endpoint the bind screen calls with d=bang.
            return accessor.execute("https://cellapi.app.example/2020/loginwx.php?t=wx&d=reg", requestData, LoginResult.class);
        }

        @Override
        protected void onPostExecute(LoginResult result) {
            super.onPostExecute(result);
            if (result != null) {
                // Error code 1 stores the session in the statics and preferences, then opens
                // MainActivity with INTENT_CHECK_UPDATE set. Other codes show the server's
                // message.
                if (result.getError() == 1) {
                    BengBengApplication.mUserId = result.getUserID();
                    BengBengApplication.mSessionId = result.getSessionid();
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    editor.putString("session", "" + result.getSessionid());
                    editor.putInt("userid", result.getUserID());
                    editor.apply();

                    Intent intent = new Intent(BindWxRegActivity.this, MainActivity.class);
                    intent.putExtra("INTENT_CHECK_UPDATE", true);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(BindWxRegActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null result is reported with the network-problem toast.
                Toast.makeText(BindWxRegActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
