package com.android.bengbeng.stub;

import java.util.Map;

/**
 * The old generation's super VIP (user.php?act=vip|usevip|getsvip and yeepay.php) on the current VIP state
 * ({@link VipState}): card activation and the daily subsidy answer as the current VIP does ({@link VipFeature}); the
 * old page shows the membership with the perks of its level (legacy_vip.json, which also holds the old price of each
 * level). A purchase makes an unpaid order and answers the address of its payment page; the page takes no payment,
 * so the order stays unpaid and no card is made.
 */
final class LegacyVipFeature {

    private static final long DAY = 24L * 3600 * 1000;

    private LegacyVipFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/user.php", "act=vip", LegacyVipFeature::page);
        stub.on("/user.php", "act=usevip", VipFeature::use);
        stub.on("/user.php", "act=getsvip", r -> VipFeature.daily(r, false));
        stub.on("/yeepay.php", "", LegacyVipFeature::order);
        stub.on("/yeepay.php", "act=pay", LegacyVipFeature::payPage);
    }

    private static Map<String, Object> level(String key, Object value) {
        for (Map<String, Object> l : Seeds.list("legacy_vip.json", "levels")) {
            if (String.valueOf(l.get(key)).equals(String.valueOf(value))) {
                return l;
            }
        }
        return null;
    }

    /** name "0": not a member; else the level (SVIPn), its days, the end date, the days left and the level's perks. */
    private static Reply page(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION).with("error", 2);
        }
        VipState.Member m = r.state().part(VipState.class).member(u);
        if (!m.active()) {
            return Reply.ok("").with("name", "0");
        }
        Map<String, Object> type = VipFeature.type("lv", m.lv);
        Map<String, Object> perks = level("lv", m.lv);
        return Reply.ok("")
                .with("sVipState", "1")
                .with("name", "SVIP" + m.lv)
                .with("day", String.valueOf(type.get("dayCount")))
                .with("date", CashFeature.date(m.endDate))
                .with("resday", String.valueOf((m.endDate - System.currentTimeMillis() + DAY - 1) / DAY))
                .with("payG", String.valueOf(type.get("getG")))
                .with("cpapre", perks.get("cpapre"))
                .with("fanlipre", perks.get("fanlipre"))
                .with("doudou", perks.get("doudou"))
                .with("giftG", perks.get("giftG"))
                .with("giftGrow", perks.get("giftGrow"));
    }

    /** type: the price in yuan of the level bought; a new unpaid order and its payment page. */
    private static Reply order(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION).with("error", 2);
        }
        Map<String, Object> perks = level("price", r.str("type"));
        if (perks == null) {
            return Reply.fail("请选择要购买的会员");
        }
        Map<String, Object> type = VipFeature.type("lv", ((Number) perks.get("lv")).longValue());
        VipState.Order o = r.state().part(VipState.class).newOrder(u, ((Number) type.get("payType")).intValue(), "yeepay");
        return Reply.ok("").with("url", r.abs("/yeepay.php?act=pay&orderNO=" + o.no));
    }

    private static Object payPage(Request r) {
        VipState.Order o = r.state().part(VipState.class).order(r.str("orderNO"));
        if (o == null) {
            return Raw.html("<html><body><p>订单不存在</p></body></html>");
        }
        Map<String, Object> type = VipFeature.type("payType", o.payType);
        return Raw.html("<html><head><meta charset=\"utf-8\"><title>易宝支付</title></head><body><h1>易宝支付</h1>"
                + "<p>订单号：" + o.no + "</p><p>商品：" + type.get("title") + "</p><p>金额："
                + level("lv", type.get("lv")).get("price") + "元</p><p>状态：未支付</p>"
                + "<p>本页不受理付款，请到商城购买卡密后用卡号和卡密开通。</p></body></html>");
    }
}
