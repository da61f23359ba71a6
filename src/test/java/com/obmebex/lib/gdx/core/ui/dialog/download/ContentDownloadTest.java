package com.obmebex.lib.gdx.core.ui.dialog.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lib.gdx.core.ServicesHost;
import com.obmebex.lib.gdx.core.purchase.PurchaseFlow;
import com.obmebex.lib.gdx.core.ui.dialog.confirm.UiDialogConfirmGame;
import com.obmebex.lib.payment.PaymentTestSupport;
import com.obmebex.lms.zhstory.framework.progress.BookProgressCache;
import com.obmebex.lms.zhstory.navigation.StoryVersions;
import com.obmebex.lms.zhstory.ui.home.UiHomeWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * A story bought on the game server's stand-in, its content not on the device: ENTER on its home
 * icon begins the content download, with the "download using data" confirm, the parental gate,
 * then the story's package is fetched from the server, unzipped into the app's files and marked
 * installed, while the progress dialog counts up and closes at the end; ENTER again opens the story.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
        qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ContentDownloadTest {

    @Test
    public void confirmedDownloadIsFetchedUnzippedAndShownToTheEnd() throws Exception {
        ServicesHost app = PaymentTestSupport.home();
        // The home screen's last chosen book is kept here so leave can write it back; focusStory
        // and the download move it, and later tests start from it.
        Integer book = BookProgressCache.getInstance().getBookIndex();
        try {
            String zip = "nezha-" + StoryVersions.getVersion("nezha") + ".zip";
            // The server path puts the zip under the module's package folder, and the file name
            // carries the story's version from StoryVersions. It is the zip name that is later
            // checked to be gone from local storage.
            app.server.putFile("com.obmebex.lms.zhstory/zhstory/package/" + zip, zipOf("nezha/scene1/story.json", "{}", 300 * 1024));
            // The package is a little over 300 KB of mostly random bytes and the files are
            // throttled at 150 KB. This should keep the download from finishing in a single frame,
            // so the percent label shows several values.
            app.server.throttleFiles(150 * 1024);
            // The purchase flow sits in a private field of the home world, reached by reflection
            // to ask whether the story is owned before and after.
            Field flowField = UiHomeWorld.class.getDeclaredField("iapController");
            flowField.setAccessible(true);
            final PurchaseFlow flow = (PurchaseFlow) flowField.get(app.homeWorld());
            // Precondition: the story starts unowned, so the ownership checked at the end comes
            // from this test's payment.
            assertFalse(flow.isOwned("nezha"));

            // payFor, not buyStory: no marker file is written, so the home icon offers the
            // download instead of opening the story.
            PaymentTestSupport.payFor(app, "nezha");
            PaymentTestSupport.focusStory(app, "nezha");
            app.key("ENTER");
            // The first argument of the confirm dialog tells which prompt it shows; here it must
            // be the one about downloading over mobile data.
            UiDialogConfirmGame confirm = app.shown(UiDialogConfirmGame.getInstance());
            assertEquals(UiDialogConfirmGame.DOWNLOAD_USING_DATA_STREAM, confirm.getArguments()[0]);
            app.tap(confirm.getWorld(), confirm.getWorld().getEntity2("confirm"));
            app.passParentalGate();

            UiDialogDownloadGame download = app.shown(UiDialogDownloadGame.getInstance());
            Field percentField = UiDialogDownloadWorld.class.getDeclaredField("percentText");
            percentField.setAccessible(true);
            // The percent label is a private field of the download world, read by reflection so
            // its text can be sampled each frame.
            TextEntity percent = (TextEntity) percentField.get(download.getWorld());
            final List<String> shown = new ArrayList<>();
            // A text is added only when it differs from the last one recorded, so the list holds
            // each change once. The run stops once a game is current and the top popup is no
            // longer the download dialog.
            app.runUntil(() -> {
                if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(percent.getText())) {
                    shown.add(percent.getText());
                }
                return !app.host.currentGame().isEmpty() && app.popup() != download;
            });
            // the percentage counted up through the download (to 75, the unzip's share after it)
            // until the dialog closed at the end
            float last = 0;
            int counts = 0;
            for (String text : shown) {
                // Only plain numbers count; any other text the label shows is kept in the list for
                // the failure message but skipped here.
                if (text.matches("[0-9.]+")) {
                    // Each number must be no smaller than the one before: for example 12, 40, 75
                    // passes, while 40 then 12 fails.
                    assertTrue(Float.parseFloat(text) >= last);
                    last = Float.parseFloat(text);
                    counts++;
                }
            }
            // The list is the assertion's message, so a failure prints every text the label went
            // through.
            assertTrue(shown.toString(), counts >= 3 && last >= 75);
            assertTrue(flow.isOwned("nezha"));
            assertEquals("{}", Gdx.files.local("nezha/scene1/story.json").readString());
            // After unzipping, the downloaded zip must no longer be in local storage.
            assertFalse(Gdx.files.local(zip).exists());

            app.key("ENTER");
            // The second ENTER must reach the story's opening board within 15 seconds of app time.
            assertTrue(app.host.runUntilGame("PopupStartBoardGame", app.host.secondsSinceLaunch() + 15));
        } finally {
            // Runs even when an assertion fails, so the book index, the login and the app are
            // reset for the next test.
            PaymentTestSupport.leave(app, book);
        }
    }

    /** A package with the file, and a picture of some size (stored, as pictures are). */
    private static byte[] zipOf(String name, String content, int pictureSize) throws Exception {
        // Builds the whole zip in memory: the named entry with the given text as UTF-8, then a
        // picture entry of pictureSize random bytes.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(name));
            out.write(content.getBytes("UTF-8"));
            out.closeEntry();
            byte[] picture = new byte[pictureSize];
            // The fixed seed gives the same bytes on every run; random bytes barely compress, so
            // the package stays about pictureSize large.
            new java.util.Random(3).nextBytes(picture);
            out.putNextEntry(new ZipEntry("nezha/scene1/picture.png"));
            out.write(picture);
            out.closeEntry();
        }
        return bytes.toByteArray();
    }
}
