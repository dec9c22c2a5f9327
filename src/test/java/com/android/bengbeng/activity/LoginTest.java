package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.stub.AccountFeature;
import com.android.bengbeng.stub.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

/** Phone + SMS-code login, the password login's checks, the forgotten password, the emulator rule. */
public class LoginTest extends AppTest {

    private static final String CELL = "13800000001";

    @Test
    public void aPhoneAndSmsCodeLogInAndRegisterOnFirstUse() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.ll_login_phone);
        LoginPhoneActivity phone = follow(login, LoginPhoneActivity.class);
        click(phone, R.id.tv_code);
        assertEquals("请输入手机号", toast());

        type(phone, R.id.edt_phone, CELL);
        click(phone, R.id.tv_code);
        type(phone, R.id.edt_code, "12345");
        click(phone, R.id.btn_login);
        assertEquals("验证码错误", toast());

        type(phone, R.id.edt_code, state().lastCode(CELL));
        click(phone, R.id.btn_login);
        follow(phone, MainActivity.class);
        State.User user = state().userByCell(CELL);
        assertSame(user, state().sessionUser(BengBengApplication.mSessionId));
    }

    @Test
    public void thePasswordLoginChecksItsFieldsAndThePassword() {
        state().registerUser("erin", "pw3", "");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_account, " ");
        type(login, R.id.edt_password, "pw3");
        click(login, R.id.btn_login);
        assertEquals("请输入登录用户名", toast());

        type(login, R.id.edt_account, "erin");
        type(login, R.id.edt_password, " ");
        click(login, R.id.btn_login);
        assertEquals("请输入登录密码", toast());

        type(login, R.id.edt_password, "pw33");
        click(login, R.id.btn_login);
        assertEquals("账号或密码错误", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aForgottenPasswordIsResetByPhoneOrByMail() {
        State.User fay = state().registerUser("fay", "old123", "13800000002");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forget_pwd);
        FindPwdActivity find = follow(login, FindPwdActivity.class);
        click(find, R.id.ll_find_phone);
        PwdByPhoneActivity byPhone = follow(find, PwdByPhoneActivity.class);
        type(byPhone, R.id.ET_pNum, "13800000009");
        click(byPhone, R.id.bt_yanzhengma);
        assertEquals("该手机号未绑定账号", toast());

        type(byPhone, R.id.ET_pNum, "13800000002");
        click(byPhone, R.id.bt_yanzhengma);
        type(byPhone, R.id.ET_yanzhengma, "12345");
        click(byPhone, R.id.OK);
        assertEquals("验证码错误", toast());
        type(byPhone, R.id.ET_yanzhengma, state().lastCode("13800000002"));
        click(byPhone, R.id.OK);
        assertTrue(toast().startsWith("新密码已发送您的手机"));

        LoginActivity again = follow(byPhone, LoginActivity.class);
        type(again, R.id.edt_account, "fay");
        type(again, R.id.edt_password, state().lastCode("13800000002"));
        click(again, R.id.btn_login);
        follow(again, MainActivity.class);
        assertSame(fay, state().sessionUser(BengBengApplication.mSessionId));

        click(find, R.id.ll_find_email);
        PwdByEmailActivity byMail = follow(find, PwdByEmailActivity.class);
        type(byMail, R.id.ET_email, "fay.mail.test");
        click(byMail, R.id.tijiao);
        assertEquals("邮箱填写不正确", toast());
        type(byMail, R.id.ET_email, "fay@mail.test");
        click(byMail, R.id.tijiao);
        assertEquals("该邮箱未绑定账号", toast());

        AccountFeature.Accounts accounts = state().part(AccountFeature.Accounts.class);
        accounts.mails.put(fay.id, "fay@mail.test");
        click(byMail, R.id.tijiao);
        assertTrue(toast().startsWith("已发送确认邮件"));
        follow(byMail, LoginActivity.class);
        assertEquals("[fay@mail.test]", accounts.resetMailsSent.toString());
    }

    @Test
    public void anEmulatorIsRefusedUnlessTheServerAllowsIt() {
        ShadowBuild.setModel("sdk");
        state().registerUser("gus", "pw4", "");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_account, "gus");
        type(login, R.id.edt_password, "pw4");
        click(login, R.id.btn_login);
        assertEquals("请使用真机注册或登陆", toast());
        click(login, R.id.ll_login_phone);
        assertEquals("请使用真机注册或登陆", toast());
        assertNull(shadowOf(login).getNextStartedActivity());

        state().setSimulator(1);
        try {
            LoginActivity allowed = start(LoginActivity.class);
            type(allowed, R.id.edt_account, "gus");
            type(allowed, R.id.edt_password, "pw4");
            click(allowed, R.id.btn_login);
            follow(allowed, MainActivity.class);
        } finally {
            state().setSimulator(0);
        }
    }
}
