package com.android.bengbeng.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own PHP backend (a game's server), for tests and the start command. It is not the real
 * backend: it answers the same paths with the same JSON keys, computed from the request and a small in-memory
 * {@link State} plus seed lists ({@link Seeds}). It listens on 127.0.0.1 and ignores the host the app names.
 *
 * <p>Routes are keyed on the URL path plus the query's selectors (act, game, t, d, type, cashType). A route names
 * the selectors it needs ("act=index", "t=wx&d=bang", "game=*" for any value); a request matches only a route that
 * accounts for every selector in its query. Unknown routes answer HTTP 404. Handlers run one at a time under the
 * state's lock.
 */
public class BackendStub {

    /** Query keys that pick a handler; every other key is a plain parameter. */
    static final String[] SELECTORS = {"act", "game", "t", "d", "type", "cashType"};

    /** Answers one request: a Map/List becomes JSON, a {@link Raw} is written as it is. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static final class Route {
        final Map<String, String> selectors = new HashMap<>();
        final Handler handler;
        int wildcards;

        Route(String spec, Handler handler) {
            this.handler = handler;
            for (String pair : spec.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    String value = pair.substring(eq + 1);
                    selectors.put(pair.substring(0, eq), value);
                    if ("*".equals(value)) {
                        wildcards++;
                    }
                }
            }
        }

        boolean matches(Map<String, String> query) {
            for (String key : SELECTORS) {
                String want = selectors.get(key);
                String have = query.get(key);
                if (have != null && have.isEmpty()) {
                    have = null;
                }
                if (want == null ? have != null : !"*".equals(want) && !want.equals(have)) {
                    return false;
                }
            }
            return true;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final State state = new State();
    private final Map<String, List<Route>> routes = new HashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public BackendStub() {
        LoginFeature.register(this);
        StartFeature.register(this);
        TabsFeature.register(this);
        PagesFeature.register(this);
        CodeFeature.register(this);
        SafeBoxFeature.register(this);
        XlhFeature.register(this);
        WeChatFeature.register(this);
        AccountFeature.register(this);
        LedgerFeature.register(this);
        MessageFeature.register(this);
        SettingsFeature.register(this);
        AddressFeature.register(this);
        LegacyShellFeature.register(this);
        LegacyBankFeature.register(this);
        LegacyGgkFeature.register(this);
        LegacyCashFeature.register(this);
        LegacyVipFeature.register(this);
        LegacyGamesFeature.register(this);
        LegacyOffersFeature.register(this);
        LegacyProfileFeature.register(this);
        LegacyMessagesFeature.register(this);
        LegacyPrizeFeature.register(this);
        LegacyInviteFeature.register(this);
        LegacyLedgerFeature.register(this);
        ShopFeature.register(this);
        PrizeFeature.register(this);
        GamesFeature.register(this);
        GamePagesFeature.register(this);
        DailyKingFeature.register(this);
        CashFeature.register(this);
        InviteFeature.register(this);
        VipFeature.register(this);
        OffersFeature.register(this);
        ShoppingFeature.register(this);
        SdkWallFeature.register(this);
        LotteryFeature.register(this);
        TelretoFeature.register(this);
        SolretixFeature.register(this);
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = new BackendStub();
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening at " + stub.url());
    }

    public State state() {
        return state;
    }

    /** Adds a route: path as the app writes it, selectors like "act=index" or "" for none. */
    public void on(String path, String selectors, Handler handler) {
        List<Route> list = routes.get(path);
        if (list == null) {
            list = new ArrayList<>();
            routes.put(path, list);
        }
        list.add(new Route(selectors, handler));
    }

    /** Adds a handler for every path under a prefix such as "/img/", whatever the query. */
    public void onPrefix(String prefix, Handler handler) {
        prefixes.put(prefix, handler);
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::dispatch);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + getPort();
    }

    private Handler find(Request request) {
        List<Route> list = routes.get(request.path());
        Route best = null;
        if (list != null) {
            for (Route route : list) {
                if (route.matches(request.query()) && (best == null || route.wildcards < best.wildcards)) {
                    best = route;
                }
            }
        }
        if (best != null) {
            return best.handler;
        }
        for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
            if (request.path().startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(this, exchange);
            Handler handler = find(request);
            Object reply;
            if (handler == null) {
                reply = new Raw(404, "text/plain; charset=utf-8",
                        ("no route: " + exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8));
            } else {
                synchronized (state) {
                    reply = handler.handle(request);
                }
            }
            Raw raw = reply instanceof Raw ? (Raw) reply
                    : new Raw(200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            for (String cookie : request.cookiesToSet()) {
                exchange.getResponseHeaders().add("Set-Cookie", cookie);
            }
            send(exchange, raw);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, new Raw(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, Raw raw) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        exchange.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        if (raw.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(raw.body);
            }
        }
    }
}
