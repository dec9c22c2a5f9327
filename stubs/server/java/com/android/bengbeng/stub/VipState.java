package com.android.bengbeng.stub;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Super-VIP state ({@link State#part}): the card numbers with their passwords (seeded in vip.json; a used card
 * names its user), each user's membership and the payment orders (created unpaid; nothing here marks one paid).
 */
public class VipState {

    public static class Card {
        public final String no;
        public final String pwd;
        /** The card type (cardList payType). */
        public final int payType;
        public int usedBy;

        Card(String no, String pwd, int payType) {
            this.no = no;
            this.pwd = pwd;
            this.payType = payType;
        }
    }

    public static class Member {
        public int lv;
        public long endDate;
        /** The reward form chosen at activation: 1 doudou, 2 gold coins. */
        public int accountType = 1;
        public String awardDay = "";
        public String buffDay = "";

        public boolean active() {
            return lv > 0 && endDate > System.currentTimeMillis();
        }

        static String today() {
            return LocalDate.now().toString();
        }
    }

    public static class Order {
        public final String no;
        public final int userId;
        public final int payType;
        /** "alipay" or "wx". */
        public final String channel;

        Order(String no, int userId, int payType, String channel) {
            this.no = no;
            this.userId = userId;
            this.payType = payType;
            this.channel = channel;
        }
    }

    private final Map<String, Card> cards = new LinkedHashMap<>();
    private final Map<Integer, Member> members = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();

    public VipState() {
        for (Map<String, Object> c : Seeds.list("vip.json", "cards")) {
            cards.put((String) c.get("no"), new Card((String) c.get("no"), (String) c.get("pwd"),
                    ((Number) c.get("payType")).intValue()));
        }
    }

    public synchronized Card card(String no) {
        return cards.get(no);
    }

    public synchronized Member member(State.User u) {
        return members.computeIfAbsent(u.id, id -> new Member());
    }

    synchronized Order newOrder(State.User u, int payType, String channel) {
        Order o = new Order("VIP" + System.currentTimeMillis() + (orders.size() + 1), u.id, payType, channel);
        orders.put(o.no, o);
        return o;
    }

    public synchronized Order order(String no) {
        return orders.get(no);
    }
}
