/*
 * Shows a web page in a WebView, with the url and title taken from the starting Intent, and lets
 * the page call back into the app through an object registered as "android". onCreate only reads
 * the extras and wires the back button. onResume builds the progress dialog, configures the
 * WebView and loads the page on the first resume only, using mProgressDialog as the marker.
 * MyWebClient dismisses the dialog when a page finishes loading, and onDestroy dismisses it again.
 * The page's route call maps a type string to the screen to open, and passes args as that screen's
 * id extra where one is needed.
 */
package com.android.bengbeng.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.common.AppSettings;
import com.android.bengbeng.view.MyDialog;

public class LimitWebActivity extends BaseActivity {
    private LinearLayout ll_back;
    private WebView wv_web;
    private TextView tv_title;

    private String url = "", title = "";
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_limit);
        // getStringExtra returns null for a missing extra, which replaces the empty-string
        // defaults of these fields.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        findViews();
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-null dialog means the page was already set up, so returning from another screen
        // does not reload the page or show a second dialog.
        if (mProgressDialog != null) {
            return;
        }
        mProgressDialog = new MyDialog(this);
        // The user can cancel the dialog; otherwise it closes when a page finishes loading.
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();

        initView();
    }

    private void initView() {
        WebSettings setting = wv_web.getSettings();

        // 设置与Js交互的权限
        setting.setJavaScriptEnabled(true);
        // Pinch zoom is allowed, while the on-screen zoom buttons stay hidden.
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        // 不使用缓存
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 按屏幕宽度缩放网页
        setting.setLoadWithOverviewMode(true);
        // 打开本地缓存提供JS调用
        setting.setDomStorageEnabled(true);
        // 开启数据库存储
        setting.setDatabaseEnabled(true);
        // Together with overview mode, the wide viewport lets the page use its own viewport width
        // and be fitted to the screen width.
        setting.setUseWideViewPort(true);

        /**
         * 用于设置webview加载的页面的缩放比例。
         * 这里要注意一下，这个缩放比例是按照当前加载的缩放百分比来设置要缩放的百分比， 比如当前的页面只有80%
         * 是原来的大小，然后要放大到100%,那就放大1.25倍(100 / 80)
         * 提出这个要注意一下，有些时候会不经意的发现页面缩放要失败了， 其实有可能是自己设置的放大比例错误，
         * 这不是一个直接设置页面要缩放的百分比，而是以原来的缩放比例为原 点
         */
        wv_web.setInitialScale(100);
        // 鼠标滚动条不显示
        wv_web.setHorizontalScrollBarEnabled(false);// 水平不显示
        wv_web.setVerticalScrollBarEnabled(false); // 垂直不显示

        // 加载服务器上的网页
        wv_web.loadUrl(AppSettings.toServer(url));
        // The title comes straight from the Intent extra, so a missing extra leaves the title text
        // empty.
        tv_title.setText(title);

        // 注册一个对象，给在HTML里面JAVASCRIPT能够调用得
        wv_web.addJavascriptInterface(new JavaScriptObject(), "android");

        // 点击链接继续在当前browser中响应
        wv_web.setWebViewClient(new MyWebClient());
    }

    private void findViews() {
        ll_back = findViewById(R.id.ll_back);
        wv_web = findViewById(R.id.wv_web);
        tv_title = findViewById(R.id.tv_title);
    }

    /**
     * Only onPageFinished is overridden; it closes the progress dialog each time a page finishes,
     * including pages reached by following a link.
     */
    private class MyWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // mProgressDialog is created in onResume before this client is attached, so it is not
            // null here.
            mProgressDialog.dismiss();
        }
    }

    /**
     * Methods marked with JavascriptInterface can be called from page scripts as
     * android.methodName(...). The WebView calls them on a background thread, not on the UI
     * thread.
     */
    public class JavaScriptObject {
        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(LimitWebActivity.this, "" + toast, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void back() {
            // The call is posted to the UI thread, where onBackPressed first steps back through
            // the WebView history.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        }

        @JavascriptInterface
        public void route(String type, String args) {
            Intent intent = new Intent();
            switch (type) {
                case "shop":
                    intent.setClass(LimitWebActivity.this, ProductDetailActivity.class);
                    intent.putExtra("giftID", args);
                    startActivity(intent);
                    break;
                case "activities":
                    intent.setClass(LimitWebActivity.this, ActiveCenterActivity.class);
                    startActivity(intent);
                    break;
                case "taojin":
                case "renwu":
                    intent.setClass(LimitWebActivity.this, GameDetailsActivity.class);
                    intent.putExtra("adid", args);
                    startActivity(intent);
                    break;
                case "vip":
                    intent.setClass(LimitWebActivity.this, VipCardActivity.class);
                    startActivity(intent);
                    break;
                case "mrzb":
                    intent.setClass(LimitWebActivity.this, DailyKingActivity.class);
                    startActivity(intent);
                    break;
                case "fanli":
                    intent.setClass(LimitWebActivity.this, ShoppingFanLiActivity.class);
                    startActivity(intent);
                    break;
                case "xlh":
                    intent.setClass(LimitWebActivity.this, YuLeXlhActivity.class);
                    startActivity(intent);
                    break;
                case "caicai":
                    intent.setClass(LimitWebActivity.this, MainActivity.class);
                    intent.putExtra("link", "caicai");
                    startActivity(intent);
                    break;
                case "qidai":
                    Toast.makeText(LimitWebActivity.this, "敬请期待", Toast.LENGTH_SHORT).show();
                    break;
                case "chou":
                    intent.setClass(LimitWebActivity.this, LuckDetailActivity.class);
                    intent.putExtra("giftID", args);
                    startActivity(intent);
                    break;
                case "yaoqing":
                    intent.setClass(LimitWebActivity.this, InviteActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog in case the activity closes before the page has finished loading.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back navigates through the page history first; the activity closes only when the WebView
        // cannot go back.
        if (wv_web.canGoBack()) {
            wv_web.goBack();
        } else {
            finish();
        }
    }
}
