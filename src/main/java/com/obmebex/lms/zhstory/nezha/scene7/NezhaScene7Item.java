/*
 * Scene 7's item object as a lazily built singleton; constructing it calls
 * NezhaScene7Game.getInstance, so the game singleton exists before the item does.
 */
package com.obmebex.lms.zhstory.nezha.scene7;

import com.obmebex.gdx.jade.JadeItem;

public class NezhaScene7Item extends JadeItem {

    private static NezhaScene7Item instance;

    public NezhaScene7Item() {
        super(NezhaScene7Game.getInstance());
    }

    /**
     * 获取道具实例
     */
    public static NezhaScene7Item getInstance() {
        if (instance == null) {
            instance = new NezhaScene7Item();
        }
        return instance;
    }

}
