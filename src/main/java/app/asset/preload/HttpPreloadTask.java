/*
 * Downloads a list of asset files over HTTP into a local root. It skips files that are already
 * available and sends conditional requests for files that have a stored timestamp. start splits
 * the work over a few background worker loops that share one queue; each loop enqueues an OkHttp
 * call per asset, and the callbacks report back through onCallFinished or onCallFailed. Finished
 * and skipped assets both feed onAssetLoaded, which turns the shared count into progress and a
 * single success report. cancel and an exhausted retry budget both stop the task by nulling the
 * call list.
 */
package app.asset.preload;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.jade.AssetFile;
import com.obmebex.gdx.jade.AssetPaths;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;

import com.obmebex.gdx.util.HashUtils;

import app.plugin.ServiceLocator;
import app.preload.AssetLoadListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 预加载任务
 */
public class HttpPreloadTask {

    /**
     * Upper bound on concurrent worker loops; the connection pool keeps this many idle connections
     * too.
     */
    private static final int MAX_WORKERS = 5;
    /**
     * Retry budget shared by the whole task, not per file: ten failures across all assets end the
     * task.
     */
    private static final int MAX_RETRIES = 10;

    /**
     * Guards calls and the retry counter; callbacks from the HTTP client threads touch both.
     */
    private static final Object CALLS_LOCK = new Object();
    /**
     * Separate lock so progress counting never waits on request bookkeeping.
     */
    private static final Object COUNT_LOCK = new Object();
    /**
     * Serializes polling so that two workers never take the same asset from the shared queue; the
     * lock is static, so all tasks share it.
     */
    private static final Object QUEUE_LOCK = new Object();

    /**
     * Supplies the local root directory, the base URL and the check for files that are already
     * available.
     */
    HttpPreloader owner;
    AssetFile[] assets;
    app.preload.AssetLoadListener listener;

    /**
     * 当前接口调用, 为null则表示取消请求
     */
    private List<Call> calls;
    /**
     * Counts skipped and finished assets alike; reaching assets.length means success.
     */
    private int completedCount;
    /**
     * Failures retried so far across the whole task; read and written only under CALLS_LOCK.
     */
    private int retryCount;
    /**
     * Set by start and cleared by cancel or by the final completion; the worker loops and the
     * error report both check it.
     */
    private boolean running;
    /**
     * Game time at start, recorded only when download tracking is on and used for the duration in
     * the completion log.
     */
    private float startTime;

    /**
     * Read by the completion log, which treats downloadedSize as bytes when it prints megabytes
     * and kilobytes per second.
     */
    int downloadedCount;
    float downloadedSize;

    /**
     * The listener must be set before start, or progress and completion go unreported.
     */
    HttpPreloadTask(HttpPreloader owner, AssetFile[] assets) {
        this.owner = owner;
        this.assets = assets;
    }

    /**
     * Builds a fresh client on each start, so each task has its own pool and dispatcher limits.
     */
    private OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectionPool(new ConnectionPool(MAX_WORKERS, 10, TimeUnit.SECONDS));

        // 增加请求上限
        Dispatcher dispatcher = new Dispatcher();
        // Speaker launches get half the per-host parallelism of other launches.
        dispatcher.setMaxRequestsPerHost(GameSetup.launchType == LaunchType.Speaker ? 15 : 30);
        dispatcher.setMaxRequests(100);
        builder.dispatcher(dispatcher);

