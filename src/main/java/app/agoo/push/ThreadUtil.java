/*
 * Gives access to one shared single-thread scheduled executor whose threads are named AGOO. The
 * holder class creates it on the first getExecutor call.
 */
package app.agoo.push;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ThreadUtil {

    public static final String TAG = "ThreadUtil";

    private static class ExecutorHolder {

        private final static ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new AgooThreadFactory());
    }

    private ThreadUtil(){
        // The holder field is always non-null, so any instantiation throws.
        if (ExecutorHolder.executor != null) {
            throw new IllegalStateException("Already instantiated");
        }
    }
    public static ScheduledThreadPoolExecutor getExecutor() {
        return ExecutorHolder.executor;
    }
}
