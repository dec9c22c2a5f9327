package com.android.bengbeng.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The lanvivia lottery's server (/agent/caipiao/*.do): tickets of the double-colour ball (双色球) bought with the
 * wall's points (彩币) of a device, after its phone is bound by SMS code. A request is the query "md5" (the SDK's
 * token over uuid, bundle, app key, channel, lottery, time and the salt; a wrong one is refused) and "parameter",
 * a JSON object. Replies carry errorCode "1"/"0", the messageCode the SDK switches on and a message. One issue a
 * day, named by its day: its draw is at 21:15, bets close at the draw and later ones go to the next day's issue
 * (the SDK asks for the config again once the close has passed); an issue's winning numbers follow from its number.
 * The time is the games' clock ({@link Games#nowMillis}), which tests may fix.
 */
final class LotteryFeature {

    static final long PRICE = 200;
    private static final String ROOT = "/agent/caipiao/";

    private LotteryFeature() {
    }

    private interface Handler {
        Map<String, Object> handle(Request r, LanviviaState s, JsonObject p, String device);
    }

    static void register(BackendStub stub) {
        on(stub, "caipiaoconfig.do", LotteryFeature::config);
        on(stub, "getValidataCode.do", LotteryFeature::sendCode);
        on(stub, "smsbind.do", LotteryFeature::bind);
        on(stub, "orderbet.do", LotteryFeature::bet);
        on(stub, "orderqry.do", LotteryFeature::records);
        on(stub, "openrequest.do", LotteryFeature::open);
        on(stub, "orderprizerequest.do", LotteryFeature::lastPrize);
    }

    private static void on(BackendStub stub, String path, Handler handler) {
        stub.on(ROOT + path, "", r -> {
            JsonObject p;
            try {
                p = JsonParser.parseString(r.str("parameter")).getAsJsonObject();
            } catch (RuntimeException e) {
                return reply("0", 100, "参数错误");
            }
            String token = PointsCodec.md5(s(p, "ud") + s(p, "bi") + s(p, "appKey") + s(p, "channel")
                    + s(p, "lotNo") + s(p, "time") + SdkWallFeature.SALT);
            if (!token.equals(r.str("md5"))) {
                return reply("0", 100, "签名错误");
            }
            return handler.handle(r, r.state().part(LanviviaState.class), p,
                    SdkWallFeature.device(s(p, "appKey"), s(p, "ud")));
        });
    }

    /** 101: the points (encoded), the price, the bound phone (encoded), the issues and the betting time. */
    private static Map<String, Object> config(Request r, LanviviaState s, JsonObject p, String device) {
        long day = drawDay(now(r));
        String phone = s.phones.get(device);
        return reply("1", 101, "")
                .with("remainNum", PointsCodec.encode(String.valueOf(s.points(device))))
                .with("cpNum", String.valueOf(PRICE))
                .with("boundPhone", phone == null ? "" : PointsCodec.encode(phone))
                .with("tips", "每注" + PRICE + "彩币，每天21:15开奖")
                .with("horImageNameList", "")
                .with("imageNameList", "")
                .with("currentBatchCode", issue(day))
                .with("lastBatchCode", issue(day - DAY))
                .with("betCode", winCode(issue(day - DAY)))
                .with("startBetTime", String.valueOf(day - DAY + DRAW))
                .with("endBetTime", String.valueOf(day + DRAW))
                .with("openTime", String.valueOf(day + DRAW));
    }

    /** 201 the code is sent; 203 when one was sent to the phone less than a minute ago. */
    private static Map<String, Object> sendCode(Request r, LanviviaState s, JsonObject p, String device) {
        String phone = s(p, "userPhone");
        if (!phone.matches("1[358]\\d{9}")) {
            return reply("0", 202, "请填写正确的手机号码");
        }
        Long last = s.codeTimes.get(phone);
        if (last != null && System.currentTimeMillis() - last < 60000) {
            return reply("0", 203, "验证码已发送，请一分钟后再试");
        }
        s.codeTimes.put(phone, System.currentTimeMillis());
        r.state().sendCode(phone, "caipiao");
        return reply("1", 201, "验证码已发送");
    }

    /** 205 the phone is bound to the device (with the points, encoded); 206 a wrong code. */
    private static Map<String, Object> bind(Request r, LanviviaState s, JsonObject p, String device) {
        String phone = s(p, "userPhone");
        if (!r.state().takeCode(phone, "caipiao", s(p, "validataCode"))) {
            return reply("0", 206, "验证码错误");
        }
        s.phones.put(device, phone);
        return reply("1", 205, "手机绑定成功")
                .with("qty", PointsCodec.encode(String.valueOf(s.points(device))));
    }

    /** 301 one ticket of the issue open now for the price (the points left, encoded); 302..304 refusals. */
    private static Map<String, Object> bet(Request r, LanviviaState s, JsonObject p, String device) {
        String phone = s.phones.get(device);
        if (phone == null || !phone.equals(s(p, "userPhone"))) {
            return reply("0", 302, "请先绑定手机号");
        }
        String code = s(p, "betCode");
        if (!validBet(code)) {
            return reply("0", 303, "投注号码不正确");
        }
        if (s.points(device) < PRICE) {
            return reply("0", 304, "彩币不足");
        }
        s.addPoints(device, -PRICE, null);
        String id = "CP" + (100001 + s.orders.size());
        long now = now(r);
        s.orders.add(new LanviviaState.Order(id, phone, issue(drawDay(now)), code, now));
        return reply("1", 301, "投注成功，祝您中奖！")
                .with("orderId", id)
                .with("qty", PointsCodec.encode(String.valueOf(s.points(device))));
    }

