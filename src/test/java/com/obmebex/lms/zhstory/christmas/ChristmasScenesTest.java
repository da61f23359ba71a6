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
        StoryScenesSupport.runsToEnd("christmas.scene1");
        StoryScenesSupport.runsToEnd("christmas.scene3");
        StoryScenesSupport.runsToEnd("christmas.scene5");
        StoryScenesSupport.runsToEnd("christmas.scene7");
        StoryScenesSupport.runsToEnd("christmas.scene10");
        // these stop where a popup opens or where only a touch answers (see README)
        StoryScenesSupport.reaches("christmas.scene2", 12);
        StoryScenesSupport.reaches("christmas.scene4", 8);
        StoryScenesSupport.reaches("christmas.scene6", 5);
        StoryScenesSupport.reaches("christmas.scene8", 7);
        StoryScenesSupport.reaches("christmas.scene9", 16);
        StoryScenesSupport.reaches("christmas.scene11", 7);
        StoryScenesSupport.reaches("christmas.scene12", 7);
    }
}
