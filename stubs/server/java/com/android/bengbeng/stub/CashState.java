package com.android.bengbeng.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Cash-out state ({@link State#part}): the cash-out requests with their state, plus the smallest amount a request
 * may ask for. The payee accounts are the settings' ({@link SettingsFeature#profile}).
 */
public class CashState {

    /** cashState of a request: 2 = being processed (处理中), 1 = paid out (已完成); the record screen asks for 0 = all. */
    public static final int PENDING = 2;
    public static final int DONE = 1;

    public static class CashOut {
        public final int id;
        public final int userId;
        /** 1 Alipay, 2 WeChat. */
        public final int cashType;
        /** In yuan. */
        public final int money;
        public final long coins;
        public int state = PENDING;
        public final long time = System.currentTimeMillis();

        CashOut(int id, int userId, int cashType, int money, long coins) {
            this.id = id;
            this.userId = userId;
            this.cashType = cashType;
            this.money = money;
            this.coins = coins;
        }
    }

    /** Smallest amount in yuan one request may ask for. */
    public int minMoney = ((Number) ((Map<?, ?>) Seeds.load("cash.json")).get("min")).intValue();
    private final List<CashOut> records = new ArrayList<>();

    synchronized CashOut add(State.User u, int cashType, int money, long coins) {
        CashOut c = new CashOut(records.size() + 1, u.id, cashType, money, coins);
        records.add(c);
        return c;
    }

    /** The user's requests in a state (0 = all), newest first. */
    public synchronized List<CashOut> records(State.User u, int cashState) {
        List<CashOut> out = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            CashOut c = records.get(i);
            if (c.userId == u.id && (cashState == 0 || c.state == cashState)) {
                out.add(c);
            }
        }
        return out;
    }
}
