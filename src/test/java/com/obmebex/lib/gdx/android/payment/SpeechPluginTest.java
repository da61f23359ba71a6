/*
 * Launches the app as on a TV and checks that the speech plugin registered in ServiceLocator
 * delegates to the delayed plugin. It then sends one recognition request for a single word through
 * SingleAsrManager. The host clock is advanced in 0.2 s steps, for at most 8 s of app time, until
 * the callback records a match. Finally it checks the matched sentence and that the plugin has
 * stopped listening.
 */
package com.obmebex.lib.gdx.android.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.asr.AsrException;
import com.obmebex.gdx.asr.RecognitionResult;
import com.obmebex.gdx.asr.manager.SingleAsrCallback;
import com.obmebex.gdx.asr.manager.SingleAsrManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

import app.asr.plugin.DelayedAsrPlugin;
import app.plugin.ServiceLocator;
import host.Host;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * On a TV launch the app's speech plugin (SpeechPlugin) hands recognition to the delayed plugin;
 * a game asking through SingleAsrManager for a word hears it back as a match once the plugin's
 * pause has passed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class SpeechPluginTest {

	@Test
	public void chosenPluginReturnsTheResultToTheCaller() throws Exception {
		Host host = new Host();
		host.launch();
		host.runUntilGame("UiHomeGame", 30);
		SpeechPlugin plugin = (SpeechPlugin) ServiceLocator.asrPlugin;
		assertTrue(plugin.getDelegate() instanceof DelayedAsrPlugin);

		// This is a one-element array because the anonymous callback can only capture effectively
		// final locals. It stays null until onMatch runs; the other two callbacks record nothing.
		final RecognitionResult[] matched = {null};
		SingleAsrManager asr = new SingleAsrManager();
		asr.start("小猪", new SingleAsrCallback() {
			@Override
			public void onMatch(RecognitionResult result) {
				matched[0] = result;
			}

			@Override
			public void onMismatch(RecognitionResult result) {
			}

			@Override
			public void onError(AsrException exception) {
			}
		});
		asr.startListening(new String[] {"小猪"}, null);
		// Listening must already be on right after startListening, before any frame runs, because
		// the match only comes later as the clock is advanced.
		assertTrue(plugin.isListening());
		float start = host.secondsSinceLaunch();
		// The loop ends at the first match or after 8 s of app time. Time moves only through
		// runUntil, so without these steps the callback would never fire.
		while (matched[0] == null && host.secondsSinceLaunch() < start + 8) {
			host.runUntil(host.secondsSinceLaunch() + 0.2f, new ArrayList<Host.Input>());
		}
		assertNotNull("the result came back", matched[0]);
		assertEquals("小猪", matched[0].getSentence().getText());
		assertTrue(!plugin.isListening());
		host.finish();
	}
}
