package com.alipay.apmobilesecuritysdk.f;

/**
 * The worker of SerialTaskRunner: it takes the queued tasks one at a time and runs them in order, and when the
 * queue is empty it clears the runner's thread, so that the next post starts a new worker. A task that throws does
 * not stop the ones after it.
 */
public final class SerialTaskWorker implements Runnable {

	private final SerialTaskRunner runner;

	SerialTaskWorker(SerialTaskRunner runner) {
		this.runner = runner;
	}

	@Override
	public void run() {
		while (true) {
			Runnable task;
			synchronized (runner) {
				if (runner.tasks.isEmpty()) {
					SerialTaskRunner.resetThread(runner);
					return;
				}
				task = runner.tasks.removeFirst();
			}
			try {
				task.run();
			} catch (Exception e) {
				// the next task still runs
			}
		}
	}
}
