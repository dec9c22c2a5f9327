package com.android.bengbeng.stub;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's in-memory state: users and their balances, sessions, SMS codes and server settings. Tests use
 * the public methods to arrange and inspect it. Later feature areas keep their own state in a part object
 * ({@link #part(Class)}), so they need no edits here.
 */
public class State {

    /** One account. Balances: doudou = userG, safeBox = userE, jinbi = userJ (gold coins). */
    public static class User {
        public final int id;
        public String account;
        public String password;
        /** Returned at login as "pd" and accepted instead of the password (auto-login). */
        public String pd;
        public String nick;
        public String cell = "";
        public String headPhoto = "/img/head.png";
        public long doudou;
        public long safeBox;
        public long jinbi;
        public long points;
        /** Money already exchanged, in yuan (userA). */
        public long rmb;
        public int vip;
        public int checkin;
        public int hongbao;
        /** Sent as open_cash: true = cash-out closed. */
        public boolean openCash;
        /** Whether the safe box asks for an SMS code (cell_yz_state, only with a bound cell). */
        public boolean cellYz;
        /** Whether the next home page shows the new-user pop-up. */
        public boolean newPop;

        User(int id) {
            this.id = id;
        }
    }

    /** One balance change, for the account records. */
    public static class Entry {
        public final int userId;
        public final String currency;
        public final long delta;
        public final long after;
        public final String reason;
        public final long time = System.currentTimeMillis();

        Entry(int userId, String currency, long delta, long after, String reason) {
            this.userId = userId;
            this.currency = currency;
            this.delta = delta;
            this.after = after;
            this.reason = reason;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final List<Entry> ledger = new ArrayList<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<Class<?>, Object> parts = new HashMap<>();
    private int nextUserId = 10001;

    private int simulator;
    private String versioncode = "3.0.0";
    private String apkurl = "/download/update.apk";
    private String versionMessage = "修复已知问题,优化使用体验";
    private int versionQz;

    // ---- users ----

    /** Creates an account (account must be new); cell may be null or "". */
    public synchronized User registerUser(String account, String password, String cell) {
        if (user(account) != null) {
            throw new IllegalArgumentException("account exists: " + account);
        }
        User u = new User(nextUserId++);
        u.account = account;
        u.password = password;
        u.cell = cell == null ? "" : cell;
        u.nick = account;
        u.pd = token(16);
        users.put(u.id, u);
        return u;
    }

    public synchronized User user(String account) {
        for (User u : users.values()) {
            if (u.account.equals(account)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userById(int id) {
        return users.get(id);
    }

    public synchronized User userByCell(String cell) {
        for (User u : users.values()) {
            if (!cell.isEmpty() && cell.equals(u.cell)) {
                return u;
            }
        }
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    // ---- sessions ----

    /** Opens a new session for the user and returns its id. */
    public synchronized String newSession(User user) {
        String sid = token(13);
        sessions.put(sid, user.id);
        return sid;
    }

    /** The user of a live session, or null. */
    public synchronized User sessionUser(String sid) {
        Integer id = sessions.get(sid);
        return id == null ? null : users.get(id);
    }

    public synchronized void endSession(String sid) {
        sessions.remove(sid);
    }

    // ---- balances ----

    /**
     * Moves one of the user's balances ("doudou", "safeBox", "jinbi", "points", "rmb") by delta and records it in
     * the ledger; false (and nothing changes) when the balance would go below zero.
     */
    public synchronized boolean change(User u, String currency, long delta, String reason) {
        long now;
        switch (currency) {
            case "doudou": now = u.doudou; break;
            case "safeBox": now = u.safeBox; break;
            case "jinbi": now = u.jinbi; break;
            case "points": now = u.points; break;
            case "rmb": now = u.rmb; break;
            default: throw new IllegalArgumentException(currency);
        }
        if (now + delta < 0) {
            return false;
        }
        switch (currency) {
            case "doudou": u.doudou += delta; break;
            case "safeBox": u.safeBox += delta; break;
            case "jinbi": u.jinbi += delta; break;
            case "points": u.points += delta; break;
            default: u.rmb += delta; break;
        }
        ledger.add(new Entry(u.id, currency, delta, now + delta, reason));
        return true;
    }

    /** The user's balance changes, newest first; currency null for all. */
    public synchronized List<Entry> ledger(User u, String currency) {
        List<Entry> out = new ArrayList<>();
        for (int i = ledger.size() - 1; i >= 0; i--) {
            Entry e = ledger.get(i);
            if (e.userId == u.id && (currency == null || currency.equals(e.currency))) {
                out.add(e);
            }
        }
        return out;
    }

    // ---- SMS codes ----

    /** "Sends" a fresh 6-digit code to a cell for a purpose: prints it and keeps it. */
    public synchronized String sendCode(String cell, String purpose) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(cell + "|" + purpose, code);
        lastCodes.put(cell, code);
        System.out.println("SMS to " + cell + ": " + code);
        return code;
    }

    /** True once for the code last sent to the cell for this purpose; the code is then used up. */
    public synchronized boolean takeCode(String cell, String purpose, String code) {
        String key = cell + "|" + purpose;
        if (code == null || code.isEmpty() || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    /** The last code sent to a cell (any purpose), or null. */
    public synchronized String lastCode(String cell) {
        return lastCodes.get(cell);
    }

    // ---- settings ----

    /** 0 = real-device protection on (the app refuses emulators), 1 = off. */
    public synchronized int simulator() {
        return simulator;
    }

    public synchronized void setSimulator(int simulator) {
        this.simulator = simulator;
    }

    public synchronized void setVersion(String versioncode, String apkurl) {
        this.versioncode = versioncode;
        this.apkurl = apkurl;
    }

    public synchronized void setVersion(String versioncode, String apkurl, String message, int qz) {
        setVersion(versioncode, apkurl);
        this.versionMessage = message;
        this.versionQz = qz;
    }

    public synchronized String versioncode() {
        return versioncode;
    }

    public synchronized String apkurl() {
        return apkurl;
    }

    public synchronized String versionMessage() {
        return versionMessage;
    }

    public synchronized int versionQz() {
        return versionQz;
    }

    // ---- room for later feature areas ----

    /** The state object of a feature area, made with its no-argument constructor on first use. */
    public synchronized <T> T part(Class<T> type) {
        Object p = parts.get(type);
        if (p == null) {
            try {
                p = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            parts.put(type, p);
        }
        return type.cast(p);
    }

    private String token(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }
}
