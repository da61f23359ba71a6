/*
 * Opens nezha.popup.assemble three times through the popup harness, each time with a variant name
 * and its voice lines, and drives it with moveTo, enter and frames. assemble repeats three things
 * for each part. It waits for the selection control to be a RoundTVIM with a focus, moves to the
 * part whose destination is that focus, and presses ENTER. After the last part, the next step must
 * start and no popup may remain. setUp and tearDown run around each test, so each test opens its
 * own popup.
 */
package com.obmebex.lms.zhstory.popup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.tv.manager.RoundTVIM;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lms.zhstory.framework.PopupTestSupport;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.nezha.popup.assemble.NezhaPopupAssembleWorld;
import com.obmebex.lms.zhstory.nezha.popup.assemble.entity.NezhaPopupAssemblePaperEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Nezha's assemble popup as the story's scenes open it on TV: the spear (scene7), nezha and his
 * clothes (scene6), the palace (scene9, a paper to pick first). In each round ENTER drags the part
 * the hand is on to the place in focus: the right part stays there, a wrong one goes back.
 */
public class NezhaPopupAssembleTest {

    @Before
    public void setUp() throws Exception {
        PopupTestSupport.setUp("nezha");
    }

    @After
    public void tearDown() {
        PopupTestSupport.tearDown();
    }

    @Test
    public void theThreeSpearPartsGoToTheirPlacesAndTheStoryGoesOn() {
        NezhaPopupAssembleWorld spear = (NezhaPopupAssembleWorld) PopupTestSupport.open("nezha.popup.assemble", "spear", "s7_g1_aside_1").getWorld();
        // 90 frames pass before the first round is driven.
        PopupTestSupport.frames(90);
        // the hand starts on the part nearest the middle; it is moved to the focused place's own part
        assemble(spear, 3);
    }

    @Test
    public void nezhasPartsThenHisClothesGoToTheirPlaces() {
        NezhaPopupAssembleWorld nezha = (NezhaPopupAssembleWorld) PopupTestSupport.open("nezha.popup.assemble", "nezha", "s6_g1_aside_3", "s6_g1_aside_4").getWorld();
        PopupTestSupport.frames(90);
        // A wrong part comes first; the focus must stay on the same place afterwards.
        wrongPartGoesBack(nezha);
        // five parts, then the three clothes
        assemble(nezha, 8);
    }

    @Test
    public void theRightPaperOpensThePalacesTwoRounds() {
        NezhaPopupAssembleWorld palace = (NezhaPopupAssembleWorld) PopupTestSupport.open("nezha.popup.assemble", "palace", "s9_g1_aside_1", "s9_g1_aside_2").getWorld();
        PopupTestSupport.frames(60);
        // the papers lie in a shuffled order; the table's first one is the answer
        assertTrue(PopupTestSupport.moveTo(paper -> paper instanceof NezhaPopupAssemblePaperEntity && !isAnswer(paper)));
        PopupTestSupport.enter();
        PopupTestSupport.frames(30);
        // After a wrong paper papers[0] stays enabled; after the right one below it becomes
        // disabled.
        assertTrue(palace.papers[0].isEnabled());
        assertTrue(PopupTestSupport.moveTo(paper -> paper instanceof NezhaPopupAssemblePaperEntity && isAnswer(paper)));
        PopupTestSupport.enter();
        PopupTestSupport.frames(60);
        assertFalse(palace.papers[0].isEnabled());
        // two rounds of three parts
        assemble(palace, 6);
    }

    private static boolean isAnswer(Entity paper) {
        // The answer is the paper whose entity is named paper_a.
        return "paper_a".equals(((NezhaPopupAssemblePaperEntity) paper).getEntity().getName());
    }

    private static Entity focus(NezhaPopupAssembleWorld world) {
        // Only valid while the selection control is a RoundTVIM, which assemble waits for before
        // calling it.
        return ((RoundTVIM) world.getComponent(TVSelectionControl.class)).getFocusEntity();
    }

    private static boolean belongsToFocus(NezhaPopupAssembleWorld world, Entity part) {
        // A part belongs to the focus when it is a drag and drop container whose destination is
        // the very entity in focus.
        return part instanceof DragAndDropEntityContainer && ((DragAndDropEntityContainer<?>) part).getDestinationEntity() == focus(world);
    }

    private static void wrongPartGoesBack(NezhaPopupAssembleWorld world) {
        Entity place = focus(world);
        // Any container whose destination is not the focused place counts as a wrong part.
        assertTrue(PopupTestSupport.moveTo(part -> part instanceof DragAndDropEntityContainer && !belongsToFocus(world, part)));
        PopupTestSupport.enter();
        PopupTestSupport.frames(60);
        // The same object is still in focus after 60 frames, so the round did not move on.
        assertSame(place, focus(world));
    }

    /** Puts the given number of parts in, each with ENTER on the part whose place is in focus; the story then goes on. */
    private static void assemble(NezhaPopupAssembleWorld world, int parts) {
        for (int part = 0; part < parts; part++) {
            // The story must not go on before every part is in.
            assertFalse(PopupTestSupport.nextStepStarted);
            // Waits, with a limit of 3, until the selection control is a RoundTVIM and has a focus
            // entity.
            assertTrue(PopupTestSupport.runUntil(() -> world.getComponent(TVSelectionControl.class) instanceof RoundTVIM && focus(world) != null, 3));
            assertTrue(PopupTestSupport.moveTo(entity -> belongsToFocus(world, entity)));
            PopupTestSupport.enter();
            PopupTestSupport.frames(60);
        }
        // After the last part the next step must start within a limit of 5, and no popup game may
        // remain open.
        assertTrue(PopupTestSupport.runUntil(() -> PopupTestSupport.nextStepStarted, 5));
        assertTrue(GameLauncher.getInstance().getPopupGames().isEmpty());
    }
}
