package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.stub.LegacyCashFeature;
import com.android.bengbeng.stub.SettingsFeature;
import com.android.bengbeng.stub.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The old exchange tab: bind an Alipay account with the SMS code, cash coins out to it, see it in the exchange
 * record; WeChat's binding QR code; mobile data for coins, seen in the data total and record.
 */
public class CashTest extends AppTest {

    private static MenuActivity exchangeTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class);
        return start(MenuActivity.class, intent.putExtra("module", R.id.module_expiry));
    }

    /** The Alipay cash-out screen, opened with a balance of tx yuan. */
    private static ZfbActivity alipayCashOut(String tx) {
        return start(ZfbActivity.class, new Intent(RuntimeEnvironment.getApplication(), ZfbActivity.class)
                .putExtra("tx", tx));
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

        zfb = alipayCashOut("25");
        assertEquals("王五", text(zfb, R.id.tv_zfbbindname));
        click(zfb, R.id.xianjin2);
        assertEquals("20元", text(zfb, R.id.zfb_daozhang));
        click(zfb, R.id.tixian);
        assertEquals(50000, u.jinbi);
        assertEquals(20, u.rmb);
        assertEquals(200000, state().part(LegacyCashFeature.Cash.class).log.get(0).coins);

        click(zfb, R.id.tixian);
        assertEquals("余额不足", toast());
        assertEquals(50000, u.jinbi);

        MenuActivity mine = MyInfoTest.mineTab();
        click(mine, R.id.mine_rey2);
        MyCashActivity records = follow(mine, MyCashActivity.class);
        assertEquals("累计提现20元", text(records, R.id.total_cashtried));
        assertEquals("支付宝提现20元", MyLedgerTest.row(records, R.id.list_mygame_tried, 0, R.id.cash_apply_des));
        assertEquals("审核中", MyLedgerTest.row(records, R.id.list_mygame_tried, 0, R.id.cash_apply_state));
    }

    /** WeChat is bound only by scanning the QR code with the WeChat app, so its cash-out stays refused. */
    @Test
    public void weChatQrcodeAndMobileData() {
        State.User u = signedIn("cashw", "pw1234");
        u.cell = "13900002222";
        u.jinbi = 300000;
        MenuActivity menu = exchangeTab();
        click(menu, R.id.weixin_tixian);
        WeiXinTxActivity wx = follow(menu, WeiXinTxActivity.class);
        assertEquals(View.VISIBLE, wx.findViewById(R.id.nobind_weixin).getVisibility());
        click(wx, R.id.weixin_bind);
        WeiXinBindActivity bind = follow(wx, WeiXinBindActivity.class);
        click(bind, R.id.wx_getcode);
        type(bind, R.id.wx_yanzhengma, "000000");
        click(bind, R.id.btn_wxsav);
        assertEquals("验证码错误", toast());
        click(bind, R.id.wx_getcode);
        type(bind, R.id.wx_yanzhengma, state().lastCode(u.cell));
        click(bind, R.id.btn_wxsav);
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ll_wxbind).getVisibility());
        ImageView qrcode = bind.findViewById(R.id.iv_qrcode);
        waitFor(() -> qrcode.getDrawable() != null);
        assertNotNull(qrcode.getDrawable());
        click(qrcode);
        WeiXinSaveImgActivity saved = follow(bind, WeiXinSaveImgActivity.class);
        assertEquals(stub.url() + "/img/wxbind_" + u.id + ".png", saved.getIntent().getStringExtra("qrcodeImg"));
        click(wx, R.id.xianjin1);
        click(wx, R.id.tixian);
        assertEquals("请先绑定微信", toast());
        assertEquals(300000, u.jinbi);

        click(menu, R.id.duihuan_liuliang);
        DuiHuanLlActivity data = follow(menu, DuiHuanLlActivity.class);
        assertEquals("30", text(data, R.id.LL_yue));
        assertEquals("0", text(data, R.id.LL_duihuan));
        type(data, R.id.my_llg_pnum, "13900002222");
        settle();
        click(data, R.id.Liu2);
        click(data, R.id.btn_tx);
        assertEquals("兑换成功，流量将充入13900002222", toast());
        assertEquals(200000, u.jinbi);

        MenuActivity mine = MyInfoTest.mineTab();
        assertEquals("100", text(mine, R.id.mine_liuliang));
        click(mine, R.id.LL_liuliang);
        MyLiuLiangCzActivity mb = follow(mine, MyLiuLiangCzActivity.class);
        assertEquals("100", text(mb, R.id.mynetnum));
        click(mb, R.id.iv_liuliang);
        MyLLjiluActivity log = follow(mb, MyLLjiluActivity.class);
        assertEquals("流量记录", text(log, R.id.title));
        assertEquals("+100M", MyLedgerTest.row(log, R.id.liuliang_list, 0, R.id.logG));
    }

    @Test
    public void aNewPhoneNumberDropsThePackChosenBefore() {
        State.User u = signedIn("cashc", "pw1234");
        u.jinbi = 300000;
        MenuActivity mine = MyInfoTest.mineTab();
        click(mine, R.id.LL_liuliang);
        MyLiuLiangCzActivity mb = follow(mine, MyLiuLiangCzActivity.class);
        type(mb, R.id.my_llg_pnum, "13900002222");
        settle();
        click(mb, R.id.Liu2);
        type(mb, R.id.my_llg_pnum, "13700003333");
        settle();
        click(mb, R.id.btn_tx);
        assertEquals("请选择充值的面额", toast());
        assertEquals(300000, u.jinbi);
    }

    @Test
    public void aSecondTapWhileTheCashOutRunsSendsNothing() {
        State.User u = signedIn("cashd", "pw1234");
        u.jinbi = 500000;
        SettingsFeature.profile(state(), u).alipayAccount = "cashd@pay.example";
        ZfbActivity zfb = alipayCashOut("50");
        click(zfb, R.id.xianjin2);
        zfb.findViewById(R.id.tixian).performClick();
        zfb.findViewById(R.id.tixian).performClick();
        settle();
        assertEquals(300000, u.jinbi);
    }

    @Test
    public void aClearedAmountOrOneBeyondTheNumberRangeCashesNothingOut() {
        State.User u = signedIn("cashz", "pw1234");
        u.jinbi = 250000;
        SettingsFeature.profile(state(), u).alipayAccount = "cashz@pay.example";
        SettingsFeature.profile(state(), u).wxNick = "cashz";
        cashesNothingOut(u, alipayCashOut("25"), R.id.zfb_shuru);
        cashesNothingOut(u, start(WeiXinTxActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WeiXinTxActivity.class).putExtra("tx", "25")), R.id.weixin_shuru);
    }

    private static void cashesNothingOut(State.User u, android.app.Activity screen, int amount) {
        type(screen, amount, "20");
        type(screen, amount, "");
        click(screen, R.id.tixian);
        assertEquals("提现金额最低10元", toast());
        type(screen, amount, "99999999999");
        click(screen, R.id.tixian);
        assertEquals("提现金额最低10元", toast());
        assertEquals(250000, u.jinbi);
    }
}
