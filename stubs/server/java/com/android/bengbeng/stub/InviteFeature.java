package com.android.bengbeng.stub;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Invitations (recom.php): the promoter page (the user's invite income, share text, link and QR image, the
 * promoter levels, a ticker of recent invitations and the ranking), the users this user invited, the activity
 * rules; and the registration page the shared link opens. Registration with tbUserRecom links the new user.
 */
final class InviteFeature {

    private InviteFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/2020/recom.php", "act=index", InviteFeature::index);
        stub.on("/2020/recom.php", "act=info", InviteFeature::info);
        stub.on("/2020/recom.php", "act=actDetail", r -> Reply.ok("")
                .with("notes", seed("notes"))
                .with("banner", r.abs(seed("banner")))
                .with("rollList", ticker(r.state()))
                .with("actDes", Seeds.list("invite.json", "actDes")));
        stub.on("/reg.html", "", r -> Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>注册</title>"
                + "</head><body><h2>注册蹦蹦</h2><p>推荐人ID：" + r.num("recom", 0) + "</p></body></html>"));
    }

    static long reward() {
        return ((Number) ((Map<?, ?>) Seeds.load("invite.json")).get("reward")).longValue();
    }

    static String seed(String key) {
        return String.valueOf(((Map<?, ?>) Seeds.load("invite.json")).get(key));
    }

    /** After a registration: a tbUserRecom naming another user makes that user the inviter. */
    static void joined(Request r, State.User u) {
        State.User inviter = r.state().userById((int) r.num("tbUserRecom", 0));
        if (inviter != null && inviter != u) {
            r.state().part(InviteState.class).invite(r.state(), inviter, u);
        }
    }

    private static long sum(List<InviteState.Invitation> list, long since) {
        long total = 0;
        for (InviteState.Invitation i : list) {
            total += i.time >= since ? i.reward : 0;
        }
        return total;
    }

    private static List<Map<String, Object>> ticker(State s) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (InviteState.Invitation i : s.part(InviteState.class).of(0)) {
            if (rows.size() < TabsFeature.PAGE_SIZE) {
                rows.add(row("userNick", s.userById(i.inviterId).nick, "getG", "邀请好友获得" + i.reward + "豆豆"));
            }
        }
        return rows;
    }

    static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    private static Map<String, Object> promoter(Request r, String key) {
        Map<String, Object> seed = Seeds.object("invite.json", key);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> data = (List<Map<String, Object>>) seed.get("data");
        return row("explain", seed.get("explain"), "data", Seeds.pick(r, data, "img", "txt"));
    }

    private static Reply index(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        InviteState invites = r.state().part(InviteState.class);
        List<InviteState.Invitation> mine = invites.of(u.id);
        boolean isSuper = mine.size() >= ((Number) ((Map<?, ?>) Seeds.load("invite.json")).get("superAt")).intValue();
        long week = LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        List<Map<String, Object>> ranking = new ArrayList<>();
        for (State.User other : r.state().users()) {
            long total = sum(invites.of(other.id), 0);
            if (total > 0) {
                int at = 0;
                while (at < ranking.size() && Long.parseLong((String) ranking.get(at).get("recomG")) >= total) {
                    at++;
                }
                ranking.add(at, row("userNick", other.nick, "recomG", String.valueOf(total)));
            }
        }
        return Reply.ok("")
                .with("recomRole", isSuper ? "超级推广员" : "普通推广员")
                .with("recomStatus", isSuper ? 0 : 1)
                .with("recomG", String.valueOf(sum(mine, 0)))
                .with("recomJ", String.valueOf(sum(mine, week)))
                .with("headPhoto", r.abs(u.headPhoto))
                .with("userNick", u.nick)
                .with("recomTxt", seed("recomTxt"))
                .with("recomUrl", r.abs("/reg.html?recom=" + u.id))
                .with("qrImg", r.abs("/img/invite_qr_" + u.id + ".png"))
                .with("banner", r.abs(seed("banner")))
                .with("normalPromoter", promoter(r, "normalPromoter"))
                .with("superPromoter", promoter(r, "superPromoter"))
                .with("rollList", ticker(r.state()))
                .with("recomPai", ranking.subList(0, Math.min(ranking.size(), TabsFeature.PAGE_SIZE)));
    }

    private static Reply info(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        List<InviteState.Invitation> mine = r.state().part(InviteState.class).of(u.id);
        String keyWord = r.str("keyWord").trim();
        int really = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (InviteState.Invitation i : mine) {
            State.User friend = r.state().userById(i.inviteeId);
            really += friend.cell.isEmpty() ? 0 : 1;
            if (keyWord.isEmpty() || keyWord.equals(String.valueOf(friend.id)) || friend.nick.contains(keyWord)) {
                rows.add(row("userNick", friend.nick + "（ID:" + friend.id + "）", "rcomJ", "+" + i.reward, "rcomG", "0"));
            }
        }
        Reply reply = Reply.ok("");
        return reply.with("myRecom", reply.page(r, rows))
                .with("recomNum", mine.size())
                .with("reallyNum", really)
                .with("recomG", sum(mine, 0))
                .with("remark", seed("remark"))
                .with("rollList", ticker(r.state()));
    }
}
