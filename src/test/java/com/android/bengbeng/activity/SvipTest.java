package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.stub.State;
import com.android.bengbeng.stub.VipState;

import org.junit.Test;

/** The old super VIP, which the host starts: activate a card, claim the subsidy, buy a level (answers unpaid). */
public class SvipTest extends AppTest {

    @Test
    public void activateClaimAndBuy() {
        State.User u = signedIn("svipa", "pw1234");
        OpenVipActivity vip = start(OpenVipActivity.class);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.open_vips1).getVisibility());
        type(vip, R.id.vip_num, "SV2020000101");
        type(vip, R.id.vip_pwd, "731642");
        click(vip, R.id.vip_open);
        assertTrue(toast().startsWith("获得300000豆豆"));
        assertEquals(300000, u.doudou);

        vip = follow(vip, OpenVipActivity.class);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.open_vips2).getVisibility());
        assertEquals("SVIP1", text(vip, R.id.vipname));
        assertEquals("30天", text(vip, R.id.vip_day));
        assertEquals("20000豆豆", text(vip, R.id.tab1));
        click(vip, R.id.vip_supply);
        assertEquals("领取成功，获得20000豆豆", toast());
        assertEquals(320000, u.doudou);

        click(vip, R.id.buyvip2);
        OpenBuyVipActivity buy = follow(vip, OpenBuyVipActivity.class);
        assertEquals("160元", text(buy, R.id.pay_vipmoney));
        buy.findViewById(R.id.btn_radiovip1).performClick();
        click(buy, R.id.vip_buy_ok);
        BuyVipWebActivity pay = follow(buy, BuyVipWebActivity.class);
        String page = shadowOf((WebView) pay.findViewById(R.id.vip_web)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(stub.url() + "/yeepay.php?act=pay&orderNO="));
        VipState.Order order = state().part(VipState.class).order(page.substring(page.lastIndexOf('=') + 1));
        assertEquals(2, order.payType);
        assertEquals(1, u.vip);
    }

    @Test
    public void refusesMissingAndWrongCardsAndASecondClaim() {
        State.User u = signedIn("svipb", "pw1234");
        OpenVipActivity vip = start(OpenVipActivity.class);
        click(vip, R.id.vip_supply);
        assertEquals("您还不是超级VIP", toast());
        click(vip, R.id.vip_open);
        assertEquals("请输入卡号", toast());
        type(vip, R.id.vip_num, "SV2020000102");
        click(vip, R.id.vip_open);
        assertEquals("请输入卡密", toast());
        type(vip, R.id.vip_pwd, "000000");
        click(vip, R.id.vip_open);
        assertEquals("卡号或密码错误", toast());
        assertEquals(0, u.vip);

        type(vip, R.id.vip_pwd, "508193");
        click(vip, R.id.vip_open);
        vip = follow(vip, OpenVipActivity.class);
        click(vip, R.id.vip_supply);
        click(vip, R.id.vip_supply);
        assertEquals("今天已经领取过了", toast());
        assertEquals(320000, u.doudou);

        click(vip, R.id.buyvip1);
        OpenBuyVipActivity buy = follow(vip, OpenBuyVipActivity.class);
        click(buy, R.id.vip_buy_ok);
        assertEquals("请您选择一种购买方式", toast());
    }
}
