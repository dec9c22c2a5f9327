package com.android.bengbeng.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Cash-out (userCash.php): the page with the coin balance, what it is worth in yuan, the amounts per payee type
 * and the rules; a request that takes the coins and is kept as pending; the requests by state.
 */
final class CashFeature {

    private CashFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/2020/user/userCash.php", "act=index", CashFeature::index);
        stub.on("/2020/user/userCash.php", "act=docash", CashFeature::docash);
        stub.on("/2020/user/userCash.php", "act=info", CashFeature::info);
    }

    private static long rate() {
        return ((Number) ((Map<?, ?>) Seeds.load("cash.json")).get("rate")).longValue();
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    private static Reply index(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        SettingsFeature.Profile payee = SettingsFeature.profile(r.state(), u);
        List<Map<String, Object>> types = new ArrayList<>();
        for (Map<String, Object> seed : Seeds.list("cash.json", "types")) {
            Map<String, Object> t = new LinkedHashMap<>(seed);
            boolean alipay = ((Number) seed.get("cashType")).intValue() == 1;
            t.put("bang", (alipay ? payee.alipayAccount : payee.wxNick).isEmpty() ? 0 : 1);
            t.put(alipay ? "alipayAccount" : "wxNick", alipay ? payee.alipayAccount : payee.wxNick);
            types.add(t);
        }
        return Reply.ok("")
                .with("isCell", u.cell.isEmpty() ? 0 : 1)
                .with("cell", u.cell)
                .with("userJ", u.jinbi)
                .with("rmb", Math.floor(u.jinbi * 100.0 / rate()) / 100)
                .with("proportion", rate() + "金币=1元")
                .with("cashType", types)
                .with("explain", Seeds.list("cash.json", "explain"));
    }

    private static Reply docash(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        CashState cash = r.state().part(CashState.class);
        int cashType = (int) r.num("cashType", 0);
        int money = (int) r.num("applyMoney", 0);
        if (cashType != 1 && cashType != 2) {
            return Reply.fail("请选择提现方式");
        }
        SettingsFeature.Profile payee = SettingsFeature.profile(r.state(), u);
        if ((cashType == 1 ? payee.alipayAccount : payee.wxNick).isEmpty()) {
            return Reply.fail(cashType == 1 ? "请先绑定支付宝" : "请先绑定微信");
        }
        if (money < cash.minMoney) {
            return Reply.fail("单笔提现不能低于" + cash.minMoney + "元");
        }
        long coins = money * rate();
        if (!r.state().change(u, "jinbi", -coins, (cashType == 1 ? "支付宝" : "微信") + "提现" + money + "元")) {
            return Reply.fail("金币余额不足");
        }
        cash.add(u, cashType, money, coins);
        return Reply.ok("提现申请已提交，预计1-3个工作日到账");
    }

    private static Reply info(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (CashState.CashOut c : r.state().part(CashState.class).records(u, (int) r.num("cashState", 0))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", (c.cashType == 1 ? "支付宝" : "微信") + "提现 " + (c.state == CashState.DONE ? "已完成" : "处理中"));
            row.put("moneys", c.money + "元");
            row.put("cDate", date(c.time));
            rows.add(row);
        }
        Reply reply = Reply.ok("");
        return reply.with("cashList", reply.page(r, rows));
    }

}
