/*
 * Starts the next try with the same answer and callback, keeping the manager's current try count.
 */
package com.obmebex.gdx.asr.manager;

class RetryRunnable implements Runnable {
	final MultipleAsrListener listener;

	RetryRunnable(MultipleAsrListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.manager.startRecognition(listener.answer, listener.callback);
	}
}
