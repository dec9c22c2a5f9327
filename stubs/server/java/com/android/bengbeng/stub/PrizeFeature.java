package com.android.bengbeng.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * My prizes: the mall exchanges (user/userGiftGold.php) and the draws (user/userChou.php) by state (0 all,
 * 1 being handled, 2 done), paged, and the card number and password of a card prize (user/userGetNum.php
 * checkUser: the account's password and an SMS code of type 8; checkYz says the code is asked for).
 */
public final class PrizeFeature {

    /** One exchange or draw. A card prize gets the next unused card of its gift's seed stock. */
    public static class Prize {
        public final int id;
        public final int userId;
        /** "shop" or "chou". */
        public final String kind;
        public final String giftID;
        public final String giftName;
        public final boolean won;
        public final String addressID;
        public final String topupCell;
        public final List<Map<String, Object>> cards = new ArrayList<>();
        public final long time = System.currentTimeMillis();

        Prize(int id, State.User u, String kind, Map<String, Object> gift, boolean won, String addressID, String topupCell) {
            this.id = id;
            this.userId = u.id;
            this.kind = kind;
            this.giftID = (String) gift.get("giftID");
            this.giftName = (String) gift.get("giftName");
            this.won = won;
            this.addressID = addressID;
            this.topupCell = topupCell;
        }

        /** 2 (done) for a lost draw or a prize whose cards are handed out, else 1 (goods and top-ups being handled). */
        public int state() {
            return !won || !cards.isEmpty() ? 2 : 1;
        }

        String label() {
            return !won ? "未中奖" : state() == 1 ? "处理中" : "已完成";
        }
    }

    /** The prizes of all users, the draws per gift and the cards handed out per gift. */
    public static class Prizes {
        private final List<Prize> all = new ArrayList<>();
        private final Map<String, Integer> draws = new HashMap<>();
        private final Map<String, Integer> cardsUsed = new HashMap<>();
        private int nextId = 5001;

        /** Records an exchange or a draw (won or not) of the gift; a won card gift takes its next card. */
        @SuppressWarnings("unchecked")
        public synchronized Prize issue(State.User u, String kind, String giftID, boolean won, String addressID,
                String topupCell) {
            Map<String, Object> gift = ShopFeature.gift(kind, giftID);
            Prize p = new Prize(nextId++, u, kind, gift, won, addressID, topupCell);
            List<Map<String, Object>> stock = (List<Map<String, Object>>) gift.get("cards");
            if (won && stock != null) {
                int used = cardsUsed.getOrDefault(p.giftID, 0);
                p.cards.add(stock.get(used));
                cardsUsed.put(p.giftID, used + 1);
            }
            if ("chou".equals(kind)) {
                draws.merge(p.giftID, 1, Integer::sum);
            }
            all.add(p);
            return p;
        }

        /** False when the gift is a card gift with no card left. */
        @SuppressWarnings("unchecked")
        synchronized boolean inStock(Map<String, Object> gift) {
            List<Object> stock = (List<Object>) gift.get("cards");
            return stock == null || cardsUsed.getOrDefault((String) gift.get("giftID"), 0) < stock.size();
        }

        /** How many draws of the gift there have been, by all users. */
        public synchronized int draws(String giftID) {
            return draws.getOrDefault(giftID, 0);
        }

        /** The user's prizes of one kind, newest first. */
        public synchronized List<Prize> of(State.User u, String kind) {
            List<Prize> out = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0; i--) {
                Prize p = all.get(i);
                if (p.userId == u.id && p.kind.equals(kind)) {
                    out.add(p);
                }
            }
            return out;
        }

        /** The latest exchanges (or won draws) of all users, for the "who got what" ticker. */
        synchronized List<Map<String, Object>> ticker(State state, String kind) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0 && out.size() < 20; i--) {
                Prize p = all.get(i);
                if (p.kind.equals(kind) && p.won) {
                    Map<String, Object> line = new LinkedHashMap<>();
                    line.put("userNick", state.userById(p.userId).nick);
                    line.put("giftName", p.giftName);
                    out.add(line);
                }
            }
            return out;
        }
    }

    private PrizeFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/2020/user/userGiftGold.php", "act=index", r -> list(r, "shop"));
        stub.on("/2020/user/userChou.php", "act=index", r -> list(r, "chou"));
        stub.on("/2020/user/userGetNum.php", "act=checkYz", r -> r.user() == null
                ? Reply.fail(LoginFeature.DEAD_SESSION) : Reply.ok("").with("cell_yz_state", 1));
        stub.on("/2020/user/userGetNum.php", "act=checkUser", PrizeFeature::cards);
    }

    private static Reply list(Request r, String kind) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        long state = r.num("state", 0);
        List<Prize> mine = new ArrayList<>();
        for (Prize p : r.state().part(Prizes.class).of(u, kind)) {
            if (state <= 0 || p.state() == state) {
                mine.add(p);
            }
        }
        int pager = (int) Math.max(1, r.num("pager", 1));
        int from = Math.min(mine.size(), (pager - 1) * TabsFeature.PAGE_SIZE);
        int to = Math.min(mine.size(), from + TabsFeature.PAGE_SIZE);
        List<Map<String, Object>> rows = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (Prize p : mine.subList(from, to)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("giftName", p.giftName);
            row.put("cDate", format.format(new Date(p.time)));
            row.put("state", p.label());
            row.put("see", p.cards.isEmpty() ? "" : "查看卡密");
            row.put("giftVirtual", ShopFeature.flag(ShopFeature.gift(kind, p.giftID), "giftVirtual"));
            row.put("exchangedID", String.valueOf(p.id));
            rows.add(row);
        }
        boolean more = to < mine.size();
        return Reply.ok("").with("isMore", more ? 1 : 0).with("pager", more ? pager + 1 : pager).with("giftList", rows);
    }

    private static Reply cards(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        String kind = "1".equals(r.str("type")) ? "chou" : "shop";
        Prize prize = null;
        for (Prize p : r.state().part(Prizes.class).of(u, kind)) {
            if (String.valueOf(p.id).equals(r.str("exchangedID"))) {
                prize = p;
            }
        }
        if (prize == null || prize.cards.isEmpty()) {
            return Reply.fail("该奖品没有卡密");
        }
        String cell = r.str("cell");
        if (!u.cell.isEmpty() && !u.cell.equals(cell)) {
            return Reply.fail("请输入账号绑定的手机号");
        }
        if (!r.str("passwd").equals(u.password)) {
            return Reply.fail("登录密码错误");
        }
        if (!CodeFeature.take(r, cell, 8, r.str("code"))) {
            return Reply.fail("验证码错误");
        }
        return Reply.ok("").with("tips", "请妥善保管卡号和卡密，切勿告诉他人").with("cardList", prize.cards);
    }
}
