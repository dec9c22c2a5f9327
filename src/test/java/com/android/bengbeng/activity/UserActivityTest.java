package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.android.bengbeng.AppTest;

import net.miidiwall.SDK.MyWallActivity;

import org.junit.Test;

/** The Miidi offer wall (UserActivity, which the host starts) opens on the SDK stand-in and closes again. */
public class UserActivityTest extends AppTest {

    @Test
    public void theEmptyWallShowsItsNoticeAndCloses() {
        UserActivity wall = start(UserActivity.class);
        View root = wall.getWindow().getDecorView();
        assertEquals("暂时没有可做的任务，请稍后再来",
                ((TextView) root.findViewWithTag(MyWallActivity.TAG_NOTICE)).getText().toString());
        click(root.findViewWithTag(MyWallActivity.TAG_CLOSE));
        assertTrue(wall.isFinishing());
    }
}