        // 缩短超时时长
        builder.connectTimeout(5, TimeUnit.SECONDS);
        // A read may stall up to 20 seconds before the call fails, four times the connect and
        // write limits.
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);

        return builder.build();
    }

    /**
     * 开始预加载
     */
    public void start() {
        // Set before any worker starts, because the loops exit at once while it is false.
        running = true;

        OkHttpClient httpClient = createHttpClient();
        synchronized (CALLS_LOCK) {
            // A non-null list marks the task as accepting calls; cancel replaces it with null.
            calls = new ArrayList<>();
        }

        // 监控下载时长/流量
        if (GameConfig.trackDownloads) {
            startTime = ServiceLocator.gameState.elapsedSeconds();
        }

        // 并发量
        final int workers = Math.min((int) Math.ceil(assets.length / 100f), MAX_WORKERS);
        // One worker per started hundred assets, capped at MAX_WORKERS: 250 assets give ceil(2.5)
        // = 3 workers, and 900 give 9, capped to 5. An empty list gives 0 workers, which reports
        // success at once without any request.
        if (workers == 0) {
            running = false;
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }

        // 任务列表
        final Queue<AssetFile> queue = new LinkedList<>(Arrays.asList(assets));

        // 创建任务
        for (int i = 0; i < workers; i++) {
            // Each worker takes one asset at a time, decides whether it needs a request, and
            // enqueues the call without waiting for it, so the workers mostly feed the dispatcher.
            ServiceLocator.navigationManager.runAsync(() -> {
                AssetFile asset;
                // Cleared by cancel or on completion; a worker then stops taking new assets.
                while (running) {
                    synchronized (QUEUE_LOCK) {
                        // 任务完成, 结束任务
                        if (queue.isEmpty()) {
                            break;
                        }
                        // 取出一个请求
                        asset = queue.poll();
                    }

                    String assetPath = asset.path;
                    String normalizedPath = AssetPaths.normalizePath(assetPath);
                    // Only checked when fullscreen; otherwise invalid paths are still requested.
                    if (DisplayConfig.fullscreen && !AssetPaths.isValidPath(normalizedPath)) {
                        // The exception leaves the loop, so this worker takes no further assets.
                        throw new AppRuntimeException(normalizedPath + " is not a valid asset path");
                    }

                    // 跳过已经预加载的文件
                    if (owner.isAvailable(assetPath)) {
                        if (GameConfig.verbose) {
                            Gdx.app.log("PRELOAD", "asset file is already preloaded, path:" + normalizedPath);
                        }
                        // Already-available files still count toward progress, so completion can
                        // be reached without any download.
                        onAssetLoaded(assets.length, listener);
                        continue;
                    }

                    if (GameConfig.verbose) {
                        Gdx.app.log("PRELOAD", "preload asset file, path:" + normalizedPath);
                    }

                    try {
                        // The raw path is encoded for the URL, while the normalized path is used
                        // for local files.
                        assetPath = URLEncoder.encode(assetPath, "utf-8");
                    } catch (UnsupportedEncodingException ignored) {
                    }

                    // The timestamp file sits beside the local copy, under the same normalized
                    // path with ".timestamp" added.
                    final FileHandle timestampHandle = owner.getRoot().child(normalizedPath + ".timestamp");

                    // The URL is the base URL, a slash and the encoded raw path; if encoding
                    // fails, the raw path is used unchanged.
                    Request.Builder requestBuilder = new Request.Builder()
                            .url(owner.getBaseUrl() + "/" + assetPath);
                    // 本地文件存在时按时间戳做条件请求, 否则删除遗留的时间戳文件
                    if (timestampHandle.exists()) {
                        // A timestamp without its file would make the server answer "not modified"
                        // for a file that is absent, so it is dropped and a full download follows.
                        if (!owner.getRoot().child(normalizedPath).exists()) {
                            timestampHandle.delete();
                        } else {
                            // The stored file's contents are sent verbatim as the header value.
                            requestBuilder.addHeader("If-Modified-Since", timestampHandle.readString());
                        }
                    }

                    final Request request = requestBuilder.build();

                    synchronized (CALLS_LOCK) {
                        // 取消预加载后不再发起新的请求
                        if (calls != null) {
                            final Call call = httpClient.newCall(request);

                            calls.add(call);
                            // Calls are created and registered under the lock so cancel cannot
                            // miss a call made at the same time.
                            call.enqueue(new DownloadCallback(HttpPreloadTask.this, normalizedPath, timestampHandle));
                        } else {
                            // Calls is null only after cancel, so this worker ends.
                            break;
                        }
                    }
                }
            });
        }
    }


    /**
     * 停止预加载
     */
    public void cancel() {
        // Set at once so workers stop polling; the calls themselves are cancelled on another
        // thread.
        running = false;

        // Java monitors are reentrant and this work is handed to runAsync, so onCallFailed can
        // call cancel while it holds CALLS_LOCK.
        ServiceLocator.navigationManager.runAsync(() -> {
            synchronized (CALLS_LOCK) {
                if (calls != null) {
                    List<Call> calls = this.calls;
                    // Nulling calls marks the task cancelled; later retries and new requests see
                    // null and stop.
                    this.calls = null;

                    for (Call call : calls) {
                        if (call != null) {
                            call.cancel();
                        }
                    }
                }
            }
        });
    }

    void setListener(app.preload.AssetLoadListener listener) {
        this.listener = listener;
    }

    /**
     * 检查下载的文件是否有效
     *
     * @param handle   本地文件句柄
     * @param response 响应
     * @return 是否有效
     */
    boolean isFileValid(FileHandle handle, Response response, boolean checkHash) {
        // A missing local file is never valid. Otherwise, with checkHash set, a positive
        // Content-Length equal to the file length accepts the file. Failing that, the file's
        // Base64 MD5 must equal the Content-MD5 header, and a missing header or a hashing error
        // counts as invalid.
        if (handle.exists()) {
            // 只比较文件大小, 速度能快一些
            if (checkHash) {
                ResponseBody body = response.body();
                if (body != null) {
                    long size = body.contentLength();
                    // A length of 0, or -1 when the length is unknown, falls through to the MD5
                    // comparison instead of matching an empty file.
                    if (size > 0 && size == handle.length()) {
                        return true;
                    }
                }
            }
            // 比较MD5
            try {
                String fileHash = HashUtils.md5Base64OfHandle(handle);
                String expectedHash = response.header("Content-MD5");
                return fileHash.equals(expectedHash);
            } catch (IOException ignored) {
            }
        }
        return false;
    }

    /**
     * Removes a completed call from the live list and counts it as one finished asset unless it
     * was cancelled; the list may already be null after cancel.
     */
    void onCallFinished(Call call, AssetFile[] assets, app.preload.AssetLoadListener listener) {
        synchronized (CALLS_LOCK) {
            if (calls != null) {
                calls.remove(call);
            }
            // Cancelled calls do not count as progress, so onSuccess cannot fire after cancel.
            if (!call.isCanceled()) {
                onAssetLoaded(assets.length, listener);
            }
        }
    }

    /**
     * 下载错误回调
     *
     * @param call     调用
     * @param callback 回调
     * @param listener 任务通知
     * @param path     出错文件路径
     * @param throwable   错误信息
     */
    final void onCallFailed(Call call, Callback callback, app.preload.AssetLoadListener listener, String path, Throwable throwable) {
        // Removes the failed call, then either re-sends it or gives up; a cancelled call is
        // ignored entirely, with no report and no retry.
        synchronized (CALLS_LOCK) {
            if (calls != null) {
                calls.remove(call);
            }

            if (!call.isCanceled()) {
                ExceptionHandler.report("PRELOAD", throwable);
                if (GameConfig.verbose) {
                    Gdx.app.log("PRELOAD", throwable.getMessage());
                }

                // Retries clone the same request and reuse its callback, and only while not
                // cancelled.
                if (retryCount < MAX_RETRIES && calls != null) {
                    if (GameConfig.verbose) {
                        Gdx.app.log("PRELOAD", "preload retry, count:" + retryCount);
                    }
                    // An OkHttp Call runs only once, so the retry is a fresh clone of the same
                    // request.
                    call = call.clone();
                    calls.add(call);
                    call.enqueue(callback);
                    // The counter rises after each retry: with MAX_RETRIES at 10, ten retries are
                    // sent across the whole task and the eleventh failure gives up.
                    retryCount++;
                } else {
                    // Errors are reported only while running, so a cancelled or finished task
                    // stays silent; cancel then stops all remaining calls.
                    if (running && listener != null) {
                        listener.onError(path, throwable);
                    }
                    // Giving up on one asset stops the whole task: workers stop taking assets and
                    // every call still listed is cancelled.
                    cancel();
                }
            }
        }
    }

    /**
     * Called once per skipped or finished asset from worker and callback threads; COUNT_LOCK makes
     * each increment and the checks that follow it atomic.
     */
    private void onAssetLoaded(int count, AssetLoadListener listener) {
        synchronized (COUNT_LOCK) {
            completedCount++;
            if (GameConfig.verbose) {
                Gdx.app.log("PRELOAD", "asset files preloaded:" + completedCount + "/" + count);
            }
            if (listener != null) {
                // Progress is the completed fraction, so 3 of 12 assets reports 0.25.
                listener.onProgress((float) completedCount / count);
            }
            // Equality, not greater-or-equal: if more than count completions arrive, onSuccess
            // still fires just once.
            if (completedCount == count) {
                if (GameConfig.trackDownloads && downloadedCount > 0) {
                    // Duration is in game seconds; for example, 20971520 bytes over 10 s logs 20
                    // MB and 2048 KB/s.
                    float time = ServiceLocator.gameState.elapsedSeconds() - startTime;
                    Gdx.app.log("DOWNLOAD", "download, duration:" + (int) time + "s, count:" + downloadedCount +
                            ", size: " + downloadedSize / 1024f / 1024f + "MB, speed:" +
                            downloadedSize / 1024f / time + "KB/s");
                }
                // Marks completion so idle workers exit.
                running = false;
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        }
    }
}
