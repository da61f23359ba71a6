/*
 * Lazily created singleton item bound to the scratch game singleton; building it also creates that
 * game if none exists yet.
 */
package com.obmebex.lms.zhstory.popup.scratch;

import com.obmebex.gdx.jade.JadeItem;

public class PopupScratchItem extends JadeItem {

    private static PopupScratchItem instance;

    public PopupScratchItem() {
        super(PopupScratchGame.getInstance());
    }


    public static PopupScratchItem getInstance() {
        if (instance == null) {
            instance = new PopupScratchItem();
        }
        return instance;
    }
}
