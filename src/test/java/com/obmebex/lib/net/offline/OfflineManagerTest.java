package com.obmebex.lib.net.offline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GameServerStandIn;

/**
 * An offline asset downloads under a temporary name, takes its own file name when done, and a
 * manager made later on the same folder knows it again by its tag.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineManagerTest {

    /**
     * A new empty folder for each test, deleted afterwards, so no earlier download can satisfy the
     * checks.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void downloadedAssetsAreKnownAgainByTheirTag() throws Exception {
        GameServerStandIn server = GameServerStandIn.start();
        byte[] bytes = new byte[20 * 1024];
        // One non-zero byte makes the byte comparison meaningful rather than matching any all-zero
        // file of the same length.
        bytes[3] = 3;
        server.putFile("offline/song.mp3", bytes);
        // A slash and a space in the tag test that it is mapped to a single file name in the
        // folder.
        String tag = "songs/first song";
        OfflineManager manager = new OfflineManager(RuntimeEnvironment.getApplication(), dir.getRoot().getPath());
        // Both onComplete and onError release the latch, so the wait never hangs on a failure; the
        // state assertion below tells the two apart.
        final CountDownLatch done = new CountDownLatch(1);
        manager.setListener(new OfflineListener() {
            public void onProgress(String t, long total, long downloaded) {
            }

            public void onError(String t, int code, String message) {
                done.countDown();
            }

            public void onComplete(String t) {
                done.countDown();
            }

            public void onRemoved(String t) {
            }
        });
        manager.download(tag, server.url() + "/offline/song.mp3");
        // Fails if neither callback comes within 20 seconds.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // Stopped before the second manager is made, so that manager cannot fetch the file again
        // and must rely on what is on disk.
        server.stop();

        assertEquals(OfflineAsset.STATE_DOWNLOADED, manager.getAsset(tag).getState());
        assertArrayEquals(bytes, Files.readAllBytes(manager.getFile(tag).toPath()));
        OfflineManager later = new OfflineManager(RuntimeEnvironment.getApplication(), dir.getRoot().getPath());
        assertTrue(later.hasFile(tag));
        assertEquals(1, later.getCompletedAssets().size());
        // The file must sit directly in the folder under the mapper's name for the tag.
        assertEquals(new File(dir.getRoot(), new DefaultNameMapper().toFileName(tag)), later.getFile(tag));
    }
}
