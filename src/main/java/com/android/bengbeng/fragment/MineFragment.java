/*
 * Shows the signed-in user's account page: it fetches a profile summary (nickname, ID, balance,
 * head photo) and routes taps on its menu rows to other screens. Each time the fragment resumes,
 * and after a pull-to-refresh, it starts a new GetMineIndexTask, which posts the session id and
 * fills the header views from the reply. onAttach caches the hosting MainActivity, and the click
 * handlers, dialogs and task all use it as their context. onPause cancels any pending delayed
 * refresh and the running task, so no reply is applied while the page is paused. Logging out
 * blanks the stored credentials and opens the login screen.
 */
package com.android.bengbeng.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.activity.AccountRecordActivity;
import com.android.bengbeng.activity.CustomerActivity;
import com.android.bengbeng.activity.LoginActivity;
import com.android.bengbeng.activity.MainActivity;
import com.android.bengbeng.activity.MallCenterActivity;
import com.android.bengbeng.activity.MineAwardActivity;
import com.android.bengbeng.activity.MineNoticeActivity;
import com.android.bengbeng.activity.MineSettingsActivity;
import com.android.bengbeng.activity.MineTaoJinActivity;
import com.android.bengbeng.activity.MineTaskActivity;
import com.android.bengbeng.activity.MineTxActivity;
import com.android.bengbeng.activity.MineTxRecordActivity;
import com.android.bengbeng.activity.VipCardActivity;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.common.AppSettings;
import com.android.bengbeng.data.param.BaseParam;
import com.android.bengbeng.data.result.MineIndexResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.utils.DeleteUtil;
import com.android.bengbeng.view.OnSingleClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 我的模块
 */
public class MineFragment extends BaseFragment {

    private ImageView iv_headImg;
    private SmartRefreshLayout sfv_view;
    private TextView tv_nick;
    private TextView tv_ID;
    private TextView tv_sumjb;
    private LinearLayout ll_mall;
    private LinearLayout ll_tx;
    private LinearLayout ll_up_vip;
    private RelativeLayout rl_message;
    private RelativeLayout rl_tj_record;
    private RelativeLayout rl_mine_task;
    private RelativeLayout rl_account_record;
    private RelativeLayout rl_mine_award;
    private RelativeLayout rl_mine_tx;
    private RelativeLayout rl_mine_lottery;
    private RelativeLayout rl_account_setting;
    private RelativeLayout rl_customer;
    private RelativeLayout rl_clear;
    private Button btn_outLogin;
    private MainActivity mainActivity;
    /**
     * Created with the fragment and used only to delay the pull-to-refresh reload; onPause clears
     * everything posted to it.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds the most recently started fetch, so onPause can cancel it; a task replaced here by a
     * newer one is no longer tracked.
     */
    private GetMineIndexTask mMineIndexTask;




    @Override
    public void onAttach(Context context) {
        // The cast requires the host to be MainActivity, otherwise a ClassCastException is thrown
        // while attaching; the reference is stored before super.onAttach runs.
        mainActivity = (MainActivity)getActivity();
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        findViews(view);
        initViews();
        // Makes the root view focusable in touch mode and gives it focus as soon as it is created.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        return view;
    }


