package com.android.bengbeng.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The lanvivia offer wall's servers: its ads (/agent/getAd, seeds sdkwalls.json "lanvivia"), its reports
 * (/agent/display, click, download.do, downOK.do, installApp.do, openApp.do) and its points system
 * (/PointsSystem/AgentQuery.do, AgentAdd.do, AgentConsume.do, whose body and totals use {@link PointsCodec}).
 * Requests and reports carry the SDK's MD5 token; a wrong one is refused. An ad's points are paid once per device
 * when the app is opened after the wall's download of it finished. /sdkapk/&lt;package&gt;.apk serves the offered
 * apps' files (of every SDK wall).
 */
final class SdkWallFeature {

    static final String SALT = "YOUR_TOKEN_SALT";
    private static final int PAGE = 4;
    private static final String[] REPORTS = {"display", "click", "download.do", "downOK.do", "installApp.do",
        "openApp.do"};

    private SdkWallFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/agent/getAd", "", SdkWallFeature::ads);
        for (String what : REPORTS) {
            stub.on("/agent/" + what, "", r -> report(r, what));
        }
        stub.on("/PointsSystem/AgentQuery.do", "", r -> points(r, 1));
        stub.on("/PointsSystem/AgentAdd.do", "", r -> points(r, 2));
        stub.on("/PointsSystem/AgentConsume.do", "", r -> points(r, 3));
        stub.onPrefix("/sdkapk/", SdkWallFeature::apk);
    }

    /** /sdkapk/&lt;package&gt;.apk: the offered app's file, labelled with its name in the seeds. */
    @SuppressWarnings("unchecked")
    private static Raw apk(Request r) throws java.io.IOException {
        String pkg = r.path().substring("/sdkapk/".length()).replaceAll("\\.apk$", "");
        String label = pkg;
        for (Object wall : ((Map<String, Object>) Seeds.load("sdkwalls.json")).values()) {
            for (Object offer : wall instanceof List ? (List<Object>) wall : new ArrayList<>()) {
                if (pkg.equals(((Map<String, Object>) offer).get("pkg"))) {
                    label = (String) ((Map<String, Object>) offer).get("name");
                }
            }
        }
        return new Raw(200, "application/vnd.android.package-archive", Apk.of(pkg, label));
    }

    private static boolean tokenOk(Request r) {
        String want = PointsCodec.md5(r.str("bi") + r.str("aid") + r.str("as") + r.str("ud") + r.str("ti") + SALT);
        return want.equals(r.str("to"));
    }

    static String device(String appId, String uuid) {
        return appId + "|" + uuid;
    }

    /** The next ads of a tab (wact 1 apps, 2 games) not among those shown (la), a page at a time. */
    private static Map<String, Object> ads(Request r) {
        if (!tokenOk(r)) {
            return refused("token error");
        }
        List<String> shown = Arrays.asList(r.str("la").split(","));
        String unit = "3".equals(r.str("st")) ? "彩币" : "积分";
        List<Map<String, Object>> page = new ArrayList<>();
        boolean more = false;
        for (Map<String, Object> ad : Seeds.list("sdkwalls.json", "lanvivia")) {
            if (num(ad, "tab") != r.num("wact", 1) || shown.contains(String.valueOf(num(ad, "id")))) {
                continue;
            }
            if (page.size() == PAGE) {
                more = true;
                break;
            }
            page.add(wire(r, ad, unit));
        }
        if (page.isEmpty()) {
            return refused("no suitable ad");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("res", 1);
        reply.put("mad", more ? 1 : 0);
        reply.put("co", page.size());
        reply.put("ad", page);
        return reply;
    }

    /** An ad under the keys KyAdBaseView.praseFromAds reads. */
    private static Map<String, Object> wire(Request r, Map<String, Object> ad, String unit) {
        String pkg = (String) ad.get("pkg");
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("adi", "lv_" + num(ad, "id"));
        w.put("ai", "cpa" + num(ad, "id"));
        w.put("giu", r.abs("/img/lanvivia/"));
        w.put("awpti", num(ad, "position"));
        w.put("aic", pkg + ".png");
        w.put("al", r.abs("/sdkapk/" + pkg + ".apk"));
        w.put("ati", ad.get("title"));
        w.put("ast", ad.get("subtitle"));
        w.put("act", 2);
        w.put("dan", ad.get("name"));
        w.put("dai", pkg + ".png");
        w.put("dpn", pkg);
        w.put("das", ad.get("size"));
        w.put("dav", ad.get("version"));
        w.put("daa", ad.get("author"));
        w.put("dap", ad.get("type"));
        w.put("dad", ad.get("detail"));
        w.put("mu", unit);
        w.put("acs", num(ad, "score"));
        w.put("bcs", num(ad, "score"));
        w.put("srt", ad.get("rule"));
        return w;
    }

    private static Map<String, Object> report(Request r, String what) {
        if (!tokenOk(r)) {
            return refused("token error");
        }
        LanviviaState s = r.state().part(LanviviaState.class);
        String device = device(r.str("aid"), r.str("ud"));
        String adi = r.str("adi");
        s.reports.add(new LanviviaState.Report(what, device, adi));
        if (what.equals("downOK.do")) {
            s.downloaded.add(device + "|" + adi);
        } else if (what.equals("openApp.do") && s.downloaded.contains(device + "|" + adi)
                && s.paid.add(device + "|" + adi)) {
            Map<String, Object> ad = ad(adi);
            if (ad != null && num(ad, "score") > 0) {
                s.addPoints(device, num(ad, "score"), (String) ad.get("name"));
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("res", 1);
        return reply;
    }

    private static Map<String, Object> ad(String adi) {
        for (Map<String, Object> ad : Seeds.list("sdkwalls.json", "lanvivia")) {
            if (("lv_" + num(ad, "id")).equals(adi)) {
                return ad;
            }
        }
        return null;
    }

    /** kind 1 query, 2 add, 3 consume (the body's qt must agree); the total goes back encoded as qty. */
    private static Map<String, Object> points(Request r, int kind) {
        String body = PointsCodec.decode(r.str("body"));
        JsonObject q;
        try {
            q = body == null ? null : JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            q = null;
        }
        if (q == null || !q.has("qt") || q.get("qt").getAsInt() != kind) {
            return pointsRefused("参数错误");
        }
        LanviviaState s = r.state().part(LanviviaState.class);
        String device = device(q.get("aid").getAsString(), q.get("ud").getAsString());
        long amount = q.get("sc").getAsLong();
        if (kind != 1 && amount <= 0) {
            return pointsRefused("积分数量不正确");
        }
        if (kind == 3 && s.points(device) < amount) {
            return pointsRefused("积分不足");
        }
        if (kind != 1) {
            s.addPoints(device, kind == 2 ? amount : -amount, null);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("res", 1);
        reply.put("score", s.points(device));
        reply.put("qty", PointsCodec.encode(String.valueOf(s.points(device))));
        reply.put("msg", "");
        List<Map<String, Object>> untold = kind == 1 ? s.untold.remove(device) : null;
        if (untold != null) {
            reply.put("pi", untold);
        }
        return reply;
    }

    private static Map<String, Object> refused(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("res", 0);
        reply.put("mg", message);
        return reply;
    }

    private static Map<String, Object> pointsRefused(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("res", 0);
        reply.put("msg", message);
        return reply;
    }

    static long num(Map<String, Object> item, String key) {
        return ((Number) item.get(key)).longValue();
    }
}
