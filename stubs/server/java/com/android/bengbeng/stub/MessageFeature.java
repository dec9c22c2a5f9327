package com.android.bengbeng.stub;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The message centre (userSms.php index/details) and the doudou cards that messages carry (user.php douka_use).
 * Every user finds a welcome message and a newcomer doudou card; the notices of notices.json and helpnotices.json
 * (the download help that the game page opens by its id) are the "appNotice" messages of everyone. Other features post messages with {@link #add} (types: douka, hongbao, phone, fanli,
 * other, card, appNotice) and doudou cards with {@link #giveDouka}.
 */
public final class MessageFeature {

    static final long WELCOME_DOUKA = 500;
    /** Keys of a message's extras that the detail screens read (MessageData). */
    static final String[] DETAIL = {"note", "orderName", "orderNumber", "orderPayWay", "cardState", "vipNO", "vipPwd"};

    /** One message of one user. */
    public static final class Message {
        public final String id;
        public final int userId;
        public final String type;
        public final String subject;
        public final String content;
        public final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        /** note, orderName, orderNumber, orderPayWay, cardState, vipNO, vipPwd; the owner may change them later. */
        public final Map<String, Object> extras = new LinkedHashMap<>();
        public boolean read;

        Message(String id, int userId, String type, String subject, String content) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.subject = subject;
            this.content = content;
        }
    }

    /** A doudou card: redeemed once, by whoever holds its number and password. */
    public static final class Card {
        public final String no;
        public final String pwd;
        public final long value;
        public int usedBy;

        Card(String no, String pwd, long value) {
            this.no = no;
            this.pwd = pwd;
            this.value = value;
        }
    }

    /** This feature's part of the state. */
    public static final class Box {
        final List<Message> messages = new ArrayList<>();
        final Set<Integer> welcomed = new HashSet<>();
        final Set<String> noticesRead = new HashSet<>();
        final Map<String, Card> cards = new HashMap<>();
        final SecureRandom random = new SecureRandom();
        int nextId = 101;
    }

    private MessageFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/2020/user/userSms.php", "act=index", r -> SettingsFeature.withUser(r, u -> list(r, u)));
        stub.on("/2020/user/userSms.php", "act=details", r -> SettingsFeature.withUser(r, u -> details(r, u)));
        stub.on("/2020/user/user.php", "act=douka_use", r -> SettingsFeature.withUser(r, u -> useDouka(r, u)));
    }

    /** Posts a message to a user; extras (may be null) hold the detail keys of {@link #DETAIL}. */
    public static Message add(State state, State.User user, String type, String subject, String content,
                              Map<String, Object> extras) {
        synchronized (state) {
            Box box = state.part(Box.class);
            Message m = new Message(String.valueOf(box.nextId++), user.id, type, subject, content);
            if (extras != null) {
                m.extras.putAll(extras);
            }
            box.messages.add(m);
            return m;
        }
    }

    /** Issues a doudou card worth `value` and posts it to the user as a "douka" message. */
    public static Card giveDouka(State state, State.User user, long value, String note) {
        synchronized (state) {
            Box box = state.part(Box.class);
            Card card = new Card("DK" + (10000000 + box.random.nextInt(90000000)),
                    String.valueOf(100000 + box.random.nextInt(900000)), value);
            box.cards.put(card.no, card);
            Map<String, Object> extras = new HashMap<>();
            extras.put("note", note);
            add(state, user, "douka", value + "豆豆", "卡号：" + card.no + " 卡密：" + card.pwd, extras);
            return card;
        }
    }

    /** The user's messages, newest first, with the welcome ones posted on first use. */
    public static List<Message> messages(State state, State.User user) {
        synchronized (state) {
            Box box = state.part(Box.class);
            if (box.welcomed.add(user.id)) {
                add(state, user, "other", "欢迎加入", "欢迎来到蹦蹦！猜猜、玩游戏、做任务都能赚豆豆，快去看看吧。", null);
                giveDouka(state, user, WELCOME_DOUKA, "新人见面礼：点“立即使用”，填入卡号和卡密即可兑换豆豆");
            }
            List<Message> out = new ArrayList<>();
            for (int i = box.messages.size() - 1; i >= 0; i--) {
                if (box.messages.get(i).userId == user.id) {
                    out.add(box.messages.get(i));
                }
            }
            return out;
        }
    }

    /** Everyone's notices: those of the tickers (notices.json) and the download help (helpnotices.json). */
    static List<Map<String, Object>> notices() {
        List<Map<String, Object>> all = new ArrayList<>(Seeds.list("notices.json"));
        all.addAll(Seeds.list("helpnotices.json"));
        return all;
    }

    private static Map<String, Object> row(Request r, String id, String type, String title, String content,
                                           String time, boolean read) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("smsID", id);
        row.put("smsType", type);
        row.put("title", title);
        row.put("content", content);
        row.put("img", r.abs("/img/msg_" + type + ".png"));
        row.put("sendTime", time);
        row.put("readState", read ? 2 : 1);
        return row;
    }

    /** tabs 0 = all, 1 = notices (appNotice), 2 = system messages (the rest). */
    private static Reply list(Request r, State.User u) {
        long tab = r.num("tabs", 0);
        Box box = r.state().part(Box.class);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Message m : messages(r.state(), u)) {
            if (tab == 0 || (tab == 1) == "appNotice".equals(m.type)) {
                rows.add(row(r, m.id, m.type, m.subject, m.content, m.time, m.read));
            }
        }
        if (tab != 2) {
            for (Map<String, Object> n : notices()) {
                String id = (String) n.get("noticeID");
                rows.add(row(r, id, "appNotice", (String) n.get("title"), (String) n.get("content"),
                        (String) n.get("time"), box.noticesRead.contains(u.id + "|" + id)));
            }
        }
        Reply reply = Reply.ok("");
        return reply.with("smsList", reply.page(r, rows));
    }

    /** One message (or notice) by smsID, marked read. */
    private static Reply details(Request r, State.User u) {
        String id = r.str("smsID");
        Map<String, Object> data = new LinkedHashMap<>();
        for (Message m : messages(r.state(), u)) {
            if (m.id.equals(id)) {
                m.read = true;
                data.put("smsSubject", m.subject);
                data.put("smsContent", m.content);
                for (String key : DETAIL) {
                    if (m.extras.get(key) != null) {
                        data.put(key, m.extras.get(key));
                    }
                }
                return Reply.ok("").with("data", data);
            }
        }
        for (Map<String, Object> n : notices()) {
            if (id.equals(n.get("noticeID"))) {
                r.state().part(Box.class).noticesRead.add(u.id + "|" + id);
                data.put("smsSubject", n.get("title"));
                data.put("smsContent", n.get("content"));
                data.put("note", n.get("time"));
                return Reply.ok("").with("data", data);
            }
        }
        return Reply.fail("消息不存在");
    }

    /** Redeems a doudou card (tbCardNO + tbCardPwd); the sign is not checked (no key is built in). */
    private static Reply useDouka(Request r, State.User u) {
        Card card = r.state().part(Box.class).cards.get(r.str("tbCardNO"));
        if (card == null || !card.pwd.equals(r.str("tbCardPwd"))) {
            return Reply.fail("卡号或卡密错误");
        }
        if (card.usedBy != 0) {
            return Reply.fail("该豆卡已被使用");
        }
        card.usedBy = u.id;
        r.state().change(u, "doudou", card.value, "豆卡兑换 " + card.no);
        return Reply.ok("兑换成功，获得" + card.value + "豆豆");
    }
}
