package com.android.bengbeng.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The safe box of the entertainment tab: doudou moved between the balance (userG) and the box (userE), with the SMS
 * code of type 7 asked for when the user's cell_yz_state is on, and the box's record read from the ledger.
 */
final class SafeBoxFeature {

    static final int CODE_TYPE = 7;

    private SafeBoxFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/2020/yl.php", "act=access", SafeBoxFeature::access);
        stub.on("/2020/yl.php", "act=accessDetail", SafeBoxFeature::detail);
    }

    /** accessType 1 puts accessG doudou into the box, 2 takes them out. */
    private static Reply access(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        long amount = r.num("accessG", 0);
        long type = r.num("accessType", 0);
        if (amount <= 0 || (type != 1 && type != 2)) {
            return Reply.fail("请输入正确的豆豆数量");
        }
        boolean in = type == 1;
        if ((in ? u.doudou : u.safeBox) < amount) {
            return Reply.fail(in ? "豆豆余额不足" : "保险箱豆豆不足");
        }
        if (u.cellYz && !u.cell.isEmpty() && !CodeFeature.take(r, u.cell, CODE_TYPE, r.str("code"))) {
            return Reply.fail("验证码错误");
        }
        String reason = in ? "存入保险箱" : "保险箱取出";
        r.state().change(u, "doudou", in ? -amount : amount, reason);
        r.state().change(u, "safeBox", in ? amount : -amount, reason);
        return Reply.ok(in ? "存入成功" : "取出成功");
    }

    /** The box's moves, newest first, a page of ten. */
    private static Reply detail(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        int pager = (int) Math.max(1, r.num("pager", 1));
        List<State.Entry> all = r.state().ledger(u, "safeBox");
        int from = Math.min(all.size(), (pager - 1) * TabsFeature.PAGE_SIZE);
        int to = Math.min(all.size(), from + TabsFeature.PAGE_SIZE);
        boolean more = to < all.size();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Entry e : all.subList(from, to)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", e.reason);
            row.put("accessG", (e.delta > 0 ? "+" : "") + e.delta);
            row.put("cDate", format.format(new Date(e.time)));
            rows.add(row);
        }
        return Reply.ok("")
                .with("pager", more ? pager + 1 : pager)
                .with("isMore", more ? 1 : 0)
                .with("accessList", rows);
    }
}
