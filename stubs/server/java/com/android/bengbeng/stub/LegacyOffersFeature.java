package com.android.bengbeng.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The old generation's offers and shares, on the current offers ({@link OffersFeature}: offers.json and the same
 * {@link OffersFeature.Progress} records): the offer list (gain.php?act=celllist), an offer's download details
 * (gain.php?act=tyinfo, qpList.php?act=listinfo) and PC-game details (gain.php?act=info) with their pages
 * (gainPage.php), the in-game account a user submits for an offer (gain.php?act=cellsubpost), the user's offers
 * (user.php?act=gain) and claiming the gold of the steps reached (act=getgain on gain.php and user.php, as
 * qpPage.php?act=award does). The advertiser reports a submitted account's progress through {@link #report}.
 * Shares (legacy_shares.json): every visit of a user's share link (share.php) pays the sharer the share's price in
 * coins, and shareinfo counts the visits and the money earned.
 */
public final class LegacyOffersFeature {

    /** Visits of the users' share links, by "shareID|userId". */
    public static final class Shares {
        final Map<String, Integer> visits = new HashMap<>();
    }

    interface OfferHandler {
        Reply handle(Request r, State.User u, Map<String, Object> offer);
    }

    private LegacyOffersFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/gain.php", "act=celllist", r -> offer(r, false, (q, u, o) -> list(q)));
        stub.on("/gain.php", "act=tyinfo", r -> offer(r, true, (q, u, o) -> download(q, o)
                .with("html_url", page(q, o, "detail")).with("info_url", page(q, o, "intro"))));
        stub.on("/qpList.php", "act=listinfo", r -> offer(r, true, LegacyOffersFeature::trial));
        stub.on("/gain.php", "act=info", r -> offer(r, true, (q, u, o) -> Reply.ok("")
                .with("html_url", page(q, o, "detail")).with("pic_url", q.abs((String) o.get("img")))
                .with("share", "我在玩《" + o.get("title") + "》，" + o.get("explain") + "就能领" + o.get("gainJ") + "金币，一起来！")
                .with("adGainState", claimable(o, progress(q, u, o)) > 0 ? 1 : 0)));
        stub.on("/gain.php", "act=cellsubpost", r -> offer(r, true, LegacyOffersFeature::submit));
        stub.on("/gain.php", "act=getgain", LegacyOffersFeature::claim);
        stub.on("/user.php", "act=getgain", LegacyOffersFeature::claim);
        stub.on("/user.php", "act=gain", r -> offer(r, false, (q, u, o) -> tried(q, u)));
        stub.on("/gainPage.php", "", LegacyOffersFeature::offerPage);
        stub.on("/gain.php", "act=shareinfo", r -> offer(r, false, LegacyOffersFeature::shareInfo));
        stub.on("/share.php", "", LegacyOffersFeature::visit);
        stub.on("/share.php", "act=content", r -> Raw.html(html("分享说明",
                share(r) == null ? "<p>链接已失效</p>" : "<p>" + share(r).get("content") + "</p>")));
    }

    /** The signed-in user (and, when needed, the offer adID), else the refusal the old screens expect. */
    private static Reply offer(Request r, boolean needsOffer, OfferHandler h) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION).with("error", 2);
        }
        Map<String, Object> o = needsOffer ? OffersFeature.offer(r.str("adID")) : null;
        return needsOffer && o == null ? Reply.fail("活动不存在") : h.handle(r, u, o);
    }

    private static OffersFeature.Offers offers(State state) {
        return state.part(OffersFeature.Offers.class);
    }

    private static OffersFeature.Progress progress(Request r, State.User u, Map<String, Object> o) {
        return offers(r.state()).of(u.id, (String) o.get("adID"));
    }

    /** Gold of the steps reached and not yet paid out. */
    private static long claimable(Map<String, Object> o, OffersFeature.Progress p) {
        long sum = 0;
        for (int i = p == null ? 0 : p.awarded; p != null && i < p.done; i++) {
            sum += OffersFeature.num(OffersFeature.steps(o).get(i).get("gold"));
        }
        return sum;
    }

    private static String page(Request r, Map<String, Object> o, String part) {
        return r.abs("/gainPage.php?adID=" + o.get("adID") + "&part=" + part);
    }

    private static Reply download(Request r, Map<String, Object> o) {
        return Reply.ok("").with("apk_name", "offer" + o.get("adID") + ".apk").with("apk_package_name", o.get("pkg"))
                .with("apk_url", r.abs(OffersFeature.apkPath(o)));
    }

    private static Reply list(Request r) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> o : Seeds.list("offers.json")) {
            long joined = offers(r.state()).all.stream().filter(p -> p.adID.equals(o.get("adID"))).count();
            items.add(new Reply().with("adID", Integer.parseInt((String) o.get("adID"))).with("title", o.get("title"))
                    .with("download", String.valueOf(joined)).with("pic_url", r.abs((String) o.get("img")))
                    .with("gainG", Integer.parseInt((String) o.get("gainJ"))));
        }
        return Reply.ok("").with("list", items).with("isMore", 0);
    }

    /** adState 1: the offer takes players; isFull 0: all places are taken; playBind 1: the user's account is known. */
    private static Reply trial(Request r, State.User u, Map<String, Object> o) {
        OffersFeature.Progress mine = progress(r, u, o);
        boolean bound = mine != null && !mine.idCode.isEmpty();
        long players = offers(r.state()).all.stream().filter(p -> p.adID.equals(o.get("adID")) && !p.idCode.isEmpty()).count();
        return download(r, o).with("adID", Integer.parseInt((String) o.get("adID"))).with("adState", 1)
                .with("isFull", bound || players < OffersFeature.num(o.get("places")) ? 1 : 0)
                .with("playBind", bound ? 1 : 0).with("html_url", page(r, o, "detail") + "&imei=");
    }

    /** The in-game account (idCode) the user plays the offer with; one account counts for one user only. */
    private static Reply submit(Request r, State.User u, Map<String, Object> o) {
        String idCode = r.str("idCode");
        if (idCode.isEmpty()) {
            return Reply.fail("请输入账户");
        }
        OffersFeature.Offers offers = offers(r.state());
        for (OffersFeature.Progress p : offers.all) {
            if (p.adID.equals(o.get("adID")) && idCode.equals(p.idCode) && p.userId != u.id) {
                return Reply.fail("该账户已被其他用户提交");
            }
        }
        OffersFeature.Progress p = progress(r, u, o);
        if (p == null) {
            p = new OffersFeature.Progress(u.id, (String) o.get("adID"));
            offers.all.add(0, p);
        }
        p.idCode = idCode;
        return Reply.ok("提交成功").with("adID", Integer.parseInt(p.adID)).with("subState", 1).with("title", o.get("title"));
    }

    /**
     * The advertiser's report for an account a user submitted (cellsubpost): the account reached lev in offer adID.
     * False when no user submitted that account for the offer.
     */
    public static boolean report(State state, String adID, String idCode, long lev) {
        OffersFeature.Offers offers = offers(state);
        for (OffersFeature.Progress p : offers.all) {
            if (p.adID.equals(adID) && idCode.equals(p.idCode)) {
                String account = "account:" + idCode;
                if (!p.devices.contains(account)) {
                    p.devices.add(account);
                }
                return offers.report(account, adID, idCode, lev);
            }
        }
        return false;
    }

    private static Reply claim(Request r) {
        Reply award = OffersFeature.award(r);
        String msg = (String) award.get("msg");
        return Integer.valueOf(10000).equals(award.get("error")) ? Reply.ok(msg).with("addG", award.get("addG"))
                : Reply.fail(msg);
    }

    /** The user's offers, newest adID first, from below the adID of the last row shown (0: from the top). */
    private static Reply tried(Request r, State.User u) {
        List<OffersFeature.Progress> mine = new ArrayList<>();
        long sum = 0;
        for (OffersFeature.Progress p : offers(r.state()).all) {
            if (p.userId == u.id) {
                mine.add(p);
                sum += p.gold;
            }
        }
        mine.sort((a, b) -> Integer.parseInt(b.adID) - Integer.parseInt(a.adID));
        long below = r.num("adID", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        boolean more = false;
        for (OffersFeature.Progress p : mine) {
            int adID = Integer.parseInt(p.adID);
            if (below > 0 && adID >= below) {
                continue;
            }
            if (rows.size() == TabsFeature.PAGE_SIZE) {
                more = true;
                break;
            }
            Map<String, Object> o = OffersFeature.offer(p.adID);
            long open = claimable(o, p);
            rows.add(new Reply().with("adID", adID).with("title", o.get("title"))
                    .with("gainG", String.valueOf(open > 0 ? open : p.gold))
                    .with("level", p.idCode.isEmpty() ? "尚未提交账号" : "账号 " + p.idCode + "  " + o.get("unit") + " " + p.lev)
                    .with("adGainState", open > 0 ? 1 : 0));
        }
        return Reply.ok("").with("list", rows).with("isMore", more ? 1 : 0)
                .with("gainCount", String.valueOf(mine.size())).with("gainSumG", String.valueOf(sum));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }

    /** An offer's page: its steps and rewards (part=detail) or how to play it (part=intro). */
    private static Object offerPage(Request r) {
        Map<String, Object> o = OffersFeature.offer(r.str("adID"));
        if (o == null) {
            return new Raw(404, "text/plain; charset=utf-8", "no such offer".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        StringBuilder body = new StringBuilder("<p>" + o.get("title2") + "</p>");
        if ("intro".equals(r.str("part"))) {
            body.append("<p>").append(o.get("playTips")).append("</p><p>").append(o.get("explainNew")).append("</p>");
        } else {
            body.append("<ol>");
            for (Map<String, Object> step : OffersFeature.steps(o)) {
                body.append("<li>").append(step.get("name")).append("</li>");
            }
            body.append("</ol>");
        }
        return Raw.html(html((String) o.get("title"), body.toString()));
    }

    private static Map<String, Object> share(Request r) {
        for (Map<String, Object> s : Seeds.list("legacy_shares.json")) {
            if (String.valueOf(OffersFeature.num(s.get("shareID"))).equals(r.str("shareID"))) {
                return s;
            }
        }
        return null;
    }

    private static Reply shareInfo(Request r, State.User u, Map<String, Object> unused) {
        Map<String, Object> s = share(r);
        if (s == null) {
            return Reply.fail("分享活动不存在");
        }
        int visits = r.state().part(Shares.class).visits.getOrDefault(r.str("shareID") + "|" + u.id, 0);
        double gain = ((Number) s.get("gainG")).doubleValue();
        return Reply.ok("").with("shareID", OffersFeature.num(s.get("shareID"))).with("shareTitle", s.get("shareTitle"))
                .with("title", s.get("title")).with("shareImg", r.abs((String) s.get("shareImg")))
                .with("shareBigImg", r.abs((String) s.get("shareBigImg"))).with("gainG", gain)
                .with("shareContentUrl", r.abs("/share.php?act=content&shareID=" + r.str("shareID")))
                .with("shareUrl", r.abs("/share.php?shareID=" + r.str("shareID") + "&u=" + u.id))
                .with("shareNum", visits).with("myG", Math.round(visits * gain * 100) / 100.0)
                .with("shareQQ", 1).with("shareWX", 1);
    }

    /** A friend opens a user's share link: the sharer earns the share's price, in coins. */
    private static Object visit(Request r) {
        Map<String, Object> s = share(r);
        State.User sharer = r.state().userById((int) r.num("u", 0));
        if (s == null || sharer == null) {
            return Raw.html(html("分享", "<p>链接已失效</p>"));
        }
        r.state().part(Shares.class).visits.merge(r.str("shareID") + "|" + sharer.id, 1, Integer::sum);
        long coins = Math.round(((Number) s.get("gainG")).doubleValue() * LegacyShellFeature.COINS_PER_YUAN);
        r.state().change(sharer, "jinbi", coins, "分享 " + s.get("shareTitle"));
        Map<String, Object> o = OffersFeature.offer((String) s.get("adID"));
        return Raw.html(html((String) s.get("shareTitle"), "<p>" + s.get("title") + "</p><p><a href=\""
                + r.abs(OffersFeature.apkPath(o)) + "\">下载" + o.get("title") + "</a></p>"));
    }
}
