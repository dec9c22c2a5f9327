package com.android.bengbeng.stub;

import java.util.LinkedHashMap;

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

    public Reply with(String key, Object value) {
        put(key, value);
        return this;
    }
}
