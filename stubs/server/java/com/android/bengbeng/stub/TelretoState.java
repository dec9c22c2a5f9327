package com.android.bengbeng.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The telreto wall server's state: who asked under which request id, the reports, the completed offers, the points. */
public class TelretoState {
    final Map<String, String> requests = new HashMap<>();
    public final List<String> reports = new ArrayList<>();
    final Set<String> installed = new HashSet<>();
    public final Set<String> completed = new HashSet<>();
    public final Map<String, Long> points = new HashMap<>();
}
