/*
 * Puts every note into the christmas music box with the remote and checks that placedCount reaches
 * NUM_BOXES, the story's next step starts and the popup closes. Each pass looks for a note that is
 * still in musicNotes with a scale above zero, presses ENTER on it, and waits for placedCount to
 * grow by exactly one before the next pass.
 */
package com.obmebex.lms.zhstory.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lms.zhstory.framework.PopupTestSupport;
import com.obmebex.lms.zhstory.popup.christmas.musicbox.PopupChristmasMusicboxWorld;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The music box as christmas scene6 opens it: the remote puts each of the four drifting notes into the box. */
public class PopupChristmasMusicboxTest {

    @BeforeClass
    public static void setUp() throws Exception {
        PopupTestSupport.setUp("christmas");
    }

    @AfterClass
    public static void tearDown() {
        PopupTestSupport.tearDown();
    }

    @Test
    public void theFourNotesGoIntoTheBoxAndTheStoryGoesOn() {
        PopupChristmasMusicboxWorld box = (PopupChristmasMusicboxWorld) PopupTestSupport.open("popup.christmas.musicbox", "musicbox").getWorld();
        PopupTestSupport.frames(30);
        for (int placed = 0; placed < PopupChristmasMusicboxWorld.NUM_BOXES; placed++) {
            // The scale check skips notes already placed; the four arrow keys are passed to moveTo
            // as the keys it may press while looking for a drifting note.
            assertTrue(PopupTestSupport.moveTo(note -> Arrays.asList(box.musicNotes).contains(note) && note.getScale() > 0,
                    com.badlogic.gdx.Input.Keys.DPAD_RIGHT, com.badlogic.gdx.Input.Keys.DPAD_DOWN,
                    com.badlogic.gdx.Input.Keys.DPAD_LEFT, com.badlogic.gdx.Input.Keys.DPAD_UP));
            PopupTestSupport.enter();
            // count is a final copy of placed + 1 for the lambda: the first pass waits for 1, the
            // second for 2.
            int count = placed + 1;
            assertTrue(PopupTestSupport.runUntil(() -> box.placedCount == count, 2));
        }
        assertEquals(PopupChristmasMusicboxWorld.NUM_BOXES, box.placedCount);
        assertTrue(PopupTestSupport.runUntil(() -> PopupTestSupport.nextStepStarted, 3));
        assertTrue(GameLauncher.getInstance().getPopupGames().isEmpty());
    }
}
