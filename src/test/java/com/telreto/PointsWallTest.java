package com.telreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.bengbeng.SdkTest;
import com.android.bengbeng.stub.TelretoState;
import com.telreto.bean.AdClient;
import com.telreto.bean.DbApp;
import com.telreto.dao.DbAppDao;
import com.telreto.service.AdService;
import com.telreto.service.AppMonitorService;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

public class PointsWallTest extends SdkTest {

    static final String PKG = "com.example.telreto.map";

    /** The wall's first offer: downloaded by AdService, installed, opened, paid and shown completed. */
    @Test
    public void offerTrackedFromDownloadToCompletion() {
        Application app = RuntimeEnvironment.getApplication();
        PointsActivity wall = openWall("app-9");
        assertEquals("做任务赚积分", wall.title.getText().toString());
        ListView tasks = tab(wall, 0);
        assertEquals(2, tasks.getAdapter().getCount());
        assertEquals("出行地图", text(row(tasks, 0), R.id.com_telreto_app_name_id));
        assertEquals("+100积分", text(row(tasks, 0), R.id.com_telreto_point_id));
        Button action = row(tasks, 0).findViewById(R.id.com_telreto_button_id);
        assertEquals("下载", action.getText().toString());

        click(action);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(AdService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(AdService.class, download).create().startCommand(0, 1);
        DbAppDao dao = new DbAppDao(app);
        eventually(() -> dao.findAppByPackageName(PKG) != null);
        DbApp kept = dao.findAppByPackageName(PKG);
        assertEquals("出行地图", kept.getAppName());
        assertTrue(new File(kept.getInstallPath()).isFile());
        assertEquals("content", shadowOf(app).getNextStartedActivity().getData().getScheme());
        assertEquals("安装", text(row(tasks, 0), R.id.com_telreto_button_id));
        Intent monitor = shadowOf(app).getNextStartedService();
        assertEquals(AppMonitorService.class.getName(), monitor.getComponent().getClassName());

        install(PKG);
        TelretoState wallServer = state().part(TelretoState.class);
        eventually(() -> wallServer.reports.contains("installed app-9|u1|701"));
        assertEquals("打开", text(row(tasks, 0), R.id.com_telreto_button_id));
        assertEquals(AdService.AppState.STATE_INSTALLED.value(), dao.findAppByPackageName(PKG).getState());

        running(app, PKG);
        ServiceController<AppMonitorService> watch = Robolectric.buildService(AppMonitorService.class, monitor).create();
        eventually(() -> dao.findAppByPackageName(PKG).isOnceActivate());
        watch.destroy();
        assertEquals(Long.valueOf(100), wallServer.points.get("app-9|u1"));
        assertEquals("已完成", text(row(tab(openWall("app-9"), 0), 0), R.id.com_telreto_button_id));

        systemBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PKG)));
        eventually(() -> wallServer.reports.contains("uninstalled app-9|u1|701"));
        assertFalse(new File(kept.getInstallPath()).exists());
    }

    /** An offer's app that runs before its install was reported is not paid and stays not activated. */
    @Test
    public void appOpenedWithoutReportedInstallEarnsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        PointsActivity wall = openWall("app-10");
        click(row(tab(wall, 0), 1).findViewById(R.id.com_telreto_button_id));
        Robolectric.buildService(AdService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        DbAppDao dao = new DbAppDao(app);
        eventually(() -> dao.findAppByPackageName("com.example.telreto.photo") != null);
        running(app, "com.example.telreto.photo");
        ServiceController<AppMonitorService> watch = Robolectric.buildService(AppMonitorService.class,
                shadowOf(app).getNextStartedService()).create();
        TelretoState wallServer = state().part(TelretoState.class);
        eventually(() -> wallServer.reports.contains("activated app-10|u1|702"));
        settle(500);
        watch.destroy();
        assertFalse(dao.findAppByPackageName("com.example.telreto.photo").isOnceActivate());
        assertEquals(null, wallServer.points.get("app-10|u1"));
    }

    /** A save refused again on the rebuilt table leaves the apps kept before it. */
    @Test
    public void aSaveRefusedTwiceKeepsTheAppsKeptBefore() {
        DbAppDao dao = new DbAppDao(RuntimeEnvironment.getApplication());
        DbApp kept = new DbApp();
        kept.setId("dup");
        kept.setPackageName("com.example.telreto.kept");
        dao.save(kept);
        DbApp clash = new DbApp();
        clash.setId("dup");
        clash.setPackageName("com.example.telreto.clash");
        try {
            dao.save(clash);
        } catch (SQLiteException refused) {
            // the key is taken on the rebuilt table too
        }
        assertTrue(dao.findAppByPackageName("com.example.telreto.kept") != null);
    }

    /** An update of an offer's app (removed and added again, flagged as replacing) is no uninstall. */
    @Test
    public void appUpdateIsNoUninstall() {
        Application app = RuntimeEnvironment.getApplication();
        String news = "com.example.telreto.news";
        click(row(tab(openWall("app-11"), 1), 0).findViewById(R.id.com_telreto_button_id));
        Robolectric.buildService(AdService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        DbAppDao dao = new DbAppDao(app);
        eventually(() -> dao.findAppByPackageName(news) != null);
        install(news);
        TelretoState wallServer = state().part(TelretoState.class);
        eventually(() -> wallServer.reports.contains("installed app-11|u1|703"));

        Uri pkg = Uri.parse("package:" + news);
        systemBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, pkg).putExtra(Intent.EXTRA_REPLACING, true));
        systemBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, pkg).putExtra(Intent.EXTRA_REPLACING, true));
        systemBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, pkg));
        settle(500);
        assertFalse(wallServer.reports.contains("uninstalled app-11|u1|703"));
        assertTrue(new File(dao.findAppByPackageName(news).getInstallPath()).isFile());
    }

    /** The wall recreated by the system (e.g. on rotation) keeps its two tabs, each with its offers once. */
    @Test
    public void recreatedWallKeepsItsTabs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PointsActivity.class);
        intent.putExtra("client", new AdClient("app-12", "u1"));
        ActivityController<PointsActivity> screen = Robolectric.buildActivity(PointsActivity.class, intent).setup();
        settle();
        screen.recreate();
        PointsActivity wall = screen.get();
        eventually(() -> wall.title.getText().length() > 0);
        assertEquals(2, wall.getSupportFragmentManager().getFragments().size());
        assertEquals(2, tab(wall, 0).getAdapter().getCount());
    }

    private static PointsActivity openWall(String appId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PointsActivity.class);
        intent.putExtra("client", new AdClient(appId, "u1"));
        PointsActivity wall = start(PointsActivity.class, intent);
        eventually(() -> wall.title.getText().length() > 0);
        return wall;
    }

    private static ListView tab(PointsActivity wall, int index) {
        return (ListView) wall.getSupportFragmentManager().getFragments().get(index).getView();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }


    static void running(Context app, String pkg) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = pkg;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }
}
