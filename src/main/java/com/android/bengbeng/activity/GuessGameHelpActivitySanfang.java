/*
 * Shows one game mode's help or info page in a WebView, choosing the page by the "tName" extra,
 * which also becomes the header title. onCreate binds the header views, sets up the WebView for
 * JavaScript and zoom, and loads one of four server pages through AppSettings.toServer. It then
 * hooks up the back button and the menu button. Each tap on the menu builds a new dropdown
 * PopupWindow; every entry starts another activity (two of them this same class with a new
 * "tName"), then dismisses the popup and finishes this screen, so the screen is replaced rather
 * than stacked. MyWebClient makes the WebView visible once a page finishes loading.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.common.AppSettings;

/*
三方玩法说明
 */
public class GuessGameHelpActivitySanfang extends Activity {
    /**
     * Header title; it is overwritten only when a non-empty "tName" arrives, otherwise the
     * layout's own text stays.
     */
    private TextView txttitle;
    private LinearLayout backLay;
    private LinearLayout menuLay;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guessgame_img_sm);
        //标题
        txttitle=(TextView)findViewById(R.id.title_text);
        //返回按钮设置
        backLay=(LinearLayout)findViewById(R.id.back_layout);
        //菜单按钮设置
        menuLay=(LinearLayout)findViewById(R.id.menu_layout);

        // Kept as a field so MyWebClient can reach it and change its visibility after a load.
        webView=(WebView)findViewById(R.id.web_guessgame);


        //获取从上个activity传过来的数据
        Intent intent=this.getIntent();
        //获取从上个窗口传过来的标题名称
        String lotteryName=intent.getStringExtra("tName");
        //设置标题
        if(lotteryName!=null && !lotteryName.equals("")) {
            // A caller that sends no "tName" gets null here, and an empty string is skipped too,
            // so in both cases the layout's default title is kept.
            txttitle.setText(lotteryName);
        }

        // All settings are applied before loadUrl, so the first page already renders with
        // JavaScript and zoom behaviour in place.
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        //隐藏webview缩放按钮
        webSettings.setDisplayZoomControls(false);
        // Built-in zoom enables pinch zooming, while the earlier setDisplayZoomControls(false)
        // keeps the on-screen zoom buttons hidden.
        webSettings.setBuiltInZoomControls(true);
        //支持双击缩放
        webSettings.setLoadWithOverviewMode(true);
        // A wide viewport together with overview mode lays the page out at its own width and then
        // zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);

        // The constant is the receiver of equals, so a null name simply fails this test and the
        // later checks on lotteryName never run for it. A name matching none of the three
        // branches, for example "游戏说明", falls through to the default info page.
        if("走势图".equals(lotteryName)&&!lotteryName.equals("")&&!lotteryName.equals(null)){
            webView.loadUrl(AppSettings.toServer("https://api.example/sfluckDirection.php"));
        } else if ("每日争霸".equals(lotteryName)&&!lotteryName.equals("")&&!lotteryName.equals(null)) {
            // The session id is read at this moment and appended raw as a query parameter.
            webView.loadUrl(AppSettings.toServer("https://api.example/mrzb.php?sessionid="+ BengBengApplication.mSessionId));
        } else if ("游戏列表".equals(lotteryName)&&!lotteryName.equals("")&&!lotteryName.equals(null)) {
            webView.loadUrl(AppSettings.toServer("https://api.example/gameList.php?game=328"));
        } else {
            // Default page for a null, empty or unrecognised title.
            webView.loadUrl(AppSettings.toServer("https://api.example/sfluckInfo.html"));
        }


        // Installed right after loadUrl; load callbacks are delivered later on the main thread, so
        // onPageFinished still reaches this client.
        webView.setWebViewClient(new MyWebClient());




        //返回按钮响应
        backLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //结束当前activity
                GuessGameHelpActivitySanfang.this.finish();
            }
        });
        //菜单按钮响应
        menuLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on every tap and anchored to the menu button.
                poPupWindowCreate(menuLay,GuessGameHelpActivitySanfang.this);
            }
        });
    }
    /**
     * 创建一个一次性的popupwindow
     * @param mContext
     */
    private void poPupWindowCreate(final View attachView,
                                   final Context mContext) {


        LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the PopupWindow, not the activity layout, hosts this
        // view.
        View contentView = inflater.inflate(R.layout.popupwindow02_layout,null);
        //宽高为包裹内容
        final PopupWindow popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,true);
        //设置背景，使popupwindow点击外面的时候消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //按钮初始化操作
        //顶部按钮
        ImageView imgTop=(ImageView)contentView.findViewById(R.id.img_pop);

        // The six menu entries use ids ghelp_2 to ghelp_7, in order.
        TextView tviewRecomm=(TextView)contentView.findViewById(R.id.ghelp_2);
        TextView tviewCompile=(TextView)contentView.findViewById(R.id.ghelp_3);
        TextView tviewSaveCode=(TextView)contentView.findViewById(R.id.ghelp_4);
        TextView tviewDaily=(TextView)contentView.findViewById(R.id.ghelp_5);
        TextView tviewHelp=(TextView)contentView.findViewById(R.id.ghelp_6);
        TextView tviewTrend=(TextView)contentView.findViewById(R.id.ghelp_7);

        //推荐
        tviewRecomm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every entry follows the same order: start the target, dismiss the popup while
                // its window is still attached, then finish this activity.
                Intent intent=new Intent();
                intent.setClass(mContext,GuessGameRecomdActivitySanfang.class);
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });

        //自选
        tviewCompile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(mContext,GuessGameCompileActivitySanfang.class);
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });
        //战绩
        tviewSaveCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(mContext,GuessGameTouZhuAutoActivitySanfang.class);
                // The current value of noNum is read at click time and passed as a string through
                // the "dounum" extra.
                intent.putExtra("dounum", ""+ BengBengApplication.noNum);
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });
        //每日争霸
        tviewDaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(mContext,DailyKingActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });
        //游戏说明
        tviewHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent();
                intent.setClass(mContext,GuessGameHelpActivitySanfang.class);
                // Reopens this class with a new title; that title matches no load branch, so the
                // new instance shows the default info page and this one is finished.
                intent.putExtra("tName","游戏说明");
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });
        //走势图
        tviewTrend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(mContext,GuessGameHelpActivitySanfang.class);
                // This title selects the first load branch, which loads the trend page.
                intent.putExtra("tName","走势图");
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });




        //触屏点击事件，点击其他地方隐藏popupWindow
        contentView.setOnTouchListener(new View.OnTouchListener() {
            // Runs for touches on the popup content that no menu entry consumed, closing the popup
            // on any such touch.
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                //无论点击哪里，都关闭当前窗口
                if (popupWindow != null&&popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Returning false leaves the event unconsumed, so normal touch handling continues
                // after the dismiss.
                return false;
            }
        });
        //在菜单按钮下方显示
        popupWindow.showAsDropDown(attachView,-80,0);
    }

    /**
     * Makes the WebView visible after each finished page; whatever visibility the layout sets
     * holds until the first load ends.
     */
    private class MyWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webView.setVisibility(View.VISIBLE);
        }
    }
}
