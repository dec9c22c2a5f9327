package com.android.bengbeng.application;

import android.os.Environment;
import android.provider.Settings;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.common.AppSettings;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * The current app's Application: the old BengbengApplication's shared state (session, user, balances,
 * activity list, progress dialog) plus what the current screens also read: the second channel code, the
 * market, the device ids sent at login and the WeChat API.
 */
public class BengBengApplication extends BengbengApplication {

    public static String mCode2 = "";
    public static String app_market = "";
    public static String mDevice_oaid = "";
    public static String mAndroidID = "";
    public static String mMeid = "";
    public static String mImei2 = "";
    /** Key of the douka_use request signature; the backend's operator hands it out, none is built in. */
    public static String key = "";
    public static IWXAPI WXapi;

    static {
        // the refresh library's kernel comes without a header and footer: give every list pull-to-refresh and load-more
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = Environment.getExternalStorageDirectory().getPath() + File.separator + getPackageName();
        } else {
            cachePath = getFilesDir().getPath();
        }
        AppSettings.APK_SAVE = getFilesDir().getPath() + "/update";
        AppSettings.DOWNLOAD_PATH = cachePath + "/download";
        AppSettings.CREATEFILE_PATH = cachePath;
        new File(AppSettings.APK_SAVE).mkdirs();
        new File(AppSettings.DOWNLOAD_PATH).mkdirs();

        mAndroidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        WXapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        WXapi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
