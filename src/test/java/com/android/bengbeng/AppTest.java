package com.android.bengbeng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.common.AppSettings;
import com.android.bengbeng.data.param.MineParam;
import com.android.bengbeng.data.result.MineResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.stub.BackendStub;
import com.android.bengbeng.stub.State;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: one backend stand-in per test class on a free port with the app pointed at it, and
 * the few moves a user makes (type, click, follow the screen that opens) with the app's background tasks and
 * main looper run until they are quiet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public abstract class AppTest {

    protected static BackendStub stub;

    /** AsyncTasks run one after another on one thread, as on a device; `pending` counts those not finished. */
    private static AtomicInteger pending = new AtomicInteger();
    private static ExecutorService background;

    @BeforeClass
    public static void startStandIn() throws Exception {
        stub = new BackendStub();
        stub.start(0);
        AppSettings.SERVER_URL = stub.url();
    }

    @AfterClass
    public static void stopStandIn() {
        AppSettings.SERVER_URL = null;
        stub.stop();
    }

    /**
     * Each test gets a fresh AsyncTask thread (a task an earlier test left running cannot hold it up), and
     * FileProvider forgets the folders it cached for an earlier test's application.
     */
    @Before
    public void countAsyncTasks() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        if (background != null) {
            background.shutdownNow();
        }
        AtomicInteger count = new AtomicInteger();
        pending = count;
        ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "app-async");
            t.setDaemon(true);
            return t;
        });
        background = thread;
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            count.incrementAndGet();
            thread.execute(() -> {
                try {
                    task.run();
                } finally {
                    count.decrementAndGet();
                }
            });
        });
    }

    protected static State state() {
        return stub.state();
    }

    /** Runs the main looper and waits for the AsyncTasks until nothing is left; the clock moves on by `ms`. */
    protected static void settle(long ms) {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (pending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                break;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        if (ms > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
            settle(0);
        }
    }

    protected static void settle() {
        settle(0);
    }

    /**
     * Pulls up for the next page and, while the stand-in still holds that answer, pulls to refresh; then lets the
     * refresh answer first and the next page last, and settles.
     */
    protected static void refreshWhileTheNextPageLoads(SmartRefreshLayout pull) throws InterruptedException {
        CountDownLatch answered = new CountDownLatch(1);
        CountDownLatch slow = new CountDownLatch(1);
        synchronized (state()) { // the stand-in holds every answer until the block ends
            pull.autoLoadMore();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            for (int i = 0; i < 500 && Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(t -> "backend-stub".equals(t.getName()) && t.getState() == Thread.State.BLOCKED); i++) {
                Thread.sleep(10); // until the next-page request waits at the stand-in
            }
            new AsyncTask<Void, Void, Void>() { // other slow work, queued between the next page and the refresh
                @Override
                protected Void doInBackground(Void... none) {
                    answered.countDown();
                    try {
                        slow.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return null;
                }
            }.execute();
            pull.autoRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        answered.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        slow.countDown();
        settle();
    }

    /** Settles until the condition holds, for work the app runs on threads of its own (up to 10 s). */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            settle(50);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits (see waitFor) until the app shows the expected value, then asserts it; a read that fails counts as not yet. */
    protected static void eventually(Object expected, Callable<?> actual) {
        waitFor(() -> expected.equals(read(actual)));
        assertEquals(expected, read(actual));
    }

    private static Object read(Callable<?> actual) {
        try {
            return actual.call();
        } catch (Exception | AssertionError e) {
            return e.toString();
        }
    }

    protected static <A extends Activity> A start(Class<A> screen, Intent intent) {
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    protected static <A extends Activity> A start(Class<A> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Starts the screen the given screen asked for last, and checks it is the expected one. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A follow(Activity from, Class<A> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + next);
        }
        return start(expected, next);
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("nothing handles a click on " + view);
        }
        settle(600);
    }

    protected static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A user of the stand-in, signed in on this device the way LoginActivity leaves it after a login. */
    protected static State.User signedIn(String account, String password) {
        State.User user = state().registerUser(account, password, "");
        String session = state().newSession(user);
        // the session check MainActivity makes: the app's cookie then names this session, as after a login
        MineParam check = new MineParam();
        check.setSessionid(session);
        new JSONAccessor(RuntimeEnvironment.getApplication(), JSONAccessor.METHOD_POST)
                .execute("http://api.service.example/2020/checkUserLogin.php", check, MineResult.class);
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("bengbeng", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("first_open", true).putString("username", account).putString("password", user.pd)
                .putString("session", session).putInt("userid", user.id).apply();
        BengBengApplication.mUserId = user.id;
        BengBengApplication.mSessionId = session;
        return user;
    }
}
