package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;

import com.android.bengbeng.AppTest;

import java.util.concurrent.Callable;

/**
 * Waits for what the app shows after a reply of the stand-in until the value is the expected
 * one (or the wait is over), then asserts it.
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
        waitFor(() -> expected.equals(value(actual)));
        assertEquals(expected, value(actual));
    }
}
