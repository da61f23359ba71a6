/*
 * Launches the app on a 1920x1080 landscape TV configuration with a paused looper, so the main
 * thread runs only when the helpers idle it, then plays the three little pigs story from home to
 * its end. PaymentTestSupport.home() starts the app, and playStory drives it with a limit of 120
 * and returns the scene names in the order they played. The test compares those names with the
 * navigator's whole list, then checks that the home game is current again.
 */
package com.obmebex.lms.zhstory.threepig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lib.gdx.core.ServicesHost;
import com.obmebex.lib.payment.PaymentTestSupport;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;
import com.obmebex.lms.zhstory.ui.home.UiHomeGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;

import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * The three little pigs, the free story, plays from the home screen: ENTER on its icon opens
 * its opening board, and the remote takes it through the board and the scenes of its list, in the
 * list's order, each scene's steps to their end and on to the next; the last scene's home button
 * goes back home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
        qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ThreepigStoryTest {

    @Test
    public void fromTheHomeScreenItPlaysItsScenesInTheListsOrder() throws Exception {
        ServicesHost app = PaymentTestSupport.home();
        try {
            // short media from here on, yet a voice outlasts the 1 s a scene's timer waits after an
            // animation, as narration does on a device (see JackbeanStoryTest)
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
            // INFO lets the app's info and error logs print while its debug logs stay hidden.
            Gdx.app.setLogLevel(Application.LOG_INFO);
            List<String> played = PaymentTestSupport.playStory(app, "threepig", 120);
            // every scene of the list plays to its end, in the list's order
            assertEquals(Arrays.asList(StoryNavigator.getInstance().getStories()), played);
            // the last scene (no next arrow) ends on its home button
            assertTrue(GameLauncher.getInstance().getCurrentGame() instanceof UiHomeGame);
        } finally {
            // Runs even when an assertion fails, so the app is always torn down before the next
            // test.
            app.finish();
        }
    }
}
