/*
 * Listener contract with three no-argument hooks: onBegin, onEnd, onReset.
 */
package com.obmebex.gdx.tv.manager;

public interface TVIMCallback {
    void onBegin();

    void onEnd();

    void onReset();
}
