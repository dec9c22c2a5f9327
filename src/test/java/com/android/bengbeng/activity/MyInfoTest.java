package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.stub.SettingsFeature;
import com.android.bengbeng.stub.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The old profile (MyInfoActivity from the old shell's mine tab): phone binding and change, password, nick. */
public class MyInfoTest extends AppTest {

    static MenuActivity mineTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class);
        return start(MenuActivity.class, intent.putExtra("module", R.id.module_mine));
    }

    private static void shown(MyInfoActivity info, int panel) {
        waitFor(() -> info.findViewById(panel).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, info.findViewById(panel).getVisibility());
    }

    /** Asks for both codes and types the new phone's; the old phone's code is the one sent, or `oldCode`. */
    private static void changePhone(MyInfoActivity info, String old, String oldCode, String cell) {
        click(info, R.id.but_chaphone);
        type(info, R.id.ET_original_phone, old);
        click(info, R.id.but_getoriginalcode);
        type(info, R.id.ET_original_yanzhengma, oldCode != null ? oldCode : state().lastCode(old));
        type(info, R.id.ET_phone_new, cell);
        click(info, R.id.but_getcode_new);
        type(info, R.id.ET_yanzhengma_new, state().lastCode(cell));
        click(info, R.id.but_change);
    }

    private static void changePassword(MyInfoActivity info, String old, String pwd) {
        click(info, R.id.myinfo_ll4);
        type(info, R.id.yuanmima, old);
        type(info, R.id.xinmima, pwd);
        type(info, R.id.raxinmima, pwd);
        click(info, R.id.but_sure);
    }

    /** The payee tab's cash-out to the bound Alipay account opens with the balance in yuan. */
    private static void cashOutShowsYuan(MyInfoActivity info, String yuan) {
        click(info, R.id.myinfo_ll2);
        waitFor(() -> "提现".equals(text(info, R.id.tixian)));
        click(info, R.id.tixian);
        assertEquals(yuan, text(follow(info, ZfbActivity.class), R.id.zfb_yue));
    }

    @Test
    public void bindAndChangeThePhoneThenThePassword() {
        State.User u = signedIn("infoa", "pw1234");
        u.nick = "阿信";
        u.jinbi = 250000;
        SettingsFeature.profile(state(), u).alipayAccount = "xin@pay.example";
        MenuActivity menu = mineTab();
        click(menu, R.id.mine_rey4);
        MyInfoActivity info = follow(menu, MyInfoActivity.class);
        assertEquals("阿信", text(info, R.id.tv_num));

        click(info, R.id.myinfo_ll3);
        shown(info, R.id.linearlayout3);
        type(info, R.id.ET_phone, "13600000001");
        click(info, R.id.but_getcode);
        type(info, R.id.ET_yanzhengma, state().lastCode("13600000001"));
        click(info, R.id.iV_OK2);
        assertEquals("13600000001", u.cell);
        waitFor(() -> "13600000001".equals(text(info, R.id.bind_num)));
        shown(info, R.id.linearlayout6);

        changePhone(info, "13600000001", null, "13600000002");
        assertEquals("13600000002", u.cell);
        waitFor(() -> "13600000002".equals(text(info, R.id.bind_num)));

        changePassword(info, "pw1234", "pw5678");
        assertEquals("密码修改成功", toast());
        assertEquals("pw5678", u.password);
        assertEquals(View.VISIBLE, info.findViewById(R.id.linearlayout7).getVisibility());
        cashOutShowsYuan(info, "25");
    }

    @Test
    public void completesAProfileWithoutPasswordAndRefusesWrongCodes() {
        State.User u = signedIn("13600000003", null);
        u.cell = "13600000003";
        u.jinbi = 120000;
        SettingsFeature.profile(state(), u).alipayAccount = "lan@pay.example";
        MenuActivity menu = mineTab();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.is_finish).getVisibility());
        click(menu, R.id.TV_name);
        MyInfoActivity info = follow(menu, MyInfoActivity.class);
        type(info, R.id.usernum, "小蓝");
        type(info, R.id.userapwd, "abc123");
        type(info, R.id.userpwd, "abc12");
        click(info, R.id.but_sav);
        assertEquals("两次输入的密码不一致", toast());
        type(info, R.id.userpwd, "abc123");
        click(info, R.id.but_sav);
        assertEquals("资料已保存", toast());
        assertEquals("abc123", u.password);
        assertEquals("小蓝", text(info, R.id.tv_num));

        changePassword(info, "abc999", "abc456");
        assertEquals("原密码错误", toast());

        click(info, R.id.myinfo_ll3);
        shown(info, R.id.linearlayout6);
        changePhone(info, "13600000003", "000000", "13600000004");
        assertEquals("原手机验证码错误", toast());
        assertEquals("13600000003", u.cell);
        cashOutShowsYuan(info, "12");
    }
}
