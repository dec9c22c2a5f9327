package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.common.Settings;
import com.android.bengbeng.listview.PullToRefreshListView;
import com.android.bengbeng.stub.LegacyOffersFeature;
import com.android.bengbeng.stub.State;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The old offers (BengBengAppListActivity, which the host starts): download a game, submit its account, claim the gold. */
public class GainTest extends AppTest {

    private static Intent offer(Class<?> screen, int adID, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("adid", adID).putExtra("title", title);
    }

    private static View row(int listId, android.app.Activity screen, int index) {
        ListView list = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
        int position = list.getHeaderViewsCount() + index;
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String apk(String name) throws Exception {
        File file = new File(Settings.DOWNLOAD_PATH, name);
        waitFor(file::isFile);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void downloadSubmitTheAccountAndClaimTheGold() throws Exception {
        State.User u = signedIn("gaina", "pw1234");
        BengBengAppListActivity apps = start(BengBengAppListActivity.class);
        View first = row(R.id.list_myincome_expenses1, apps, 0);
        assertEquals("星辰传说", text(first, R.id.txt_youzhuan_name));
        assertEquals("5000", text(first, R.id.txt_youzhuan_teail_jiangli));
        ListView list = ((PullToRefreshListView) apps.findViewById(R.id.list_myincome_expenses1)).getRefreshableView();
        list.performItemClick(first, list.getHeaderViewsCount(), 0);
        PhoneSwGameDetailActivity detail = follow(apps, PhoneSwGameDetailActivity.class);
        String page = shadowOf((WebView) detail.findViewById(R.id.game_webview)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(stub.url() + "/gainPage.php?adID=1001&part=detail&imei="));

        click(detail, R.id.load_text);
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(apk("offer1001.apk").contains("package com.example.xingchen"));
        waitFor(() -> "立刻安装".equals(text(detail, R.id.load_text)));
        assertEquals(Intent.ACTION_VIEW, shadowOf(detail).getNextStartedActivity().getAction());

        GameSubmitActivity submit = start(GameSubmitActivity.class, offer(GameSubmitActivity.class, 1001, "星辰传说"));
        assertEquals("需要提交 星辰传说 的", text(submit, R.id.sub_title_text));
        type(submit, R.id.game_id, "hero01");
        click(submit, R.id.game_submit);
        assertEquals("提交成功", toast());
        assertTrue(submit.isFinishing());
        assertTrue(LegacyOffersFeature.report(state(), "1001", "hero01", 5));

        MyGameTriedActivity tried = start(MyGameTriedActivity.class);
        assertEquals("1", text(tried, R.id.total_gametried));
        View mine = row(R.id.list_mygame_tried, tried, 0);
        assertEquals("可领：", text(mine, R.id.gainG_text));
        assertEquals("1000", text(mine, R.id.gainG));
        assertEquals("账号 hero01  等级 5", text(mine, R.id.content_gametried));
        click(mine.findViewById(R.id.isRewarded));
        assertEquals("领取成功", toast());
        assertEquals(1000, u.jinbi);
        assertEquals("1000", text(tried, R.id.total_prized));
        assertEquals("已领：", text(row(R.id.list_mygame_tried, tried, 0), R.id.gainG_text));
    }

    @Test
    public void trialAndPcDetailsShareAndTheDownloadService() throws Exception {
        State.User u = signedIn("gainb", "pw1234");
        ApplyDetailActivity trial = start(ApplyDetailActivity.class, offer(ApplyDetailActivity.class, 1002, "消消乐园"));
        assertEquals("消消乐园", text(trial, R.id.title));
        assertEquals(stub.url() + "/gainPage.php?adID=1002&part=intro",
                shadowOf((WebView) trial.findViewById(R.id.app_intro_webview)).getLastLoadedUrl());
        click(trial, R.id.share);
        assertEquals("未安装可用的分享客户端", toast());
        click(trial, R.id.load_text);
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(apk("offer1002.apk").contains("package com.example.xiaoxiao"));
        waitFor(() -> "立刻安装".equals(text(trial, R.id.load_text)));

        Intent bind = new Intent(RuntimeEnvironment.getApplication(), DownService.class)
                .putExtra("apk_url", "http://api.app.example/download/offer1003.apk").putExtra("apk_name", "offer1003.apk");
        DownService service = Robolectric.buildService(DownService.class, bind).create().get();
        ((DownService.DownloadBinder) service.onBind(bind)).start();
        assertTrue(apk("offer1003.apk").contains("package com.example.qiandao"));

        PcGameDetailActivity pc = start(PcGameDetailActivity.class, offer(PcGameDetailActivity.class, 1001, "星辰传说"));
        assertFalse(pc.findViewById(R.id.load_text).isClickable());
        GameSubmitActivity submit = start(GameSubmitActivity.class, offer(GameSubmitActivity.class, 1001, "星辰传说"));
        click(submit, R.id.game_submit);
        assertEquals("请输入账户", toast());
        type(submit, R.id.game_id, "hero02");
        click(submit, R.id.game_submit);
        LegacyOffersFeature.report(state(), "1001", "hero02", 1);
        pc = start(PcGameDetailActivity.class, offer(PcGameDetailActivity.class, 1001, "星辰传说"));
        click(pc, R.id.load_text);
        assertEquals("领取成功", toast());
        assertEquals(200, u.jinbi);

        signedIn("gainc", "pw1234");
        submit = start(GameSubmitActivity.class, offer(GameSubmitActivity.class, 1001, "星辰传说"));
        type(submit, R.id.game_id, "hero02");
        click(submit, R.id.game_submit);
        assertEquals("该账户已被其他用户提交", toast());
    }

    @Test
    public void shareTheGameAndEarnFromAVisit() throws Exception {
        State.User u = signedIn("gaind", "pw1234");
        start(MenuActivity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareGameActivity.class).putExtra("sid", 1)
                .putExtra("shareQQ", 1).putExtra("shareWX", 1).putExtra("sGain", 0.1f);
        ShareGameActivity share = start(ShareGameActivity.class, intent);
        assertEquals("分享星辰传说赚现金", text(share, R.id.share_title));
        assertEquals("0.1元", text(share, R.id.share_enum));
        assertEquals("0", text(share, R.id.share_num));
        click(share, R.id.share_qq);
        assertEquals("onError: 未安装QQ客户端", toast());

        try (InputStream visit = new URL(stub.url() + "/share.php?shareID=1&u=" + u.id).openStream()) {
            visit.readAllBytes();
        }
        assertEquals(1000, u.jinbi);
        share = start(ShareGameActivity.class, intent);
        assertEquals("1", text(share, R.id.share_num));
        assertEquals("0.1元", text(share, R.id.share_make_money));
    }

    @Test
    public void opensAnOfferOnADeviceThatDeniesItsDeviceId() {
        signedIn("gaine", "pw1234");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
                .setReadPhoneStatePermission(false);
        BengBengAppListActivity apps = start(BengBengAppListActivity.class);
        ListView list = ((PullToRefreshListView) apps.findViewById(R.id.list_myincome_expenses1)).getRefreshableView();
        list.performItemClick(row(R.id.list_myincome_expenses1, apps, 0), list.getHeaderViewsCount(), 0);
        PhoneSwGameDetailActivity detail = follow(apps, PhoneSwGameDetailActivity.class);
        String page = shadowOf((WebView) detail.findViewById(R.id.game_webview)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(stub.url() + "/gainPage.php?adID=1001&part=detail&imei="));
    }
}
