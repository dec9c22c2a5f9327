package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.stub.InviteState;
import com.android.bengbeng.stub.State;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The promoter page, its share buttons, and the friends this user invited. */
public class InviteTest extends AppTest {

    /** AsyncTasks run where they are started (results still come through the main looper): AppTest.settle can miss a
     *  task the pool has handed to a worker that has not started it yet. */

    /** A new user registered with tbUserRecom = the inviter's id, as the registration links them. */
    private static State.User invited(State.User inviter, String account, String cell) {
        State.User friend = state().registerUser(account, "pass123", cell);
        state().part(InviteState.class).invite(state(), inviter, friend);
        return friend;
    }

    /** The text of one view in every row of a list. */
    private static List<String> rows(Activity screen, int list, int id) {
        RecyclerView rv = screen.findViewById(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    @Test
    public void promoterPageSharesTheLinkAndListsTheInvitedFriend() {
        State.User bob = signedIn("bob", "pass123");
        State.User amy = invited(bob, "amy", "13900001111");
        assertEquals(2000, bob.doudou);

        InviteActivity invite = start(InviteActivity.class);
        assertEquals("普通推广员", text(invite, R.id.tv_invite_type));
        assertEquals("2000", text(invite, R.id.tv_invite_income));
        assertTrue(rows(invite, R.id.rv_invite_paihang, R.id.tv_nick).contains("bob"));

        click(invite, R.id.ll_invite_link);
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString().endsWith("/reg.html?recom=" + bob.id));
        click(invite, R.id.ll_invite_code);
        Dialog code = dialog();
        assertEquals("bob", ((TextView) code.findViewById(R.id.tv_nick)).getText().toString());
        code.dismiss();
        click(invite, R.id.ll_invite_wx);
        assertEquals("您还未安装微信客户端", toast());
        assertNotNull(invite.returnBitMap(stub.url() + "/img/invite_qr_" + bob.id + ".png"));

        click(invite, R.id.ll_invite_record);
        InviteMineActivity mine = follow(invite, InviteMineActivity.class);
        assertEquals("1", text(mine, R.id.tv_invite_sum));
        assertEquals("1", text(mine, R.id.tv_yx_invite));
        assertEquals(Arrays.asList("amy（ID:" + amy.id + "）"), rows(mine, R.id.rv_mine_invite, R.id.tv_nick));

        click(invite, R.id.ll_ew_record);
        InviteRecomActivity rules = follow(invite, InviteRecomActivity.class);
        assertTrue(text(rules, R.id.tv_notes).startsWith("本周邀请活动"));
    }

    @Test
    public void searchFindsOneFriendAndTenFriendsMakeASuperPromoter() {
        State.User cleo = signedIn("cleo", "pass123");
        invited(cleo, "finn", "");
        State.User gus = invited(cleo, "gus", "13900002222");
        InviteMineActivity mine = start(InviteMineActivity.class);
        assertEquals("2", text(mine, R.id.tv_invite_sum));
        assertEquals("1", text(mine, R.id.tv_yx_invite));
        click(mine, R.id.tv_serch);
        assertEquals("输入下线ID/昵称", toast());
        type(mine, R.id.edt_serch, String.valueOf(gus.id));
        click(mine, R.id.tv_serch);
        assertEquals(Arrays.asList("gus（ID:" + gus.id + "）"), rows(mine, R.id.rv_mine_invite, R.id.tv_nick));

        InviteActivity invite = start(InviteActivity.class);
        assertEquals(View.VISIBLE, invite.findViewById(R.id.ll_upto_super).getVisibility());
        for (int i = 0; i < 8; i++) {
            invited(cleo, "pal" + i, "");
        }
        invite = start(InviteActivity.class);
        assertEquals("超级推广员", text(invite, R.id.tv_invite_type));
        assertEquals(View.GONE, invite.findViewById(R.id.ll_upto_super).getVisibility());
    }
}
