/*
 * Two phases share one test. First a Robolectric TV host starts on the home screen, the nezha
 * purchase is made, and open drives the navigator into beautybeast.scene1 until its step index
 * reaches 2. In finally, leave is given the book index saved beforehand. Second, with the
 * analytics sink cleared, the JVM harness plays the scenes in two ranges, scene1 to scene13 and
 * scene14 to scene15. Then scene15 is loaded and started by hand and played with a limit of 30,
 * and its played list must gain s15_beast_1. The harness is torn down and the sink restored in
 * finally.
 */
package com.obmebex.lms.zhstory.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeGameLoader;
import com.obmebex.lib.gdx.core.ServicesHost;
import com.obmebex.lib.payment.PaymentTestSupport;
import com.obmebex.lms.zhstory.AppConfig;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.StoryTestSupport;
import com.obmebex.lms.zhstory.framework.progress.BookProgressCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

import app.plugin.AnalyticsSink;
import app.plugin.ServiceLocator;

import host.Host;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * Beauty and the beast, which has no home icon: with the stories bought on the game server's
 * stand-in, the navigator opens its debug group on the host and its first scene plays. Then every
 * scene of its list, in the list's order, plays with the remote (fast, on the JVM, as the
 * navigator starts them) to the next one, the log naming each scene and step, and the last one's
 * characters answer the remote. Scene13's shelf game (step 5.1) only notes a finger's press and
 * never ends its step, so the navigator opens scene14 after it, as the list's next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class BeautybeastStoryTest {

	@Test
	public void itsDebugGroupOpensAndPlaysSceneAfterScene() throws Exception {
		ServicesHost app = PaymentTestSupport.home();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
		Gdx.app.setLogLevel(Application.LOG_INFO);
		// Read before buying, so leave can be handed the book index as it was before the test.
		Integer book = BookProgressCache.getInstance().getBookIndex();
		try {
			PaymentTestSupport.buyStory(app, "nezha");
			open(app.host, "beautybeast", "beautybeast.scene1", "BeautybeastScene1Game", 2);
		} finally {
			PaymentTestSupport.leave(app, book);
		}

		// the scenes on the JVM: the finished host's crash reporter stays out
		AnalyticsSink reporter = ServiceLocator.analyticsSink;
		ServiceLocator.analyticsSink = null;
		StoryTestSupport.setUp();
		try {
			StoryNavigator.getInstance().setStory("beautybeast");
			StoryTestSupport.playScenes("beautybeast.scene1", "beautybeast.scene13");
			StoryTestSupport.playScenes("beautybeast.scene14", "beautybeast.scene15");
			// the last scene ends in its characters' talk (its last step, the prince's lines), with
			// no next scene and no way home but BACK
			System.out.println("scene beautybeast.scene15");
			BaseStoryWorld last = StoryTestSupport.start(JadeGameLoader.loadGame(AppConfig.appName, "beautybeast.scene15"));
			// The list's size before scene15 plays, so the sublist below holds only the entries
			// this play adds.
			int played = StoryTestSupport.played.size();
			// play must return null here, in line with scene15 having no next scene.
			assertNull(StoryTestSupport.play(last, 30));
			assertTrue(StoryTestSupport.played.subList(played, StoryTestSupport.played.size()).contains("s15_beast_1"));
		} finally {
			StoryTestSupport.tearDown();
			ServiceLocator.analyticsSink = reporter;
		}
	}

	/** Opens the story's scene as the navigator does, and plays it until it reaches the step. */
	private static void open(Host host, String story, String scene, String game, int step) throws Exception {
		float start = host.secondsSinceLaunch();
		// the launcher takes the next game once the one before has finished its transition
		for (float until = start + 3; until < start + 15 && !game.equals(host.currentGame()); until += 3) {
			// Posted through libGDX, so setStory, setIndex and openCurrentStory run on the app's
			// render thread rather than the test thread.
			Gdx.app.postRunnable(() -> {
				StoryNavigator navigator = StoryNavigator.getInstance();
				navigator.setStory(story);
				// The index is the scene's position in the story's list; indexOf gives -1 for a
				// name not in the list.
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
		// The game must still be current, meaning the presses reached the step without handing
		// over to another scene.
		assertEquals(game, host.currentGame());
	}

	/** The step the current scene is at, if it is the given game. */
	private static int stepOf(String game) throws Exception {
		// -1 when no game runs or another class is current; since -1 is below any wanted step, the
		// loop above keeps pressing.
		JadeGame current = GameLauncher.getInstance().getCurrentGame();
		if (current == null || !current.getClass().getSimpleName().equals(game)) {
			return -1;
		}
		return PaymentTestSupport.stepIndex((BaseStoryWorld) current.getWorld());
	}
}
