package com.android.bengbeng.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The old generation's doudou bank (bank.php): deposits of doudou of six kinds (1 demand, 2..6 fixed terms) that earn
 * a daily interest at the kind's rate, taken out again in part (demand) or whole (fixed), with the bank's record and
 * its interest record. Interest is paid by the nightly run ({@link Bank#payInterest}), which tests call to let a day
 * pass. Forms without a sessionid are known by the PHPSESSID cookie (see {@link Request#user}).
 */
public final class LegacyBankFeature {

    static final String[] NAMES = {"活期", "7天", "30天", "90天", "180天", "365天"};
    /** Daily interest in percent, by kind 1..6. */
    static final double[] RATES = {0.01, 0.02, 0.03, 0.04, 0.05, 0.06};
    /** Most doudou one user may keep in the bank. */
    static final long LIMIT = 10000000;
    static final long MIN_IN = 10000;
    static final long DAY = 24L * 3600 * 1000;

    /** One deposit: principal (totalG) and the interest it earned so far (bankG). */
    static final class Deposit {
        final int id;
        final int userId;
        final int type;
        long principal;
        long interest;

        Deposit(int id, int userId, int type) {
            this.id = id;
            this.userId = userId;
            this.type = type;
        }
    }

    /** One line of the bank record: logType 1 in, 2 out, 3 interest. */
    static final class Log {
        final int userId;
        final int type;
        final int logType;
        final long amount;
        final long after;
        final long time;

        Log(int userId, int type, int logType, long amount, long after, long time) {
            this.userId = userId;
            this.type = type;
            this.logType = logType;
            this.amount = amount;
            this.after = after;
            this.time = time;
        }
    }

    /** The bank's part of the stand-in's state. */
    public static final class Bank {
        final List<Deposit> deposits = new ArrayList<>();
        final List<Log> logs = new ArrayList<>();
        int nextId = 1;
        /** Time of the last interest run, as the interest records date it. */
        long clock = System.currentTimeMillis();

        /** The nightly run: every deposit earns a day's interest at its kind's rate. */
        public void payInterest() {
            clock += DAY;
            for (Deposit d : deposits) {
                long gain = (long) Math.floor((d.principal + d.interest) * RATES[d.type - 1] / 100);
                if (gain > 0) {
                    d.interest += gain;
                    logs.add(new Log(d.userId, d.type, 3, gain, d.principal + d.interest, clock));
                }
            }
        }

        /** The doudou a user holds in the bank (principal and interest). */
        public long held(int userId) {
            long sum = 0;
            for (Deposit d : deposits) {
                sum += d.userId == userId ? d.principal + d.interest : 0;
            }
            return sum;
        }

        Deposit find(int userId, int id) {
            for (Deposit d : deposits) {
                if (d.userId == userId && d.id == id) {
                    return d;
                }
            }
            return null;
        }

        Deposit demand(int userId) {
            for (Deposit d : deposits) {
                if (d.userId == userId && d.type == 1) {
                    return d;
                }
            }
            return null;
        }

        long interestSince(int userId, long from) {
            long sum = 0;
            for (Log l : logs) {
                sum += l.userId == userId && l.logType == 3 && l.time > from ? l.amount : 0;
            }
            return sum;
        }
    }

    private LegacyBankFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/bank.php", "act=index", r -> signedIn(r, LegacyBankFeature::index));
        stub.on("/bank.php", "act=doin", r -> signedIn(r, LegacyBankFeature::doin));
        stub.on("/bank.php", "act=out", r -> signedIn(r, LegacyBankFeature::out));
        stub.on("/bank.php", "act=outdo", r -> signedIn(r, LegacyBankFeature::outdo));
        stub.on("/bank.php", "act=outinfo", r -> signedIn(r, LegacyBankFeature::outinfo));
        stub.on("/bank.php", "act=log", r -> signedIn(r, (q, u) -> records(q, u, false)));
        stub.on("/bank.php", "act=shouyi", r -> signedIn(r, (q, u) -> records(q, u, true)));
    }

    interface UserHandler {
        Reply handle(Request r, State.User u);
    }

    private static Reply signedIn(Request r, UserHandler handler) {
        State.User u = r.user();
        return u == null ? Reply.fail(LoginFeature.DEAD_SESSION) : handler.handle(r, u);
    }

    private static Bank bank(Request r) {
        return r.state().part(Bank.class);
    }

    private static Reply index(Request r, State.User u) {
        Bank bank = bank(r);
        return Reply.ok("")
                .with("allG", bank.held(u.id))
                .with("yesterdayG", bank.interestSince(u.id, bank.clock - DAY / 2))
                .with("sumG", bank.interestSince(u.id, 0))
                .with("weekG", bank.interestSince(u.id, bank.clock - 7 * DAY))
                .with("monthG", bank.interestSince(u.id, bank.clock - 30 * DAY))
                .with("todayRate", String.valueOf(RATES[0]))
                .with("monthRate", RATES[2])
                .with("rateArr", RATES)
                .with("kecun", LIMIT - bank.held(u.id))
                .with("userG", u.doudou);
    }

    /** bankG doudou into a new deposit of kind bankType (demand deposits add to the one demand deposit). */
    private static Reply doin(Request r, State.User u) {
        Bank bank = bank(r);
        long amount = r.num("bankG", 0);
        int type = (int) r.num("bankType", 0);
        if (type < 1 || type > RATES.length) {
            return Reply.fail("请选择存款期限");
        }
        if (amount < MIN_IN) {
            return Reply.fail("存入金额1w起");
        }
        if (amount > LIMIT - bank.held(u.id)) {
            return Reply.fail("超出可存额度");
        }
        if (!r.state().change(u, "doudou", -amount, "存入银行")) {
            return Reply.fail("豆豆余额不足");
        }
        Deposit d = type == 1 ? bank.demand(u.id) : null;
        if (d == null) {
            d = new Deposit(bank.nextId++, u.id, type);
            bank.deposits.add(d);
        }
        d.principal += amount;
        bank.logs.add(new Log(u.id, type, 1, amount, d.principal + d.interest, System.currentTimeMillis()));
        return Reply.ok("存入成功").with("userG", u.doudou).with("kecun", LIMIT - bank.held(u.id));
    }

    private static Reply out(Request r, State.User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Deposit d : bank(r).deposits) {
            if (d.userId == u.id) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ID", d.id);
                row.put("bankType", d.type);
                row.put("bankG", d.interest);
                row.put("totalG", d.principal);
                list.add(row);
            }
        }
        return Reply.ok("").with("list", list);
    }

    /** Takes a fixed deposit (ID) out whole: principal and interest back to the balance. */
    private static Reply outdo(Request r, State.User u) {
        Bank bank = bank(r);
        Deposit d = bank.find(u.id, (int) r.num("ID", 0));
        if (d == null) {
            return Reply.fail("没有这笔存款");
        }
        return takeOut(r, u, bank, d, d.principal + d.interest);
    }

    /** Takes outG doudou out of the demand deposit. */
    private static Reply outinfo(Request r, State.User u) {
        Bank bank = bank(r);
        Deposit d = bank.demand(u.id);
        long amount = r.num("outG", 0);
        if (d == null || amount <= 0 || amount > d.principal + d.interest) {
            return Reply.fail("转出金额超出活期存款");
        }
        return takeOut(r, u, bank, d, amount);
    }

    private static Reply takeOut(Request r, State.User u, Bank bank, Deposit d, long amount) {
        long fromInterest = Math.min(d.interest, amount);
        d.interest -= fromInterest;
        d.principal -= amount - fromInterest;
        if (d.principal + d.interest == 0) {
            bank.deposits.remove(d);
        }
        r.state().change(u, "doudou", amount, "银行转出");
        bank.logs.add(new Log(u.id, d.type, 2, -amount, d.principal + d.interest, System.currentTimeMillis()));
        return Reply.ok("转出成功").with("bankG", amount);
    }

    /** The bank record (log) or its interest lines within the last `day` days (shouyi; 0 = all), newest first. */
    private static Reply records(Request r, State.User u, boolean interestOnly) {
        Bank bank = bank(r);
        long days = r.num("day", 0);
        List<Log> mine = new ArrayList<>();
        for (int i = bank.logs.size() - 1; i >= 0; i--) {
            Log l = bank.logs.get(i);
            if (l.userId == u.id && (!interestOnly || l.logType == 3 && (days == 0 || l.time > bank.clock - days * DAY))) {
                mine.add(l);
            }
        }
        int pager = (int) Math.max(1, r.num("pager", 1));
        int from = Math.min(mine.size(), (pager - 1) * TabsFeature.PAGE_SIZE);
        int to = Math.min(mine.size(), from + TabsFeature.PAGE_SIZE);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Log l : mine.subList(from, to)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("bankName", NAMES[l.type - 1]);
            row.put("bankType", String.valueOf(l.type));
            row.put("logType", String.valueOf(l.logType));
            row.put("doType", "0");
            row.put("userG", l.after);
            row.put("logG", l.amount);
            row.put("cDate", format.format(new Date(l.time)));
            list.add(row);
        }
        return Reply.ok("").with("isMore", to < mine.size() ? 1 : 0).with("list", list);
    }
}
