package app.task;

import f.g.b.a.timer.Timer2;
import app.plugin.ServiceLocator;

public class TaskScheduler {
	
	/**
	 * Schedules a task to run after the specified delay.
	 * The task runs right away when no game world is available.
	 */
	public static Timer2 schedule(Runnable task, float delay) {
		
		// Schedule an instance by putting it into game timer
		if (ServiceLocator.gameState != null &&
		    ServiceLocator.gameState.getCurrentGame() != null &&
		    ServiceLocator.gameState.getCurrentGame().getWorld() != null) {
						
			// The delay is handed to the world's timer of the current game.
			return ServiceLocator.gameState.getCurrentGame().getWorld().schedule(task,
					delay);
		}
		
		// Execute immediately if no timer available
		else {
			// The task runs right away on the calling thread and null is returned, so callers must
			// handle a null timer.
			task.run();
			return null;
		}
	}

}
