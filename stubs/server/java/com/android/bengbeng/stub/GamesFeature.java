package com.android.bengbeng.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * game_api.php, the guessing games (rules and rounds in {@link Games}): the round list (index), the bet page and the
 * mode list (auto: one reply holds the keys of both result classes), placing a bet (insert), my bets (mylist), saving
 * and deleting modes and starting or stopping auto-betting. Requests without game= are the 28 game. Bets and modes
 * are sent as ",a,b,…" (one amount per number after a leading comma); lastInsert and mode values go back as "a,b,…".
 * model_del sends no sessionid: its user is known by the PHPSESSID cookie ({@link Request#user}).
 */
final class GamesFeature {

    static final int PAGE = 10;
    static final int HISTORY = 100;

    private GamesFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/game_api.php", "act=banner", r -> Reply.ok("")
                .with("topBanner", Seeds.pick(r, Seeds.list("games.json", "banners"), TabsFeature.BANNER)));
        on(stub, "index", GamesFeature::index);
        on(stub, "auto", GamesFeature::auto);
        on(stub, "insert", GamesFeature::insert);
        on(stub, "mylist", GamesFeature::mylist);
        on(stub, "model_add_update", GamesFeature::saveMode);
        on(stub, "model_del", GamesFeature::deleteMode);
        on(stub, "autoset", GamesFeature::autoset);
        on(stub, "autoset_model", GamesFeature::followUps);
    }

    interface GameHandler {
        Object handle(Request r, Games games, Games.Game g, State.User u);
    }

    /** Routes act with and without game=, after the session check, settlement and the auto-bet runner. */
    private static void on(BackendStub stub, String act, GameHandler h) {
        BackendStub.Handler handler = checked(h);
        stub.on("/game_api.php", "act=" + act, handler);
        stub.on("/game_api.php", "act=" + act + "&game=*", handler);
    }

    /** A game_api.php handler run after the session check, with drawn rounds paid and auto-betting brought up to date. */
    static BackendStub.Handler checked(GameHandler h) {
        return r -> {
            Games.Game g = Games.game(r.str("game"));
            State.User u = r.user();
            if (g == null) {
                return Reply.fail("没有这个游戏");
            }
            if (u == null) {
                return Reply.fail(LoginFeature.DEAD_SESSION);
            }
            Games games = games(r);
            return h.handle(r, games, g, u);
        };
    }

    /** The games' state, with drawn rounds paid and auto-betting brought up to date. */
    static Games games(Request r) {
        Games games = r.state().part(Games.class);
        games.settle(r.state());
        games.runAuto(r.state());
        games.settle(r.state());
        return games;
    }

    static String time(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    /** 1 open for bets, 2 closed and drawing, 0 drawn. */
    static int state(Games.Game g, long no, long now) {
        return g.closeAt(no) > now ? 1 : g.drawAt(no) > now ? 2 : 0;
    }

    /** A round as the lists show it, with this user's stake and win. */
    static Map<String, Object> row(Games games, Games.Game g, long no, long now, State.User u) {
        long stake = 0;
        long win = 0;
        for (Games.Bet b : games.bets(u, g.code)) {
            if (b.no == no) {
                stake += b.total;
                win += b.win;
            }
        }
        int state = state(g, no, now);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("gameNO", no);
        m.put("cDate", time(g.drawAt(no), "MM-dd HH:mm"));
        m.put("winNum", state == 0 ? g.winNum(no) : -1);
        m.put("state", state);
        m.put("insertG", stake);
        m.put("winG", win);
        return m;
    }

    private static Reply index(Request r, Games games, Games.Game g, State.User u) {
        long now = games.now();
        long open = g.openRound(now);
        int pager = (int) Math.max(1, r.num("pager", 1));
        List<Map<String, Object>> list = new ArrayList<>();
        long top = open + 2;
        for (int i = (pager - 1) * PAGE; i < Math.min(HISTORY, pager * PAGE); i++) {
            list.add(row(games, g, top - i, now, u));
        }
        long pot = 0;
        for (Games.Bet b : games.bets(null, g.code)) {
            pot += b.no == open ? b.total : 0;
        }
        return Reply.ok("")
                .with("gameNO", open)
                .with("cDate", g.closeAt(open) - now)
                .with("openDate", g.drawAt(open) - now)
                .with("userDou", u.doudou)
                .with("totalG", pot)
                .with("list", list)
                .with("pager", pager)
                .with("isMore", pager * PAGE < HISTORY ? 1 : 0);
    }

    static String join(long[] amounts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < amounts.length; i++) {
            sb.append(i == 0 ? "" : ",").append(amounts[i]);
        }
        return sb.toString();
    }

    /** ",a,b,…" with one whole amount ≥ 0 per number, or null. */
    static long[] amounts(Games.Game g, String tbNum) {
        String[] parts = (tbNum.startsWith(",") ? tbNum.substring(1) : tbNum).split(",", -1);
        if (parts.length != g.count) {
            return null;
        }
        long[] a = new long[g.count];
        try {
            for (int i = 0; i < a.length; i++) {
                a[i] = parts[i].trim().isEmpty() ? 0 : Long.parseLong(parts[i].trim());
                if (a[i] < 0) {
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return a;
    }

    /** The bet page (with gameNO) and the mode list with the auto-bet settings, in one reply. */
    static Reply auto(Request r, Games games, Games.Game g, State.User u) {
        long now = games.now();
        long no = r.num("gameNO", 0);
        if (no <= 0) {
            no = g.openRound(now);
        }
        List<Games.Bet> mine = games.bets(u, g.code);
        List<Games.Mode> modes = games.modes(u, g.code);
        Games.AutoBet a = games.auto(u, g.code);
        StringBuilder names = new StringBuilder();
        StringBuilder values = new StringBuilder();
        List<Map<String, Object>> list = new ArrayList<>();
        int selected = modes.isEmpty() ? 0 : 1;
        for (int i = 0; i < modes.size(); i++) {
            Games.Mode m = modes.get(i);
            names.append(',').append(m.name);
            values.append('|').append(join(m.amounts));
            if (m.id == a.modeId) {
                selected = i + 1;
            }
            Games.Mode win = games.mode(u, g.code, m.winModel);
            Games.Mode loss = games.mode(u, g.code, m.lossModel);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ID", m.id);
            item.put("modelName", m.name);
            item.put("value", join(m.amounts));
            item.put("insertG", m.total());
            item.put("winModel", m.winModel);
            item.put("lossModel", m.lossModel);
            item.put("winName", win == null ? "无" : win.name);
            item.put("loseName", loss == null ? "无" : loss.name);
            list.add(item);
        }
        return Reply.ok("")
                .with("doudou", u.doudou)
                .with("baoxian", u.safeBox)
                .with("lastTime", String.valueOf(g.closeAt(no) - now))
                .with("openDate", String.valueOf(g.drawAt(no) - now))
                .with("lastInsert", mine.isEmpty() ? null : join(mine.get(mine.size() - 1).amounts))
                .with("rate", g.rate())
                .with("moshi_name", names.toString())
                .with("moshi_value", values.toString())
                .with("arrModelList", list)
                .with("isauto", a.active ? "true" : "false")
                .with("select_model", selected)
                .with("modelID", a.modeId)
                .with("doudoumin", a.minG)
                .with("doudoumax", a.maxG)
                .with("beginq", a.beginq)
                .with("endq", a.endq);
    }

    private static Reply insert(Request r, Games games, Games.Game g, State.User u) {
        long now = games.now();
        long no = r.num("gameNO", 0);
        long[] a = amounts(g, r.str("tbNum"));
        long open = g.openRound(now);
        if (no < open) {
            return Reply.fail("第" + no + "期已截止，请参与下期！");
        }
        if (no > open + 2) {
            return Reply.fail("第" + no + "期尚未开始");
        }
        if (a == null) {
            return Reply.fail("投注号码有误");
        }
        long total = 0;
        for (long x : a) {
            total += x;
        }
        if (total <= 0) {
            return Reply.fail("请选择要猜的号码！");
        }
        if (games.place(r.state(), u, g, no, a, false) == null) {
            return Reply.fail("您的豆豆余额不足");
        }
        return Reply.ok("第" + no + "期猜猜成功");
    }

    static String percent(int won, int of) {
        return of == 0 ? "0%" : String.format("%.2f%%", 100.0 * won / of);
    }

    private static Reply mylist(Request r, Games games, Games.Game g, State.User u) {
        long now = games.now();
        List<Long> rounds = new ArrayList<>();
        List<Games.Bet> mine = games.bets(u, g.code);
        for (int i = mine.size() - 1; i >= 0; i--) {
            if (!rounds.contains(mine.get(i).no)) {
                rounds.add(mine.get(i).no);
            }
        }
        rounds.sort((x, y) -> Long.compare(y, x));
        Reply reply = Reply.ok("");
        List<Map<String, Object>> list = new ArrayList<>();
        for (long no : reply.page(r, rounds)) {
            list.add(row(games, g, no, now, u));
        }
        long today = Games.dayStart(now, 0);
        long yesterday = Games.dayStart(now, -1);
        return reply
                .with("list", list)
                .with("todayyk", String.valueOf(dayProfit(mine, g, today, now + 1, null)))
                .with("shenglv", dayRate(mine, g, today, now + 1))
                .with("yesterday_yk", String.valueOf(dayProfit(mine, g, yesterday, today, null)))
                .with("yesterday_shenglv", dayRate(mine, g, yesterday, today));
    }

    /** Profit of the bets drawn in [from, to); counts[0] = rounds won, counts[1] = rounds played when given. */
    private static long dayProfit(List<Games.Bet> bets, Games.Game g, long from, long to, int[] counts) {
        long p = 0;
        for (Games.Bet b : bets) {
            long at = g.drawAt(b.no);
            if (b.settled && at >= from && at < to) {
                p += b.win - b.total;
                if (counts != null) {
                    counts[0] += b.win > b.total ? 1 : 0;
                    counts[1]++;
                }
            }
        }
        return p;
    }

    private static String dayRate(List<Games.Bet> bets, Games.Game g, long from, long to) {
        int[] counts = new int[2];
        dayProfit(bets, g, from, to, counts);
        return percent(counts[0], counts[1]);
    }

    private static Reply saveMode(Request r, Games games, Games.Game g, State.User u) {
        String name = r.str("tbModelName");
        long[] a = amounts(g, r.str("tbNum"));
        long id = r.num("tbID", 0);
        if (name.isEmpty()) {
            return Reply.fail("请输入模式名称");
        }
        long total = 0;
        for (long x : a == null ? new long[0] : a) {
            total += x;
        }
        if (a == null || total <= 0) {
            return Reply.fail("请设置模式的投注豆豆");
        }
        Games.Mode m = id > 0 ? games.mode(u, g.code, id) : games.newMode(u, g.code);
        if (m == null) {
            return Reply.fail("模式不存在");
        }
        m.name = name;
        m.amounts = a;
        return Reply.ok(id > 0 ? "模式已修改" : "模式已保存");
    }

    private static Reply deleteMode(Request r, Games games, Games.Game g, State.User u) {
        Games.Mode m = games.mode(u, g.code, r.num("tbID", 0));
        if (m == null) {
            return Reply.fail("模式不存在");
        }
        games.deleteMode(m);
        return Reply.ok("模式已删除");
    }

    private static Reply autoset(Request r, Games games, Games.Game g, State.User u) {
        Games.AutoBet a = games.auto(u, g.code);
        if ("true".equals(r.str("cancel"))) {
            a.active = false;
            return Reply.ok("自动猜猜已停止").with("beginq", a.beginq).with("endq", a.endq);
        }
        long rounds = r.num("setNO", -1);
        long min = r.num("tbMinG", -1);
        long max = r.num("tbMaxG", -1);
        if (rounds <= 0 || min < 0 || max < 0) {
            return Reply.fail("请输入正确的期数和豆豆上下限");
        }
        if (max > 0 && max < min) {
            return Reply.fail("豆豆上限不能小于下限");
        }
        Games.Mode m = games.mode(u, g.code, r.num("tbID", 0));
        if (m == null) {
            return Reply.fail("请先选择投注模式");
        }
        if (min > 0 && u.doudou < min || max > 0 && u.doudou > max) {
            return Reply.fail("豆豆余额不在设定的上下限之内");
        }
        a.active = true;
        a.modeId = m.id;
        a.winId = (int) r.num("tbWin", 0);
        a.lossId = (int) r.num("tbLoss", 0);
        a.minG = min;
        a.maxG = max;
        a.beginq = g.openRound(games.now());
        a.endq = a.beginq + rounds;
        a.lastRound = 0;
        a.lastBet = null;
        games.runAuto(r.state());
        return Reply.ok("自动猜猜已开始").with("beginq", a.beginq).with("endq", a.endq);
    }

    private static Reply followUps(Request r, Games games, Games.Game g, State.User u) {
        Games.Mode m = games.mode(u, g.code, r.num("modelid", 0));
        long win = r.num("winid", 0);
        long loss = r.num("lossid", 0);
        if (m == null || win != 0 && games.mode(u, g.code, win) == null
                || loss != 0 && games.mode(u, g.code, loss) == null) {
            return Reply.fail("模式不存在");
        }
        m.winModel = (int) win;
        m.lossModel = (int) loss;
        return Reply.ok("设置成功");
    }
}
