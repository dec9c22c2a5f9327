package com.android.bengbeng.stub;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Account settings (userSetting.php): the overview, binding and changing the phone, binding Alipay, the SMS step
 * before binding WeChat, and setting the password. Each guarded step takes a code sent by {@link CodeFeature}:
 * type 12 to the new phone, 2 to the old phone, 11 (Alipay, WeChat) and 14 (password) to the bound phone.
 * Several of these calls send no sessionid; the user comes from the PHPSESSID cookie, which the overview (that
 * sends one) sets ({@link Request#user}).
 */
public final class SettingsFeature {

    /** What the settings keep beside {@link State.User}: the Alipay payee and the WeChat binding. */
    public static final class Profile {
        public String alipayAccount = "";
        public String alipayName = "";
        /** The bound WeChat's nick, "" while none is bound (the binding itself is the cash-out's). */
        public String wxNick = "";
        /** The SMS step before the WeChat binding was passed (wx_code_yan). */
        public boolean wxVerified;
        boolean oldCellVerified;
    }

    /** This feature's part of the state. */
    public static final class Profiles {
        final Map<Integer, Profile> byUser = new HashMap<>();
        final SecureRandom random = new SecureRandom();
    }

    private SettingsFeature() {
    }

    static void register(BackendStub stub) {
        String path = "/2020/user/userSetting.php";
        stub.on(path, "act=index", r -> withUser(r, u -> index(r, u)));
        stub.on(path, "act=bang_cell", r -> withUser(r, u -> bindCell(r, u, false)));
        stub.on(path, "act=chg_cell", r -> withUser(r, u -> bindCell(r, u, true)));
        stub.on(path, "act=yan_old_cell", r -> withUser(r, u -> verifyOldCell(r, u)));
        stub.on(path, "act=wx_code_yan", r -> withUser(r, u -> verifyWeChat(r, u)));
        stub.on(path, "act=bang_alipay", r -> withUser(r, u -> bindAlipay(r, u)));
        stub.on(path, "act=pwdset", r -> withUser(r, u -> setPassword(r, u)));
    }

    /** A handler for a signed-in user. */
    interface UserHandler {
        Reply handle(State.User u);
    }

    /** Runs the handler for the request's user, or refuses a dead session. */
    static Reply withUser(Request r, UserHandler handler) {
        State.User u = r.user();
        return u == null ? Reply.fail(LoginFeature.DEAD_SESSION) : handler.handle(u);
    }

    /** The user's settings (made on first use). */
    public static Profile profile(State state, State.User user) {
        synchronized (state) {
            return state.part(Profiles.class).byUser.computeIfAbsent(user.id, id -> new Profile());
        }
    }

    private static Reply index(Request r, State.User u) {
        Profile p = profile(r.state(), u);
        return Reply.ok("")
                .with("cell", u.cell)
                .with("isCell", u.cell.isEmpty() ? 0 : 1)
                .with("weChat", p.wxNick.isEmpty() ? 0 : 1)
                .with("wxNick", p.wxNick)
                .with("isAlipay", p.alipayAccount.isEmpty() ? 0 : 1)
                .with("alipayAccount", p.alipayAccount)
                .with("isPwd", u.password == null || u.password.isEmpty() ? 0 : 1)
                .with("address", AddressFeature.addresses(r.state(), u).size());
    }

    /** bang_cell binds a first phone; chg_cell replaces it once the old one was verified. */
    private static Reply bindCell(Request r, State.User u, boolean change) {
        String cell = r.str("tbUserCell");
        Profile p = profile(r.state(), u);
        if (change ? !p.oldCellVerified : !u.cell.isEmpty()) {
            return Reply.fail(change ? "请先验证原手机号" : "已绑定手机号");
        }
        if (!LoginFeature.isCell(cell)) {
            return Reply.fail("请输入正确的手机号");
        }
        State.User named = r.state().user(cell);
        if (r.state().userByCell(cell) != null || (named != null && named != u)) {
            return Reply.fail("该手机号已被绑定");
        }
        if (!CodeFeature.take(r, cell, 12, r.str("tbCode"))) {
            return Reply.fail("验证码错误");
        }
        u.cell = cell;
        p.oldCellVerified = false;
        return Reply.ok("绑定成功");
    }

    private static Reply verifyOldCell(Request r, State.User u) {
        if (u.cell.isEmpty() || !u.cell.equals(r.str("tbUserCell")) || !CodeFeature.take(r, u.cell, 2, r.str("tbCode"))) {
            return Reply.fail("验证码错误");
        }
        profile(r.state(), u).oldCellVerified = true;
        return Reply.ok("验证成功");
    }

    /** True once for a right code of the given type sent to the user's bound phone. */
    private static boolean codeOfCell(Request r, State.User u, int type) {
        return !u.cell.isEmpty() && CodeFeature.take(r, u.cell, type, r.str("tbCode"));
    }

    private static Reply verifyWeChat(Request r, State.User u) {
        if (!codeOfCell(r, u, 11)) {
            return Reply.fail("验证码错误");
        }
        profile(r.state(), u).wxVerified = true;
        return Reply.ok("验证成功");
    }

    private static Reply bindAlipay(Request r, State.User u) {
        String account = r.str("alipayAccount");
        String name = r.str("alipayUserName");
        if (account.isEmpty() || name.isEmpty()) {
            return Reply.fail("请输入支付宝账号和姓名");
        }
        if (!codeOfCell(r, u, 11)) {
            return Reply.fail("验证码错误");
        }
        Profile p = profile(r.state(), u);
        p.alipayAccount = account;
        p.alipayName = name;
        return Reply.ok("绑定成功");
    }

    /** Sets a new password (code type 14); the old password, the auto-login token and this session end. */
    private static Reply setPassword(Request r, State.User u) {
        String pwd = r.str("newPwd");
        if (pwd.length() < 6) {
            return Reply.fail("密码不能少于6位");
        }
        if (!pwd.equals(r.str("newPwdRe"))) {
            return Reply.fail("两次输入的密码不一致");
        }
        if (u.cell.isEmpty()) {
            return Reply.fail("请先绑定手机号");
        }
        if (!codeOfCell(r, u, 14)) {
            return Reply.fail("验证码错误");
        }
        u.password = pwd;
        u.pd = Long.toHexString(r.state().part(Profiles.class).random.nextLong()) + Long.toHexString(System.nanoTime());
        r.state().endSession(r.str("sessionid"));
        return Reply.ok("密码设置成功，请重新登录");
    }
}
