/*
 * Runs the magic smile scenes through the shared scene harness: scene7 is run to its end, and the
 * other scenes are run up to a given step index. A second test reaches scene3's step 3, taps the
 * right box twice and checks that the step index does not change on the second tap. The harness is
 * set up once for the class and torn down after both tests. reaches returns the scene's world,
 * which the second test uses to find the box and to read the step index.
 */
package com.obmebex.lms.zhstory.magicsmile;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.payment.PaymentTestSupport;
import com.obmebex.lms.zhstory.framework.StoryScenesSupport;
import com.obmebex.lms.zhstory.magicsmile.scene3.MagicsmileScene3World;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import app.touch.game.EntityTouchListener;
import app.touch.game.gesture.TapDetector;

import static org.junit.Assert.assertEquals;

/**
 * The magic smile story: each complete scene opens by its name as the navigator opens it (TV build, placeholder
 * assets, frames stepped by hand) and its steps run as the remote drives them.
 */
public class MagicsmileScenesTest {

    @BeforeClass
    public static void setUp() throws Exception {
        StoryScenesSupport.setUp();
    }

    @AfterClass
    public static void tearDown() {
        StoryScenesSupport.tearDown();
    }

    @Test
    public void scenesRunTheirStepsAsTheRemoteDrivesThem() {
        StoryScenesSupport.runsToEnd("magicsmile.scene7");
        // the last scene's last step is a plain one with nothing to tap: reaching it is its end
        StoryScenesSupport.reaches("magicsmile.scene8", 1);
        // these stop at a step only a touch answers (see README)
        StoryScenesSupport.reaches("magicsmile.scene1", 13);
        // Each number is the step index that scene must reach; scene3's step 3 is reached again in
        // the next test.
        StoryScenesSupport.reaches("magicsmile.scene2", 6);
        StoryScenesSupport.reaches("magicsmile.scene3", 3);
        StoryScenesSupport.reaches("magicsmile.scene4", 5);
        StoryScenesSupport.reaches("magicsmile.scene5", 8);
        StoryScenesSupport.reaches("magicsmile.scene6", 5);
    }

    @Test
    public void aSecondTapOnTheRightBoxSkipsNoStep() throws Exception {
        MagicsmileScene3World world = (MagicsmileScene3World) StoryScenesSupport.reaches("magicsmile.scene3", 3);
        Entity box = world.boxes[MagicsmileScene3World.RIGHT_ANSWER_INDEX];
        tap(box);
        // The index after the first tap is the reference that the second tap must leave unchanged.
        int step = PaymentTestSupport.stepIndex(world);
        tap(box);
        assertEquals(step, PaymentTestSupport.stepIndex(world));
    }

    /** A tap on the entity runs the tap detectors it holds. */
    private static void tap(Entity entity) {
        // Only TapDetector components are called, and other touch listeners on the entity are
        // skipped; the cast is unchecked because the component list carries a wildcard type.
        for (EntityTouchListener<?> listener : entity.getComponents()) {
            if (listener instanceof TapDetector) {
                ((TapDetector<Entity>) listener).onTap(entity);
            }
        }
    }
}