    /** "03,08,12,19,25,31~07^": six different red balls 1..33, the blue ball 1..16. */
    private static boolean validBet(String code) {
        if (!code.matches("(\\d{2},){5}\\d{2}~\\d{2}\\^")) {
            return false;
        }
        String[] parts = code.replace("^", "").split("[,~]");
        Set<Integer> reds = new HashSet<>();
        for (int i = 0; i < 6; i++) {
            int red = Integer.parseInt(parts[i]);
            if (red < 1 || red > 33 || !reds.add(red)) {
                return false;
            }
        }
        int blue = Integer.parseInt(parts[6]);
        return blue >= 1 && blue <= 16;
    }

    /** 401 a page of the bound phone's orders, newest first; 402 when no phone is bound. */
    private static Map<String, Object> records(Request r, LanviviaState s, JsonObject p, String device) {
        String phone = s.phones.get(device);
        if (phone == null) {
            return reply("0", 402, "请先绑定手机号");
        }
        int pageNo = (int) Math.max(1, n(p, "pageNo", 1));
        int pageSize = (int) Math.max(1, n(p, "pageSize", 10));
        List<LanviviaState.Order> mine = new ArrayList<>();
        for (int i = s.orders.size() - 1; i >= 0; i--) {
            if (s.orders.get(i).phone.equals(phone)) {
                mine.add(s.orders.get(i));
            }
        }
        String current = issue(drawDay(now(r)));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(mine.size(), pageNo * pageSize); i++) {
            LanviviaState.Order o = mine.get(i);
            boolean drawn = !o.batchCode.equals(current);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("orderId", o.orderId);
            row.put("lotNo", "F47104");
            row.put("lotName", "双色球");
            row.put("batchCode", o.batchCode);
            row.put("prizeState", drawn ? "已开奖" : "未开奖");
            row.put("orderPrize", "0");
            row.put("orderTime", format.format(new Date(o.time)));
            row.put("winCode", drawn ? winCode(o.batchCode) : "");
            row.put("betCode", o.betCode);
            row.put("openTime", String.valueOf(drawDay(o.time) + DRAW));
            rows.add(row);
        }
        return reply("1", 401, "").with("userPhone", phone).with("result", rows);
    }

    /** The lottery is open (businessStatus 2); the latest exchanges (orders) for the marquee and the jackpot. */
    private static Map<String, Object> open(Request r, LanviviaState s, JsonObject p, String device) {
        List<Map<String, Object>> exchange = new ArrayList<>();
        for (int i = s.orders.size() - 1; i >= 0 && exchange.size() < 10; i--) {
            LanviviaState.Order o = s.orders.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userPhone", o.phone.substring(0, 3) + "****" + o.phone.substring(7));
            row.put("orderPrize", String.valueOf(PRICE));
            row.put("time", String.valueOf(o.time));
            row.put("count", 1);
            exchange.add(row);
        }
        return reply("1", 501, "").with("businessStatus", "2").with("jackpot", "5.2亿")
                .with("win", new ArrayList<>()).with("exchange", exchange);
    }

    /** The last issue and its winning numbers. */
    private static Map<String, Object> lastPrize(Request r, LanviviaState s, JsonObject p, String device) {
        String last = issue(drawDay(now(r)) - DAY);
        return reply("1", 502, "").with("batchCode", last).with("winCode", winCode(last));
    }

    private static final long DAY = 24L * 3600 * 1000;
    private static final long DRAW = (21 * 60 + 15) * 60 * 1000L;

    private static long now(Request r) {
        return r.state().part(Games.class).nowMillis();
    }

    /** Midnight of the day of the issue open at the time: that day until its draw, then the next day. */
    private static long drawDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return time < c.getTimeInMillis() + DRAW ? c.getTimeInMillis() : c.getTimeInMillis() + DAY;
    }

    private static String issue(long day) {
        return new SimpleDateFormat("yyyyDDD").format(new Date(day));
    }

    /** An issue's winning numbers, "030812192531+07": six sorted red balls, "+", the blue ball. */
    static String winCode(String issue) {
        Random random = new Random(issue.hashCode());
        List<Integer> reds = new ArrayList<>();
        while (reds.size() < 6) {
            int red = 1 + random.nextInt(33);
            if (!reds.contains(red)) {
                reds.add(red);
            }
        }
        reds.sort(null);
        StringBuilder code = new StringBuilder();
        for (int red : reds) {
            code.append(String.format("%02d", red));
        }
        return code.append(String.format("+%02d", 1 + random.nextInt(16))).toString();
    }

    private static Reply reply(String errorCode, int messageCode, String message) {
        return new Reply().with("errorCode", errorCode).with("messageCode", String.valueOf(messageCode))
                .with("message", message);
    }

    private static String s(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long n(JsonObject p, String key, long fallback) {
        try {
            return Long.parseLong(s(p, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
