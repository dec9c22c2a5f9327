package com.android.bengbeng.stub;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The old prize screens: the top prizes (gift.php index) and the prizes of a category (gift.php list: s the category's
 * type code, o the order: 0 as listed, 1 by price, 2 most exchanged first, 3 newest first) from the mall's gifts in
 * gifts.json, a prize's page (giftInfo.php), and the user's prizes (user.php gift): the mall exchanges and won draws
 * of {@link PrizeFeature.Prizes}, the same the current "my prizes" lists.
 */
final class LegacyPrizeFeature {

    private LegacyPrizeFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/gift.php", "act=index", r -> Reply.ok("").with("list", gifts(r, "", "2")));
        stub.on("/gift.php", "act=list", LegacyPrizeFeature::list);
        stub.on("/giftInfo.php", "", LegacyPrizeFeature::page);
        stub.on("/user.php", "act=gift", r -> SettingsFeature.withUser(r, u -> LegacyShellFeature.page(r, "giftChgID", mine(r, u))));
    }

    private static long price(Map<String, Object> gift) {
        return Long.parseLong(String.valueOf(gift.get("exchangeG")));
    }

    /** How often the gift was exchanged or won, by all users. */
    private static long exchanged(State state, String giftID) {
        long n = 0;
        for (State.User u : state.users()) {
            for (String kind : new String[] {"shop", "chou"}) {
                for (PrizeFeature.Prize p : state.part(PrizeFeature.Prizes.class).of(u, kind)) {
                    n += p.won && p.giftID.equals(giftID) ? 1 : 0;
                }
            }
        }
        return n;
    }

    /** The mall's gifts of a category ("" for all) in the given order, as the old Gift rows. */
    private static List<Map<String, Object>> gifts(Request r, String type, String order) {
        List<Map<String, Object>> gifts = new ArrayList<>();
        for (Map<String, Object> g : TabsFeature.gifts("shop")) {
            if (type.isEmpty() || type.equals(g.get("type"))) {
                gifts.add(g);
            }
        }
        if ("1".equals(order)) {
            gifts.sort(Comparator.comparingLong(LegacyPrizeFeature::price));
        } else if ("2".equals(order)) {
            gifts.sort(Comparator.comparingLong(g -> -exchanged(r.state(), (String) g.get("giftID"))));
        } else if ("3".equals(order)) {
            gifts.sort(Comparator.comparing(g -> (String) g.get("giftID"), Comparator.reverseOrder()));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : gifts) {
            rows.add(InviteFeature.row("giftID", g.get("giftID"), "pic_url", r.abs((String) g.get("img")),
                    "title", g.get("giftName"), "giftChgG", String.valueOf(g.get("exchangeG")),
                    "url", r.abs("/giftInfo.php?giftID=" + g.get("giftID"))));
        }
        return rows;
    }

    private static Reply list(Request r) {
        List<Map<String, Object>> all = gifts(r, r.str("s"), r.str("o"));
        int pager = (int) Math.max(1, r.num("pager", 1));
        int from = Math.min(all.size(), (pager - 1) * TabsFeature.PAGE_SIZE);
        int to = Math.min(all.size(), from + TabsFeature.PAGE_SIZE);
        return Reply.ok("").with("pager", pager).with("isMore", to < all.size() ? 1 : 0)
                .with("list", new ArrayList<>(all.subList(from, to)));
    }

    private static Raw page(Request r) {
        for (Map<String, Object> g : Seeds.list("gifts.json")) {
            if (g.get("giftID").equals(r.str("giftID"))) {
                String img = (String) ("".equals(g.get("desImg")) ? g.get("img") : g.get("desImg"));
                return Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + g.get("giftName")
                        + "</title></head><body><h2>" + g.get("giftName") + "</h2><p>兑换价：" + g.get("exchangeG")
                        + "豆豆</p><img src=\"" + img + "\"><p>" + g.get("detail") + "</p></body></html>");
            }
        }
        return new Raw(404, "text/html; charset=utf-8", "<html><body>奖品不存在</body></html>".getBytes(StandardCharsets.UTF_8));
    }

    /** The user's exchanges and won draws, newest first. */
    private static List<Map<String, Object>> mine(Request r, State.User u) {
        PrizeFeature.Prizes prizes = r.state().part(PrizeFeature.Prizes.class);
        List<PrizeFeature.Prize> won = new ArrayList<>(prizes.of(u, "shop"));
        for (PrizeFeature.Prize p : prizes.of(u, "chou")) {
            if (p.won) {
                won.add(p);
            }
        }
        won.sort(Comparator.comparingInt(p -> -p.id));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (PrizeFeature.Prize p : won) {
            rows.add(InviteFeature.row("giftChgID", p.id, "giftID", p.giftID, "title", p.giftName,
                    "content", ("chou".equals(p.kind) ? "抽奖获得 " : "兑换时间 ") + format.format(new Date(p.time)),
                    "stateDes", p.label(), "color", p.state() == 1 ? "#FF6600" : "#12A912"));
        }
        return rows;
    }
}
