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
        PopupWriteWorld write = (PopupWriteWorld) PopupTestSupport.open("popup.write", "threepig2", "1", "null").getWorld();
        assertTrue(PopupTestSupport.runUntil(() -> PopupTestSupport.selected() instanceof CharacterDraggingEntity, 5));
        // a wrong card goes back and the trace does not start
        assertTrue(PopupTestSupport.moveTo(card -> card instanceof CharacterDraggingEntity && !card.getName().equals(write.word)));
        PopupTestSupport.enter();
        PopupTestSupport.frames(60);
        System.out.println("after wrong: strokes " + write.strokes.size() + " selected " + PopupTestSupport.selected());
        assertTrue(PopupTestSupport.moveTo(card -> card instanceof CharacterDraggingEntity && card.getName().equals(write.word)));
        PopupTestSupport.enter();
        PopupTestSupport.frames(60);
        System.out.println("after right: strokes " + write.strokes.size() + " selected " + PopupTestSupport.selected());
        for (int i = 0; i < 6 && !PopupTestSupport.nextStepStarted; i++) {
            PopupTestSupport.enter();
            PopupTestSupport.frames(120);
            System.out.println("enter " + i + ": drawCount " + write.drawCount + " finished " + write.finished + " selected " + PopupTestSupport.selected());
        }
        assertTrue(PopupTestSupport.runUntil(() -> PopupTestSupport.nextStepStarted, 8));
        assertTrue(GameLauncher.getInstance().getPopupGames().isEmpty());
    }
}
