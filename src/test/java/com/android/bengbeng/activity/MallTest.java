package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.android.bengbeng.R;
import com.android.bengbeng.stub.AddressFeature;
import com.android.bengbeng.stub.PrizeFeature;
import com.android.bengbeng.stub.State;

import org.junit.Test;

/** The mall, from the home tab to an exchange for gold coins, listed among my prizes. */
public class MallTest extends ShopScreens {

    @Test
    public void aShoppingCardIsExchangedForGoldCoinsAndListedAmongMyPrizes() {
        State.User amy = holding("amy", "jinbi", 300000);
        MainActivity main = start(MainActivity.class);
        click(main.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.ll_more_cash));
        MallCenterActivity mall = follow(main, MallCenterActivity.class);
        eventually("300000", () -> text(mall, R.id.tv_mine_jb));

        ProductDetailActivity detail = pick(mall, R.id.ll_more_xuni, ProductCategoryActivity.class, "虚拟充值",
                "20元购物卡", ProductDetailActivity.class);
        eventually("220000", () -> text(detail, R.id.tv_giftChgG));
        click(detail, R.id.btn_cash);
        CheckIDentityActivity check = follow(detail, CheckIDentityActivity.class);
        eventually(View.GONE, () -> check.findViewById(R.id.ll_addr).getVisibility());
        code(check, "13800001111");
        click(check, R.id.btn_cash);
        assertEquals("兑换成功 消耗220000金币兑换20元购物卡", returnTo(detail, check));

        assertEquals(80000, amy.jinbi);
        PrizeFeature.Prize prize = state().part(PrizeFeature.Prizes.class).of(amy, "shop").get(0);
        assertEquals("GW2002000001", prize.cards.get(0).get("cardNO"));
        listed(mall, R.id.ll_mine_cash, "我的奖品", "20元购物卡");
    }

    @Test
    public void goodsNeedAnAddressTheCodeAndEnoughCoins() {
        State.User ben = holding("ben", "jinbi", 200000);
        ProductDetailActivity detail = start(ProductDetailActivity.class, gift(ProductDetailActivity.class, "2003"));
        click(detail, R.id.btn_cash);
        CheckIDentityActivity check = follow(detail, CheckIDentityActivity.class);
        assertEquals(View.VISIBLE, check.findViewById(R.id.tv_no_addr).getVisibility());
        code(check, "13800002222");
        click(check, R.id.btn_cash);
        eventually("请选择收货地址", () -> toast());

        String home = AddressFeature.add(state(), ben, "Ben", "13800002222", 11, 1101, 110105, "幸福路1号").id;
        CheckIDentityActivity withAddress = start(CheckIDentityActivity.class, check.getIntent());
        eventually("北京市 北京市 朝阳区幸福路1号", () -> text(withAddress, R.id.tv_addr));
        code(withAddress, "13800002222");
        String sent = text(withAddress, R.id.edt_code);
        type(withAddress, R.id.edt_code, "000000");
        click(withAddress, R.id.btn_cash);
        eventually("验证码错误", () -> toast());

        state().change(ben, "jinbi", -100000, "arranged");
        type(withAddress, R.id.edt_code, sent);
        click(withAddress, R.id.btn_cash);
        eventually("您的可用金币不足", () -> toast());
        ProductDetailActivity tooDear = start(ProductDetailActivity.class, detail.getIntent());
        eventually("您的可用金币不足，无法兑换该奖品", () -> text(tooDear, R.id.btn_cash));
        assertEquals(0, state().part(PrizeFeature.Prizes.class).of(ben, "shop").size());

        state().change(ben, "jinbi", 50000, "arranged");
        click(withAddress, R.id.btn_cash);
        eventually(0L, () -> ben.jinbi);
        assertEquals(home, state().part(PrizeFeature.Prizes.class).of(ben, "shop").get(0).addressID);
    }
}
