/*
 * Declares a listener that receives log and warning messages as strings.
 */
package com.obmebex.gdx.game.callback;

public interface TextListener {

    public void onLog(String mesage);

    public void onWarning(String mesage);

}
