/*
 * Checks the tree/pig scenes with StoryScenesSupport, whose setup runs once before all of them and
 * whose teardown runs once after, so every scene shares one prepared environment. Scenes 1, 3, 6
 * and 9 must run to their end, and each other scene is named with the step it is expected to stop
 * at.
 */
package com.obmebex.lms.zhstory.tree.pig;

import com.obmebex.lms.zhstory.framework.StoryScenesSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tree/pig story: each complete scene opens by its name as the navigator opens it (TV build, placeholder
 * assets, frames stepped by hand) and its steps run as the remote drives them.
 */
public class TreePigScenesTest {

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
        for (int scene : new int[]{1, 3, 6, 9}) {
            StoryScenesSupport.runsToEnd("tree.pig.scene" + scene);
        }
        // these stop at a step only a touch answers (see README)
        StoryScenesSupport.reaches("tree.pig.scene2", 6);
        StoryScenesSupport.reaches("tree.pig.scene4", 7);
        StoryScenesSupport.reaches("tree.pig.scene5", 4);
        StoryScenesSupport.reaches("tree.pig.scene7", 1);
        StoryScenesSupport.reaches("tree.pig.scene8", 4);
    }
}
