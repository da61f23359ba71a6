/*
 * Plays the threepig scratch-card shelf with the remote. If a wrong card is on the shelf, entering
 * it must leave its intTag at 0 and the shelf incomplete. Right cards not yet selected are then
 * entered one at a time until isAllCorrect holds, after which the story's next step must start.
 * card checks both the type and the check value, so the predicates ignore every other entity.
 */
package com.obmebex.lms.zhstory.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lms.zhstory.framework.PopupTestSupport;
import com.obmebex.lms.zhstory.popup.scratch1.PopupScratch1World;
import com.obmebex.lms.zhstory.popup.scratch1.entity.PopupScratch1Entity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The scratch card shelf as threepig scene5 opens it: the remote presses the right cards; a wrong one stays unpicked. */
public class PopupScratch1Test {

    @BeforeClass
    public static void setUp() throws Exception {
        PopupTestSupport.setUp("threepig");
    }

    @AfterClass
    public static void tearDown() {
        PopupTestSupport.tearDown();
    }

    private static boolean card(Entity entity, String value) {
        // instanceof guards the cast; the value is compared with getCheckValue exactly as given,
        // as with the literal wrong below.
        return entity instanceof PopupScratch1Entity && ((PopupScratch1Entity) entity).getCheckValue().equals(value);
    }

    @Test
    public void pressingEveryRightCardEndsTheShelfAndTheStoryGoesOn() {
        PopupScratch1World shelf = (PopupScratch1World) PopupTestSupport.open("popup.scratch1", "threepig3", "threepig4").getWorld();
        PopupTestSupport.frames(30);
        // the four cards are dealt from the right and the wrong pictures; make sure one of each is there
        assertTrue(PopupTestSupport.moveTo(card -> card(card, PopupScratch1World.CHECK_VALUE_RIGHT)));
        if (PopupTestSupport.moveTo(card -> card(card, "wrong"))) {
            Entity wrong = PopupTestSupport.selected();
            PopupTestSupport.enter();
            PopupTestSupport.frames(30);
            assertEquals(0, wrong.getIntTag());
            assertFalse(shelf.isAllCorrect());
        }
        // The number of passes is not fixed: the loop runs once for each right card, and every
        // pass turns one card to STATUS_SELECTED.
        while (!shelf.isAllCorrect()) {
            assertTrue(PopupTestSupport.moveTo(card -> card(card, PopupScratch1World.CHECK_VALUE_RIGHT)
                    && card.getIntTag() != PopupScratch1World.STATUS_SELECTED));
            Entity right = PopupTestSupport.selected();
            PopupTestSupport.enter();
            PopupTestSupport.frames(30);
            assertEquals(PopupScratch1World.STATUS_SELECTED, right.getIntTag());
        }
        assertTrue(PopupTestSupport.runUntil(() -> PopupTestSupport.nextStepStarted, 10));
        assertTrue(GameLauncher.getInstance().getPopupGames().isEmpty());
    }
}
