package com.android.bengbeng;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Closes a gap in {@link AppTest#settle}: it sees a task as running once a pool worker holds it, but a task handed
 * to an idle worker (AsyncTask's pool uses a SynchronousQueue) is in neither the queue nor a worker until that
 * thread wakes up, so settle can stop before the task starts. With no idle workers kept, every task gets a new
 * worker, which counts as active from the moment it is made.
 */
public final class AsyncTasks {

    private AsyncTasks() {
    }

    public static void keepNoIdleWorkers() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        pool.setKeepAliveTime(1, TimeUnit.NANOSECONDS);
        pool.allowCoreThreadTimeOut(true);
    }
}
