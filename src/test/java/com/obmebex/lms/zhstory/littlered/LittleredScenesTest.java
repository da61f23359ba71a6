/*
 * Loads the story's two scenes through the shared scene harness, then checks that each built world
 * holds two named entities and has a step count of zero. StoryScenesSupport.setUp runs once before
 * the class and tearDown once after it, so both loads share one harness, and load relies on that
 * setup having run.
 */
package com.obmebex.lms.zhstory.littlered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.StoryScenesSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The little red story: both scenes load by their names as the navigator loads them and build
 * their worlds from their tables. Their steps come from a scene script
 * (littlered.info.shared.GameInfoScene) that the story does not have, so there are none to run.
 */
public class LittleredScenesTest {

    @BeforeClass
    public static void setUp() throws Exception {
        StoryScenesSupport.setUp();
    }

    @AfterClass
    public static void tearDown() {
        StoryScenesSupport.tearDown();
    }

    @Test
    public void scenesLoadByNameAndBuildTheirWorlds() {
        // Both scenes are checked the same way: two of their table's entities are looked up by
        // name, then the step count must be zero, the case the class comment ties to the absent
        // scene script.
        BaseStoryWorld first = StoryScenesSupport.load("littlered.scene1");
        assertNotNull(first.getEntity2("red"));
        assertNotNull(first.getEntity2("desk"));
        assertEquals(0, StoryScenesSupport.stepCount(first));
        BaseStoryWorld second = StoryScenesSupport.load("littlered.scene2");
        assertNotNull(second.getEntity2("wolf"));
        assertNotNull(second.getEntity2("road"));
        assertEquals(0, StoryScenesSupport.stepCount(second));
    }
}
