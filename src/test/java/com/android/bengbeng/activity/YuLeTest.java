package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.fragment.TaoJinFragment;
import com.android.bengbeng.stub.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The entertainment tab (tab 3) and the targets it opens. */
public class YuLeTest extends AppTest {

    static MainActivity yuleTab() {
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("link", "guess"));
    }

    static View item(Activity screen, int list, int position) {
        return ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types into a view of the dialog on top. */
    static void typeInDialog(int id, String text) {
        ((TextView) dialog().findViewById(id)).setText(text);
    }

    private static Intent opened(Activity from, View tapped, Class<?> expected) {
        click(tapped);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsTheBalancesAndOpensItsTargets() {
        State.User u = signedIn("yula", "pw1234");
        u.doudou = 5000;
        u.safeBox = 300;
        MainActivity main = yuleTab();
        assertEquals("5000", text(main, R.id.tv_doudou));
        assertEquals("300", text(main, R.id.tv_bxx_doudou));

        View bannerPage = ((ViewGroup) ((ViewGroup) main.findViewById(R.id.banner_top)).getChildAt(0)).getChildAt(0);
        opened(main, bannerPage, YuLeXlhActivity.class);
        opened(main, item(main, R.id.rv_icon, 2), ShoppingFanLiActivity.class);
        opened(main, item(main, R.id.rv_middle_banner, 0), InviteActivity.class);
        opened(main, item(main, R.id.rv_yule_xlh, 1), DailyKingActivity.class);
        click(item(main, R.id.rv_little_game, 0));
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, game.getAction());
        assertEquals(stub.url() + "/html/game1.html", game.getDataString());

        click(main, R.id.ll_get_doudou);
        assertEquals("5000", opened(main, dialog().findViewById(R.id.tv_huan), CashDouDouActivity.class)
                .getStringExtra("userG"));
        click(main, R.id.ll_get_doudou);
        opened(main, dialog().findViewById(R.id.tv_buy), ShoppingFanLiActivity.class);
        click(main, R.id.ll_get_doudou);
        opened(main, dialog().findViewById(R.id.tv_vip), VipCardActivity.class);
        Intent box = opened(main, main.findViewById(R.id.rl_cunqu), YuLeSafeBoxActivity.class);
        assertEquals("300", box.getStringExtra("userE"));
        click(main, R.id.ll_get_doudou);
        click(dialog().findViewById(R.id.tv_zhuan));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TaoJinFragment);
    }
}
