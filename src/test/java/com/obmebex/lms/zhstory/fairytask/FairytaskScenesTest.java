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
        // these stop where a popup opens or where only a touch answers (see README)
        StoryScenesSupport.reaches("fairytask.scene1", 6);
        StoryScenesSupport.reaches("fairytask.scene2", 1);
        StoryScenesSupport.reaches("fairytask.scene3", 9);
        StoryScenesSupport.reaches("fairytask.scene5", 7);
        StoryScenesSupport.reaches("fairytask.scene7", 2);
        StoryScenesSupport.reaches("fairytask.scene8", 2);
    }
}
