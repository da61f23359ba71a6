/*
 * Static lookup table from popup name to screen position, filled once when the class loads;
 * popup.scratch and popup.scratch1 share the same point.
 */
package com.obmebex.lms.zhstory.popup;

import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;

/**
 * 弹窗位置
 */
public class PopupPositions {

    public static HashMap<String, Vector2> popupPositions = new HashMap<>();

    static {
        popupPositions.put("popup.write", new Vector2(597.64f, 543.12f));
        popupPositions.put("popup.machine", new Vector2(600, 400));
        popupPositions.put("popup.scratch", new Vector2(572.84f, 402.73f));
        popupPositions.put("popup.scratch1", new Vector2(572.84f, 402.73f));
        popupPositions.put("popup.pot", new Vector2(620, 350));
    }
}
