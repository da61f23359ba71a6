package com.obmebex.lms.zhstory.popup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lms.zhstory.framework.PopupTestSupport;
import com.obmebex.lms.zhstory.nezha.popup.assemble.NezhaPopupAssembleWorld;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Nezha's spear as nezha scene7 opens it on TV: each ENTER puts the next part in its place (the round manager drags it there). */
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
            PopupTestSupport.enter();
            PopupTestSupport.frames(90);
        }
        assertTrue(PopupTestSupport.runUntil(() -> PopupTestSupport.nextStepStarted, 5));
        assertTrue(GameLauncher.getInstance().getPopupGames().isEmpty());
    }
}
