/*
 * Plays TOTAL_GAMES rounds of the christmas potion pot with the remote. Each round enters the
 * bottle whose tag word matches targetWord, and the test checks the round counter, the story's
 * next step and that the popup closes. In round 0 a bottle with another word is entered first. It
 * must leave both roundCount and nextStepStarted unchanged.
 */
package com.obmebex.lms.zhstory.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.lms.zhstory.framework.PopupTestSupport;
import com.obmebex.lms.zhstory.popup.pot.PopupPotWorld;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The potion pot as christmas scene4 opens it: three rounds of picking the target word's bottle with the remote. */
public class PopupPotTest {

    @BeforeClass
    public static void setUp() throws Exception {
        PopupTestSupport.setUp("christmas");
    }

    @AfterClass
    public static void tearDown() {
        PopupTestSupport.tearDown();
    }

    private static String word(Entity bottle) {
        // A bottle's tag is a String array whose first element is its word; the predicates below
        // call this on every entity moveTo offers, so each must carry such a tag.
        return ((String[]) bottle.getTag())[0];
    }

    @Test
    public void threeRightBottlesCloseThePotAndTheStoryGoesOn() {
        PopupPotWorld pot = (PopupPotWorld) PopupTestSupport.open("popup.pot", "christmas2", "2").getWorld();
        for (int round = 0; round < PopupPotWorld.TOTAL_GAMES; round++) {
            // isEnabled marks when the pot takes input again, so each round waits for it before
            // reading roundCount.
            assertTrue(PopupTestSupport.runUntil(pot::isEnabled, 3));
            assertEquals(round, pot.roundCount);
            if (round == 0) {
                // a wrong bottle goes back to its place and the round stays
                assertTrue(PopupTestSupport.moveTo(bottle -> !word(bottle).equals(pot.targetWord)));
                PopupTestSupport.enter();
                PopupTestSupport.frames(60);
                // After 60 frames the wrong bottle has still not advanced the round.
                assertEquals(0, pot.roundCount);
                assertFalse(PopupTestSupport.nextStepStarted);
            }
            assertTrue(PopupTestSupport.moveTo(bottle -> word(bottle).equals(pot.targetWord)));
            PopupTestSupport.enter();
            int next = round + 1;
            // next captures round + 1; round 0 waits for roundCount 1, round 1 for 2.
            assertTrue(PopupTestSupport.runUntil(() -> pot.roundCount == next, 3));
        }
        assertTrue(PopupTestSupport.runUntil(() -> PopupTestSupport.nextStepStarted, 5));
        assertTrue(com.obmebex.gdx.game.GameLauncher.getInstance().getPopupGames().isEmpty());
    }
}
