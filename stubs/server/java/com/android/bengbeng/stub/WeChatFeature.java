package com.android.bengbeng.stub;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

/**
 * A plain stand-in for WeChat's sign-in server (the two OAuth calls the app's WXEntryActivity makes with the code
 * the WeChat SDK hands it), not WeChat itself: /sns/oauth2/access_token and /sns/userinfo. It keeps no state; it
 * derives the identity from the code it is given: the same code always gives the same openid, unionid, nickname
 * and headimgurl, and the access_token names them, so the backend can check an identity the app passes on
 * ({@link #identity}).
 */
final class WeChatFeature {

    private WeChatFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/sns/oauth2/access_token", "", r -> {
            String code = r.str("code");
            if (code.isEmpty()) {
                return new Reply().with("errcode", 40029).with("errmsg", "invalid code");
            }
            String id = hash(code);
            return new Reply().with("access_token", "at" + id).with("expires_in", 7200)
                    .with("refresh_token", "rt" + id).with("openid", "o" + id)
                    .with("scope", "snsapi_userinfo").with("unionid", "u" + id);
        });
        stub.on("/sns/userinfo", "", r -> {
            String id = r.str("access_token").replaceFirst("^at", "");
            if (id.isEmpty() || !r.str("openid").equals("o" + id)) {
                return new Reply().with("errcode", 40001).with("errmsg", "invalid credential, access_token is invalid");
            }
            return new Reply().with("openid", "o" + id).with("nickname", nickname(id)).with("sex", 0)
                    .with("province", "").with("city", "").with("country", "CN")
                    .with("headimgurl", r.abs("/img/wx_" + id + ".png"))
                    .with("privilege", Collections.emptyList()).with("unionid", "u" + id);
        });
    }

    static String nickname(String id) {
        return "微信用户" + id.substring(0, 4);
    }

    /** The id behind the WeChat identity a request carries (unionid, openid, wxtoken), or null if they differ. */
    static String identity(Request r) {
        String id = r.str("unionid").replaceFirst("^u", "");
        boolean ok = !id.isEmpty() && r.str("openid").equals("o" + id) && r.str("wxtoken").equals("at" + id);
        return ok ? id : null;
    }

    private static String hash(String code) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(code.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                sb.append(String.format("%02x", digest[i]));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
