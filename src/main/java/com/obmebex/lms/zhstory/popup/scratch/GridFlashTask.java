/*
 * Lights one cell in the win flash. run finds the cell as row·4 plus the column stored at position
 * index of the row's shared shuffled order. It swaps that cell's character to the flash region and
 * schedules a CellFillTask 0.1 s later to restore it.
 */
package com.obmebex.lms.zhstory.popup.scratch;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.lms.zhstory.popup.scratch.entity.PopupScratchCharacterEntity;

class GridFlashTask extends Timer.Task {

    final int row;
    final int[] indexes;
    final int index;
    final TextureRegion region;

    final PopupScratchWorld world;

    GridFlashTask(PopupScratchWorld world, int row, int[] indexes, int index, TextureRegion region) {
        this.row = row;
        this.world = world;
        this.indexes = indexes;
        this.index = index;
        this.region = region;
    }

    @Override
    public void run() {
        int cellIndex = row * 4 + indexes[index];
        PopupScratchCharacterEntity c = world.characters[cellIndex];
        c.setRegion(region);

        CellFillTask t2 = new CellFillTask(this, c);
        world.runAfter(t2, 0.1F);
    }
}
