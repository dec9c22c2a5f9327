package com.android.bengbeng.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The old invite screens: the invite page (recom.php index: the friends the user invited and what they paid, in yuan
 * as the old screen shows them, the share text, link and QR card), the invitation rewards (user.php recom, paged by
 * recomID) and the promoter rewards (index.php recom). The invitations are {@link InviteState}'s.
 */
final class LegacyInviteFeature {

    private LegacyInviteFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/recom.php", "act=index", r -> SettingsFeature.withUser(r, u -> index(r, u)));
        stub.on("/user.php", "act=recom", r -> SettingsFeature.withUser(r, u -> rewards(r, u)));
        stub.on("/index.php", "act=recom", r -> {
            List<String> lines = new ArrayList<>();
            for (Map<String, Object> d : Seeds.list("invite.json", "actDes")) {
                lines.add(d.get("title") + "：" + d.get("normal"));
            }
            return Reply.ok("").with("list", List.of(InviteFeature.row("content", String.join(",", lines))));
        });
    }

    private static long sum(List<InviteState.Invitation> list) {
        long sum = 0;
        for (InviteState.Invitation i : list) {
            sum += i.reward;
        }
        return sum;
    }

    private static Reply index(Request r, State.User u) {
        InviteState invites = r.state().part(InviteState.class);
        List<InviteState.Invitation> mine = invites.of(u.id);
        int second = 0;
        List<Map<String, Object>> friends = new ArrayList<>();
        for (InviteState.Invitation i : mine) {
            second += invites.of(i.inviteeId).size();
            friends.add(InviteFeature.row("userID", String.valueOf(i.inviteeId), "gainG", i.reward + "豆豆"));
        }
        double yuan = (double) sum(mine) / DailyKingFeature.DOU_PER_COIN / LegacyShellFeature.COINS_PER_YUAN;
        return Reply.ok("")
                .with("recomTxt", InviteFeature.seed("recomTxt"))
                .with("recomUrl", r.abs("/reg.html?recom=" + u.id))
                .with("sumRecomG", yuan)
                .with("recomCount", mine.size())
                .with("recomCount_2", second)
                .with("otherState", 0)
                .with("cardUrl", r.abs("/img/invite_qr_" + u.id + ".png"))
                .with("list", friends);
    }

    private static Reply rewards(Request r, State.User u) {
        List<InviteState.Invitation> mine = r.state().part(InviteState.class).of(u.id);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int k = 0; k < mine.size(); k++) {
            InviteState.Invitation i = mine.get(k);
            rows.add(InviteFeature.row("recomID", mine.size() - k, "title", "邀请好友" + r.state().userById(i.inviteeId).nick
                    + "（ID:" + i.inviteeId + "）注册", "time", format.format(new Date(i.time)), "logG", "+" + i.reward));
        }
        return LegacyShellFeature.page(r, "recomID", rows).with("recomCount", String.valueOf(mine.size()))
                .with("recomSumG", String.valueOf(sum(mine)));
    }
}
