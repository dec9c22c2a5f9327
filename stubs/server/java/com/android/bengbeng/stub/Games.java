package com.android.bengbeng.stub;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The guessing games' state (a {@link State#part}): the six games' rules, the bets, the saved modes and each user's
 * auto-betting, and the clock the rounds are derived from.
 *
 * <p>Rounds: a game's round n is drawn at EPOCH + (n - BASE + 1) * period and closes for bets {@code close} seconds
 * before; the open round is the first one that has not closed. Its result is fixed by the round number: the bytes of
 * SHA-256("game:n") give three digits 0..9 (the 28-number games: their sum 0..27), three dice (16: their sum 3..18)
 * or one number (pk5: 1..5, sgs: 1..10). Odds of a number are 95 % of 1 / its chance; a bet pays floor(stake on the
 * drawn number * odds) once the round is drawn ({@link #settle}).
 *
 * <p>Auto-betting is run lazily ({@link #runAuto}) on every guessing request: for the round now open it bets the
 * current mode once the previous auto bet is settled, first switching to that mode's win or loss follow-up; it
 * stops at the end round, when a mode is gone, or when the balance is outside [min, max] (0 = no bound) or too small.
 */
public class Games {

    static final long EPOCH = 1577808000L; // 2020-01-01 00:00 +08:00
    static final long BASE = 1000000;

    /** One game's rules. */
    public static final class Game {
        public final String code;
        public final String name;
        public final int count;
        /** The number of index 0 (0, 3 or 1). */
        public final int lowest;
        public final long period;
        public final long close;
        final double[] chance;
        final String kind;

        Game(String code, String name, String kind, long period, long close) {
            this.code = code;
            this.name = name;
            this.kind = kind;
            this.period = period;
            this.close = close;
            switch (kind) {
                case "sum": chance = sums(10, 0); lowest = 0; break;
                case "dice": chance = sums(6, 1); lowest = 3; break;
                default:
                    int n = "pk5".equals(code) ? 5 : 10;
                    chance = new double[n];
                    java.util.Arrays.fill(chance, 1.0 / n);
                    lowest = 1;
                    break;
            }
            count = chance.length;
        }

        private static double[] sums(int faces, int first) {
            double[] c = new double[3 * (faces - 1) + 1];
            for (int a = 0; a < faces; a++) {
                for (int b = 0; b < faces; b++) {
                    for (int d = 0; d < faces; d++) {
                        c[a + b + d] += 1.0 / (faces * faces * faces);
                    }
                }
            }
            return c;
        }

        public double odds(int index) {
            return Math.floor(95.0 / chance[index] + 1e-6) / 100;
        }

        /** The odds of every number, comma-separated (the "rate" key). */
        public String rate() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < count; i++) {
                sb.append(i == 0 ? "" : ",").append(String.format("%.2f", odds(i)));
            }
            return sb.toString();
        }

        public long drawAt(long no) {
            return EPOCH + (no - BASE + 1) * period;
        }

        public long closeAt(long no) {
            return drawAt(no) - close;
        }

        /** The first round still open for bets at second t. */
        public long openRound(long t) {
            long no = BASE + Math.floorDiv(t - EPOCH, period);
            return closeAt(no) > t ? no : no + 1;
        }

        /** The drawn parts of a round: three digits, three dice or one number. */
        public int[] draw(long no) {
            byte[] h = sha256(code + ":" + no);
            if ("sum".equals(kind) || "dice".equals(kind)) {
                int faces = "sum".equals(kind) ? 10 : 6;
                int[] parts = new int[3];
                for (int i = 0; i < 3; i++) {
                    parts[i] = (h[i] & 0xff) % faces + ("dice".equals(kind) ? 1 : 0);
                }
                return parts;
            }
            return new int[] {(h[0] & 0xff) % count + 1};
        }

        /** The winning number of a round (a sum, or the number drawn). */
        public int winNum(long no) {
            int sum = 0;
            for (int p : draw(no)) {
                sum += p;
            }
            return sum;
        }

        public int winIndex(long no) {
            return winNum(no) - lowest;
        }
    }

    public static final Game[] GAMES = {
        new Game("28", "幸运28", "sum", 300, 30),
        new Game("js", "极速28", "sum", 60, 10),
        new Game("328", "三方28", "sum", 180, 30),
        new Game("16", "开心16", "dice", 180, 30),
        new Game("pk5", "PK5", "one", 120, 20),
        new Game("sgs", "三国杀", "one", 120, 20),
    };

    public static Game game(String code) {
        for (Game g : GAMES) {
            if (g.code.equals(code.isEmpty() ? "28" : code)) {
                return g;
            }
        }
        return null;
    }

    /** One bet of a user on a round; win is known once settled. */
    public static final class Bet {
        public final int userId;
        public final String game;
        public final long no;
        public final long[] amounts;
        public final long total;
        public final boolean auto;
        public boolean settled;
        public long win;

        Bet(int userId, String game, long no, long[] amounts, boolean auto) {
            this.userId = userId;
            this.game = game;
            this.no = no;
            this.amounts = amounts;
            this.auto = auto;
            long t = 0;
            for (long a : amounts) {
                t += a;
            }
            this.total = t;
        }
    }

    /** A saved mode: a name, one amount per number, and the modes to follow a win or a loss (0 = none). */
    public static final class Mode {
        public final int id;
        public final int userId;
        public final String game;
        public String name;
        public long[] amounts;
        public int winModel;
        public int lossModel;

        Mode(int id, int userId, String game) {
            this.id = id;
            this.userId = userId;
            this.game = game;
        }

        public long total() {
            long t = 0;
            for (long a : amounts) {
                t += a;
            }
            return t;
        }
    }

    /** A user's auto-betting in one game. */
    public static final class AutoBet {
        public boolean active;
        public int modeId;
        public int winId;
        public int lossId;
        public long minG;
        public long maxG;
        public long beginq;
        public long endq;
        public long lastRound;
        Bet lastBet;
    }

    private final List<Bet> bets = new ArrayList<>();
    private final Map<Integer, Mode> modes = new LinkedHashMap<>();
    private final Map<String, AutoBet> autos = new LinkedHashMap<>();
    /** Daily-ranking rewards already paid, per user and day ("userId|yyyymmdd"). */
    final Map<String, Long> rewardsPaid = new LinkedHashMap<>();
    private int nextModeId = 101;
    private Long fixedNow;

    // ---- clock ----

    /**
     * Fixes the stand-in's clock for the games and the lottery at this many milliseconds since 1970 (tests); null =
     * real time.
     */
    public synchronized void setNow(Long millis) {
        fixedNow = millis;
    }

    public synchronized long nowMillis() {
        return fixedNow != null ? fixedNow : System.currentTimeMillis();
    }

    public long now() {
        return nowMillis() / 1000;
    }

    /** Midnight (local time) of the day `days` days after the one holding second t, in seconds. */
    static long dayStart(long t, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis() / 1000;
    }

    // ---- bets ----

    public synchronized List<Bet> bets(State.User u, String game) {
        List<Bet> out = new ArrayList<>();
        for (Bet b : bets) {
            if ((u == null || b.userId == u.id) && (game == null || b.game.equals(game))) {
                out.add(b);
            }
        }
        return out;
    }

    /** Takes the stake from the balance and keeps the bet; null when the balance is too small. */
    public synchronized Bet place(State state, State.User u, Game g, long no, long[] amounts, boolean auto) {
        Bet b = new Bet(u.id, g.code, no, amounts, auto);
        if (!state.change(u, "doudou", -b.total, g.name + " 第" + no + "期 猜猜")) {
            return null;
        }
        bets.add(b);
        return b;
    }

    /** Pays every drawn round's bets. */
    synchronized void settle(State state) {
        long t = now();
        for (Bet b : bets) {
            Game g = game(b.game);
            if (!b.settled && g.drawAt(b.no) <= t) {
                int i = g.winIndex(b.no);
                b.win = (long) Math.floor(b.amounts[i] * g.odds(i) + 1e-9);
                b.settled = true;
                if (b.win > 0) {
                    state.change(state.userById(b.userId), "doudou", b.win, g.name + " 第" + b.no + "期 猜中");
                }
            }
        }
    }

    /** Sum of the wins less the stakes of a user's bets drawn in [from, to) (all games). */
    synchronized long profit(int userId, long from, long to) {
        long p = 0;
        for (Bet b : bets) {
            long at = game(b.game).drawAt(b.no);
            if (b.userId == userId && b.settled && at >= from && at < to) {
                p += b.win - b.total;
            }
        }
        return p;
    }

    // ---- modes ----

    public synchronized List<Mode> modes(State.User u, String game) {
        List<Mode> out = new ArrayList<>();
        for (Mode m : modes.values()) {
            if (m.userId == u.id && m.game.equals(game)) {
                out.add(m);
            }
        }
        return out;
    }

    /** The user's mode of this game with this id, or null. */
    public synchronized Mode mode(State.User u, String game, long id) {
        Mode m = modes.get((int) id);
        return m != null && m.userId == u.id && m.game.equals(game) ? m : null;
    }

    public synchronized Mode newMode(State.User u, String game) {
        Mode m = new Mode(nextModeId++, u.id, game);
        modes.put(m.id, m);
        return m;
    }

    synchronized void deleteMode(Mode m) {
        modes.remove(m.id);
        for (Mode other : modes.values()) {
            if (other.winModel == m.id) {
                other.winModel = 0;
            }
            if (other.lossModel == m.id) {
                other.lossModel = 0;
            }
        }
    }

    // ---- auto-betting ----

    public synchronized AutoBet auto(State.User u, String game) {
        String key = u.id + "|" + game;
        AutoBet a = autos.get(key);
        if (a == null) {
            a = new AutoBet();
            autos.put(key, a);
        }
        return a;
    }

    /** Bets every active auto-betting's current mode on the round now open (see the class comment). */
    synchronized void runAuto(State state) {
        long t = now();
        for (Map.Entry<String, AutoBet> e : autos.entrySet()) {
            AutoBet a = e.getValue();
            String[] key = e.getKey().split("\\|");
            State.User u = state.userById(Integer.parseInt(key[0]));
            Game g = game(key[1]);
            long open = g.openRound(t);
            if (!a.active || open == a.lastRound || open < a.beginq || a.lastBet != null && !a.lastBet.settled) {
                continue;
            }
            Mode m = mode(u, g.code, a.modeId);
            if (m != null && a.lastBet != null) {
                int next = a.lastBet.win > 0 ? (m.winModel != 0 ? m.winModel : a.winId)
                        : (m.lossModel != 0 ? m.lossModel : a.lossId);
                if (next != 0) {
                    a.modeId = next;
                    m = mode(u, g.code, next);
                }
            }
            if (open >= a.endq || m == null || a.minG > 0 && u.doudou < a.minG || a.maxG > 0 && u.doudou > a.maxG) {
                a.active = false;
                continue;
            }
            Bet b = place(state, u, g, open, m.amounts.clone(), true);
            if (b == null) {
                a.active = false;
                continue;
            }
            a.lastBet = b;
            a.lastRound = open;
        }
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
