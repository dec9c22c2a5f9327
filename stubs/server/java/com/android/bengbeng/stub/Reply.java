package com.android.bengbeng.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A JSON object reply: the app's result-class field names as keys, error 1 for success and error 0 with a msg
 * for a refusal (the convention of almost every caller).
 */
public class Reply extends LinkedHashMap<String, Object> {

    public static Reply ok(String msg) {
        return new Reply().with("error", 1).with("msg", msg);
    }

    public static Reply fail(String msg) {
        return new Reply().with("error", 0).with("msg", msg);
    }

    /**
     * The request's page (pager from 1) of rows, {@link TabsFeature#PAGE_SIZE} a page; puts isMore and pager (the
     * next page's number while there is one) into this reply.
     */
    public <T> List<T> page(Request r, List<T> rows) {
        int pager = (int) Math.max(1, r.num("pager", 1));
        int from = Math.min(rows.size(), (pager - 1) * TabsFeature.PAGE_SIZE);
        int to = Math.min(rows.size(), from + TabsFeature.PAGE_SIZE);
        boolean more = to < rows.size();
        with("pager", more ? pager + 1 : pager).with("isMore", more ? 1 : 0);
        return new ArrayList<>(rows.subList(from, to));
    }

    public Reply with(String key, Object value) {
        put(key, value);
        return this;
    }
}
