package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.common.Constants;
import com.android.bengbeng.listview.PullToRefreshListView;
import com.android.bengbeng.stub.Games;
import com.android.bengbeng.stub.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The old auto-bet (LuckAutoPlayActivity, which the host starts): save a mode, bet with it automatically, see the record. */
public class LuckAutoTest extends AppTest {

    private static <A extends android.app.Activity> A open(Class<A> screen, String key, int value) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value));
    }

    @Test
    public void saveAModeAndBetWithIt() {
        State.User u = signedIn("autoa", "pw1234");
        u.doudou = 100000;
        LuckAutoPlayActivity auto = open(LuckAutoPlayActivity.class, "type_pe", 3);
        assertEquals("请先设置投注模式！", toast());
        LuckMoshiAdd add = follow(auto, LuckMoshiAdd.class);
        type(add, R.id.mode_name, "全包");
        click(add, R.id.but_qb);
        assertEquals("100", text(add, R.id.luck_tzuserg));
        click(add, R.id.mode_save);
        assertEquals("模式已保存", toast());
        LuckMyMoshiActivity mine = follow(add, LuckMyMoshiActivity.class);
        LinearLayout rows = (LinearLayout) mine.findViewById(R.id.moshi_item_list);
        assertEquals("全包", ((TextView) rows.getChildAt(0).findViewById(R.id.moshi_name)).getText().toString());
        assertEquals("100", ((TextView) rows.getChildAt(0).findViewById(R.id.moshi_value)).getText().toString());

        auto = open(LuckAutoPlayActivity.class, "type_pe", 3);
        assertEquals("100000", text(auto, R.id.my_doudou));
        ((Spinner) auto.findViewById(R.id.my_spinner)).setSelection(1);
        settle();
        type(auto, R.id.set_number, "3");
        click(auto, R.id.begin_tou);
        assertEquals("自动猜猜已开始", toast());
        assertEquals("停止自动投注", text(auto, R.id.begin_tou));
        Games games = state().part(Games.class);
        assertTrue(games.auto(u, "pk5").active);
        assertEquals(99900, u.doudou);

        LuckMyIncomeActivity income = open(LuckMyIncomeActivity.class, "type_pe", 3);
        ListView list = ((PullToRefreshListView) income.findViewById(R.id.list_mylog)).getRefreshableView();
        TextView bet = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.item_total2);
        assertEquals("100", bet.getText().toString());

        click(auto, R.id.begin_tou);
        assertEquals("自动猜猜已停止", toast());
        assertEquals(false, games.auto(u, "pk5").active);
    }

    @Test
    public void betOnTheSixteenPageAndSeeTheDrawnNumber() {
        State.User u = signedIn("autob", "pw1234");
        u.doudou = 1000;
        Games games = state().part(Games.class);
        Games.Game g = Games.game("16");
        long no = g.openRound(games.now());
        SgsDetailActivity page = open(SgsDetailActivity.class, "NO", (int) no);
        assertEquals("1000", text(page, R.id.luck_mydoudou));
        click(page, R.id.but_qb);
        assertEquals("216", text(page, R.id.luck_tzuserg));
        click(page, R.id.but_touzhu);
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("第" + no + "期猜猜成功", toast());
        assertEquals(784, u.doudou);

        games.setNow((g.drawAt(no) + 1) * 1000);
        try {
            LuckMyIncomeActivity income = open(LuckMyIncomeActivity.class, "type_pe", 2);
            ListView list = ((PullToRefreshListView) income.findViewById(R.id.list_mylog)).getRefreshableView();
            TextView number = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                    .findViewById(R.id.item_number);
            assertEquals(Constants.IMAGE_SGS_IDS[g.winNum(no) - 3].intValue(),
                    shadowOf(number.getBackground()).getCreatedFromResId());
        } finally {
            games.setNow(null);
        }
    }

    @Test
    public void refusesEmptyModesMissingInputsAndBetsTheBalanceOrTheRoundDoNotAllow() {
        State.User u = signedIn("autoc", "pw1234");
        u.doudou = 50;
        LuckMoshiAdd add = open(LuckMoshiAdd.class, "type_pe", 1);
        click(add, R.id.mode_save);
        assertEquals("请输入模式名称", toast());
        type(add, R.id.mode_name, "空");
        click(add, R.id.mode_save);
        assertEquals("您投注的豆豆有误！", toast());
        click(add, R.id.but_dan);
        click(add, R.id.mode_save);
        assertEquals("模式已保存", toast());

        LuckAutoPlayActivity auto = open(LuckAutoPlayActivity.class, "type_pe", 1);
        ((Spinner) auto.findViewById(R.id.my_spinner)).setSelection(0);
        settle();
        click(auto, R.id.begin_tou);
        assertEquals("请输入投注期数", toast());
        type(auto, R.id.set_number, "3");
        click(auto, R.id.begin_tou);
        assertEquals("请选择模式", toast());

        Games games = state().part(Games.class);
        long no = Games.game("pk5").openRound(games.now());
        PkDetailActivity pk = open(PkDetailActivity.class, "NO", (int) no);
        click(pk, R.id.but_qb);
        click(pk, R.id.but_touzhu);
        assertEquals("豆豆数输入有误或该期已结束", toast());
        u.doudou = 1000;
        pk = open(PkDetailActivity.class, "NO", (int) no - 1);
        click(pk, R.id.but_qb);
        click(pk, R.id.but_touzhu);
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("第" + (no - 1) + "期已截止，请参与下期！", toast());
        assertEquals(1000, u.doudou);
    }

    @Test
    public void aModeWithABetBeyondTheNumberRangeIsRefused() {
        signedIn("autod", "pw1234");
        LuckMoshiAdd add = open(LuckMoshiAdd.class, "type_pe", 1);
        type(add, R.id.mode_name, "大");
        type(add, R.id.input_number, "3000000000");
        click(add, R.id.mode_save);
        assertEquals("您投注的豆豆有误！", toast());
    }

    @Test
    public void refusesARoundCountBeyondTheNumberRangeWithoutStarting() {
        State.User u = signedIn("autoe", "pw1234");
        u.doudou = 1000;
        Games games = state().part(Games.class);
        Games.Mode m = games.newMode(u, "pk5");
        m.name = "A";
        m.amounts = new long[] {10, 0, 0, 0, 0};
        LuckAutoPlayActivity auto = open(LuckAutoPlayActivity.class, "type_pe", 3);
        ((Spinner) auto.findViewById(R.id.my_spinner)).setSelection(1);
        settle();
        type(auto, R.id.set_number, "3000000000");
        click(auto, R.id.begin_tou);
        assertEquals("请输入正确的投注期数", toast());
        assertFalse(games.auto(u, "pk5").active);
    }

    @Test
    public void aDeadSessionIsReportedInsteadOfAskingForAMode() {
        State.User u = signedIn("autof", "pw1234");
        Games.Mode m = state().part(Games.class).newMode(u, "pk5");
        m.name = "A";
        m.amounts = new long[] {10, 0, 0, 0, 0};
        state().endSession(BengBengApplication.mSessionId);
        LuckAutoPlayActivity auto = open(LuckAutoPlayActivity.class, "type_pe", 3);
        assertEquals("登录已失效，请重新登录", toast());
        assertNull(shadowOf(auto).getNextStartedActivity());
    }

    @Test
    public void myBetsLoadTheNextPageOfRoundsOnAPullUp() {
        State.User u = signedIn("autog", "pw1234");
        u.doudou = 100000;
        Games games = state().part(Games.class);
        Games.Game g = Games.game("28");
        long no = g.openRound(games.now());
        for (int i = 0; i < 12; i++) {
            long[] amounts = new long[g.count];
            amounts[0] = 1;
            games.place(state(), u, g, no - i, amounts, false);
        }
        LuckMyIncomeActivity income = open(LuckMyIncomeActivity.class, "type_pe", 1);
        GuessGameTest.pullUp(income, R.id.list_mylog);
        ListView list = ((PullToRefreshListView) income.findViewById(R.id.list_mylog)).getRefreshableView();
        assertEquals(12, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void halvingOrMultiplyingABetBeyondTheNumberRangeIsRefused() {
        signedIn("autoh", "pw1234");
        Games games = state().part(Games.class);
        halveAndDoubleABetBeyondTheNumberRange(open(SgshDeatilActivity.class, "NO", (int) Games.game("sgs").openRound(games.now())));
        halveAndDoubleABetBeyondTheNumberRange(open(PkDetailActivity.class, "NO", (int) Games.game("pk5").openRound(games.now())));
        halveAndDoubleABetBeyondTheNumberRange(open(SgsDetailActivity.class, "NO", (int) Games.game("16").openRound(games.now())));
    }

    private static void halveAndDoubleABetBeyondTheNumberRange(android.app.Activity page) {
        type(page, R.id.input_number, "3000000000");
        click(((ViewGroup) page.findViewById(R.id.item_list)).getChildAt(0).findViewById(R.id.list_but_1));
        click(page, R.id.but_bei3);
        assertEquals("您投注的豆豆不能超过500w！", toast());
        assertEquals("3000000000", text(page, R.id.input_number));
    }
}
