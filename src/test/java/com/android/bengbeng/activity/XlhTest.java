package com.android.bengbeng.activity;

import static com.android.bengbeng.activity.YuLeTest.item;
import static com.android.bengbeng.activity.YuLeTest.typeInDialog;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.stub.State;
import com.android.bengbeng.stub.XlhState;

import org.junit.Test;

/** The xlh club: points, props, pretty numbers and red packets. */
public class XlhTest extends AppTest {

    private static final String CELL = "13812345678";

    private static void tapButton(YuLeXlhActivity x, int list, int position) {
        click(item(x, list, position).findViewById(R.id.tv_btn_des));
    }

    @Test
    public void pointsAreBoughtWithDoudou() {
        State.User u = signedIn("xlha", "pw1234");
        u.doudou = 5000;
        MainActivity main = YuLeTest.yuleTab();
        click(item(main, R.id.rv_yule_xlh, 0));
        YuLeXlhActivity x = follow(main, YuLeXlhActivity.class);
        assertEquals("目前共5000豆豆，有0积分", text(x, R.id.tv_have_doudou));
        click(x, R.id.tv_cjf);
        typeInDialog(R.id.edt_num, "3");
        click(dialog().findViewById(R.id.tv_chouqu_jf));
        assertEquals("兑换成功，获得3积分", toast());
        assertEquals("目前共2000豆豆，有3积分", text(x, R.id.tv_have_doudou));

        click(x, R.id.tv_cjf);
        typeInDialog(R.id.edt_num, "3");
        click(dialog().findViewById(R.id.tv_chouqu_jf));
        assertEquals("豆豆不足", toast());
        assertEquals(2000, u.doudou);
        assertEquals(3, u.points);
    }

    @Test
    public void anEmptyOrOutOfRangePointsCountBuysNothing() {
        State.User u = signedIn("xlhd", "pw1234");
        u.doudou = 10000;
        YuLeXlhActivity x = start(YuLeXlhActivity.class);
        click(x, R.id.tv_cjf);
        typeInDialog(R.id.edt_num, "3");
        click(dialog().findViewById(R.id.tv_chouqu_jf));
        click(x, R.id.tv_cjf);
        click(dialog().findViewById(R.id.tv_chouqu_jf));
        click(x, R.id.tv_cjf);
        typeInDialog(R.id.edt_num, "99999999999");
        click(dialog().findViewById(R.id.tv_chouqu_jf));
        assertEquals(7000, u.doudou);
        assertEquals(3, u.points);
    }

    @Test
    public void propsAndPrettyNumbersCostPoints() {
        State.User u = signedIn("xlhb", "pw1234");
        u.points = 150;
        YuLeXlhActivity x = start(YuLeXlhActivity.class);
        tapButton(x, R.id.rv_lh_xlh, 0);
        assertEquals("积分不足", toast());
        tapButton(x, R.id.rv_lh_xlh, 2);
        assertEquals("购买成功，靓号 52013", toast());
        assertEquals(Integer.valueOf(u.id), state().part(XlhState.class).numbers.get(52013L));
        assertEquals(2, ((RecyclerView) x.findViewById(R.id.rv_lh_xlh)).getAdapter().getItemCount());

        tapButton(x, R.id.rv_dj_xlh, 0);
        click(((RecyclerView) dialog().findViewById(R.id.rv_head_img)).findViewHolderForAdapterPosition(2).itemView);
        click(dialog().findViewById(R.id.tv_submit));
        assertEquals("头像设置成功", toast());
        assertEquals("/img/head_xlh3.png", u.headPhoto);
        assertEquals(0, u.points);
        tapButton(x, R.id.rv_dj_xlh, 1);
        assertEquals("积分不足", toast());
        tapButton(x, R.id.rv_dj_xlh, 3);
        typeInDialog(R.id.edt_qq, "12");
        click(dialog().findViewById(R.id.tv_submit));
        assertEquals("请输入正确的QQ号", toast());
    }

    /** Asks for a 200-point red packet and confirms it with the code (null: the one sent). */
    private static String makePacket(YuLeXlhActivity x, String code) {
        click(x, R.id.tv_chb);
        click(dialog().findViewById(R.id.tv_zhb_200));
        click(dialog().findViewById(R.id.tv_code));
        typeInDialog(R.id.edt_code, code != null ? code : state().lastCode(CELL));
        click(dialog().findViewById(R.id.tv_ok));
        return toast();
    }

    private static String takePacket(YuLeXlhActivity x, String cardNO, String cardPwd) {
        click(x, R.id.tv_chb);
        typeInDialog(R.id.edt_hbid, cardNO);
        typeInDialog(R.id.edt_hbkl, cardPwd);
        click(dialog().findViewById(R.id.tv_submit_chb));
        return toast();
    }

    @Test
    public void redPacketIsMadeWithTheSmsCodeAndTakenOnce() {
        State.User u = signedIn("xlhc", "pw1234");
        u.points = 500;
        u.cell = CELL;
        YuLeXlhActivity x = start(YuLeXlhActivity.class);
        assertEquals("验证码错误", makePacket(x, "000000"));
        assertEquals(500, u.points);
        String made = makePacket(x, null);
        XlhState.Packet packet = state().part(XlhState.class).packets.values().iterator().next();
        assertEquals("红包制作成功，红包号：" + packet.cardNO + "，口令：" + packet.cardPwd, made);
        assertEquals(300, u.points);

        assertEquals("红包号或口令错误", takePacket(x, packet.cardNO, "1"));
        assertEquals("领取成功，获得200积分", takePacket(x, packet.cardNO, packet.cardPwd));
        assertEquals("红包已被领取", takePacket(x, packet.cardNO, packet.cardPwd));
        assertEquals(500, u.points);
    }

    @Test
    public void aHeadPickedThenClosedIsNotBoughtByTheNextSubmit() {
        State.User u = signedIn("xlhe", "pw1234");
        u.points = 100;
        YuLeXlhActivity x = start(YuLeXlhActivity.class);
        tapButton(x, R.id.rv_dj_xlh, 0);
        click(((RecyclerView) dialog().findViewById(R.id.rv_head_img)).findViewHolderForAdapterPosition(2).itemView);
        click(dialog().findViewById(R.id.iv_close));
        tapButton(x, R.id.rv_dj_xlh, 0);
        click(dialog().findViewById(R.id.tv_submit));
        assertEquals("请选择头像", toast());
        assertEquals(100, u.points);
    }
}
