package com.android.bengbeng.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the stand-in: the query string, the form body (application/x-www-form-urlencoded, UTF-8) and a
 * JSON body read into one parameter map (later sources win), the cookies, and the current user.
 */
public class Request {

    private final BackendStub stub;
    private final String path;
    private final String host;
    private final Map<String, String> query;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> cookies = new HashMap<>();
    private final List<String> cookiesToSet = new ArrayList<>();

    Request(BackendStub stub, HttpExchange exchange) throws IOException {
        this.stub = stub;
        this.path = exchange.getRequestURI().getRawPath();
        this.host = exchange.getRequestHeaders().getFirst("Host");
        this.query = parseForm(exchange.getRequestURI().getRawQuery());
        params.putAll(query);
        String body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json")) {
            if (!body.trim().isEmpty()) {
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) {
                        params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
        } else {
            params.putAll(parseForm(body));
        }
        List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String part : header.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) {
                        cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                    }
                }
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    public String path() {
        return path;
    }

    /** The query string alone (where the route selectors come from). */
    public Map<String, String> query() {
        return query;
    }

    public Map<String, String> params() {
        return params;
    }

    /** A parameter, trimmed; "" when absent. */
    public String str(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    /** A whole-number parameter; the fallback when absent or not a number. */
    public long num(String key, long fallback) {
        try {
            return Long.parseLong(str(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public String cookie(String name) {
        String v = cookies.get(name);
        return v == null ? "" : v;
    }

    public void setCookie(String name, String value) {
        cookiesToSet.add(name + "=" + value + "; path=/");
    }

    List<String> cookiesToSet() {
        return cookiesToSet;
    }

    public State state() {
        return stub.state();
    }

    /**
     * The current user: from the form/query sessionid when one is sent (a dead one gives null), else from the
     * PHPSESSID cookie set at login when it names a live session, else from userID / tbUserID. Null when none of
     * these names a user. A live sessionid also becomes the PHPSESSID cookie, as PHP's session_id() +
     * session_start() make it: the app's calls that send no sessionid are then known by the cookie.
     */
    public State.User user() {
        String sid = str("sessionid");
        if (!sid.isEmpty() && !"null".equals(sid)) {
            State.User u = state().sessionUser(sid);
            if (u != null && !sid.equals(cookie("PHPSESSID"))) {
                setCookie("PHPSESSID", sid);
                cookies.put("PHPSESSID", sid);
            }
            return u;
        }
        State.User byCookie = state().sessionUser(cookie("PHPSESSID"));
        if (byCookie != null) {
            return byCookie;
        }
        long id = num("userID", 0);
        if (id <= 0) {
            id = num("tbUserID", 0);
        }
        return id > 0 ? state().userById((int) id) : null;
    }

    /** The stand-in's own origin as the client reached it, e.g. "http://127.0.0.1:8080". */
    public String base() {
        return host == null || host.isEmpty() ? stub.url() : "http://" + host;
    }

    /** A path on the stand-in ("/img/x.png") made absolute; other values unchanged. */
    public String abs(String value) {
        return value != null && value.startsWith("/") ? base() + value : value;
    }
}
