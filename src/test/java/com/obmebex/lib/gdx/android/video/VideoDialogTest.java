/*
 * Opens two video dialogs over the home game and drives both with the host clock in 0.1 s steps.
 * The payment dialog plays the asset under Robolectric's default media info. It must close by
 * itself no sooner than 1.5 s and within 6 s, and then release its player. The opening dialog is
 * given a 10 s duration through Robolectric's media info provider, so only its skip button can
 * account for it closing and releasing within 3 s.
 */
package com.obmebex.lib.gdx.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.ArrayList;

import host.Host;
import host.ShadowHostSurfaceView;
import host.ShadowHostVideoView;
import host.ShadowRendererSurfaceView;

/**
 * Over the running game a video dialog opens and plays an asset video: the payment one closes
 * itself when the video has played to its end; the opening one closes early through its skip
 * button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class, ShadowHostVideoView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoDialogTest {

	@Test
	public void dialogPlaysAndClosesAtTheEndOrOnSkip() throws Exception {
		Host host = new Host();
		Activity activity = host.launch();
		host.runUntilGame("UiHomeGame", 30);

		PaymentVideoDialog payment = new PaymentVideoDialog(activity);
		payment.show();
		payment.playAsset("video/splash.mp4");
		run(host, 0.5f);
		// Half a second of frames lets playAsset's preparation run before the player's state is
		// read.
		assertEquals(State.STARTED, shadowOf(payment.mediaPlayer).getState());
		float start = host.secondsSinceLaunch();
		// The dialog closing is the loop's condition. The 6 s bound only stops the test if it
		// never closes.
		while (payment.isShowing() && host.secondsSinceLaunch() < start + 6) {
			run(host, 0.1f);
		}
		assertFalse("closed after the video's end", payment.isShowing());
		assertTrue(host.secondsSinceLaunch() - start >= 1.5f);
		// The dialog releases its player on its closing timer's thread, just after it asks to close.
		while (shadowOf(payment.mediaPlayer).getState() != State.END && host.secondsSinceLaunch() < start + 7) {
			run(host, 0.1f);
		}
		assertEquals(State.END, shadowOf(payment.mediaPlayer).getState());

		// The opening video is a long one (10 s), so only the skip can close its dialog early.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		OpeningVideoDialog opening = new OpeningVideoDialog(activity);
		opening.show();
		opening.playAsset("video/splash.mp4");
		run(host, 0.3f);
		assertEquals(State.STARTED, shadowOf(opening.mediaPlayer).getState());
		// The skip view is clicked directly rather than through a key, so only its click handler
		// is exercised.
		opening.findViewById(com.obmebex.lib.gdx.android.R.id.skip).performClick();
		float skipped = host.secondsSinceLaunch();
		// The loop waits for END rather than for isShowing, because the release follows the
		// request to close.
		while (shadowOf(opening.mediaPlayer).getState() != State.END && host.secondsSinceLaunch() < skipped + 3) {
			run(host, 0.1f);
		}
		assertFalse("closed by the skip", opening.isShowing());
		// Reaching END within 3 s, against a 10 s duration, shows that the skip released the
		// player before the video could finish.
		assertEquals("before the video's end", State.END, shadowOf(opening.mediaPlayer).getState());
		assertTrue(host.secondsSinceLaunch() - skipped < 3);
		host.finish();
	}

	// Advances the host clock by the given seconds with no input.
	private static void run(Host host, float seconds) throws Exception {
		host.runUntil(host.secondsSinceLaunch() + seconds, new ArrayList<Host.Input>());
	}
}
