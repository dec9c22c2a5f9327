package com.android.bengbeng.stub;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The old generation's tab shell (MenuActivity): the old home page (index.php?act=index) and what every legacy
 * area shares. The old screens whose forms carry no sessionid (bank, exchange) are known by the PHPSESSID cookie
 * that a form with the sessionid sets ({@link Request#user}).
 */
final class LegacyShellFeature {

    /** Coins (userJ) per yuan, as the old exchange tab divides them. */
    static final long COINS_PER_YUAN = 10000;

    private LegacyShellFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/index.php", "act=index", LegacyShellFeature::home);
    }

    /**
     * The old lists' paging: rows newest first, each with a whole-number id under idKey, are sent a page at a time
     * after the cursor (the request's idKey: the last id the screen holds, 0 from the start) as "list" and "isMore".
     */
    static Reply page(Request r, String idKey, List<Map<String, Object>> rows) {
        return page(r, idKey, idKey, rows);
    }

    /** The same, for a screen that sends the last id it holds under another key (cursorKey). */
    static Reply page(Request r, String cursorKey, String idKey, List<Map<String, Object>> rows) {
        long cursor = r.num(cursorKey, 0);
        List<Map<String, Object>> after = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (cursor <= 0 || ((Number) row.get(idKey)).longValue() < cursor) {
                after.add(row);
            }
        }
        boolean more = after.size() > TabsFeature.PAGE_SIZE;
        return Reply.ok("").with("isMore", more ? 1 : 0)
                .with("list", new ArrayList<>(after.subList(0, Math.min(after.size(), TabsFeature.PAGE_SIZE))));
    }

    /** userG: the coins in yuan; todayG: the coins earned today in yuan. */
    private static Reply home(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        long today = 0;
        for (State.Entry e : r.state().ledger(u, "jinbi")) {
            if (e.delta > 0 && e.time >= day.getTimeInMillis()) {
                today += e.delta;
            }
        }
        return Reply.ok("")
                .with("userG", (double) u.jinbi / COINS_PER_YUAN)
                .with("todayG", (double) today / COINS_PER_YUAN)
                .with("recomCount", r.state().part(InviteState.class).of(u.id).size());
    }
}
