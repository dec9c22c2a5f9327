package com.android.bengbeng.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The telreto points wall's server (JSON posts): /wall/list gives a tab's offers (seeds sdkwalls.json "telreto")
 * under a new request id, with the wall's look ("telretoStyle") and whether the client already completed each;
 * /telreto/report/downloaded, installed, uninstalled and activated take the SDK's reports ({id, requestId}).
 * An offer's points are paid to the client (app id and user) at its first activation after its install.
 */
final class TelretoFeature {

    private static final String[] REPORTS = {"downloaded", "installed", "uninstalled", "activated"};

    private TelretoFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/wall/list", "", TelretoFeature::list);
        for (String what : REPORTS) {
            stub.on("/telreto/report/" + what, "", r -> report(r, what));
        }
    }

    private static Map<String, Object> list(Request r) {
        if (r.str("appId").isEmpty()) {
            return answer(false, "缺少appId");
        }
        TelretoState s = r.state().part(TelretoState.class);
        String client = r.str("appId") + "|" + r.str("userId");
        String requestId = "tr" + (s.requests.size() + 1);
        s.requests.put(requestId, client);
        List<Map<String, Object>> apps = new ArrayList<>();
        for (Map<String, Object> offer : Seeds.list("sdkwalls.json", "telreto")) {
            if (SdkWallFeature.num(offer, "tab") != r.num("tab", 1)) {
                continue;
            }
            String trade = String.valueOf(SdkWallFeature.num(offer, "id"));
            String pkg = (String) offer.get("pkg");
            Map<String, Object> app = new LinkedHashMap<>();
            app.put("id", "t" + trade);
            app.put("tradeId", trade);
            app.put("name", offer.get("name"));
            app.put("title", offer.get("title"));
            app.put("rule", offer.get("rule"));
            app.put("points", "+" + SdkWallFeature.num(offer, "points") + "积分");
            app.put("showPoint", true);
            app.put("iconURL", r.abs("/img/telreto/" + pkg + ".png"));
            app.put("fileURL", r.abs("/sdkapk/" + pkg + ".apk"));
            for (String what : REPORTS) {
                String key = what.equals("downloaded") ? "downloadedURL" : what + "AppURL";
                app.put(key, r.abs("/telreto/report/" + what));
            }
            app.put("completed", s.completed.contains(client + "|" + trade));
            apps.add(app);
        }
        Map<String, Object> reply = answer(true, "");
        reply.put("requestId", requestId);
        reply.put("style", Seeds.object("sdkwalls.json", "telretoStyle"));
        reply.put("apps", apps);
        return reply;
    }

    private static Map<String, Object> report(Request r, String what) {
        TelretoState s = r.state().part(TelretoState.class);
        String client = s.requests.get(r.str("requestId"));
        Map<String, Object> offer = offer(r.str("id"));
        if (client == null || offer == null) {
            return answer(false, "未知的任务");
        }
        String key = client + "|" + r.str("id");
        s.reports.add(what + " " + key);
        if (what.equals("installed")) {
            s.installed.add(key);
        } else if (what.equals("activated")) {
            if (!s.installed.contains(key)) {
                return answer(false, "应用尚未安装");
            }
            if (s.completed.add(key)) {
                Long before = s.points.get(client);
                s.points.put(client, (before == null ? 0 : before) + SdkWallFeature.num(offer, "points"));
            }
        }
        return answer(true, "");
    }

    private static Map<String, Object> offer(String trade) {
        for (Map<String, Object> offer : Seeds.list("sdkwalls.json", "telreto")) {
            if (String.valueOf(SdkWallFeature.num(offer, "id")).equals(trade)) {
                return offer;
            }
        }
        return null;
    }

    private static Map<String, Object> answer(boolean success, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", success);
        reply.put("msg", msg);
        return reply;
    }
}
