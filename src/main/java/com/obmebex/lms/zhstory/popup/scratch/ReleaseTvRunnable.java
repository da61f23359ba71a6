/*
 * Runs once a TV snap has played: it prepares the manager's back state and, if an entity is
 * selected, removes it from the world.
 */
package com.obmebex.lms.zhstory.popup.scratch;

class ReleaseTvRunnable implements Runnable {

    final ScratchTvManager manager;

    ReleaseTvRunnable(ScratchTvManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.prepareBack();
        if (manager.selectedEntity != null) {
            manager.world.removeEntityManaged(manager.selectedEntity);
        }
    }
}
