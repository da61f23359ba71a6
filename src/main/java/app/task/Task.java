/*
 * A Runnable that also reports whether it is currently running.
 */
package app.task;

public interface Task extends Runnable {

	@Override
	public void run();

	public boolean isRunning();
}
