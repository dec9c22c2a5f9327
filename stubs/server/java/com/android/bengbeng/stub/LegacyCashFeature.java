package com.android.bengbeng.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The old generation's exchange tab (exchg.php and user.php's cash acts): coins (userJ, {@link
 * LegacyShellFeature#COINS_PER_YUAN} a yuan) cashed out to the bound Alipay account (docash_new) or WeChat
 * (docash_new&cashType=3), or spent on mobile data for a phone number (cellzone, net); the Q-coin page; binding the
 * Alipay account with the SMS code (type 11) sent to the user's cell. Every exchange is listed in the tab's feed.
 */
public final class LegacyCashFeature {

    /** Yuan amounts a cash-out may have (at least 10). */
    static final long MIN_YUAN = 10;
    /** Mobile-data packs: pid, MB, price in yuan. */
    static final String[][] PACKS = {{"1", "30", "5"}, {"2", "100", "10"}, {"3", "300", "20"}, {"4", "1024", "50"}};
    static final int CODE_TYPE = 11;

    /** The exchanges made; the payees are the settings' {@link SettingsFeature.Profile}, as for the current screens. */
    public static final class Cash {
        public final List<String[]> log = new ArrayList<>();
    }

    private LegacyCashFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/exchg.php", "act=index", r -> signedIn(r, LegacyCashFeature::index));
        stub.on("/exchg.php", "act=qb", r -> signedIn(r, (q, u, c) -> Reply.ok("")
                .with("url_jb", q.abs("/qb.php?t=jb")).with("url_dd", q.abs("/qb.php?t=dd"))));
        stub.on("/exchg.php", "act=alipayinfo", r -> signedIn(r, LegacyCashFeature::alipayInfo));
        stub.on("/exchg.php", "act=wxinfo", r -> signedIn(r, (q, u, c) -> Reply.ok("")
                .with("isWx", payee(q, u).wxNick.isEmpty() ? "0" : "1").with("wxNick", payee(q, u).wxNick)));
        stub.on("/user.php", "act=alipay", r -> signedIn(r, (q, u, c) -> Reply.ok("").with("cell", u.cell)));
        stub.on("/ajax.php", "act=getcellcode&t=11", r -> signedIn(r, LegacyCashFeature::sendCode));
        stub.on("/user.php", "act=alipayset", r -> signedIn(r, LegacyCashFeature::bindAlipay));
        stub.on("/user.php", "act=docash_new", r -> signedIn(r, (q, u, c) -> cashOut(q, u, c, false)));
        stub.on("/user.php", "act=docash_new&cashType=3", r -> signedIn(r, (q, u, c) -> cashOut(q, u, c, true)));
        stub.on("/user.php", "act=cellzone", r -> signedIn(r, LegacyCashFeature::cellZone));
        stub.on("/user.php", "act=net", r -> signedIn(r, LegacyCashFeature::mobileData));
        stub.on("/qb.php", "t=*", r -> Raw.html("<html><body><h1>Q币充值</h1><p>请在此页面选择Q币面额。</p></body></html>"));
    }

    interface CashHandler {
        Reply handle(Request r, State.User u, Cash cash);
    }

    private static Reply signedIn(Request r, CashHandler handler) {
        State.User u = LegacyShellFeature.user(r);
        return u == null ? Reply.fail(LoginFeature.DEAD_SESSION) : handler.handle(r, u, r.state().part(Cash.class));
    }

    private static Reply index(Request r, State.User u, Cash cash) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = cash.log.size() - 1; i >= 0 && list.size() < 20; i--) {
            String[] e = cash.log.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("logID", i + 1);
            row.put("logDes", e[0]);
            row.put("logG", e[1]);
            row.put("logTime", e[2]);
            list.add(row);
        }
        return Reply.ok("").with("userJ", String.valueOf(u.jinbi)).with("userJ_real", String.valueOf(u.jinbi))
                .with("list", list);
    }

    private static SettingsFeature.Profile payee(Request r, State.User u) {
        return SettingsFeature.profile(r.state(), u);
    }

    private static Reply alipayInfo(Request r, State.User u, Cash cash) {
        SettingsFeature.Profile p = payee(r, u);
        return Reply.ok("").with("isAlipay", p.alipayAccount.isEmpty() ? 0 : 1)
                .with("alipay", p.alipayAccount).with("alipayName", p.alipayName);
    }

    private static Reply sendCode(Request r, State.User u, Cash cash) {
        if (u.cell.isEmpty()) {
            return Reply.fail("请先绑定手机号");
        }
        r.state().sendCode(u.cell, "type" + CODE_TYPE);
        return Reply.ok("验证码已发送");
    }

    private static Reply bindAlipay(Request r, State.User u, Cash cash) {
        String account = r.str("alipayAccount");
        String name = r.str("alipayUserName");
        if (account.isEmpty() || name.isEmpty()) {
            return Reply.fail("请输入收款账号和姓名");
        }
        if (!CodeFeature.take(r, u.cell, CODE_TYPE, r.str("tbCode"))) {
            return Reply.fail("验证码错误");
        }
        payee(r, u).alipayAccount = account;
        payee(r, u).alipayName = name;
        return Reply.ok("绑定成功");
    }

    /** applyMoney yuan to the bound Alipay account (or WeChat), paid with coins. */
    private static Reply cashOut(Request r, State.User u, Cash cash, boolean wechat) {
        long yuan = r.num("applyMoney", 0);
        if ((wechat ? payee(r, u).wxNick : payee(r, u).alipayAccount).isEmpty()) {
            return Reply.fail(wechat ? "请先绑定微信" : "请先绑定支付宝");
        }
        if (yuan < MIN_YUAN) {
            return Reply.fail("提现金额最低" + MIN_YUAN + "元");
        }
        String what = (wechat ? "微信提现" : "支付宝提现") + yuan + "元";
        if (!r.state().change(u, "jinbi", -yuan * LegacyShellFeature.COINS_PER_YUAN, what)) {
            return Reply.fail("余额不足");
        }
        r.state().change(u, "rmb", yuan, what);
        record(cash, u, what, yuan);
        return Reply.ok("提现申请已提交");
    }

    private static Reply cellZone(Request r, State.User u, Cash cash) {
        String cell = r.str("userCell");
        if (!cell.matches("1\\d{10}")) {
            return Reply.fail("请输入正确的手机号");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] p : PACKS) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("pid", p[0]);
            row.put("net", Integer.parseInt(p[1]));
            row.put("price", p[2]);
            list.add(row);
        }
        return Reply.ok("").with("cellzone", "中国移动").with("list", list);
    }

    /** The pack pid for the phone userCell, paid with coins. */
    private static Reply mobileData(Request r, State.User u, Cash cash) {
        String cell = r.str("userCell");
        for (String[] p : PACKS) {
            if (p[0].equals(r.str("pid"))) {
                if (!cell.matches("1\\d{10}")) {
                    return Reply.fail("请输入正确的手机号");
                }
                long yuan = Long.parseLong(p[2]);
                String what = "兑换流量" + p[1] + "M（" + cell + "）";
                if (!r.state().change(u, "jinbi", -yuan * LegacyShellFeature.COINS_PER_YUAN, what)) {
                    return Reply.fail("余额不足");
                }
                record(cash, u, what, yuan);
                return Reply.ok("兑换成功，流量将充入" + cell);
            }
        }
        return Reply.fail("请选择流量包");
    }

    private static void record(Cash cash, State.User u, String what, long yuan) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        cash.log.add(new String[] {u.nick + " " + what, "-" + yuan * LegacyShellFeature.COINS_PER_YUAN, time});
    }
}
