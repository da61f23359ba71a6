/*
 * Sets threepig's saved scene to 1 and drives the mode dialog that ENTER then opens, whose focus
 * starts on dialog_select1. DPAD_UP to dialog_select2 and ENTER restart the story at its opening
 * board. BACK and the pause menu's home button then lead home, and the dialog is opened again with
 * DisplayConfig.fullscreen set true. There DPAD_DOWN to dialog_select3 and ENTER open the level
 * grid game. @After puts the display flag back and clears progress again, so other tests see
 * neither change.
 */
package com.obmebex.lms.zhstory.android;

import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.lms.zhstory.framework.common.IntSettings;
import com.obmebex.lms.zhstory.framework.progress.BookProgressCache;

import app.plugin.ServiceLocator;
import engine.gdx.core.storage.Storage;

import java.lang.reflect.Field;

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
 * A story with saved progress opens the mode dialog: restart opens the story's opening board, and
 * (offered on the full-screen debug display only) select level opens the level grid. Continue is
 * taken in PauseMenuTest, on its way into a scene.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ModeDialogTest {

	// The flag is static; this copy, taken when the test instance is made, is what restore and the
	// test itself put back.
	private final boolean fullscreen = DisplayConfig.fullscreen;

	/**
	 * The stored book index and progress, and the cache of them, outlive one launch in this JVM: a
	 * test that opens stories starts and ends with none (removed through the app's own store).
	 */
	static void forgetProgress() throws Exception {
		// The stored keys are removed only when ServiceLocator.inputManager is set; otherwise only
		// the cache singleton below is cleared.
		if (ServiceLocator.inputManager != null) {
			Storage.preferences.remove("key_book_index");
			Storage.preferences.remove("key_book_progress");
		}
		// Setting the private static instance field to null by reflection drops the
		// BookProgressCache object that held the book index and progress.
		Field instance = BookProgressCache.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Before
	public void startWithoutProgress() throws Exception {
		forgetProgress();
	}

	@After
	public void restore() throws Exception {
		DisplayConfig.fullscreen = fullscreen;
		forgetProgress();
	}

	@Test
	public void restartAndSelectLevelLeadToTheirScenes() throws Exception {
		Host host = new Host();
		host.launch();
		host.runUntilGame("UiHomeGame", 30);
		// the three pigs were left at scene1, stored as the navigator stores it when a story moves on
		IntSettings.setInt("threepig", 1);
		host.runUntil(() -> host.focus().equals("icon threepig"), 5);

		// restart: one step up from continue
		host.press("ENTER");
		assertTrue(host.runUntil(() -> host.focus().startsWith("dialog_select1"), 10));
		host.press("DPAD_UP");
		assertTrue(host.runUntil(() -> host.focus().startsWith("dialog_select2"), 3));
		host.press("ENTER");
		assertTrue(host.runUntilGame("PopupStartBoardGame", host.secondsSinceLaunch() + 15));
		assertTrue(host.runUntil(() -> host.focus().startsWith("woodboard"), 10));

		// home again through the pause menu, then select level, one step down from continue
		host.press("BACK");
		assertTrue(host.runUntil(() -> host.focus().startsWith("resumeButton"), 5));
		host.press("DPAD_LEFT");
		assertTrue(host.runUntil(() -> host.focus().startsWith("homeButton"), 3));
		host.press("ENTER");
		assertTrue(host.runUntilGame("UiHomeGame", host.secondsSinceLaunch() + 10));
		assertTrue(host.runUntil(() -> host.focus().equals("icon threepig"), 5));
		// Fullscreen is on only while ENTER opens the dialog, which is where select level is
		// offered, and is switched back before the next key.
		DisplayConfig.fullscreen = true;
		host.press("ENTER");
		assertTrue(host.runUntil(() -> host.focus().startsWith("dialog_select1"), 10));
		DisplayConfig.fullscreen = fullscreen;
		host.press("DPAD_DOWN");
		assertTrue(host.runUntil(() -> host.focus().startsWith("dialog_select3"), 3));
		host.press("ENTER");
		assertTrue(host.runUntilGame("TestUiGameGame", host.secondsSinceLaunch() + 15));
		host.finish();
	}
}
