/*
 * Plays the christmas roast-chicken popup with touch drags and camera moves. Each round drags the
 * spice bottle onto the chicken and the chicken into the oven; three oven taps then bring the oven
 * to its drag state, and the plates are dragged off. toastState, toastCount and ovenAction are the
 * world's progress fields the waits watch. Round 0 also drops the bottle and the chicken at a
 * spare point and checks they return, with intTag back at 0. nextStepStarted must stay false until
 * every plate has moved.
 */
package com.obmebex.lms.zhstory.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lms.zhstory.framework.PopupTestSupport;
import com.obmebex.lms.zhstory.popup.christmas.toast.PopupChristmasToastWorld;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The roast chicken as christmas scene8 opens it (christmas is a touch story, not on the TV
 * shelf): three times the spice bottle is dragged onto the chicken and the chicken into the oven;
 * three taps on the oven bake, then the three plates are dragged to the table. A bottle or chicken
 * dropped elsewhere goes back.
 */
public class PopupChristmasToastTest {

    @BeforeClass
    public static void setUp() throws Exception {
        PopupTestSupport.setUp("christmas");
    }

    @AfterClass
    public static void tearDown() {
        PopupTestSupport.tearDown();
    }

    @Test
    public void threeChickensRoastAndThePlatesHandBackToTheStory() {
        PopupChristmasToastWorld toast = (PopupChristmasToastWorld) PopupTestSupport.open("popup.christmas.toast", "toast").getWorld();
        // away is offset 1000 and 700 from the content origin, a point these drops rely on being
        // clear of the chicken and the oven.
        Vector2 away = new Vector2(toast.getContentOffsetX() + 1000, toast.getContentOffsetY() + 700);
        // a skeleton's position is its root's: the middle of the oven is that of its bounds
        Vector2 oven = toast.ovenEntity.getShapeBounds().getCenter(new Vector2());
        for (int round = 0; round < PopupChristmasToastWorld.NUM_COUNT; round++) {
            // A round starts only once the bottle's drag is enabled and the state is back at
            // ACTION_MARINATED.
            assertTrue(PopupTestSupport.runUntil(() -> toast.spicesBottleDrag.isEnabled() && toast.toastState == PopupChristmasToastWorld.ACTION_MARINATED, 3));
            if (round == 0) {
                // dropped beside the chicken, the bottle goes back
                PopupTestSupport.drag(toast.spicesBottleDrag.getCenter(), away);
                assertTrue(PopupTestSupport.runUntil(() -> toast.spicesBottleDrag.getIntTag() == 0, 2));
                assertEquals(PopupChristmasToastWorld.ACTION_MARINATED, toast.toastState);
            }
            PopupTestSupport.drag(toast.spicesBottleDrag.getCenter(), toast.chickenDrag.getCenter());
            // A bottle that lands on the chicken moves the state to ACTION_IN_OVEN, which makes
            // the chicken the next piece to drag.
            assertTrue(PopupTestSupport.runUntil(() -> toast.toastState == PopupChristmasToastWorld.ACTION_IN_OVEN, 3));
            if (round == 0) {
                // dropped beside the oven, the chicken goes back
                PopupTestSupport.drag(toast.chickenDrag.getCenter(), away);
                assertTrue(PopupTestSupport.runUntil(() -> toast.chickenDrag.getIntTag() == 0, 2));
                assertEquals(0, toast.toastCount);
            }
            // oven is the bounds centre computed above, because the oven entity's own position is
            // its skeleton root.
            PopupTestSupport.drag(toast.chickenDrag.getCenter(), oven);
            int roasted = round + 1;
            // roasted captures round + 1 for the lambda: round 0 waits for toastCount 1, round 1
            // for 2.
            assertTrue(PopupTestSupport.runUntil(() -> toast.toastCount == roasted, 3));
        }
        // Once every chicken is in, the state must have moved on to ACTION_TOAST, the stage at
        // which the oven takes taps.
        assertEquals(PopupChristmasToastWorld.ACTION_TOAST, toast.toastState);

        // start, bake, open: each tap on the oven plays its animation to the next stop
        for (int tap = 0; tap < 3; tap++) {
            int before = toast.ovenAction;
            // Moving the camera to the oven's centre serves as the tap. The wait needs ovenAction
            // both to change and to differ from -1, so a passing -1 is not taken as the next stop.
            toast.moveCameraTo(oven.x, oven.y);
            assertTrue(PopupTestSupport.runUntil(() -> toast.ovenAction != before && toast.ovenAction != -1, 3));
        }
        // After three taps ovenAction must rest at ACTION_DRAG, the state in which the plates are
        // dragged.
        assertEquals(PopupChristmasToastWorld.ACTION_DRAG, toast.ovenAction);

        for (int plate = 0; plate < PopupChristmasToastWorld.NUM_COUNT; plate++) {
            assertFalse(PopupTestSupport.nextStepStarted);
            Vector2 from = toast.plateDrags[plate].getShapeBounds().getCenter(new Vector2());
            // Each plate is dragged from its bounds centre by -300 in x and +200 in y.
            PopupTestSupport.drag(from, from.cpy().add(-300, 200));
        }
        assertTrue(PopupTestSupport.runUntil(() -> PopupTestSupport.nextStepStarted, 5));
        assertTrue(GameLauncher.getInstance().getPopupGames().isEmpty());
    }
}
