/*
 * Tracks DownloadTasks in a map keyed by URL, next to a second map that holds the Future each task
 * got from the shared executor. enqueue first prunes finished entries, then builds the task, gives
 * it the current timeout and listener, and submits it. The pause, resume and cancel methods walk
 * the task map and delegate to each task. Both maps use the same keys, and cancel and cancelAll
 * clear them together.
 */
package app.download;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 下载管理器
 *
 */
public class DownloadManager {
    static String TAG = "DownloadManager";
    public static final String TEMP_SUFFIX = ".download";

    /**
     * Lazy singleton without synchronization.
     */
    private static DownloadManager instance;

    private static int DEFAULT_TIMEOUT = 5000;
    public static int DEFAULT_THREADS = 5;
    public static int UNLIMITED_THREADS = Integer.MAX_VALUE;

    /**
     * Replaced by setPoolSize; tasks submitted earlier stay on the executor they went to.
     */
    private ExecutorService executor;
    private HashMap<String, DownloadTask> tasks;
    /**
     * Uses the same keys as tasks. The Future lets enqueue tell whether a task's run has really
     * ended, not only whether the task reports itself as not running.
     */
    private HashMap<String, Future<?>> futures = new HashMap<String, Future<?>>();
    /**
     * Copied into each task when it is enqueued, so setTimeout affects only later tasks; the
     * manager does not interpret the number itself.
     */
    private int timeout = DEFAULT_TIMEOUT;
    /**
     * Starts at 0, so the constructor's setPoolSize(DEFAULT_THREADS) always differs and creates
     * the first executor.
     */
    private int poolSize;

    public DownloadManager() {
        tasks = new HashMap<String, DownloadTask>();
        setPoolSize(DEFAULT_THREADS);
    }

    /**
     * Creates the shared manager on first use. The public constructor still allows other managers,
     * each with its own maps and executor.
     */
    public static DownloadManager getInstance() {
        if (null == instance) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void setPoolSize(int poolSize) {
        // Setting the same size again keeps the current executor; a new size replaces it without
        // shutting down the old one.
        if ( this.poolSize != poolSize ) {
            this.poolSize = poolSize;
            // Integer.MAX_VALUE selects an unbounded cached pool instead of a fixed one.
            if (poolSize == UNLIMITED_THREADS) {
                executor = Executors.newCachedThreadPool();
            } else if (poolSize == 1) {
                executor = Executors.newSingleThreadExecutor();
            } else {
                // newFixedThreadPool rejects a size below 1 with IllegalArgumentException.
                // poolSize has already been assigned by then, so it holds the new value while the
                // old executor stays in place.
                executor = Executors.newFixedThreadPool(poolSize);
            }
        }
    }

    public int getPoolSize() {
        return poolSize;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Scans the stored tasks and returns on the first running one; an empty map gives false.
     */
    public boolean hasActiveTasks() {
        Iterator<Entry<String, DownloadTask>> iter = tasks.entrySet().iterator();
        DownloadTask task;
        while (iter.hasNext()) {
            task = iter.next().getValue();
            if( task.isRunning() ) {
                return true;
            }
        }
        return false;
    }

    public void pauseAll() {
        Iterator<Entry<String, DownloadTask>> iter = tasks.entrySet().iterator();
        DownloadTask task;
        while (iter.hasNext()) {
            task = iter.next().getValue();
            // Reaches every stored task, including finished ones that enqueue has not pruned yet.
            task.pause();
        }

    }

    public void resumeAll() {
        Iterator<Entry<String, DownloadTask>> iter = tasks.entrySet().iterator();
        DownloadTask task;
        while (iter.hasNext()) {
            task = iter.next().getValue();
            task.resume();
        }
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public boolean containsTask(String url){
        return tasks.containsKey(url);
    }

    /**
     * Null for an unknown or cancelled URL. It can return a finished task that enqueue has not
     * pruned yet.
     */
    public DownloadTask getTask(String url) {
        return tasks.get(url);
    }

    /**
     * Uses the URL itself as the request address.
     */
    public DownloadTask enqueue(String url, String path, DownloadListener listener) {
        return enqueue(url, path, new IdentityUrlResolver(), listener);
    }

    public DownloadTask enqueue(String url, String path, UrlResolver resolver, DownloadListener listener) {
        // Passes a null validator on to DownloadTask.
        return enqueue(url, path, resolver, null, listener);
    }

    /**
     * Tasks are keyed by URL, so enqueueing the same URL replaces the earlier map entry, but the
     * earlier task may still be running.
     */
    public DownloadTask enqueue(String url, String path, UrlResolver resolver, ResponseValidator validator, DownloadListener listener) {

        Iterator<Entry<String, DownloadTask>> iter;

        // remove completed tasks
        iter = tasks.entrySet().iterator();
        // Finished tasks are pruned only here, when a new task is added.
        while(iter.hasNext()) {
            Entry<String, DownloadTask> entry = iter.next();
            Future<?> future = futures.get(entry.getKey());
            // An entry goes only when its task is not running and its Future is done or absent. A
            // task that has not started but is still queued has an unfinished Future, so it stays.
            if( !entry.getValue().isRunning() && (null == future || future.isDone()) ) {
                // Removing through the iterator avoids a ConcurrentModificationException on tasks.
                iter.remove();
                futures.remove(entry.getKey());
            }
        }

        DownloadTask task = new DownloadTask(url, path, resolver, validator);
        tasks.put(url, task);

        // Timeout and listener are set after creation but before submission, so run sees them.
        task.setTimeout(timeout);
        task.setListener(listener);
        // submit returns at once and the task runs on a pool thread. With the default five
        // threads, a sixth concurrent download waits in the executor's queue. The new Future also
        // replaces any earlier one for this URL.
        futures.put(url, executor.submit(task));

        return task;
    }

    public void cancelAll() {
        Iterator<Entry<String, DownloadTask>> iter = tasks.entrySet().iterator();
        DownloadTask task;
        while (iter.hasNext()) {
            task = iter.next().getValue();
            task.cancel();
        }
        // Cancelled tasks are dropped right away; their threads stop at their next cancel check.
        tasks.clear();
        futures.clear();
    }

    public void cancel(String url) {
        DownloadTask task = tasks.get(url);
        if(null != task) {
            task.cancel();
        }
        // Removed even when no task existed, which is harmless.
        tasks.remove(url);
        futures.remove(url);
    }

}
