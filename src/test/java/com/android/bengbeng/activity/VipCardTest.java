package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.stub.State;
import com.android.bengbeng.stub.VipState;
import com.android.bengbeng.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** J17: activate a super-VIP card, claim the daily subsidy, and buy one (payment answers unpaid). */
public class VipCardTest extends AppTest {

    /** AsyncTasks run where they are started (results still come through the main looper): AppTest.settle can miss a
     *  task the pool has handed to a worker that has not started it yet. */
    @Before
    public void runTasksInPlace() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static ProxySelector before;

    /** The Alipay SDK talks to Alipay's own servers once past its 3-second guard: no connection leaves this host. */
    @BeforeClass
    public static void onlyTheStandIn() {
        before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList("127.0.0.1".equals(uri.getHost()) ? Proxy.NO_PROXY
                        : new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    @AfterClass
    public static void restoreProxies() {
        ProxySelector.setDefault(before);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** tv_km_kt: the card dialog, then the reward-form dialog (doudou, or coins when jinbi). */
    private static void activate(VipCardActivity vip, String no, String pwd, boolean jinbi) {
        click(vip, R.id.tv_km_kt);
        Dialog card = dialog();
        ((TextView) card.findViewById(R.id.edt_vip_cardnum)).setText(no);
        ((TextView) card.findViewById(R.id.edt_vip_pwd)).setText(pwd);
        click(card.findViewById(R.id.tv_kt));
        if (dialog() != card) {
            click(dialog().findViewById(jinbi ? R.id.ll_check_jinbi : R.id.ll_check_doudou));
            click(dialog().findViewById(R.id.tv_next));
        }
    }

    @Test
    public void activateACardClaimTheSubsidyAndSeeTheExpiry() {
        State.User u = signedIn("vic", "pass123");
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("link", "mine"));
        click(main, R.id.ll_up_vip);
        VipCardActivity vip = follow(main, VipCardActivity.class);
        assertEquals("您还不是超级VIP", text(vip, R.id.tv_none_vip));
        assertEquals("30", text(vip, R.id.tv_need_money));

        activate(vip, "SV2020000101", "731642", true);
        assertEquals("恭喜您，成功开通超级VIP", text(dialog(), R.id.tv_title));
        assertEquals(1, u.vip);
        assertEquals(300000, u.jinbi);
        assertEquals("SVIP1", text(vip, R.id.tv_vip));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_is_vip).getVisibility());

        click(vip, R.id.ll_lq_svip);
        assertEquals("领取成功，获得20000金币", toast());
        assertEquals(320000, u.jinbi);
        assertEquals(View.GONE, vip.findViewById(R.id.ll_lq_svip).getVisibility());
        click(vip, R.id.ll_vip_detail);
        assertTrue(text(dialog(), R.id.tv_vip_date).startsWith("超级VIP到期时间：" + LocalDate.now().plusDays(30)));
    }

    @Test
    public void aMissingWrongOrUsedCardIsRefused() {
        State.User u = signedIn("wes", "pass123");
        state().part(VipState.class).card("SV2020000201").usedBy = 1;
        VipCardActivity vip = start(VipCardActivity.class);
        activate(vip, "", "", false);
        assertEquals("请输入VIP卡号", toast());
        activate(vip, "SV2020000102", "000000", false);
        assertEquals("卡号或密码错误", toast());
        activate(vip, "SV2020000201", "264870", false);
        assertEquals("该卡已被使用", toast());
        assertEquals(0, u.vip);
        assertEquals(0, u.doudou);
    }

    @Test
    public void buyingMakesAnUnpaidOrderAndNoCard() {
        State.User u = signedIn("xia", "pass123");
        VipCardActivity vip = start(VipCardActivity.class);
        click(vip, R.id.ll_buy_vip);
        SvipPayActivity pay = follow(vip, SvipPayActivity.class);
        Intent payIntent = pay.getIntent();
        assertEquals("30元", text(pay, R.id.tv_price));

        assertTrue("PayTask answers at once only inside its 3 s guard", SystemClock.elapsedRealtime() < 2000);
        click(pay, R.id.btn_pay);
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag("msp").isEmpty(); i++) {
            settle();
        }
        assertTrue(ShadowLog.getLogsForTag("msp").get(0).msg.contains("resultStatus=5000"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        click(pay, R.id.rl_pay_wechat);
        click(pay, R.id.btn_pay);
        assertEquals("您还未安装微信客户端", toast());

        PayResp paid = new PayResp();
        paid.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(paid);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        Intent result = shadowOf(pay).getResultIntent();
        VipState.Order order = state().part(VipState.class).order(result.getStringExtra("out_trade_no"));
        assertNotNull(order);
        assertEquals("alipay", order.channel);

        shadowOf(vip).receiveResult(payIntent, Activity.RESULT_OK, result);
        settle(600);
        click(dialog().findViewById(R.id.tv_next));
        assertEquals("订单未支付", toast());
        assertEquals(0, u.vip);
    }
}
