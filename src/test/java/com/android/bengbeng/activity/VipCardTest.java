package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.stub.State;
import com.android.bengbeng.stub.VipState;
import com.android.bengbeng.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Activate a super-VIP card, claim the daily subsidy, and buy one (payment answers unpaid). */
public class VipCardTest extends AppTest {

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

        click(pay, R.id.btn_pay);
        waitFor(() -> toast() != null); // the screen runs payV2 on a thread of its own
        assertEquals("未安装支付宝，支付未完成", toast());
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
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.tv_next) != null); // handed on by a thread
        click(dialog().findViewById(R.id.tv_next));
        assertEquals("订单未支付", toast());
        assertEquals(0, u.vip);
    }
}
