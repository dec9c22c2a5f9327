package com.android.bengbeng;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanvivia.lottery.util.HttpUtil;
import com.lanvivia.lottery.util.Utils;
import com.lanvivia.wall.AdWallRTBScore;
import com.lanvivia.wall.AdWallRTBView;
import com.telreto.util.AppManager;

import java.lang.reflect.Field;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Base of the bundled SDKs' tests: their static server addresses point at the stand-in (as the start does), the
 * device has its storage, and {@link #eventually} waits for the SDKs' own threads.
 */
public abstract class SdkTest extends AppTest {

    /** Points the bundled SDKs' own server addresses (static fields) at a stand-in, e.g. "http://127.0.0.1:8080". */
    public static void pointSdksAt(String base) {
        Utils.apiConfigUrl = base + "/agent/getAd";
        Utils.apiDisplayUrl = base + "/agent/display";
        Utils.apiClickUrl = base + "/agent/click";
        Utils.apiDownload = base + "/agent/download.do";
        Utils.apidDownOK = base + "/agent/downOK.do";
        Utils.apiInstallApp = base + "/agent/installApp.do";
        Utils.apiOpenApp = base + "/agent/openApp.do";
        Utils.apiUrl_query = base + "/PointsSystem/AgentQuery.do";
        Utils.apiUrl_add = base + "/PointsSystem/AgentAdd.do";
        Utils.apiUrl_consume = base + "/PointsSystem/AgentConsume.do";
        HttpUtil.urlHeader = base + "/agent/caipiao";
        com.telreto.util.HttpUtil.serverUrl = base + "/";
        com.solretix.android.offers.ServerConfig.serverUrl = base + "/";
    }

    @Before
    public void pointSdksAtStandIn() {
        pointSdksAt(stub.url());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        forget("mInstance", AdWallRTBView.class, AdWallRTBScore.class);
        forget("instance", AppManager.class);
    }

    /** The SDKs' singletons keep the first context they get, which each test's new application replaces. */
    private static void forget(String field, Class<?>... singletons) {
        try {
            for (Class<?> type : singletons) {
                Field instance = type.getDeclaredField(field);
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Delivers a system broadcast to the receivers the manifest declares for it, as the system does (the test
     * runner's own delivery ignores the filters' data schemes, e.g. "package" of PACKAGE_ADDED).
     */
    protected static void systemBroadcast(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (receivers.isEmpty()) {
            throw new AssertionError("no receiver declared for " + intent);
        }
        for (ResolveInfo info : receivers) {
            try {
                ((BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance())
                        .onReceive(app, intent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        settle();
    }

    /** The system installs the package (with a launcher screen) and tells the app (PACKAGE_ADDED). */
    protected static void install(String pkg) {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = pkg;
        main.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), main);
        systemBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
    }

    /** The button with this label in the view tree, or null. */
    protected static Button button(View root, String label) {
        if (root instanceof Button && label.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            Button found = button(((ViewGroup) root).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the SDKs' own threads (see waitFor) until the condition holds, else fails. */
    protected static void eventually(BooleanSupplier condition) {
        waitFor(condition);
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }
}
