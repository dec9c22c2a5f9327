package com.android.bengbeng.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The old generation's scratch cards (ggkapi.php): cards of four houses (cardType 1 聚宝盆, 2 摇钱树, 3 黄金屋,
 * 4 NBA) bought with doudou, scratched one after the other (setopen marks the shown card open) and their wins
 * claimed (getgain pays every opened card of the house not yet paid). A card's numbers come from its own id, so
 * the same card always shows the same numbers. A house card wins the prize of each of its numbers that equals one
 * of the open numbers; an NBA card wins the prize of each match whose own score is above the other team's score.
 */
public final class LegacyGgkFeature {

    static final String[] NAMES = {"聚宝盆", "摇钱树", "黄金屋", "NBA"};
    /** Open numbers and own numbers per house (NBA: ten matches, an own and an other team's score each). */
    static final int[] OPEN = {1, 2, 3, 0};
    static final int[] MINE = {5, 8, 10, 10};
    /** The price of a card per house, as each house's buying dialog states it. */
    static final long[] PRICES = {1000, 5000, 10000, 10000};
    static final int MAX_CARDS = 99;
    static final long[] PRIZES = {1000, 2000, 5000, 10000, 20000, 50000};

    /** One card: its numbers, whether it was scratched open and whether its win was paid. */
    public static final class Card {
        public final int id;
        final int userId;
        public final int type;
        public final List<String> open = new ArrayList<>();
        public final List<String> mine = new ArrayList<>();
        public final List<String> prizes = new ArrayList<>();
        public final List<String> other = new ArrayList<>();
        int luckNum;
        boolean opened;
        boolean paid;
        long paidAt;

        Card(int id, int userId, int type) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            Random random = new Random(id * 7919L);
            for (int i = 0; i < OPEN[type - 1]; i++) {
                open.add(String.valueOf(1 + random.nextInt(20)));
            }
            for (int i = 0; i < MINE[type - 1]; i++) {
                mine.add(String.valueOf(type == 4 ? 60 + random.nextInt(60) : 1 + random.nextInt(20)));
                prizes.add(String.valueOf(PRIZES[random.nextInt(PRIZES.length)]));
            }
            for (int i = 0; type == 4 && i < MINE[3]; i++) {
                other.add(String.valueOf(60 + random.nextInt(60)));
            }
            luckNum = 1 + random.nextInt(10);
        }

