/*
 * Maps TV remote keys for the scratch grid, with Back working in two presses. The first press
 * stores the selected entity. The second snaps world entities between the stored and current
 * centres over 0.25 s, clears the stored entity and releases 0.26 s later, just after the snap.
 * Confirm is swallowed while a first press is pending.
 */
package com.obmebex.lms.zhstory.popup.scratch;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.tv.manager.TVSelectManager;

class ScratchTvManager extends TVSelectManager {

    private Entity pendingEntity;
    final PopupScratchWorld world;

    ScratchTvManager(PopupScratchWorld world, JadeWorld jadeWorld) {
        super(jadeWorld);
        this.world = world;
    }

    @Override
    public boolean onBack() {
        // first press remembers the entity, the second one animates between both
        if (pendingEntity == null) {
            pendingEntity = selectedEntity;
            return true;
        }
        world.snapEntitiesBetween(pendingEntity.getCenter(), selectedEntity.getCenter(), 0.25F);

        world.runAfter(new ReleaseTvRunnable(this), 0.26F);

        pendingEntity = null;

        return true;
    }

    @Override
    public boolean onConfirm() {
        if (pendingEntity == null) {
            return super.onConfirm();
        } else {
            return true;
        }
    }
}
