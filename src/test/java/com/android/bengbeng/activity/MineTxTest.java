package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.stub.CashState;
import com.android.bengbeng.stub.SettingsFeature;
import com.android.bengbeng.stub.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Cash out gold coins to a bound Alipay account, and the record of it. */
public class MineTxTest extends AppTest {

    /** AsyncTasks run where they are started (results still come through the main looper): AppTest.settle can miss a
     *  task the pool has handed to a worker that has not started it yet. */

    private static MainActivity mineTab() {
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("link", "mine"));
    }

    /** The user, signed in, with coins, a phone and (the settings screens' part) a bound Alipay account. */
    private static State.User payee(String account, long coins) {
        State.User u = signedIn(account, "pass123");
        u.jinbi = coins;
        u.cell = "13800001111";
        SettingsFeature.profile(state(), u).alipayAccount = account + "@pay.example";
        return u;
    }

    private static View amount(MineTxActivity tx, int position) {
        RecyclerView rv = tx.findViewById(R.id.rv_tx_num);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void cashOutToAlipayTakesTheCoinsAndShowsAPendingRecord() {
        State.User u = payee("carol", 150000);
        MainActivity main = mineTab();
        click(main, R.id.ll_tx);
        MineTxActivity tx = follow(main, MineTxActivity.class);
        assertEquals("15.0", text(tx, R.id.tv_can_tx));
        assertEquals("carol@pay.example", text(tx, R.id.tv_account));
        assertEquals("已绑定", text(tx, R.id.tv_bind_update));

        click(amount(tx, 1));
        click(tx, R.id.ll_tx_wechat);
        click(tx, R.id.ll_tx_alipay);
        click(tx, R.id.btn_submit_tx);
        assertEquals("提现申请已提交，预计1-3个工作日到账", toast());
        assertTrue(tx.isFinishing());
        assertEquals(50000, u.jinbi);
        assertEquals(1, state().part(CashState.class).records(u, CashState.PENDING).size());

        click(main, R.id.rl_mine_tx);
        MineTxRecordActivity record = follow(main, MineTxRecordActivity.class);
        RecyclerView rows = record.findViewById(R.id.rv_tx_record);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("10元", ((TextView) row.findViewById(R.id.tv_txNum)).getText().toString());
        assertEquals("支付宝提现 处理中", ((TextView) row.findViewById(R.id.tv_txState)).getText().toString());
        ((ViewPager) record.findViewById(R.id.vp_tx_record)).setCurrentItem(2);
        settle();
        View done = record.getSupportFragmentManager().getFragments().get(2).getView();
        assertEquals(0, ((RecyclerView) done.findViewById(R.id.rv_tx_record)).getAdapter().getItemCount());
    }

    private static String opened(MineTxActivity tx) {
        return shadowOf(tx).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void bindingGoesToThePhoneFirstThenToThePayeeScreens() {
        State.User u = signedIn("dave", "pass123");
        MineTxActivity tx = start(MineTxActivity.class);
        assertEquals("立即绑定", text(tx, R.id.tv_bind_update));
        click(tx, R.id.ll_update_bind);
        assertEquals(".activity.BindPhoneActivity", opened(tx));
        click(tx, R.id.btn_submit_tx);
        assertEquals("请先绑定支付宝", toast());

        u.cell = "13800002222";
        tx = start(MineTxActivity.class);
        click(tx, R.id.ll_update_bind);
        assertEquals(".activity.BindAliPayActivity", opened(tx));
        click(tx, R.id.ll_tx_wechat);
        assertEquals("绑定微信后，可直接提现", text(tx, R.id.tv_account));
        click(tx, R.id.ll_update_bind);
        assertEquals(".activity.BindWeChatActivity", opened(tx));
    }

    @Test
    public void anAmountOverTheBalanceOrUnderTheMinimumIsRefused() {
        State.User u = payee("erin", 150000);
        MineTxActivity tx = start(MineTxActivity.class);
        click(amount(tx, 2));
        click(tx, R.id.btn_submit_tx);
        assertEquals("金币余额不足", toast());

        state().part(CashState.class).minMoney = 10;
        click(amount(tx, 0));
        click(tx, R.id.btn_submit_tx);
        state().part(CashState.class).minMoney = 1;
        assertEquals("单笔提现不能低于10元", toast());
        assertEquals(150000, u.jinbi);
        assertEquals(0, state().part(CashState.class).records(u, 0).size());
        assertFalse(tx.isFinishing());
    }
}
