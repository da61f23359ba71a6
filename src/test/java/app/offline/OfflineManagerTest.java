/*
 * Checks OfflineManager against a temporary folder and a GameServerStandIn. A file written under
 * ROOT_DIR, with the name CacheKeyGenerator makes from a URL, must be reported as a completed item
 * keyed by that URL. A new item created for a server URL must then download into its own file.
 * setUp replaces Gdx.app and Gdx.files with proxies so that local paths resolve inside the
 * TemporaryFolder, and tearDown clears both.
 */
package app.offline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import app.download.DownloadListener;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.GameServerStandIn;

/**
 * The offline store keeps each download under a file name made from its URL: files found on disk
 * are known again by their URL, and a new item downloads from the server into its own file.
 */
public class OfflineManagerTest {

    @Rule
    public TemporaryFolder local = new TemporaryFolder();

    private GameServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = GameServerStandIn.start();
        // Every call on this Application proxy does nothing and returns null.
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Application.class},
                (proxy, method, args) -> null);
        // Only local(path) is answered, with a FileHandle under the temporary root. Every other
        // Files method returns null.
        Gdx.files = (Files) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Files.class},
                (proxy, method, args) -> method.getName().equals("local") ? new FileHandle(new File(local.getRoot(), (String) args[0])) : null);
    }

    @After
    public void tearDown() {
        server.stop();
        Gdx.app = null;
        Gdx.files = null;
    }

    @Test
    public void filesAreKnownByTheirUrlAndNewItemsDownload() throws Exception {
        String kept = server.url() + "/offline/kept.mp3";
        // The name comes from the same CacheKeyGenerator, so the manager has to map it back to
        // kept for the assertions that follow.
        FileHandle keptFile = Gdx.files.local(OfflineManager.ROOT_DIR + "/" + new CacheKeyGenerator().toFileName(kept));
        keptFile.writeBytes(new byte[]{1, 2, 3}, false);

        OfflineManager manager = OfflineManager.getInstance();
        assertTrue(manager.containsItem(kept));
        // get(0) holds only while kept is the sole completed item, before the download below.
        assertEquals(kept, manager.getCompletedItems().get(0).getKey());

        // 40 KiB with one non-zero byte at index 7, so a download that drops or shifts content
        // fails the array comparison.
        byte[] bytes = new byte[40 * 1024];
        bytes[7] = 7;
        server.putFile("offline/new.mp3", bytes);
        OfflineItem item = manager.createItem(server.url() + "/offline/new.mp3");
        final CountDownLatch done = new CountDownLatch(1);
        // Every end state counts the latch down, so an error or a cancel ends the wait early and
        // is caught by isComplete below instead of a 20-second hang.
        item.download(new DownloadListener() {
            public void onProgress(String url, long total, long progress) {
            }

            public void onError(String url, Throwable e) {
                done.countDown();
            }

            public void onComplete(String url) {
                done.countDown();
            }

            public void onCancel(String url) {
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertTrue(item.isComplete());
        assertArrayEquals(bytes, item.getFile().readBytes());
        // Two completed items: the file written at the start and the new download.
        assertEquals(2, manager.getCompletedItems().size());
    }
}
