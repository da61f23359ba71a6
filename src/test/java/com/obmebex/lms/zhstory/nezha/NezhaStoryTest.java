/*
 * Buys nezha on a Robolectric TV host and plays it from the home screen through playStory with a
 * limit of 120. The played scene names are then compared with the navigator's list minus
 * nezha.scene7. The book index is read first, so leave in finally can restore it even if buying or
 * playing fails.
 */
package com.obmebex.lms.zhstory.nezha;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.obmebex.lib.gdx.core.ServicesHost;
import com.obmebex.lib.payment.PaymentTestSupport;
import com.obmebex.lms.zhstory.framework.progress.BookProgressCache;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * Nezha, bought on the game server's stand-in (the test marks it paid, as a finished store payment
 * would), plays from the home screen: ENTER on its icon (the third of the second row) opens its
 * opening board, and the remote takes it through the board and the scenes of its list, in the
 * list's order, each scene's steps to their end and on to the next (the log names each scene and
 * step); in scene3a's bottle machine the hand goes to the bottle of the machine's word. Scene7's
 * fire goes onto the wheels by a finger's drag only (the remote has no way to it), so scene7 does
 * not end and the navigator opens scene8 after it, as the list's next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class NezhaStoryTest {

	@Test
	public void boughtFromTheHomeScreenItPlaysItsScenesInTheListsOrder() throws Exception {
		ServicesHost app = PaymentTestSupport.home();
		Integer book = BookProgressCache.getInstance().getBookIndex();
		try {
			// short media from here on, yet a voice outlasts the 1 s a scene's timer waits after an
			// animation, as narration does on a device
			ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
			// Info logging is set before buying, so everything logged at info level from the
			// purchase on is shown.
			Gdx.app.setLogLevel(Application.LOG_INFO);
			PaymentTestSupport.buyStory(app, "nezha");
			List<String> played = PaymentTestSupport.playStory(app, "nezha", 120);
			// every scene of the list but scene7 plays to its end, in the list's order
			List<String> scenes = new ArrayList<>(Arrays.asList(StoryNavigator.getInstance().getStories()));
			// remove by object drops the first nezha.scene7 entry; the played list must then match
			// exactly, order included.
			scenes.remove("nezha.scene7");
			assertEquals(scenes, played);
		} finally {
			PaymentTestSupport.leave(app, book);
		}
	}
}
