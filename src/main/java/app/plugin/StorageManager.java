/*
 * Sends the app's HTTP requests through one okhttp client. fetch and post go through enqueue.
 * enqueue logs transport failures and turns every reply into a Response holding the status and the
 * full body text. get runs the same exchange on the caller's thread. load streams a body into a
 * local file and reports through its own LoadCallback. Asynchronous callbacks run on okhttp's
 * threads, so callers must move UI work to the game thread themselves.
 */
package app.plugin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import app.framework.core.net.http.HttpClientFactory;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * 网络存储: HTTP requests of the app (server info, version, market lists, complaints, remote
 * pictures) over okhttp. Callbacks run on okhttp's thread.
 */
public class StorageManager {

    private static final String TAG = "StorageManager";

    /**
     * One finished HTTP exchange: its status and its body as text.
     */
    public static class Response {

        private final int code;
        private final String body;

        public Response(int code, String body) {
            this.code = code;
            this.body = body;
        }

        public int getCode() {
            return code;
        }

        public boolean isSuccessful() {
            // Only 2xx counts as success: 204 is true, while 199 and 304 are false.
            return code >= 200 && code < 300;
        }

        public String getBody() {
            return body;
        }

        /**
         * Same value as getBody.
         */
        public String readText() {
            return body;
        }
    }

    /**
     * Told once per request: onFailure when no response came, onResponse with any response,
     * whatever its status.
     */
    public interface Callback {
        default void onFailure() {
        }

        default void onResponse(Response response) {
        }
    }

    /**
     * Told when a file is downloaded.
     */
    public interface LoadCallback {
        void onFailure(String key);

        void onProgress(float progress);

        void onSuccess();
    }

    /**
     * One client for every request, so all calls share its connection pool and settings.
     */
    private final OkHttpClient client = HttpClientFactory.createClient();

    /**
     * GET, answered through the callback (which may be null).
     */
    public void fetch(String url, Callback callback) {
        // An invalid url makes Request.Builder throw here, on the caller's thread, before anything
        // is queued.
        enqueue(new Request.Builder().url(url).build(), callback);
    }

    public void fetchServerInfo(String url, Callback callback) {
        fetch(url, callback);
    }

    /**
     * POST of a form, answered through the callback.
     */
    public void post(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty string rather than dropped. A null map sends an
                // empty form.
                form.add(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");
            }
        }
        enqueue(new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    /**
     * GET on the caller's thread.
     */
    public Response get(String url) throws IOException {
        // try-with-resources closes the response once the body is read fully into a String. A read
        // failure propagates as IOException.
        try (okhttp3.Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            return new Response(response.code(), body != null ? body.string() : null);
        }
    }

    /**
     * Downloads url into the local file path, in the background.
     */
    public void load(final String url, final String path, final LoadCallback callback) {
        // load does not go through enqueue, so its failures are not logged and it uses its own
        // LoadCallback.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(url);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    ResponseBody body = r.body();
                    // Unlike enqueue, a non-2xx status counts as failure, so an error page is
                    // never written to the file.
                    if (!r.isSuccessful() || body == null) {
                        if (callback != null) {
                            callback.onFailure(url);
                        }
                        return;
                    }
                    // Resolved through libGDX local storage, so path is relative to the app's
                    // local directory.
                    FileHandle file = Gdx.files.local(path);
                    try (InputStream in = body.byteStream()) {
                        // append false overwrites any existing file. The body is streamed rather
                        // than held in memory.
                        file.write(in, false);
                    }
                    if (callback != null) {
                        // Progress is reported once, as 1f, after the whole file is written; there
                        // are no partial updates.
                        callback.onProgress(1f);
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(url);
                    }
                }
            }
        });
    }

    private void enqueue(Request request, final Callback callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The null check allows logging to be skipped when no libGDX application exists,
                // for example in tests.
                if (Gdx.app != null) {
                    Gdx.app.error(TAG, "request failed, url:" + call.request().url(), e);
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response result;
                try (okhttp3.Response r = response) {
                    ResponseBody body = r.body();
                    // The body is read to text inside the try, so the response is closed before
                    // the callback runs.
                    result = new Response(r.code(), body != null ? body.string() : null);
                } catch (IOException e) {
                    // A body that fails to read is routed to onFailure, so the caller gets one
                    // onFailure and never onResponse.
                    onFailure(call, e);
                    return;
                }
                // Every status, including 4xx and 5xx, reaches onResponse; callers check
                // isSuccessful themselves.
                if (callback != null) {
                    callback.onResponse(result);
                }
            }
        });
    }
}
