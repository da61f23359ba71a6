package com.obmebex.lms.zhstory.fairytask;

import com.obmebex.lms.zhstory.framework.StoryScenesSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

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
}
