/*
 * Launches the app under Robolectric and waits for UiHomeGame. It delivers a new intent naming a
 * game class to the running activity and waits for that game to become current.
 */
package com.obmebex.lib.gdx.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import host.Host;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * An intent that names a game (BUNDLE_GAME_CLASS_FULL_NAME) brought to the running activity clears
 * the game stack and starts that game in place of the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class GameIntentTest {

	@Test
	public void intentWithAGameExtraStartsThatGame() throws Exception {
		Host host = new Host();
		Activity activity = host.launch();
		host.runUntilGame("UiHomeGame", 30);

		// The intent targets the activity's own class, as the system would hand it to the running
		// instance.
		Intent intent = new Intent(activity, activity.getClass());
		intent.putExtra(BaseGdxAndroidActivity.BUNDLE_GAME_CLASS_FULL_NAME,
				"com.obmebex.lms.zhstory.threepig.scene1.ThreepigScene1Game");
		// onNewIntent is called on the running activity; no new activity is launched.
		InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent);
		// The deadline is a time since launch, so the game gets 10 seconds from now to appear.
		host.runUntilGame("ThreepigScene1Game", host.secondsSinceLaunch() + 10);
		assertEquals("ThreepigScene1Game", host.currentGame());
		host.finish();
	}
}
