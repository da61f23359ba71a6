package com.google.android.gms.analytics;

/**
 * Stand-in for Google Analytics for Android (com.google.android.gms.analytics), which no package
 * registry here serves: turns an uncaught exception into the description that is reported.
 */
public interface ExceptionParser {

	public String getDescription(String threadName, Throwable throwable);
}
