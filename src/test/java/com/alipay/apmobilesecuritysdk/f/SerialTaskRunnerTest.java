package com.alipay.apmobilesecuritysdk.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SerialTaskRunnerTest {

    /** Posted tasks run in order, never two at once, past one that throws; a later post starts a new worker. */
    @Test
    public void tasksRunOneAfterAnother() throws InterruptedException {
        List<String> log = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(1);
        SerialTaskRunner runner = SerialTaskRunner.getInstance();
        for (int i = 1; i <= 3; i++) {
            String name = "task" + i;
            runner.post(() -> {
                log.add(name + " start");
                sleep(30);
                log.add(name + " end");
            });
        }
        runner.post(() -> {
            throw new IllegalStateException("fails");
        });
        runner.post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("task1 start", "task1 end", "task2 start", "task2 end", "task3 start", "task3 end"), log);

        CountDownLatch again = new CountDownLatch(1);
        sleep(50);
        runner.post(again::countDown);
        assertTrue(again.await(5, TimeUnit.SECONDS));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
