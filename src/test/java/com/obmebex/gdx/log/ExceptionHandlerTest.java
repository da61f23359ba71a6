/*
 * Checks that ExceptionHandler.reportError writes the error to the application's error log and
 * passes the same Throwable to the analytics sink. Both are captured by test doubles installed in
 * the global slots.
 */
package com.obmebex.gdx.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.plugin.AnalyticsSink;
import app.plugin.ServiceLocator;

public class ExceptionHandlerTest {

    @After
    public void tearDown() {
        Gdx.app = null;
        ServiceLocator.analyticsSink = null;
    }

    @Test
    public void reportedErrorReachesTheAppLogAndTheCrashReport() {
        final List<Object[]> errors = new ArrayList<>();
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[]{Application.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("error")) {
                        // The whole argument array of error(tag, message, throwable) is kept, so
                        // each part can be checked.
                        errors.add(args);
                    }
                    return null;
                });
        final List<Throwable> reported = new ArrayList<>();
        // Only logException records anything; the other sink methods do nothing.
        ServiceLocator.analyticsSink = new AnalyticsSink() {
            public void logEvent(String attribute) { }
            public void logEventWithValue(String category, String action, String label, long value) { }
            public void logEventWithParams(String name, Map<String, String> params) { }
            public void logException(Throwable e) { reported.add(e); }
        };

        IllegalStateException error = new IllegalStateException("asset missing");
        ExceptionHandler.reportError(error);

        assertEquals(1, errors.size());
        assertEquals("EXCEPTION", errors.get(0)[0]);
        // The message is the exception's toString, "class name: message".
        assertEquals("java.lang.IllegalStateException: asset missing", errors.get(0)[1]);
        // assertSame requires the very same instance, not a wrapped copy.
        assertSame(error, errors.get(0)[2]);
        assertEquals(1, reported.size());
        assertSame(error, reported.get(0));
    }
}
