package com.obmebex.lms.zhstory.magicdrawboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeGameLoader;
import com.obmebex.lms.zhstory.AppConfig;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.StoryTestSupport;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The magic drawing board plays scene after scene on the TV build, in its list's own order: each
 * scene's steps run to their end with the remote, its next arrow hops, and ENTER on it starts the
 * scene that the list names next.
 */
public class MagicdrawboardStoryTest {

    @BeforeClass
    public static void setUp() throws Exception {
        StoryTestSupport.setUp();
    }

    @AfterClass
    public static void tearDown() {
        StoryTestSupport.tearDown();
    }

    @Test
    public void theRemotePlaysEachSceneToItsEndAndTheListsNextSceneFollows() {
        StoryNavigator navigator = StoryNavigator.getInstance();
        navigator.setStory("magicdrawboard");
        String[] scenes = SCENES;
        navigator.setIndex(java.util.Arrays.asList(navigator.getStories()).indexOf(scenes[0]));
        JadeGame game = JadeGameLoader.loadGame(AppConfig.appName, scenes[0]);
        for (int i = 1; i < scenes.length; i++) {
            BaseStoryWorld world = StoryTestSupport.start(game);
            game = StoryTestSupport.play(world, 60);
            assertNotNull(scenes[i - 1] + " did not hand over", game);
            assertEquals(scenes[i], game.getGameName());
            assertEquals(scenes[i], navigator.getStories()[navigator.getIndex()]);
        }
    }

    private static final String[] SCENES = {"magicdrawboard.scene4", "magicdrawboard.scene5"};
}
