package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.common.AppSettings;
import com.android.bengbeng.stub.OffersFeature;
import com.android.bengbeng.stub.State;
import com.android.bengbeng.view.HorizontalListView;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Offers from the TaoJin and Task tabs, an offer's page with download, account binding and rewards. */
public class OffersTest extends AppTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The user signed in on a device of their own, on the TaoJin tab. */
    private static MainActivity taoJinTab(String account) {
        signedIn(account, "pass123");
        onDevice("dev-" + account);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rl_fm_game);
        return main;
    }

    private static void onDevice(String id) {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, id);
        BengBengApplication.mAndroidID = id;
    }

    private static OffersFeature.Offers offers() {
        return state().part(OffersFeature.Offers.class);
    }

    private static View row(Activity screen, int list, int index) {
        eventually(true, () -> ((ViewGroup) screen.findViewById(list)).getChildCount() > index);
        return ((ViewGroup) screen.findViewById(list)).getChildAt(index);
    }

    private static Object popup(int id) {
        return ((TextView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(id)).getText().toString();
    }

    private static void skipGuide() {
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_jump));
    }

    @Test
    public void downloadsAnOfferBindsTheGameAccountAndClaimsItsStepsOnce() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = taoJinTab("amy");
        State.User amy = state().user("amy");
        click(row(main, R.id.rv_game, 0));

        GameDetailsActivity detail = follow(main, GameDetailsActivity.class);
        eventually("星辰传说", () -> text(detail, R.id.title_text));
        skipGuide();
        click(detail, R.id.tv_download);
        settle(3500);
        click(dialog().findViewById(R.id.btn_ok));
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        eventually(true, () -> new File(AppSettings.DOWNLOAD_PATH, "offer1001.apk").length() > 1000);
        eventually("application/vnd.android.package-archive", () -> shadowOf(detail).peekNextStartedActivity().getType());

        assertTrue(offers().report("dev-amy", "1001", "XC10086", 6));
        click(detail, R.id.iv_refresh);
        eventually("XC10086", () -> text(detail, R.id.tv_swusername));
        assertEquals("6", text(detail, R.id.tv_lev1));
        click(detail, R.id.tv_lingjiang);
        eventually("1000", () -> popup(R.id.tv_jb));
        assertEquals(1000, amy.jinbi);
        click(detail, R.id.tv_lingjiang);
        eventually("领奖条件不足", () -> popup(R.id.tv_success));
        assertEquals(1000, amy.jinbi);
        assertEquals(2, state().ledger(amy, "jinbi").size());
    }

    @Test
    public void searchesGamesAndListsTheUsersOffersByState() {
        MainActivity main = taoJinTab("eve");
        click(main, R.id.ll_serch);
        TaoJinSerchActivity search = follow(main, TaoJinSerchActivity.class);
        eventually(2, () -> ((ViewGroup) search.findViewById(R.id.tfl_hotlist)).getChildCount());
        type(search, R.id.edt_keywords, "没有这个");
        eventually(View.VISIBLE, () -> search.findViewById(R.id.ll_error).getVisibility());
        type(search, R.id.edt_keywords, "消消");
        eventually(View.GONE, () -> search.findViewById(R.id.ll_error).getVisibility());
        click(row(search, R.id.rv_success, 0));
        GameDetailsActivity game = follow(search, GameDetailsActivity.class);
        eventually("消消乐园", () -> text(game, R.id.title_text));
        skipGuide();
        offers().report("dev-eve", "1002", "XX01", 3);
        click(game, R.id.iv_refresh);
        eventually("XX01", () -> text(game, R.id.tv_swusername));
        click(game, R.id.tv_lingjiang);
        eventually("800", () -> popup(R.id.tv_jb));

        click(main, R.id.rl_fm_task);
        click(row(main, R.id.rv_task, 0));
        GameDetailsActivity task = follow(main, GameDetailsActivity.class);
        eventually("每日签到", () -> text(task, R.id.title_text));
        click(main, R.id.ll_task_join);
        MineTaskActivity tasks = follow(main, MineTaskActivity.class);
        eventually("继续赚钱", () -> text(tasks, R.id.tv_btn_state));
        click(main, R.id.rl_fm_game);
        click(main, R.id.ll_game_join);
        MineTaoJinActivity games = follow(main, MineTaoJinActivity.class);
        eventually("消消乐园", () -> text(games, R.id.tv_name));
        assertEquals("已完成", text(games, R.id.tv_btn_state));
    }

    @Test
    public void keepsTheChannelCheckFullOffersAndOneAccountPerDevice() {
        signedIn("gus", "pass123");
        onDevice("dev-gus");
        start(GameDetailsActivity.class, new Intent().putExtra("adid", "1002"));
        eventually(true, () -> offers().report("dev-gus", "1002", "XX02", 1));
        State.User fay = signedIn("fay", "pass123");
        onDevice("dev-fay");
        GameDetailsActivity full = start(GameDetailsActivity.class, new Intent().putExtra("adid", "1002"));
        eventually("消消乐园", () -> text(full, R.id.title_text));
        click(full, R.id.tv_download);
        assertEquals("本期招募已满！", toast());
        click(full, R.id.tv_lingjiang);
        eventually("领奖条件不足", () -> popup(R.id.tv_success));
        assertEquals(0, fay.jinbi);

        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.xingchen";
        shadowOf(app().getPackageManager()).installPackage(other);
        GameDetailsActivity installed = start(GameDetailsActivity.class, new Intent().putExtra("adid", "1001"));
        eventually(View.VISIBLE, () -> installed.findViewById(R.id.ll_uninstall).getVisibility());
        assertTrue(text(installed, R.id.tv_installDes).contains("非示例渠道安装包"));

        State.User hal = signedIn("hal", "pass123");
        GameDetailsActivity shared = start(GameDetailsActivity.class, new Intent().putExtra("adid", "1001"));
        eventually("星辰传说", () -> text(shared, R.id.title_text));
        settle(600);
        assertNull(offers().of(hal.id, "1001"));
        assertEquals("该设备已用其他账号参与过此活动", toast());
    }

    @Test
    public void showsTheExtraRewardsAndTheRankings() {
        MainActivity main = taoJinTab("ian");
        click(row(main, R.id.rv_game_tab, 1));
        eventually("消消乐园", () -> ((TextView) row(main, R.id.rv_game, 0).findViewById(R.id.tv_gameName)).getText().toString());
        click(row(main, R.id.rv_game_tab, 0));
        click(row(main, R.id.rv_game, 0));
        GameDetailsActivity game = follow(main, GameDetailsActivity.class);
        eventually(true, () -> offers().report("dev-ian", "1001", "XC77", 8));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) game.findViewById(R.id.tab)).getChildAt(0);
        click(tabs.getChildAt(1));
        HorizontalListView extraTabs = game.findViewById(R.id.hl_extratab);
        eventually(3, extraTabs::getChildCount);
        extraTabs.performItemClick(extraTabs.getChildAt(1), 1, 1);
        assertEquals(View.VISIBLE, game.findViewById(R.id.ll_rank1).getVisibility());
        click(game, R.id.tv_rank1_rank);
        GameRankActivity levels = follow(game, GameRankActivity.class);
        eventually("XC77", () -> text(levels, R.id.tv_bind));
        assertEquals("8", text(levels, R.id.tv_getjb));

        click(game, R.id.tv_bang1_rank);
        GameRankActivity daily = follow(game, GameRankActivity.class);
        HorizontalListView days = daily.findViewById(R.id.hl_rank_date);
        eventually(5, days::getChildCount);
        eventually("XC77", () -> text(daily, R.id.tv_bind));
        days.performItemClick(days.getChildAt(1), 1, 1);
        eventually(0, () -> ((ViewGroup) daily.findViewById(R.id.lv_rank)).getChildCount());
    }

    @Test
    public void cancellingTheDownloadOffTheWifiGivesTheDownloadButtonBack() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        signedIn("kim", "pass123");
        onDevice("dev-kim");
        GameDetailsActivity game = start(GameDetailsActivity.class, new Intent().putExtra("adid", "1001"));
        eventually("星辰传说", () -> text(game, R.id.title_text));
        skipGuide();
        click(game, R.id.tv_download);
        settle(3500);
        click(dialog().findViewById(R.id.btn_ok));
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(View.VISIBLE, game.findViewById(R.id.ll_download).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.ll_downloading).getVisibility());
    }
}
