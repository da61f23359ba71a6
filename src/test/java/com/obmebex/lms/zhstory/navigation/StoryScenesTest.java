package com.obmebex.lms.zhstory.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import host.Host;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * From the home screen, the navigator opens the first scene of snowwhite (part 1), nezha and
 * beautybeast from their scene lists, as the home screen and the debug group do; each scene loads
 * its table's placeholders and plays its opening steps, the remote's ENTER pressed now and then,
 * the log naming the scene and each step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class StoryScenesTest {

	@Test
	public void theFirstSceneOfEachStoryPlaysItsOpeningSteps() throws Exception {
		System.setProperty("host.mediaMillis", "150");
		Host host = new Host();
		host.launch();
		host.runUntilGame("UiHomeGame", 30);
		Gdx.app.setLogLevel(Application.LOG_INFO);
		open(host, "snowwhite1", "snowwhite.scene1", "SnowwhiteScene1Game", 3);
		open(host, "nezha", "nezha.scene1", "NezhaScene1Game", 1);
		open(host, "beautybeast", "beautybeast.scene1", "BeautybeastScene1Game", 3);
		host.finish();
	}

	/** Opens the story's scene as the navigator does, and plays it until it reaches the step. */
	private static void open(Host host, String story, String scene, String game, int step) throws Exception {
		Gdx.app.postRunnable(() -> {
			StoryNavigator navigator = StoryNavigator.getInstance();
			navigator.setStory(story);
			navigator.setIndex(java.util.Arrays.asList(navigator.getStories()).indexOf(scene));
			navigator.openCurrentStory();
		});
		float start = host.secondsSinceLaunch();
		assertTrue(game, host.runUntilGame(game, start + 10));
		String reached = scene + " step " + step + ":";
		for (float until = start + 3; until < start + 15 && !logged(reached); until += 1) {
			host.runUntil(until, Host.Input.parse("ENTER@" + (until - 0.5f)));
		}
		assertTrue(reached, logged(reached));
		assertEquals(game, host.currentGame());
	}

	private static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("STORY")) {
			if (item.msg.startsWith(text)) {
				return true;
			}
		}
		return false;
	}
}
