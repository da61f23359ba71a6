package com.obmebex.lms.zhstory.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.storage.FileStorage;
import host.Host;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * The app starts as README's start command starts it: the manifest's launcher activity plays the
 * TV splash and hands over to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class LaunchTest {

	@Test
	public void launchReachesHomeGame() throws Exception {
		Host host = new Host();
		host.launch();
		host.runUntilGame("UiHomeGame", 30);
		assertEquals("UiHomeGame", host.currentGame());
		host.finish();
	}

	@Test
	public void fileStorageKeepsKeysWithEqualHashCodesApart() {
		// "Aa" and "BB" have the same String hash code.
		FileStorage storage = new FileStorage(RuntimeEnvironment.getApplication());
		storage.putString("Aa", "first");
		storage.putString("BB", "second");
		assertEquals("first", storage.getString("Aa"));
	}
}
