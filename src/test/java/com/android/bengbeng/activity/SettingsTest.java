package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.stub.AddressFeature;
import com.android.bengbeng.stub.SettingsFeature;
import com.android.bengbeng.stub.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Account settings: phone, Alipay, WeChat check, password, addresses and logout. */
public class SettingsTest extends AppTest {

    /** A signed-in user with a bound phone, on the settings screen. */
    private static MineSettingsActivity settings(String account, String cell) {
        signedIn(account, "pass123").cell = cell;
        return start(MineSettingsActivity.class);
    }

    /** Asks for the code (button `id`) and types the one the stand-in sent to the cell into edt_code. */
    private static void code(android.app.Activity screen, int id, String cell) {
        click(screen, id);
        type(screen, R.id.edt_code, state().lastCode(cell));
    }

    /** Clicks the row of a list that shows this text. */
    private static void clickRow(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                click(row);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString().contains(text);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPhoneIsBoundFromTheMineTab() {
        State.User ann = signedIn("ann", "pass123");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rl_fm_mine);
        click(main, R.id.rl_account_setting);
        MineSettingsActivity settings = follow(main, MineSettingsActivity.class);
        assertEquals("未绑定", text(settings, R.id.tv_phone_state));

        click(settings, R.id.rl_phone_state);
        BindPhoneActivity bind = follow(settings, BindPhoneActivity.class);
        type(bind, R.id.edt_cell, "13811112222");
        click(bind, R.id.tv_code);
        type(bind, R.id.edt_code, "000000");
        click(bind, R.id.btn_bind);
        assertEquals("验证码错误", toast());

        type(bind, R.id.edt_code, state().lastCode("13811112222"));
        click(bind, R.id.btn_bind);
        BindSuccessActivity done = follow(bind, BindSuccessActivity.class);
        assertEquals("您验证的手机号码为138****2222", text(done, R.id.tv_bind_phone));
        assertEquals("13811112222", ann.cell);
        assertEquals("138****2222", text(start(MineSettingsActivity.class), R.id.tv_phone_state));
    }

    @Test
    public void theOldPhoneIsVerifiedBeforeANewOneIsBound() {
        MineSettingsActivity settings = settings("ben", "13822223333");
        click(settings, R.id.rl_phone_state);
        BindSuccessActivity bound = follow(settings, BindSuccessActivity.class);
        click(bound, R.id.btn_change_bind);
        BindUpPhoneActivity old = follow(bound, BindUpPhoneActivity.class);
        assertEquals("138****3333", text(old, R.id.tv_phone));
        code(old, R.id.tv_code, "13822223333");
        click(old, R.id.btn_submit);

        BindPhoneActivity bind = follow(old, BindPhoneActivity.class);
        type(bind, R.id.edt_cell, "13933334444");
        code(bind, R.id.tv_code, "13933334444");
        click(bind, R.id.btn_bind);
        follow(bind, BindSuccessActivity.class);
        assertEquals("13933334444", state().user("ben").cell);
    }

    @Test
    public void theMiddleFourDigitsAreMaskedByPosition() {
        MineSettingsActivity settings = settings("bea", "13813818888");
        assertEquals("138****8888", text(settings, R.id.tv_phone_state));
        click(settings, R.id.rl_upt_pwd);
        assertEquals("138****8888", text(follow(settings, UpdatePwdActivity.class), R.id.tv_phone_num));
        click(settings, R.id.rl_phone_state);
        BindSuccessActivity bound = follow(settings, BindSuccessActivity.class);
        assertEquals("您验证的手机号码为138****8888", text(bound, R.id.tv_bind_phone));
        click(bound, R.id.btn_change_bind);
        assertEquals("138****8888", text(follow(bound, BindUpPhoneActivity.class), R.id.tv_phone));
    }

    @Test
    public void alipayIsBoundAndWeChatWantsItsApp() {
        MineSettingsActivity settings = settings("cat", "13744445555");
        click(settings, R.id.rl_zfbbind_state);
        BindAliPayActivity alipay = follow(settings, BindAliPayActivity.class);
        click(alipay, R.id.btn_bind);
        assertEquals("请输入支付宝账号", toast());
        type(alipay, R.id.edt_account, "cat@example.com");
        type(alipay, R.id.edt_account_name, "张三");
        code(alipay, R.id.tv_code, "13744445555");
        click(alipay, R.id.btn_bind);
        assertEquals("绑定成功", toast());
        assertEquals("张三", SettingsFeature.profile(state(), state().user("cat")).alipayName);
        assertEquals("cat@example.com", text(start(MineSettingsActivity.class), R.id.tv_zfbbind_state));

        click(settings, R.id.rl_wxbind_state);
        BindWeChatActivity wx = follow(settings, BindWeChatActivity.class);
        code(wx, R.id.tv_code, "13744445555");
        click(wx, R.id.btn_bind);
        assertEquals("您还未安装微信客户端", toast());
    }

