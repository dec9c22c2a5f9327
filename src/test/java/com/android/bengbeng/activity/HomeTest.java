package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.fragment.GuessFragment;
import com.android.bengbeng.fragment.HomeFragment;
import com.android.bengbeng.fragment.TaoJinFragment;
import com.android.bengbeng.fragment.TaskFragment;
import com.android.bengbeng.stub.Seeds;
import com.android.bengbeng.stub.State;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The home tab and the link router of its banners and icon grid. */
public class HomeTest extends AppTest {

    /** The tab MainActivity shows now. */
    private static Class<?> tab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f.getClass();
            }
        }
        return null;
    }

    /** Checks the screen the last click opened and one of its extras. */
    private static void opened(Activity from, Class<?> screen, String key, String value) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        if (key != null) {
            assertEquals(value, next.getStringExtra(key));
        }
    }

    /** Turns the banner to page i and taps it. */
    private static void tapBanner(MainActivity main, int banner, int i) {
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(banner)).getChildAt(0);
        pager.setCurrentItem(i + 1, false);
        pager.setCurrentItem(i, false);
        settle(20);
        for (int c = 0; c < pager.getChildCount(); c++) {
            View page = pager.getChildAt(c);
            if (page.getLeft() == pager.getScrollX()) {
                click(page);
                return;
            }
        }
        throw new AssertionError("page " + i + " not shown");
    }

    private static View row(MainActivity main, int list, int i) {
        return ((RecyclerView) main.findViewById(list)).findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void homeShowsTheUsersPageAndOpensItsItems() {
        State.User user = signedIn("hana", "pass123");
        user.newPop = true;
        MainActivity main = start(MainActivity.class);

        assertEquals("嗨！下午好，hana", text(main, R.id.tv_nick));
        click(dialog().findViewById(R.id.iv_new_user));
        assertFalse(dialog().isShowing());
        assertFalse(user.newPop);

        assertEquals("欢迎加入，新用户注册即送豆豆", text(main, R.id.vs_news));
        click(main.findViewById(R.id.vs_news));
        opened(main, MessageNoticeActivity.class, "smsID", "1");
        click(row(main, R.id.rv_home_game, 0));
        opened(main, GameDetailsActivity.class, "adid", "1001");
        click(row(main, R.id.rv_home_cash, 1));
        opened(main, ProductDetailActivity.class, "giftID", "2002");
        click(main, R.id.ll_more_cash);
        opened(main, MallCenterActivity.class, null, null);
        ((SmartRefreshLayout) main.findViewById(R.id.sfv_view)).autoRefresh();
        settle(3000);
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.lay_new)).getChildCount());
        click(main, R.id.ll_more_game);
        assertEquals(TaoJinFragment.class, tab(main));
    }

    @Test
    public void everyLinkCodeOpensItsScreenOrTab() {
        signedIn("ivan", "pass123");
        MainActivity main = start(MainActivity.class);
        tapBanner(main, R.id.banner_top, 0);
        opened(main, LimitWebActivity.class, "url", stub.url() + "/html/activity.html");
        tapBanner(main, R.id.banner_top, 1);
        opened(main, GameDetailsActivity.class, "adid", "1001");
        tapBanner(main, R.id.banner_top, 2);
        opened(main, ProductDetailActivity.class, "giftID", "2001");
        tapBanner(main, R.id.banner_other, 0);
        opened(main, LuckDetailActivity.class, "giftID", "3001");
        tapBanner(main, R.id.banner_other, 1);
        opened(main, GameDetailsActivity.class, "adid", "1003");
        tapBanner(main, R.id.banner_other, 2);
        opened(main, VipCardActivity.class, null, null);
        tapBanner(main, R.id.banner_other, 3);
        opened(main, MainActivity.class, "link", "caicai");

        Class<?>[] icons = {TaskFragment.class, TaoJinFragment.class, GuessFragment.class, MallCenterActivity.class,
                LuckActivlty.class, InviteActivity.class, ActiveCenterActivity.class, VipCardActivity.class,
                ShoppingFanLiActivity.class, YuLeXlhActivity.class, DailyKingActivity.class, null};
        for (int i = 0; i < icons.length; i++) {
            click(row(main, R.id.rv_icon, i));
            if (icons[i] == null) {
                assertEquals("敬请期待", toast());
            } else if (Fragment.class.isAssignableFrom(icons[i])) {
                assertEquals(icons[i], tab(main));
                click(main, R.id.rl_fm_home);
                assertEquals(HomeFragment.class, tab(main));
            } else {
                opened(main, icons[i], null, null);
            }
        }
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
    }

    @Test
    public void aRecreatedMainScreenShowsOneTab() {
        signedIn("jude", "pw1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        click(main.get(), R.id.rl_fm_mine);
        main.recreate();
        settle();
        int shown = 0;
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            shown += f.isHidden() ? 0 : 1;
        }
        assertEquals(1, shown);
    }

    @Test
    public void aRefreshWithNoNoticesTakesTheOldNoticeAway() {
        signedIn("kira", "pw1");
        MainActivity main = start(MainActivity.class);
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.lay_new)).getChildCount());
        List<Map<String, Object>> notices = Seeds.list("notices.json");
        List<Map<String, Object>> kept = new ArrayList<>(notices);
        notices.clear();
        try {
            ((SmartRefreshLayout) main.findViewById(R.id.sfv_view)).autoRefresh();
            settle(3000);
            assertEquals(0, ((ViewGroup) main.findViewById(R.id.lay_new)).getChildCount());
        } finally {
            notices.addAll(kept);
        }
    }

    /** A pull to refresh on the task or offer tab while its next page is still on its way shows the first page alone. */
    @Test
    public void aTabRefreshWhileTheNextPageLoadsShowsTheFirstPage() throws Exception {
        signedIn("lena", "pw1");
        nextPageThenRefresh(R.id.rl_fm_task, TaskFragment.class, R.id.rv_task, 2);
        nextPageThenRefresh(R.id.rl_fm_game, TaoJinFragment.class, R.id.rv_game, 0);
    }

    private static void nextPageThenRefresh(int tabButton, Class<?> tabClass, int listId, int seed) throws Exception {
        List<Map<String, Object>> offers = Seeds.list("offers.json");
        List<Map<String, Object>> kept = new ArrayList<>(offers);
        for (int i = 0; i < 12; i++) { // 13 offers on the first tab: a page of 10 and one of 3
            Map<String, Object> offer = new HashMap<>(kept.get(seed));
            offer.put("adID", String.valueOf(1100 + i));
            offers.add(offer);
        }
        try {
            MainActivity main = start(MainActivity.class);
            click(main, tabButton);
            View tab = main.getSupportFragmentManager().getFragments().stream()
                    .filter(tabClass::isInstance).findFirst().get().getView();
            RecyclerView list = tab.findViewById(listId);
            SmartRefreshLayout pull = tab.findViewById(R.id.sfv_view);
            assertEquals(10, list.getAdapter().getItemCount());
            refreshWhileTheNextPageLoads(pull);
            assertEquals(10, list.getAdapter().getItemCount());
        } finally {
            offers.clear();
            offers.addAll(kept);
        }
    }
}