    /**
     * 初始化组件
     * @param view view
     */
    private void findViews(View view) {
        // Each lookup must match an id in fragment_mine; a missing id leaves the field null, and
        // initViews then fails when it sets a listener on it.
        iv_headImg = view.findViewById(R.id.iv_headImg);
        sfv_view = view.findViewById(R.id.sfv_view);
        tv_nick = view.findViewById(R.id.tv_nick);
        tv_ID = view.findViewById(R.id.tv_ID);
        tv_sumjb = view.findViewById(R.id.tv_sumjb);
        ll_mall = view.findViewById(R.id.ll_mall);
        ll_tx = view.findViewById(R.id.ll_tx);
        ll_up_vip = view.findViewById(R.id.ll_up_vip);
        rl_message = view.findViewById(R.id.rl_message);
        rl_tj_record = view.findViewById(R.id.rl_tj_record);
        rl_mine_task = view.findViewById(R.id.rl_mine_task);
        rl_account_record = view.findViewById(R.id.rl_account_record);
        rl_mine_award = view.findViewById(R.id.rl_mine_award);
        rl_mine_tx = view.findViewById(R.id.rl_mine_tx);
        rl_mine_lottery = view.findViewById(R.id.rl_mine_lottery);
        rl_account_setting = view.findViewById(R.id.rl_account_setting);
        rl_customer = view.findViewById(R.id.rl_customer);
        rl_clear = view.findViewById(R.id.rl_clear);
        btn_outLogin = view.findViewById(R.id.btn_outLogin);

    }