    @Test
    public void aNewPasswordReplacesTheOldOne() {
        MineSettingsActivity settings = settings("dan", "13655556666");
        click(settings, R.id.rl_upt_pwd);
        UpdatePwdActivity pwd = follow(settings, UpdatePwdActivity.class);
        type(pwd, R.id.edt_new_pwd, "newpass1");
        type(pwd, R.id.edt_anew_pwd, "newpass2");
        click(pwd, R.id.tv_code);
        assertEquals("两次密码不一致", toast());
        type(pwd, R.id.edt_anew_pwd, "newpass1");
        code(pwd, R.id.tv_code, "13655556666");
        click(pwd, R.id.btn_submit);

        LoginActivity login = follow(pwd, LoginActivity.class);
        type(login, R.id.edt_account, "dan");
        type(login, R.id.edt_password, "pass123");
        click(login, R.id.btn_login);
        assertEquals("账号或密码错误", toast());
        type(login, R.id.edt_password, "newpass1");
        click(login, R.id.btn_login);
        follow(login, MainActivity.class);
    }

    @Test
    public void anAddressIsAddedWithTheRegionPickerThenEditedMadeDefaultAndDeleted() {
        MineSettingsActivity settings = settings("eve", "13566667777");
        click(settings, R.id.rl_add_address);
        MineAddressActivity book = follow(settings, MineAddressActivity.class);
        for (String street : new String[] {"科技园1号", "天河路2号"}) {
            click(book, R.id.tv_add_addr);
            AddressActivity add = follow(book, AddressActivity.class);
            type(add, R.id.edt_name, "伊芙");
            click(add, R.id.tv_save_addr);
            assertEquals("请选择地址", toast());
            click(add, R.id.rl_check_addr);
            AlertDialog picker = (AlertDialog) dialog();
            ViewGroup regions = picker.findViewById(R.id.rv_addr);
            clickRow(regions, "广东省");
            clickRow(regions, "深圳市");
            clickRow(regions, "南山区");
            assertEquals("广东省 深圳市 南山区", text(add, R.id.tv_addr));
            type(add, R.id.edt_phone_num, "13566667777");
            type(add, R.id.edt_addr_detail, street);
            click(add, R.id.tv_save_addr);
            assertEquals("添加成功", toast());
            assertTrue(add.isFinishing());
        }
        book = start(MineAddressActivity.class);
        ViewGroup rows = book.findViewById(R.id.rv_addr);
        assertEquals(2, rows.getChildCount());

        click(rows.getChildAt(1).findViewById(R.id.ll_update_addr));
        AddressActivity edit = follow(book, AddressActivity.class);
        type(edit, R.id.edt_addr_detail, "天河路8号");
        click(edit, R.id.tv_save_addr);
        assertEquals("修改成功", toast());

        State.User eve = state().user("eve");
        book = start(MineAddressActivity.class);
        click(((ViewGroup) book.findViewById(R.id.rv_addr)).getChildAt(1).findViewById(R.id.ll_isDefault));
        assertEquals("天河路8号", AddressFeature.find(state(), eve, "").street);
        click(((ViewGroup) book.findViewById(R.id.rv_addr)).getChildAt(1).findViewById(R.id.ll_del_addr));
        assertEquals(1, ((ViewGroup) book.findViewById(R.id.rv_addr)).getChildCount());
        assertEquals("科技园1号", AddressFeature.find(state(), eve, "").street);
    }

    @Test
    public void closingTheRegionPickerKeepsTheSavedRegion() {
        MineSettingsActivity settings = settings("gus", "13566668888");
        AddressFeature.add(state(), state().user("gus"), "格斯", "13566668888", 44, 4403, 440305, "科技园1号");
        click(settings, R.id.rl_add_address);
        MineAddressActivity book = follow(settings, MineAddressActivity.class);
        click(((ViewGroup) book.findViewById(R.id.rv_addr)).getChildAt(0).findViewById(R.id.ll_update_addr));
        AddressActivity edit = follow(book, AddressActivity.class);
        click(edit, R.id.rl_check_addr);
        click(dialog().findViewById(R.id.tv_cancel));
        type(edit, R.id.edt_addr_detail, "科技园9号");
        click(edit, R.id.tv_save_addr);
        assertEquals("修改成功", toast());
    }

    @Test
    public void logoutClearsTheSavedSessionAndOpensLogin() {
        MineSettingsActivity settings = settings("fay", "");
        click(settings, R.id.btn_outLogin);
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        follow(settings, LoginActivity.class);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("bengbeng", Context.MODE_PRIVATE);
        assertEquals("", prefs.getString("session", null));
        assertEquals(0, prefs.getInt("userid", -1));
    }
}
