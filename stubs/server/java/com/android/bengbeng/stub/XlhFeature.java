package com.android.bengbeng.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The xlh club (2020/xlh.php): points bought with doudou (1 point = 1000 doudou, as the exchange dialog says), red
 * packets made with points (confirmed by an SMS code of type 13) and taken with their number and password, and
 * props and pretty numbers paid with points. Prices and lists are in xlh.json; what a user owns is in
 * {@link XlhState}.
 */
final class XlhFeature {

    static final long DOUDOU_PER_POINT = 1000;
    static final int CODE_TYPE = 13;
    private static final String FILE = "xlh.json";

    private XlhFeature() {
    }

    static void register(BackendStub stub) {
        String path = "/2020/xlh.php";
        stub.on(path, "act=index", r -> signedIn(r, XlhFeature::index));
        stub.on(path, "act=chgjifen", r -> signedIn(r, XlhFeature::buyPoints));
        stub.on(path, "act=chghb", r -> signedIn(r, XlhFeature::startPacket));
        stub.on(path, "act=checkcode", r -> signedIn(r, XlhFeature::makePacket));
        stub.on(path, "act=usehb", r -> signedIn(r, XlhFeature::takePacket));
        stub.on(path, "act=sethead", r -> signedIn(r, XlhFeature::setHead));
        stub.on(path, "act=tequan", r -> signedIn(r, XlhFeature::privilege));
        stub.on(path, "act=subqq", r -> signedIn(r, XlhFeature::subQq));
        stub.on(path, "act=getlh", r -> signedIn(r, XlhFeature::prettyNumber));
    }

    private interface Action {
        Reply run(Request r, State.User u, XlhState club);
    }

    private static Reply signedIn(Request r, Action action) {
        State.User u = r.user();
        return u == null ? Reply.fail(LoginFeature.DEAD_SESSION) : action.run(r, u, r.state().part(XlhState.class));
    }

    /** The first seed item of a list whose key has the value (any, key null) and whose act is act (any, null). */
    private static Map<String, Object> item(String list, String key, long value, String act) {
        for (Map<String, Object> m : Seeds.list(FILE, list)) {
            if ((key == null || ((Number) m.get(key)).longValue() == value) && (act == null || act.equals(m.get("act")))) {
                return m;
            }
        }
        return null;
    }

    private static long cost(Map<String, Object> item) {
        return ((Number) item.get("cost")).longValue();
    }

    /** Takes the price in points; false when the user has too few. */
    private static boolean pay(Request r, State.User u, Map<String, Object> item, String reason) {
        return cost(item) == 0 || r.state().change(u, "points", -cost(item), reason);
    }

    @SuppressWarnings("unchecked")
    private static Reply index(Request r, State.User u, XlhState club) {
        List<Map<String, Object>> heads = new ArrayList<>();
        for (Map<String, Object> h : Seeds.list(FILE, "setheadImg")) {
            boolean owned = cost(h) == 0 || XlhState.of(club.heads, u).contains(((Number) h.get("headid")).longValue());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("isUse", h.get("img").equals(u.headPhoto) ? 1 : owned ? 2 : 0);
            row.put("img", r.abs((String) h.get("img")));
            row.put("headid", h.get("headid"));
            heads.add(row);
        }
        List<Map<String, Object>> props = Seeds.pick(r, Seeds.list(FILE, "daojuList"), "id", "title", "btn", "img", "act");
        for (Map<String, Object> p : props) {
            if ("tequan".equals(p.get("act"))
                    && XlhState.of(club.privileges, u).contains(((Number) p.get("id")).longValue())) {
                p.put("btn", "已拥有");
            } else if ("subqq".equals(p.get("act")) && club.qq.containsKey(u.id)) {
                p.put("btn", "QQ " + club.qq.get(u.id));
            }
        }
        List<Map<String, Object>> numbers = new ArrayList<>();
        for (Map<String, Object> n : Seeds.pick(r, Seeds.list(FILE, "lhList"), "uid", "title", "btn", "act")) {
            if (!club.numbers.containsKey(((Number) n.get("uid")).longValue())) {
                numbers.add(n);
            }
        }
        return Reply.ok("")
                .with("userG", String.valueOf(u.doudou))
                .with("jifen", String.valueOf(u.points))
                .with("cell", u.cell)
                .with("topBanner", Seeds.pick(r, Seeds.list(FILE, "topBanner"), TabsFeature.BANNER))
                .with("setheadImg", heads)
                .with("daojuList", props)
                .with("lhList", numbers)
                .with("rule", ((Map<String, Object>) Seeds.load(FILE)).get("rule"));
    }

