package com.android.bengbeng.stub;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** What the xlh club holds beside the balances: bought heads and privileges, QQ numbers, pretty numbers, red packets. */
public class XlhState {

    /** A red packet made with points: whoever gives its number and password gets the points. */
    public static class Packet {
        public final String cardNO;
        public final String cardPwd;
        public final long points;
        public final int maker;
        /** The user who took it, 0 while unused. */
        public int usedBy;

        Packet(String cardNO, String cardPwd, long points, int maker) {
            this.cardNO = cardNO;
            this.cardPwd = cardPwd;
            this.points = points;
            this.maker = maker;
        }
    }

    /** headid / privilege id sets per user id. */
    public final Map<Integer, Set<Long>> heads = new HashMap<>();
    public final Map<Integer, Set<Long>> privileges = new HashMap<>();
    public final Map<Integer, String> qq = new HashMap<>();
    /** Pretty number (uid) → id of the user who bought it. */
    public final Map<Long, Integer> numbers = new HashMap<>();
    public final Map<String, Packet> packets = new HashMap<>();

    public static Set<Long> of(Map<Integer, Set<Long>> map, State.User u) {
        Set<Long> set = map.get(u.id);
        if (set == null) {
            set = new HashSet<>();
            map.put(u.id, set);
        }
        return set;
    }
}
