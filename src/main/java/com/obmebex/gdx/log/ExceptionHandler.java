/*
 * Most public methods end in one or two of three private helpers. error writes at error level,
 * debug writes at debug level, and send forwards the throwable to ServiceLocator.analyticsSink.
 * The public methods differ mainly in which tag they choose: TAG, a tag passed by the caller, or a
 * simple class name. Output goes through Gdx.app when it exists and otherwise falls back to
 * System.err.
 */
package com.obmebex.gdx.log;

import com.badlogic.gdx.Gdx;

import app.plugin.AnalyticsSink;
import app.plugin.ServiceLocator;

/**
 * Central place for errors that are caught and not thrown on. "log" methods write the error to the
 * app log; "report" methods also pass it to the crash reporting of the analytics sink
 * (ServiceLocator.analyticsSink) when one is installed; "debug" reports go to the debug log level
 * only. Nothing here throws, except logFatal.
 */
public class ExceptionHandler {

    public static final String TAG = "EXCEPTION";

    public static void reportError(Throwable throwable) {
        report(TAG, throwable);
    }

    /**
     * Written at info level through Gdx.app.log with no stack trace, but still sent to the
     * analytics sink.
     */
    public static void reportWarning(Throwable throwable) {
        if (Gdx.app != null) {
            Gdx.app.log(TAG, describe(throwable));
        } else {
            System.err.println(TAG + ": " + describe(throwable));
        }
        send(throwable);
    }

    public static void reportUncaught(Throwable throwable) {
        report(TAG, throwable);
    }

    /**
     * The tag is the source's simple class name, or TAG when source is null.
     */
    public static void reportUncaughtWithSource(Object source, Throwable throwable) {
        report(source != null ? source.getClass().getSimpleName() : TAG, throwable);
    }

    public static void handle(Throwable throwable) {
        report(TAG, throwable);
    }

    public static void reportDebug(Throwable throwable) {
        debug(TAG, throwable);
    }

    public static void reportThrowableDebug(Throwable throwable) {
        debug(TAG, throwable);
    }

    public static void logThrowable(Throwable throwable) {
        error(TAG, throwable);
    }

    public static void logThrowableTagged(Throwable throwable) {
        // The tag is the throwable's own simple class name, or TAG for a null throwable.
        error(throwable != null ? throwable.getClass().getSimpleName() : TAG, throwable);
    }

    public static void logError(String tag, Throwable throwable) {
        error(tag, throwable);
    }

    public static void logErrorWithTag(String tag, Throwable throwable) {
        error(tag, throwable);
    }

    /**
     * Logs the error and throws it on: the app stops at it.
     */
    public static void logFatal(String tag, Throwable throwable) {
        error(tag, throwable);
        // RuntimeException and Error are rethrown unchanged, and a checked exception is wrapped in
        // AppRuntimeException. A null throwable also reaches the last line, giving an
        // AppRuntimeException with no cause.
        if (throwable instanceof RuntimeException) {
            throw (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        throw new AppRuntimeException(throwable);
    }

    public static void report(String tag, Throwable throwable) {
        error(tag, throwable);
        send(throwable);
    }

    private static void send(Throwable throwable) {
        AnalyticsSink sink = ServiceLocator.analyticsSink;
        // Skipped when no sink is installed or the throwable is null.
        if (sink != null && throwable != null) {
            sink.logException(throwable);
        }
    }

    private static void error(String tag, Throwable throwable) {
        if (Gdx.app != null) {
            Gdx.app.error(tag, describe(throwable), throwable);
        } else {
            // Without Gdx.app, the message and the stack trace go to stderr.
            System.err.println(tag + ": " + describe(throwable));
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }
    }

    private static void debug(String tag, Throwable throwable) {
        // Unlike error, there is no stderr fallback, so with no Gdx.app a debug report is dropped.
        if (Gdx.app != null) {
            Gdx.app.debug(tag, describe(throwable), throwable);
        }
    }

    private static String describe(Throwable throwable) {
        return throwable != null ? throwable.toString() : "null";
    }
}
