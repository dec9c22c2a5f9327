package com.android.bengbeng.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A minimal userAddress.php?act=info for the exchange screens (the address named by ID, else the user's default
 * one, else an address object without ID), until the address book's own feature (index, add_update, del, default,
 * chgArea) joins this stand-in and takes over the addresses. Tests add addresses with {@link Book#add}.
 */
public final class ShopAddresses {

    /** The users' addresses: AddressList's keys (ID, name, cell, address, addressDes, isDefault …) per address. */
    public static class Book {
        private final List<Map<String, Object>> all = new ArrayList<>();
        private int nextId = 1;

        /** Adds an address of the user; the user's first one is the default. Returns its ID. */
        public synchronized String add(State.User u, String name, String cell, String address, String addressDes) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("ID", String.valueOf(nextId++));
            a.put("userId", u.id);
            a.put("name", name);
            a.put("cell", cell);
            a.put("address", address);
            a.put("addressDes", addressDes);
            a.put("isDefault", find(u, "") == null ? 1 : 0);
            all.add(a);
            return (String) a.get("ID");
        }

        /** The user's address with this ID, or the default one when the ID is ""; null when none. */
        synchronized Map<String, Object> find(State.User u, String id) {
            for (Map<String, Object> a : all) {
                if (a.get("userId").equals(u.id) && (id.isEmpty() ? a.get("isDefault").equals(1) : a.get("ID").equals(id))) {
                    return a;
                }
            }
            return null;
        }
    }

    private ShopAddresses() {
    }

    static void register(BackendStub stub) {
        stub.on("/2020/user/userAddress.php", "act=info", r -> {
            State.User u = r.user();
            if (u == null) {
                return Reply.fail(LoginFeature.DEAD_SESSION);
            }
            Map<String, Object> a = r.state().part(Book.class).find(u, r.str("ID"));
            Map<String, Object> shown = new LinkedHashMap<>();
            if (a != null) {
                shown.putAll(a);
                shown.remove("userId");
            }
            return Reply.ok("").with("addressList", shown);
        });
    }

    /** The user's address with this ID (not the default one for ""), or null. */
    static Map<String, Object> find(Request r, State.User u, String id) {
        return id.isEmpty() ? null : r.state().part(Book.class).find(u, id);
    }
}
