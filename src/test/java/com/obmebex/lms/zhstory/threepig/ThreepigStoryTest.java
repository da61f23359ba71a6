package com.obmebex.lms.zhstory.threepig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeGameLoader;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lms.zhstory.AppConfig;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.StoryTestSupport;
import com.obmebex.lms.zhstory.framework.entity.HintDotEntity;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;
import com.obmebex.lms.zhstory.popup.machine.PopupMachineWorld;
import com.obmebex.lms.zhstory.popup.scratch1.PopupScratch1World;
import com.obmebex.lms.zhstory.popup.scratch1.entity.PopupScratch1Entity;
import com.obmebex.lms.zhstory.popup.write.PopupWriteWorld;
import com.obmebex.lms.zhstory.popup.write.entity.CharacterDraggingEntity;

import java.util.List;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The three little pigs play scene after scene on the TV build: the opening board has handed over
 * to scene1 (HomeScreenTest opens the board from the home screen); each scene of the list runs its
 * steps with the remote (ENTER on what the hand is on, the hand moved on where ENTER does nothing,
 * the popups' right pieces chosen) until its next arrow hops, and ENTER on the arrow starts the
 * list's next scene; the last scene's home button ends the story.
 */
public class ThreepigStoryTest {

    private static final int[] AROUND = {Input.Keys.DPAD_RIGHT, Input.Keys.DPAD_RIGHT, Input.Keys.DPAD_RIGHT, Input.Keys.DPAD_DOWN,
            Input.Keys.DPAD_LEFT, Input.Keys.DPAD_LEFT, Input.Keys.DPAD_LEFT, Input.Keys.DPAD_UP};

    @BeforeClass
    public static void setUp() throws Exception {
        StoryTestSupport.setUp();
    }

    @AfterClass
    public static void tearDown() {
        StoryTestSupport.tearDown();
    }

    @Test
    public void theRemotePlaysEachSceneToItsEndAndTheNextSceneFollows() {
        StoryNavigator navigator = StoryNavigator.getInstance();
        navigator.setStory("threepig");
        // each voice and sound plays two seconds, as under the host, so a scene's moves end before
        // the steps that follow them
        StoryTestSupport.clipFrames = 60;
        String[] list = navigator.getStories();
        navigator.setIndex(1);
        JadeGame game = JadeGameLoader.loadGame(AppConfig.appName, list[1]);
        for (int i = 1; i < list.length - 1; i++) {
            BaseStoryWorld world = StoryTestSupport.start(game);
            // shown by the launcher, a scene takes the remote's input (scenes 6, 8, 9, 11-13 leave
            // that to it)
            world.enable();
            game = playToNext(world);
            assertNotNull(list[i] + " does not hand over", game);
            assertTrue(list[i] + " was left before its arrow hopped", world.isNextJumping());
            assertEquals(list[i + 1], game.getGameName());
            assertEquals(list[i + 1], list[navigator.getIndex()]);
        }

        // the last scene has no next arrow: on TV the remote's hand sits on its home button, and
        // ENTER there ends the story and goes back
        int back = StoryTestSupport.wentBack;
        BaseStoryWorld last = StoryTestSupport.start(game);
        assertNull(last.getNextButton());
        assertNull(StoryTestSupport.play(last, 10));
        assertEquals(back + 1, StoryTestSupport.wentBack);
    }

    /** Each half second the remote does what a child would; gives the next scene the story starts, or null. */
    private static JadeGame playToNext(BaseStoryWorld world) {
        int before = StoryTestSupport.started.size();
        int moves = 0, taps = 0;
        for (int frame = 0; frame < 150 / StoryTestSupport.FRAME; frame++) {
            StoryTestSupport.frame();
            for (JadeGame started : StoryTestSupport.started.subList(before, StoryTestSupport.started.size())) {
                if (started.getWorld() != world && !started.getGameName().startsWith("popup.")) {
                    return started;
                }
            }
            if (frame % 15 != 14) {
                continue;
            }
            List<JadeGame> popups = GameLauncher.getInstance().getPopupGames();
            JadeWorld<?, ?> top = popups.isEmpty() ? world : popups.get(popups.size() - 1).getWorld();
            Entity hand = top.getComponent(TVSelectionControl.class) instanceof TVSelectManager
                    ? ((TVSelectManager) top.getComponent(TVSelectionControl.class)).getSelected() : null;
            Entity next = world.getNextButton();
            if (hand == null) {
                if (top == world && frame % 60 == 59) {
                    // a key wakes the remote's hand in the scene
                    StoryTestSupport.press(Input.Keys.DPAD_RIGHT);
                }
                continue;
            }
            Predicate<Entity> goal = goal(top, hand);
            if (top == world && world.isNextJumping()) {
                // the hand goes to the hopping arrow, the longer way first
                float dx = next.getCenterX() - hand.getCenterX(), dy = next.getCenterY() - hand.getCenterY();
                boolean across = (Math.abs(dx) >= Math.abs(dy)) == (moves++ % 2 == 0);
                StoryTestSupport.press(hand == next ? Input.Keys.ENTER : across ? (dx > 0 ? Input.Keys.DPAD_RIGHT : Input.Keys.DPAD_LEFT)
                        : (dy > 0 ? Input.Keys.DPAD_DOWN : Input.Keys.DPAD_UP));
            } else if (hand == next) {
                StoryTestSupport.press(Input.Keys.DPAD_LEFT);
            } else if (goal != null && !goal.test(hand)) {
                StoryTestSupport.press(AROUND[moves++ % AROUND.length]);
            } else {
                // ENTER on what the hand is on; a dot that answers nothing twice is left for another
                StoryTestSupport.press(hand instanceof HintDotEntity && ++taps % 3 == 0 ? AROUND[moves++ % 4 == 0 ? 0 : 4] : Input.Keys.ENTER);
            }
        }
        return null;
    }

    /** What the hand must be on before ENTER in a popup that asks for the right piece, or null. */
    private static Predicate<Entity> goal(JadeWorld<?, ?> top, Entity hand) {
        if (top instanceof PopupMachineWorld) {
            PopupMachineWorld machine = (PopupMachineWorld) top;
            return bottle -> {
                for (int j = 0; j < PopupMachineWorld.NUM_CHOICE_ENTITIES; j++) {
                    if (machine.bottles[machine.round * PopupMachineWorld.NUM_CHOICE_ENTITIES + j] == bottle) {
                        return machine.answer.equals(machine.choiceGrid[machine.round][j]);
                    }
                }
                return false;
            };
        }
        if (top instanceof PopupWriteWorld && hand instanceof CharacterDraggingEntity) {
            return card -> card.getName().equals(((PopupWriteWorld) top).word);
        }
        if (top instanceof PopupScratch1World) {
            return card -> card instanceof PopupScratch1Entity && ((PopupScratch1Entity) card).getCheckValue().equals(PopupScratch1World.CHECK_VALUE_RIGHT)
                    && card.getTag2() != PopupScratch1World.STATUS_SELECTED;
        }
        return null;
    }
}
