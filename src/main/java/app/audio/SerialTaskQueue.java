package app.audio;

import app.plugin.ServiceLocator;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs submitted tasks one at a time, in order, on a single executor thread.
 */
public class SerialTaskQueue {

	private BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
	private Future<?> worker;

	public SerialTaskQueue() {
		worker = ServiceLocator.navigationManager.submit(() -> {
			// worker may still be null on the first iterations, before submit has returned.
			while (worker == null || !worker.isCancelled()) {
				try {
					tasks.take().run();
				} catch (InterruptedException e) {
					// the loop condition checks for cancellation
				} catch (RuntimeException e) {
					// a failing task must not stop the tasks queued after it
					e.printStackTrace();
				}
			}
		});
	}

	public void submit(Runnable runnable) {
		tasks.add(runnable);
	}

	public void shutdown() {
		// Cancelling interrupts a blocked take; pending tasks are then dropped, not run.
		worker.cancel(true);
		tasks.clear();
	}
}
