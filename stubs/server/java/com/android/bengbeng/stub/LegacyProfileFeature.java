package com.android.bengbeng.stub;

/**
 * The old profile screen (MyInfoActivity): the payees and the phone (user.php bandinfo, cellstate), completing the
 * profile with a nick and a first password (setinfo), changing the password (pwdset), binding a phone with the code
 * of regcell.php getcellcode (bandcell) and changing it with codes sent to the old phone (getcellcode&type=2) and
 * the new one (type=1) (chgcell). The cell and password are {@link State.User}'s and the payees the settings'
 * {@link SettingsFeature.Profile}, as for the current screens. Forms without a sessionid are known by the cookie.
 */
final class LegacyProfileFeature {

    private LegacyProfileFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/user.php", "act=bandinfo", r -> SettingsFeature.withUser(r, u -> payees(r, u)));
        stub.on("/user.php", "act=cellstate", r -> SettingsFeature.withUser(r, u -> u.cell.isEmpty()
                ? Reply.fail("未绑定手机号") : Reply.ok("").with("cell", u.cell)));
        stub.on("/user.php", "act=setinfo", r -> SettingsFeature.withUser(r, u -> completeProfile(r, u)));
        stub.on("/user.php", "act=pwdset", r -> SettingsFeature.withUser(r, u -> setPassword(r, u)));
        stub.on("/regcell.php", "act=getcellcode&type=1", r -> SettingsFeature.withUser(r, u -> newCellCode(r, u)));
        stub.on("/regcell.php", "act=getcellcode&type=2", r -> SettingsFeature.withUser(r, u -> oldCellCode(r, u)));
        stub.on("/regcell.php", "act=bandcell", r -> SettingsFeature.withUser(r, u -> bindCell(r, u)));
        stub.on("/regcell.php", "act=chgcell", r -> SettingsFeature.withUser(r, u -> changeCell(r, u)));
    }

    private static Reply payees(Request r, State.User u) {
        SettingsFeature.Profile p = SettingsFeature.profile(r.state(), u);
        return Reply.ok("").with("isCell", u.cell.isEmpty() ? 0 : 1).with("alipayAccount", p.alipayAccount)
                .with("alipayUserName", p.alipayName).with("wxNick", p.wxNick);
    }

    /** A password of six or more characters typed the same twice, else the refusal. */
    private static String passwordFault(String pwd, String again) {
        return pwd.length() < 6 ? "密码不能少于6位" : !pwd.equals(again) ? "两次输入的密码不一致" : null;
    }

    /** The nick and the first password of an account that has none (one made by a phone code or a QQ sign-in). */
    private static Reply completeProfile(Request r, State.User u) {
        String nick = r.str("userNick");
        String fault = passwordFault(r.str("userPwd"), r.str("userPwdRe"));
        if (u.password != null && !u.password.isEmpty()) {
            return Reply.fail("资料已完善，请在修改密码中修改");
        }
        if (nick.isEmpty() || fault != null) {
            return Reply.fail(nick.isEmpty() ? "请输入昵称" : fault);
        }
        u.nick = nick;
        u.password = r.str("userPwd");
        return Reply.ok("资料已保存");
    }

    private static Reply setPassword(Request r, State.User u) {
        String fault = passwordFault(r.str("newPwd"), r.str("newPwdRe"));
        if (u.password == null || !u.password.equals(r.str("oldPwd"))) {
            return Reply.fail("原密码错误");
        }
        if (fault != null) {
            return Reply.fail(fault);
        }
        u.password = r.str("newPwd");
        return Reply.ok("密码修改成功");
    }

    /** Null when the cell may be bound to this user: a phone number no other account uses. */
    private static String cellFault(Request r, State.User u, String cell) {
        State.User named = r.state().user(cell);
        if (!LoginFeature.isCell(cell)) {
            return "请输入正确的手机号码";
        }
        return r.state().userByCell(cell) != null || (named != null && named != u) ? "该手机号已被绑定" : null;
    }

    private static Reply newCellCode(Request r, State.User u) {
        String cell = r.str("tbUserCell");
        String fault = cellFault(r, u, cell);
        if (fault != null) {
            return Reply.fail(fault);
        }
        r.state().sendCode(cell, "type1");
        return Reply.ok("验证码已发送");
    }

    private static Reply oldCellCode(Request r, State.User u) {
        if (u.cell.isEmpty() || !u.cell.equals(r.str("tbUserOldCell"))) {
            return Reply.fail("请输入已绑定的手机号码");
        }
        r.state().sendCode(u.cell, "type2");
        return Reply.ok("验证码已发送");
    }

    /** The user and this session, as the screen keeps them after a (re)binding. */
    private static Reply bound(Request r, State.User u, String msg) {
        String sid = r.str("sessionid").isEmpty() ? r.cookie("PHPSESSID") : r.str("sessionid");
        return Reply.ok(msg).with("userID", u.id).with("sessionid", sid);
    }

    /** A first phone, with the code getcellcode sent it (the registration's code). */
    private static Reply bindCell(Request r, State.User u) {
        String cell = r.str("tbUserCell");
        String fault = u.cell.isEmpty() ? cellFault(r, u, cell) : "已绑定手机号";
        if (fault != null) {
            return Reply.fail(fault);
        }
        if (!r.state().takeCode(cell, "reg", r.str("tbCode"))) {
            return Reply.fail("验证码错误");
        }
        u.cell = cell;
        return bound(r, u, "绑定成功");
    }

    private static Reply changeCell(Request r, State.User u) {
        String cell = r.str("tbUserCell");
        String fault = u.cell.isEmpty() || !u.cell.equals(r.str("tbUserOldCell")) ? "原手机号码不正确"
                : cellFault(r, u, cell);
        if (fault != null) {
            return Reply.fail(fault);
        }
        if (!CodeFeature.take(r, u.cell, 2, r.str("tbOldCode"))) {
            return Reply.fail("原手机验证码错误");
        }
        if (!CodeFeature.take(r, cell, 1, r.str("tbCode"))) {
            return Reply.fail("新手机验证码错误");
        }
        u.cell = cell;
        return bound(r, u, "更换成功");
    }
}
