package com.obmebex.lib.gdx.android.payment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.StreamUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.plugin.ServiceLocator;
import host.Host;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * A screenshot share asked for on the render thread writes the screen to screenshot.png (a PNG of
 * the screen's size) and then offers that file to the system's share chooser as a content URI.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ScreenshotShareTest {

	@Test
	public void screenshotShareWritesItsFileThenSharesIt() throws Exception {
		Host host = new Host();
		Activity activity = host.launch();
		host.runUntilGame("UiHomeGame", 30);

		Gdx.app.postRunnable(() -> ServiceLocator.shareService.shareScreenshot());
		Intent chooser = null;
		float start = host.secondsSinceLaunch();
		while (chooser == null && host.secondsSinceLaunch() < start + 5) {
			host.runUntil(host.secondsSinceLaunch() + 0.1f, new ArrayList<Host.Input>());
			chooser = shadowOf(activity).getNextStartedActivity();
		}
		assertNotNull("the chooser opened", chooser);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The receiving app is handed a content URI, with read permission, and reads the file through it.
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		byte[] png;
		try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
			png = StreamUtils.copyStreamToByteArray(in);
		}
		assertArrayEquals(Gdx.files.local("screenshot.png").readBytes(), png);
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
		// The PNG's header (IHDR) holds the screen's width and height.
		assertEquals(Gdx.graphics.getWidth(), java.nio.ByteBuffer.wrap(png, 16, 4).getInt());
		assertEquals(Gdx.graphics.getHeight(), java.nio.ByteBuffer.wrap(png, 20, 4).getInt());
		host.finish();
	}
}
