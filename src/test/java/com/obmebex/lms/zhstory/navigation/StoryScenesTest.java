package com.obmebex.lms.zhstory.navigation;

import static com.obmebex.lib.payment.PaymentTestSupport.BUNDLE;
import static com.obmebex.lib.payment.PaymentTestSupport.MODULE;
import static com.obmebex.lib.payment.PaymentTestSupport.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lib.gdx.core.ServicesHost;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lib.payment.PaymentTestSupport;
import com.obmebex.lms.zhstory.framework.progress.BookProgressCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Arrays;

import app.plugin.Services;
import host.Host;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * With the stories bought on the game server's stand-in (logged in, then marked paid by the test,
 * as a finished store payment would) and snowwhite's content on the device: ENTER on snowwhite's
 * first part on the home screen opens its opening board; then the navigator opens the first scene
 * of snowwhite (part 1) from its scene list, and it plays its opening steps, the remote's ENTER
 * pressed now and then, the log naming the scene and each step (nezha and beautybeast: their own
 * story tests, which open them as here and play every scene).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class StoryScenesTest {

	@Test
	public void boughtStoriesOpenAndTheirFirstScenesPlay() throws Exception {
		ServicesHost app = PaymentTestSupport.home();
		Host host = app.host;
		// short media from here on (each launch of the host sets its own length again)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
		Gdx.app.setLogLevel(Application.LOG_INFO);
		// the home screen keeps the last book opened (app-wide): the next test finds it as it was
		Integer book = BookProgressCache.getInstance().getBookIndex();
		try {
			play(app);
		} finally {
			BookProgressCache.getInstance().setBookIndex(book);
			BookProgressCache.getInstance().saveBookIndex();
			// and the user logged out, as it came
			if (Services.cacheService.isLoggedIn()) {
				Services.cacheService.logout(null);
				app.runUntil(() -> !Services.cacheService.isLoggedIn());
			}
			app.finish();
		}
	}

	private static void play(ServicesHost app) throws Exception {
		Host host = app.host;
		Gdx.files.local("snowwhite1-" + StoryVersions.getVersion("snowwhite1") + ".marker.txt").writeString("", false);
		PaymentTestSupport.logIn(app);
		assertFalse(Services.analytics.hasProduct(MODULE, "snowwhite1"));
		app.server.markPaid(PHONE, MODULE, BUNDLE);
		Gdx.app.postRunnable(() -> Services.analytics.fetchPaymentInfo(null));
		app.runUntil(() -> Services.analytics.hasProduct(MODULE, "snowwhite1"));

		// snowwhite's first part is the first icon of the second row, under the first story's
		PaymentTestSupport.focusStory(app, "threepig");
		app.key("DPAD_DOWN");
		app.runFor(0.5f);
		app.key("ENTER");
		assertTrue(host.runUntilGame("PopupStartBoardGame", host.secondsSinceLaunch() + 15));
		assertEquals("snowwhite1", GameLauncher.getInstance().getCurrentGame().getArguments()[0]);

		open(host, "snowwhite1", "snowwhite.scene1", "SnowwhiteScene1Game", 3);
	}

	/** Opens the story's scene as the navigator does, and plays it until it reaches the step. */
	static void open(Host host, String story, String scene, String game, int step) throws Exception {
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
		// the scene's steps (the log names each: "step N of <scene>: <type>")
		for (float until = start + 3; until < start + 20 && stepOf(game) < step; until += 1) {
			host.runUntil(until, Host.Input.parse("ENTER@" + (until - 0.5f)));
		}
		assertTrue(scene + " at step " + stepOf(game), stepOf(game) >= step);
		assertEquals(game, host.currentGame());
	}

	/** The step the current scene is at, if it is the given game. */
	private static int stepOf(String game) throws Exception {
		JadeGame current = GameLauncher.getInstance().getCurrentGame();
		if (current == null || !current.getClass().getSimpleName().equals(game)) {
			return -1;
		}
		Field index = BaseStoryWorld.class.getDeclaredField("stepIndex");
		index.setAccessible(true);
		return index.getInt(current.getWorld());
	}
}
