/*
 * Handles the asynchronous OkHttp result for one asset download started by an HttpPreloadTask. A
 * successful body is streamed into a sibling temp file named path plus ".download", checked with
 * the owner's isFileValid, then moved onto the final path and counted. A 304 response counts as
 * finished without writing anything. Every other outcome goes to owner.onCallFailed with an event
 * code chosen from the response or the exception. When the store has no checksum for the path, the
 * Last-Modified header is also written to the file handle given at construction.
 */
package app.asset.preload;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.config.RuntimeConfig;
import com.obmebex.gdx.log.AppRuntimeException;

import app.file.FileUtils;
import app.preload.EventCodes;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http2.StreamResetException;

import okio.BufferedSink;
import okio.Okio;

class DownloadCallback implements Callback {

    final HttpPreloadTask owner;
    final String path;
    final FileHandle file;

    DownloadCallback(HttpPreloadTask owner, String path, FileHandle file) {
        this.owner = owner;
        this.path = path;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        owner.onCallFailed(call, this, owner.listener, path, new AppRuntimeException(EventCodes.RESPONSE_FAILED, "Failed to get HTTP response, path:" + path, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        ResponseBody body = response.body();

        // In fullscreen mode, handling is held back by RuntimeConfig.density milliseconds when
        // that value is positive; an interrupt just ends the wait early.
        if (DisplayConfig.fullscreen) {
            int delay = RuntimeConfig.density;
            if (delay > 0) {
                try { Thread.sleep(delay); } catch (InterruptedException e) { /* Do nothing */ }
            }
        }

        if (response.isSuccessful() && body != null) {
            try {
                // Data lands in a temp file beside the target first, so an invalid or failed
                // download is never moved onto the file at path.
                FileHandle tempFile = owner.owner.getRoot().child(path + ".download");

                BufferedSink sink = Okio.buffer(Okio.sink(tempFile.write(false)));
                sink.writeAll(body.source());
                sink.close();

                // Whether a checksum is known for the path is passed to isFileValid, and its
                // absence is also what makes the Last-Modified value get saved below.
                boolean validContent = owner.owner.getStore().hasChecksum(path);
                if (owner.isFileValid(tempFile, response, validContent)) {
                    ++owner.downloadedCount;
                    owner.downloadedSize += tempFile.length();

                    FileUtils.move(tempFile, owner.owner.getRoot().child(path));

                    if (!validContent) {
                        // 保存响应头的 Last-Modified 字段值
                        String mtime = response.header("Last-Modified");
                        if (mtime != null) {
                            file.writeString(mtime, false);
                        }
                    }

                    if (GameConfig.debugLog) {
                        Gdx.app.log("PRELOAD", "asset file is preloaded, path:" + path);
                    }

                    owner.onCallFinished(call, owner.assets, owner.listener);
                }
                else {
                    // 资源包文件完整性检验不通过
                    owner.onCallFailed(call, this, owner.listener, path, new AppRuntimeException(EventCodes.INVALID_FILE, "Invalid downloaded file, path:" + path));
                }
            }
            catch (Throwable e) {
                // SocketTimeoutException, ProtocolException and StreamResetException are all
                // IOException subclasses, so they must be tested before the plain IOException
                // branch, or each would be reported as a storage error.
                if (e instanceof SocketTimeoutException) {
                    owner.onCallFailed(call, this, owner.listener, path, new AppRuntimeException(EventCodes.DOWNLOAD_INTERRUPTED, "Failed to download file, socket timeout, path:" + path, e));
                }
                else if (e instanceof ProtocolException || e instanceof StreamResetException) {
                    owner.onCallFailed(call, this, owner.listener, path, new AppRuntimeException(EventCodes.DOWNLOAD_INTERRUPTED, "Failed to download file, invalid stream, path:" + path, e));
                }
                else if (e instanceof IOException) {
                    owner.onCallFailed(call, this, owner.listener, path, new AppRuntimeException(EventCodes.STORAGE_ERROR, "Failed to download file, insufficient storage, path:" + path, e));
                }
                else {
                    owner.onCallFailed(call, this, owner.listener, path, new AppRuntimeException(EventCodes.DOWNLOAD_FAILED, "Failed to download file, path:" + path, e));
                }
            }
        }
        else if (response.code() == HttpURLConnection.HTTP_NOT_MODIFIED) {
            if (GameConfig.debugLog) {
                Gdx.app.log("PRELOAD", "asset file is not modified, path:" + path);
            }

            owner.onCallFinished(call, owner.assets, owner.listener);
        }
        else {
            // 返回错误响应
            owner.onCallFailed(call, this, owner.listener, path, new AppRuntimeException(EventCodes.INVALID_RESPONSE, "Invalid HTTP response, path:" + path));
        }

        // The body is closed on every branch, including the 304 and error branches that never read
        // it.
        if (response.body() != null) {
            response.body().close();
        }
    }

}
