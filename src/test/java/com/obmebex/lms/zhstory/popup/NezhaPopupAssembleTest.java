package com.obmebex.lms.zhstory.popup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.tv.manager.RoundTVIM;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lms.zhstory.framework.PopupTestSupport;
import com.obmebex.lms.zhstory.nezha.popup.assemble.NezhaPopupAssembleWorld;
import com.obmebex.lms.zhstory.nezha.popup.assemble.entity.NezhaPopupAssembleEntity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Nezha's spear as nezha scene7 opens it on TV: the hand is moved to the focused place's part and ENTER puts it there (the round manager drags it). */
public class NezhaPopupAssembleTest {

    @BeforeClass
    public static void setUp() throws Exception {
        PopupTestSupport.setUp("nezha");
    }

    @AfterClass
    public static void tearDown() {
        PopupTestSupport.tearDown();
    }

    @Test
    public void theThreeSpearPartsGoToTheirPlacesAndTheStoryGoesOn() {
        NezhaPopupAssembleWorld spear = (NezhaPopupAssembleWorld) PopupTestSupport.open("nezha.popup.assemble", "spear", "s7_g1_aside_1").getWorld();
        PopupTestSupport.frames(90);
        for (int part = 0; part < 3; part++) {
            // the spear is not whole before its third part is in
            assertFalse(PopupTestSupport.nextStepStarted);
            PopupTestSupport.frames(30);
            // the hand starts on the piece nearest the middle; it is moved to the focused place's own piece
            RoundTVIM remote = (RoundTVIM) spear.getComponent(TVSelectionControl.class);
            assertTrue(PopupTestSupport.moveTo(piece -> ((NezhaPopupAssembleEntity) piece).getDestinationEntity() == remote.getFocusEntity(),
                    Input.Keys.DPAD_LEFT, Input.Keys.DPAD_RIGHT));
            PopupTestSupport.enter();
            PopupTestSupport.frames(90);
        }
        assertTrue(PopupTestSupport.runUntil(() -> PopupTestSupport.nextStepStarted, 5));
        assertTrue(GameLauncher.getInstance().getPopupGames().isEmpty());
    }
}
