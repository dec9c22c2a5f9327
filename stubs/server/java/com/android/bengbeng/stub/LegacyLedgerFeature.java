package com.android.bengbeng.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The old record screens: the ledger (user.php log; logType 0 every balance with its unit, 3 doudou, 5 coins; paged
 * by logID) from {@link State#ledger}, 4 the data packs exchanged, in MB ({@link LegacyCashFeature}); moving doudou
 * into or out of the safe box behind the security question (user.php access: doType 1 in, 2 out; without doType the
 * balances and the question); the rebate orders sent in (user.php fanli) from {@link ShoppingFeature.Orders}.
 */
public final class LegacyLedgerFeature {

    /** The security question and answer each user set on the website; the app only asks for the answer. */
    public static final class Questions {
        public final Map<Integer, String[]> byUser = new HashMap<>();
    }

    private static final Map<String, String> UNITS = Map.of("doudou", "豆豆", "jinbi", "金币", "safeBox", "保险箱豆豆",
            "points", "积分", "rmb", "元");
    private static final String[] CURRENCY = {null, null, null, "doudou", "net", "jinbi"};

    private LegacyLedgerFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/user.php", "act=log", r -> SettingsFeature.withUser(r, u -> LegacyShellFeature.page(r, "logID", log(r, u))));
        stub.on("/user.php", "act=access", r -> SettingsFeature.withUser(r, u -> access(r, u)));
        stub.on("/user.php", "act=fanli", r -> SettingsFeature.withUser(r, u -> rebates(r, u)));
    }

    private static List<Map<String, Object>> log(Request r, State.User u) {
        int type = (int) r.num("logType", 0);
        if (type == 4) {
            return LegacyCashFeature.dataLog(r, u);
        }
        String currency = type >= 0 && type < CURRENCY.length ? CURRENCY[type] : "net";
        List<State.Entry> entries = r.state().ledger(u, currency);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int k = 0; k < entries.size(); k++) {
            State.Entry e = entries.get(k);
            String amount = (e.delta > 0 ? "+" : "") + e.delta + (currency == null ? UNITS.get(e.currency) : "");
            rows.add(InviteFeature.row("logID", entries.size() - k, "logDes", e.reason,
                    "logTime", format.format(new Date(e.time)), "logG", amount));
        }
        return rows;
    }

    private static Reply access(Request r, State.User u) {
        String[] question = r.state().part(Questions.class).byUser.get(u.id);
        long doType = r.num("doType", 0);
        long amount = r.num("logG", 0);
        if (doType == 1 || doType == 2) {
            boolean in = doType == 1;
            String reason = in ? "存入保险箱" : "保险箱取出";
            if (question == null || !question[1].equals(r.str("userAns"))) {
                return Reply.fail(question == null ? "请先设置密保问题" : "密保答案错误");
            }
            if (amount <= 0 || !r.state().change(u, in ? "doudou" : "safeBox", -amount, reason)) {
                return Reply.fail(amount <= 0 ? "请输入正确的豆豆数量" : in ? "豆豆余额不足" : "保险箱豆豆不足");
            }
            r.state().change(u, in ? "safeBox" : "doudou", amount, reason);
        }
        return Reply.ok("").with("userG", String.valueOf(u.doudou)).with("userE", String.valueOf(u.safeBox))
                .with("userQues", question == null ? "" : question[0]).with("cell", u.cell);
    }

    private static Reply rebates(Request r, State.User u) {
        List<String> mine = new ArrayList<>();
        for (Map.Entry<String, Integer> e : r.state().part(ShoppingFeature.Orders.class).byNumber.entrySet()) {
            if (e.getValue() == u.id) {
                mine.add(0, e.getKey());
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int k = 0; k < mine.size(); k++) {
            rows.add(InviteFeature.row("fanliID", mine.size() - k, "title", "订单号：" + mine.get(k),
                    "content", "订单已提交，商家确认收货后返利", "fanliState", 2));
        }
        return LegacyShellFeature.page(r, "fanliID", rows).with("fanliCount", String.valueOf(mine.size()))
                .with("fanliSumG", "0");
    }
}
