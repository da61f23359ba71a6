/*
 * Launches the app under Robolectric through Host, waits for "UiHomeGame" and follows its game
 * through BACK, pause and resume. The focus request made at start is read from ShadowAudioManager.
 * BACK is sent as a timed host input and must reach a BackKeyAdapter added to the world. Pausing
 * must pause the game and abandon that very request, and resuming must unpause it and make a new
 * one.
 */
package com.obmebex.lib.gdx.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.ArrayList;

import app.touch.game.key.BackKeyAdapter;
import host.Host;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * The remote's BACK reaches the current game's key listeners; pausing the activity pauses the game
 * and gives up the audio focus, resuming it resumes the game and asks for the focus again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ActivityLifecycleTest {

	@Test
	public void backPauseAndResumeReachTheGameAndTheAudioFocus() throws Exception {
		Host host = new Host();
		Activity activity = host.launch();
		host.runUntilGame("UiHomeGame", 30);
		JadeGame game = GameLauncher.getInstance().getCurrentGame();
		ShadowAudioManager audio = shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
		// Kept to compare by identity with the abandoned request and the later one.
		AudioFocusRequest asked = audio.getLastAudioFocusRequest().audioFocusRequest;
		assertNotNull("the focus is asked for at the start", asked);

		final boolean[] back = {false};
		game.getWorld().addListener(new BackKeyAdapter() {
			@Override
			public void onBackPressed() {
				back[0] = true;
			}
		});
		float now = host.secondsSinceLaunch();
		// The "BACK@t" input fires 0.1 s into a 0.5 s run.
		host.runUntil(now + 0.5f, Host.Input.parse("BACK@" + (now + 0.1f)));
		assertTrue("BACK reached the game", back[0]);

		InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
		// libGDX lets pause() return once the GL thread takes the request, before that thread pauses the game
		long until = System.currentTimeMillis() + 2000;
		while (!game.isPaused() && System.currentTimeMillis() < until) {
			Thread.sleep(5);
		}
		assertTrue(game.isPaused());
		assertSame(asked, audio.getLastAbandonedAudioFocusRequest());

		InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
		// 0.3 s of host time lets the resumed game run before the check.
		host.runUntil(host.secondsSinceLaunch() + 0.3f, new ArrayList<Host.Input>());
		assertFalse(game.isPaused());
		assertNotNull(audio.getLastAudioFocusRequest().audioFocusRequest);
		// Compared by reference: resuming must make a new request object, not reuse the old one.
		assertTrue(audio.getLastAudioFocusRequest().audioFocusRequest != asked);
		host.finish();
	}
}
