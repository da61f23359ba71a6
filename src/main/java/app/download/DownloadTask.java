/*
 * Downloads one URL into a local file, resuming from a partial temp file left by an earlier run.
 * run() measures the temp file, resolves the URL through the UrlResolver, sends a ranged GET and
 * lets the optional ResponseValidator reject the response. handleResponse then streams the body
 * into the temp file and moves it onto the target once its length on disk matches the reported
 * total. The request field serves as the running flag; pause, resume and cancel flip flags that
 * the copy loop polls, and outcomes are reported through the optional DownloadListener.
 */
package app.download;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.file.FileUtils;
import app.framework.core.net.http.HttpClientFactory;
import com.obmebex.gdx.config.GameConfig;

public class DownloadTask  implements Runnable {
    private static String TAG = "DownloadTask";
    /**
     * Minimum gap between onProgress calls in the copy loop, so a fast stream does not trigger one
     * call per 8 KB chunk.
     */
    private static int PROGRESS_INTERVAL_MS = 100;

    private String url;
    private String targetPath;
    /**
     * Bytes land here first and the target is written only by moving this file once it is
     * complete; a leftover file is what a later run resumes from.
     */
    private String tempPath;

    /**
     * Both flags are polled by the copy loop in handleResponse and set through pause, resume and
     * cancel.
     */
    private boolean paused;
    private boolean cancelled = false;
    /**
     * Starts at 0, so the first chunk read always triggers a progress report.
     */
    private long lastProgressTime;

    private UrlResolver urlResolver;
    private ResponseValidator validator;
    private DownloadListener listener;
    /**
     * Non-null only while a download is in flight; isRunning and cancel read it to decide whether
     * a download is active.
     */
    private Request request;
    private int timeout;

