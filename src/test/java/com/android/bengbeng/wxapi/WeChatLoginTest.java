package com.android.bengbeng.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.activity.BindWxActivity;
import com.android.bengbeng.activity.BindWxRegActivity;
import com.android.bengbeng.activity.LoginActivity;
import com.android.bengbeng.activity.MainActivity;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.stub.AccountFeature;
import com.android.bengbeng.stub.State;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** WeChat sign-in: the SDK hands WXEntryActivity its SendAuth answer; sign in, make or bind an account, bind a payee. */
public class WeChatLoginTest extends AppTest {

    private static WXEntryActivity authorize(String code, int errCode) {
        WXEntryActivity entry = start(WXEntryActivity.class);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        entry.onResp(resp);
        settle();
        return entry;
    }

    private static State.User signedInUser() {
        return state().sessionUser(BengBengApplication.mSessionId);
    }

    @Test
    public void aNewWeChatUserMakesAnAccountAndLaterSignsInWithIt() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.ll_login_wx);
        assertEquals("您还未安装微信客户端", toast());

        BindWxRegActivity reg = follow(authorize("code-hal", BaseResp.ErrCode.ERR_OK), BindWxRegActivity.class);
        String nick = text(reg, R.id.tv_wx_nick).replace("您好，", "");
        assertTrue(nick.startsWith("微信用户"));
        click(reg, R.id.tv_wx_reg);
        follow(reg, MainActivity.class);
        State.User hal = signedInUser();
        assertEquals(nick, hal.nick);

        follow(authorize("code-hal", BaseResp.ErrCode.ERR_OK), MainActivity.class);
        assertSame(hal, signedInUser());
    }

    @Test
    public void aWeChatIdentityBindsToAnExistingAccountByItsPassword() {
        State.User ivy = state().registerUser("ivy", "pw5", "");
        BindWxRegActivity reg = follow(authorize("code-ivy", BaseResp.ErrCode.ERR_OK), BindWxRegActivity.class);
        click(reg, R.id.btn_wx_bind);
        BindWxActivity bind = follow(reg, BindWxActivity.class);
        type(bind, R.id.edt_account, "ivy");
        type(bind, R.id.edt_password, "pw55");
        click(bind, R.id.btn_wx_bind);
        assertEquals("账号或密码错误", toast());

        type(bind, R.id.edt_password, "pw5");
        click(bind, R.id.btn_wx_bind);
        follow(bind, MainActivity.class);
        assertSame(ivy, signedInUser());
        BengBengApplication.mSessionId = null;
        follow(authorize("code-ivy", BaseResp.ErrCode.ERR_OK), MainActivity.class);
        assertSame(ivy, signedInUser());
    }

    @Test
    public void theSignedInUserBindsWeChatAsPayee() {
        State.User jo = signedIn("jo", "pw6");
        RuntimeEnvironment.getApplication().getSharedPreferences("bengbeng", Context.MODE_PRIVATE)
                .edit().putString("wxLogin", "wxBind").apply();
        authorize("code-jo", BaseResp.ErrCode.ERR_AUTH_DENIED);
        assertEquals("微信授权失败", toast());

        assertTrue(authorize("code-jo", BaseResp.ErrCode.ERR_OK).isFinishing());
        assertEquals("绑定成功", toast());
        AccountFeature.WeChatId payee = state().part(AccountFeature.Accounts.class).wxPayees.get(jo.id);
        assertTrue(payee.nickname.startsWith("微信用户"));

        BengBengApplication.mSessionId = "ended";
        authorize("code-jo", BaseResp.ErrCode.ERR_OK);
        assertEquals("登录已失效，请重新登录", toast());
    }
}
