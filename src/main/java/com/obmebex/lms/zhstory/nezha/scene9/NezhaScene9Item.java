/*
 * Singleton item holder bound to the scene's game. getInstance creates it lazily, and its
 * constructor also creates the game singleton if needed.
 */
package com.obmebex.lms.zhstory.nezha.scene9;

import com.obmebex.gdx.jade.JadeItem;

public class NezhaScene9Item extends JadeItem {

    private static NezhaScene9Item instance;

    public NezhaScene9Item() {
        super(NezhaScene9Game.getInstance());
    }

    public static NezhaScene9Item getInstance() {
        if (instance == null) {
            instance = new NezhaScene9Item();
        }
        return instance;
    }
}
