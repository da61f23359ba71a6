package com.obmebex.lms.zhstory.navigation;

import static com.obmebex.lib.payment.PaymentTestSupport.BUNDLE;
import static com.obmebex.lib.payment.PaymentTestSupport.MODULE;
import static com.obmebex.lib.payment.PaymentTestSupport.PHONE;
import static com.obmebex.lib.payment.PaymentTestSupport.press;
import static com.obmebex.lib.payment.PaymentTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lib.payment.PaymentTestSupport;
import com.obmebex.lms.zhstory.framework.progress.BookProgressCache;
import com.obmebex.ws.payment.data.v2_0.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

import app.plugin.CacheStore;
import app.plugin.Services;
import host.Host;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;
import standin.GameServerStandIn;

/**
 * With the stories bought on the game server's stand-in (logged in, then marked paid by the test,
 * as a finished store payment would) and snowwhite's content on the device: ENTER on snowwhite's
 * first part on the home screen opens its opening board; then the navigator opens the first scene
 * of snowwhite (part 1), nezha and beautybeast (no icon: its debug group) from their scene lists,
 * and each plays its opening steps, the remote's ENTER pressed now and then, the log naming the
 * scene and each step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class StoryScenesTest {

	@Test
	public void boughtStoriesOpenAndTheirFirstScenesPlay() throws Exception {
		GameServerStandIn server = PaymentTestSupport.startServer();
		Host host = PaymentTestSupport.launchHome(server);
		// short media from here on (each launch of the host sets its own length again)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
		Gdx.app.setLogLevel(Application.LOG_INFO);
		// the home screen keeps the last book opened (app-wide): the next test finds it as it was
		Integer book = BookProgressCache.getInstance().getBookIndex();
		try {
			play(host, server);
		} finally {
			BookProgressCache.getInstance().setBookIndex(book);
			BookProgressCache.getInstance().saveBookIndex();
			// and the user logged out, as it came
			if (Services.cacheService.isLoggedIn()) {
				Services.cacheService.logout(null);
				runUntil(host, 10, () -> !Services.cacheService.isLoggedIn());
			}
			host.finish();
			server.stop();
		}
	}

	private static void play(Host host, GameServerStandIn server) throws Exception {
		Gdx.files.local("snowwhite1-" + StoryVersions.getVersion("snowwhite1") + ".marker.txt").writeString("", false);
		Services.cacheService.login(PHONE, "tel", PHONE, new CacheStore.UserCallback() {
			@Override
			public void onSuccess(UserInfo userInfo) {
			}

			@Override
			public void onFailure(Throwable throwable) {
			}
		});
		assertTrue(runUntil(host, 10, () -> Services.cacheService.isLoggedIn()));
		assertFalse(Services.analytics.hasProduct(MODULE, "snowwhite1"));
		server.markPaid(PHONE, MODULE, BUNDLE);
		Gdx.app.postRunnable(() -> Services.analytics.fetchPaymentInfo(null));
		assertTrue(runUntil(host, 10, () -> Services.analytics.hasProduct(MODULE, "snowwhite1")));

		// snowwhite's first part is the first icon of the second row
		press(host, "DPAD_DOWN", "ENTER");
		assertTrue(host.runUntilGame("PopupStartBoardGame", host.secondsSinceLaunch() + 15));
		assertEquals("snowwhite1", GameLauncher.getInstance().getCurrentGame().getArguments()[0]);

		open(host, "snowwhite1", "snowwhite.scene1", "SnowwhiteScene1Game", 3);
		open(host, "nezha", "nezha.scene1", "NezhaScene1Game", 1);
		open(host, "beautybeast", "beautybeast.scene1", "BeautybeastScene1Game", 5);
	}

	/** Opens the story's scene as the navigator does, and plays it until it reaches the step. */
	private static void open(Host host, String story, String scene, String game, int step) throws Exception {
		float start = host.secondsSinceLaunch();
		// the launcher takes the next game once the one before has finished its transition
		for (float until = start + 3; until < start + 15 && !game.equals(host.currentGame()); until += 3) {
			Gdx.app.postRunnable(() -> {
				StoryNavigator navigator = StoryNavigator.getInstance();
				navigator.setStory(story);
				navigator.setIndex(Arrays.asList(navigator.getStories()).indexOf(scene));
				navigator.openCurrentStory();
			});
			host.runUntilGame(game, until);
		}
		assertEquals(game, host.currentGame());
		start = host.secondsSinceLaunch();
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
