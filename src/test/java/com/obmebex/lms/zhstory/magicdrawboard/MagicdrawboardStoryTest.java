/*
 * Drives the magic drawing board story end to end on a Robolectric host sized and qualified as a
 * landscape television. The test buys the story, then hands playStory a limit of 120 and the pair
 * chooser, and compares the returned list of played scene names with the navigator's whole list.
 * playStory calls pair with each world it plays; pair returns null for every world except scene6
 * during its portrait game. There it returns the remote target the hand should move to for the
 * first colour not yet paired. The host is finished in the finally block whatever fails.
 */
package com.obmebex.lms.zhstory.magicdrawboard;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.ServicesHost;
import com.obmebex.lib.payment.PaymentTestSupport;
import com.obmebex.lms.zhstory.BaseZhstoryWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.magicdrawboard.scene6.MagicdrawboardScene6World;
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
 * The magic drawing board, bought on the game server's stand-in (the test marks it paid, as a
 * finished store payment would), plays from the home screen: ENTER on its icon opens its opening
 * board, and the remote takes it through the board and the scenes of its list, in the list's
 * order, each scene's steps to their end and on to the next (the log names each scene and step).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
        qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class MagicdrawboardStoryTest {

    @Test
    public void boughtFromTheHomeScreenItPlaysItsScenesInTheListsOrder() throws Exception {
        ServicesHost app = PaymentTestSupport.home();
        try {
            // short media from here on, yet scene3's two lines before the boy draws outlast his 3 s
            // run-in, as on a device (its end puts him to idle and would cut his drawing short)
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1600, 0));
            // Info level is set before buying, so everything the run logs at info level is shown
            // from the purchase on.
            Gdx.app.setLogLevel(Application.LOG_INFO);
            PaymentTestSupport.buyStory(app, "magicdrawboard");
            List<String> played = PaymentTestSupport.playStory(app, "magicdrawboard", 120, MagicdrawboardStoryTest::pair);
            // every scene of the list plays to its end, in the list's order
            assertEquals(Arrays.asList(StoryNavigator.getInstance().getStories()), played);
        } finally {
            // finish sits in finally, so the host is shut down even when buying, playing or the
            // assertion throws.
            app.finish();
        }
    }

    /**
     * Where the hand goes in scene6's game (step 8), colour after colour as a child pairs them: to
     * the remote's spot on the colour's button (ENTER picks it), then to the one on its portrait
     * (ENTER paints it).
     */
    private static Entity pair(BaseZhstoryWorld world) {
        // Any scene other than scene6 gets null from the chooser.
        if (!(world instanceof MagicdrawboardScene6World)) {
            return null;
        }
        MagicdrawboardScene6World scene = (MagicdrawboardScene6World) world;
        Object step;
        try {
            // The current step object is read by its index from the scene's step list; the
            // reflective helpers' checked failures become an AssertionError, so the test fails
            // instead of going on.
            step = PaymentTestSupport.steps(scene).get(PaymentTestSupport.stepIndex(scene));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // colour stops at the first portrait flagged FLAG_UNSETTLE; for example, flags where
        // indices 0 and 1 differ from FLAG_UNSETTLE and index 2 equals it give colour 2.
        int colour = 0;
        while (colour < scene.portraitFlags.length && scene.portraitFlags[colour] != MagicdrawboardScene6World.FLAG_UNSETTLE) {
            colour++;
        }
        // Null when the step is not the portrait game, or when no flag is FLAG_UNSETTLE (colour
        // then equals the array length).
        if (!(step instanceof MagicdrawboardScene6World.PortraitGameStep) || colour == scene.portraitFlags.length) {
            return null;
        }
        // If the game's selectedIndex already equals this colour, the colour's button has been
        // picked and the target is its portrait; otherwise the target is its button.
        boolean picked = ((MagicdrawboardScene6World.PortraitGameStep) step).selectedIndex == colour;
        Rectangle box = (picked ? scene.portraits : scene.buttons)[colour].getBounds();
        TVSelectManager remote = (TVSelectManager) world.getComponent(TVSelectionControl.class);
        // the wide portrait's box also holds another portrait's spot: the spot in the fewest boxes
        Entity spot = null;
        // Among the valid targets whose centre lies in the box, the one whose centre lies in the
        // fewest portrait bounds wins, and ties keep the first one found. A centre inside the wide
        // portrait and another portrait counts 2 and loses to a centre that counts 1.
        int fewest = Integer.MAX_VALUE;
        for (Entity target : remote.getTargets()) {
            if (remote.isValidTarget(target) && box.contains(target.getCenter())) {
                int boxes = 0;
                for (BaseStoryEntity portrait : scene.portraits) {
                    boxes += portrait.getBounds().contains(target.getCenter()) ? 1 : 0;
                }
                if (boxes < fewest) {
                    fewest = boxes;
                    spot = target;
                }
            }
        }
        // null when no valid target's centre falls inside the box.
        return spot;
    }
}
