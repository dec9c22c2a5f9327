/*
 * Shows the promoter center. On each resume it posts the session id to the server in a background
 * task. The result fills the income labels, the explanations, a banner, a scrolling list of
 * announcements, two grids of rebate tiers and a ranking list. Each RecyclerView is bound once in
 * onCreate to an adapter over a list field, and every load only clears, refills and notifies those
 * same lists. Share text, link and QR image URL live in static fields that the load writes and
 * that the share, copy-link and invite-code handlers read. The announcement scroll is a
 * self-reposting Runnable on handlerPmd, which onResume, the load and onDestroy cancel so only one
 * loop runs.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.adapter.InvitePaiHangAdapter;
import com.android.bengbeng.adapter.InvitePmdAdapter;
import com.android.bengbeng.adapter.NormalPromoterAdapter;
import com.android.bengbeng.adapter.SuperPromoterAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.common.AppSettings;
import com.android.bengbeng.data.list.InviteData;
import com.android.bengbeng.data.list.InviteRecomPai;
import com.android.bengbeng.data.list.InviteRollList;
import com.android.bengbeng.data.param.BaseParam;
import com.android.bengbeng.data.result.InviteResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.view.OnSingleClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 推广中心页
 */

public class InviteActivity extends BaseActivity {
    /**
     * Passed to startActivityForResult by both share methods and matched again in onActivityResult
     * when a share screen returns.
     */
    private static final int REQUESTCODE = 1; // 自己定义的id
    private LinearLayout ll_upto_super;
    private LinearLayout ll_back;
    private RecyclerView rv_promoters, rv_super_promoters;
    private TextView tv_invite_type;
    /**
     * 普通推广员和超级推广说明
     */
    private TextView tv_normalExplain, tv_superExplain;
    /**
     * 累计收入和本周活动收入
     */
    private TextView tv_invite_income, tv_act_income;
    /**
     * 头像Url
     */
    private String headImg;
    /**
     * 用户名称
     */
    private String userNick;
    /**
     * 邀请码二维码
     */
    private static String img_friend;
    /**
     * These static fields outlive this instance and are shared by every instance. They stay null
     * until a successful load, and each share or copy concatenates text then link with no
     * separator.
     */
    private static String shareTxt;
    private static String shareUrl;
    private InvitePmdAdapter invitePmdAdapter;
    private InvitePaiHangAdapter invitePaiHangAdapter;
    /**
     * The four lists are created once and handed to their adapters in onCreate. Loads mutate them
     * in place with clear and addAll and never reassign them, because the adapters keep these
     * exact list objects.
     */
    private List<InviteRollList> rollList = new ArrayList<>();
    private List<InviteData> normalPromoter = new ArrayList<>();
    private List<InviteData> superPromoter = new ArrayList<>();
    private List<InviteRecomPai> recomPai = new ArrayList<>();
    private NormalPromoterAdapter normalPromoterAdapter;
    private SuperPromoterAdapter superPromoterAdapter;
    private NestedScrollView nsv_scroll;
    private TextView tv_to_super;
    private LinearLayout ll_award_bg;
    /**
     * Written by the download thread in returnBitMap and read by the timeline share handler after
     * that thread is joined.
     */
    Bitmap bitmap;
    private LinearLayout ll_invite_wx, ll_invite_group, ll_invite_link, ll_invite_code;
    private ImageView iv_top_bg;
    private LinearLayout ll_invite_record, ll_ew_record;
    private RecyclerView rv_invite_pmd, rv_invite_paihang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_layout);
        findViews();
        initViews();
        normalPromoterAdapter = new NormalPromoterAdapter(this, normalPromoter);
        // Two columns each for the normal and super rebate grids.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv_promoters.setLayoutManager(gridLayoutManager);
        rv_promoters.setAdapter(normalPromoterAdapter);
        superPromoterAdapter = new SuperPromoterAdapter(this, superPromoter);
        GridLayoutManager grid = new GridLayoutManager(this, 2);
        rv_super_promoters.setLayoutManager(grid);
        rv_super_promoters.setAdapter(superPromoterAdapter);
        invitePmdAdapter = new InvitePmdAdapter(this, rollList);
        // Vertical list that run_scroll_up moves one pixel at a time to act as a marquee.
        rv_invite_pmd.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_invite_pmd.setAdapter(invitePmdAdapter);
        invitePaiHangAdapter = new InvitePaiHangAdapter(this, recomPai);
        rv_invite_paihang.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_invite_paihang.setAdapter(invitePaiHangAdapter);
    }

    private void findViews() {
        ll_back = findViewById(R.id.ll_back);
        iv_top_bg = findViewById(R.id.iv_top_bg);
        ll_award_bg = findViewById(R.id.ll_award_bg);
        ll_invite_record = findViewById(R.id.ll_invite_record);
        ll_ew_record = findViewById(R.id.ll_ew_record);
        ll_upto_super = findViewById(R.id.ll_upto_super);
        rv_invite_pmd = findViewById(R.id.rv_invite_pmd);
        rv_promoters = findViewById(R.id.rv_promoters);
        rv_super_promoters = findViewById(R.id.rv_super_promoters);
        rv_invite_paihang = findViewById(R.id.rv_invite_paihang);
        tv_invite_type = findViewById(R.id.tv_invite_type);
        tv_invite_income = findViewById(R.id.tv_invite_income);
        tv_act_income = findViewById(R.id.tv_act_income);
        tv_normalExplain = findViewById(R.id.tv_normalExplain);
        tv_superExplain = findViewById(R.id.tv_superExplain);
        nsv_scroll = findViewById(R.id.nsv_scroll);
        tv_to_super = findViewById(R.id.tv_to_super);
        ll_invite_wx = findViewById(R.id.ll_invite_wx);
        ll_invite_group = findViewById(R.id.ll_invite_group);
        ll_invite_link = findViewById(R.id.ll_invite_link);
        ll_invite_code = findViewById(R.id.ll_invite_code);
    }

    private void initViews() {
        // 点击返回主界面
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });
        ll_invite_record.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(InviteActivity.this, InviteMineActivity.class);
                startActivity(intent);
            }
        });
        ll_ew_record.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(InviteActivity.this, InviteRecomActivity.class);
                startActivity(intent);
            }
        });
        ll_invite_wx.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // WXapi reports whether the messaging client is installed. If it is missing, only
                // a toast is shown and no intent is sent to the component named in the share
                // methods.
                if (!BengBengApplication.WXapi.isWXAppInstalled()) {
                    Toast.makeText(InviteActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // The string is the share text immediately followed by the share link.
                        shareToWeiXinFriend(InviteActivity.this, shareTxt + shareUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        ll_invite_group.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (!BengBengApplication.WXapi.isWXAppInstalled()) {
                    Toast.makeText(InviteActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // 朋友圈
                        bitmap = returnBitMap(img_friend);
                        shareToWeiXinFriendGroup(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        ll_invite_link.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // 复制链接
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the same text-plus-link string that the friend share sends.
                cmb.setText(shareTxt + shareUrl);
                CommonUtils.showMessage("已成功复制链接", InviteActivity.this, 100);
            }
        });
        ll_invite_code.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Builds the invite-code dialog with the avatar, the nickname and the QR image
                // from the last load.
                final AlertDialog alertDialog = new AlertDialog.Builder(InviteActivity.this).create();
                //填充对话框的布局
                View dialogView = View.inflate(InviteActivity.this, R.layout.dialog_invite_code, null);
                //获取对话框上的控件
                Window window = alertDialog.getWindow();
                window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置为居中
                alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());// 消除边角
                alertDialog.setCanceledOnTouchOutside(true); // 外部点击取消
                //对话框显示的时候同时也要让这个布局显示出来
                alertDialog.show();
                // The custom layout is set after show(), because show() creates the AlertDialog's
                // own content; setting the layout earlier would have it replaced.
                window.setContentView(dialogView);
                // The params are written back unchanged first, then edited. Only the later
                // setAttributes applies the full width, wrap-content height and dimming.
                WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
                alertDialog.getWindow().setAttributes(params);
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // Plain assignment replaces all existing window flags with FLAG_DIM_BEHIND alone;
                // a dimAmount of 0.7 darkens the screen behind to 70%.
                params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                params.dimAmount = 0.7f;
                window.setAttributes(params);
                /*设置弹窗的属性*/
                ImageView iv_userInviteCode = alertDialog.getWindow().findViewById(R.id.iv_userInviteCode);
                ImageView iv_headImg = alertDialog.getWindow().findViewById(R.id.iv_headImg);
                TextView tv_nick = alertDialog.getWindow().findViewById(R.id.tv_nick);
                // The load builds headImg with "" + value, so after one successful load it is
                // never null, and a null server value becomes the text "null". This check only
                // skips the avatar before the first load.
                if (headImg != null) {
                    RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
                    Glide.with(InviteActivity.this).load(headImg).apply(requestOptions).into(iv_headImg);
                }
                Glide.with(InviteActivity.this).load(img_friend).into(iv_userInviteCode);
                // Before any load userNick is null, and the concatenation then shows the text
                // "null".
                tv_nick.setText("" + userNick);
                alertDialog.getWindow().findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
            }
        });
        tv_to_super.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Scrolls the page to the absolute offset y = 1200 pixels, whatever the current
                // position is.
                nsv_scroll.scrollTo(0, 1200);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops any pending marquee tick before reloading. The load restarts the loop only if
        // announcements come back.
        handlerPmd.removeCallbacks(run_scroll_up);
        GetInviteIndexTask getInviteIndexTask = new GetInviteIndexTask();
        getInviteIndexTask.execute();
    }

    @Override
    protected void onDestroy() {
        // Stops the self-reposting Runnable so it no longer touches the list after the activity is
        // destroyed.
        handlerPmd.removeCallbacks(run_scroll_up);
        super.onDestroy();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.orange2);
    }

    /**
     * Created with the activity on the main thread, so Runnables posted to it run there and may
     * touch views.
     */
    private Handler handlerPmd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handlerPmd.removeCallbacks(run_scroll_up);
        }
    };

    /**
     * On each tick, if the last announcement is visible the list jumps back to the top, then it
     * scrolls one pixel and reposts itself after 30 ms, about 33 pixels per second. With 5 items,
     * a last visible index of 4 equals 5 - 1, so the list wraps to position 0.
     */
    private Runnable run_scroll_up = new Runnable() {
        @Override
        public void run() {
            if (rv_invite_pmd != null) {
                //动态获取一页的最后一条数据
                int last_item_position = ((LinearLayoutManager) rv_invite_pmd.getLayoutManager()).findLastVisibleItemPosition();
                //如果最后一条数据跟总共的items相同 则代表到底了
                if (last_item_position == rollList.size() - 1) {
                    //跳到0 或者不处理 选其一即可
                    rv_invite_pmd.scrollToPosition(0);
                }
            }
            try {
                // An exception here is caught, so the repost below still runs and the loop keeps
                // going.
                rv_invite_pmd.scrollBy(0, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //循环联动
            handlerPmd.postDelayed(run_scroll_up, 30);
        }
    };

    /**
     * 延迟启动跑马灯滚动
     * */
    private void listScrollUp() {
        // The first tick fires 50 ms after the announcements load; later ticks repost themselves
        // every 30 ms.
        handlerPmd.postDelayed(run_scroll_up, 50);
    }

    /**
     * 分享文字给微信好友
     *
     * @param activity
     */
    public static void shareToWeiXinFriend(Activity activity, String share_string) {
        Intent shareIntent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        shareIntent.setComponent(comp);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, share_string);
        // Because the method is static it launches from the given activity, and the result returns
        // to that activity's onActivityResult with REQUESTCODE.
        activity.startActivityForResult(shareIntent, REQUESTCODE);
    }

    public void shareToWeiXinFriendGroup(Bitmap bitmap) {
        Intent shareIntent = new Intent();
        // Targets the timeline share screen of the same package.
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        shareIntent.setComponent(comp);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // insertImage saves the bitmap to the device's image store and returns its content URI as
        // a string. That string is parsed and attached as the stream.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null)));
        // The text and link go in a non-standard extra; the image stream is the only standard
        // payload.
        shareIntent.putExtra("Kdescription", shareTxt + shareUrl);
        startActivityForResult(shareIntent, REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result carrying REQUESTCODE does anything, writing an error-level log
        // line. OK results and other request codes are ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            case Activity.RESULT_CANCELED:
                switch (requestCode) {
                    case REQUESTCODE: {
                        Log.e("tag1", "111");
                    }
                }
        }
    }

    /**
     * 获取网落图片资源
     */
    public Bitmap returnBitMap(final String url) {
        // The download runs on its own thread because the main thread may not do network I/O; this
        // method waits for it. The decoded image goes into the bitmap field, and a malformed URL
        // leaves that field untouched.
        Thread download = new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(AppSettings.toServer(url));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        download.start();
        try {
            download.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The POST runs on a worker thread and the result is applied on the main thread. onResume
     * creates a new task each time because an AsyncTask instance can execute only once.
     */
    private class GetInviteIndexTask extends AsyncTask<Void, Void, InviteResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected InviteResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(InviteActivity.this, JSONAccessor.METHOD_POST);
            BaseParam param = new BaseParam();
            // The application's session id identifies the user to the server.
            param.setSessionid(BengBengApplication.mSessionId);
            // A null result is handled in onPostExecute as a network failure.
            InviteResult result = accessor.execute("https://cellapi.app.example/2020/recom.php?act=index", param, InviteResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(InviteResult result) {
            super.onPostExecute(result);
            if (result != null) {
                // An error value of 1 is the success case here; any other value shows the server's
                // message in a toast.
                if (result.getError() == 1) {
                    //推广员类型
                    tv_invite_type.setText("" + result.getRecomRole());
                    //总收入
                    tv_invite_income.setText("" + result.getRecomG());
                    //本周活动收入
                    tv_act_income.setText("" + result.getRecomJ());
                    // "" + turns a null field into the text "null", so these five fields are never
                    // null after a successful load.
                    headImg = "" + result.getHeadPhoto();
                    userNick = "" + result.getUserNick();
                    shareTxt = "" + result.getRecomTxt();
                    shareUrl = "" + result.getRecomUrl();
                    img_friend = "" + result.getQrImg();
                    // An explanation label keeps its previous text when the server sends none.
                    if(result.getNormalPromoter().getExplain()!=null){
                        tv_normalExplain.setText(result.getNormalPromoter().getExplain());
                    }
                    if(result.getSuperPromoter().getExplain()!=null){
                        tv_superExplain.setText(result.getSuperPromoter().getExplain());
                    }
                    if (result.getBanner() != null) {
                        // Loads through the application context, so the request is not tied to
                        // this activity's lifecycle.
                        Glide.with(getApplicationContext()).load(result.getBanner()).into(iv_top_bg);
                    }
                    // A status of 1 shows the upgrade panel with the first award background. Any
                    // other value hides the panel and uses the second background.
                    if(result.getRecomStatus() == 1) {
                        // 显示推广中心升级和推广奖励标题有背景图
                        ll_upto_super.setVisibility(View.VISIBLE);
                        ll_award_bg.setBackgroundResource(R.mipmap.invite_award_bg);
                    } else {
                        // 隐藏推广中心升级
                        ll_upto_super.setVisibility(View.GONE);
                        ll_award_bg.setBackgroundResource(R.mipmap.invite_award2_bg);
                    }
                    // 查询后的推广员公告数据
                    rollList.clear();
                    // Notifying right after the clear empties the marquee even when no
                    // announcements come back.
                    invitePmdAdapter.notifyDataSetChanged();
                    if (result.getRollList() != null && result.getRollList().size() > 0) {
                        rollList.addAll(result.getRollList());
                        invitePmdAdapter.notifyDataSetChanged();
                        // Cancels any tick from an earlier load before starting again, so two
                        // loops never run together and double the scroll speed.
                        handlerPmd.removeCallbacks(run_scroll_up);
                        listScrollUp();
                    }
                    // 查询后的普通推广员返利数据
                    normalPromoter.clear();
                    // The list was cleared first, so a null or empty server list leaves the grid
                    // empty rather than showing stale rows; the adapter is notified either way.
                    if (result.getNormalPromoter().getData() != null && result.getNormalPromoter().getData().size() > 0) {
                        normalPromoter.addAll(result.getNormalPromoter().getData());
                    }
                    normalPromoterAdapter.notifyDataSetChanged();
                    // 查询后的超级推广员返利数据
                    superPromoter.clear();
                    if (result.getSuperPromoter().getData() != null && result.getSuperPromoter().getData().size() > 0) {
                        superPromoter.addAll(result.getSuperPromoter().getData());
                    }
                    superPromoterAdapter.notifyDataSetChanged();
                    // 查询后的推广员排行数据
                    recomPai.clear();
                    // The same clear-then-refill rule applies to the ranking list, so the ranking
                    // adapter is notified even when nothing is added.
                    if (result.getRecomPai() != null && result.getRecomPai().size() > 0) {
                        recomPai.addAll(result.getRecomPai());
                    }
                    invitePaiHangAdapter.notifyDataSetChanged();
                } else {
                    // 调用异常，显示错误消息
                    Toast.makeText(InviteActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // 返回为空，提示重试
                Toast.makeText(InviteActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
