package app.async.combine;

/**
 * This is the main interface that needs to be implemented if you want
 * to chain this task work with other tasks.
 */
public interface ResultCallback {

    /**
     * This method signals successful completion of this task work to the chain.
     */
    public void onSuccess();

    /**
     * This method signals that a failure happened. <br/>
     * In the case when task joiner is running retries - it will
     * retry the failed work.
     */
    public void onFailure(Throwable e);
}
