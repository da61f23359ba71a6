/*
 * Counts the threads the JVM currently reports and logs each one.
 */
package app.profile;

import com.badlogic.gdx.Gdx;

public class ThreadProfile {
    final static String TAG = "ThreadProfile";

    public static int getThreadCount() {
        return Thread.getAllStackTraces().keySet().size();
    }

    public static void logThreads() {
        Gdx.app.log(TAG, "number of threads:" + Thread.getAllStackTraces().keySet().size());
        // Each call takes a fresh snapshot, so the logged count and list can differ.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            Gdx.app.log(TAG, thread.toString());
        }
    }
}
