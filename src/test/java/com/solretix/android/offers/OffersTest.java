package com.solretix.android.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Button;

import com.android.bengbeng.SdkTest;
import com.android.bengbeng.stub.SolretixState;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class OffersTest extends SdkTest {

    /**
     * The page's bridge: ads asked page by page, shown, downloaded, opened and paid (adType "2" on opening, the
     * others on the download); alert and getParm.
     */
    @Test
    public void pageBridgeShowsDownloadsAndOpensOffers() {
        OffersActivity offers = start(OffersActivity.class);
        assertSame(offers, shadowOf(offers.mainWebView).getJavascriptInterface("offers"));
        assertEquals(stub.url() + "/swadr/index.html", shadowOf(offers.mainWebView).getLastLoadedUrl());

        offers.callBack("{\"type\":\"page\",\"data\":\"home\"}");
        eventually(() -> shadowOf(offers.mainWebView).getLastLoadedUrl().startsWith("javascript:rigthjf"));
        assertTrue(shadowOf(offers.mainWebView).getLastLoadedUrl().contains("%22c%22%3A%220%22"));
        offers.callBack("{\"type\":\"showids\",\"data\":\"sx801\",\"data2\":\"home\"}");
        offers.callBack("{\"type\":\"page\",\"data\":\"more\"}");
        eventually(() -> offers.currentAdKey != null && offers.currentAdKey.contains("sx802"));
        String ad = offers.currentAdKey;

        offers.callBack("{\"type\":\"download\",\"data\":" + quote(ad) + "}");
        eventually(() -> "下载完成".equals(toast()));
        Intent install = shadowOf(offers).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        install("com.example.solretix.video");
        offers.callBack("{\"type\":\"download\",\"data\":" + quote(ad) + "}");
        assertEquals("com.example.solretix.video", shadowOf(offers).getNextStartedActivity().getPackage());

        SolretixState server = state().part(SolretixState.class);
        eventually(() -> server.reports.size() == 3);
        assertEquals(Arrays.asList("1 sx801", "3 sx802", "4 sx802"), server.reports);
        String device = Settings.Secure.getString(offers.getContentResolver(), Settings.Secure.ANDROID_ID);
        assertEquals(Long.valueOf(40), server.points.get(device == null ? "" : device));

        offers.callBack("{\"type\":\"download\",\"data\":" + quote((String) offers.shownIds.get("home")) + "}");
        eventually(() -> server.reports.size() == 5);
        assertTrue(server.reports.containsAll(Arrays.asList("2 sx801", "3 sx801")));
        assertEquals(Long.valueOf(90), server.points.get(device == null ? "" : device));

        offers.alert("任务已完成");
        assertEquals("任务已完成", toast());
        assertNull(offers.getParm("uid"));
        offers.callBack("{\"type\":\"closed\"}");
        assertTrue(offers.isFinishing());
    }

    /** Without a network the screen says so and its back button closes it. */
    @Test
    public void noNetworkPage() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        OffersActivity offers = start(OffersActivity.class);
        assertEquals(null, offers.mainWebView);
        Button back = button(offers.getWindow().getDecorView(), "返回");
        click(back);
        assertTrue(offers.isFinishing());
    }

    /** The network lost and back again: on resuming, the offers page replaces the no-network page. */
    @Test
    public void offersShownAgainWhenNetworkReturns() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        ActivityController<OffersActivity> screen = Robolectric.buildActivity(OffersActivity.class).setup();
        settle();
        shadowOf(network).setActiveNetworkInfo(null);
        screen.pause().resume();
        assertNotNull(button(screen.get().getWindow().getDecorView(), "返回"));
        shadowOf(network).setActiveNetworkInfo(online);
        screen.pause().resume();
        settle();
        assertNull(button(screen.get().getWindow().getDecorView(), "返回"));
        assertTrue(screen.get().mainWebView.isShown());
    }

    private static String quote(String json) {
        return org.json.JSONObject.quote(json);
    }

}
