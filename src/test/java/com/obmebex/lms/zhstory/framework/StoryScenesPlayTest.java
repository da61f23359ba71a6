package com.obmebex.lms.zhstory.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeGameLoader;
import com.obmebex.lms.zhstory.AppConfig;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Scenes of snowwhite (both parts), nezha and beautybeast, opened from their story's list as the
 * navigator opens them, played with the remote: runs of them go scene by scene, each one's steps
 * to its end and on to the next scene of the list; beautybeast's table-driven scenes play their
 * GameInfoScene rows through to their last step.
 */
public class StoryScenesPlayTest {

    @BeforeClass
    public static void setUp() throws Exception {
        StoryTestSupport.setUp();
    }

    @AfterClass
    public static void tearDown() {
        StoryTestSupport.tearDown();
    }

    @Test
    public void runsOfScenesPlayOnToTheNextSceneOfTheirList() {
        playOn("snowwhite1", "snowwhite.scene3", "snowwhite.scene4");
        playOn("snowwhite1", "snowwhite.scene10", "snowwhite.scene11");
        playOn("snowwhite2", "snowwhite.scene26", "snowwhite.scene12");
        playOn("snowwhite2", "snowwhite.scene17", "snowwhite.scene18", "snowwhite.scene19");
        playOn("nezha", "nezha.scene4", "nezha.scene5");
    }

    @Test
    public void beautybeastScenesPlayTheirTableToTheLastStep() {
        for (String scene : new String[]{"beautybeast.scene8", "beautybeast.scene14"}) {
            BaseStoryWorld world = open("beautybeast", scene);
            StoryTestSupport.play(world, 20);
            assertEquals(scene, world.steps.size() - 1, world.stepIndex);
            assertEquals("interaction", world.steps.get(world.stepIndex).type);
        }
    }

    /** Plays the first scene, and each next one the story starts, until the last one given has started. */
    private static void playOn(String story, String first, String... next) {
        BaseStoryWorld world = open(story, first);
        for (int i = 0; i < next.length; i++) {
            JadeGame started = StoryTestSupport.play(world, 40);
            assertNotNull(world.getGame().getGameName() + " stays at step " + world.stepIndex, started);
            assertEquals(next[i], started.getGameName());
            if (i + 1 < next.length) {
                world = StoryTestSupport.start(started);
            }
        }
    }

    private static BaseStoryWorld open(String story, String scene) {
        StoryNavigator navigator = StoryNavigator.getInstance();
        navigator.setStory(story);
        navigator.setIndex(Arrays.asList(navigator.getStories()).indexOf(scene));
        return StoryTestSupport.start(JadeGameLoader.loadGame(AppConfig.appName, scene));
    }
}
