/*
 * Drives the threepig opening board from start to end. The navigator's index is reset, and the
 * board game is loaded and started directly. Each word board is turned with ENTER until the next
 * arrow starts jumping. ENTER on the arrow must then move the navigator to 1 and queue
 * threepig.scene1. Setup swaps ServiceLocator.inputManager for a proxy KeyValueStore backed by the
 * saved map, and teardown puts the original back, so what the navigator records stays in memory.
 */
package com.obmebex.lms.zhstory.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeGameLoader;
import com.obmebex.lms.zhstory.AppConfig;
import com.obmebex.lms.zhstory.framework.PopupTestSupport;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;
import com.obmebex.lms.zhstory.popup.start.board.PopupStartBoardGame;
import com.obmebex.lms.zhstory.popup.start.board.PopupStartBoardWorld;

import app.plugin.KeyValueStore;
import app.plugin.ServiceLocator;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The three pigs' opening board, the story's first scene on TV: the remote turns each word board
 * with ENTER; then the next arrow hops, and ENTER on it goes on to scene1.
 */
public class PopupStartBoardTest {

    /**
     * Holds the original inputManager so that teardown can restore it for later test classes.
     */
    private static KeyValueStore store;
    /** What the navigator records, kept in memory. */
    private static final Map<String, Object> saved = new HashMap<>();

    @BeforeClass
    public static void setUp() throws Exception {
        PopupTestSupport.setUp("threepig");
        // The original is taken after PopupTestSupport.setUp, so the value restored is the one
        // that setup left in place.
        store = ServiceLocator.inputManager;
        // The proxy answers get from saved and stores put into saved, returning true. Any other
        // method returning boolean gets true, and every other method gets null.
        ServiceLocator.inputManager = (KeyValueStore) Proxy.newProxyInstance(KeyValueStore.class.getClassLoader(),
                new Class<?>[]{KeyValueStore.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "get":
                            return saved.get(args[0]);
                        case "put":
                            saved.put((String) args[0], args[1]);
                            return true;
                        default:
                            return method.getReturnType() == boolean.class ? (Object) true : null;
                    }
                });
    }

    @AfterClass
    public static void tearDown() {
        // Restored before PopupTestSupport.tearDown, the reverse of the order used in setup.
        ServiceLocator.inputManager = store;
        PopupTestSupport.tearDown();
    }

    @Test
    public void turningEveryWordBoardLetsTheNextArrowOpenScene1() {
        // Starting from 0 means the later check for 1 proves exactly one step forward.
        StoryNavigator.getInstance().index = 0;
        PopupStartBoardGame board = (PopupStartBoardGame) JadeGameLoader.loadGame(AppConfig.appName, "popup.start.board");
        board.setArguments("threepig", "5");
        PopupTestSupport.startScene(board);
        PopupStartBoardWorld world = board.getWorld();
        // No input is sent until the board has given the remote's hand its first target.
        assertTrue(PopupTestSupport.runUntil(() -> PopupTestSupport.selected() != null, 10));

        // The loop ends after wordEntities.size() turns or as soon as the arrow jumps, whichever
        // comes first.
        for (int turned = 0; turned < world.wordEntities.size() && !world.isNextJumping(); turned++) {
            // each board says its word, shows its picture, then turns back; the hand then moves on
            assertTrue(PopupTestSupport.runUntil(() -> world.isEnabled() && PopupTestSupport.selected() != null, 6));
            PopupTestSupport.enter();
            PopupTestSupport.frames(30);
        }
        assertTrue(PopupTestSupport.runUntil(world::isNextJumping, 8));
        // The hand must reach the arrow by itself; no arrow key is pressed.
        assertTrue(PopupTestSupport.runUntil(() -> PopupTestSupport.selected() == world.getNextButton(), 5));
        // the hand goes to the arrow as the story's helper asks for it
        assertTrue(PopupTestSupport.played.contains("click_next_button"));
        PopupTestSupport.enter();
        PopupTestSupport.frames(5);
        assertEquals(1, StoryNavigator.getInstance().index);
        assertEquals("threepig.scene1", GameLauncher.getInstance().getPendingGame().getGameName());
    }
}
