package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.listview.PullToRefreshListView;
import com.android.bengbeng.stub.MessageFeature;
import com.android.bengbeng.stub.State;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The old messages (MyMessagesActivity, which the host starts) show the message centre's messages. */
public class MyMessagesTest extends AppTest {

    private static ListView rows(MyMessagesActivity box) {
        return ((PullToRefreshListView) box.findViewById(R.id.list_mymessage)).getRefreshableView();
    }

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    private static String rowText(ListView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    @Test
    public void readAndDeleteMessages() {
        State.User u = signedIn("msga", "pw1234");
        MessageFeature.messages(state(), u);
        MessageFeature.add(state(), u, "fanli", "返利到账", "订单123返利100豆豆", null);
        MyMessagesActivity box = start(MyMessagesActivity.class);
        ListView list = rows(box);
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("返利到账：订单123返利100豆豆", rowText(list, 0, R.id.smsContent));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.smsState).getVisibility());

        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        MyMsgDetailsActivity details = follow(box, MyMsgDetailsActivity.class);
        assertEquals("发件人：系统", text(details, R.id.titleName));
        assertEquals("返利到账", text(details, R.id.smsTitle));
        assertEquals(View.GONE, details.findViewById(R.id.reply_layout).getVisibility());
        click(details, R.id.delete);
        assertEquals("删除成功", toast());
        assertTrue(details.isFinishing());
        assertEquals(2, MessageFeature.messages(state(), u).size());

        box = start(MyMessagesActivity.class);
        list = rows(box);
        View delete = row(list, 1).findViewById(R.id.delete);
        long now = SystemClock.uptimeMillis();
        delete.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("删除成功", toast());
        assertEquals("500豆豆", MessageFeature.messages(state(), u).get(0).subject);
        assertEquals(1, MessageFeature.messages(state(), u).size());
    }

    @Test
    public void aDeleteConfirmedAfterTheListReloadedDeletesTheChosenMessage() {
        State.User u = signedIn("msgb", "pw1234");
        MessageFeature.messages(state(), u);
        ActivityController<MyMessagesActivity> box = Robolectric.buildActivity(MyMessagesActivity.class).setup();
        settle();
        long now = SystemClock.uptimeMillis();
        row(rows(box.get()), 1).findViewById(R.id.delete)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        MessageFeature.add(state(), u, "fanli", "返利到账", "订单123返利100豆豆", null);
        box.pause().resume();
        settle();
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(2, MessageFeature.messages(state(), u).size());
        assertEquals("500豆豆", MessageFeature.messages(state(), u).get(1).subject);
    }
}
