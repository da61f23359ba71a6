package com.obmebex.lms.zhstory.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import host.Host;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * On the home screen the free story (threepig) has the remote's focus first; ENTER on it opens its
 * opening board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeScreenTest {

	@Test
	public void enterOnTheFreeStoryOpensItsOpeningBoard() throws Exception {
		Host host = new Host();
		host.launch();
		host.runUntilGame("UiHomeGame", 30);
		float home = host.secondsSinceLaunch();
		host.runUntil(home + 1.5f, Host.Input.parse("ENTER@" + (home + 1)));
		host.runUntilGame("PopupStartBoardGame", home + 15);
		assertEquals("PopupStartBoardGame", host.currentGame());
		host.finish();
	}
}
