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
 * Alipay account with the SMS code (type 11) sent to the user's cell. Every exchange is listed in the tab's feed, and
 * each user's own in the exchange record (user.php chg), the data packs also in the data record and total (netinfo).
 * WeChat is bound only by scanning the QR code (wxqrcode, given for the SMS code) with the WeChat app, so the old
 * screens leave it unbound; a WeChat payee bound by the current app's screens is used here too.
 */
public final class LegacyCashFeature {

    /** Yuan amounts a cash-out may have (at least 10). */
    static final long MIN_YUAN = 10;
    /** Mobile-data packs: pid, MB, price in yuan. */
    static final String[][] PACKS = {{"1", "30", "5"}, {"2", "100", "10"}, {"3", "300", "20"}, {"4", "1024", "50"}};
    static final int CODE_TYPE = 11;

    /** The exchanges made; the payees are the settings' {@link SettingsFeature.Profile}, as for the current screens. */
    public static final class Cash {
        public final List<Exchange> log = new ArrayList<>();
    }

    /** One exchange: who, the feed line, the user's record line and its detail, coins paid, yuan or MB got. */
    public static final class Exchange {
        public final int user;
        public final String feed;
        public final String what;
        public final String detail;
        public final long coins;
        public final long yuan;
        public final long mb;
        public final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());

        Exchange(State.User u, String what, String detail, long yuan, long mb, long price) {
            this.user = u.id;
            this.feed = u.nick + " " + what;
            this.what = what;
            this.detail = detail;
            this.coins = price * LegacyShellFeature.COINS_PER_YUAN;
            this.yuan = yuan;
            this.mb = mb;
        }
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
        stub.on("/exchg.php", "act=wxqrcode", r -> signedIn(r, LegacyCashFeature::wxQrcode));
        stub.on("/exchg.php", "act=netinfo", r -> signedIn(r, (q, u, c) -> Reply.ok("")
                .with("userNet", String.valueOf(dataMb(q.state(), u)))
                .with("userG", String.valueOf(u.jinbi / LegacyShellFeature.COINS_PER_YUAN))));
        stub.on("/user.php", "act=chg", r -> signedIn(r, LegacyCashFeature::records));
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
        State.User u = r.user();
        return u == null ? Reply.fail(LoginFeature.DEAD_SESSION) : handler.handle(r, u, r.state().part(Cash.class));
    }

    private static Reply index(Request r, State.User u, Cash cash) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = cash.log.size() - 1; i >= 0 && list.size() < 20; i--) {
            Exchange e = cash.log.get(i);
            list.add(InviteFeature.row("logID", i + 1, "logDes", e.feed, "logG", "-" + e.coins, "logTime", e.time));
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

    /** The QR code the WeChat app scans to bind the user's WeChat, given for the SMS code sent to the cell. */
    private static Reply wxQrcode(Request r, State.User u, Cash cash) {
        if (!CodeFeature.take(r, u.cell, CODE_TYPE, r.str("cellCode"))) {
            return Reply.fail("验证码错误");
        }
        return Reply.ok("").with("qrcodeImg", r.abs("/img/wxbind_" + u.id + ".png"));
    }

    /** The user's own exchanges, newest first: a cash-out is under review (2), a data pack is done (1). */
    private static Reply records(Request r, State.User u, Cash cash) {
        List<Map<String, Object>> rows = new ArrayList<>();
        long yuan = 0;
        for (int i = cash.log.size() - 1; i >= 0; i--) {
            Exchange e = cash.log.get(i);
            if (e.user == u.id) {
                yuan += e.yuan;
                rows.add(InviteFeature.row("chgID", i + 1, "chgDes", e.what, "des", e.detail,
                        "chgState", e.yuan > 0 ? "2" : "1", "chgTime", e.time));
            }
        }
        return LegacyShellFeature.page(r, "adID", "chgID", rows).with("tixian", "累计提现" + yuan + "元");
    }

    /** The MB of the data packs the user has exchanged. */
    static long dataMb(State state, State.User u) {
        long mb = 0;
        for (Exchange e : state.part(Cash.class).log) {
            mb += e.user == u.id ? e.mb : 0;
        }
        return mb;
    }

    /** The data record (user.php log, logType 4): the user's data packs, newest first. */
    static List<Map<String, Object>> dataLog(Request r, State.User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Exchange> log = r.state().part(Cash.class).log;
        for (int i = log.size() - 1; i >= 0; i--) {
            Exchange e = log.get(i);
            if (e.user == u.id && e.mb > 0) {
                rows.add(InviteFeature.row("logID", i + 1, "logDes", e.what, "logG", "+" + e.mb, "logTime", e.time));
            }
        }
        return rows;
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
        SettingsFeature.Profile p = payee(r, u);
        String account = wechat ? p.wxNick : p.alipayAccount;
        if (account.isEmpty()) {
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
        cash.log.add(new Exchange(u, what, "收款账号：" + account, yuan, 0, yuan));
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
                cash.log.add(new Exchange(u, what, "充值号码：" + cell, 0, Long.parseLong(p[1]), yuan));
                return Reply.ok("兑换成功，流量将充入" + cell);
            }
        }
        return Reply.fail("请选择流量包");
    }
}
