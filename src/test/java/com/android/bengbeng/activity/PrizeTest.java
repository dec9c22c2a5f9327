package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.bengbeng.R;
import com.android.bengbeng.stub.PrizeFeature;
import com.android.bengbeng.stub.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** My prizes from the mine tab, and the card number and password of a card prize behind an SMS check. */
public class PrizeTest extends ShopScreens {

    private static AdwardIDentityActivity cardScreen(String account) {
        State.User user = signedIn(account, "pass123");
        PrizeFeature.Prize card = state().part(PrizeFeature.Prizes.class).issue(user, "shop", "2002", true, "", "");
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("link", "mine"));
        click(main.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.rl_mine_award));
        MineAwardActivity prizes = follow(main, MineAwardActivity.class);
        View row = row(prizes.getWindow().getDecorView(), R.id.rv_award_record, "20元购物卡");
        assertEquals("已完成", text(row, R.id.tv_award_state));
        click(row.findViewById(R.id.ll_show_cardpwd));
        AdwardIDentityActivity screen = follow(prizes, AdwardIDentityActivity.class);
        assertEquals(String.valueOf(card.id), screen.getIntent().getStringExtra("exchangedID"));
        return screen;
    }

    @Test
    public void theCardOfAnExchangedShoppingCardIsShownAfterTheSmsCheck() {
        AdwardIDentityActivity screen = cardScreen("eve");
        assertEquals("20元购物卡", text(screen, R.id.tv_title));
        code(screen, "13700001111");
        type(screen, R.id.edt_password, "pass123");
        click(screen, R.id.btn_submit);

        eventually(View.VISIBLE, () -> screen.findViewById(R.id.ll_kami).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_yanzheng).getVisibility());
        View card = row(screen.getWindow().getDecorView(), R.id.rv_kami, "GW2002");
        assertEquals("卡号：GW2002000001", text(card, R.id.tv_card_id));
        assertEquals("卡密：5831-2264-9017", text(card, R.id.tv_card_pwd));
    }

    @Test
    public void aWrongPasswordOrCodeShowsNoCard() {
        AdwardIDentityActivity screen = cardScreen("fay");
        code(screen, "13700002222");
        String sent = text(screen, R.id.edt_code);
        type(screen, R.id.edt_password, "wrong");
        click(screen, R.id.btn_submit);
        eventually("登录密码错误", () -> toast());

        type(screen, R.id.edt_password, "pass123");
        type(screen, R.id.edt_code, "000000");
        click(screen, R.id.btn_submit);
        eventually("验证码错误", () -> toast());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_kami).getVisibility());

        type(screen, R.id.edt_code, sent);
        type(screen, R.id.edt_password, "");
        click(screen, R.id.btn_submit);
        assertEquals("请输入登录密码", toast());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
