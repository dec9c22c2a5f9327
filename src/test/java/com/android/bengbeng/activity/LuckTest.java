package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.android.bengbeng.R;
import com.android.bengbeng.stub.PrizeFeature;
import com.android.bengbeng.stub.State;

import java.util.List;

import org.junit.Test;

/** The lucky draw, from its start screen (the icon "chou" opens it) to a draw for doudou that wins every second time. */
public class LuckTest extends ShopScreens {

    private static String draw(LuckDetailActivity detail, String cell) {
        click(detail, R.id.btn_luck);
        CheckIDentityActivity check = follow(detail, CheckIDentityActivity.class);
        code(check, cell);
        click(check, R.id.btn_cash);
        return returnTo(detail, check);
    }

    @Test
    public void drawsSpendDoudouAndTheSecondDrawOfTheCardWins() {
        State.User cat = holding("cat", "doudou", 1200);
        LuckActivlty luck = start(LuckActivlty.class);
        eventually("1200", () -> text(luck, R.id.tv_mine_doudou));

        LuckDetailActivity detail = pick(luck, R.id.tv_xuni, ProductLuckActivity.class, "虚拟类", "10元京东卡",
                LuckDetailActivity.class);
        eventually("立即抽奖", () -> text(detail, R.id.btn_luck));

        assertEquals("很遗憾，本次未中奖 第1次抽取10元京东卡，消耗500豆豆", draw(detail, "13900001111"));
        assertEquals("恭喜您抽中10元京东卡 第2次抽取10元京东卡，消耗500豆豆", draw(detail, "13900001111"));
        assertEquals(200, cat.doudou);
        List<PrizeFeature.Prize> draws = state().part(PrizeFeature.Prizes.class).of(cat, "chou");
        assertTrue(draws.get(0).won);
        assertEquals("JD3002000001", draws.get(0).cards.get(0).get("cardNO"));
        assertFalse(draws.get(1).won);

        listed(luck, R.id.ll_mine_luck, "我的抽奖", "未中奖");
    }

    @Test
    public void aDrawWithTooFewDoudouIsRefused() {
        State.User dan = holding("dan", "doudou", 400);
        LuckDetailActivity detail = start(LuckDetailActivity.class, gift(LuckDetailActivity.class, "3002"));
        eventually("您的可用豆豆不足，该奖品无法抽奖", () -> text(detail, R.id.btn_luck));
        CheckIDentityActivity check = start(CheckIDentityActivity.class,
                gift(CheckIDentityActivity.class, "3002").putExtra("productType", "luck"));
        code(check, "13900002222");
        click(check, R.id.btn_cash);
        eventually("您的可用豆豆不足", () -> toast());
        assertEquals(400, dan.doudou);
        assertTrue(state().part(PrizeFeature.Prizes.class).of(dan, "chou").isEmpty());
    }
}
