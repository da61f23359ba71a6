package com.obmebex.lms.zhstory.popup.scratch;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.lms.zhstory.popup.scratch.entity.PopupScratchCharacterEntity;

class CellFillTask extends Timer.Task {

    final GridFlashTask flashTask;
    final PopupScratchCharacterEntity entity;

    CellFillTask(GridFlashTask flashTask, PopupScratchCharacterEntity entity) {
        this.flashTask = flashTask;
        this.entity = entity;
    }

    @Override
    public void run() {
        entity.setRegion(entity.getNormalRegion());

        // Only the last task of a round (row 3, slot 3) starts the next round, giving 5 repeats on
        // top of the first round.
        if (flashTask.row == 3 && flashTask.index == 3 && flashTask.world.flashCount < 5) {
            flashTask.world.flashCount++;
            flashTask.world.flashGrid();
        } else if (flashTask.row == 3 && flashTask.index == 3) {
            // Once the count reaches 5, only the last task of the final round schedules the
            // reset, so a single reset and scatter runs.
            GridResetTask t = new GridResetTask(this);
            flashTask.world.runAfter(t, 0.5F);
        }
    }
}
