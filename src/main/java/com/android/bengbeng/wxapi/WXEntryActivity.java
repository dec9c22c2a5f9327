package com.android.bengbeng.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.activity.BindWxRegActivity;
import com.android.bengbeng.activity.MainActivity;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.common.AppSettings;
import com.android.bengbeng.data.param.LoginParam;
import com.android.bengbeng.data.result.BaseResult;
import com.android.bengbeng.data.result.LoginResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.utils.DeviceUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * WeChat hands the answer to a SendAuth request to this screen. With the code it gets the user's WeChat
 * identity (access_token, then userinfo), then either logs in with it (prefs "wxLogin" = "wxLogin", set by
 * LoginActivity: a known WeChat user goes to MainActivity, a new one to BindWxRegActivity) or binds it to the
 * signed-in account as the withdrawal payee ("wxBind", set by BindWeChatActivity).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static final String WX_API = "https://api.weixin.qq.com";

    private IWXAPI api;
    private SharedPreferences mSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPreferences = getSharedPreferences("bengbeng", Context.MODE_PRIVATE);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            new WxUserTask(mSharedPreferences.getString("wxLogin", "wxLogin")).execute(((SendAuth.Resp) resp).code);
        } else {
            Toast.makeText(this, "微信授权失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private static JSONObject getJson(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppSettings.toServer(url)).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    /** code -> the WeChat identity -> log in with it or bind it; the reply is a LoginResult or BaseResult. */
    private class WxUserTask extends AsyncTask<String, Void, Object> {
        private final String mode;
        private LoginParam param;

        WxUserTask(String mode) {
            this.mode = mode;
        }

        @Override
        protected Object doInBackground(String... codes) {
            try {
                JSONObject token = getJson(WX_API + "/sns/oauth2/access_token?appid=" + APP_ID + "&secret=" + APP_SECRET
                        + "&code=" + codes[0] + "&grant_type=authorization_code");
                if (!token.has("access_token")) {
                    return null;
                }
                JSONObject user = getJson(WX_API + "/sns/userinfo?access_token=" + token.getString("access_token")
                        + "&openid=" + token.getString("openid"));
                param = new LoginParam();
                param.setSessionid(BengBengApplication.mSessionId);
                param.setDevice("" + DeviceUtils.getDeviceId(WXEntryActivity.this));
                param.setOaid("" + BengBengApplication.mDevice_oaid);
                param.setAndroidId("" + BengBengApplication.mAndroidID);
                param.setApiVersion("" + Build.VERSION.RELEASE);
                param.setVersion("" + getResources().getString(R.string.app_version));
                param.setUnionid(user.optString("unionid", token.optString("unionid")));
                param.setOpenid(token.getString("openid"));
                param.setNickname(user.optString("nickname"));
                param.setHeadImg(user.optString("headimgurl"));
                param.setWxtoken(token.getString("access_token"));
            } catch (Exception e) {
                return null;
            }
            JSONAccessor accessor = new JSONAccessor(WXEntryActivity.this, JSONAccessor.METHOD_POST);
            if ("wxBind".equals(mode)) {
                return accessor.execute("https://api.sample.example/2020/user/userSetting.php?act=bang_wx", param, BaseResult.class);
            }
            return accessor.execute("https://cellapi.app.example/2020/loginwx.php?t=wx", param, LoginResult.class);
        }

        @Override
        protected void onPostExecute(Object reply) {
            if (reply == null) {
                Toast.makeText(WXEntryActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            } else if (reply instanceof LoginResult && ((LoginResult) reply).getError() == 1) {
                LoginResult result = (LoginResult) reply;
                BengBengApplication.mUserId = result.getUserID();
                BengBengApplication.mSessionId = result.getSessionid();
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putString("session", "" + result.getSessionid());
                editor.putInt("userid", result.getUserID());
                editor.apply();
                Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                intent.putExtra("INTENT_CHECK_UPDATE", true);
                startActivity(intent);
            } else if (reply instanceof LoginResult) {
                Intent intent = new Intent(WXEntryActivity.this, BindWxRegActivity.class);
                intent.putExtra("openid", param.getOpenid());
                intent.putExtra("unionid", param.getUnionid());
                intent.putExtra("nickname", param.getNickname());
                intent.putExtra("headimgurl", param.getHeadImg());
                intent.putExtra("wxtoken", param.getWxtoken());
                startActivity(intent);
            } else {
                Toast.makeText(WXEntryActivity.this, ((BaseResult) reply).getMsg(), Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }
}