    public DownloadTask(String url, String targetPath, UrlResolver urlResolver, ResponseValidator validator){
        this.url = url;
        this.targetPath = targetPath;
        this.urlResolver = urlResolver;
        this.validator = validator;
        // For example "data/a.zip" downloads into "data/a.zip.download".
        this.tempPath = targetPath + ".download";
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isRunning() {
        return null != request;
    }

    public void pause() {
        paused = true;
    }
    public void resume() {
        paused = false;
    }

    @Override
    public void run() {
        // A task cancelled before it starts sends no request and reports nothing.
        if( cancelled ) return;

        FileHandle tempFile = Gdx.files.local(tempPath);

        // Bytes already held in the temp file become the Range start: 4096 bytes present gives
        // "bytes=4096-", and no file gives "bytes=0-", which asks for the whole body.
        long exists = 0;
        if( FileUtils.exists(tempFile) ) {
            exists = tempFile.length();
        }

        String tempUrl = urlResolver.resolve(url);

        // A null URL from the resolver ends the run with onError; no request is sent.
        if( null == tempUrl ) {
            if( GameConfig.LOG_ERRORS) {
                Gdx.app.log(TAG, "download failed, url resolver failed to get temp url");
            }
            request = null;
            if( null != listener ) {
                listener.onError(url, new Exception("download failed, url resolver failed to get temp url"));
            }
        } else {
            OkHttpClient client = HttpClientFactory.createClient();

            request = new Request.Builder()
                    .url(tempUrl)
                    .header("Range", "bytes=" + exists + "-")
                    .build();

            Response response = null;
            try {
                long start = 0;
                if(GameConfig.LOG_VERBOSE) {
                    start = System.currentTimeMillis();
                    Gdx.app.log(TAG, "http request started, url:" + url);
                }

                // execute blocks the calling thread until headers arrive.
                response = client.newCall(request).execute();

                if(GameConfig.LOG_VERBOSE) {
                    long span = System.currentTimeMillis() - start;
                    Gdx.app.log(TAG, "http request complete, url:" + url + ", duration:" + span);
                }

                // A rejected response is turned into an IOException so that it takes the same
                // error path as a network failure.
                if(null != validator) {
                    boolean valid = validator.isValid(response);
                    if(!valid){
                        throw new IOException("invalid http response");
                    }
                }

                handleResponse( response );
            } catch (IOException e) {
                if( GameConfig.LOG_ERRORS) {
                    Gdx.app.log(TAG, "download failed");
                    e.printStackTrace();
                }
                request = null;
                if( null != listener ) {
                    listener.onError(url, e);
                }
            } finally {
                // The response is closed whatever the outcome, including after handleResponse has
                // consumed the body.
                if( null != response ) {
                    response.close();
                }
            }

        }
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void cancel() {

        // Tasks not running or already finished get no onCancel; a queued task is only marked so it never starts.
        if( null == request ) {
            cancelled = true;
            return;
        }

        if( GameConfig.LOG_VERBOSE) {
            Gdx.app.log(TAG, "download cancelled");
        }
        request = null;
        cancelled = true;

        // onCancel is called on the cancelling thread; the copy loop only sees the flag, leaves
        // its loop and keeps the temp file, so a later run can resume.
        if( null != listener ) {
            listener.onCancel(url);
        }
    }

    private void handleResponse(Response response) {

        if( GameConfig.LOG_VERBOSE) {
            Gdx.app.log(TAG, String.valueOf(response.code()));
        }

        FileHandle target = Gdx.files.local(targetPath);
        FileHandle temp = Gdx.files.local(tempPath);

        // Only 200 and 206 bodies are streamed; any other status goes to the branch at the end.
        if ( response.code() == 200 || response.code() == 206 ) {

            boolean partial = (response.code() == 206);
            long cur = 0;
            long total = 0;

            // A 200 carries the whole file, so cur stays 0 and total comes from Content-Length.
            if(!partial){
                String contentLength = response.header("Content-Length");;
                // A 200 response without Content-Length is reported as an error.
                if( null == contentLength ) {
                    request = null;
                    if( null != listener ) {
                        listener.onError(url, new Exception("missing content length"));
                    }
                    return;
                }
                total = Long.parseLong(contentLength);
            }else{
                // For a 206 with "bytes 4096-9999/10000", the text between index 6 and the dash
                // gives cur = 4096, and the text after the slash gives total = 10000.
                String contentRange = response.header("Content-Range");
                int firstSlashPos = contentRange.indexOf("-");
                String start = contentRange.substring(6, firstSlashPos);
                cur = Long.parseLong(start);
                int secondSlashPos = contentRange.indexOf("/");
                String end = contentRange.substring(secondSlashPos+1);
                total = Long.parseLong(end);
            }

            // A start of 0 means the server sends from the first byte, so the temp file is
            // overwritten rather than appended. A start that differs from the temp file's length
            // would misplace bytes, so the file is deleted and the next run starts fresh.
            if( cur == 0 ) {
                partial = false;
            } else if( cur != temp.length() ) {
                if( GameConfig.LOG_VERBOSE ) {
                    Gdx.app.log(TAG, "invalid partial download file");
                }
                temp.delete();
                request = null;
                if( null != listener ) {
                    listener.onError(url, new Exception("invalid partial download file"));
                }
                return;
            }

            // An empty resource is written straight to the target without touching the temp file.
            if( total == 0 ) {
                target.writeString("", false);
                request = null;
                if( null != listener ) {
                    listener.onComplete(url);
                }
                return;
            }

            // A resumed download reports the bytes it already holds before it reads anything.
            if( cur != 0 && total != 0 ) {
                if( null != listener ) {
                    listener.onProgress(url, total, cur);
                }
            }

            InputStream in = response.body().byteStream();
            // Appends when resuming and truncates otherwise.
            OutputStream out = temp.write(partial);

            byte[] b = new byte[8192];
            int count = 0;

            try {
                while(true) {
                    // check cancel
                    if( cancelled ) {
                        if( GameConfig.LOG_VERBOSE ) {
                            Gdx.app.log(TAG, "exiting IO loop");
                        }
                        break;
                    }

                    // check pause
                    while (paused && !cancelled) {
                        // Sleeps in one-second steps, so a resume or cancel can take up to a
                        // second to be noticed.
                        Thread.sleep(1000);
                    }
                    // cancelled while paused: go back to the cancel check
                    if( cancelled ) {
                        continue;
                    }

                    // download
                    count = in.read(b, 0, 8192);

                    // End of stream before cur reaches total is reported as an error; the temp
                    // file keeps its bytes for a later resume.
                    if( count == -1 ) {
                        if( null != listener ) {
                            listener.onError(url, new Exception("no more data to read"));
                        }
                        break;
                    }

                    out.write(b, 0, count);
                    cur += count;
                    // Reports are throttled to one per PROGRESS_INTERVAL_MS; the final chunk may
                    // go unreported, but onComplete follows it.
                    if( null != listener && System.currentTimeMillis() - lastProgressTime > PROGRESS_INTERVAL_MS) {
                        if(GameConfig.LOG_VERBOSE) {
                            Gdx.app.log(TAG, "download progress, total:" + total + ", progress:" + cur);
                        }

                        listener.onProgress(url, total, cur);
                        lastProgressTime = System.currentTimeMillis();
                    }
                    // Completion is decided by the byte count reached, not by end of stream.
                    if( cur >= total ) {
                        if(GameConfig.LOG_VERBOSE) {
                            Gdx.app.log(TAG, "download complete");
                        }
                        // close the streams before checking the temp file
                        try {
                            in.close();
                            out.flush();
                            out.close();
                        } catch (IOException e) {
                            // ignored
                        }
                        // The length on disk is checked again after closing. For example, with
                        // total 10000 a 10000-byte file is moved onto the target; any other size
                        // is deleted and reported as corrupted.
                        if( temp.length() == total ) {
                            FileUtils.move(temp, target);
                            if( null != listener ) {
                                listener.onComplete(url);
                            }
                        } else {
                            temp.delete();
                            if( null != listener ) {
                                listener.onError(url, new Exception("downloaded file is corrupted"));
                            }
                        }
                        break;
                    }
                }
            } catch (InterruptedException e) {
                String msg = "download was interrupted, please try again.\nmessage:" + e.getMessage();
                if( GameConfig.LOG_ERRORS) {
                    Gdx.app.log(TAG, msg);
                    e.printStackTrace();
                }
                request = null;
                if( null != listener ) {
                    listener.onError(url, new InterruptedException(msg));
                }
            } catch (IOException e) {
                String msg = "an IO error happened, please try again.\nmessage:" + e.getMessage();
                if( GameConfig.LOG_ERRORS) {
                    Gdx.app.log(TAG, msg);
                    e.printStackTrace();
                }
                request = null;
                if( null != listener ) {
                    listener.onError(url, new IOException(msg));
                }
            } finally {
                // Closes the streams on the break and error paths as well; on the completed path
                // they were already closed above.
                try {
                    in.close();
                    out.flush();
                    out.close();
                    request = null;
                } catch (IOException e) {
                    // ignored
                }
            }

        } else {
            String msg = "invalid http request, status code:" + response.code();
            if( GameConfig.LOG_ERRORS) {
                Gdx.app.log(TAG, msg);
            }
            request = null;

            if( response.code() == 416 ) {
                String contentRange = response.header("Content-Range");
                int secondSlashPos = contentRange.indexOf("/");
                String end = contentRange.substring(secondSlashPos+1);
                long total = Long.parseLong(end);
                if ( temp.length() == total ) {
                    if( GameConfig.LOG_VERBOSE ) {
                        Gdx.app.log(TAG, "download is already complete");
                    }
                    FileUtils.move(temp, target);
                    if( null != listener ) {
                        listener.onComplete(url);
                    }
                } else {
                    temp.delete();
                    if( null != listener ) {
                        listener.onError(url, new Exception(msg));
                    }
                }
            } else {
                // Other statuses are reported as errors and leave the temp file in place.
                if( null != listener ) {
                    listener.onError(url, new InterruptedException(msg));
                }
            }
        }
    }
}
