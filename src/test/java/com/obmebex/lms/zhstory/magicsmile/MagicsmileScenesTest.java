package com.obmebex.lms.zhstory.magicsmile;

import com.obmebex.lms.zhstory.framework.StoryScenesSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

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
        StoryScenesSupport.reaches("magicsmile.scene2", 6);
        StoryScenesSupport.reaches("magicsmile.scene3", 3);
        StoryScenesSupport.reaches("magicsmile.scene4", 5);
        StoryScenesSupport.reaches("magicsmile.scene5", 8);
        StoryScenesSupport.reaches("magicsmile.scene6", 5);
    }
}