    private void initViews() {
        // Each row opens its own screen with an explicit Intent built from the cached activity;
        // only the lottery and award rows add an extra.
        ll_up_vip.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mainActivity, VipCardActivity.class);
                startActivity(intent);
            }
        });
        ll_mall.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mainActivity, MallCenterActivity.class);
                startActivity(intent);
            }
        });
        ll_tx.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mainActivity, MineTxActivity.class);
                startActivity(intent);
            }
        });
        rl_message.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mainActivity, MineNoticeActivity.class);
                startActivity(intent);
            }
        });
        // Opens the same MineAwardActivity as the award row, and the "link" extra is set to
        // "lottery" instead of "award".
        rl_mine_lottery.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mainActivity, MineAwardActivity.class);
                intent.putExtra("link","lottery");
                startActivity(intent);
            }
        });
        rl_tj_record.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mainActivity, MineTaoJinActivity.class);
                startActivity(intent);
            }
        });
        rl_mine_task.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mainActivity, MineTaskActivity.class);
                startActivity(intent);
            }
        });
        rl_account_record.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mainActivity, AccountRecordActivity.class);
                startActivity(intent);
            }
        });
        // Same target activity as the lottery row, told apart only by the "link" extra value
        // "award".
        rl_mine_award.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mainActivity, MineAwardActivity.class);
                intent.putExtra("link","award");
                startActivity(intent);
            }
        });
        rl_mine_tx.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mainActivity, MineTxRecordActivity.class);
                startActivity(intent);
            }
        });
        rl_account_setting.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mainActivity, MineSettingsActivity.class);
                startActivity(intent);
            }
        });
        rl_customer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mainActivity, CustomerActivity.class);
                startActivity(intent);
            }
        });
        btn_outLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {

                // The confirmation dialog changes nothing until the positive button is pressed.
                AlertDialog.Builder builder=new AlertDialog.Builder(mainActivity);
                builder.setTitle("确定退出当前账号？");
                builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout overwrites the login fields in the "bengbeng" preferences rather
                        // than removing them: empty password and session, userid 0, isbykey false,
                        // and wxLogin set to "wxLogin"; apply() writes them asynchronously.
                        SharedPreferences.Editor editor = mainActivity.getSharedPreferences("bengbeng",
                                Context.MODE_PRIVATE).edit();
                        editor.putString("password", "");
                        editor.putString("session", "");
                        editor.putInt("userid", 0);
                        editor.putString("wxLogin", "wxLogin");
                        editor.putBoolean("isbykey",false);
                        editor.apply();
                        Intent intent = new Intent();
                        intent.setClass(mainActivity, LoginActivity.class);
                        // The login screen is started first, and then the application object is
                        // asked to clear its activity list.
                        startActivity(intent);
                        MainActivity.mApplication.clearActivityList();
                    }
                });

                // The negative button only dismisses the dialog, which AlertDialog does by default
                // for its buttons.
                builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.create().show();
            }
        });
        sfv_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The reload starts one second after the pull, and finishRefresh is called right
                // after execute, so the spinner stops before the reply arrives and the views
                // update later, when onPostExecute runs.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMineIndexTask = new GetMineIndexTask();
                        mMineIndexTask.execute();
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        rl_clear.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                boolean isphoto=false;
                // The .apk files under the download path are deleted first, and the dialog is then
                // shown whatever that call did.
                DeleteUtil.delete(AppSettings.DOWNLOAD_PATH,isphoto,".apk");
                // A bare AlertDialog is used only as a window that holds the custom
                // dialog_mine_cleanapk layout.
                final AlertDialog alertDialog = new AlertDialog.Builder(mainActivity).create();
                View dailog= View.inflate(mainActivity,R.layout.dialog_mine_cleanapk,null);
                Window window = alertDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                // A drawable with no bitmap replaces the default dialog background, so only the
                // inflated layout is drawn.
                alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
                // The content view is set after show(), so the inflated layout replaces the
                // dialog's default content.
                window.setContentView(dailog);
                WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
                alertDialog.getWindow().setAttributes(layoutParams);
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                layoutParams.dimAmount = (float) 0.7;
                window.setAttributes(layoutParams);
                // tv_ok is looked up in the dialog's window, because the layout was set on the
                // window and not on a view this fragment holds.
                alertDialog.getWindow().findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new task is needed on each resume because an AsyncTask can run only once; onPause
        // cancelled and cleared the previous one.
        mMineIndexTask = new GetMineIndexTask();
        mMineIndexTask.execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing null removes every pending runnable, so a pull-to-refresh still waiting out its
        // one-second delay never starts a task.
        mHandler.removeCallbacksAndMessages(null);
        if (mMineIndexTask != null) {
            // cancel(true) also interrupts the background thread, and a cancelled task skips
            // onPostExecute, so the views are not touched after pausing.
            mMineIndexTask.cancel(true);
            mMineIndexTask = null;
        }
        // Stops any refresh animation still showing when the page pauses.
        sfv_view.finishRefresh();
    }

    /**
     * As an inner class it uses the fragment's views and cached activity directly on the UI thread
     * in onPostExecute.
     */
    private class GetMineIndexTask extends AsyncTask<Void, Void, MineIndexResult>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected MineIndexResult doInBackground(Void... voids) {
            // Runs on a worker thread; the session id is read from the application's static field
            // at request time.
            JSONAccessor accessor = new JSONAccessor(mainActivity, JSONAccessor.METHOD_POST);
            BaseParam param = new BaseParam();
            param.setSessionid(BengBengApplication.mSessionId);
            return accessor.execute("https://api.example/2020/user/userIndex.php?act=index", param,
                    MineIndexResult.class);
        }

        @Override
        protected void onPostExecute(MineIndexResult mineIndexResult) {
            super.onPostExecute(mineIndexResult);
            // A null result is treated as a network failure; otherwise the server's error code 1
            // means success, and any other code shows the server's message.
            if (mineIndexResult != null) {
                // 成功返回首页数据
                if (mineIndexResult.getError() == 1) {
                    // Each field is updated only when present in the reply, so a missing field
                    // leaves the value from an earlier load on screen.
                    if (mineIndexResult.getUserNick() != null) {
                        tv_nick.setText(mineIndexResult.getUserNick() + "");
                    }
                    if (mineIndexResult.getUserID() != null) {
                        tv_ID.setText("ID：" + mineIndexResult.getUserID() );
                    }
                    if (mineIndexResult.getUserG() != null) {
                        tv_sumjb.setText(mineIndexResult.getUserG() + "");
                    }
                    if (mineIndexResult.getHeadPhoto() != null) {
                        // The head photo is loaded with a circle-crop transform, so it shows as a
                        // round avatar.
                        Glide.with(mainActivity)
                                .load(mineIndexResult.getHeadPhoto())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(iv_headImg);
                    }
                } else {
                    Toast.makeText(mainActivity, mineIndexResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mainActivity, "当前网络不给力，请稍后再试",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
