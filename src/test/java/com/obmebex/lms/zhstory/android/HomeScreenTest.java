/*
 * Launches the app on a Host, waits up to 30 seconds for the home game, and follows the remote's
 * focus. The focus must start on the threepig icon, move to magicdrawboard on DPAD_RIGHT and come
 * back on DPAD_LEFT. ENTER on threepig must then reach the opening board. The @Before hook clears
 * stored progress first, since saved progress makes ENTER open the mode dialog instead.
 */
package com.obmebex.lms.zhstory.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import host.Host;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * On the home screen the free story (threepig) has the remote's focus first, DPAD keys move it from
 * icon to icon, and ENTER on the free story opens its opening board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeScreenTest {

	@Before
	public void startWithoutProgress() throws Exception {
		ModeDialogTest.forgetProgress();
	}

	@Test
	public void enterOnTheFreeStoryOpensItsOpeningBoard() throws Exception {
		Host host = new Host();
		host.launch();
		host.runUntilGame("UiHomeGame", 30);
		// the remote moves the focus from icon to icon
		assertTrue(host.runUntil(() -> host.focus().equals("icon threepig"), 5));
		host.press("DPAD_RIGHT");
		assertTrue(host.runUntil(() -> host.focus().equals("icon magicdrawboard"), 5));
		host.press("DPAD_LEFT");
		assertTrue(host.runUntil(() -> host.focus().equals("icon threepig"), 5));
		host.press("ENTER");
		// The deadline is seconds since launch, so adding 15 to the current count gives this step
		// its own 15 seconds.
		host.runUntilGame("PopupStartBoardGame", host.secondsSinceLaunch() + 15);
		assertEquals("PopupStartBoardGame", host.currentGame());
		host.finish();
	}
}
