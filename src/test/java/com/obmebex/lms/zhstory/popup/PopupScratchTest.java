/*
 * Plays the witch 4x4 word grid with the remote. positions holds one entry per hidden word: x is
 * the first cell's index and y the step to its second cell. join presses ENTER on the first cell,
 * then walks to the second and presses ENTER again. A backwards join of the first word must leave
 * it unsettled. Every word is then joined forwards, both cells must settle, and won must stay
 * false until the last word. moveToCell steers by row, cell / 4, and column, cell % 4.
 */
package com.obmebex.lms.zhstory.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lms.zhstory.framework.PopupTestSupport;
import com.obmebex.lms.zhstory.popup.scratch.PopupScratchWorld;
import com.obmebex.lms.zhstory.popup.scratch.entity.PopupScratchCharacterEntity;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The 4x4 word grid as witch scene6 opens it: the remote joins two cells with two ENTERs (the
 * first holds the cell, the second draws the line to another); each of the three hidden words is
 * joined, then the grid flashes and the story goes on.
 */
public class PopupScratchTest {

    @BeforeClass
    public static void setUp() throws Exception {
        PopupTestSupport.setUp("witch");
    }

    @AfterClass
    public static void tearDown() {
        PopupTestSupport.tearDown();
    }

    @Test
    public void joiningEachHiddenWordEndsTheGridAndTheStoryGoesOn() {
        PopupScratchWorld grid = (PopupScratchWorld) PopupTestSupport.open("popup.scratch", "too", "shine").getWorld();
        assertTrue(PopupTestSupport.runUntil(() -> grid.characters[0].isVisible(), 3));
        PopupTestSupport.frames(30);

        // Boolean.getBoolean is true only when the popup.log system property is set to true, so
        // debug is off by default.
        com.obmebex.gdx.config.GameConfig.debug = Boolean.getBoolean("popup.log");
        // a word's two cells joined backwards (second cell first) stay unsettled
        int word = (int) grid.positions[0].x;
        join(grid, word + (int) grid.positions[0].y, word);
        assertEquals(PopupScratchCharacterEntity.FLAG_NOT_SETTLE, grid.characters[word].getSettle());

        for (int i = 0; i < grid.positions.length; i++) {
            int first = (int) grid.positions[i].x;
            int second = first + (int) grid.positions[i].y;
            // A word that is already settled is skipped, so no word is joined twice.
            if (grid.characters[first].getSettle() == PopupScratchCharacterEntity.FLAG_SETTLE) {
                continue;
            }
            join(grid, first, second);
            assertEquals(PopupScratchCharacterEntity.FLAG_SETTLE, grid.characters[first].getSettle());
            assertEquals(PopupScratchCharacterEntity.FLAG_SETTLE, grid.characters[second].getSettle());
            // The last word is excluded because won may already be true after it.
            if (i < grid.positions.length - 1) {
                assertFalse(grid.won);
            }
        }
        assertTrue(PopupTestSupport.runUntil(() -> grid.won, 2));
        assertTrue(PopupTestSupport.runUntil(() -> PopupTestSupport.nextStepStarted, 8));
        assertTrue(GameLauncher.getInstance().getPopupGames().isEmpty());
    }

    /** Holds the first cell with ENTER, then draws to the second with another ENTER. */
    private static void join(PopupScratchWorld grid, int first, int second) {
        moveToCell(grid, first);
        PopupTestSupport.enter();
        PopupTestSupport.frames(10);
        moveToCell(grid, second);
        PopupTestSupport.enter();
        PopupTestSupport.frames(40);
    }

    /** Walks the remote's hand over the grid to the cell. */
    private static void moveToCell(PopupScratchWorld grid, int cell) {
        // Twelve steps are more than the longest walk needs: three rows, three columns and one
        // first press.
        for (int step = 0; step < 12; step++) {
            int at = Arrays.asList(grid.characters).indexOf(PopupTestSupport.selected());
            if (at == cell) {
                return;
            }
            // With no grid cell selected, right is pressed to enter the grid; after that rows are
            // matched before columns. From cell 1 to cell 9: row 0 is less than row 2, so DOWN,
            // then DOWN again from cell 5, and cell 9 returns.
            int key = at < 0 ? Input.Keys.DPAD_RIGHT
                    : at / 4 < cell / 4 ? Input.Keys.DPAD_DOWN : at / 4 > cell / 4 ? Input.Keys.DPAD_UP
                    : at % 4 < cell % 4 ? Input.Keys.DPAD_RIGHT : Input.Keys.DPAD_LEFT;
            PopupTestSupport.press(key);
            PopupTestSupport.frames(15);
        }
        // If twelve steps did not reach the cell, the test fails here rather than pressing ENTER
        // on the wrong cell.
        assertEquals(cell, Arrays.asList(grid.characters).indexOf(PopupTestSupport.selected()));
    }
}
