package com.android.bengbeng.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The Mine tab's account screens: the ledger of every balance change (userDetailed.php, from State.ledger, newest
 * first, a page at a time) and the customer-service contact (kefu.php).
 */
final class LedgerFeature {

    private LedgerFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/2020/user/userDetailed.php", "act=index", LedgerFeature::ledger);
        stub.on("/2020/kefu.php", "act=index",
                r -> Reply.ok("").with("qq", "800012345").with("workingTime", "每天 9:00-21:00"));
    }

    /** detailList rows: titile = reason, desG = signed amount, times, type 1 gold coins / 2 doudou / 0 other. */
    private static Reply ledger(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        List<State.Entry> all = r.state().ledger(u, null);
        Reply reply = Reply.ok("");
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Entry e : reply.page(r, all)) {
            int type = "jinbi".equals(e.currency) ? 1 : "doudou".equals(e.currency) ? 2 : 0;
            String amount = (e.delta > 0 ? "+" : "") + e.delta + (type == 0 ? " " + unit(e.currency) : "");
            rows.add(new Reply().with("titile", e.reason).with("desG", amount)
                    .with("times", time.format(new Date(e.time))).with("type", type));
        }
        return reply.with("detailList", rows);
    }

    private static String unit(String currency) {
        switch (currency) {
            case "safeBox": return "保险箱豆豆";
            case "points": return "积分";
            default: return "元";
        }
    }
}
