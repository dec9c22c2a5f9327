package com.lanvivia.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.bengbeng.SdkTest;
import com.android.bengbeng.activity.ScoreListener;
import com.android.bengbeng.stub.LanviviaState;
import com.lanvivia.lottery.util.HttpUtil;
import com.lanvivia.lottery.view.listview.XListView;
import com.lanvivia.wall.interfaces.OnAdScoreListener;
import com.lanvivia.wall.utils.DownloadService;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PointWallTest extends SdkTest {

    static final String APP = "app-1";
    static final String PKG = "com.example.wall.notes";

    @Test
    public void offerDownloadedInstalledAndOpenedPaysItsPointsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdWallRTBView.getInstance(host).setListenerName(ScoreListener.class);
        AdWallRTBView.getInstance(host).requestPointWall(APP, false);
        AdWallRTBActivity wall = start(AdWallRTBActivity.class, shadowOf(app).getNextStartedActivity());
        eventually(() -> text(wall, 10010).equals("0"));
        XListView list = wall.findViewById(10014);
        assertEquals(3, list.getAdapter().getCount() - 1);
        assertEquals("随手记账", ((TextView) list.getAdapter().getView(0, null, list).findViewById(10002)).getText());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AdWallDetialActivity detail = follow(wall, AdWallDetialActivity.class);
        Button earn = button(detail.getWindow().getDecorView(), "立即赚取");
        click(earn);
        LanviviaState lv = state().part(LanviviaState.class);
        eventually(() -> lv.reports("click").size() == 1 && lv.reports("download.do").size() == 1);

        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        eventually(() -> lv.reports("downOK.do").size() == 1);
        assertEquals("立即安装", earn.getText().toString());

        install(PKG);
        eventually(() -> lv.points(APP + "|") == 120);
        install(PKG);
        settle(1000);
        assertEquals(120, lv.points(APP + "|"));

        AdWallRTBView.getInstance(host).requestPointWall(APP, false);
        AdWallRTBActivity again = start(AdWallRTBActivity.class, shadowOf(app).getNextStartedActivity());
        eventually(() -> text(again, 10010).equals("120"));
        TextView toast = (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
        assertEquals("通知： 完成【随手记账】任务获得120积分", toast.getText().toString());
    }

    @Test
    public void pointsAreConsumedOnlyWhileEnough() {
        LanviviaState lv = state().part(LanviviaState.class);
        lv.points.put("app-2|", 100L);
        Context app = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        OnAdScoreListener listener = new OnAdScoreListener() {
            @Override
            public void onReceivedScoreSuccess(Context c, int type, String score, List<HashMap<String, String>> infos) {
                heard.add(type + ":" + score);
            }

            @Override
            public void onReceivedScoreFaild(Context c, int type, String message) {
                heard.add(type + ":" + message);
            }
        };
        AdWallRTBScore.consumeScore(app, "app-2", 30, listener);
        eventually(() -> heard.size() == 1);
        AdWallRTBScore.consumeScore(app, "app-2", 100, listener);
        eventually(() -> heard.size() == 2);
        AdWallRTBScore.querryScore(app, "app-2", listener);
        eventually(() -> heard.size() == 3);
        assertEquals(List.of("1:70", "1:积分不足", "0:70"), heard);
        assertEquals(70, lv.points("app-2|"));
    }

    @Test
    public void lotteryWinnersShownWhenTheirFirstRequestFailed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdWallRTBView.getInstance(host).setWallTypeDefault();
        String base = HttpUtil.urlHeader;
        HttpUtil.urlHeader = stub.url() + "/offline";
        AdWallRTBView.getInstance(host).requestLotteryWall("app-3", false);
        AdWallRTBActivity wall = start(AdWallRTBActivity.class, shadowOf(host).getNextStartedActivity());
        eventually(() -> wall.findViewById(10040) != null);
        HttpUtil.urlHeader = base;
        click(wall, 10012);
        eventually(() -> ((ViewGroup) wall.findViewById(10040)).getChildCount() == 2);
    }

    @Test
    public void offerServedWithoutLengthIsDownloadedAndKept() throws Exception {
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", exchange -> {
            try (InputStream in = new URL(stub.url() + "/sdkapk/" + PKG + ".apk").openStream();
                    OutputStream out = exchange.getResponseBody()) {
                exchange.sendResponseHeaders(200, 0);
                in.transferTo(out);
            }
        });
        chunked.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            AdWallRTBView.getInstance(host).requestPointWall(APP, false);
            AdWallRTBActivity wall = start(AdWallRTBActivity.class, shadowOf(app).getNextStartedActivity());
            XListView list = wall.findViewById(10014);
            eventually(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
            click(list.getAdapter().getView(0, null, list).findViewById(10009));
            Intent download = shadowOf(app).getNextStartedService();
            download.putExtra("adview_url", "http://127.0.0.1:" + chunked.getAddress().getPort() + "/" + PKG + ".apk");
            LanviviaState lv = state().part(LanviviaState.class);
            int done = lv.reports("downOK.do").size();
            Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
            eventually(() -> lv.reports("downOK.do").size() == done + 1);
            File apk = new File(shadowOf(app).getNextStartedActivity().getData().getPath());
            list.getAdapter().getView(0, null, list);
            settle(500);
            assertTrue(apk.length() > 0);
        } finally {
            chunked.stop(0);
        }
    }
}
