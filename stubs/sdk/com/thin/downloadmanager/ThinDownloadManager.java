package com.thin.downloadmanager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the ThinDownloadManager library (com.thin.downloadmanager), which no package
 * registry here serves: only the members the project calls. Each added request is downloaded on a
 * background thread with HttpURLConnection to its destination file, reporting to its listener.
 */
public class ThinDownloadManager {

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<Integer, Future<?>> running = new ConcurrentHashMap<Integer, Future<?>>();

    public int add(final DownloadRequest request) {
        final int id = nextId.getAndIncrement();
        running.put(id, executor.submit(new Runnable() {
            @Override
            public void run() {
                download(id, request);
                running.remove(id);
            }
        }));
        return id;
    }

    private void download(int id, DownloadRequest request) {
        // Listener calls come on this pool thread, whereas ThinDownloadManager by default posts
        // them to the main thread.
        DownloadStatusListener listener = request.getDownloadListener();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                // Passes the raw HTTP status, and 0 below for an I/O failure, where
                // ThinDownloadManager passes its DownloadManager ERROR_ constants.
                if (listener != null) listener.onDownloadFailed(id, code, "HTTP " + code);
                return;
            }
            long total = connection.getContentLengthLong();
            File file = new File(request.getDestinationURI().getPath());
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) return;
                    out.write(buffer, 0, n);
                    done += n;
                    if (listener != null) listener.onProgress(id, total, done, total > 0 ? (int) (done * 100 / total) : 0);
                }
            }
            if (listener != null) listener.onDownloadComplete(id);
        } catch (IOException e) {
            if (listener != null) listener.onDownloadFailed(id, 0, String.valueOf(e.getMessage()));
        }
    }

    public void cancel(int id) {
        Future<?> future = running.remove(id);
        if (future != null) future.cancel(true);
    }

    public void cancelAll() {
        for (Integer id : running.keySet()) cancel(id);
    }

    public void release() {
        cancelAll();
        executor.shutdownNow();
    }
}
