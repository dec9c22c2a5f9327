package com.android.bengbeng.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Getting back into an account and WeChat accounts: the password reset by SMS (the new password is "sent" to the
 * bound cell as an SMS, see {@link State#lastCode}) or by a confirmation mail, the WeChat login (a user bound to
 * the WeChat unionid), a new account made from a WeChat identity, binding one to an existing account, and binding
 * one to the signed-in user as the withdrawal payee. WeChat identities come from {@link WeChatFeature}.
 */
public final class AccountFeature {

    /** One WeChat identity as the app passes it on. */
    public static class WeChatId {
        public final String unionid;
        public final String openid;
        public final String nickname;
        public final String headImg;

        WeChatId(Request r) {
            unionid = r.str("unionid");
            openid = r.str("openid");
            nickname = r.str("nickname");
            headImg = r.str("headImg");
        }
    }

    /** State: WeChat logins (unionid → user id), WeChat payees (user id → identity), mails and reset mails sent. */
    public static class Accounts {
        public final Map<String, Integer> wxLogins = new HashMap<>();
        public final Map<Integer, WeChatId> wxPayees = new HashMap<>();
        public final Map<Integer, String> mails = new HashMap<>();
        public final List<String> resetMailsSent = new ArrayList<>();
    }

    private AccountFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/regcell.php", "act=getcellcode&t=5", r -> {
            String cell = r.str("tbUserCell");
            if (r.state().userByCell(cell) == null) {
                return Reply.fail(LoginFeature.isCell(cell) ? "该手机号未绑定账号" : "请输入正确的手机号码");
            }
            r.state().sendCode(cell, "pwd");
            return Reply.ok("验证码已发送");
        });
        stub.on("/regcell.php", "act=sendpwd", AccountFeature::resetByCell);
        stub.on("/index.php", "act=forgetpwd", AccountFeature::resetByMail);
        stub.on("/2020/loginwx.php", "t=wx", AccountFeature::wxLogin);
        stub.on("/2020/loginwx.php", "t=wx&d=reg", AccountFeature::wxRegister);
        stub.on("/2020/loginwx.php", "t=wx&d=bang", AccountFeature::wxBindAccount);
        stub.on("/2020/user/userSetting.php", "act=bang_wx", AccountFeature::wxBindPayee);
    }

    private static Accounts accounts(Request r) {
        return r.state().part(Accounts.class);
    }

    private static Reply resetByCell(Request r) {
        String cell = r.str("tbUserCell");
        State.User u = r.state().userByCell(cell);
        if (u == null) {
            return Reply.fail("该手机号未绑定账号");
        }
        if (!r.state().takeCode(cell, "pwd", r.str("tbCode"))) {
            return Reply.fail("验证码错误");
        }
        u.password = r.state().sendCode(cell, "newpwd");
        return Reply.ok("新密码已发送到您的手机");
    }

    private static Reply resetByMail(Request r) {
        String mail = r.str("tbUserMail");
        if (!mail.matches("\\S+@\\S+\\.\\S+")) {
            return Reply.fail("邮箱格式不正确");
        }
        Accounts a = accounts(r);
        for (Map.Entry<Integer, String> e : a.mails.entrySet()) {
            if (e.getValue().equalsIgnoreCase(mail) && r.state().userById(e.getKey()) != null) {
                a.resetMailsSent.add(mail);
                return Reply.ok("确认邮件已发送");
            }
        }
        return Reply.fail("该邮箱未绑定账号");
    }

    private static Reply wxLogin(Request r) {
        if (WeChatFeature.identity(r) == null) {
            return Reply.fail("微信授权无效");
        }
        Integer id = accounts(r).wxLogins.get(r.str("unionid"));
        State.User u = id == null ? null : r.state().userById(id);
        return u == null ? Reply.fail("该微信还未绑定账号") : LoginFeature.loggedIn(r, u, "登录成功");
    }

    private static Reply wxRegister(Request r) {
        String id = WeChatFeature.identity(r);
        if (id == null) {
            return Reply.fail("微信授权无效");
        }
        if (accounts(r).wxLogins.containsKey(r.str("unionid"))) {
            return Reply.fail("该微信已注册，请直接登录");
        }
        String account = r.state().user("wx" + id.substring(0, 8)) == null ? "wx" + id.substring(0, 8) : "wx" + id;
        State.User u = r.state().registerUser(account, null, "");
        u.nick = r.str("nickname").isEmpty() ? WeChatFeature.nickname(id) : r.str("nickname");
        u.headPhoto = r.str("headImg");
        u.newPop = true;
        accounts(r).wxLogins.put(r.str("unionid"), u.id);
        return LoginFeature.loggedIn(r, u, "注册成功");
    }

    private static Reply wxBindAccount(Request r) {
        if (WeChatFeature.identity(r) == null) {
            return Reply.fail("微信授权无效");
        }
        String account = r.str("tbUserAccount");
        String pwd = r.str("tbUserPwd");
        if (account.isEmpty() || pwd.isEmpty()) {
            return Reply.fail("请输入账号和密码");
        }
        State.User u = LoginFeature.byPassword(r, account, pwd);
        if (u == null) {
            return Reply.fail("账号或密码错误");
        }
        Map<String, Integer> logins = accounts(r).wxLogins;
        if (logins.containsKey(r.str("unionid"))) {
            return Reply.fail("该微信已绑定其他账号");
        }
        if (logins.containsValue(u.id)) {
            return Reply.fail("该账号已绑定其他微信");
        }
        logins.put(r.str("unionid"), u.id);
        return LoginFeature.loggedIn(r, u, "绑定成功");
    }

    private static Reply wxBindPayee(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        if (WeChatFeature.identity(r) == null) {
            return Reply.fail("微信授权无效");
        }
        WeChatId payee = new WeChatId(r);
        accounts(r).wxPayees.put(u.id, payee);
        SettingsFeature.profile(r.state(), u).wxNick = payee.nickname;
        return Reply.ok("绑定成功");
    }
}
