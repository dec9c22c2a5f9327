package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.listview.PullToRefreshListView;
import com.android.bengbeng.stub.LegacyLedgerFeature;
import com.android.bengbeng.stub.ShoppingFeature;
import com.android.bengbeng.stub.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/** The old records: coins and doudou from the mine tab, the safe box behind the security question, all
 * moves, the rebate orders (the last three started by the host). */
public class MyLedgerTest extends AppTest {

    /** The texts of one row of a screen's pull-to-refresh list. */
    static String row(android.app.Activity screen, int list, int i, int id) {
        ListView rows = ((PullToRefreshListView) screen.findViewById(list)).getRefreshableView();
        return ((TextView) rows.getAdapter().getView(rows.getHeaderViewsCount() + i, null, rows).findViewById(id))
                .getText().toString();
    }

    private static void move(MyInOutputDoudouActivity box, int way, String amount, String answer) {
        box.findViewById(way).performClick();
        type(box, R.id.logG, amount);
        type(box, R.id.userAns, answer);
        click(box, R.id.confirm);
    }

    @Test
    public void coinsDoudouTheSafeBoxAndRebates() {
        State.User u = signedIn("ledga", "pw1234");
        state().change(u, "jinbi", 30000, "试玩游戏奖励");
        state().change(u, "doudou", 5000, "签到奖励");
        state().part(LegacyLedgerFeature.Questions.class).byUser.put(u.id, new String[] {"我的小学名称？", "实验小学"});
        state().part(ShoppingFeature.Orders.class).byNumber.put("TB1001", u.id);
        MenuActivity menu = MyInfoTest.mineTab();
        click(menu, R.id.LL_yue);
        MyJinbRecomdActivity coins = follow(menu, MyJinbRecomdActivity.class);
        assertEquals("试玩游戏奖励", row(coins, R.id.list_myjb_expenses, 0, R.id.logDes));
        assertEquals("+30000", row(coins, R.id.list_myjb_expenses, 0, R.id.logG));
        click(menu, R.id.LL_doudou);
        MyLLjiluActivity doudou = follow(menu, MyLLjiluActivity.class);
        assertEquals("豆豆明细", text(doudou, R.id.title));
        assertEquals("+5000", row(doudou, R.id.liuliang_list, 0, R.id.logG));

        MyInOutputDoudouActivity box = start(MyInOutputDoudouActivity.class);
        assertEquals("我的小学名称？", text(box, R.id.security_question));
        move(box, R.id.inputDoudou, "2000", "实验小学");
        assertEquals("存取豆豆成功", toast());
        assertEquals("2000", text(box, R.id.userE));
        assertEquals(3000, u.doudou);
        assertEquals(2000, u.safeBox);

        MyIncomeExpensesActivity all = start(MyIncomeExpensesActivity.class);
        assertEquals("+2000保险箱豆豆", row(all, R.id.list_myincome_expenses, 0, R.id.logG));
        assertEquals("-2000豆豆", row(all, R.id.list_myincome_expenses, 1, R.id.logG));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDoudouRecomdActivity.class);
        MyDoudouRecomdActivity beans = start(MyDoudouRecomdActivity.class, intent.putExtra("type", 3));
        assertEquals("金豆记录", text(beans, R.id.title_text));
        assertEquals("存入保险箱", row(beans, R.id.list_myincome_expenses, 0, R.id.logDes));

        MyShopReturnActivity rebates = start(MyShopReturnActivity.class);
        assertEquals("1", text(rebates, R.id.fanliCount));
        assertEquals("订单号：TB1001", row(rebates, R.id.list_myshopping_returned, 0, R.id.title));
        assertEquals("待返利", row(rebates, R.id.list_myshopping_returned, 0, R.id.fanliState));
    }

    @Test
    public void theBeanRecordShowsBeansWithoutAMegabyteSuffix() {
        State.User u = signedIn("ledgc", "pw1234");
        state().change(u, "doudou", 5000, "签到奖励");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDoudouRecomdActivity.class);
        MyDoudouRecomdActivity beans = start(MyDoudouRecomdActivity.class, intent.putExtra("type", 3));
        assertEquals("+5000", row(beans, R.id.list_myincome_expenses, 0, R.id.logG));
    }

    @Test
    public void theSafeBoxAsksForTheQuestionItsAnswerAndTheBalance() {
        State.User u = signedIn("ledgb", "pw1234");
        u.doudou = 1000;
        MyInOutputDoudouActivity box = start(MyInOutputDoudouActivity.class);
        move(box, R.id.inputDoudou, "500", "");
        assertEquals("您还没有设置密保问题，请用电脑登录示例站点，设置密保问题",
                shadowOf((AlertDialog) dialog()).getMessage().toString());

        state().part(LegacyLedgerFeature.Questions.class).byUser.put(u.id, new String[] {"宠物的名字？", "豆豆"});
        box = start(MyInOutputDoudouActivity.class);
        move(box, R.id.inputDoudou, "0", "豆豆");
        assertEquals("豆豆数量不能为0", toast());
        move(box, R.id.inputDoudou, "500", "毛毛");
        assertEquals("密保答案错误", toast());
        move(box, R.id.OutputDoudou, "500", "豆豆");
        assertEquals("保险箱豆豆不足", toast());
        move(box, R.id.inputDoudou, "1500", "豆豆");
        assertEquals("豆豆余额不足", toast());
        assertEquals(1000, u.doudou);
    }
}
