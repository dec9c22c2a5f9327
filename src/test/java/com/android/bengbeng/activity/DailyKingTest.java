package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.stub.Games;
import com.android.bengbeng.stub.State;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;

/** The daily ranking of the guessing games and claiming yesterday's reward. */
public class DailyKingTest extends AppTest {

    /** Bets `stake` on round `no` of the 28 game, on the winning number or beside it. */
    static void bet(State.User u, long no, long stake, boolean win) {
        Games.Game g = Games.game("28");
        long[] amounts = new long[28];
        amounts[(g.winIndex(no) + (win ? 0 : 1)) % 28] = stake;
        u.doudou += stake;
        state().part(Games.class).place(state(), u, g, no, amounts, false);
    }

    /** Yesterday noon: the winners bet `stake` on the winning number of a round, the loser beside it. */
    static void yesterday(long stake, State.User loser, State.User... winners) {
        Games games = state().part(Games.class);
        long noon = LocalDate.now().minusDays(1).atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        long no = Games.game("28").openRound(noon);
        games.setNow(noon * 1000);
        for (State.User u : winners) {
            bet(u, no, stake, true);
            stake /= 10;
        }
        bet(loser, no, 1000, false);
        games.setNow(null);
    }

    static AlertDialog claimDialog(DailyKingActivity king) {
        click(king, R.id.btn_lingqu);
        settle(100);
        return (AlertDialog) dialog();
    }

    @Test
    public void showsYesterdaysRankingAndPaysTheRewardOnce() {
        State.User me = signedIn("kim", "pw123456");
        yesterday(10000, state().registerUser("kat", "pw", ""), me, state().registerUser("ken", "pw", ""));
        DailyKingActivity king = start(DailyKingActivity.class);
        assertEquals("1", text(king, R.id.tv_yestoday_pm));
        assertEquals("100000", text(king, R.id.tv_yestoday_jl));
        click(king, R.id.ll_yestoday_paiming);
        settle(100);
        View top = ((RecyclerView) king.findViewById(R.id.rv_paiming)).getChildAt(0);
        assertEquals("kim", ((TextView) top.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals("100000", ((TextView) top.findViewById(R.id.tv_doudou_sum)).getText().toString());

        long before = me.doudou;
        click(claimDialog(king).findViewById(R.id.tv_cash_all));
        assertEquals("已领取100000豆豆", toast());
        assertEquals(before + 100000, me.doudou);
        king = start(DailyKingActivity.class);
        assertFalse(king.findViewById(R.id.btn_lingqu).isEnabled());
    }

    @Test
    public void paysTheRewardByDouCardOrWholeUntilItIsUsedUp() {
        State.User me = signedIn("lea", "pw123456");
        yesterday(100, state().registerUser("lou", "pw", ""), me);
        DailyKingActivity king = start(DailyKingActivity.class);
        long reward = Long.parseLong(text(king, R.id.tv_yestoday_jl));
        AlertDialog award = claimDialog(king);
        assertEquals("豆豆奖励（剩余奖励额：" + reward + "豆豆）",
                ((TextView) award.findViewById(R.id.tv_doudou_award)).getText().toString());
        RecyclerView cards = award.findViewById(R.id.rv_douka);
        assertEquals("1万", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_dk_num)).getText().toString());
        click(cards.getChildAt(0));
        long before = me.doudou;
        click(award.findViewById(R.id.tv_cash));
        assertEquals("已领取10000豆豆", toast());
        click(claimDialog(king).findViewById(R.id.tv_cash_all));
        assertEquals("已领取" + (reward - 10000) + "豆豆", toast());
        click(claimDialog(king).findViewById(R.id.tv_cash_all));
        assertEquals("暂无可领取的奖励", toast());
        assertEquals(before + reward, me.doudou);
    }

    /** The single-card claim takes the card the dialog shows checked, not one picked in an earlier dialog. */
    @Test
    public void claimsTheCardShownCheckedNotAnEarlierPick() {
        State.User me = signedIn("lin", "pw123456");
        yesterday(5000, state().registerUser("lux", "pw", ""), me);
        DailyKingActivity king = start(DailyKingActivity.class);
        AlertDialog award = claimDialog(king);
        click(((RecyclerView) award.findViewById(R.id.rv_douka)).getChildAt(1));
        click(award.findViewById(R.id.iv_close));
        long before = me.doudou;
        click(claimDialog(king).findViewById(R.id.tv_cash));
        assertEquals("已领取10000豆豆", toast());
        assertEquals(before + 10000, me.doudou);
    }
}
