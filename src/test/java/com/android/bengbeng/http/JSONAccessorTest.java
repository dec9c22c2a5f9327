package com.android.bengbeng.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.bengbeng.common.AppSettings;
import com.android.bengbeng.data.param.LoginParam;
import com.android.bengbeng.data.result.LoginResult;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** JSONAccessor against a local endpoint: the form it posts, the cookie it keeps and its answer to a failure. */
@RunWith(RobolectricTestRunner.class)
public class JSONAccessorTest {

    private HttpServer server;
    private final List<String> bodies = new ArrayList<>();
    private final List<String> cookies = new ArrayList<>();

    @Before
    public void startEndpoint() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            bodies.add(URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
            cookies.add(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            boolean ok = exchange.getRequestURI().getPath().equals("/login.php");
            byte[] reply = (ok ? "{\"error\":1,\"msg\":\"welcome\",\"userID\":7,\"pd\":\"token\"}" : "{\"error\":1}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=s42; Path=/");
            exchange.sendResponseHeaders(ok ? 200 : 500, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        AppSettings.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopEndpoint() {
        AppSettings.SERVER_URL = null;
        server.stop(0);
    }

    @Test
    public void postsOwnAndInheritedFieldsWithoutNullsAndKeepsTheCookie() {
        LoginParam param = new LoginParam();
        param.setTbUserAccount("ann lee");
        param.setSessionid("abc");
        JSONAccessor accessor = new JSONAccessor(RuntimeEnvironment.getApplication(), JSONAccessor.METHOD_POST);

        LoginResult result = accessor.execute("https://api.service.example/login.php", param, LoginResult.class);

        assertEquals(7, result.getUserID());
        assertEquals("welcome", result.getMsg());
        assertEquals("token", result.getPass());
        List<String> form = List.of(bodies.get(0).split("&"));
        assertTrue(form.contains("tbUserAccount=ann lee"));
        assertTrue(form.contains("sessionid=abc"));
        assertFalse(bodies.get(0).contains("tbUserPwd"));
        assertFalse(bodies.get(0).contains("null"));

        accessor.execute("http://cellapi.example/login.php", null, LoginResult.class);
        assertEquals("", bodies.get(1));
        assertTrue(cookies.get(1).contains("PHPSESSID=s42"));
    }

    @Test
    public void aReplyOtherThan200GivesNull() {
        assertNull(new JSONAccessor(RuntimeEnvironment.getApplication(), JSONAccessor.METHOD_POST)
                .execute("http://api.example/broken.php", new LoginParam(), LoginResult.class));
    }
}
