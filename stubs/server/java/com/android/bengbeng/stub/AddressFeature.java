package com.android.bengbeng.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivery addresses (userAddress.php): the list, one address (the mall's exchange form), add/edit, delete, the
 * default mark, and the province/city/district picker from the seed tree regions.json. A user's first address is
 * the default. The mall reads the address an exchange goes to with {@link #find}.
 */
public final class AddressFeature {

    /** One saved address; region = "province city district" as text, street = the detail the user typed. */
    public static final class Address {
        public final String id;
        public final int userId;
        public String name;
        public String cell;
        public int province;
        public int city;
        public int district;
        public String region;
        public String street;
        public boolean isDefault;

        Address(String id, int userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    /** This feature's part of the state. */
    public static final class Book {
        final List<Address> all = new ArrayList<>();
        int nextId = 1;
    }

    private AddressFeature() {
    }

    static void register(BackendStub stub) {
        String path = "/2020/user/userAddress.php";
        stub.on(path, "act=index", r -> SettingsFeature.withUser(r, u -> Reply.ok("").with("addressList", wire(addresses(r.state(), u)))));
        stub.on(path, "act=info", r -> SettingsFeature.withUser(r, u -> {
            Address a = find(r.state(), u, r.str("ID"));
            return Reply.ok("").with("addressList", a == null ? new LinkedHashMap<>() : wire(a));
        }));
        stub.on(path, "act=add_update", r -> SettingsFeature.withUser(r, u -> save(r, u)));
        stub.on(path, "act=del", r -> SettingsFeature.withUser(r, u -> delete(r, u)));
        stub.on(path, "act=default", r -> SettingsFeature.withUser(r, u -> makeDefault(r.state(), u, own(r, u))));
        stub.on(path, "act=chgArea", AddressFeature::areas);
    }

    /** Adds an address to the user's book (the first one is the default), as the add screen would. */
    public static Address add(State state, State.User u, String name, String cell, int province, int city, int district,
                              String street) {
        synchronized (state) {
            return fill(newAddress(state, u), name, cell, province, city, district, street);
        }
    }

    private static Address newAddress(State state, State.User u) {
        Book book = state.part(Book.class);
        Address a = new Address(String.valueOf(book.nextId++), u.id);
        a.isDefault = addresses(state, u).isEmpty();
        book.all.add(a);
        return a;
    }

    private static Address fill(Address a, String name, String cell, int province, int city, int district, String street) {
        a.name = name;
        a.cell = cell;
        a.province = province;
        a.city = city;
        a.district = district;
        a.region = region(province, city, district);
        a.street = street;
        return a;
    }

    /** The user's addresses in the order they were added. */
    public static List<Address> addresses(State state, State.User user) {
        synchronized (state) {
            List<Address> out = new ArrayList<>();
            for (Address a : state.part(Book.class).all) {
                if (a.userId == user.id) {
                    out.add(a);
                }
            }
            return out;
        }
    }

    /** The user's address with this id, else the default one; null when the user has none. */
    public static Address find(State state, State.User user, String id) {
        Address fallback = null;
        for (Address a : addresses(state, user)) {
            if (a.id.equals(id)) {
                return a;
            }
            if (a.isDefault) {
                fallback = a;
            }
        }
        return fallback;
    }

    private static Map<String, Object> wire(Address a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ID", a.id);
        m.put("name", a.name);
        m.put("cell", a.cell);
        m.put("province", a.province);
        m.put("city", a.city);
        m.put("district", a.district);
        m.put("address", a.region);
        m.put("addressDes", a.street);
        m.put("isDefault", a.isDefault ? 1 : 0);
        return m;
    }

    private static List<Map<String, Object>> wire(List<Address> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Address a : list) {
            out.add(wire(a));
        }
        return out;
    }

    /** The user's address named by ID, or null. */
    private static Address own(Request r, State.User u) {
        for (Address a : addresses(r.state(), u)) {
            if (a.id.equals(r.str("ID"))) {
                return a;
            }
        }
        return null;
    }

    private static Reply makeDefault(State state, State.User u, Address chosen) {
        if (chosen == null) {
            return Reply.fail("地址不存在");
        }
        for (Address a : addresses(state, u)) {
            a.isDefault = a == chosen;
        }
        return Reply.ok("已设为默认地址");
    }

    private static Reply delete(Request r, State.User u) {
        Address a = own(r, u);
        if (a == null) {
            return Reply.fail("地址不存在");
        }
        r.state().part(Book.class).all.remove(a);
        List<Address> rest = addresses(r.state(), u);
        if (a.isDefault && !rest.isEmpty()) {
            rest.get(0).isDefault = true;
        }
        return Reply.ok("删除成功");
    }

    private static Reply save(Request r, State.User u) {
        String modifyID = r.str("modifyID");
        Address a = null;
        if (!modifyID.isEmpty() && !"0".equals(modifyID)) {
            for (Address each : addresses(r.state(), u)) {
                a = each.id.equals(modifyID) ? each : a;
            }
            if (a == null) {
                return Reply.fail("地址不存在");
            }
        }
        String region = region(r.num("userProNow", 0), r.num("userCityNow", 0), r.num("userDistrictNow", 0));
        if (r.str("userName").isEmpty()) {
            return Reply.fail("请输入姓名");
        }
        if (region == null) {
            return Reply.fail("请选择地址");
        }
        if (!LoginFeature.isCell(r.str("userCell"))) {
            return Reply.fail("请填写正确的手机号");
        }
        if (r.str("userAddress").isEmpty()) {
            return Reply.fail("请填写详细地址");
        }
        boolean added = a == null;
        if (added) {
            a = newAddress(r.state(), u);
        }
        fill(a, r.str("userName"), r.str("userCell"), (int) r.num("userProNow", 0), (int) r.num("userCityNow", 0),
                (int) r.num("userDistrictNow", 0), r.str("userAddress"));
        if (r.num("userDefault", 0) == 1) {
            makeDefault(r.state(), u, a);
        }
        return Reply.ok(added ? "添加成功" : "修改成功");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> below(Map<String, Object> node, String key) {
        return (List<Map<String, Object>>) node.get(key);
    }

    private static Map<String, Object> child(List<Map<String, Object>> nodes, String idKey, long id) {
        for (Map<String, Object> n : nodes) {
            if (((Number) n.get(idKey)).longValue() == id) {
                return n;
            }
        }
        return null;
    }

    /** "province city district" for a consistent triple of ids, else null. */
    static String region(long provinceID, long cityID, long districtID) {
        Map<String, Object> p = child(Seeds.list("regions.json"), "provinceID", provinceID);
        Map<String, Object> c = p == null ? null : child(below(p, "cities"), "cityID", cityID);
        Map<String, Object> d = c == null ? null : child(below(c, "districts"), "districtID", districtID);
        return d == null ? null : p.get("name") + " " + c.get("name") + " " + d.get("name");
    }

    /** The provinces; with a provinceID also its cities; with a cityID also that city's districts. */
    private static Reply areas(Request r) {
        List<Map<String, Object>> provinces = Seeds.list("regions.json");
        Map<String, Object> p = child(provinces, "provinceID", r.num("provinceID", 0));
        List<Map<String, Object>> cities = p == null ? new ArrayList<>() : below(p, "cities");
        Map<String, Object> c = child(cities, "cityID", r.num("cityID", 0));
        return Reply.ok("")
                .with("province", Seeds.pick(r, provinces, "provinceID", "name"))
                .with("city", Seeds.pick(r, cities, "cityID", "name"))
                .with("district", c == null ? new ArrayList<>() : Seeds.pick(r, below(c, "districts"), "districtID", "name"));
    }
}
