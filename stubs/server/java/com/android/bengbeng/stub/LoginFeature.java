package com.android.bengbeng.stub;

/**
 * Login, registration and session: account + password login (with the pd token for auto-login), phone + SMS code
 * login that registers on first use, the old phone registration with a password, the session check and the
 * emulator switch (a login that says it runs on an emulator is refused while the switch is 0).
 */
final class LoginFeature {

    static final String DEAD_SESSION = "登录已失效，请重新登录";

    private LoginFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/2020/simulator.php", "act=index",
                r -> Reply.ok("").with("simulator", r.state().simulator()));
        stub.on("/login.php", "", LoginFeature::login);
        stub.on("/2020/loginwx.php", "act=get_cell_code", r -> sendCode(r, "login"));
        stub.on("/2020/loginwx.php", "t=cell", LoginFeature::cellLogin);
        stub.on("/regcell.php", "act=getcellcode", r -> sendCode(r, "reg"));
        stub.on("/regcell.php", "", LoginFeature::registerWithPassword);
        stub.on("/2020/checkUserLogin.php", "",
                r -> r.user() != null ? Reply.ok("") : Reply.fail(DEAD_SESSION));
    }

    static boolean isCell(String cell) {
        return cell.matches("1\\d{10}");
    }

    /** Opens a session (also set as the PHPSESSID cookie) and answers with the login keys. */
    static Reply loggedIn(Request r, State.User u, String msg) {
        String sid = r.state().newSession(u);
        r.setCookie("PHPSESSID", sid);
        return Reply.ok(msg)
                .with("userID", u.id)
                .with("sessionid", sid)
                .with("userG", String.valueOf(u.doudou))
                .with("userA", String.valueOf(u.rmb))
                .with("username", u.nick)
                .with("checkin", u.checkin)
                .with("hongbao", u.hongbao)
                .with("open_cash", u.openCash)
                .with("pd", u.pd);
    }

    private static Reply login(Request r) {
        String account = r.str("tbUserAccount");
        String pwd = r.str("tbUserPwd");
        if (account.isEmpty() || pwd.isEmpty()) {
            return Reply.fail("请输入账号和密码");
        }
        if ("1".equals(r.str("isEmulator")) && r.state().simulator() == 0) {
            return Reply.fail("请使用真机注册或登陆");
        }
        State.User u = byPassword(r, account, pwd);
        if (u == null) {
            return Reply.fail("账号或密码错误");
        }
        return loggedIn(r, u, "登录成功");
    }

    /** The user named by account (or cell) whose password (or pd token) this is, else null. */
    static State.User byPassword(Request r, String account, String pwd) {
        State.User u = r.state().user(account);
        if (u == null) {
            u = r.state().userByCell(account);
        }
        return u != null && (pwd.equals(u.password) || pwd.equals(u.pd)) ? u : null;
    }

    private static Reply sendCode(Request r, String purpose) {
        String cell = r.str("tbUserCell");
        if (!isCell(cell)) {
            return Reply.fail("请输入正确的手机号码");
        }
        if ("reg".equals(purpose) && (r.state().userByCell(cell) != null || r.state().user(cell) != null)) {
            return Reply.fail("该手机号已注册");
        }
        r.state().sendCode(cell, purpose);
        return Reply.ok("验证码已发送");
    }

    private static Reply cellLogin(Request r) {
        String cell = r.str("tbUserCell");
        if (!isCell(cell)) {
            return Reply.fail("请输入正确的手机号码");
        }
        if (!r.state().takeCode(cell, "login", r.str("tbCode"))) {
            return Reply.fail("验证码错误");
        }
        State.User u = r.state().userByCell(cell);
        if (u == null) {
            if (r.state().user(cell) != null) {
                return Reply.fail("该账号已存在，请用密码登录");
            }
            u = r.state().registerUser(cell, null, cell);
            u.nick = "用户" + cell.substring(7);
            u.newPop = true;
            InviteFeature.joined(r, u);
        }
        return loggedIn(r, u, "登录成功");
    }

    /** regcell.php: a phone account (tbUserCell + tbCode) or, from the oldest screen, a nickname account. */
    private static Reply registerWithPassword(Request r) {
        String cell = r.str("tbUserCell");
        String nick = r.str("tbUserNick");
        String pwd = r.str("tbUserPwd");
        String account = cell.isEmpty() ? nick : cell;
        if (cell.isEmpty() && nick.isEmpty()) {
            return Reply.fail("请输入手机号码");
        }
        if (!cell.isEmpty() && !isCell(cell)) {
            return Reply.fail("请输入正确的手机号码");
        }
        if (r.state().user(account) != null || (!cell.isEmpty() && r.state().userByCell(cell) != null)) {
            return Reply.fail(cell.isEmpty() ? "该昵称已被注册" : "该手机号已注册");
        }
        if (pwd.length() < 6) {
            return Reply.fail("密码不能少于6位");
        }
        if (!pwd.equals(r.str("tbRePwd"))) {
            return Reply.fail("两次输入的密码不一致");
        }
        if (!cell.isEmpty() && !r.state().takeCode(cell, "reg", r.str("tbCode"))) {
            return Reply.fail("验证码错误");
        }
        State.User u = r.state().registerUser(account, pwd, cell);
        u.nick = nick.isEmpty() ? "用户" + cell.substring(7) : nick;
        u.newPop = true;
        InviteFeature.joined(r, u);
        return loggedIn(r, u, "注册成功");
    }
}
