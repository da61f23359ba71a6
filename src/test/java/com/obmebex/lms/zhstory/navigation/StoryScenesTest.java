package com.obmebex.lms.zhstory.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import app.plugin.CacheStore;
import app.plugin.Services;
import com.obmebex.ws.payment.data.v2_0.UserInfo;
import host.Host;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;
import standin.GameServerStandIn;

/**
 * With snowwhite (part 1) and nezha bought on the game server's stand-in (logged in, then marked
 * paid by the test, as a finished store payment would), from the home screen the navigator opens the first scene of snowwhite (part 1), nezha and
 * beautybeast from their scene lists, as the home screen and the debug group do; each scene loads
 * its table's placeholders and plays its opening steps, the remote's ENTER pressed now and then,
 * the log naming the scene and each step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class StoryScenesTest {

	private static final String PHONE = "13800000000";

	@Test
	public void theFirstSceneOfEachStoryPlaysItsOpeningSteps() throws Exception {
		System.setProperty("host.mediaMillis", "150");
		GameServerStandIn server = GameServerStandIn.start();
		for (String story : new String[]{"snowwhite1", "nezha"}) {
			server.addProduct(StoryNavigator.PACKAGE_NAME, story, story, "6.00", false);
		}
		System.setProperty("environment.server", server.url());
		Host host = new Host();
		host.launch();
		host.runUntilGame("UiHomeGame", 30);
		Gdx.app.setLogLevel(Application.LOG_INFO);

		boolean[] loggedIn = new boolean[1];
		Services.cacheService.login(PHONE, "tel", PHONE, new CacheStore.UserCallback() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				loggedIn[0] = true;
			}

			@Override
			public void onFailure(Throwable throwable) {
			}
		});
		for (float until = host.secondsSinceLaunch() + 0.5f; !loggedIn[0] && until < 60; until += 0.5f) {
			host.runUntil(until, new ArrayList<>());
		}
		assertTrue(loggedIn[0]);
		for (String story : new String[]{"snowwhite1", "nezha"}) {
			assertFalse(story, Services.analytics.isPurchased(StoryNavigator.PACKAGE_NAME, story));
			server.markPaid(PHONE, StoryNavigator.PACKAGE_NAME, story);
		}
		Gdx.app.postRunnable(() -> Services.analytics.fetchPaymentInfo(null));
		host.runUntil(host.secondsSinceLaunch() + 2, new ArrayList<>());
		for (String story : new String[]{"snowwhite1", "nezha"}) {
			assertTrue(story, Services.analytics.isPurchased(StoryNavigator.PACKAGE_NAME, story));
		}

		open(host, "snowwhite1", "snowwhite.scene1", "SnowwhiteScene1Game", 3);
		open(host, "nezha", "nezha.scene1", "NezhaScene1Game", 1);
		open(host, "beautybeast", "beautybeast.scene1", "BeautybeastScene1Game", 3);
		host.finish();
		server.stop();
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
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DebugMonitor")) {
			if (item.msg.startsWith(scene + " ")) {
				Host.log(item.msg);
			}
		}
		assertTrue(reached, logged(reached));
		assertEquals(game, host.currentGame());
	}

	private static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DebugMonitor")) {
			if (item.msg.startsWith(text)) {
				return true;
			}
		}
		return false;
	}
}
