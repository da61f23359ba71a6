/*
 * Runs DownloadManager against a local test server, with Gdx.files answering local paths inside a
 * temporary folder; it checks a whole download's bytes and progress, then that cancelling a queued
 * download keeps its file from being written. Gdx.app and Gdx.files are global, so each test sets
 * them up and tearDown clears them.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.GameServerStandIn;

/**
 * A story's content package is fetched from the game's content storage (here the server's
 * stand-in) into the app's local files, whole, reporting its progress on the way.
 */
public class DownloadManagerTest {

    @Rule
    public TemporaryFolder local = new TemporaryFolder();

    private GameServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = GameServerStandIn.start();
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Application.class},
                (proxy, method, args) -> null);
        // Only local(path) is answered, with a file under the temporary folder, so downloads land
        // where the tests read them; every other call on Gdx.files or Gdx.app returns null.
        Gdx.files = (Files) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Files.class},
                (proxy, method, args) -> method.getName().equals("local") ? new FileHandle(new File(local.getRoot(), (String) args[0])) : null);
    }

    @After
    public void tearDown() {
        server.stop();
        // The static globals are cleared so later tests do not see handles into a deleted folder.
        Gdx.app = null;
        Gdx.files = null;
    }

    @Test
    public void packageIsDownloadedWhole() throws Exception {
        // 300 KiB of random bytes from seed 7, so the content is the same on every run and any
        // loss or reordering shows in the byte comparison.
        byte[] zip = new byte[300 * 1024];
        new Random(7).nextBytes(zip);
        server.putFile("com.obmebex.lms.zhstory/zhstory/package/nezha-1a2b.zip", zip);

        Recorder download = new Recorder();
        // Goes through the shared instance, unlike the cancel test, which builds its own manager.
        DownloadManager.getInstance().enqueue(server.url() + "/com.obmebex.lms.zhstory/zhstory/package/nezha-1a2b.zip",
                "nezha-1a2b.zip", download);

        // await returns false after 20 seconds without onComplete, onError or onCancel, failing
        // the test instead of hanging.
        assertTrue(download.done.await(20, TimeUnit.SECONDS));
        assertEquals(null, download.error);
        assertArrayEquals(zip, new FileHandle(new File(local.getRoot(), "nezha-1a2b.zip")).readBytes());
        // Progress is told against the package's whole size (at most every 100 ms, so the last
        // report may come before the end; the end is told by onComplete).
        assertEquals(zip.length, download.total);
        assertTrue(download.current > 0 && download.current <= zip.length);
    }

    @Test
    public void cancelledWaitingPackageIsNotDownloaded() throws Exception {
        String base = server.url() + "/com.obmebex.lms.zhstory/zhstory/package/";
        for (String name : new String[] {"a-1.zip", "b-1.zip", "c-1.zip"}) {
            server.putFile("com.obmebex.lms.zhstory/zhstory/package/" + name, new byte[4096]);
        }
        // A separate manager, so the pool size of 1 does not affect the shared instance.
        DownloadManager manager = new DownloadManager();
        manager.setPoolSize(1);

        // the first package holds the only download thread until the others wait behind it
        final CountDownLatch release = new CountDownLatch(1);
        // This four-argument enqueue takes a function on the key and no listener; the function
        // blocks until release, then returns the key unchanged.
        manager.enqueue(base + "a-1.zip", "a-1.zip", key -> {
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the download thread.
                Thread.currentThread().interrupt();
            }
            return key;
        }, null);
        manager.enqueue(base + "b-1.zip", "b-1.zip", null);
        Recorder last = new Recorder();
        manager.enqueue(base + "c-1.zip", "c-1.zip", last);

        // b is cancelled while still queued behind a, before a is let go.
        manager.cancel(base + "b-1.zip");
        release.countDown();

        // downloads run in order on the one thread, so b's turn is over once c is done
        assertTrue(last.done.await(20, TimeUnit.SECONDS));
        assertTrue(new File(local.getRoot(), "c-1.zip").exists());
        // b had no listener, so its missing file is the only sign of the cancel.
        assertFalse(new File(local.getRoot(), "b-1.zip").exists());
    }

    /**
     * What a download tells its listener: the last progress, an error, and its end, however it
     * ends.
     */
    private static class Recorder implements DownloadListener {
        /**
         * One count is enough: whichever ending comes first releases the waiting test.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * volatile because the callbacks run on a download thread while the test thread reads the
         * fields.
         */
        volatile long total;
        volatile long current;
        volatile Throwable error;

        @Override
        public void onProgress(String url, long total, long current) {
            // Each report overwrites the last, so only the latest total and current remain.
            this.total = total;
            this.current = current;
        }

        @Override
        public void onError(String url, Throwable e) {
            error = e;
            done.countDown();
        }

        @Override
        public void onComplete(String url) {
            done.countDown();
        }

        @Override
        public void onCancel(String url) {
            done.countDown();
        }
    }
}
