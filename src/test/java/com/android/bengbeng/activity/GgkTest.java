package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.stub.LegacyGgkFeature;
import com.android.bengbeng.stub.State;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;

/**
 * Scratch cards, from the old shell's scratch-card hall: buy a gold-house card, scratch it, claim the win.
 * Cards are numbered across the class's tests and a card's numbers follow from its number: the gold test runs
 * first, so its card is number 1, a winning one.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GgkTest extends AppTest {

    private static final int[] CELLS = {R.id.ggk_bg, R.id.ggk_bg2, R.id.ggk_bg3, R.id.ggk_bg_my1, R.id.ggk_bg_my2,
            R.id.ggk_bg_my3, R.id.ggk_bg_my4, R.id.ggk_bg_my5, R.id.ggk_bg_my6, R.id.ggk_bg_my7, R.id.ggk_bg_my8,
            R.id.ggk_bg_my9, R.id.ggk_bg_my10};

    static MenuActivity hall() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class);
        return start(MenuActivity.class, intent.putExtra("module", R.id.module_game));
    }

    private static void touch(View cell, int action, float x) {
        long now = SystemClock.uptimeMillis();
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 25, 0));
        settle();
    }

    /** A finger wiped across the cell, twice. */
    private static void scratch(View cell) {
        touch(cell, MotionEvent.ACTION_DOWN, 1);
        touch(cell, MotionEvent.ACTION_MOVE, 80);
        touch(cell, MotionEvent.ACTION_MOVE, 5);
        touch(cell, MotionEvent.ACTION_UP, 5);
    }

    /** A finger wiped across the cell once: the cell passes half only on that last move. */
    private static void stroke(View cell) {
        touch(cell, MotionEvent.ACTION_DOWN, 1);
        touch(cell, MotionEvent.ACTION_MOVE, 170);
        touch(cell, MotionEvent.ACTION_UP, 170);
    }

    private static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    @Test
    public void buyScratchAndClaimAGoldCard() {
        State.User u = signedIn("ggka", "pw1234");
        u.doudou = 100000;
        MenuActivity menu = hall();
        assertEquals("余额:100000豆豆", text(menu, R.id.ggk_user_g));

        click(menu, R.id.ggk_buy_gold);
        GgkGoldHouseActivity house = follow(menu, GgkGoldHouseActivity.class);
        assertEquals("余额:100000", dialogText(R.id.user_gold_g));
        ((TextView) dialog().findViewById(R.id.ggk_buy_num)).setText("2");
        assertEquals("共需:20000豆豆", dialogText(R.id.txt_ggk_money));
        click(dialog().findViewById(R.id.btn_log_buy));
        assertEquals(80000, u.doudou);
        assertEquals("2", text(house, R.id.num_have));

        LegacyGgkFeature.Card card = state().part(LegacyGgkFeature.Cards.class).unopened(u.id, 3).get(0);
        assertEquals(card.open.get(0), text(house, R.id.open_award_num1));
        assertEquals(card.mine.get(9), text(house, R.id.my_num10));
        for (int id : CELLS) {
            scratch(house.findViewById(id));
        }
        assertEquals(1, state().part(LegacyGgkFeature.Cards.class).unopened(u.id, 3).size());
        assertTrue(card.award() > 0);
        assertTrue(house.findViewById(R.id.get_award).isEnabled());

        click(house, R.id.get_award);
        assertEquals("领取成功，获得" + card.award() + "豆豆", toast());
        assertEquals(80000 + card.award(), u.doudou);

        click(house, R.id.btn_win);
        GgkWinRecordActivity record = follow(house, GgkWinRecordActivity.class);
        ListView list = (ListView) record.findViewById(R.id.ggk_record_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(card.award() + "豆豆", ((TextView) row.findViewById(R.id.ggk_record_sum)).getText().toString());
    }

    /** A tree-house card costs the 5000 its dialog states: four are beyond 15000 doudou, three take them all. */
    @Test
    public void refusesABuyBeyondTheBalance() {
        State.User u = signedIn("ggkb", "pw1234");
        u.doudou = 15000;
        MenuActivity menu = hall();
        click(menu, R.id.ggk_buy_tree);
        GgkTreeHouseActivity house = follow(menu, GgkTreeHouseActivity.class);
        ((TextView) dialog().findViewById(R.id.ggk_buy_num)).setText("4");
        assertEquals("共需:20000豆豆", dialogText(R.id.txt_ggk_money));
        click(dialog().findViewById(R.id.btn_log_buy));
        assertEquals("豆豆余额不足", toast());
        assertEquals(15000, u.doudou);

        click(house, R.id.open_img_tree1);
        ((TextView) dialog().findViewById(R.id.ggk_buy_num)).setText("3");
        click(dialog().findViewById(R.id.btn_log_buy));
        assertEquals(0, u.doudou);
        assertEquals(3, state().part(LegacyGgkFeature.Cards.class).unopened(u.id, 2).size());
    }

    /** An NBA card shows its ten matches, each with its own and the other team's score. */
    @Test
    public void nbaCardShowsItsTenMatches() {
        State.User u = signedIn("ggkc", "pw1234");
        u.doudou = 10000;
        MenuActivity menu = hall();
        click(menu, R.id.ggk_buy_nba);
        GgkNbaHouseActivity house = follow(menu, GgkNbaHouseActivity.class);
        click(dialog().findViewById(R.id.btn_log_buy));
        assertEquals(0, u.doudou);

        LegacyGgkFeature.Card card = state().part(LegacyGgkFeature.Cards.class).unopened(u.id, 4).get(0);
        assertEquals("1", text(house, R.id.num_have_nba));
        assertEquals(card.mine.get(9), text(house, R.id.my_num_nba10));
        assertEquals(card.other.get(9), text(house, R.id.other_num_nba10));
    }

    /** Each cell of a gold card scratched in one stroke: the card is opened when the finger leaves the last. */
    @Test
    public void oneStrokeACellOpensAGoldCardOnTheLastLift() {
        State.User u = signedIn("ggkd", "pw1234");
        u.doudou = 10000;
        MenuActivity menu = hall();
        click(menu, R.id.ggk_buy_gold);
        GgkGoldHouseActivity house = follow(menu, GgkGoldHouseActivity.class);
        click(dialog().findViewById(R.id.btn_log_buy));
        for (int id : CELLS) {
            stroke(house.findViewById(id));
        }
        assertEquals(0, state().part(LegacyGgkFeature.Cards.class).unopened(u.id, 3).size());
    }

    /** Each cell of an NBA card scratched in one stroke: the card is opened when the finger leaves the last. */
    @Test
    public void oneStrokeACellOpensAnNbaCardOnTheLastLift() {
        State.User u = signedIn("ggke", "pw1234");
        u.doudou = 10000;
        MenuActivity menu = hall();
        click(menu, R.id.ggk_buy_nba);
        GgkNbaHouseActivity house = follow(menu, GgkNbaHouseActivity.class);
        click(dialog().findViewById(R.id.btn_log_buy));
        for (int i = 0; i <= 30; i++) {
            stroke(house.findViewById(house.getResources().getIdentifier("myTextNbaView" + (i == 0 ? "" : i), "id",
                    house.getPackageName())));
        }
        assertEquals(0, state().part(LegacyGgkFeature.Cards.class).unopened(u.id, 4).size());
    }
}
