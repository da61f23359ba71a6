/*
 * With threepig's saved scene set to 1, ENTER and then ENTER on dialog_select1 continue into
 * ThreepigScene1Game, and the test waits until its world is enabled. Each section reopens the
 * pause menu with openPauseMenu and checks one button. BACK again empties the popup list and
 * leaves the same world object current. DPAD_RIGHT from resumeButton then ENTER replays from the
 * opening board, and DPAD_LEFT then ENTER goes home. Progress is cleared before and after, so the
 * saved scene does not leak into other tests.
 */
package com.obmebex.lms.zhstory.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lms.zhstory.framework.common.IntSettings;

import org.junit.After;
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
 * BACK in a story's scene opens the pause menu; BACK there resumes the scene where it was, its
 * replay button starts the story from its opening board, and its home button goes back home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class PauseMenuTest {

	@Before
	public void startWithoutProgress() throws Exception {
		ModeDialogTest.forgetProgress();
	}

	@After
	public void forgetProgress() throws Exception {
		ModeDialogTest.forgetProgress();
	}

	@Test
	public void backOpensThePauseMenuAndEachButtonDoesWhatItSays() throws Exception {
		Host host = new Host();
		host.launch();
		host.runUntilGame("UiHomeGame", 30);
		// the three pigs were left at scene1, stored as the navigator stores it when a story moves on
		IntSettings.setInt("threepig", 1);
		host.runUntil(() -> host.focus().equals("icon threepig"), 5);
		host.press("ENTER");
		assertTrue(host.runUntil(() -> host.focus().startsWith("dialog_select1"), 10));
		host.press("ENTER");
		assertTrue(host.runUntilGame("ThreepigScene1Game", host.secondsSinceLaunch() + 15));
		// The world object is kept so resume can be checked by identity: the very same object must
		// be current after the menu closes.
		Object scene = GameLauncher.getInstance().getCurrentGame().getWorld();
		// The pause menu is opened only after the scene's world reports enabled.
		assertTrue(host.runUntil(() -> GameLauncher.getInstance().getCurrentGame().getWorld().isEnabled(), 10));

		// resume: BACK opens the menu, BACK again closes it on the same scene, where it was
		openPauseMenu(host);
		host.press("BACK");
		assertTrue(host.runUntil(() -> host.popupGames().isEmpty(), 5));
		assertEquals(scene, GameLauncher.getInstance().getCurrentGame().getWorld());

		// replay: the menu opens with the focus on resume, in the middle; replay is one step right,
		// and ENTER there starts the story from its beginning
		openPauseMenu(host);
		assertTrue(host.runUntil(() -> host.focus().startsWith("resumeButton"), 5));
		host.press("DPAD_RIGHT");
		assertTrue(host.runUntil(() -> host.focus().startsWith("replayButton"), 3));
		host.press("ENTER");
		assertTrue(host.runUntilGame("PopupStartBoardGame", host.secondsSinceLaunch() + 15));
		assertTrue(host.runUntil(() -> host.focus().startsWith("woodboard"), 10));

		// home: one step left from resume
		openPauseMenu(host);
		assertTrue(host.runUntil(() -> host.focus().startsWith("resumeButton"), 5));
		host.press("DPAD_LEFT");
		assertTrue(host.runUntil(() -> host.focus().startsWith("homeButton"), 3));
		host.press("ENTER");
		assertTrue(host.runUntilGame("UiHomeGame", host.secondsSinceLaunch() + 10));
		host.finish();
	}

	// Fails the test if the pause popup is not among the popup games within five seconds of BACK.
	private static void openPauseMenu(Host host) throws Exception {
		host.press("BACK");
		assertTrue(host.runUntil(() -> host.popupGames().contains("UiDialogPauseGame"), 5));
	}
}
