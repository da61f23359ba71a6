/*
 * Runs the christmas bottle machine popup for NUM_ROUNDS rounds with the remote. Each round puts
 * in the bottle whose word is the answer, and the test then checks that the story resumes and the
 * popup closes. Round 0 first enters a bottle with a different word and checks that neither round
 * nor nextStepStarted moves. word maps an entity to its word, so moveTo's predicates can choose
 * bottles by their words.
 */
package com.obmebex.lms.zhstory.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lms.zhstory.framework.PopupTestSupport;
import com.obmebex.lms.zhstory.popup.machine.PopupMachineWorld;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The bottle machine as christmas scene8 opens it: three rounds of putting the answer's bottle in, with the remote. */
public class PopupMachineTest {

    @BeforeClass
    public static void setUp() throws Exception {
        PopupTestSupport.setUp("christmas");
    }

    @AfterClass
    public static void tearDown() {
        PopupTestSupport.tearDown();
    }

    @Test
    public void threeRightBottlesRunTheMachineAndTheStoryGoesOn() {
        PopupMachineWorld machine = (PopupMachineWorld) PopupTestSupport.open("popup.machine", "christmas3", "1").getWorld();
        for (int round = 0; round < PopupMachineWorld.NUM_ROUNDS; round++) {
            // isEnabled marks when the machine takes input again, so each round waits for it
            // before reading round.
            assertTrue(PopupTestSupport.runUntil(machine::isEnabled, 3));
            // the remote's hand comes back once the round's bottles have landed
            PopupTestSupport.frames(60);
            assertEquals(round, machine.round);
            if (round == 0) {
                // a wrong bottle shakes and goes back; the round stays
                assertTrue(PopupTestSupport.moveTo(bottle -> word(machine, bottle) != null && !word(machine, bottle).equals(machine.answer)));
                PopupTestSupport.enter();
                PopupTestSupport.frames(90);
                assertEquals(0, machine.round);
                assertFalse(PopupTestSupport.nextStepStarted);
            }
            assertTrue(PopupTestSupport.moveTo(bottle -> machine.answer.equals(word(machine, bottle))));
            PopupTestSupport.enter();
            int next = round + 1;
            // next captures round + 1; the wait fails if the right bottle did not advance the
            // round within the limit.
            assertTrue(PopupTestSupport.runUntil(() -> machine.round == next, 3));
        }
        assertTrue(PopupTestSupport.runUntil(() -> PopupTestSupport.nextStepStarted, 5));
        assertTrue(GameLauncher.getInstance().getPopupGames().isEmpty());
    }

    /** The word on a bottle of this round or of the shelf, or null for anything else. */
    private static String word(PopupMachineWorld machine, Entity entity) {
        // This round's bottles sit in one flat array, NUM_CHOICE_ENTITIES per round: with, say, 3
        // per round, round 1 checks indices 3 to 5. Their words come from choiceGrid[round][j].
        for (int j = 0; j < PopupMachineWorld.NUM_CHOICE_ENTITIES; j++) {
            if (machine.bottles[machine.round * PopupMachineWorld.NUM_CHOICE_ENTITIES + j] == entity) {
                return machine.choiceGrid[machine.round][j];
            }
        }
        // Shelf bottles are matched by position, so choiceBottles[j] carries bottleWords.get(j).
        for (int j = 0; j < machine.choiceBottles.length; j++) {
            if (machine.choiceBottles[j] == entity) {
                return machine.bottleWords.get(j);
            }
        }
        // Matching is by identity throughout, so only those exact entity instances yield a word.
        return null;
    }
}