    /** chgjifen: num points for num × 1000 doudou. */
    private static Reply buyPoints(Request r, State.User u, XlhState club) {
        long num = r.num("num", 0);
        if (num <= 0) {
            return Reply.fail("请输入兑换的积分数");
        }
        if (!r.state().change(u, "doudou", -num * DOUDOU_PER_POINT, "兑换星乐汇积分")) {
            return Reply.fail("豆豆不足");
        }
        r.state().change(u, "points", num, "豆豆兑换积分");
        return Reply.ok("兑换成功，获得" + num + "积分");
    }

    /** chghb: the cell the SMS code for a new red packet goes to. */
    private static Reply startPacket(Request r, State.User u, XlhState club) {
        return u.cell.isEmpty() ? Reply.fail("请先绑定手机号") : Reply.ok("").with("cell", u.cell);
    }

    /** checkcode: makes a red packet of hb points once the SMS code is right. */
    private static Reply makePacket(Request r, State.User u, XlhState club) {
        long hb = r.num("hb", 0);
        if (hb <= 0) {
            return Reply.fail("请选择红包金额");
        }
        if (u.points < hb) {
            return Reply.fail("积分不足");
        }
        if (!CodeFeature.take(r, u.cell, CODE_TYPE, r.str("tbCode"))) {
            return Reply.fail("验证码错误");
        }
        ThreadLocalRandom random = ThreadLocalRandom.current();
        String no;
        do {
            no = String.valueOf(random.nextLong(1000000000L, 10000000000L));
        } while (club.packets.containsKey(no));
        XlhState.Packet packet = new XlhState.Packet(no, String.valueOf(random.nextInt(100000, 1000000)), hb, u.id);
        r.state().change(u, "points", -hb, "制作红包 " + no);
        club.packets.put(no, packet);
        return Reply.ok("红包制作成功，红包号：" + no + "，口令：" + packet.cardPwd);
    }

    /** usehb: the points of a red packet, once, for its number and password. */
    private static Reply takePacket(Request r, State.User u, XlhState club) {
        XlhState.Packet packet = club.packets.get(r.str("cardNO"));
        if (packet == null || !packet.cardPwd.equals(r.str("cardPwd"))) {
            return Reply.fail("红包号或口令错误");
        }
        if (packet.usedBy != 0) {
            return Reply.fail("红包已被领取");
        }
        packet.usedBy = u.id;
        r.state().change(u, "points", packet.points, "领取红包 " + packet.cardNO);
        return Reply.ok("领取成功，获得" + packet.points + "积分");
    }

    /** sethead: uses an owned head, or buys it first. */
    private static Reply setHead(Request r, State.User u, XlhState club) {
        long headid = r.num("headid", 0);
        Map<String, Object> head = item("setheadImg", "headid", headid, null);
        if (head == null) {
            return Reply.fail("请选择头像");
        }
        if (!XlhState.of(club.heads, u).contains(headid) && !pay(r, u, head, "购买头像")) {
            return Reply.fail("积分不足");
        }
        XlhState.of(club.heads, u).add(headid);
        u.headPhoto = (String) head.get("img");
        return Reply.ok("头像设置成功");
    }

    /** tequan: buys the privilege tq of the prop list. */
    private static Reply privilege(Request r, State.User u, XlhState club) {
        long tq = r.num("tq", 0);
        Map<String, Object> prop = item("daojuList", "id", tq, "tequan");
        if (prop == null) {
            return Reply.fail("特权不存在");
        }
        if (XlhState.of(club.privileges, u).contains(tq)) {
            return Reply.fail("已拥有该特权");
        }
        if (!pay(r, u, prop, "购买特权 " + prop.get("title"))) {
            return Reply.fail("积分不足");
        }
        XlhState.of(club.privileges, u).add(tq);
        return Reply.ok("特权开通成功");
    }

    /** subqq: the QQ number the personal service adds; paid the first time. */
    private static Reply subQq(Request r, State.User u, XlhState club) {
        String qq = r.str("qq");
        if (!qq.matches("[1-9]\\d{4,10}")) {
            return Reply.fail("请输入正确的QQ号");
        }
        if (!club.qq.containsKey(u.id) && !pay(r, u, item("daojuList", null, 0, "subqq"), "QQ专属客服")) {
            return Reply.fail("积分不足");
        }
        club.qq.put(u.id, qq);
        return Reply.ok("提交成功，客服将添加QQ " + qq);
    }

    /** getlh: buys a pretty number nobody has yet. */
    private static Reply prettyNumber(Request r, State.User u, XlhState club) {
        long uid = r.num("uid", 0);
        Map<String, Object> number = item("lhList", "uid", uid, null);
        if (number == null) {
            return Reply.fail("靓号不存在");
        }
        if (club.numbers.containsKey(uid)) {
            return Reply.fail("该靓号已被购买");
        }
        if (!pay(r, u, number, "购买靓号 " + uid)) {
            return Reply.fail("积分不足");
        }
        club.numbers.put(uid, u.id);
        return Reply.ok("购买成功，靓号 " + uid);
    }
}
