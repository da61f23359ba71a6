/*
 * There are two tests of the splash video on a TV launch. One lets the video play out and checks
 * that the home game follows only after about the video's length, and that the view then drops its
 * player and hides. The other fires the player's error listener and checks that the home game
 * still comes. Both first poll with startedSplashVideo until the container's first child is a
 * VideoSurfaceView whose player is in Robolectric's STARTED state.
 */
package com.obmebex.lib.gdx.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;

import com.obmebex.lib.gdx.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.ArrayList;

import host.Host;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * On a TV launch the splash video (video/splash.mp4) plays on the activity's video view; when it
 * has played to its end the home game comes up and the video view is hidden and released.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashVideoTest {

	@Test
	public void splashVideoPlaysToItsEndThenHandsOverToHome() throws Exception {
		Host host = new Host();
		VideoSurfaceView video = startedSplashVideo(host);
		// The player is kept in a local because the view's field is cleared once the video ends,
		// which the null check further down relies on.
		MediaPlayer player = video.mediaPlayer;
		float started = host.secondsSinceLaunch();
		assertTrue("home waits for the video", !"UiHomeGame".equals(host.currentGame()));

		host.runUntilGame("UiHomeGame", 30);
		assertEquals("UiHomeGame", host.currentGame());
		// The lower bound of 1.5 s against a 2 s video leaves room for the time between the real
		// start and the poll that saw it.
		assertTrue("the video played its 2 s first", host.secondsSinceLaunch() - started >= 1.5f);
		// One more second of frames lets the release after the handover run before the player's
		// state, the field and the visibility are checked.
		host.runUntil(host.secondsSinceLaunch() + 1, new ArrayList<Host.Input>());
		assertEquals(State.END, shadowOf(player).getState());
		assertNull(video.mediaPlayer);
		assertEquals(View.GONE, video.getVisibility());
		host.finish();
	}

	@Test
	public void splashVideoThatFailsStillHandsOverToHome() throws Exception {
		Host host = new Host();
		VideoSurfaceView video = startedSplashVideo(host);
		// The error is fired right after the start, so the error path, not completion, is what
		// leads to the home game.
		shadowOf(video.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);

		host.runUntilGame("UiHomeGame", host.secondsSinceLaunch() + 5);
		assertEquals("UiHomeGame", host.currentGame());
		host.finish();
	}

	/**
	 * Launches the app and runs it until its splash video's player has started: that video's view,
	 * which must come within 15 s.
	 */
	private static VideoSurfaceView startedSplashVideo(Host host) throws Exception {
		host.launch();
		// The 15 s bound is app time since launch, not wall time. Each pass advances 0.1 s and
		// then looks again, because the container and the view may appear before the player has
		// started.
		while (host.secondsSinceLaunch() < 15) {
			host.runUntil(host.secondsSinceLaunch() + 0.1f, new ArrayList<Host.Input>());
			FrameLayout container = (FrameLayout) host.getActivity().findViewById(R.id.video_container);
			if (container != null && container.getChildAt(0) instanceof VideoSurfaceView) {
				VideoSurfaceView video = (VideoSurfaceView) container.getChildAt(0);
				if (video.mediaPlayer != null && shadowOf(video.mediaPlayer).getState() == State.STARTED) {
					return video;
				}
			}
		}
		// This is reached only when 15 s pass without a started player.
		throw new AssertionError("the splash video started");
	}
}
