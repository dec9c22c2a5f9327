package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.stub.State;

import org.junit.Test;

/** The safe box, opened from the entertainment tab. */
public class SafeBoxTest extends AppTest {

    private static YuLeSafeBoxActivity safeBox() {
        MainActivity main = YuLeTest.yuleTab();
        click(main, R.id.rl_cunqu);
        return follow(main, YuLeSafeBoxActivity.class);
    }

    @Test
    public void depositMovesBothBalancesAndIsRecorded() {
        State.User u = signedIn("boxa", "pw1234");
        u.doudou = 5000;
        YuLeSafeBoxActivity box = safeBox();
        assertEquals("5000", text(box, R.id.tv_mine_doudou));
        type(box, R.id.edt_input_dd, "300");
        click(box, R.id.tv_submit);
        assertEquals("存入成功", toast());
        assertTrue(box.isFinishing());
        assertEquals(4700, u.doudou);
        assertEquals(300, u.safeBox);

        click(box, R.id.tv_cunqu_record);
        View row = YuLeTest.item(follow(box, AccessRecordActivity.class), R.id.rv_access, 0);
        assertEquals("存入保险箱", ((TextView) row.findViewById(R.id.tv_access_type)).getText().toString());
        assertEquals("+300", ((TextView) row.findViewById(R.id.tv_access_doudou)).getText().toString());
    }

    @Test
    public void refusesMoreThanHeldAndAWrongSmsCode() {
        State.User u = signedIn("boxb", "pw1234");
        u.doudou = 100;
        u.safeBox = 1000;
        u.cell = "13812345678";
        u.cellYz = true;
        YuLeSafeBoxActivity box = safeBox();
        assertEquals("138****5678", text(box, R.id.tv_cell));
        type(box, R.id.edt_input_dd, "101");
        click(box, R.id.tv_submit);
        assertEquals("豆豆余额不足", toast());

        click(box, R.id.rl_qu_doudou);
        click(box, R.id.tv_code);
        type(box, R.id.edt_output_dd, "1001");
        type(box, R.id.edt_code, state().lastCode(u.cell));
        click(box, R.id.tv_submit);
        assertEquals("保险箱豆豆不足", toast());
        type(box, R.id.edt_output_dd, "400");
        type(box, R.id.edt_code, "000000");
        click(box, R.id.tv_submit);
        assertEquals("验证码错误", toast());
        assertEquals(1000, u.safeBox);
        type(box, R.id.edt_code, state().lastCode(u.cell));
        click(box, R.id.tv_submit);
        assertEquals("取出成功", toast());
        assertEquals(500, u.doudou);
        assertEquals(600, u.safeBox);
    }
}
