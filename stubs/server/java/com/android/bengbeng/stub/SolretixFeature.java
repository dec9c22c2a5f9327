package com.android.bengbeng.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The solretix offers server: the wall's pages (/swadr/index.html, /swadr/item.html, whose script talks to the
 * app's "offers" bridge), its ads one at a time by index (/adreq/a/r/swh5.action; seeds sdkwalls.json
 * "solretix") and its reports (/adreq/a/r/rpt.action, act = 1 shown, 2 clicked, 3 downloaded, 4 opened). A device
 * (the "dev" of the form's parameters "p") earns an ad's points once, on the last report the SDK sends for its
 * type: an ad of adType "2" when the device opens the app the wall downloaded, any other when the download ends
 * (the SDK reports no opening for it). An ad that downloads nothing (a web page) promises no points.
 */
final class SolretixFeature {

    private SolretixFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/swadr/index.html", "", r -> Raw.html(page("积分墙",
                "<div id=\"ads\"></div><script>function getad(page, config){offers.callBack(JSON.stringify("
                + "{type:'showids',data:page,data2:page}));}function rigthjf(score){document.getElementById('ads')"
                + ".innerText=decodeURIComponent(score);}offers.callBack('{\"type\":\"loadingfinsh\"}');"
                + "offers.callBack('{\"type\":\"page\",\"data\":\"home\"}');</script>")));
        stub.on("/swadr/item.html", "", r -> Raw.html(page("任务详情",
                "<div id=\"item\"></div><script>function showUrl(data){document.getElementById('item')"
                + ".innerText=data;}</script>")));
        stub.on("/adreq/a/r/swh5.action", "", SolretixFeature::ad);
        stub.on("/adreq/a/r/rpt.action", "", SolretixFeature::report);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String device(Request r) {
        try {
            JsonObject p = JsonParser.parseString(r.str("p")).getAsJsonObject();
            return p.has("dev") && !p.get("dev").isJsonNull() ? p.get("dev").getAsString() : "";
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The ad at "index": its JSON as data, the next index (-1 after the last), the device's points. */
    private static Map<String, Object> ad(Request r) {
        String device = device(r);
        Map<String, Object> reply = new LinkedHashMap<>();
        if (device == null) {
            reply.put("position", "参数错误");
            return reply;
        }
        List<Map<String, Object>> ads = Seeds.list("sdkwalls.json", "solretix");
        int index = (int) r.num("index", 0);
        JsonObject data = new JsonObject();
        if (index >= 0 && index < ads.size()) {
            Map<String, Object> ad = ads.get(index);
            String pkg = (String) ad.get("pkg");
            data.addProperty("key", (String) ad.get("key"));
            data.addProperty("adType", (String) ad.get("adType"));
            data.addProperty("action", SdkWallFeature.num(ad, "action"));
            data.addProperty("name", (String) ad.get("name"));
            data.addProperty("points", SdkWallFeature.num(ad, "points"));
            data.addProperty("packageName", pkg);
            data.addProperty("downloadUrl", pkg.isEmpty() ? r.abs("/swadr/item.html") : r.abs("/sdkapk/" + pkg + ".apk"));
        }
        reply.put("data", data.size() == 0 ? "" : data.toString());
        reply.put("pua", false);
        reply.put("index", index + 1 < ads.size() ? index + 1 : -1);
        reply.put("position", "right");
        reply.put("allScore", String.valueOf(r.state().part(SolretixState.class).points(device)));
        reply.put("visibale", "1");
        reply.put("unit", "积分");
        return reply;
    }

    private static Map<String, Object> report(Request r) {
        SolretixState s = r.state().part(SolretixState.class);
        String device = device(r);
        Map<String, Object> ad = null;
        for (Map<String, Object> a : Seeds.list("sdkwalls.json", "solretix")) {
            if (a.get("key").equals(r.str("ad"))) {
                ad = a;
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        if (device == null || ad == null) {
            reply.put("success", false);
            reply.put("msg", "未知的广告");
            return reply;
        }
        String act = r.str("act");
        String key = device + "|" + ad.get("key");
        s.reports.add(act + " " + ad.get("key"));
        if (act.equals("3")) {
            s.downloaded.add(key);
        }
        if (act.equals("2".equals(ad.get("adType")) ? "4" : "3") && s.downloaded.contains(key) && s.paid.add(key)) {
            s.points.put(device, s.points(device) + SdkWallFeature.num(ad, "points"));
        }
        reply.put("success", true);
        reply.put("allScore", String.valueOf(s.points(device)));
        return reply;
    }
}
