/*
 * Runs the christmas scenes through StoryScenesSupport, whose setUp and tearDown run once around
 * the whole class. Scenes 1, 3, 5, 7, 10 and 11 must run to their end. The others are passed to
 * reaches with the number each must get to.
 */
package com.obmebex.lms.zhstory.christmas;

import com.obmebex.lms.zhstory.framework.StoryScenesSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The christmas story: each complete scene opens by its name as the navigator opens it (TV build, placeholder
 * assets, frames stepped by hand) and its steps run as the remote drives them.
 */
public class ChristmasScenesTest {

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
        for (int scene : new int[]{1, 3, 5, 7, 10, 11}) {
            StoryScenesSupport.runsToEnd("christmas.scene" + scene);
        }
        // these stop at a step only a touch answers (see README)
        StoryScenesSupport.reaches("christmas.scene2", 13);
        StoryScenesSupport.reaches("christmas.scene4", 11);
        StoryScenesSupport.reaches("christmas.scene6", 18);
        StoryScenesSupport.reaches("christmas.scene8", 17);
        StoryScenesSupport.reaches("christmas.scene9", 16);
        StoryScenesSupport.reaches("christmas.scene12", 8);
    }
}
