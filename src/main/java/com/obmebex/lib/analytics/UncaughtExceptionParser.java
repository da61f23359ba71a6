/*
 * Formats uncaught exceptions for Google Analytics by putting a short header before the full stack
 * trace. For a crash on thread "main", the result is "Uncaught Exception", then "device:" plus
 * Build.MODEL, then "thread:main", then "exception:", each on its own line, followed by the
 * printStackTrace output.
 */
package com.obmebex.lib.analytics;

import android.os.Build;

import com.google.android.gms.analytics.ExceptionParser;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常解释器，将堆栈记录附加头信息
 */
public class UncaughtExceptionParser implements ExceptionParser {

    @Override
    public String getDescription(String threadName, Throwable throwable) {

        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        String td = stringWriter.toString();

        String props = "Uncaught Exception"
                + System.lineSeparator()
                + "device:"
                + Build.MODEL
                + System.lineSeparator()
                + "thread:"
                + threadName
                + System.lineSeparator()
                + "exception:"
                + System.lineSeparator();

        return props + td;
    }
}
