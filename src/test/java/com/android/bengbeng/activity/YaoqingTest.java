package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.listview.PullToRefreshListView;
import com.android.bengbeng.stub.InviteState;
import com.android.bengbeng.stub.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The old invite page from the old home tab, its rewards and the promoter rewards (started by the host). */
public class YaoqingTest extends AppTest {

    @Test
    public void invitedFriendsTheirRewardsAndThePromoterRewards() {
        State.User u = signedIn("yqa", "pw1234");
        State.User friend = state().registerUser("yqb", "pw1234", "");
        state().part(InviteState.class).invite(state(), u, friend);
        state().part(InviteState.class).invite(state(), friend, state().registerUser("yqc", "pw1234", ""));
        MenuActivity menu = start(MenuActivity.class);
        assertEquals("1人", text(menu, R.id.rCount));

        click(menu, R.id.yaoqing_zhuanqian);
        YaoqingActivity invite = follow(menu, YaoqingActivity.class);
        assertEquals("0.2元", text(invite, R.id.mine_money));
        assertEquals("2人", text(invite, R.id.mine_doudou));
        View first = ((LinearLayout) invite.findViewById(R.id.list_new_yao)).getChildAt(0);
        assertEquals(String.valueOf(friend.id), ((TextView) first.findViewById(R.id.useryid)).getText().toString());
        assertEquals("2000豆豆", ((TextView) first.findViewById(R.id.yaoqing_money)).getText().toString());
        click(invite, R.id.yaoqing_fenxiang);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.linearlayout_pop1));
        assertEquals("onError: 未安装QQ客户端", toast());

        MyInvitationPrizeActivity rewards = start(MyInvitationPrizeActivity.class);
        assertEquals("1", text(rewards, R.id.recomCount));
        assertEquals("2000", text(rewards, R.id.recomSumG));
        ListView list = ((PullToRefreshListView) rewards.findViewById(R.id.list_myinvitation_prize)).getRefreshableView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("邀请好友yqb（ID:" + friend.id + "）注册", ((TextView) row.findViewById(R.id.title)).getText().toString());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGeneralizePrice.class);
        MyGeneralizePrice levels = start(MyGeneralizePrice.class, intent.putExtra("id", String.valueOf(u.id)));
        assertEquals(String.valueOf(u.id), text(levels, R.id.yaoqingma));
        assertEquals("好友注册：2000豆豆", text(levels, R.id.txta_1));
        assertEquals(View.GONE, levels.findViewById(R.id.aimg_3).getVisibility());
        click(levels, R.id.tuijian_generalize);
        assertEquals("未安装可用的分享客户端", toast());
    }

    @Test
    public void sharingToWeChatMomentsWithoutWeChatKeepsThePageOpen() {
        signedIn("yqd", "pw1234");
        YaoqingActivity invite = start(YaoqingActivity.class);
        click(invite, R.id.yaoqing_fenxiang);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.linearlayout_pop4));
        assertNull(shadowOf(invite).getNextStartedActivity());
    }
}
