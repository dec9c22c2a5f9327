package com.android.bengbeng.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 2020/mrzb.php, the daily ranking (每日争霸): the users with a profit from the guessing games on a day, best first
 * (bets count on the day their round is drawn), with a reward per place; yesterday's reward can be claimed the next
 * day, all at once (award) or one dou-card amount at a time (douka_award), until it is used up. Also the
 * coins-to-doudou exchange the guessing screens open: 2020/user/user.php?act=account and 2020/yl.php?act=chg_dou.
 */
final class DailyKingFeature {

    static final long[] GIFTS = {100000, 50000, 30000};
    /** Dou-card amounts in 万 (10000 doudou), as the card list shows them. */
    static final long[] CARDS = {1, 2, 5, 10};
    static final long WAN = 10000;
    static final int TOP = 100;
    /** Doudou given for one gold coin. */
    static final long DOU_PER_COIN = 1;
    static final String RULE = "每日按猜猜游戏的当日赢利排名（以开奖时间计），赢利为正才能上榜。次日可领取昨日排名奖励："
            + "第1名100000豆豆，第2名50000豆豆，第3名30000豆豆，第4-10名10000豆豆，第11-100名1000豆豆。"
            + "奖励可一次全部领取，也可按豆卡面额（1万、2万、5万、10万）分次领取。";

    private DailyKingFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/2020/mrzb.php", "", DailyKingFeature::index);
        stub.on("/2020/mrzb.php", "act=award", r -> claim(r, false));
        stub.on("/2020/mrzb.php", "act=douka_award", r -> claim(r, true));
        stub.on("/2020/user/user.php", "act=account", DailyKingFeature::account);
        stub.on("/2020/yl.php", "act=chg_dou", DailyKingFeature::exchange);
    }

    static long gift(int place) {
        return place <= 3 ? GIFTS[place - 1] : place <= 10 ? 10000 : place <= TOP ? 1000 : 0;
    }

    /** The users with a profit on the day starting at `from`, best first, as [userId, profit]. */
    static List<long[]> ranking(State state, Games games, long from) {
        List<long[]> out = new ArrayList<>();
        for (State.User u : state.users()) {
            long p = games.profit(u.id, from, Games.dayStart(from, 1));
            if (p > 0) {
                out.add(new long[] {u.id, p});
            }
        }
        out.sort((a, b) -> Long.compare(b[1], a[1]));
        return out.size() > TOP ? out.subList(0, TOP) : out;
    }

    static int place(List<long[]> ranking, State.User u) {
        for (int i = 0; i < ranking.size(); i++) {
            if (ranking.get(i)[0] == u.id) {
                return i + 1;
            }
        }
        return 0;
    }

    /** Yesterday's reward of the user not yet claimed. */
    static long claimable(State state, Games games, State.User u) {
        long yesterday = Games.dayStart(games.now(), -1);
        int place = place(ranking(state, games, yesterday), u);
        long gift = place > 0 ? gift(place) : 0;
        Long paid = games.rewardsPaid.get(u.id + "|" + yesterday);
        return gift - (paid == null ? 0 : paid);
    }

    private static List<Map<String, Object>> page(State state, List<long[]> ranking, long day, int pager) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (pager - 1) * GamesFeature.PAGE; i < Math.min(ranking.size(), pager * GamesFeature.PAGE); i++) {
            State.User u = state.userById((int) ranking.get(i)[0]);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", i + 1);
            m.put("userID", u.id);
            m.put("userNick", u.nick);
            m.put("dates", GamesFeature.time(day, "yyyy-MM-dd"));
            m.put("winG", String.valueOf(ranking.get(i)[1]));
            m.put("gift", String.valueOf(gift(i + 1)));
            out.add(m);
        }
        return out;
    }

    private static Reply index(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        Games games = GamesFeature.games(r);
        long today = Games.dayStart(games.now(), 0);
        long yesterday = Games.dayStart(games.now(), -1);
        List<long[]> now = ranking(r.state(), games, today);
        List<long[]> before = ranking(r.state(), games, yesterday);
        int place = place(now, u);
        int yPlace = place(before, u);
        long profit = games.profit(u.id, today, Games.dayStart(today, 1));
        int mingci = place > 0 ? place : Math.max(2, now.size() + 1);
        int target = Math.max(1, place > 0 ? place - 1 : now.size());
        long need = target <= now.size() ? now.get(target - 1)[1] - profit + 1 : 1;
        int pager = (int) Math.max(1, r.num("pager", 1));
        boolean more = pager * GamesFeature.PAGE < Math.max(now.size(), before.size());
        long canGet = claimable(r.state(), games, u);
        List<Map<String, Object>> cards = new ArrayList<>();
        for (long card : CARDS) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("douka", card);
            m.put("checkState", card * WAN <= canGet ? 1 : 0);
            cards.add(m);
        }
        return Reply.ok("")
                .with("mingci", mingci)
                .with("lastPlace", String.valueOf(target))
                .with("needG", String.valueOf(need))
                .with("todayPaiming", place > 0 ? String.valueOf(place) : null)
                .with("todayWin", String.valueOf(profit))
                .with("yesterdayPaiming", yPlace > 0 ? String.valueOf(yPlace) : null)
                .with("yesterdayGift", yPlace > 0 ? String.valueOf(gift(yPlace)) : null)
                .with("rule", RULE)
                .with("todayList", page(r.state(), now, today, pager))
                .with("yesterdayList", page(r.state(), before, yesterday, pager))
                .with("pager", more ? pager + 1 : pager)
                .with("isMore", more ? 1 : 0)
                .with("canGetG", String.valueOf(canGet))
                .with("doukaGift", cards);
    }

    private static Reply claim(Request r, boolean oneCard) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        Games games = GamesFeature.games(r);
        long canGet = claimable(r.state(), games, u);
        long amount = oneCard ? r.num("giftG", 0) * WAN : canGet;
        if (canGet <= 0) {
            return Reply.fail("暂无可领取的奖励");
        }
        boolean card = false;
        for (long c : CARDS) {
            card |= c * WAN == amount;
        }
        if (oneCard && (!card || amount > canGet)) {
            return Reply.fail("请选择可领取的豆卡");
        }
        String key = u.id + "|" + Games.dayStart(games.now(), -1);
        Long paid = games.rewardsPaid.get(key);
        games.rewardsPaid.put(key, (paid == null ? 0 : paid) + amount);
        r.state().change(u, "doudou", amount, "每日争霸奖励");
        return Reply.ok("已领取" + amount + "豆豆");
    }

    private static Reply account(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        return Reply.ok("").with("userJ", u.jinbi).with("userG", u.doudou);
    }

    private static Reply exchange(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        long coins = r.num("jinbi", 0);
        if (coins <= 0) {
            return Reply.fail("请输入兑换金币");
        }
        if (!r.state().change(u, "jinbi", -coins, "金币兑换豆豆")) {
            return Reply.fail("金币不足，兑换失败");
        }
        r.state().change(u, "doudou", coins * DOU_PER_COIN, "金币兑换豆豆");
        return Reply.ok("兑换成功，获得" + coins * DOU_PER_COIN + "豆豆");
    }
}
