/*
 * Shows the detail page for one ad-linked app and manages downloading, installing and opening its
 * package. On create, GetDetailTask posts the ad id and user id, stores the parsed result in
 * mResult, and initView loads the result's HTML page with the device id appended. The result, the
 * installed and downloaded state, and three server flags (adState, isFull, playBind) pick a mode
 * in mLoadFlag. The single action button switches on that mode: 1 downloads, 2 installs, 3 opens,
 * and 4 and 5 show notices. LoadTask streams the package into the download folder and, on success,
 * records it and starts the installer. mkey is 1 while a download or its WiFi prompt is pending,
 * which blocks back, refresh and the back key, and onResume recomputes the mode whenever the
 * screen returns.
 */
package com.android.bengbeng.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.common.AppSettings;
import com.android.bengbeng.common.Settings;
import com.android.bengbeng.net.data.GameSwDetailParam;
import com.android.bengbeng.net.data.PhoneSwGameDetailResult;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.utils.FileUtils;
import com.android.bengbeng.utils.LoadApkUtil;
import com.android.bengbeng.view.MyDialog;
import com.android.bengbeng.http.JSONAccessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PhoneSwGameDetailActivity extends BaseActivity {
    /**
     * adState, isFull and playBind are copied from the server result in
     * GetDetailTask.onPostExecute and stay 0 until then; only the mode choice in initView and
     * onResume reads them.
     */
    public int adState;
    private BengbengApplication app;
    /**
     * Set only in onServiceConnected; onDestroy checks it before deciding whether to stop the
     * download service.
     */
    private DownService.DownloadBinder binder;
    private AlertDialog.Builder builder;
    private boolean isBinded;
    public int isFull;
    private LinearLayout linTbar;
    private LinearLayout ll_sw_bg;
    /**
     * mAdID comes from the intent extra "adid", defaulting to -1 when absent, and is sent as the
     * ad id in the detail request.
     */
    private int mAdGain,mAdID;
    private LinearLayout mBack;
    private Button mClear;
    private TextView mLoad;
    private ProgressBar mLoadBar;
    private WebView mMyWebView;
    private ProgressDialog mProgressDialog;
    private LinearLayout mRefresh;
    /**
     * Written on the background thread of GetDetailTask and read by the click handlers; it stays
     * null until the first request returns, and the download, install, clear and open handlers all
     * dereference it.
     */
    private PhoneSwGameDetailResult mResult;
    private RelativeLayout mRoot;
    private TextView mtitle;
    /**
     * The current download; each start replaces it, and the clear button cancels it.
     */
    private LoadTask myLoadTask;
    /**
     * Holds only the first detail request; refresh clicks start untracked tasks, so the dialog's
     * cancel listener can stop only this one. It is set to null when the task completes.
     */
    private GetDetailTask myTask;
    public int playBind;
    private String sessionid,title;
    private TextView tv_progress;
    /**
     * mLoadFlag is the button mode (1 download, 2 install, 3 open, 4 and 5 notices). numEx lets
     * the back-key toast appear once; after it drops to 0 the toast is never shown again in this
     * instance.
     */
    int mLoadFlag = 1, numEx = 1;
    /**
     * 1 while a download or the WiFi prompt is pending, 0 otherwise; back, refresh and the back
     * key test it.
     */
    private int mkey = 0;

    /** 启动服务 */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBinded = false;
            Log.e("测试5", "服务启动失败");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (DownService.DownloadBinder) service;
            Log.e("测试6", "服务启动");
            isBinded = true;
            // The callback is registered before start so the service can report progress from its
            // first update.
            binder.addCallback(callback);
            binder.start(); // 开始下载
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Keeps the display awake as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        setContentView(R.layout.phone_swgamedetail_layout);
        
        app = (BengbengApplication)getApplication();
        mAdID = getIntent().getIntExtra("adid", -1);
        title = getIntent().getStringExtra("title");
        // One builder is reused for every WiFi prompt; each click sets its icon, title, message
        // and buttons again before create.
        builder = new Builder(this);
        findView();
        
        // The dialog must exist before execute, because GetDetailTask.onPreExecute shows it.
        mProgressDialog = new MyDialog(this);
        mProgressDialog.setCancelable(true);
        myTask = new GetDetailTask();
        myTask.execute();
        
        addListener();
    }

    /**
     * Also sets the title text and the initial "download now" label before attaching the handlers.
     */
    private void addListener() {
        mtitle.setText(title);
        mLoad.setText("立刻下载");
        mProgressDialog.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog stops only the first detail request held in myTask.
                if (myTask != null) {
                    mProgressDialog.dismiss();
                    myTask.cancel(true);
                }

            }
        });

        mBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // While mkey is 1, the back control does nothing.
                if(mkey != 1){
                    finish();
                }
            }
        });

        mRefresh.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mkey != 1){
                    // A fresh GetDetailTask hides the content, shows the dialog, reloads the page
                    // and recomputes the mode.
                    new GetDetailTask().execute();
                }
            }
        });

        mClear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                
                // Acts only when the package file already exists in the download folder. It then
                // deletes the file, cancels the download, swaps the progress bar back for the
                // download button, and resets the mode to 1 and mkey to 0.
                if(LoadApkUtil.apkIsExists(Settings.DOWNLOAD_PATH, mResult.getApk_name())){
                    File f=resolveInDir(Settings.DOWNLOAD_PATH, mResult.getApk_name());
                    if (f != null) {
                        f.delete();
                    }
        
                    myLoadTask.cancel(true);   
                    
                    linTbar.setVisibility(View.GONE);
                    mLoad.setText("立刻下载");
                    mLoad.setVisibility(View.VISIBLE);
                    mLoadFlag = 1;
                    mkey = 0;
                    
                }

            }
        });

        mLoad.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dispatches on the mode set by initView, onResume or LoadTask.onPostExecute.
                switch (mLoadFlag) {
                case 1:
                    // mkey is set before the WiFi check so that back stays blocked while the
                    // prompt is open; the negative button and the dialog cancel listener reset it
                    // to 0.
                    mkey = 1;
                    // On WiFi the download starts at once; otherwise the user must confirm it in
                    // the dialog.
                    if(CommonUtils.isWiFiActive(PhoneSwGameDetailActivity.this)){ //检测WiFi状态
                        myLoadTask = new LoadTask(PhoneSwGameDetailActivity.this
                                , mResult.getApk_url()
                                ,mResult.getApk_package_name()
                                ,mResult.getApk_name()
                                ,Settings.DOWNLOAD_PATH);
                        myLoadTask.execute(); 
                    }else{
                        builder.setIcon(android.R.drawable.ic_dialog_info);//设置图标
                        builder.setTitle(getString(R.string.prompt_wifi_NotConnected_TitleTo_download));//设置对话框标题
                        builder.setMessage(getString(R.string.prompt_wifi_NotConnected_IssureTo_download));//设置提示信息
                        builder.setPositiveButton(R.string.load, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                myLoadTask = new LoadTask(PhoneSwGameDetailActivity.this
                                        , mResult.getApk_url()
                                        ,mResult.getApk_package_name()
                                        ,mResult.getApk_name()
                                        ,Settings.DOWNLOAD_PATH);
                                myLoadTask.execute();  
                               
                            }
                        }); 
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Declining removes any file of the package name, going through
                                // resolveInDir so only paths inside the download folder are
                                // touched.
                                File f=resolveInDir(Settings.DOWNLOAD_PATH, mResult.getApk_name());
                                if (f != null) {
                                    f.delete();
                                }
                                mkey = 0;
                            }
                        });
                        builder.setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                mkey = 0;
                            }
                        });
                        builder.create().show();
                    }
                    
                    
                    break;
                case 2:
                    // If installing throws, a toast asks the user to download again and everything
                    // under the download folder is deleted.
                    try{
                        LoadApkUtil.installFile(PhoneSwGameDetailActivity.this, Settings.DOWNLOAD_PATH, mResult.getApk_name());
                    }catch(Exception e){
                        Toast.makeText(PhoneSwGameDetailActivity.this, "安装包错误，请重新下载！", Toast.LENGTH_SHORT).show();
                        deleteAllFiles(new File(Settings.DOWNLOAD_PATH));
                    }
                    
                    break;
                case 3:
                    LoadApkUtil.openFile(PhoneSwGameDetailActivity.this, mResult.getApk_package_name());
                    break;
                case 4:
                    Toast.makeText(PhoneSwGameDetailActivity.this, "广告暂停注册！", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(PhoneSwGameDetailActivity.this, "本期招募已满！", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        });
    }

    
    private void findView() {
        mtitle = (TextView) findViewById(R.id.title_text);
        mRoot = (RelativeLayout) findViewById(R.id.root);
        mMyWebView = (WebView) findViewById(R.id.game_webview);
        mBack = (LinearLayout) findViewById(R.id.back_text);
        mRefresh = (LinearLayout) findViewById(R.id.refresh);
        mLoad = (TextView) findViewById(R.id.load_text);
        mLoadBar = (ProgressBar) findViewById(R.id.load_bar);
        linTbar = (LinearLayout)findViewById(R.id.p_tbar);
        mClear = (Button)findViewById(R.id.down_clear);
        tv_progress = (TextView)findViewById(R.id.load_show_text);
        ll_sw_bg = (LinearLayout)findViewById(R.id.ll_sw_bg);
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Recomputes the mode when the screen returns, for example from the installer, with the
        // same priority as initView: installed gives 3, file present gives 2, and otherwise the
        // server flags decide.
        if(mResult != null && mResult.getApk_name() != null ) {
            if (LoadApkUtil.isInstall(this,
                    mResult.getApk_package_name())) {
                mLoad.setText("立刻试玩");
                mLoadFlag = 3;
            } else {
                if(LoadApkUtil.apkIsExists(Settings.DOWNLOAD_PATH, mResult.getApk_name())){
                    Log.e("aaaatest", mResult.getApk_name());
                    mLoadFlag = 2;
                    mLoad.setText("立刻安装");
                }else{  
                    // Example: playBind 0 and adState 2 give 4; playBind 0, adState 1 and isFull 0
                    // give 5; playBind 0, adState 1 and isFull 1 give 1; any non-zero playBind
                    // gives 1.
                    if (playBind == 0) {
                        if (adState != 1)
                            mLoadFlag = 4;
                        else if (isFull == 0)
                            mLoadFlag = 5;
                        else
                            mLoadFlag = 1;
                    } else
                        mLoadFlag = 1;
                    
                    mLoad.setText("立刻下载");
                    
                }
            }
            
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop service
        if (binder != null && binder.isCanceled()) {
            Intent it = new Intent(this, DownService.class);
            stopService(it);
        }
    }

 
    @SuppressLint("JavascriptInterface")
    private void initView(PhoneSwGameDetailResult result) {
        // 下面一行是设置初始加载的大小
        mMyWebView.setInitialScale(97);
        WebSettings webSettings=mMyWebView.getSettings();
        
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultZoom(ZoomDensity.FAR);
        webSettings.setDisplayZoomControls(false);
        
        webSettings.setLoadWithOverviewMode(true);  
        // deviceId stays null if reading it throws SecurityException, and string concatenation
        // then appends the text "null" to the page URL.
        String deviceId = null;
        try {
            deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            // device identifier not available on this device
        }
        // The URL passes through AppSettings.toServer; myWebClient dismisses the loading dialog
        // when this page finishes loading.
        mMyWebView.loadUrl(AppSettings.toServer(result.getHtml_url() + deviceId));
        mMyWebView.setHorizontalScrollBarEnabled(false);// 水平不显示  
        mMyWebView.setVerticalScrollBarEnabled(false); // 垂直不显示  
        mMyWebView.setWebViewClient(new myWebClient());
        // Exposes this activity's public methods to page JavaScript under the given name.
        mMyWebView.addJavascriptInterface(this, "");
        Log.e("DEVICEID", deviceId + "PATH" + result.getApk_name() + "--->");
        // Same mode decision as onResume, run once each time the details arrive.
        if (LoadApkUtil.isInstall(this, result.getApk_package_name())) {
            
            Log.i("info", "---已安装---");
            mLoad.setText("立刻试玩");
            mLoadFlag = 3;
        } else {
            if(LoadApkUtil.apkIsExists(Settings.DOWNLOAD_PATH, result.getApk_name())){
                // Both branches set mode 2 and the install label, so the outcome does not depend
                // on this comparison.
                if (result.getApk_name() == "") {
                    
                    Log.i("info", "---已下载-未安装--");
                    mLoadFlag = 2;
                    mLoad.setText("立刻安装");
                } else {
                    
                    Log.i("info", "---已下载-未安装--");
                    mLoadFlag = 2;
                    mLoad.setText("立刻安装");
               }
            }else { 
               Log.i("info", "---未下载---");
               if (playBind == 0) {
                   if (adState != 1)
                       mLoadFlag = 4;
                   else if (isFull == 0)
                       mLoadFlag = 5;
                   else
                       mLoadFlag = 1;
               } else
                   mLoadFlag = 1;
               mLoad.setText("立刻下载");
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When idle, back finishes the activity. During a download, the first press shows a toast
        // and later presses do nothing; super is not called and false is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mkey != 1){
                finish();
                return true;
            }else{
                if(numEx == 1){  
                    Toast.makeText(this, "下载中。。请稍后退出", Toast.LENGTH_LONG).show(); 
                    numEx--;
                }
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // 线程执行异步任务获取详情
    private class GetDetailTask extends AsyncTask<String, Void, PhoneSwGameDetailResult> {
        /**
         * A new accessor is made for each task and sends the request with POST.
         */
        JSONAccessor json = new JSONAccessor(PhoneSwGameDetailActivity.this, JSONAccessor.METHOD_POST);

        @Override
        protected void onPreExecute() {
            // The content stays hidden until a result arrives.
            mRoot.setVisibility(View.GONE);
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }

        @Override
        protected PhoneSwGameDetailResult doInBackground(String... params) {
            GameSwDetailParam detailParam = new GameSwDetailParam();
            detailParam.setAdID(mAdID);
            detailParam.setUserID(BengbengApplication.mUserId);
            // The result is stored in mResult from the background thread as well as returned, so
            // the click handlers see it even before onPostExecute runs.
            mResult = json.execute("https://cellapi.example/qpList.php?act=listinfo", detailParam, PhoneSwGameDetailResult.class);
            return mResult;
        }

        @Override
        protected void onPostExecute(PhoneSwGameDetailResult result) {
            super.onPostExecute(result);
            // Cleared so the dialog's cancel listener no longer targets a finished task.
            myTask = null;
            if (result != null) {
                // The flags are copied before initView, which reads them to pick the mode.
                adState = result.getAdState();
                isFull = result.getIsFull();
                playBind = result.getPlayBind();
                initView(result); // 加载详情网页
                mRoot.setVisibility(View.VISIBLE);
            } else {
                // On failure the dialog is dismissed here; on success it stays up until
                // myWebClient sees the page finish.
                Toast.makeText(PhoneSwGameDetailActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                mProgressDialog.dismiss();
            }

        }
    }

    /**
     * Dismisses the loading dialog once the detail page has finished loading.
     */
    private class myWebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }
    }

    
    // 异步任务下载文件
    private class LoadTask extends AsyncTask<Void, Integer, File> {
        
        /**
         * Everything the download needs is captured at construction, so the background work does
         * not read mResult.
         */
        String urlstr,apkname,path,packagename;
        Context context;

        public LoadTask(Context context,String urlstr,String packagename,String apkname,String path){
            this.urlstr = urlstr;
            this.apkname = apkname;
            this.context = context;
            this.path = path;
            this.packagename = packagename;
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides the action button and shows the progress bar; onPostExecute reverses this.
            linTbar.setVisibility(View.VISIBLE);
            mLoad.setVisibility(View.GONE);
        }

        @Override
        protected File doInBackground(Void... params) {
            // resolveInDir returns null for a null name or one that escapes the download folder;
            // the task then returns null and onPostExecute takes the failure path.
            File file = resolveInDir(path, apkname);
            if (file == null) {
                return null;
            }
            try {
                URL url = new URL(AppSettings.toServer(urlstr));
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    is = conn.getInputStream();
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[1024];

                    conn.connect();
                    // getContentLength returns -1 when the length is unknown; then no progress is
                    // published but bytes are still written.
                    int lenghtOfFile = conn.getContentLength();
                    long total = 0;
                    double count = 0;
                    int numRead;//每次读取到buff中的字节数
                    if (conn.getResponseCode() < 400) {
                        // Reading stops when read returns 0 or -1, which marks the end of the
                        // stream.
                        while (count <= 100 && is != null) {
                            numRead = is.read(buf);
                            if (numRead <= 0) {
                                break;
                            }
                            total += numRead;
                            if (lenghtOfFile > 0) {
                                // total is a long, so total * 100 does not overflow int for large
                                // files. Example: 100000 of 250000 bytes gives 100000*100/250000 =
                                // 40.
                                int percent = (int) (total * 100 / lenghtOfFile);
                                publishProgress(percent);
                            }
                            fos.write(buf, 0, numRead);
                        }

                    }
                    conn.disconnect();
                    fos.close();
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    FileUtils.closeQuietly(fos);
                    FileUtils.closeQuietly(is);
                }
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }
            return file;
        }

        @Override
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            linTbar.setVisibility(View.GONE);
            mLoad.setVisibility(View.VISIBLE);
            // Success needs an existing regular file and a network check that passes. The mode
            // then becomes install, the package is recorded, and the installer is launched at
            // once.
            if(result != null && result.isFile() && CommonUtils.checkNetworkState(PhoneSwGameDetailActivity.this)){
                mkey = 0;
                mLoad.setText("立刻安装");
                mLoadFlag = 2;
                // Stored in the preferences file "name", keyed by package name, with the package
                // file name as the value.
                saveFile(context,"name",packagename, apkname);
                LoadApkUtil.installFile(PhoneSwGameDetailActivity.this, Settings.DOWNLOAD_PATH, mResult.getApk_name());
            }else{
                // On failure, any partial file is removed and mkey is released so that navigation
                // works again.
                File f=resolveInDir(Settings.DOWNLOAD_PATH, mResult.getApk_name());
                if (f != null) {
                    f.delete();
                }
                mkey = 0;
                Toast.makeText(PhoneSwGameDetailActivity.this, "下载失败", Toast.LENGTH_SHORT).show(); 
            }
        }

        @Override  
        protected void onProgressUpdate(Integer... values) {  
            super.onProgressUpdate(values);  
            // values[0] is the percent computed in doInBackground, and it is also shown as text.
            mLoadBar.setProgress(values[0]); 
            tv_progress.setText(values[0]+"%");
        }  
        
        @Override  
        protected void onCancelled() {  
            super.onCancelled();  
            mLoadBar.setProgress(0);   
        }
    }

    // 返回目录内的文件，文件名指向目录之外时返回null
    private File resolveInDir(String dir, String name) {
        if (name == null) {
            return null;
        }
        File base = new File(dir);
        File file = new File(dir, name);
        try {
            String basePath = base.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath += File.separator;
            }
            if (file.getCanonicalPath().startsWith(basePath)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 用sharedpreference存储包名和安装包文件名
    private void saveFile(Context context, String fileName, String packagename, String apkname) {
        // The preferences are private to the app; commit writes synchronously on the calling UI
        // thread.
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString(packagename, apkname);
        editor.commit();
    }

    /**
     * Recursively deletes everything under root but not root itself. For a plain file, listFiles
     * returns null, so the recursive call returns at once and the file is then deleted.
     */
    private void deleteAllFiles(File root) {
        File files[] = root.listFiles();
        if (files != null)
            for (File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) { // 判断是否存在
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
    }

    /**
     * Receives progress values from the service callback as empty messages; handleMessage does
     * nothing with them.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

//下载服务实现回调函数
    private ICallbackResult callback = new ICallbackResult() {
        @Override
        public void OnBackResult(Object o) {
            if ("finish".equals(o)) {
                finish();
            } else {
                int i = (Integer) o;
                mLoadBar.setProgress(i);
                mHandler.sendEmptyMessage(i);
            }
        }
    };

    /**
     * Callback contract passed to the download service binder in onServiceConnected.
     */
    public interface ICallbackResult {
        void OnBackResult(Object o);
    }
    


}
