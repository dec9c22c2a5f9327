package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.stub.MessageFeature;
import com.android.bengbeng.stub.State;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The message centre, a message's detail by type, and redeeming the doudou card a message carries. */
public class MessageTest extends AppTest {

    /** The list of a message tab (0 all, 1 notices, 2 system), the tab clicked first. */
    private static RecyclerView list(MineNoticeActivity screen, int tab) {
        click(((ViewGroup) ((ViewGroup) screen.findViewById(R.id.tab)).getChildAt(0)).getChildAt(tab));
        Fragment page = screen.getSupportFragmentManager().getFragments().get(tab);
        return page.getView().findViewById(R.id.rv_message);
    }

    private static View row(MineNoticeActivity screen, int tab, String title) {
        RecyclerView list = list(screen, tab);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title + " in tab " + tab);
    }

    @Test
    public void theWelcomeDoudouCardIsRedeemedFromItsMessage() {
        State.User mia = signedIn("mia", "pass123");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rl_fm_mine);
        click(main, R.id.rl_message);
        MineNoticeActivity centre = follow(main, MineNoticeActivity.class);
        row(centre, 0, "欢迎加入");

        click(row(centre, 0, "500豆豆"));
        MessageHongBaoActivity message = follow(centre, MessageHongBaoActivity.class);
        assertEquals("豆卡红包", text(message, R.id.tv_title));
        Matcher card = Pattern.compile("卡号：(\\S+) 卡密：(\\S+)").matcher(text(message, R.id.tv_hb_id));
        assertTrue(card.matches());

        click(message, R.id.ll_ues_hb);
        HongBaoDouKaActivity use = follow(message, HongBaoDouKaActivity.class);
        type(use, R.id.edt_kahao, card.group(1));
        type(use, R.id.edt_kami, card.group(2));
        click(use, R.id.btn_ok);
        assertEquals("兑换成功，获得500豆豆", toast());
        assertTrue(use.isFinishing());
        assertEquals(500, mia.doudou);
        assertEquals(500, state().ledger(mia, "doudou").get(0).delta);
    }

    @Test
    public void aCardIsRedeemedOnceAndOnlyWithItsPassword() {
        State.User ned = signedIn("ned", "pass123");
        MessageFeature.Card card = MessageFeature.giveDouka(state(), ned, 200, "");
        HongBaoDouKaActivity use = start(HongBaoDouKaActivity.class);
        click(use, R.id.btn_ok);
        assertEquals("请输入卡号", toast());

        type(use, R.id.edt_kahao, card.no);
        type(use, R.id.edt_kami, "000000");
        click(use, R.id.btn_ok);
        assertEquals("卡号或卡密错误", toast());

        type(use, R.id.edt_kami, card.pwd);
        click(use, R.id.btn_ok);
        use = start(HongBaoDouKaActivity.class);
        type(use, R.id.edt_kahao, card.no);
        type(use, R.id.edt_kami, card.pwd);
        click(use, R.id.btn_ok);
        assertEquals("该豆卡已被使用", toast());
        assertEquals(200, ned.doudou);
    }

    @Test
    public void eachTypeOpensItsDetailScreenAndIsThenRead() {
        State.User ola = signedIn("ola", "pass123");
        MessageFeature.Message hongbao = MessageFeature.add(state(), ola, "hongbao", "8元红包", "HB123", null);
        MessageFeature.add(state(), ola, "card", "SVIP月卡", "卡号：V1 卡密：P1",
                Map.<String, Object>of("vipNO", "V1", "vipPwd", "P1", "cardState", 2));
        MessageFeature.add(state(), ola, "fanli", "返利到账", "返利12豆豆已到账", null);
        MineNoticeActivity centre = start(MineNoticeActivity.class);

        click(row(centre, 0, "8元红包"));
        MessageHongBaoActivity packet = follow(centre, MessageHongBaoActivity.class);
        click(packet, R.id.ll_ues_hb);
        assertTrue(hongbao.read);
        assertEquals(YuLeXlhActivity.class.getName(), next(packet).getComponent().getClassName());

        click(row(centre, 2, "SVIP月卡"));
        MessageVipActivity vip = follow(centre, MessageVipActivity.class);
        assertEquals("卡号：V1 卡密：P1", text(vip, R.id.tv_vip_id));
        click(vip, R.id.ll_ues_vip);
        Intent use = next(vip);
        assertEquals(VipCardActivity.class.getName(), use.getComponent().getClassName());
        assertEquals("V1", use.getStringExtra("vipNo"));

        click(row(centre, 2, "返利到账"));
        assertEquals("返利12豆豆已到账", text(follow(centre, MessageFictitiousActivity.class), R.id.tv_notice_fictitious));

        assertEquals(3, list(centre, 1).getChildCount());
        click(row(centre, 1, "兑换商城上新：话费充值"));
        MessageNoticeActivity notice = follow(centre, MessageNoticeActivity.class);
        assertEquals("兑换商城新增10元、20元话费充值，使用金币即可兑换。", text(notice, R.id.tv_notice_des));
    }

    /** A pull to refresh while the next page is still on its way shows the first page alone. */
    @Test
    public void aRefreshWhileTheNextPageLoadsShowsTheFirstPage() throws Exception {
        State.User pia = signedIn("pia", "pass123");
        MessageFeature.messages(state(), pia);
        for (int i = 1; i <= 20; i++) {
            MessageFeature.add(state(), pia, "other", "消息" + i, "", null);
        }
        MineNoticeActivity centre = start(MineNoticeActivity.class);
        RecyclerView list = list(centre, 2);
        SmartRefreshLayout pull = (SmartRefreshLayout) list.getParent().getParent();
        refreshWhileTheNextPageLoads(pull);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("消息20", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}
