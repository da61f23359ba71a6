package com.obmebex.lms.zhstory.nezha;

import static com.obmebex.lib.payment.PaymentTestSupport.MODULE;
import static com.obmebex.lib.payment.PaymentTestSupport.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lib.gdx.core.ServicesHost;
import com.obmebex.lib.payment.PaymentTestSupport;
import com.obmebex.lms.zhstory.framework.StoryTestSupport;
import com.obmebex.lms.zhstory.framework.progress.BookProgressCache;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;
import com.obmebex.lms.zhstory.navigation.StoryVersions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;


import app.plugin.AnalyticsSink;
import app.plugin.ServiceLocator;
import app.plugin.Services;
import host.Host;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * Nezha, bought on the game server's stand-in and its content on the device: ENTER on its home
 * icon opens its opening board, the first of its list (on the host; the board's own play is
 * PopupStartBoardTest's). Then every scene of the list after it, in the list's order, plays with
 * the remote (fast, on the JVM, as the navigator starts them) to the next one, the log naming each
 * scene and step; the last one's home button goes back home. Scene7's fire goes onto the wheels
 * by a finger's drag only (the remote has no way to it), so the navigator opens scene8 after it,
 * as the list's next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class NezhaStoryTest {

	@Test
	public void boughtNezhaOpensFromItsIconAndPlaysSceneAfterScene() throws Exception {
		ServicesHost app = PaymentTestSupport.home();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
		Gdx.app.setLogLevel(Application.LOG_INFO);
		Integer book = BookProgressCache.getInstance().getBookIndex();
		try {
			openFromHome(app);
		} finally {
			PaymentTestSupport.leave(app, book);
		}

		// the scenes on the JVM: the finished host's crash reporter stays out
		AnalyticsSink reporter = ServiceLocator.timerManager;
		ServiceLocator.timerManager = null;
		StoryTestSupport.setUp();
		try {
			StoryNavigator.getInstance().setStory("nezha");
			StoryTestSupport.playScenes("nezha.scene1", "nezha.scene7");
			StoryTestSupport.playScenes("nezha.scene8", null);
		} finally {
			StoryTestSupport.tearDown();
			ServiceLocator.timerManager = reporter;
		}
	}

	private static void openFromHome(ServicesHost app) throws Exception {
		Host host = app.host;
		// its content is on the device
		Gdx.files.local("nezha-" + StoryVersions.getVersion("nezha") + ".marker.txt").writeString("", false);
		PaymentTestSupport.logIn(app);
		assertFalse(Services.analytics.hasProduct(MODULE, "nezha"));
		app.server.markPaid(PHONE, MODULE, "nezha");
		Gdx.app.postRunnable(() -> Services.analytics.fetchPaymentInfo(null));
		app.runUntil(() -> Services.analytics.hasProduct(MODULE, "nezha"));

		// nezha is the third icon of the second row
		PaymentTestSupport.focusStory(app, "threepig");
		app.key("DPAD_DOWN");
		app.runFor(0.5f);
		PaymentTestSupport.focusStory(app, "nezha");
		app.key("ENTER");
		assertTrue(host.runUntilGame("PopupStartBoardGame", host.secondsSinceLaunch() + 15));
		assertEquals("nezha", GameLauncher.getInstance().getCurrentGame().getArguments()[0]);
		assertEquals(0, StoryNavigator.getInstance().getIndex());
	}
}
