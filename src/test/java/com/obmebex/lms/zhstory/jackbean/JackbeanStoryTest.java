/*
 * Opens the home screen through PaymentTestSupport and marks jackbean bought. It then lets the
 * support drive the remote through the story, collecting the names of the scenes that played, and
 * checks them against the navigator's list. The app is finished in every case.
 */
package com.obmebex.lms.zhstory.jackbean;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.obmebex.lib.gdx.core.ServicesHost;
import com.obmebex.lib.payment.PaymentTestSupport;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;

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
 * Jack and the beanstalk, bought on the game server's stand-in (the test marks it paid, as a
 * finished store payment would), plays from the home screen: ENTER on its icon opens its opening
 * board, and the remote takes it through the board and the scenes of its list, in the list's
 * order, each scene's steps to their end and on to the next (the log names each scene and step).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
        qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class JackbeanStoryTest {

    @Test
    public void boughtFromTheHomeScreenItPlaysItsScenesInTheListsOrder() throws Exception {
        ServicesHost app = PaymentTestSupport.home();
        try {
            // short media from here on, yet a voice outlasts the 1 s a scene's timer waits after an
            // animation, as narration does on a device (scene8's hen: else the timer, due after the
            // voice, replaces the animation the next step waits on, and the step never ends)
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
            // Info level keeps the log's scene and step lines, which name each scene and step as
            // it plays.
            Gdx.app.setLogLevel(Application.LOG_INFO);
            PaymentTestSupport.buyStory(app, "jackbean");
            List<String> played = PaymentTestSupport.playStory(app, "jackbean", 120);
            // every scene of the list plays to its end, in the list's order
            assertEquals(Arrays.asList(StoryNavigator.getInstance().getStories()), played);
        } finally {
            // finally closes the app even when buying, playing or the assert fails.
            app.finish();
        }
    }
}
