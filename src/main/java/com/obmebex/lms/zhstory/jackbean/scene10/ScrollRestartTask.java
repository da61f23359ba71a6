/*
 * Timer task that calls startScroll again with the world, sprite and speed held by its
 * ScrollLoopCallback.
 */
package com.obmebex.lms.zhstory.jackbean.scene10;

import com.badlogic.gdx.utils.Timer;

class ScrollRestartTask extends Timer.Task {
    final ScrollLoopCallback loop;

    ScrollRestartTask(ScrollLoopCallback scrollLoopCallback) {
        loop = scrollLoopCallback;
    }

    @Override
    public void run() {
        loop.world.startScroll(loop.entity, loop.speed);
    }
}
