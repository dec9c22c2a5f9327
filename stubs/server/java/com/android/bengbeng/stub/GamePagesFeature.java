package com.android.bengbeng.stub;

import java.util.List;

/**
 * The guessing games' web pages, computed from the rounds and the bets: a round's winners (winList.php), the recent
 * rounds (gameList.php), each game's trend of results (…Direction.php) and rules (…Info.html), and today's daily
 * ranking (mrzb.php).
 */
final class GamePagesFeature {

    /** Page-name prefix of each game, in the order of {@link Games#GAMES}. */
    static final String[] PREFIX = {"luck", "js", "sfluck", "happy", "pk5", "sgs"};

    private GamePagesFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/winList.php", "game=*", GamePagesFeature::winners);
        stub.on("/gameList.php", "game=*", r -> rounds(r, Games.game(r.str("game")), 20, false));
        for (int i = 0; i < PREFIX.length; i++) {
            Games.Game g = Games.GAMES[i];
            stub.on("/" + PREFIX[i] + "Direction.php", "", r -> rounds(r, g, 30, true));
            stub.on("/" + PREFIX[i] + "Info.html", "", r -> page(g.name + " 游戏说明", rules(g)));
        }
        stub.on("/mrzb.php", "", GamePagesFeature::ranking);
    }

    static Raw page(String title, String body) {
        return Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>"
                + "<body><h3>" + title + "</h3>" + body + "</body></html>");
    }

    static String result(Games.Game g, long no) {
        int[] parts = g.draw(no);
        if (parts.length == 1) {
            return String.valueOf(parts[0]);
        }
        return parts[0] + "+" + parts[1] + "+" + parts[2] + "=" + g.winNum(no);
    }

    private static Object winners(Request r) {
        Games.Game g = Games.game(r.str("game"));
        long no = r.num("gameNO", 0);
        if (g == null) {
            return page("猜中名单", "<p>没有这个游戏</p>");
        }
        Games games = GamesFeature.games(r);
        String title = g.name + " 第" + no + "期 猜中名单";
        if (g.drawAt(no) > games.now()) {
            return page(title, "<p>本期尚未开奖</p>");
        }
        StringBuilder sb = new StringBuilder("<p>开奖结果：" + result(g, no) + "</p><table border=\"1\">"
                + "<tr><th>用户</th><th>猜中号码投注</th><th>获得豆豆</th></tr>");
        int n = 0;
        for (Games.Bet b : games.bets(null, g.code)) {
            if (b.no == no && b.win > 0) {
                sb.append("<tr><td>").append(r.state().userById(b.userId).nick).append("</td><td>")
                        .append(b.amounts[g.winIndex(no)]).append("</td><td>").append(b.win).append("</td></tr>");
                n++;
            }
        }
        return page(title, sb.append("</table><p>共").append(n).append("注猜中</p>").toString());
    }

    /** The last `count` drawn rounds; with counts, how often each number came up among them. */
    private static Object rounds(Request r, Games.Game g, int count, boolean counts) {
        if (g == null) {
            return page("游戏列表", "<p>没有这个游戏</p>");
        }
        Games games = GamesFeature.games(r);
        long now = games.now();
        long no = g.openRound(now) - 1;
        while (g.drawAt(no) > now) {
            no--;
        }
        int[] times = new int[g.count];
        StringBuilder sb = new StringBuilder("<table border=\"1\"><tr><th>期号</th><th>开奖时间</th><th>结果</th></tr>");
        for (int i = 0; i < count; i++, no--) {
            times[g.winIndex(no)]++;
            sb.append("<tr><td>").append(no).append("</td><td>").append(GamesFeature.time(g.drawAt(no), "MM-dd HH:mm"))
                    .append("</td><td>").append(result(g, no)).append("</td></tr>");
        }
        sb.append("</table>");
        if (counts) {
            sb.append("<p>近").append(count).append("期各号码出现次数：</p><p>");
            for (int i = 0; i < g.count; i++) {
                sb.append(g.lowest + i).append(":").append(times[i]).append(i + 1 < g.count ? "，" : "</p>");
            }
        }
        return page(g.name + (counts ? " 走势图" : " 游戏列表"), sb.toString());
    }

    static String rules(Games.Game g) {
        String draw = g.count == 28 ? "每期开出3个0-9的数字，三数之和（0-27）为开奖号码"
                : g.count == 16 ? "每期掷出3个骰子，点数之和（3-18）为开奖号码"
                : "每期开出1个号码（1-" + g.count + "）";
        return "<p>" + draw + "。每" + g.period / 60 + "分钟一期，开奖前" + g.close + "秒截止投注。</p>"
                + "<p>在任意号码上投入豆豆，猜中即按该号码的赔率获得豆豆：</p><p>" + g.rate() + "</p>"
                + "<p>可保存投注模式，并设置自动猜猜：赢或输后自动切换到设定的模式，到达结束期数或豆豆超出上下限时停止。</p>";
    }

    private static Object ranking(Request r) {
        Games games = GamesFeature.games(r);
        List<long[]> list = DailyKingFeature.ranking(r.state(), games, Games.dayStart(games.now(), 0));
        StringBuilder sb = new StringBuilder("<table border=\"1\"><tr><th>名次</th><th>用户</th><th>今日赢利</th><th>奖励</th></tr>");
        for (int i = 0; i < list.size(); i++) {
            sb.append("<tr><td>").append(i + 1).append("</td><td>").append(r.state().userById((int) list.get(i)[0]).nick)
                    .append("</td><td>").append(list.get(i)[1]).append("</td><td>").append(DailyKingFeature.gift(i + 1))
                    .append("</td></tr>");
        }
        return page("每日争霸", sb.append("</table><p>").append(DailyKingFeature.RULE).append("</p>").toString());
    }
}
