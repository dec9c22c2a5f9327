package com.android.bengbeng.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The lanvivia servers' state (wall, points system, lottery). A device is known by the host app's key and the
 * device id the SDK sends, "appId|uuid"; its points are the wall's points and the lottery's 彩币 alike.
 */
public class LanviviaState {

    /** A report the wall received: its path (display, click, download.do …), the device and the ad ids. */
    public static final class Report {
        public final String what;
        public final String device;
        public final String ads;

        Report(String what, String device, String ads) {
            this.what = what;
            this.device = device;
            this.ads = ads;
        }
    }

    /** One lottery order. */
    public static final class Order {
        public final String orderId;
        public final String phone;
        public final String batchCode;
        public final String betCode;
        public final long time;

        Order(String orderId, String phone, String batchCode, String betCode, long time) {
            this.orderId = orderId;
            this.phone = phone;
            this.batchCode = batchCode;
            this.betCode = betCode;
            this.time = time;
        }
    }

    public final Map<String, Long> points = new HashMap<>();
    public final List<Report> reports = new ArrayList<>();
    /** Devices with the ads whose download they finished ("device|adi"), and those already paid for. */
    final Set<String> downloaded = new HashSet<>();
    final Set<String> paid = new HashSet<>();
    /** Points earned that the device's next query tells about (name and point). */
    final Map<String, List<Map<String, Object>>> untold = new HashMap<>();
    /** Phones bound per device, the time of the last code sent per phone, orders. */
    public final Map<String, String> phones = new HashMap<>();
    final Map<String, Long> codeTimes = new HashMap<>();
    public final List<Order> orders = new ArrayList<>();

    public long points(String device) {
        Long p = points.get(device);
        return p == null ? 0 : p;
    }

    void addPoints(String device, long delta, String name) {
        points.put(device, points(device) + delta);
        if (name != null) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("name", name);
            info.put("point", String.valueOf(delta));
            untold.computeIfAbsent(device, k -> new ArrayList<>()).add(info);
        }
    }

    /** The reports of one kind, in order. */
    public List<Report> reports(String what) {
        List<Report> out = new ArrayList<>();
        for (Report r : reports) {
            if (r.what.equals(what)) {
                out.add(r);
            }
        }
        return out;
    }
}
