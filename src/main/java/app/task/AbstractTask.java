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
		this.execute();
		// The flag is set only after execute returns, so it stays false while execute runs.
		this.running = true;		
	}

}
