package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.stub.State;

import org.junit.Test;

/** Gold coins to doudou from the guess tab. */
public class CashDouDouTest extends AppTest {

    @Test
    public void exchangesCoinsForDoudouFromTheGuessTab() {
        State.User me = signedIn("cora", "pw123456");
        me.jinbi = 300000;
        MainActivity main = GuessGameTest.guessTab();
        click(main, R.id.btn_dh_doudou_jisu);
        CashDouDouActivity cash = follow(main, CashDouDouActivity.class);
        assertEquals("300000", text(cash, R.id.tv_jb_num));
        click(cash, R.id.ll_jb_10);
        assertEquals("100000", text(cash, R.id.edt_jb_num));
        click(cash, R.id.btn_cash);
        assertEquals("兑换成功，获得100000豆豆", toast());
        assertEquals(200000, me.jinbi);
        assertEquals(100000, me.doudou);
        assertEquals(100000, state().ledger(me, "doudou").get(0).delta);
    }

    @Test
    public void refusesNoAmountAndMoreCoinsThanTheBalance() {
        State.User me = signedIn("carl", "pw123456");
        me.jinbi = 5000;
        CashDouDouActivity cash = start(CashDouDouActivity.class);
        click(cash, R.id.btn_cash);
        assertEquals("请输入兑换金币或选择金币", toast());
        type(cash, R.id.edt_jb_num, "6000");
        click(cash, R.id.btn_cash);
        assertEquals("金币不足，兑换失败", toast());
        assertEquals(5000, me.jinbi);
        assertEquals(0, me.doudou);
    }

    @Test
    public void aClearedFieldExchangesNoCoins() {
        State.User me = signedIn("cleo", "pw123456");
        me.jinbi = 300000;
        CashDouDouActivity cash = start(CashDouDouActivity.class);
        click(cash, R.id.ll_jb_10);
        type(cash, R.id.edt_jb_num, "");
        click(cash, R.id.btn_cash);
        assertEquals("请输入兑换金币或选择金币", toast());
        assertEquals(300000, me.jinbi);
    }
}
