package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.listview.PullToRefreshListView;
import com.android.bengbeng.stub.PrizeFeature;
import com.android.bengbeng.stub.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The old prize lists (top prizes in the old shell, a sorted list, my prizes) and a prize's page. */
public class MyPrizeTest extends AppTest {

    private static String rowText(ListView list, int i, int id) {
        return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list).findViewById(id))
                .getText().toString();
    }

    private static String page(Activity from) {
        PrizeDetailActivity detail = follow(from, PrizeDetailActivity.class);
        return shadowOf((WebView) detail.findViewById(R.id.help_webview)).getLastLoadedUrl();
    }

    @Test
    public void topPrizesSortedPrizesAndMyPrizesOpenTheirPages() {
        State.User u = signedIn("prizea", "pw1234");
        PrizeFeature.Prizes prizes = state().part(PrizeFeature.Prizes.class);
        prizes.issue(u, "shop", "2003", true, "", null);
        prizes.issue(u, "chou", "3002", true, null, null);
        prizes.issue(u, "chou", "3001", false, null, null);

        MenuActivity menu = start(MenuActivity.class);
        menu.getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, new ExpiryFragment()).commitNow();
        settle();
        assertEquals("兑换", text(menu, R.id.title));
        assertEquals("蓝牙音箱", text(menu, R.id.prize_name));
        assertEquals("150000豆豆", text(menu, R.id.prize_gain));
        click((View) menu.findViewById(R.id.prize_name).getParent());
        assertEquals(stub.url() + "/giftInfo.php?giftID=2003", page(menu));
        ExpiryFragment left = new ExpiryFragment(); // closed before its top prizes come
        synchronized (state()) { // the stand-in holds every answer until the block ends
            menu.getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, left).commitNow();
            menu.getSupportFragmentManager().beginTransaction().remove(left).commitNow();
        }
        settle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrizeSortListActivity.class);
        PrizeSortListActivity sorted = start(PrizeSortListActivity.class, intent.putExtra("PRIZE_SORT_NAME", "全部奖品"));
        click(sorted, R.id.sort_price);
        ListView list = ((PullToRefreshListView) sorted.findViewById(R.id.prize_result_list)).getRefreshableView();
        assertEquals("保温杯", rowText(list, 0, R.id.prize_name));
        assertEquals("220000豆豆", rowText(list, 3, R.id.prize_gain));

        MyPrizeActivity mine = start(MyPrizeActivity.class);
        list = ((PullToRefreshListView) mine.findViewById(R.id.list_myprizes)).getRefreshableView();
        assertEquals(2, list.getAdapter().getCount() - 2);
        assertEquals("10元京东卡", rowText(list, 0, R.id.title));
        assertEquals("已完成", rowText(list, 0, R.id.stateDes));
        assertEquals("处理中", rowText(list, 1, R.id.stateDes));
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        assertEquals(stub.url() + "/giftInfo.php?giftID=2003", page(mine));
    }
}
