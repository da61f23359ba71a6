package com.google.android.gms.analytics;

/**
 * Stand-in for Google Analytics for Android (com.google.android.gms.analytics), which no package
 * registry here serves: the uncaught-exception handler a tracker installs: it sends the
 * exception as a hit, then hands it to the handler that was there before.
 */
public class ExceptionReporter implements Thread.UncaughtExceptionHandler {

	private final Tracker tracker;
	private final Thread.UncaughtExceptionHandler original;
	private ExceptionParser parser;

	public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler original) {
		this.tracker = tracker;
		this.original = original;
	}

	public void setExceptionParser(ExceptionParser parser) {
		this.parser = parser;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		// Without a parser the description is the throwable's toString, where Analytics' reporter
		// uses its StandardExceptionParser.
		String description = parser != null ? parser.getDescription(thread.getName(), throwable) : String.valueOf(throwable);
		java.util.Map<String, String> hit = new java.util.HashMap<String, String>();
		hit.put("&t", "exception");
		hit.put("&exd", description);
		hit.put("&exf", "1");
		tracker.send(hit);
		if (original != null) {
			original.uncaughtException(thread, throwable);
		}
	}
}
