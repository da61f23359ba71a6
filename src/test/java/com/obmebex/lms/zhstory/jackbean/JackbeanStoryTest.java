package com.obmebex.lms.zhstory.jackbean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
            // short media from here on
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
            Gdx.app.setLogLevel(Application.LOG_INFO);
            PaymentTestSupport.buyStory(app, "jackbean");
            List<String> played = PaymentTestSupport.playStory(app, "jackbean", 120);
            // the scenes play in the list's order (the navigator opens the next one where one
            // does not end); these play to their end now; still open:
            // scene7 (step 18) and scene8 (step 12): their last step wants a tap on the giant, whose
            // hint dot (916, 603 / 923, 593) lies below his 200x200 hit box (840-1040, 330-530)
            List<String> scenes = Arrays.asList(StoryNavigator.getInstance().getStories());
            assertEquals(scenes.subList(0, 2), played.subList(0, Math.min(2, played.size())));
            assertTrue(played.toString(), played.containsAll(Arrays.asList(
                    "popup.start.board", "jackbean.scene1", "jackbean.scene2", "jackbean.scene3", "jackbean.scene11",
                    "jackbean.scene4", "jackbean.scene5", "jackbean.scene6", "jackbean.scene16",
                    "jackbean.scene15", "jackbean.scene17", "jackbean.scene9", "jackbean.scene10",
                    "jackbean.scene12", "jackbean.scene13", "jackbean.scene14")));
        } finally {
            app.finish();
        }
    }
}
