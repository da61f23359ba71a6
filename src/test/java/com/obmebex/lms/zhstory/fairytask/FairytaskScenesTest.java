/*
 * Runs the fairy task scenes through StoryScenesSupport, set up once for the class. Scenes 4, 6
 * and 9 must run to their end, and the others must reach a given number. A second test opens
 * scene1 directly and runs it. It then ends a drag of the second bottle at that bottle's own
 * centre through its drag-and-drop listener. After more frames the scene must be jumping to its
 * next step.
 */
package com.obmebex.lms.zhstory.fairytask;

import com.obmebex.lms.zhstory.fairytask.scene1.FairytaskScene1World;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.StoryScenesSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * The fairy task story: each complete scene opens by its name as the navigator opens it (TV build, placeholder
 * assets, frames stepped by hand) and its steps run as the remote drives them.
 */
public class FairytaskScenesTest {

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
        StoryScenesSupport.runsToEnd("fairytask.scene4");
        StoryScenesSupport.runsToEnd("fairytask.scene6");
        StoryScenesSupport.runsToEnd("fairytask.scene9");
        // these stop at a step only a touch answers (see README)
        StoryScenesSupport.reaches("fairytask.scene1", 6);
        StoryScenesSupport.reaches("fairytask.scene2", 8);
        StoryScenesSupport.reaches("fairytask.scene3", 10);
        StoryScenesSupport.reaches("fairytask.scene5", 11);
        StoryScenesSupport.reaches("fairytask.scene7", 5);
        StoryScenesSupport.reaches("fairytask.scene8", 13);
    }

    @Test
    public void scene1RightBottleDroppedEndsTheBottleTask() {
        FairytaskScene1World world = (FairytaskScene1World) StoryScenesSupport.open("fairytask.scene1");
        StoryScenesSupport.runToEnd(world, 2400);
        BaseStoryEntity bottle = world.bottles[1];
        // Only the drop position matters here, the bottle's centre; the trailing zeros fill the
        // listener's remaining arguments.
        bottle.getOnDragAndDropListener().onDragFinish(bottle, bottle.getCenterX(), bottle.getCenterY(), 0, 0, 0, 0);
        StoryScenesSupport.runToEnd(world, 2400);
        assertTrue(world.isNextJumping());
    }
}
