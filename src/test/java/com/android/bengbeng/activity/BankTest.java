package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.listview.PullToRefreshListView;
import com.android.bengbeng.stub.LegacyBankFeature;
import com.android.bengbeng.stub.State;

import org.junit.Test;

/** The old doudou bank (BankIndexActivity, which the host starts): deposit, interest, withdraw, records. */
public class BankTest extends AppTest {

    /** Lets the app run until the dialog with this view is up. */
    private static String dialogText(int id) {
        waitFor(() -> dialog().findViewById(id) != null);
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    @Test
    public void depositEarnsInterestAndIsTakenOutAgain() {
        State.User u = signedIn("banka", "pw1234");
        u.doudou = 50000;
        BankIndexActivity bank = start(BankIndexActivity.class);
        assertEquals("0", text(bank, R.id.txt_ago_summoney));

        click(bank, R.id.into_money);
        BankShiftToActivity into = follow(bank, BankShiftToActivity.class);
        assertEquals("50,000", text(into, R.id.txt_ago_summoney));
        click(into, R.id.save_time);
        click(into, R.id.time2);
        assertEquals("7天定期", text(into, R.id.save_time));
        type(into, R.id.put_money, "20000");
        click(into, R.id.bank_put_into);
        assertEquals("存入成功!", dialogText(R.id.save_dialog_title));
        assertEquals(30000, u.doudou);

        state().part(LegacyBankFeature.Bank.class).payInterest();
        bank = start(BankIndexActivity.class);
        assertEquals("20,004", text(bank, R.id.txt_ago_summoney));
        assertEquals("4", text(bank, R.id.get_allmoney));

        click(bank, R.id.out_money);
        BankGetOutActivity out = follow(bank, BankGetOutActivity.class);
        ListView list = (ListView) out.findViewById(R.id.getout_list);
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.btn_getout));
        assertEquals("转出成功!", dialogText(R.id.save_dialog_title));
        assertEquals(50004, u.doudou);

        click(bank, R.id.lay_deailt);
        BankShouYiActivity shouyi = follow(bank, BankShouYiActivity.class);
        ListView lines = ((PullToRefreshListView) shouyi.findViewById(R.id.list_svaemoney_month)).getRefreshableView();
        TextView line = (TextView) lines.getAdapter().getView(lines.getHeaderViewsCount(), null, lines).findViewById(R.id.get_shouyi);
        assertEquals("+4", line.getText().toString());
    }

    @Test
    public void refusesSmallDepositsAndMoreThanTheBalance() {
        State.User u = signedIn("bankb", "pw1234");
        u.doudou = 9000;
        BankIndexActivity bank = start(BankIndexActivity.class);
        click(bank, R.id.into_money);
        assertEquals("你的余额不足10000，请赚够再来", toast());

        u.doudou = 15000;
        bank = start(BankIndexActivity.class);
        click(bank, R.id.into_money);
        BankShiftToActivity into = follow(bank, BankShiftToActivity.class);
        type(into, R.id.put_money, "9999");
        click(into, R.id.bank_put_into);
        assertEquals("存入金额1w起！！！", toast());
        type(into, R.id.put_money, "20000");
        click(into, R.id.bank_put_into);
        waitFor(() -> !"存入金额1w起！！！".equals(toast()));
        assertEquals("豆豆余额不足", toast());
        assertEquals(15000, u.doudou);
    }

    @Test
    public void aDepositBeyondTheNumberRangeIsRefused() {
        signedIn("bankc", "pw1234").doudou = 15000;
        BankIndexActivity bank = start(BankIndexActivity.class);
        click(bank, R.id.into_money);
        BankShiftToActivity into = follow(bank, BankShiftToActivity.class);
        type(into, R.id.put_money, "99999999999");
        click(into, R.id.bank_put_into);
        assertEquals("请输入转出金额", toast());
    }
}
