package com.android.bengbeng.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The mall (2020/shop.php: gold coins, userJ, for goods, cards and top-ups) and the lucky draw (2020/chou.php:
 * doudou, userG, per draw; the n-th draw of a gift wins when n is a multiple of the gift's seed "every"): index
 * pages, category lists, gift details and the exchange or draw. The exchange checks the address of goods, the
 * top-up number, the balance and the SMS code (type 3), then moves the balance and records the prize
 * ({@link PrizeFeature}). Gifts come from gifts.json, the mall's blocks and banners from shop.json.
 */
final class ShopFeature {

    private ShopFeature() {
    }

    static void register(BackendStub stub) {
        for (String kind : new String[] {"shop", "chou"}) {
            String path = "/2020/" + kind + ".php";
            stub.on(path, "act=index", r -> index(r, kind));
            stub.on(path, "act=more", r -> Reply.ok("").with("giftList", items(r, kind, r.str("type"))));
            stub.on(path, "act=detail", r -> detail(r, kind));
            stub.on(path, "act=exchange", r -> exchange(r, kind));
        }
    }

    static Map<String, Object> gift(String kind, String giftID) {
        for (Map<String, Object> g : TabsFeature.gifts(kind)) {
            if (g.get("giftID").equals(giftID)) {
                return g;
            }
        }
        return null;
    }

    static int flag(Map<String, Object> gift, String key) {
        Object v = gift.get(key);
        return v == null ? 0 : ((Number) v).intValue();
    }

    private static long cost(Map<String, Object> gift) {
        return Long.parseLong(String.valueOf(gift.get("exchangeG")));
    }

    private static long balance(State.User u, String kind) {
        return "shop".equals(kind) ? u.jinbi : u.doudou;
    }

    /** The gifts of one category type ("" for all, newest first) as list items. */
    private static List<Map<String, Object>> items(Request r, String kind, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : TabsFeature.gifts(kind)) {
            if (type.isEmpty() || type.equals(g.get("type"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("giftID", g.get("giftID"));
                item.put("img", r.abs((String) g.get("img")));
                item.put("giftName", g.get("giftName"));
                item.put("giftChgG", g.get("exchangeG"));
                out.add(item);
            }
        }
        if (type.isEmpty()) {
            Collections.reverse(out);
        }
        return out;
    }

    private static Reply index(Request r, String kind) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        boolean shop = "shop".equals(kind);
        Reply reply = Reply.ok("")
                .with("topBanner", Seeds.pick(r, Seeds.list("shop.json", shop ? "mallBanner" : "luckBanner"), TabsFeature.BANNER))
                .with("exchangeList", r.state().part(PrizeFeature.Prizes.class).ticker(r.state(), kind));
        if (!shop) {
            return reply.with("userG", String.valueOf(u.doudou));
        }
        List<Map<String, Object>> categories = Seeds.list("shop.json", "categories");
        reply.with("userJ", String.valueOf(u.jinbi)).with("iconList", Seeds.pick(r, categories, "name", "img", "type"));
        for (Map<String, Object> c : categories) {
            Map<String, Object> block = new LinkedHashMap<>();
            block.put("title", c.get("title"));
            block.put("type", c.get("type"));
            block.put("data", items(r, kind, (String) c.get("type")));
            reply.with((String) c.get("key"), block);
        }
        return reply;
    }

    /** The refusal when no user is signed in or there is no such gift, else null. */
    private static Reply refusal(State.User u, Map<String, Object> gift) {
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        return gift == null ? Reply.fail("该奖品不存在") : null;
    }

    private static Reply detail(Request r, String kind) {
        State.User u = r.user();
        Map<String, Object> g = gift(kind, r.str("giftID"));
        if (refusal(u, g) != null) {
            return refusal(u, g);
        }
        return Reply.ok("")
                .with("giftID", g.get("giftID"))
                .with("giftName", g.get("giftName"))
                .with("img", r.abs((String) g.get("img")))
                .with("desImg", r.abs((String) g.get("desImg")))
                .with("giftChgG", g.get("exchangeG"))
                .with("detail", g.get("detail"))
                .with("giftType", flag(g, "giftType"))
                .with("giftVirtual", flag(g, "giftVirtual"))
                .with("zhichong", flag(g, "zhichong"))
                .with("cell_yz_state", 1)
                .with("chgState", balance(u, kind) >= cost(g) ? 1 : 0);
    }

    private static Reply exchange(Request r, String kind) {
        State.User u = r.user();
        Map<String, Object> g = gift(kind, r.str("giftID"));
        if (refusal(u, g) != null) {
            return refusal(u, g);
        }
        boolean shop = "shop".equals(kind);
        String addressID = "";
        if (flag(g, "giftVirtual") != 1) {
            addressID = r.str("addressID");
            if (AddressFeature.find(r.state(), u, addressID) == null) {
                return Reply.fail("请选择收货地址");
            }
        }
        String topup = "";
        if (flag(g, "zhichong") == 1) {
            topup = r.str("tbUserCell");
            if (!LoginFeature.isCell(topup)) {
                return Reply.fail("请输入正确的充值手机号");
            }
            if (!topup.equals(r.str("reUserCell"))) {
                return Reply.fail("两次输入的充值手机号不一致");
            }
        }
        PrizeFeature.Prizes prizes = r.state().part(PrizeFeature.Prizes.class);
        int drawNo = shop ? 0 : prizes.draws((String) g.get("giftID")) + 1;
        boolean won = shop || drawNo % flag(g, "every") == 0;
        if (won && !prizes.inStock(g)) {
            return Reply.fail("该奖品库存不足");
        }
        long cost = cost(g);
        if (balance(u, kind) < cost) {
            return Reply.fail(shop ? "您的可用金币不足" : "您的可用豆豆不足");
        }
        if (!CodeFeature.take(r, r.str("cell"), 3, r.str("cellCode"))) {
            return Reply.fail("验证码错误");
        }
        String name = (String) g.get("giftName");
        r.state().change(u, shop ? "jinbi" : "doudou", -cost, (shop ? "兑换" : "抽奖") + name);
        prizes.issue(u, kind, (String) g.get("giftID"), won, addressID, topup);
        if (shop) {
            return Reply.ok("兑换成功").with("msg2", "消耗" + cost + "金币兑换" + name).with("msg3", "可在我的奖品中查看");
        }
        return Reply.ok(won ? "恭喜您抽中" + name : "很遗憾，本次未中奖")
                .with("msg2", "第" + drawNo + "次抽取" + name + "，消耗" + cost + "豆豆")
                .with("msg3", "可在我的抽奖中查看");
    }
}
