package com.android.bengbeng.stub;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * App and game offers (the offer wall and the task list): search, an offer's detail page with its steps, the device
 * binding, the advertiser's progress reports, claiming step rewards in gold coins, the extra-reward page and its
 * rankings, the offer's apk, and the user's own offers by state. Offers and their steps come from offers.json; what
 * each user did is kept in {@link Progress} records.
 */
public final class OffersFeature {

    private static final long DAY = 24L * 3600 * 1000;
    static final int PLAYING = 1;
    static final int DONE = 3;

    /** One user's part in one offer. */
    public static final class Progress {
        public final int userId;
        public final String adID;
        /** Device ids sent with act=bind. */
        public final List<String> devices = new ArrayList<>();
        /** Set when the advertiser reported an in-game account registered on a bound device. */
        public String idCode = "";
        public long lev;
        /** Steps reached (from lev) and steps whose gold was paid out. */
        public int done;
        public int awarded;
        public long gold;
        public long joined = System.currentTimeMillis();
        public long reported;

        Progress(int userId, String adID) {
            this.userId = userId;
            this.adID = adID;
        }
    }

    /** Offer progress of every user, newest first. */
    public static final class Offers {
        public final List<Progress> all = new ArrayList<>();

        public Progress of(int userId, String adID) {
            for (Progress p : all) {
                if (p.userId == userId && p.adID.equals(adID)) {
                    return p;
                }
            }
            return null;
        }

        /**
         * The advertiser's report: the in-game account idCode on the device deviceId reached lev (level, minutes,
         * days …) in offer adID. It counts for the user who bound the offer on that device; false when none did.
         */
        public boolean report(String deviceId, String adID, String idCode, long lev) {
            for (Progress p : all) {
                if (p.adID.equals(adID) && p.devices.contains(deviceId)) {
                    p.idCode = idCode;
                    p.lev = Math.max(p.lev, lev);
                    p.done = 0;
                    for (Map<String, Object> step : steps(offer(adID))) {
                        if (p.lev >= num(step.get("lev"))) {
                            p.done++;
                        }
                    }
                    p.reported = System.currentTimeMillis();
                    return true;
                }
            }
            return false;
        }
    }

