package com.android.bengbeng.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The solretix offers server's state, per device: the points, the reports ("act key"), what it downloaded and what it was paid for. */
public class SolretixState {
    public final Map<String, Long> points = new HashMap<>();
    public final List<String> reports = new ArrayList<>();
    final Set<String> downloaded = new HashSet<>();
    final Set<String> paid = new HashSet<>();

    long points(String device) {
        Long p = points.get(device);
        return p == null ? 0 : p;
    }
}
