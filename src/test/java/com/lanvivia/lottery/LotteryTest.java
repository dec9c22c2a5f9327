package com.lanvivia.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.android.bengbeng.SdkTest;
import com.android.bengbeng.stub.Games;
import com.android.bengbeng.stub.LanviviaState;
import com.lanvivia.wall.AdWallRTBActivity;
import com.lanvivia.wall.AdWallRTBView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LotteryTest extends SdkTest {

    static final String PHONE = "13812345678";
    static final String OTHER = "15912345678";
    static final String THIRD = "18812345678";

    /** The lottery wall's exchange button, a random pick, the phone bound by code, the order and the records. */
    @Test
    public void ticketPaidWithPointsAndListed() {
        LanviviaState lv = state().part(LanviviaState.class);
        lv.points.put("app-7|", 1000L);
        LotteryMainActivity main = openLottery("app-7");
        assertEquals("彩币：1000", text(main, 10010));
        assertEquals("200彩币/注", text(main, 10011));

        click(main, 10001);
        eventually(() -> main.findViewById(20008) != null);
        click(main, 20008);
        click(main, 20007);
        assertNotNull(main.findViewById(40004));
        type(main, 40004, PHONE);
        click(main, 40001);
        eventually(() -> "验证码已发送".equals(toast()));
        type(main, 40005, state().lastCode(PHONE));
        click(main, 40002);
        eventually(() -> text(main, 10010).equals("彩币：800"));
        assertEquals("投注成功，祝您中奖！", toast());
        assertEquals(800, lv.points("app-7|"));
        String bet = lv.orders.get(lv.orders.size() - 1).betCode;

        click(main, 10002);
        eventually(() -> main.findViewById(30008) != null && ((ListView) main.findViewById(30008)).getCount() > 1);
        ListView records = main.findViewById(30008);
        String shown = "";
        for (int i = 0; i < 7; i++) {
            shown += (i == 0 ? "" : i == 6 ? "~" : ",") + ((TextView) records.getAdapter().getView(0, null, records)
                    .findViewById(30011 + i)).getText();
        }
        assertEquals(bet, shown + "^");
    }

    /** A short pick is not sent; a wrong code and too few points are refused and cost nothing. */
    @Test
    public void refusedPicksCodesAndOrders() {
        LanviviaState lv = state().part(LanviviaState.class);
        lv.points.put("app-8|", 300L);
        LotteryMainActivity main = openLottery("app-8");
        click(main, 10001);
        eventually(() -> main.findViewById(20008) != null);
        click(main, 20007);
        assertEquals("请选择投注号码", toast());

        click(main, 20008);
        click(main, 20007);
        type(main, 40004, OTHER);
        click(main, 40001);
        eventually(() -> state().lastCode(OTHER) != null);
        type(main, 40005, "000000".equals(state().lastCode(OTHER)) ? "111111" : "000000");
        click(main, 40002);
        eventually(() -> "验证码错误".equals(toast()));
        type(main, 40005, state().lastCode(OTHER));
        click(main, 40002);
        eventually(() -> text(main, 10010).equals("彩币：100"));
        assertEquals(OTHER, lv.orders.get(lv.orders.size() - 1).phone);
        assertEquals("还差100彩币", text(main, 10015));
        assertFalse(main.findViewById(10001).isEnabled());
        assertEquals(100, lv.points("app-8|"));
    }

    /** After the day's draw (21:15) the screen names the next day's issue and its close, and the ticket goes there. */
    @Test
    public void ticketAfterTheDrawGoesToTheNextIssue() {
        Calendar draw = Calendar.getInstance();
        draw.set(Calendar.HOUR_OF_DAY, 21);
        draw.set(Calendar.MINUTE, 15);
        draw.set(Calendar.SECOND, 0);
        draw.set(Calendar.MILLISECOND, 0);
        if (draw.getTimeInMillis() > System.currentTimeMillis()) {
            draw.add(Calendar.DAY_OF_MONTH, -1);   // the last draw, so that the SDK's own clock is in the next issue
        }
        Games games = state().part(Games.class);
        games.setNow(draw.getTimeInMillis() + 60000);
        try {
            draw.add(Calendar.DAY_OF_MONTH, 1);
            String next = new SimpleDateFormat("yyyyDDD").format(draw.getTime());
            LanviviaState lv = state().part(LanviviaState.class);
            lv.points.put("app-9|", 1000L);
            LotteryMainActivity main = openLottery("app-9");
            click(main, 10001);
            eventually(() -> main.findViewById(20008) != null);
            assertEquals("第" + next + "期截止", text(main, 20023));
            assertEquals("  " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(draw.getTime()), text(main, 20024));

            click(main, 20008);
            click(main, 20007);
            type(main, 40004, THIRD);
            click(main, 40001);
            eventually(() -> state().lastCode(THIRD) != null);
            type(main, 40005, state().lastCode(THIRD));
            click(main, 40002);
            eventually(() -> text(main, 10010).equals("彩币：800"));
            assertEquals(next, lv.orders.get(lv.orders.size() - 1).batchCode);
        } finally {
            games.setNow(null);
        }
    }

    /** Confirm pressed after the shown issue closed: the config is asked again and the confirmation opens. */
    @Test
    public void confirmAfterTheCloseOpensTheConfirmation() {
        Games games = state().part(Games.class);
        games.setNow(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        try {
            LanviviaState lv = state().part(LanviviaState.class);
            lv.points.put("app-10|", 1000L);
            LotteryMainActivity main = openLottery("app-10");
            click(main, 10001);
            eventually(() -> main.findViewById(20008) != null);
            click(main, 20008);
            games.setNow(null);
            click(main, 20007);
            eventually(() -> main.findViewById(40004) != null);
        } finally {
            games.setNow(null);
        }
    }

    private LotteryMainActivity openLottery(String appId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdWallRTBView.getInstance(host).setWallTypeDefault();
        AdWallRTBView.getInstance(host).requestLotteryWall(appId, false);
        AdWallRTBActivity wall = start(AdWallRTBActivity.class, shadowOf(host).getNextStartedActivity());
        click(wall, 10037);
        LotteryMainActivity main = follow(wall, LotteryMainActivity.class);
        eventually(() -> text(main, 10010).startsWith("彩币：") && !text(main, 10011).startsWith("0 "));
        return main;
    }
}
