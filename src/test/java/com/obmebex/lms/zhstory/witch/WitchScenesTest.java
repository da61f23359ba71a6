/*
 * Checks the witch story's scenes with StoryScenesSupport, set up once before the class and torn
 * down once after. Scene 1 must run to its end, scene 3 only as far as step 2, and scene 6 as far
 * as step 1.
 */
package com.obmebex.lms.zhstory.witch;

import com.obmebex.lms.zhstory.framework.StoryScenesSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The witch story (its complete scenes 1, 3 and 6): each complete scene opens by its name as the navigator opens it (TV build, placeholder
 * assets, frames stepped by hand) and its steps run as the remote drives them.
 */
public class WitchScenesTest {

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
        StoryScenesSupport.runsToEnd("witch.scene1");
        // these stop at a step only a touch answers (see README)
        StoryScenesSupport.reaches("witch.scene3", 2);
        StoryScenesSupport.reaches("witch.scene6", 1);
    }
}
