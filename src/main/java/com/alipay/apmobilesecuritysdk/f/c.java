package com.alipay.apmobilesecuritysdk.f;

import java.lang.reflect.Method;
import java.util.LinkedList;

/**
 * The worker of a serial task queue: it takes the queued tasks one at a time and runs them in order, and when
 * the queue is empty it clears the runner's thread, so that the next post starts a new worker. A task that
 * throws does not stop the ones after it.
 *
 * <p>The served Alipay SDK has a class of this name for its own queue {@code b}, of which SerialTaskRunner is the
 * readable copy; since this file takes that class's place, it keeps its form for {@code b} with the same work
 * (b's queue and thread field are private, reached through b's compiler-made accessors).
 */
public final class c implements Runnable {

	private final SerialTaskRunner runner;
	private final b served;

	c(SerialTaskRunner runner) {
		this.runner = runner;
		this.served = null;
	}

	public c(b served) {
		this.runner = null;
		this.served = served;
	}

	@Override
	public void run() {
		Object lock = runner != null ? runner : served;
		LinkedList<Runnable> tasks = runner != null ? runner.tasks : servedQueue();
		while (true) {
			Runnable task;
			synchronized (lock) {
				if (tasks.isEmpty()) {
					if (runner != null) {
						SerialTaskRunner.resetThread(runner);
					} else {
						servedAccess(new Class<?>[] { b.class, Thread.class }, served, null);
					}
					return;
				}
				task = tasks.removeFirst();
			}
			try {
				task.run();
			} catch (Exception e) {
				// the next task still runs
			}
		}
	}

	@SuppressWarnings("unchecked")
	private LinkedList<Runnable> servedQueue() {
		return (LinkedList<Runnable>) servedAccess(new Class<?>[] { b.class }, served);
	}

	private static Object servedAccess(Class<?>[] types, Object... args) {
		try {
			Method accessor = b.class.getDeclaredMethod("a", types);
			accessor.setAccessible(true);
			return accessor.invoke(null, args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