    private OffersFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/2020/game.php", "act=search", r -> Reply.ok("").with("hostList", hot(r)));
        stub.on("/2020/game.php", "act=searchDo", OffersFeature::search);
        stub.on("/2020/user/userGame.php", "act=index", r -> records(r, "game"));
        stub.on("/2020/user/userTask.php", "act=index", r -> records(r, "task"));
        stub.on("/qpPage.php", "act=bind", OffersFeature::bind);
        stub.on("/qpPage.php", "act=detail", OffersFeature::detail);
        stub.on("/qpPage.php", "act=award", OffersFeature::award);
        stub.on("/qpPage.php", "act=extra", OffersFeature::extra);
        stub.on("/qpPage.php", "act=ranking", OffersFeature::ranking);
        stub.on("/qpPage.php", "act=rankinfo", OffersFeature::rankInfo);
        for (Map<String, Object> o : Seeds.list("offers.json")) {
            byte[] apk = ("PK\u0003\u0004 package " + o.get("pkg") + " of offer " + o.get("adID") + " from the stand-in "
                    + new String(new char[2048]).replace('\0', '.')).getBytes(StandardCharsets.UTF_8);
            stub.on(apkPath(o), "", r -> new Raw(200, "application/vnd.android.package-archive", apk));
        }
    }

    static Map<String, Object> offer(String adID) {
        for (Map<String, Object> o : Seeds.list("offers.json")) {
            if (o.get("adID").equals(adID)) {
                return o;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> steps(Map<String, Object> offer) {
        return (List<Map<String, Object>>) offer.get("steps");
    }

    static long num(Object value) {
        return ((Number) value).longValue();
    }

    static String apkPath(Map<String, Object> o) {
        return "/download/offer" + o.get("adID") + ".apk";
    }

    private static Offers offers(Request r) {
        return r.state().part(Offers.class);
    }

    /** Games by the number of users who joined them: the hot keywords of the search page. */
    private static List<Map<String, Object>> hot(Request r) {
        List<Map<String, Object>> games = new ArrayList<>(TabsFeature.offers("game", 0));
        games.sort(Comparator.comparingLong(o -> -joined(r, (String) o.get("adID"))));
        return Seeds.pick(r, games, "adID", "title");
    }

    private static long joined(Request r, String adID) {
        return offers(r).all.stream().filter(p -> p.adID.equals(adID)).count();
    }

    /** Games whose title or description holds the keyword; none found: the hot games as suggestions. */
    private static Reply search(Request r) {
        String keyword = r.str("keyword");
        if (keyword.isEmpty()) {
            return Reply.fail("请输入搜索关键词");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> o : TabsFeature.offers("game", 0)) {
            if (((String) o.get("title")).contains(keyword) || ((String) o.get("explain")).contains(keyword)) {
                found.add(o);
            }
        }
        List<Map<String, Object>> suggest = found.isEmpty() ? new ArrayList<>(TabsFeature.offers("game", 0)) : found;
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> o : suggest) {
            items.add(new Reply().with("adID", o.get("adID")).with("title", o.get("title"))
                    .with("des", o.get("explain")).with("gainJ", o.get("gainJ")).with("pic_url", r.abs((String) o.get("img"))));
        }
        return Reply.ok(found.isEmpty() ? "没有找到相关游戏" : "")
                .with("successList", found.isEmpty() ? new ArrayList<>() : items)
                .with("errorList", found.isEmpty() ? items : new ArrayList<>());
    }

    /** The user's offers of one kind; gamesClass 0 = all, 1 = playing, 3 = every step paid out. */
    private static Reply records(Request r, String kind) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        long gamesClass = r.num("gamesClass", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Progress p : offers(r).all) {
            Map<String, Object> o = offer(p.adID);
            int state = p.awarded >= steps(o).size() ? DONE : PLAYING;
            if (p.userId == u.id && kind.equals(o.get("kind")) && (gamesClass == 0 || gamesClass == state)) {
                rows.add(new Reply().with("adID", p.adID).with("title", o.get("title"))
                        .with("btnName", state == DONE ? "已完成" : "继续赚钱").with("getJ", String.valueOf(p.gold))
                        .with("state", state));
            }
        }
        List<Map<String, Object>> tabs = new ArrayList<>();
        tabs.add(new Reply().with("name", "全部").with("gamesClass", 0));
        tabs.add(new Reply().with("name", "进行中").with("gamesClass", PLAYING));
        tabs.add(new Reply().with("name", "已完成").with("gamesClass", DONE));
        Reply reply = Reply.ok("").with("tabList", tabs);
        return reply.with("list", reply.page(r, rows));
    }

    private static List<String> devices(Request r) {
        List<String> ids = new ArrayList<>();
        for (String key : new String[]{"imei", "imei2", "meid", "oaid", "androidId"}) {
            String id = r.str(key);
            if (!id.isEmpty() && !"null".equals(id) && !ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** Joins the user to the offer on this device; a device already joined by another account is refused. */
    private static Reply bind(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        String adID = r.str("adID");
        if (offer(adID) == null) {
            return Reply.fail("活动不存在");
        }
        List<String> ids = devices(r);
        if (ids.isEmpty()) {
            return Reply.fail("无法识别设备，请允许读取设备信息");
        }
        Offers offers = offers(r);
        for (Progress p : offers.all) {
            if (p.adID.equals(adID) && p.userId != u.id && p.devices.stream().anyMatch(ids::contains)) {
                return Reply.fail("该设备已用其他账号参与过此活动");
            }
        }
        Progress p = offers.of(u.id, adID);
        if (p == null) {
            p = new Progress(u.id, adID);
            offers.all.add(0, p);
        }
        for (String id : ids) {
            if (!p.devices.contains(id)) {
                p.devices.add(id);
            }
        }
        return Reply.ok("");
    }

    private static String date(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** The offer page: every key the detail screen reads, with the user's account, level and steps. */
    private static Object detail(Request r) {
        Map<String, Object> o = offer(r.str("adID"));
        if (o == null) {
            return new Raw(404, "text/plain; charset=utf-8", "no such offer".getBytes(StandardCharsets.UTF_8));
        }
        State.User u = r.user();
        Progress p = u == null ? null : offers(r).of(u.id, r.str("adID"));
        boolean played = p != null && !p.idCode.isEmpty();
        long players = offers(r).all.stream().filter(x -> x.adID.equals(o.get("adID")) && !x.idCode.isEmpty()).count();
        List<String> names = new ArrayList<>();
        for (Map<String, Object> step : steps(o)) {
            names.add((String) step.get("name"));
        }
        Reply info = new Reply().with("idCode", played ? p.idCode : "").with("unit1", played ? o.get("unit") : "")
                .with("lev1", played ? p.lev : 0).with("unit2", "").with("unit3", "").with("unit4", "")
                .with("shuoming", "下载安装并注册新账号后，约5分钟内自动绑定，绑定后显示账号和" + o.get("unit") + "。");
        Reply tab = new Reply().with("list", new Reply().with("name", names).with("finish", played ? p.done : -1)
                .with("tips", played && p.done > p.awarded ? "有奖励待领取，请点击领奖" : ""));
        List<Object> tabInfo = new ArrayList<>();
        tabInfo.add(tab);
        List<String> tabNames = new ArrayList<>();
        tabNames.add("任务奖励");
        long days = num(o.get("days"));
        return new Reply()
                .with("adID", o.get("adID")).with("title", o.get("title")).with("title2", o.get("title2"))
                .with("pic_url", r.abs((String) o.get("img"))).with("gainG", o.get("gainJ"))
                .with("explain", o.get("explain")).with("explainNew", o.get("explainNew"))
                .with("playTips", o.get("playTips")).with("coloringName", "金币")
                .with("endDate", days > 0 ? date(System.currentTimeMillis() + days * DAY, "yyyy-MM-dd HH:mm:ss") : "")
                .with("lastUpdateTime", played ? "数据更新于 " + date(p.reported, "yyyy-MM-dd HH:mm") : "")
                .with("apk_name", "offer" + o.get("adID") + ".apk").with("apk_package_name", o.get("pkg"))
                .with("apk_url", r.abs(apkPath(o))).with("downPop", "请使用本机下载安装并注册新账号，已有账号无法获得奖励。")
                .with("state", 1).with("full", played || players < num(o.get("places")) ? 1 : 0)
                .with("playBind", played ? 1 : 0).with("isOld", 0).with("extra", o.get("extra") != null ? 1 : 0)
                .with("info", info).with("tab", tabNames).with("tabInfo", tabInfo);
    }

    /** Pays out in gold coins every step reached and not yet paid: 10000 = paid, 20000 = nothing to claim. */
    static Reply award(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        Map<String, Object> o = offer(r.str("adID"));
        if (o == null) {
            return Reply.fail("活动不存在");
        }
        Progress p = offers(r).of(u.id, r.str("adID"));
        if (p == null || p.done <= p.awarded) {
            return new Reply().with("error", 20000).with("msg", "领奖条件不足");
        }
        long sum = 0;
        for (; p.awarded < p.done; p.awarded++) {
            Map<String, Object> step = steps(o).get(p.awarded);
            long gold = num(step.get("gold"));
            r.state().change(u, "jinbi", gold, o.get("title") + " " + step.get("name"));
            sum += gold;
        }
        p.gold += sum;
        return new Reply().with("error", 10000).with("msg", "领奖成功").with("addG", String.valueOf(sum));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> extraOf(Request r) {
        Map<String, Object> o = offer(r.str("adID"));
        return o == null ? null : (Map<String, Object>) o.get("extra");
    }

    private static String rankUrl(Request r, String adID, String by, String from, String to) {
        String path = "/qpPage.php?act=rankinfo&adID=" + adID + "&by=" + by
                + (from == null ? "" : "&from=" + from + "&to=" + to);
        return r.abs(path);
    }

    /** The extra-reward page: tabs, level races, rankings with their rank-list URLs, daily and weekly boards. */
    @SuppressWarnings("unchecked")
    private static Object extra(Request r) throws Exception {
        Map<String, Object> extra = extraOf(r);
        if (extra == null) {
            return new Reply().with("extraTab", new ArrayList<>());
        }
        String adID = r.str("adID");
        Reply reply = new Reply().with("extraTab", extra.get("extraTab")).with("extraNameTab", extra.get("extraNameTab"));
        for (String key : new String[]{"cjs1", "rank1", "rank2"}) {
            Object v = extra.get(key);
            if (v instanceof List) {
                List<Object> races = new ArrayList<>();
                for (Map<String, Object> race : (List<Map<String, Object>>) v) {
                    races.add(new Reply().with("title", race.get("title")).with("shuoming", race.get("shuoming"))
                            .with("list", race.get("list")).with("url", rankUrl(r, adID, (String) race.get("rank"), null, null)));
                }
                reply.with(key, races);
            } else {
                Map<String, Object> rank = (Map<String, Object>) v;
                String url = rankUrl(r, adID, (String) rank.get("rank"), null, null);
                reply.with(key, new Reply().with("title", rank.get("title")).with("list", rank.get("list"))
                        .with("url", URLEncoder.encode(url, "UTF-8")));
            }
        }
        for (String key : new String[]{"bang1", "bang2"}) {
            Map<String, Object> bang = (Map<String, Object>) extra.get(key);
            reply.with(key, new Reply().with("title", bang.get("title")).with("title3", bang.get("title3"))
                    .with("titles2", bang.get("titles2")).with("list", bang.get("list")));
        }
        return reply;
    }

    /** The periods of a daily (rankType 1) or weekly (2) board, newest first, each with its rank-list URL. */
    @SuppressWarnings("unchecked")
    private static Object ranking(Request r) {
        Map<String, Object> extra = extraOf(r);
        String type = "2".equals(r.str("rankType")) ? "bang2" : "bang1";
        List<String> tabs = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        if (extra != null) {
            long span = "bang2".equals(type) ? 7 : 1;
            Calendar day = Calendar.getInstance();
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            long today = day.getTimeInMillis();
            for (long start = today; start > today - num(((Map<String, Object>) extra.get(type)).get("days")) * DAY;
                 start -= span * DAY) {
                tabs.add(date(start, "MM-dd"));
                urls.add(rankUrl(r, r.str("adID"), "lev", String.valueOf(start), String.valueOf(start + span * DAY)));
            }
        }
        return new Reply().with("bang1", new Reply().with("tab", tabs).with("url", urls));
    }

    /** One rank list: the players of the offer by level or by gold earned, optionally of one period. */
    private static Object rankInfo(Request r) {
        Map<String, Object> o = offer(r.str("adID"));
        boolean byGold = "gold".equals(r.str("by"));
        long from = r.num("from", 0);
        long to = r.num("to", Long.MAX_VALUE);
        List<Progress> players = new ArrayList<>();
        for (Progress p : offers(r).all) {
            if (p.adID.equals(r.str("adID")) && !p.idCode.isEmpty() && p.reported >= from && p.reported < to) {
                players.add(p);
            }
        }
        players.sort(Comparator.comparingLong(p -> byGold ? -p.gold : -p.lev));
        List<String> role = new ArrayList<>();
        List<String> lev = new ArrayList<>();
        for (Progress p : players) {
            role.add(p.idCode);
            lev.add(String.valueOf(byGold ? p.gold : p.lev));
        }
        return new Reply().with("info", new Reply().with("role", role).with("lev", lev))
                .with("unit", byGold ? "金币" : o == null ? "" : o.get("unit"));
    }
}
