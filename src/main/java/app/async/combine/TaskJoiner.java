package app.async.combine;

import java.util.HashMap;

/**
 * Class which is used to start several tasks together and report once all of them are done.
 */
public class TaskJoiner {

    /**
     * Starts the task and retries it on failure until maxAttempts attempts were made
     * (0 retries without limit). Finished tasks are stored in the shared results map.
     */
    private static void attemptWithRetry(final ResultCallback callback,
                                         final int maxAttempts,
                                         final TaskSource task,
                                         final int attempt,
                                         final HashMap<TaskSource, Boolean> results,
                                         final int count) {

        // The shared results map counts every task that has succeeded. The callback fires once it
        // holds count entries.
        task.start(new ResultCallback() {
            public void onSuccess() {
                results.put(task, true);
                // Keys are task identities, so the same instance passed twice counts once and the
                // total never reaches count.
                if (results.entrySet().size() >= count) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }

            public void onFailure(final Throwable e) {
                // maxAttempts 0 retries without end. For example, with maxAttempts 3, attempts 0,
                // 1 and 2 run, and the failure after attempt 2 is passed on.
                if (maxAttempts == 0 || attempt + 1 < maxAttempts ) {
                    // Each retry is a fresh start call, nested inside the previous failure
                    // callback.
                    attemptWithRetry(callback, maxAttempts, task, attempt + 1, results, count);
                } else {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                }
            }
        });

    }


    /**
     * Starts all tasks together. callback.onSuccess is called once all of them
     * have finished successfully; every failure is passed on to callback.onFailure.
     */
    public static void whenAll(
            final ResultCallback callback,
            final TaskSource ... tasks
    ) {
        // HashMap is not synchronized, so the tasks are assumed to report on a single thread.
        final HashMap<TaskSource, Boolean> results = new HashMap<TaskSource, Boolean>();

        if (tasks.length == 0) {
            callback.onSuccess();
            return;
        }

        for (final TaskSource task : tasks) {
            task.start(new ResultCallback() {
                @Override
                public void onSuccess() {
                    results.put(task, true);
                    // Zero tasks are reported before the loop. Later
                    // successes after reaching the total can fire onSuccess again.
                    if (results.entrySet().size() >= tasks.length) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    // Every failure is passed on, so onFailure can fire several times, and
                    // onSuccess never follows.
                    callback.onFailure(e);
                }
            });
        }
    }


    /**
     * Starts all tasks together and retries each failed one up to maxAttempts
     * attempts (0 means without limit).
     *
     * callback.onSuccess is called once all of them succeeded, callback.onFailure
     * when a task fails after its last attempt.
     */
    public static void whenAllWithRetries(
            final ResultCallback callback,
            final int maxAttempts,
            final TaskSource ... tasks
    ) {
        final HashMap<TaskSource, Boolean> results = new HashMap<TaskSource, Boolean>();
        if (tasks.length == 0) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        for (final TaskSource task : tasks) {
            // All attempts share one results map, so a task that succeeds after a retry is still
            // counted once.
            attemptWithRetry(callback, maxAttempts, task, 0, results, tasks.length);
        }
    }

}
