/*
 * Static helpers taking an IndexListener and an item index, for selection and deselection notices.
 */
package com.obmebex.gdx.tv.manager;

/**
 * 索引监听器辅助
 */
public final class ListenerDispatch {

    public static void notifySelect(IndexListener listener, int index) {
    }

    public static void notifyDeselect(IndexListener listener, int index) {
    }

}
