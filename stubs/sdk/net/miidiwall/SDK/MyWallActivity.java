// Stands in for the Miidi offer-wall SDK's MyWallActivity (net.miidiwall.SDK), which no registry serves; written from the app's calls.
package net.miidiwall.SDK;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SDK's offer-wall screen; the app only subclasses it. The stand-in reaches no Miidi server, so its wall is
 * empty: a title, the empty-wall notice (tag {@link #TAG_NOTICE}) and a button that closes it (tag {@link #TAG_CLOSE}).
 */
public class MyWallActivity extends Activity {

    public static final String TAG_NOTICE = "miidi_notice";
    public static final String TAG_CLOSE = "miidi_close";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("积分墙");
        title.setTextSize(20);
        TextView notice = new TextView(this);
        notice.setTag(TAG_NOTICE);
        notice.setText("暂时没有可做的任务，请稍后再来");
        notice.setPadding(0, pad, 0, pad);
        Button close = new Button(this);
        close.setTag(TAG_CLOSE);
        close.setText("返回");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(title);
        root.addView(notice);
        root.addView(close);
        setContentView(root);
    }
}
