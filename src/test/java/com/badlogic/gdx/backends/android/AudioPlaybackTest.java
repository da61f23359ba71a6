/*
 * Launches the app through Host, waits for the "UiHomeGame" game, then plays tracks on the running
 * Android backend. The first test advances host time in 0.1 s steps, for up to 6 s, until the
 * music's completion listener fires. It then reads the sound's private nativeSound field by
 * reflection to check that the pool prepared it and started one stream. The second test plays a 0
 * to 0.5 s range clip of the same file and checks that its listener reports the music. Each test
 * builds its own Host and finishes it.
 */
package com.badlogic.gdx.backends.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.audio.AudioTrack;
import app.audio.ManagedMusic;
import app.audio.ManagedMusicFactory;
import app.audio.ManagedSound;
import app.audio.MusicClip;
import app.audio.ManagedSoundFactory;
import host.Host;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * On the running app a music plays through the app's audio (MediaPlayer) and reports its end to
 * its listener (ManagedMusic's onStart is its "ended"), and a sound plays through the SoundPool
 * once the pool reports it loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class AudioPlaybackTest {

	@Test
	public void musicReportsItsEndAndSoundPlays() throws Exception {
		Host host = new Host();
		host.launch();
		host.runUntilGame("UiHomeGame", 30);

		ManagedMusic music = ManagedMusicFactory.create(null, Gdx.files.internal("zhstory/ui/home/book_jackbean.mp3"));
		// A one-slot array lets the lambda store the reported track, since a lambda can only
		// capture effectively final locals.
		final AudioTrack[] ended = {null};
		music.addCompletionListener(track -> ended[0] = track);
		float start = host.secondsSinceLaunch();
		music.play();
		// Each step advances the host 0.1 s with no input; the loop stops at the first report or
		// once 6 s have passed since play.
		while (ended[0] == null && host.secondsSinceLaunch() < start + 6) {
			host.runUntil(host.secondsSinceLaunch() + 0.1f, new ArrayList<Host.Input>());
		}
		assertSame(music, ended[0]);
		// The report must come at least 1.5 s after play, so an end reported right away fails.
		assertTrue(host.secondsSinceLaunch() - start >= 1.5f);

		ManagedSound sound = ManagedSoundFactory.create(null, Gdx.files.internal("zhstory/ui/home/book_jackbean.mp3"), null);
		sound.ensureLoaded();
		sound.play();
		host.runUntil(host.secondsSinceLaunch() + 0.5f, new ArrayList<Host.Input>());
		// nativeSound is private, so it is read by reflection; the cast expects the backend's
		// ModifiedAndroidSound.
		Field nativeField = ManagedSound.class.getDeclaredField("nativeSound");
		nativeField.setAccessible(true);
		ModifiedAndroidSound played = (ModifiedAndroidSound) nativeField.get(sound);
		assertTrue("the pool told the sound it is loaded", played.isPrepared());
		assertEquals("the pool plays it", 1, played.streamIds.size);
		host.finish();
	}

	@Test
	public void clipWithAnEndStopsThereAndReportsItsEnd() throws Exception {
		Host host = new Host();
		host.launch();
		host.runUntilGame("UiHomeGame", 30);

		ManagedMusic music = ManagedMusicFactory.create(null, Gdx.files.internal("zhstory/ui/home/book_jackbean.mp3"));
		MusicClip clip = music.createRangeClip(0f, 0.5f);
		final AudioTrack[] ended = {null};
		clip.addCompletionListener(track -> ended[0] = track);
		clip.play();
		// One second of host time covers the clip's 0.5 s end.
		host.runUntil(host.secondsSinceLaunch() + 1f, new ArrayList<Host.Input>());
		assertSame("the clip ended at 0.5 s, before the music's own end at 2 s", music, ended[0]);
		host.finish();
	}
}
