/*
 * Plays the threepig writing book with the remote. A card whose name is not write.word is entered
 * first and must leave strokes empty. The word's card then sets up two strokes and moves the hand
 * off the cards. Two ENTERs trace those strokes, and finished turns true only after the second.
 * played must then hold stroke_end twice, and star_end once the story's next step has started.
 */
package com.obmebex.lms.zhstory.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lms.zhstory.framework.PopupTestSupport;
import com.obmebex.lms.zhstory.popup.write.PopupWriteWorld;
import com.obmebex.lms.zhstory.popup.write.entity.CharacterDraggingEntity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The writing book as threepig scene4 opens it: pick the word's card with the remote, then trace its strokes with ENTER. */
public class PopupWriteTest {

    @BeforeClass
    public static void setUp() throws Exception {
        PopupTestSupport.setUp("threepig");
    }

    @AfterClass
    public static void tearDown() {
        PopupTestSupport.tearDown();
    }

    @Test
    public void theRightCardThenEveryStrokeTracedEndTheBookAndTheStoryGoesOn() {
        // The third argument is the four-letter string null, passed as text and not as a null
        // reference.
        PopupWriteWorld write = (PopupWriteWorld) PopupTestSupport.open("popup.write", "threepig2", "1", "null").getWorld();
        // Input is held until the hand has landed on a card.
        assertTrue(PopupTestSupport.runUntil(() -> PopupTestSupport.selected() instanceof CharacterDraggingEntity, 5));
        // a wrong card flies back and the trace does not start
        assertTrue(PopupTestSupport.moveTo(card -> card instanceof CharacterDraggingEntity && !card.getName().equals(write.word)));
        PopupTestSupport.enter();
        PopupTestSupport.frames(60);
        assertTrue(write.strokes.isEmpty());
        // the word's card starts the trace of its two strokes, with the pen under the remote's hand
        assertTrue(PopupTestSupport.moveTo(card -> card instanceof CharacterDraggingEntity && card.getName().equals(write.word)));
        PopupTestSupport.enter();
        PopupTestSupport.frames(60);
        assertEquals(2, write.strokes.size());
        assertFalse(PopupTestSupport.selected() instanceof CharacterDraggingEntity);
        // each ENTER runs the pen along one stroke
        PopupTestSupport.enter();
        PopupTestSupport.frames(120);
        // After one stroke finished is still false, so the book needs both strokes.
        assertFalse(write.finished);
        PopupTestSupport.enter();
        PopupTestSupport.frames(120);
        assertTrue(write.finished);
        // frequency counts exact matches in played, so each traced stroke must have played
        // stroke_end exactly once.
        assertEquals(2, java.util.Collections.frequency(PopupTestSupport.played, "stroke_end"));
        assertTrue(PopupTestSupport.runUntil(() -> PopupTestSupport.nextStepStarted, 8));
        // star_end is checked only after the story resumes, so it may come late in the ending.
        assertTrue(PopupTestSupport.played.contains("star_end"));
        assertTrue(GameLauncher.getInstance().getPopupGames().isEmpty());
    }
}
