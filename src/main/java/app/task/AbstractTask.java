package app.task;

/**
 * The running flag starts false.
 */
public abstract class AbstractTask implements Task {

	/**
	 * if the task is running
	 */
	private boolean running;

	/**
	 * stop task
	 */
	public void stop() {
		this.running = false;
	}

	@Override
	public boolean isRunning() {
		return this.running;
	}

	public abstract void execute();

	@Override
	public void run() {
		// The flag is true only while execute runs.
		this.running = true;
		this.execute();
		this.running = false;
	}

}
