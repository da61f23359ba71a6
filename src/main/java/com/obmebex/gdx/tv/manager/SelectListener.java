/*
 * Single-method callback; ListFocusTVIM forwards key codes here while lifted.
 */
package com.obmebex.gdx.tv.manager;

public interface SelectListener {

    void onSelect(int code);
}
