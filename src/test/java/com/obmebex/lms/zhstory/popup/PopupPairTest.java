/*
 * Checks the christmas glass-ball pair popup. With the random seed fixed, the pieces' layout is
 * the same on every run. A piece from choiceEntities is entered and must be rejected. Each of the
 * NUM_ANSWERS answer pieces, entered in turn, must then raise answerIndex by one. Afterwards the
 * story's next step must start and the popup list must be empty.
 */
package com.obmebex.lms.zhstory.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lms.zhstory.framework.PopupTestSupport;
import com.obmebex.lms.zhstory.popup.pair.PopupPairWorld;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The glass ball pairs as christmas scene12 opens it: the two halves of the answer, picked with the remote, merge. */
public class PopupPairTest {

    @BeforeClass
    public static void setUp() throws Exception {
        PopupTestSupport.setUp("christmas");
    }

    @AfterClass
    public static void tearDown() {
        PopupTestSupport.tearDown();
    }

    @Test
    public void bothHalvesOfTheAnswerMergeAndTheStoryGoesOn() {
        // pieces laid out by seed 0: the remote reaches both answer halves only as long as its
        // sorts take distances less than one unit apart as equal (BaseTVIM)
        Rand.setSeed(0);
        PopupPairWorld pair = (PopupPairWorld) PopupTestSupport.open("popup.pair", "7", "6").getWorld();
        // Input is held until the first character has risen above y 0.
        assertTrue(PopupTestSupport.runUntil(() -> pair.characterEntities[0].getY() > 0, 3));
        PopupTestSupport.frames(60);

        // a piece that is not half of the answer shakes and goes back
        assertTrue(PopupTestSupport.moveTo(pair.choiceEntities::contains));
        PopupTestSupport.enter();
        PopupTestSupport.frames(90);
        // answerIndex stays 0, so the rejected piece counted as no half.
        assertEquals(0, pair.answerIndex);

        for (int half = 0; half < PopupPairWorld.NUM_ANSWERS; half++) {
            // isEnabled skips a half that has already settled, so the second pass lands on the
            // other one.
            assertTrue(PopupTestSupport.moveTo(piece -> pair.answerEntities.contains(piece) && piece.isEnabled()));
            PopupTestSupport.enter();
            int settled = half + 1;
            assertTrue(PopupTestSupport.runUntil(() -> pair.answerIndex == settled, 3));
        }
        assertFalse(PopupTestSupport.nextStepStarted);
        assertTrue(PopupTestSupport.runUntil(() -> PopupTestSupport.nextStepStarted, 5));
        assertTrue(GameLauncher.getInstance().getPopupGames().isEmpty());
    }
}
