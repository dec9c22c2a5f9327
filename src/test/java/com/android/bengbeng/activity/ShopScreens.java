package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.stub.State;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Objects;

/**
 * What the mall, draw and prize tests share: a list row found by its text, a result handed back, an SMS code, and
 * waiting for what the stand-in's answer changes.
 */
abstract class ShopScreens extends AppTest {

    private static View find(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            rows.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** The row of the list (a RecyclerView under root) that shows the text. */
    static View row(View root, int list, String text) {
        RecyclerView rows = root.findViewById(list);
        waitFor(() -> find(rows, text) != null);
        if (find(rows, text) == null) {
            throw new AssertionError("no row shows " + text);
        }
        return find(rows, text);
    }

    /**
     * Hands what the finished screen set as its result back to the screen that started it and reads the dialog
     * that screen then shows (from a thread of its own).
     */
    static String returnTo(Activity caller, Activity finished) {
        waitFor(finished::isFinishing);
        assertTrue(finished.isFinishing());
        Dialog before = dialog();
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        waitFor(() -> dialog() != before);
        return ((TextView) dialog().findViewById(R.id.tv_msg1)).getText() + " "
                + ((TextView) dialog().findViewById(R.id.tv_msg2)).getText();
    }

    /** A signed-in user who holds the amount of one currency ("jinbi", "doudou"). */
    static State.User holding(String account, String currency, long amount) {
        State.User user = signedIn(account, "pass123");
        state().change(user, currency, amount, "arranged");
        return user;
    }

    /** Opens a category from the button, checks its title, and opens the gift's detail screen from its row. */
    static <D extends Activity> D pick(Activity from, int button, Class<? extends Activity> category, String title,
            String giftName, Class<D> detail) {
        click(from, button);
        Activity list = follow(from, category);
        assertEquals(title, text(list, R.id.tv_category_tit));
        click(row(list.getWindow().getDecorView(), R.id.rv_product, giftName));
        return follow(list, detail);
    }

    /** The intent that opens a gift's screen, as the lists and banners make it. */
    static Intent gift(Class<? extends Activity> screen, String giftID) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("giftID", giftID);
    }

    /** Clicks the button that opens my prizes or my draws and finds the row in the list it shows. */
    static void listed(Activity from, int button, String title, String rowText) {
        click(from, button);
        MineAwardActivity list = follow(from, MineAwardActivity.class);
        assertEquals(title, text(list, R.id.tv_title));
        row(list.getWindow().getDecorView(), R.id.rv_award_record, rowText);
    }

    /** Asks the screen for an SMS code to the cell and types the code the stand-in sent. */
    static void code(Activity screen, String cell) {
        String before = state().lastCode(cell);
        type(screen, R.id.edt_cell, cell);
        click(screen, R.id.tv_code);
        waitFor(() -> !Objects.equals(before, state().lastCode(cell)));
        type(screen, R.id.edt_code, state().lastCode(cell));
    }
}
