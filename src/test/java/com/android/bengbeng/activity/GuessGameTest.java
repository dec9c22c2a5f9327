package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.listview.PullToRefreshListView;
import com.android.bengbeng.stub.Games;
import com.android.bengbeng.stub.State;
import com.android.bengbeng.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The guess tab's rounds, a bet on the open round, my bets and the round's winners. */
public class GuessGameTest extends AppTest {

    /** Fixes the stand-in's clock 5 s after a round of the game opened and returns that round. */
    static long roundJustOpened(String game) {
        Games games = state().part(Games.class);
        Games.Game g = Games.game(game);
        long no = g.openRound(System.currentTimeMillis() / 1000);
        games.setNow((g.drawAt(no - 1) + 5) * 1000);
        return no;
    }

    static MainActivity guessTab() {
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("link", "caicai"));
    }

    /** Taps row i (0 = newest) of a guess-tab list, which has a header row. */
    static void tapRound(MainActivity main, int list, int i) {
        ListView rows = ((PullToRefreshListView) main.findViewById(list)).getRefreshableView();
        rows.performItemClick(rows.getChildAt(i + 1), i + 1, i + 1);
    }

    /** Drags a pull-to-refresh list, scrolled to its end, upwards until it loads its next page. */
    static void pullUp(Activity screen, int list) {
        PullToRefreshListView pull = screen.findViewById(list);
        ListView rows = pull.getRefreshableView();
        for (int i = 0; i < 20; i++) {
            rows.scrollListBy(rows.getHeight());
        }
        long now = SystemClock.uptimeMillis();
        int x = pull.getWidth() / 2;
        int y = pull.getHeight() - 10;
        int[][] moves = {{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - 40},
                {MotionEvent.ACTION_MOVE, y - 400}, {MotionEvent.ACTION_UP, y - 400}};
        for (int[] m : moves) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now, m[0], x, m[1], 0));
        }
        settle();
    }

    static void confirm() {
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void betsOnTheOpenRoundThenSeesItInMyBetsAndTheWinners() {
        State.User me = signedIn("gina", "pw123456");
        me.doudou = 100000;
        long no = roundJustOpened("28");
        MainActivity main = guessTab();
        click(main, R.id.lt_xingyun28);
        assertEquals("第" + no + "期，离截止时间还剩", text(main, R.id.game_no_xingyun));
        assertEquals("100,000", text(main, R.id.txtYe_xingyun));

        tapRound(main, R.id.id_PullToRefreshListView_xingyun28, 2);
        GuessGameTouZhuActivity bet = follow(main, GuessGameTouZhuActivity.class);
        ViewGroup rows = bet.findViewById(R.id.list_add_modle);
        View row13 = rows.getChildAt(13);
        assertEquals("12.66", ((TextView) row13.findViewById(R.id.fanjianglv)).getText().toString());
        click(bet, R.id.btn_quanbao);
        click(row13.findViewById(R.id.btn_bei3_item));
        assertEquals("1,675", text(bet, R.id.txt_yue));
        click(bet, R.id.btn_touzhu_ok);
        confirm();
        assertEquals("第" + no + "期猜猜成功", toast());
        assertTrue(bet.isFinishing());
        assertEquals(98325, me.doudou);
        Games.Bet placed = state().part(Games.class).bets(me, "28").get(0);
        assertEquals(no, placed.no);
        assertEquals(750, placed.amounts[13]);

        Games.Game g = Games.game("28");
        state().part(Games.class).setNow((g.drawAt(no) + 1) * 1000);
        long won = (long) Math.floor(placed.amounts[g.winIndex(no)] * g.odds(g.winIndex(no)) + 1e-9);
        click(main, R.id.guess_help_list_xingyun);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ghelp_2));
        GuessGameRecomdActivity mine = follow(main, GuessGameRecomdActivity.class);
        settle(100);
        ListView history = ((PullToRefreshListView) mine.findViewById(R.id.list_recomd)).getRefreshableView();
        View first = history.getChildAt(1);
        assertEquals(no + "期", ((TextView) first.findViewById(R.id.txt_reno)).getText().toString());
        assertEquals(CommonUtils.displayWithComma("" + won) + " / 1,675",
                ((TextView) first.findViewById(R.id.txt_rezhi)).getText().toString());
        assertEquals(98325 + won, me.doudou);
        assertEquals(String.valueOf(won - 1675), text(mine, R.id.txt_yingk));

        click(main, R.id.lt_xingyun28);
        tapRound(main, R.id.id_PullToRefreshListView_xingyun28, 3);
        GuessGameWinnersActivity winners = follow(main, GuessGameWinnersActivity.class);
        assertEquals(stub.url() + "/winList.php?gameNO=" + no + "&game=28",
                shadowOf((WebView) winners.findViewById(R.id.web_guessgame)).getLastLoadedUrl());
    }

    @Test
    public void refusesNoNumbersABetOverTheBalanceAndAClosedRound() {
        State.User me = signedIn("gabe", "pw123456");
        me.doudou = 500;
        long no = roundJustOpened("js");
        GuessGameTouZhuActivityJisu bet = start(GuessGameTouZhuActivityJisu.class,
                new Intent(RuntimeEnvironment.getApplication(), GuessGameTouZhuActivityJisu.class).putExtra("no", (int) no));
        click(bet, R.id.btn_touzhu_ok);
        assertEquals("请选择！", toast());

        click(bet, R.id.btn_quanbao);
        click(bet, R.id.btn_touzhu_ok);
        confirm();
        assertEquals("您的豆豆余额不足", toast());

        click(bet, R.id.btn_clear);
        type(bet, R.id.game28_add_doudou, "100");
        Games.Game g = Games.game("js");
        state().part(Games.class).setNow(g.closeAt(no) * 1000);
        click(bet, R.id.btn_touzhu_ok);
        confirm();
        assertEquals("第" + no + "期已截止，请参与下期！", toast());
        assertEquals(500, me.doudou);
        assertTrue(state().part(Games.class).bets(me, null).isEmpty());
    }

    @Test
    public void refusesAStakeBeyondTheIntRangeAndDropsTheProgressOfAFailedLoad() {
        signedIn("gwen", "pw123456");
        long no = roundJustOpened("28");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuessGameTouZhuActivity.class).putExtra("no", (int) no);
        GuessGameTouZhuActivity bet = start(GuessGameTouZhuActivity.class, intent);
        type(bet, R.id.game28_add_doudou, "3000000000");
        click(bet, R.id.btn_touzhu_ok);
        assertEquals("您的猜数字豆豆不能超过3000W！", toast());

        state().endSession(BengBengApplication.mSessionId);
        start(GuessGameTouZhuActivity.class, intent);
        assertEquals("登录已失效，请重新登录", toast());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void fillsTheNumbersFromTheLastBetOrASavedMode() {
        State.User me = signedIn("gail", "pw123456");
        me.doudou = 100000;
        long no = roundJustOpened("pk5");
        Games games = state().part(Games.class);
        games.place(state(), me, Games.game("pk5"), no, new long[] {5, 0, 7, 0, 0}, false);
        Games.Mode mode = games.newMode(me, "pk5");
        mode.name = "一三";
        mode.amounts = new long[] {10, 0, 30, 0, 0};
        GuessGameTouZhuActivityPk bet = start(GuessGameTouZhuActivityPk.class,
                new Intent(RuntimeEnvironment.getApplication(), GuessGameTouZhuActivityPk.class).putExtra("no", (int) no + 1));
        assertEquals(View.VISIBLE, bet.findViewById(R.id.btn_shangqi).getVisibility());
        click(bet, R.id.btn_shangqi);
        assertEquals("12", text(bet, R.id.txt_yue));
        click(bet, R.id.btn_more);
        ListView saved = bet.findViewById(R.id.list_mymodel);
        assertEquals("一三", ((TextView) saved.getChildAt(0).findViewById(R.id.mymodel_name)).getText().toString());
        saved.performItemClick(saved.getChildAt(0), 0, 0);
        assertEquals("40", text(bet, R.id.txt_yue));
    }

    @Test
    public void aRoundsReloadAfterAPullUpShowsTheFirstPageOnce() {
        signedIn("gene", "pw123456");
        long no = roundJustOpened("pk5");
        MainActivity main = guessTab();
        click(main, R.id.lt_pk5);
        ListView rows = ((PullToRefreshListView) main.findViewById(R.id.id_PullToRefreshListView_pk5)).getRefreshableView();
        pullUp(main, R.id.id_PullToRefreshListView_pk5);
        assertEquals(20, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());

        Games.Game g = Games.game("pk5");
        // the open round's countdown runs out and, 8 s past zero, reloads the list
        settle((g.closeAt(no) - g.drawAt(no - 1) - 5 + 10) * 1000);
        assertEquals(10, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }
}
