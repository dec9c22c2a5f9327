package com.android.bengbeng.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shopping rebate (shops, rebate items found by keywords, order numbers sent in for a rebate) and the activity
 * centre's list, from fanli.json and activities.json.
 */
public final class ShoppingFeature {

    /** Order numbers sent in, each with the id of the user who sent it, in order. */
    public static final class Orders {
        public final Map<String, Integer> byNumber = new LinkedHashMap<>();
    }

    private ShoppingFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/2020/shoppingFanli.php", "act=index", ShoppingFeature::index);
        stub.on("/2020/shoppingFanli.php", "act=order", ShoppingFeature::order);
        stub.on("/2020/activities.php", "act=index", r -> Reply.ok("")
                .with("actList", Seeds.pick(r, Seeds.list("activities.json"), "title", "img", "actTime", "actState", "link")));
    }

    /** Shops, and the rebate items whose title holds every one of the space-separated keywords. */
    private static Reply index(Request r) {
        String[] words = r.str("keywords").split("\\s+");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : Seeds.list("fanli.json", "superFanli")) {
            boolean all = true;
            for (String word : words) {
                all &= ((String) item.get("title")).contains(word);
            }
            if (all) {
                items.add(item);
            }
        }
        return Reply.ok("").with("pager", 1).with("isMore", 0)
                .with("hotBusiness", Seeds.pick(r, Seeds.list("fanli.json", "hotBusiness"),
                        "shopName", "shopImg", "shopRebates", "shopUrl"))
                .with("superFanli", Seeds.pick(r, items, "title", "img", "doudou", "link"));
    }

    /** Records an order number for a rebate; an empty ("0" from a cleared box) or already sent one is refused. */
    private static Reply order(Request r) {
        State.User u = r.user();
        if (u == null) {
            return Reply.fail(LoginFeature.DEAD_SESSION);
        }
        String number = r.str("tbOrderNO");
        if (number.isEmpty() || "0".equals(number)) {
            return Reply.fail("请输入正确的订单号");
        }
        Orders orders = r.state().part(Orders.class);
        if (orders.byNumber.containsKey(number)) {
            return Reply.fail("该订单号已提交过，请勿重复提交");
        }
        orders.byNumber.put(number, u.id);
        return Reply.ok("提交成功，订单确认后返利将发放到账户");
    }
}
