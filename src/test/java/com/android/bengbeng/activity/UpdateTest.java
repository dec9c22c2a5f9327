package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.okhttp.download.Const;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The version check on the main screen, the update dialog and its download. */
public class UpdateTest extends AppTest {

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static boolean updateShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_update) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        state().setVersion("3.1.0", "/download/update.apk", "修复已知问题,新增签到提醒", 0);
        signedIn("uma", "pass123");
        MainActivity main = start(MainActivity.class);

        Dialog update = dialog();
        assertEquals("V3.1.0", text(update, R.id.tv_version));
        assertEquals("修复已知问题", text(update, R.id.txt_1));
        assertEquals("新增签到提醒", text(update, R.id.txt_2));
        assertEquals(View.GONE, update.findViewById(R.id.txt_3).getVisibility());

        click(update.findViewById(R.id.tv_update));
        View downloading = update.findViewById(R.id.ll_downloading);
        waitFor(() -> downloading.getVisibility() != View.VISIBLE); // the download runs on a thread of its own
        assertEquals(View.VISIBLE, update.findViewById(R.id.tv_update).getVisibility());
        assertEquals("100%", text(update, R.id.textpro));
        File apk = new File(Const.FILE_DIR2, "updateYz.apk");
        assertEquals("PK\u0003\u0004 update package of the backend stand-in, version 3.1.0",
                new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.android.bengbeng.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/updateYz.apk"));
    }

    @Test
    public void theSameVersionAsksNothingAndAForcedUpdateCannotBeDismissed() {
        signedIn("vera", "pass123");
        start(MainActivity.class);
        assertFalse(updateShown());

        state().setVersion("3.1.0", "/download/update.apk", "重要安全更新", 1);
        start(MainActivity.class);
        assertTrue(updateShown());
        assertEquals(View.GONE, dialog().findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(View.GONE, dialog().findViewById(R.id.iv_close).getVisibility());
    }
}
