package com.android.bengbeng.stub;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

/**
 * Super VIP (vipCard.php): the page (the user's membership and the card types), activation with a card number
 * and password (the chosen reward form gets the card's reward), the daily subsidy and buff, and the Alipay and
 * WeChat orders. Orders are made unpaid and no key is made for them: an order's card is never handed out.
 */
final class VipFeature {

    private static final long DAY = 24L * 3600 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    private VipFeature() {
    }

    static void register(BackendStub stub) {
        String path = "/2020/vipCard.php";
        stub.on(path, "act=index", VipFeature::index);
        stub.on(path, "act=usevip", VipFeature::use);
        stub.on(path, "act=getsvip", r -> daily(r, false));
        stub.on(path, "act=getbuff", r -> daily(r, true));
        stub.on(path, "act=alipay", r -> order(r, "alipay"));
        stub.on(path, "act=wx", r -> order(r, "wx"));
        stub.on(path, "act=getNoPwd", VipFeature::cardOfOrder);
    }

    static Map<String, Object> type(String key, long value) {
        for (Map<String, Object> t : Seeds.list("vip.json", "cardList")) {
            if (((Number) t.get(key)).longValue() == value) {
                return t;
            }
        }
        return null;
    }

    private static long num(Map<String, Object> type, String key) {
        return ((Number) type.get(key)).longValue();
    }

    private static String currency(VipState.Member m) {
        return m.accountType == 2 ? "jinbi" : "doudou";
    }

    private static String currencyName(VipState.Member m) {
        return m.accountType == 2 ? "金币" : "豆豆";
    }

    @SuppressWarnings("unchecked")
    private static Reply index(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        VipState.Member m = r.state().part(VipState.class).member(u);
        boolean active = m.active();
        if (!active) {
            u.vip = 0;
        }
        Map<String, Object> mine = active ? type("lv", m.lv) : null;
        long overDay = active ? (m.endDate - System.currentTimeMillis() + DAY - 1) / DAY : 0;
        String endDate = active ? CashFeature.date(m.endDate) : "";
        List<Map<String, Object>> cards = Seeds.pick(r, Seeds.list("vip.json", "cardList"),
                "title", "name", "payG", "days", "isWeekImg", "payType", "explain", "cornerImg", "data");
        for (Map<String, Object> card : cards) {
            boolean renew = active && mine.get("payType").equals(card.get("payType"));
            card.put("isXu", renew ? 1 : 0);
            card.put("overDay", renew ? overDay : 0);
            card.put("data", Seeds.pick(r, (List<Map<String, Object>>) card.get("data"), "title", "name", "img"));
        }
        return Reply.ok("")
                .with("headPhoto", r.abs(u.headPhoto))
                .with("userNick", u.nick)
                .with("userID", String.valueOf(u.id))
                .with("isWxPay", 1)
                .with("isSvip", active ? 1 : 0)
                .with("svipLv", active ? "SVIP" + m.lv : "")
                .with("isAwardSvip", active && VipState.Member.today().equals(m.awardDay) ? 1 : 0)
                .with("isBuff", active && VipState.Member.today().equals(m.buffDay) ? 1 : 0)
                .with("remarks", active ? "超级VIP到期时间：" + endDate : "开通超级VIP，每日领取补助")
                .with("viptips", active ? "" : "您还不是超级VIP")
                .with("vipDetail", InviteFeature.row("lv", active ? "SVIP" + m.lv : "",
                        "lvName", active ? mine.get("title") : "",
                        "getG", active ? num(mine, "getG") + currencyName(m) : "",
                        "endDate", endDate, "overDay", String.valueOf(overDay),
                        "remarks", "每日补助每天可领取一次"))
                .with("cardList", cards)
                .with("shuoming", ((Map<?, ?>) Seeds.load("vip.json")).get("shuoming"))
                .with("biaoge", Seeds.list("vip.json", "biaoge"));
    }

    /** Activates a card: the member's level and expiry move on by the card's days, the reward goes to the form chosen. */
    static Reply use(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        String no = r.str("tbVipNO").trim();
        VipState vip = r.state().part(VipState.class);
        VipState.Card card = vip.card(no);
        if (no.isEmpty() || r.str("tbVipPwd").isEmpty()) {
            return Reply.fail("请输入VIP卡号和密码");
        }
        if (card == null || !card.pwd.equals(r.str("tbVipPwd").trim())) {
            return Reply.fail("卡号或密码错误");
        }
        if (card.usedBy != 0) {
            return Reply.fail("该卡已被使用");
        }
        Map<String, Object> type = type("payType", card.payType);
        VipState.Member m = vip.member(u);
        boolean renew = m.active();
        card.usedBy = u.id;
        m.endDate = (renew ? m.endDate : System.currentTimeMillis()) + num(type, "dayCount") * DAY;
        m.lv = Math.max(renew ? m.lv : 0, (int) num(type, "lv"));
        m.accountType = r.num("accountType", 1) == 2 ? 2 : 1;
        u.vip = m.lv;
        r.state().change(u, currency(m), num(type, "award"), "开通" + type.get("title"));
        return Reply.ok("获得" + num(type, "award") + currencyName(m) + "，超级VIP有效期至" + CashFeature.date(m.endDate));
    }

    /** The daily subsidy (getsvip) or the daily buff (getbuff): members only, once a day each. */
    static Reply daily(Request r, boolean buff) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        VipState.Member m = r.state().part(VipState.class).member(u);
        String today = VipState.Member.today();
        if (!m.active()) {
            return Reply.fail("您还不是超级VIP");
        }
        if (today.equals(buff ? m.buffDay : m.awardDay)) {
            return Reply.fail("今天已经领取过了");
        }
        if (buff) {
            m.buffDay = today;
            return Reply.ok("今日BUFF已生效");
        }
        m.awardDay = today;
        long getG = num(type("lv", m.lv), "getG");
        r.state().change(u, currency(m), getG, "超级VIP每日补助");
        return Reply.ok("领取成功，获得" + getG + currencyName(m));
    }

    /** A new unpaid order for a card type; the reply carries what the payment SDK needs, unsigned. */
    private static Reply order(Request r, String channel) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        Map<String, Object> type = type("payType", r.num("payType", 0));
        if (type == null) {
            return Reply.fail("请选择要开通的VIP");
        }
        VipState.Order o = r.state().part(VipState.class).newOrder(u, (int) num(type, "payType"), channel);
        Reply reply = Reply.ok("").with("out_trade_no", o.no);
        if ("alipay".equals(channel)) {
            return reply.with("alipay_sdk", "charset=utf-8&method=alipay.trade.app.pay&out_trade_no=" + o.no
                    + "&subject=" + type.get("title") + "&total_amount=" + type.get("payG") + ".00&sign=");
        }
        return reply.with("partnerid", "").with("prepayid", o.no).with("noncestr", Long.toHexString(RANDOM.nextLong()))
                .with("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).with("sign", "");
    }

    /** The card bought by an order: only for a paid order, and the stand-in's orders stay unpaid. */
    private static Reply cardOfOrder(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        VipState.Order o = r.state().part(VipState.class).order(r.str("out_trade_no"));
        return o == null || o.userId != u.id ? Reply.fail("订单不存在") : Reply.fail("订单未支付");
    }
}
