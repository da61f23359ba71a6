package com.obmebex.lms.zhstory.jackbean;

import com.obmebex.lms.zhstory.framework.StoryScenesSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jack in the giant's castle (scene7), opened by name as the navigator opens it and driven by the
 * remote: the gold cabinets' game (step 11) plays through, up to the scene's last step, a tap on
 * the giant that the remote cannot give (see README).
 */
public class JackbeanScenesTest {

    @BeforeClass
    public static void setUp() throws Exception {
        StoryScenesSupport.setUp();
    }

    @AfterClass
    public static void tearDown() {
        StoryScenesSupport.tearDown();
    }

    @Test
    public void theCabinetGamePlaysThroughToTheGiantsLines() {
        StoryScenesSupport.reaches("jackbean.scene7", 18);
    }
}
