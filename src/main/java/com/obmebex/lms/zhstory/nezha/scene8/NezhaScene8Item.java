/*
 * Scene 8's item object as a lazily built singleton; constructing it calls
 * NezhaScene8Game.getInstance, so the game singleton exists before the item does.
 */
package com.obmebex.lms.zhstory.nezha.scene8;

import com.obmebex.gdx.jade.JadeItem;

public class NezhaScene8Item extends JadeItem {

    private static NezhaScene8Item instance;

    public NezhaScene8Item() {
        super(NezhaScene8Game.getInstance());
    }

    /**
     * 获取道具实例
     */
    public static NezhaScene8Item getInstance() {
        if (instance == null) {
            instance = new NezhaScene8Item();
        }
        return instance;
    }

}
