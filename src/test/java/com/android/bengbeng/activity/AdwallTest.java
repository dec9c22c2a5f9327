package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.stub.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The old login screen (AdwallActivity, which the host starts): password login and phone registration. */
public class AdwallTest extends AppTest {

    private static final String CELL = "13700000001";

    /** Logs u in on the old login screen with pw1234; the tab shell opens with u's session. */
    private static void logIn(State.User u) {
        AdwallActivity login = start(AdwallActivity.class);
        type(login, R.id.login_name, u.account);
        type(login, R.id.login_password, "pw1234");
        click(login, R.id.login);
        follow(login, MenuActivity.class);
        assertEquals(u, state().sessionUser(BengbengApplication.mSessionId));
    }

    /** Registers cell with password abc123 and the inviter's id (or none) from the login screen; the tab shell
     *  opens with the new account's session, which is given back. */
    private static State.User register(AdwallActivity login, String cell, String inviter) {
        click(login, R.id.register);
        RegisterPhoneActivity reg = follow(login, RegisterPhoneActivity.class);
        type(reg, R.id.register_phone_name, cell);
        click(reg, R.id.but_getcode);
        type(reg, R.id.register_code, state().lastCode(cell));
        type(reg, R.id.register_phone_pwd, "abc123");
        type(reg, R.id.register_phone_repwd, "abc123");
        type(reg, R.id.edtxt, inviter);
        click(reg, R.id.register_phone);
        follow(reg, MenuActivity.class);
        State.User made = state().userByCell(cell);
        assertEquals(made, state().sessionUser(BengbengApplication.mSessionId));
        return made;
    }

    @Test
    public void logInThenRegisterANewPhoneAccount() {
        State.User u = state().registerUser("olda", "pw1234", "");
        logIn(u);
        String saved = RuntimeEnvironment.getApplication()
                .getSharedPreferences("bengbeng", Context.MODE_PRIVATE).getString("password", "");
        assertNotEquals("pw1234", saved);
        follow(start(LoadActivity.class), MainActivity.class);

        AdwallActivity login = start(AdwallActivity.class);
        assertEquals("olda", text(login, R.id.login_name));
        State.User made = register(login, CELL, String.valueOf(u.id));
        assertEquals("abc123", made.password);
        assertEquals(2000, u.doudou);
    }

    @Test
    public void logsInAndRegistersOnADeviceThatDeniesItsDeviceId() {
        State.User u = state().registerUser("oldc", "pw1234", "");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
                .setReadPhoneStatePermission(false);
        logIn(u);
        register(start(AdwallActivity.class), "13700000004", "");
    }

    @Test
    public void refusesWrongInputAnEmulatorAndTheAbsentQqAndWeibo() {
        state().registerUser("oldb", "pw1234", "13700000002");
        AdwallActivity login = start(AdwallActivity.class);
        type(login, R.id.login_name, "");
        click(login, R.id.login);
        assertEquals("请输入登录用户名", toast());
        type(login, R.id.login_name, "oldb");
        type(login, R.id.login_password, "pw9999");
        click(login, R.id.login);
        assertEquals("账号或密码错误", toast());
        BengbengApplication.isEmulator = true;
        type(login, R.id.login_password, "pw1234");
        click(login, R.id.login);
        assertEquals("请使用真机注册或登陆", toast());
        click(login, R.id.login_by_qq);
        assertEquals("绑定出错", toast());
        click(login, R.id.login_by_sina);
        assertEquals("授权失败：未安装可用的分享客户端", toast());
        assertNull(shadowOf(login).getNextStartedActivity());

        click(login, R.id.register);
        RegisterPhoneActivity reg = follow(login, RegisterPhoneActivity.class);
        type(reg, R.id.register_phone_name, "13700000002");
        click(reg, R.id.but_getcode);
        assertEquals("该手机号已注册", toast());
        type(reg, R.id.register_phone_name, "13700000003");
        click(reg, R.id.but_getcode);
        type(reg, R.id.register_code, "000000");
        type(reg, R.id.register_phone_pwd, "abc123");
        type(reg, R.id.register_phone_repwd, "abc124");
        click(reg, R.id.register_phone);
        assertEquals("两次密码输入不匹配", toast());
        type(reg, R.id.register_phone_repwd, "abc123");
        click(reg, R.id.register_phone);
        assertEquals("验证码错误", toast());
        assertNull(shadowOf(reg).getNextStartedActivity());
    }
}
