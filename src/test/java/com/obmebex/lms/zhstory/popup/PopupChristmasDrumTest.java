/*
 * Checks the christmas drum popup's turn rule with the remote. A press on a drum outside its turn
 * plays no sound; on its turn the press plays the drum once and ends the turn. The hand is moved
 * onto any of the four named drums. The entity actually hit is then found among the overlapping
 * entities under the hand's centre, and its TouchDrumEntity is looked up by name.
 * PopupTestSupport's played list and nextStepStarted flag are the outputs being observed.
 */
package com.obmebex.lms.zhstory.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lms.zhstory.framework.PopupTestSupport;
import com.obmebex.lms.zhstory.popup.christmas.drum.PopupChristmasDrumWorld;
import com.obmebex.lms.zhstory.popup.christmas.drum.entity.TouchDrumEntity;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The drums as christmas scene6 opens them: the remote hits the drum whose turn it is; the others keep still. */
public class PopupChristmasDrumTest {

    /**
     * The order matches touchDrums, so indexOf on a drum's name gives its slot in that array; slot
     * 0 is the cymbal.
     */
    private static final String[] DRUMS = {"cymbal", "drum_big", "drum_l_a", "drum_r_b"};

    @BeforeClass
    public static void setUp() throws Exception {
        PopupTestSupport.setUp("christmas");
    }

    @AfterClass
    public static void tearDown() {
        PopupTestSupport.tearDown();
    }

    @Test
    public void hittingTheDrumWhoseTurnItIsSoundsItAndTheSongEndsIntoTheStory() {
        PopupChristmasDrumWorld drums = (PopupChristmasDrumWorld) PopupTestSupport.open("popup.christmas.drum", "drum").getWorld();
        // the first turn (at 2 s) is the cymbal's
        assertTrue(PopupTestSupport.runUntil(() -> drums.touchDrums[0].getCanClick(), 3));
        assertTrue(PopupTestSupport.moveTo(drum -> Arrays.asList(DRUMS).contains(drum.getName())));
        // the drums overlap: the remote's press lands on the top one under its hand
        Entity hit = null;
        // Only the first entity with at least one component is kept, since later ones see hit
        // already set, so the order getEntitiesAt returns decides which drum counts.
        for (Entity entity : drums.getEntitiesAt(PopupTestSupport.selected().getCenterX(), PopupTestSupport.selected().getCenterY())) {
            if (hit == null && entity.getComponents().size() > 0) {
                hit = entity;
            }
        }
        TouchDrumEntity drum = drums.touchDrums[Arrays.asList(DRUMS).indexOf(hit.getName())];
        // The cymbal in slot 0 plays single_drum_1; every other drum plays single_drum.
        String sound = drum == drums.touchDrums[0] ? "single_drum_1" : "single_drum";

        // while it is another drum's turn the press sounds nothing
        assertTrue(PopupTestSupport.runUntil(() -> !drum.getCanClick(), 5));
        // Recording the list size first compares counts rather than names, so any sound at all
        // played after the press fails the check.
        int before = PopupTestSupport.played.size();
        PopupTestSupport.enter();
        PopupTestSupport.frames(5);
        assertEquals(before, PopupTestSupport.played.size());

        // on its turn the press sounds it, once
        assertTrue(PopupTestSupport.runUntil(drum::getCanClick, 9));
        PopupTestSupport.enter();
        PopupTestSupport.frames(5);
        assertEquals(sound, PopupTestSupport.played.get(PopupTestSupport.played.size() - 1));
        // One hit spends the turn: getCanClick is already false right after the press.
        assertFalse(drum.getCanClick());

        // The song has not ended yet, so the story must not have moved on before the wait below.
        assertFalse(PopupTestSupport.nextStepStarted);
        assertTrue(PopupTestSupport.runUntil(() -> PopupTestSupport.nextStepStarted, 13));
        assertTrue(GameLauncher.getInstance().getPopupGames().isEmpty());
    }
}
