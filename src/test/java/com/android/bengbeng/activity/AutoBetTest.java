package com.android.bengbeng.activity;

import static com.android.bengbeng.activity.GuessGameTest.roundJustOpened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.stub.Games;
import com.android.bengbeng.stub.State;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Saved modes, their follow-up modes, and auto-betting. */
public class AutoBetTest extends AppTest {

    static Games games() {
        return state().part(Games.class);
    }

    static Games.Mode mode(State.User u, String name, int... values) {
        Games.Mode m = games().newMode(u, "28");
        m.name = name;
        m.amounts = new long[28];
        for (int i = 0; i < values.length; i++) {
            m.amounts[i] = values[i];
        }
        return m;
    }

    static void menuItem(int id) {
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
    }

    @Test
    public void savesAModeAndStartsAutoBettingWithIt() {
        State.User me = signedIn("ada", "pw123456");
        me.doudou = 100000;
        long no = roundJustOpened("28");
        GuessGameCompileActivity modes = start(GuessGameCompileActivity.class);
        click(modes, R.id.btn_add_model);
        GuessGameAddModelActivity add = follow(modes, GuessGameAddModelActivity.class);
        type(add, R.id.moName, "追大");
        click(add, R.id.more_model_7);
        assertEquals("500", text(add, R.id.add_sum_doudou));
        click(add, R.id.save_model);
        assertEquals("模式已保存", toast());
        modes = follow(add, GuessGameCompileActivity.class);
        settle(100);
        View row = ((ViewGroup) ((ListView) modes.findViewById(R.id.list_model_compile)).getChildAt(0)).getChildAt(0);
        assertEquals("追大", ((TextView) row.findViewById(R.id.complie_name)).getText().toString());
        assertEquals("500", ((TextView) row.findViewById(R.id.complie_doudou)).getText().toString());

        click(modes, R.id.menu_layout);
        menuItem(R.id.ghelp_4);
        GuessGameTouZhuAutoActivity auto = follow(modes, GuessGameTouZhuAutoActivity.class);
        assertEquals("追大", ((Spinner) auto.findViewById(R.id.spaa)).getSelectedItem());
        type(auto, R.id.auto_qinum, "2");
        click(auto, R.id.ok_auto);
        assertEquals("自动猜猜已开始", toast());
        assertEquals("停止猜猜", text(auto, R.id.ok_auto));
        assertEquals(String.valueOf(no + 2), text(auto, R.id.et_endq));
        List<Games.Bet> bets = games().bets(me, "28");
        assertEquals(1, bets.size());
        assertEquals(no, bets.get(0).no);
        assertEquals(99500, me.doudou);
    }

    @Test
    public void followsTheWinOrLossModeAndStopsAtTheEndRoundOrOutsideTheLimits() {
        State.User me = signedIn("abe", "pw123456");
        me.doudou = 100000;
        long no = roundJustOpened("28");
        Games.Mode a = mode(me, "A", 100);
        Games.Mode b = mode(me, "B", 0, 50);
        GuessGameTouZhuAutoActivity auto = start(GuessGameTouZhuAutoActivity.class);
        ListView list = auto.findViewById(R.id.listview_mods);
        list.performItemClick(list.getChildAt(0), 0, 0);
        LuckAutoPlayDetail rule = follow(auto, LuckAutoPlayDetail.class);
        ((Spinner) rule.findViewById(R.id.spinner_winmode)).setSelection(1);
        ((Spinner) rule.findViewById(R.id.spinner_losemode)).setSelection(1);
        settle();
        click(rule, R.id.btn_save);
        assertEquals("设置成功", toast());
        assertEquals(b.id, a.winModel);
        assertEquals(b.id, a.lossModel);

        type(auto, R.id.min_zhi, "200000");
        click(auto, R.id.ok_auto);
        assertEquals("豆豆余额不在设定的上下限之内", toast());
        type(auto, R.id.min_zhi, "0");
        type(auto, R.id.auto_qinum, "2");
        click(auto, R.id.ok_auto);
        assertEquals("自动猜猜已开始", toast());

        Games.Game g = Games.game("28");
        games().setNow((g.drawAt(no) + 1) * 1000);
        start(GuessGameTouZhuAutoActivity.class);
        games().setNow((g.drawAt(no + 1) + 1) * 1000);
        auto = start(GuessGameTouZhuAutoActivity.class);
        assertEquals("开始猜猜", text(auto, R.id.ok_auto));
        List<Games.Bet> bets = games().bets(me, "28");
        assertEquals(2, bets.size());
        assertEquals(Arrays.asList(no, 100L, no + 1, 50L),
                Arrays.asList(bets.get(0).no, bets.get(0).total, bets.get(1).no, bets.get(1).total));
        assertFalse(games().auto(me, "28").active);
    }

    @Test
    public void listsEachModeOnceWhenARefreshBringsNoModes() {
        State.User me = signedIn("ann", "pw123456");
        Games.Mode m = games().newMode(me, "pk5");
        m.name = "A";
        m.amounts = new long[] {10, 0, 0, 0, 0};
        GuessGameTouZhuAutoActivityPk auto = start(GuessGameTouZhuAutoActivityPk.class);
        signedIn("abby", "pw123456");
        click(auto, R.id.ok_auto);
        assertEquals(1, ((Spinner) auto.findViewById(R.id.spaa)).getAdapter().getCount());
    }

    @Test
    public void refusesAModeWithoutANameAndDeletesOneBySwiping() {
        State.User me = signedIn("ali", "pw123456");
        GuessGameAddModelActivity add = start(GuessGameAddModelActivity.class);
        click(add, R.id.btn_quanbao);
        click(add, R.id.save_model);
        assertEquals("请输入模式名称", toast());
        assertFalse(add.isFinishing());
        assertTrue(games().modes(me, "28").isEmpty());

        mode(me, "A", 100);
        GuessGameCompileActivity modes = start(GuessGameCompileActivity.class);
        settle(100);
        ViewGroup row = (ViewGroup) ((ListView) modes.findViewById(R.id.list_model_compile)).getChildAt(0);
        click(((ViewGroup) row.getChildAt(1)).getChildAt(0));
        assertEquals("模式已删除", toast());
        assertTrue(games().modes(me, "28").isEmpty());
        assertEquals(0, ((ListView) modes.findViewById(R.id.list_model_compile)).getAdapter().getCount());
    }

    @Test
    public void refusesARowPastTheIntRangeWithoutClosing() {
        State.User me = signedIn("amy", "pw123456");
        GuessGameAddModelActivity add = start(GuessGameAddModelActivity.class);
        type(add, R.id.moName, "大");
        ViewGroup rows = add.findViewById(R.id.list_add_modle);
        ((TextView) rows.getChildAt(3).findViewById(R.id.game28_add_doudou)).setText("9999999999");
        click(add, R.id.save_model);
        assertEquals("您的猜数字豆豆不能超过3000W！", toast());
        assertFalse(add.isFinishing());
        assertTrue(games().modes(me, "28").isEmpty());
    }

    @Test
    public void staysOnTheJisuModeScreenWhenTheTotalIsZero() {
        State.User me = signedIn("amos", "pw123456");
        GuessGameJisuAddModelActivity add = start(GuessGameJisuAddModelActivity.class);
        type(add, R.id.moName, "零");
        click(add, R.id.save_model);
        assertFalse(add.isFinishing());
        assertTrue(games().modes(me, "js").isEmpty());
    }
}