        /** The doudou this card wins. */
        public long award() {
            long sum = 0;
            for (int i = 0; i < mine.size(); i++) {
                boolean win = type == 4 ? Integer.parseInt(mine.get(i)) > Integer.parseInt(other.get(i))
                        : open.contains(mine.get(i));
                sum += win ? Long.parseLong(prizes.get(i)) : 0;
            }
            return sum;
        }
    }

    /** The cards part of the stand-in's state. */
    public static final class Cards {
        public final List<Card> cards = new ArrayList<>();
        int nextId = 1;

        /** The user's cards of a house not yet scratched open, oldest first. */
        public List<Card> unopened(int userId, int type) {
            List<Card> out = new ArrayList<>();
            for (Card c : cards) {
                if (c.userId == userId && c.type == type && !c.opened) {
                    out.add(c);
                }
            }
            return out;
        }

        Card find(int userId, String id) {
            for (Card c : cards) {
                if (c.userId == userId && String.valueOf(c.id).equals(id)) {
                    return c;
                }
            }
            return null;
        }

        long unpaid(int userId, int type) {
            long sum = 0;
            for (Card c : cards) {
                sum += c.userId == userId && c.type == type && c.opened && !c.paid ? c.award() : 0;
            }
            return sum;
        }
    }

    private LegacyGgkFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/ggkapi.php", "act=index", r -> signedIn(r, LegacyGgkFeature::index));
        stub.on("/ggkapi.php", "act=info", r -> house(r, LegacyGgkFeature::info));
        stub.on("/ggkapi.php", "act=bugggk", r -> house(r, LegacyGgkFeature::buy));
        stub.on("/ggkapi.php", "act=setopen", r -> signedIn(r, LegacyGgkFeature::setOpen));
        stub.on("/ggkapi.php", "act=getgain", r -> house(r, LegacyGgkFeature::claim));
        stub.on("/ggkapi.php", "act=myggk", r -> house(r, LegacyGgkFeature::record));
    }

    interface HouseHandler {
        Reply handle(Request r, State.User u, Cards cards, int type);
    }

    private static Reply signedIn(Request r, HouseHandler handler) {
        State.User u = r.user();
        return u == null ? Reply.fail(LoginFeature.DEAD_SESSION)
                : handler.handle(r, u, r.state().part(Cards.class), 0);
    }

    private static Reply house(Request r, HouseHandler handler) {
        int type = (int) r.num("cardType", 0);
        if (type < 1 || type > NAMES.length) {
            return Reply.fail("没有这种刮刮卡");
        }
        return signedIn(r, (q, u, cards, none) -> handler.handle(q, u, cards, type));
    }

    private static Reply index(Request r, State.User u, Cards cards, int none) {
        List<String> counts = new ArrayList<>();
        for (int type = 1; type <= NAMES.length; type++) {
            counts.add(String.valueOf(cards.unopened(u.id, type).size()));
        }
        return Reply.ok("").with("userG", String.valueOf(u.doudou)).with("cardNum", counts)
                .with("list", new ArrayList<>());
    }

    /** The house: the card to scratch now (ggkID "0" when none is left), the cards left and the unpaid wins. */
    private static Reply info(Request r, State.User u, Cards cards, int type) {
        List<Card> left = cards.unopened(u.id, type);
        Card card = left.isEmpty() ? new Card(0, u.id, type) : left.get(0);
        List<String> opens = new ArrayList<>(card.open);
        while (opens.size() < 3) {
            opens.add("0");
        }
        return Reply.ok("")
                .with("cardType", type)
                .with("cardName", NAMES[type - 1])
                .with("cardNum", String.valueOf(left.size()))
                .with("ggkID", String.valueOf(card.id))
                .with("allAwardG", String.valueOf(cards.unpaid(u.id, type)))
                .with("openNum1", opens.get(0))
                .with("openNum2", opens.get(1))
                .with("openNum3", opens.get(2))
                .with("luckNum", String.valueOf(card.luckNum))
                .with("luckG", card.prizes.get(0))
                .with("myNum", card.mine)
                .with("numInfo", card.prizes)
                .with("otherInfo", card.type == 4 ? card.other : Arrays.asList("0", "0", "0", "0", "0"))
                .with("isAllOpne", left.isEmpty() ? "1" : "0")
                .with("state", "1")
                .with("userG", String.valueOf(u.doudou));
    }

    /** num cards at the house's price each; at most MAX_CARDS unscratched cards per house. */
    private static Reply buy(Request r, State.User u, Cards cards, int type) {
        long num = r.num("num", 0);
        if (num < 1 || cards.unopened(u.id, type).size() + num > MAX_CARDS) {
            return Reply.fail("您拥有的卡总数不能超过99张！");
        }
        if (!r.state().change(u, "doudou", -num * PRICES[type - 1], "购买" + NAMES[type - 1] + "刮刮卡")) {
            return Reply.fail("豆豆余额不足");
        }
        for (int i = 0; i < num; i++) {
            cards.cards.add(new Card(cards.nextId++, u.id, type));
        }
        return Reply.ok("购买成功").with("ggkID", String.valueOf(cards.unopened(u.id, type).get(0).id))
                .with("userG", String.valueOf(u.doudou));
    }

    private static Reply setOpen(Request r, State.User u, Cards cards, int none) {
        Card card = cards.find(u.id, r.str("ggkID"));
        if (card == null || card.opened) {
            return Reply.fail("这张刮刮卡已刮开");
        }
        card.opened = true;
        return Reply.ok(card.award() > 0 ? "恭喜您中奖" + card.award() + "豆豆，请领取奖励" : "很遗憾，没有中奖");
    }

    private static Reply claim(Request r, State.User u, Cards cards, int type) {
        long sum = cards.unpaid(u.id, type);
        if (sum == 0) {
            return Reply.fail("没有可领取的奖励");
        }
        for (Card c : cards.cards) {
            if (c.userId == u.id && c.type == type && c.opened && !c.paid && c.award() > 0) {
                c.paid = true;
                c.paidAt = System.currentTimeMillis();
            }
        }
        r.state().change(u, "doudou", sum, NAMES[type - 1] + "刮刮卡奖励");
        return Reply.ok("领取成功，获得" + sum + "豆豆");
    }

    /** The house's paid wins, newest first. */
    private static Reply record(Request r, State.User u, Cards cards, int type) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = cards.cards.size() - 1; i >= 0; i--) {
            Card c = cards.cards.get(i);
            if (c.userId == u.id && c.type == type && c.paid) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("cardType", String.valueOf(type));
                row.put("cardName", NAMES[type - 1]);
                row.put("sumG", String.valueOf(c.award()));
                row.put("gDate", format.format(new Date(c.paidAt)));
                list.add(row);
            }
        }
        return Reply.ok("").with("isMore", 0).with("list", list);
    }
}
