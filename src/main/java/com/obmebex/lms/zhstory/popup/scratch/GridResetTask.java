/*
 * Ends the win flash: it zeroes the world's round counter so a later flashGrid starts counting
 * afresh, then scatters the cells.
 */
package com.obmebex.lms.zhstory.popup.scratch;

import com.badlogic.gdx.utils.Timer;

class GridResetTask extends Timer.Task {

    final CellFillTask cellTask;

    GridResetTask(CellFillTask cellTask) {
        this.cellTask = cellTask;
    }

    @Override
    public void run() {
        cellTask.flashTask.world.flashCount = 0;
        cellTask.flashTask.world.scatterCells();
    }
}
