/*
 * Drives the nezha dress-up popup through every round with simulated remote input. It then checks
 * that the story's next step starts and that no popup game stays open. Class-level setup loads the
 * nezha story once and teardown releases it, so the single test method shares that state. Each
 * round waits until it is current and its first choice has grown to scale 1. It then moves the
 * hand onto one of that round's choices, presses ENTER and checks that the pick synced.
 */
package com.obmebex.lms.zhstory.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lms.zhstory.framework.PopupTestSupport;
import com.obmebex.lms.zhstory.nezha.popup.diy.NezhaPopupDiyWorld;
import com.obmebex.lms.zhstory.nezha.popup.diy.entity.NezhaPopupDiyEntity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Nezha's dressing up as nezha scene4 opens it on TV: each round the remote's pick settles on the board. */
public class NezhaPopupDiyTest {

    @BeforeClass
    public static void setUp() throws Exception {
        PopupTestSupport.setUp("nezha");
    }

    @AfterClass
    public static void tearDown() {
        PopupTestSupport.tearDown();
    }

    @Test
    public void aPickEachRoundDressesNezhaAndTheStoryGoesOn() {
        // The four aside names are the popup's arguments; the world is cast so its round fields
        // can be read directly.
        NezhaPopupDiyWorld diy = (NezhaPopupDiyWorld) PopupTestSupport.open("nezha.popup.diy",
                "s4_g1_aside_1", "s4_g1_aside_2", "s4_g1_aside_3", "s4_g1_aside_4").getWorld();
        for (int round = 0; round < diy.roundCount; round++) {
            int current = round;
            // current is a copy of round because a lambda can only capture effectively final
            // locals; the scale check holds input until the round's first choice has reached full
            // size.
            assertTrue(PopupTestSupport.runUntil(() -> diy.currentRound == current && diy.roundEntities.get(current).get(0).getScale() == 1, 3));
            PopupTestSupport.frames(10);
            assertTrue(PopupTestSupport.moveTo(choice -> diy.roundEntities.get(current).contains(choice)));
            NezhaPopupDiyEntity pick = (NezhaPopupDiyEntity) PopupTestSupport.selected();
            PopupTestSupport.enter();
            PopupTestSupport.frames(20);
            assertTrue(pick.syncToEntity());
        }
        // After the last round currentRound stays on the last index rather than moving past it, so
        // roundCount - 1 is expected.
        assertEquals(diy.roundCount - 1, diy.currentRound);
        assertTrue(PopupTestSupport.runUntil(() -> PopupTestSupport.nextStepStarted, 5));
        assertTrue(GameLauncher.getInstance().getPopupGames().isEmpty());
    }
}
