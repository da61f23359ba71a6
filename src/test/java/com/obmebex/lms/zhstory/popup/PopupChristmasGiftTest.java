/*
 * Wraps every gift in the christmas gift popup with simulated touch drags and checks that the
 * story resumes once all are done. variantEntities is indexed [choice][round]. Each round drops
 * the pieces in CHOICE_NAMES order, and selectedChoice must equal the choice index before each
 * drag, which pins that order. selectedVariant counts the gifts wrapped so far and is the signal
 * each round waits on.
 */
package com.obmebex.lms.zhstory.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lms.zhstory.framework.PopupTestSupport;
import com.obmebex.lms.zhstory.popup.christmas.gift.PopupChristmasGiftWorld;
import com.obmebex.lms.zhstory.popup.christmas.gift.entity.ChristmasGiftEntity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The gift wrapping as christmas scene11 opens it (christmas is a touch story, not on the TV
 * shelf): for each of three gifts, paper, ribbon, card and bow are dragged onto the box; a piece
 * dropped beside the box goes back.
 */
public class PopupChristmasGiftTest {

    @BeforeClass
    public static void setUp() throws Exception {
        PopupTestSupport.setUp("christmas");
    }

    @AfterClass
    public static void tearDown() {
        PopupTestSupport.tearDown();
    }

    @Test
    public void threeWrappedGiftsHandBackToTheStory() {
        PopupChristmasGiftWorld gift = (PopupChristmasGiftWorld) PopupTestSupport.open("popup.christmas.gift", "gift").getWorld();
        PopupTestSupport.frames(30);

        // dropped beside the box, the paper goes back
        ChristmasGiftEntity paper = gift.variantEntities[0][1];
        // variantEntities[0][1] is the first choice of the second gift; dropped 600 units off the
        // box centre in y it misses, so selectedChoice must stay at 0.
        PopupTestSupport.drag(paper.getEntity().getCenter(), gift.boxEntity.getCenter().cpy().add(0, 600));
        assertEquals(0, gift.selectedChoice);

        // After the last choice of a round selectedVariant must reach round + 1. The 90 frames
        // give the finished gift time before the next round's drags begin.
        for (int round = 0; round < PopupChristmasGiftWorld.NUM_GAMES; round++) {
            for (int choice = 0; choice < PopupChristmasGiftWorld.CHOICE_NAMES.length; choice++) {
                // A failure here means the previous drag did not land on the box, or the world
                // expected the pieces in another order.
                assertEquals(choice, gift.selectedChoice);
                ChristmasGiftEntity piece = gift.variantEntities[choice][round];
                PopupTestSupport.drag(piece.getEntity().getCenter(), gift.boxEntity.getCenter());
                PopupTestSupport.frames(30);
            }
            int wrapped = round + 1;
            assertTrue(PopupTestSupport.runUntil(() -> gift.selectedVariant == wrapped, 2));
            PopupTestSupport.frames(90);
        }
        assertTrue(PopupTestSupport.runUntil(() -> PopupTestSupport.nextStepStarted, 3));
        assertTrue(GameLauncher.getInstance().getPopupGames().isEmpty());
    }
}
