/*
 * Contract for objects told to update and given new screen dimensions.
 */
package com.obmebex.gdx.game;

public interface ScreenListener {

    void update();

    void resize(int width, int height);

}
