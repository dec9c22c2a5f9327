package com.android.bengbeng.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The old message screens (user.php sms, smsinfo, smsdel, resms): the user's messages of {@link MessageFeature},
 * the same the current message centre shows, sent by the system (which takes no replies), newest first by smsID.
 */
final class LegacyMessagesFeature {

    static final String SENDER = "系统";

    private LegacyMessagesFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/user.php", "act=sms", r -> SettingsFeature.withUser(r, u -> LegacyShellFeature.page(r, "smsID", rows(r, u))));
        stub.on("/user.php", "act=smsinfo", r -> SettingsFeature.withUser(r, u -> details(r, u)));
        stub.on("/user.php", "act=smsdel", r -> SettingsFeature.withUser(r, u -> delete(r, u)));
        stub.on("/user.php", "act=resms", r -> SettingsFeature.withUser(r, u -> find(r, u) == null
                ? Reply.fail("消息不存在") : Reply.fail("系统消息无需回复")));
    }

    private static List<Map<String, Object>> rows(Request r, State.User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (MessageFeature.Message m : MessageFeature.messages(r.state(), u)) {
            rows.add(InviteFeature.row("smsID", Integer.parseInt(m.id), "sendNick", SENDER,
                    "smsContent", m.subject + "：" + m.content, "smsTime", m.time, "smsState", m.read ? 0 : 1));
        }
        return rows;
    }

    private static MessageFeature.Message find(Request r, State.User u) {
        for (MessageFeature.Message m : MessageFeature.messages(r.state(), u)) {
            if (m.id.equals(String.valueOf(r.num("smsID", 0)))) {
                return m;
            }
        }
        return null;
    }

    /** One message, marked read. */
    private static Reply details(Request r, State.User u) {
        MessageFeature.Message m = find(r, u);
        if (m == null) {
            return Reply.fail("消息不存在");
        }
        m.read = true;
        return Reply.ok("").with("sendNick", SENDER).with("smsTitle", m.subject).with("smsContent", m.content)
                .with("smsTime", m.time);
    }

    private static Reply delete(Request r, State.User u) {
        MessageFeature.Message m = find(r, u);
        if (m == null) {
            return Reply.fail("消息不存在");
        }
        r.state().part(MessageFeature.Box.class).messages.remove(m);
        return Reply.ok("删除成功");
    }
}
