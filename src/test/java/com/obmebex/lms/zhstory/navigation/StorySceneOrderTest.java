/*
 * Checks the navigator's scene lists for three stories against expected scene numbers and loads
 * every listed name. Before each test the static navigator instance is saved and cleared, and the
 * game factory is saved and replaced by a DefaultGameFactory; after each test both are put back.
 * getInstance is therefore never handed the navigator left by the previous test, and loading goes
 * through the default factory.
 */
package com.obmebex.lms.zhstory.navigation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeGameLoader;
import com.obmebex.lms.zhstory.AppConfig;

import app.plugin.DefaultGameFactory;
import app.plugin.GameFactory;
import app.plugin.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The scene lists of the three home-screen stories, from the story table, in the order the
 * navigator walks them: the opening board, then the scenes; each name loads its scene's game.
 */
public class StorySceneOrderTest {

    private StoryNavigator saved;
    private GameFactory factory;

    @Before
    public void setUp() {
        saved = StoryNavigator.instance;
        StoryNavigator.instance = null;
        factory = ServiceLocator.gameFactory;
        ServiceLocator.gameFactory = new DefaultGameFactory();
    }

    @After
    public void tearDown() {
        StoryNavigator.instance = saved;
        ServiceLocator.gameFactory = factory;
    }

    @Test
    public void eachStoryListsItsOpeningBoardThenItsScenesInTableOrder() {
        check("threepig", 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14);
        check("magicdrawboard", 1, 2, 3, 4, 5, 6, 7, 8);
        // jackbean's scenes are not in number order; for example, scene11 is listed fourth, after
        // scene3.
        check("jackbean", 1, 2, 3, 11, 4, 5, 6, 7, 16, 8, 15, 17, 9, 10, 12, 13, 14);
    }

    private static void check(String story, int... scenes) {
        StoryNavigator navigator = StoryNavigator.getInstance();
        navigator.setStory(story);
        // Slot 0 is always popup.start.board, followed by story.sceneN for each number; threepig
        // starts with popup.start.board, then threepig.scene1.
        String[] expected = new String[scenes.length + 1];
        expected[0] = "popup.start.board";
        for (int i = 0; i < scenes.length; i++) {
            expected[i + 1] = story + ".scene" + scenes[i];
        }
        assertArrayEquals(expected, navigator.getStories());
        // After setStory the navigator must stand at index 0, the opening board.
        assertEquals(0, navigator.getIndex());
        for (String name : navigator.getStories()) {
            JadeGame game = JadeGameLoader.loadGame(AppConfig.appName, name);
            // Each loaded game must report the very name it was loaded by.
            assertEquals(name, game.getGameName());
        }
    }
}
