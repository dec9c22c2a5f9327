package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.stub.LegacyCashFeature;
import com.android.bengbeng.stub.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** L4: the old exchange tab: bind an Alipay account with the SMS code, then cash coins out to it. */
public class CashTest extends AppTest {

    private static MenuActivity exchangeTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class);
        return start(MenuActivity.class, intent.putExtra("module", R.id.module_expiry));
    }

    @Test
    public void bindAlipayAndCashOut() {
        State.User u = signedIn("casha", "pw1234");
        u.cell = "13900001111";
        u.jinbi = 250000;
        MenuActivity menu = exchangeTab();
        assertEquals("25", text(menu, R.id.duihuan_yue));

        click(menu, R.id.duihuan_tixian);
        ZfbActivity zfb = follow(menu, ZfbActivity.class);
        assertEquals("25", text(zfb, R.id.zfb_yue));
        click(zfb, R.id.btn_go_bind);
        ZfbBindActivity bind = follow(zfb, ZfbBindActivity.class);
        assertEquals("13900001111", text(bind, R.id.tv_number));
        click(bind, R.id.but_getcode);
        type(bind, R.id.Edt_zhanghao, "pay@example.com");
        type(bind, R.id.Edt_name, "王五");
        type(bind, R.id.tv_yanzhengma, "000000");
        click(bind, R.id.iV_OK);
        assertEquals("验证码错误", toast());
        click(bind, R.id.but_getcode);
        type(bind, R.id.tv_yanzhengma, state().lastCode(u.cell));
        click(bind, R.id.iV_OK);
        assertEquals(true, bind.isFinishing());

        zfb = start(ZfbActivity.class, new Intent(RuntimeEnvironment.getApplication(), ZfbActivity.class)
                .putExtra("tx", "25"));
        assertEquals("王五", text(zfb, R.id.tv_zfbbindname));
        click(zfb, R.id.xianjin2);
        assertEquals("20元", text(zfb, R.id.zfb_daozhang));
        click(zfb, R.id.tixian);
        assertEquals(50000, u.jinbi);
        assertEquals(20, u.rmb);
        assertEquals("-200000", state().part(LegacyCashFeature.Cash.class).log.get(0)[1]);

        click(zfb, R.id.tixian);
        assertEquals("余额不足", toast());
        assertEquals(50000, u.jinbi);
    }
}
