package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.common.AppSettings;
import com.android.bengbeng.stub.State;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The Mine tab's balances, the account ledger it opens, clearing downloads and logging out. */
public class MineTest extends AppTest {

    private static MainActivity mineTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("link", "mine");
        return start(MainActivity.class, intent);
    }

    /** The texts of the ledger's rows: title, time, amount of each. */
    private static String row(AccountRecordActivity records, int i) {
        View row = ((ViewGroup) records.findViewById(R.id.rv_account)).getChildAt(i);
        return ((TextView) row.findViewById(R.id.tv_access_type)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_access_doudou)).getText();
    }

    @Test
    public void mineShowsTheBalanceAndTheLedgerOfEveryChange() {
        State.User user = signedIn("mona", "pass123");
        state().change(user, "doudou", 5000, "新手奖励");
        state().change(user, "jinbi", 300, "试玩星辰传说");
        state().change(user, "doudou", -1000, "存入保险箱");
        state().change(user, "safeBox", 1000, "存入保险箱");
        MainActivity main = mineTab();

        assertEquals("mona", text(main, R.id.tv_nick));
        assertEquals("ID：" + user.id, text(main, R.id.tv_ID));
        assertEquals("4000", text(main, R.id.tv_sumjb));

        click(main, R.id.rl_account_record);
        AccountRecordActivity records = follow(main, AccountRecordActivity.class);
        assertEquals(4, ((ViewGroup) records.findViewById(R.id.rv_account)).getChildCount());
        assertEquals("存入保险箱 +1000 保险箱豆豆", row(records, 0));
        assertEquals("存入保险箱 -1000", row(records, 1));
        assertEquals("试玩星辰传说 +300", row(records, 2));
        assertEquals("新手奖励 +5000", row(records, 3));
        assertEquals(View.VISIBLE, records.findViewById(R.id.ll_no_more).getVisibility());
    }

    @Test
    public void theLedgerLoadsPageByPageAndRefusesADeadSession() {
        State.User user = signedIn("nina", "pass123");
        for (int i = 1; i <= 12; i++) {
            state().change(user, "jinbi", i, "任务奖励" + i);
        }
        AccountRecordActivity records = start(AccountRecordActivity.class);
        ViewGroup list = records.findViewById(R.id.rv_account);
        assertEquals(10, list.getChildCount());
        assertEquals(View.GONE, records.findViewById(R.id.ll_no_more).getVisibility());

        ((SmartRefreshLayout) records.findViewById(R.id.sfv_view)).autoLoadMore();
        settle(2000);
        assertEquals(12, list.getChildCount());
        assertEquals("任务奖励1 +1", row(records, 11));
        assertEquals(View.VISIBLE, records.findViewById(R.id.ll_no_more).getVisibility());

        state().endSession(BengBengApplication.mSessionId);
        start(AccountRecordActivity.class);
        assertEquals("登录已失效，请重新登录", toast());
    }

    @Test
    public void clearingDeletesDownloadedApksAndLogoutForgetsTheSession() throws Exception {
        signedIn("olga", "pass123");
        File apk = new File(AppSettings.DOWNLOAD_PATH, "game.apk");
        File other = new File(AppSettings.DOWNLOAD_PATH, "notes.txt");
        assertTrue(apk.createNewFile() && other.createNewFile());
        MainActivity main = mineTab();

        click(main, R.id.rl_clear);
        assertFalse(apk.exists());
        assertTrue(other.exists());
        Dialog cleared = dialog();
        click(cleared.findViewById(R.id.tv_ok));
        assertFalse(cleared.isShowing());

        click(main, R.id.btn_outLogin);
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        follow(main, LoginActivity.class);
        assertEquals("", main.getSharedPreferences("bengbeng", Context.MODE_PRIVATE).getString("session", null));
        assertTrue(main.isFinishing());
    }
}
