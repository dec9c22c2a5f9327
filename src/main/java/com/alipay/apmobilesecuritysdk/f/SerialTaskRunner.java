/*
 * Queues Runnables in one shared runner and starts a worker thread, built on a SerialTaskWorker
 * holding this runner, only when none is recorded; resetThread clears that record so a later post
 * starts a new one.
 */
package com.alipay.apmobilesecuritysdk.f;

import java.util.LinkedList;

/**
 * 本地串行任务
 */
public final class SerialTaskRunner {

    /**
     * 单例
     */
    private static SerialTaskRunner sInstance = new SerialTaskRunner();

    /**
     * 任务队列
     */
    LinkedList<Runnable> tasks = new LinkedList<Runnable>();

    /**
     * 工作线程
     */
    Thread thread = null;

    /**
     * 返回单例的静态方法
     */
    public static SerialTaskRunner getInstance() {
        return sInstance;
    }

    /**
     * 清除工作线程的引用，返回 null
     */
    static Thread resetThread(SerialTaskRunner runner) {
        runner.thread = null;
        return null;
    }

    /**
     * Synchronized so that adding the task and checking the thread field happen together for
     * concurrent callers.
     */
    public final synchronized void post(Runnable task) {

        // 加入任务队列
        tasks.add(task);

        // 如果任务线程还没有起来则启动
        if (thread == null) {
            thread = new Thread(new SerialTaskWorker(this));
            thread.start();
        }

    }
}
