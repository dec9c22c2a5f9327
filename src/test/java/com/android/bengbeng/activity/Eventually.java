package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;

import com.android.bengbeng.AppTest;

import java.util.concurrent.Callable;

/**
 * Waits for what the app shows after a reply of the stand-in: settles in 50 ms steps until the value is the expected
 * one (or 3 s have passed), then asserts it. AppTest.settle can return while a background task is being handed to
 * its worker thread.
 */
final class Eventually extends AppTest {

    private Eventually() {
    }

    static Object value(Callable<Object> actual) {
        try {
            return actual.call();
        } catch (Exception | AssertionError e) {
            return e.toString();
        }
    }

    static void eventually(Object expected, Callable<Object> actual) {
        for (int i = 0; i < 60 && !expected.equals(value(actual)); i++) {
            settle(50);
        }
        assertEquals(expected, value(actual));
    }
}
