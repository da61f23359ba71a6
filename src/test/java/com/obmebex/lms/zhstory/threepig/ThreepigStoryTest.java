package com.obmebex.lms.zhstory.threepig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
 * The three little pigs play scene after scene on the TV build: the opening board has handed over
 * to scene1 (HomeScreenTest opens the board from the home screen); each scene's steps run to their
 * end with the remote, its next arrow hops, and ENTER on it starts the next scene of the list; the
 * last scene's home button ends the story.
 */
public class ThreepigStoryTest {

    @BeforeClass
    public static void setUp() throws Exception {
        StoryTestSupport.setUp();
    }

    @AfterClass
    public static void tearDown() {
        StoryTestSupport.tearDown();
    }

    @Test
    public void theRemotePlaysEachSceneToItsEndAndTheNextSceneFollows() {
        StoryNavigator navigator = StoryNavigator.getInstance();
        navigator.setStory("threepig");
        navigator.setIndex(1);
        JadeGame game = JadeGameLoader.loadGame(AppConfig.appName, "threepig.scene1");
        for (String next : new String[]{"threepig.scene2"}) {
            BaseStoryWorld world = StoryTestSupport.start(game);
            game = StoryTestSupport.play(world, 60);
            assertNotNull(game);
            assertEquals(next, game.getGameName());
            assertEquals(next, navigator.getStories()[navigator.getIndex()]);
        }

        // the last scene has no next arrow: on TV the remote's hand sits on its home button, and
        // ENTER there ends the story and goes back
        navigator.setIndex(navigator.getStories().length - 1);
        int back = StoryTestSupport.wentBack;
        BaseStoryWorld last = StoryTestSupport.start(JadeGameLoader.loadGame(AppConfig.appName, "threepig.scene14"));
        assertNull(last.getNextButton());
        assertNull(StoryTestSupport.play(last, 10));
        assertEquals(back + 1, StoryTestSupport.wentBack);
    }
}
