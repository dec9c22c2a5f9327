package com.android.bengbeng.stub;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The first screens of the main tabs (home, tasks, offer wall, entertainment, mine) and the old user overview:
 * seed lists plus the current user's numbers.
 */
final class TabsFeature {

    static final int PAGE_SIZE = 10;
    static final String[] BANNER = {"title", "img", "link", "targetID"};
    static final String[] ICON = {"name", "img", "link"};
    static final String[] NOTICE = {"title", "noticeID", "link"};

    private TabsFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/2020/index.php", "act=index", TabsFeature::home);
        stub.on("/2020/task.php", "act=index", r -> offerPage(r, "task",
                "adID", "title", "explain", "btnName", "img"));
        stub.on("/2020/game.php", "act=index", r -> offerPage(r, "game",
                "adID", "title", "explain", "gainJ", "img"));
        stub.on("/2020/yl.php", "act=index", TabsFeature::yule);
        stub.on("/2020/user/userIndex.php", "act=index", TabsFeature::mine);
        stub.on("/user.php", "act=index", TabsFeature::overview);
    }

    /** Offers of one kind ("game" for the wall, "task" for tasks), optionally of one gamesClass tab. */
    static List<Map<String, Object>> offers(String kind, long gamesClass) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : Seeds.list("offers.json")) {
            if (kind.equals(o.get("kind")) && (gamesClass <= 0 || ((Number) o.get("gamesClass")).longValue() == gamesClass)) {
                out.add(o);
            }
        }
        return out;
    }

    static List<Map<String, Object>> gifts(String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : Seeds.list("gifts.json")) {
            if (kind.equals(g.get("kind"))) {
                out.add(g);
            }
        }
        return out;
    }

    private static String greet() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour < 12 ? "早上好" : hour < 18 ? "下午好" : "晚上好";
    }

    private static Reply home(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        Reply reply = Reply.ok("")
                .with("greet", greet())
                .with("userNick", u.nick)
                .with("topBanner", Seeds.pick(r, Seeds.list("banners.json", "homeTop"), BANNER))
                .with("iconList", Seeds.pick(r, Seeds.list("icons.json", "home"), ICON))
                .with("noticeList", Seeds.pick(r, Seeds.list("notices.json"), NOTICE))
                .with("otherBanner", Seeds.pick(r, Seeds.list("banners.json", "homeOther"), BANNER))
                .with("gameList", Seeds.pick(r, offers("game", 0), "adID", "title", "explain", "gainJ", "img"))
                .with("goldExchange", Seeds.pick(r, gifts("shop"), "giftID", "giftName", "exchangeG", "img"))
                .with("newPop", u.newPop ? 1 : 0)
                .with("newPop_img", r.abs("/img/new_user.png"));
        u.newPop = false;
        return reply;
    }

    /** task.php / game.php: tabs, banners, notices and one page of the chosen tab's offers. */
    private static Reply offerPage(Request r, String kind, String... itemKeys) {
        long gamesClass = r.num("gamesClass", 1);
        int pager = (int) Math.max(1, r.num("pager", 1));
        List<Map<String, Object>> all = offers(kind, gamesClass);
        int from = Math.min(all.size(), (pager - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        boolean more = to < all.size();
        String seedKey = "task".equals(kind) ? "task" : "taojin";
        return Reply.ok("")
                .with("pager", more ? pager + 1 : pager)
                .with("isMore", more ? 1 : 0)
                .with("bannerList", Seeds.pick(r, Seeds.list("banners.json", seedKey), BANNER))
                .with("tabList", Seeds.pick(r, Seeds.list("tabs.json", seedKey), "nmme", "gamesClass"))
                .with("noticeList", Seeds.pick(r, Seeds.list("notices.json"), NOTICE))
                .with("gameList", Seeds.pick(r, all.subList(from, to), itemKeys));
    }

    private static Reply yule(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        return Reply.ok("")
                .with("userG", String.valueOf(u.doudou))
                .with("userE", String.valueOf(u.safeBox))
                .with("topBanner", Seeds.pick(r, Seeds.list("banners.json", "yuleTop"), BANNER))
                .with("iconList", Seeds.pick(r, Seeds.list("icons.json", "yule"), ICON))
                .with("middleBanner", Seeds.pick(r, Seeds.list("banners.json", "yuleMiddle"), BANNER))
                .with("littleGame", Seeds.pick(r, Seeds.list("littlegames.json"), ICON))
                .with("cell_yz_state", u.cellYz && !u.cell.isEmpty() ? 1 : 0)
                .with("cell", u.cell)
                .with("xlhList", Seeds.pick(r, Seeds.list("xlh.json", "yuleList"), "img", "link"));
    }

    private static Reply mine(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        return Reply.ok("")
                .with("userNick", u.nick)
                .with("userID", String.valueOf(u.id))
                .with("userG", String.valueOf(u.doudou))
                .with("headPhoto", r.abs(u.headPhoto));
    }

    /** user.php?act=index: the old overview, also the start screen's session check. */
    private static Reply overview(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        return Reply.ok("")
                .with("userNick", u.nick)
                .with("userJ", String.valueOf(u.jinbi))
                .with("userGE", String.valueOf(u.doudou))
                .with("userNet", String.valueOf(LegacyCashFeature.dataMb(r.state(), u)))
                .with("photo_url", r.abs(u.headPhoto))
                .with("vip_url", r.abs("/img/vip" + u.vip + ".png"))
                .with("sVipLv", u.vip)
                .with("isFinsh", u.password == null || u.password.isEmpty() ? 0 : 1);
    }
}
