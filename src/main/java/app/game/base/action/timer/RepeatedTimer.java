/*
 * Timers are made through fromRunnable, which sets Timer2's callback to ignore its argument and
 * run the given Runnable.
 */
package app.game.base.action.timer;

import f.g.b.a.timer.Timer2;

/**
 * Timer made by the world's runAfter, runEvery and runRepeated: a Timer2 that runs a Runnable after
 * a start delay and then as often as setRepeat says.
 */
public class RepeatedTimer extends Timer2 {

	protected RepeatedTimer() {
	}

	public static RepeatedTimer fromRunnable(Runnable runnable) {
		RepeatedTimer timer = new RepeatedTimer();
		timer.callback = t -> runnable.run();
		return timer;
	}
}
