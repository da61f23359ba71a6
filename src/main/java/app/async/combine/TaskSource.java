package app.async.combine;

/**
 * This is the interface that needs to be implemented by every task type in
 * order to be joined with other tasks by {@link TaskJoiner}.
 */
public interface TaskSource {
    /**
     * These level numbers are not read by TaskJoiner.
     */
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_TWO = 2;

    /**
     * Begin execution of the task and report the outcome to the callback.
     */
    public void start(ResultCallback callback);
}
