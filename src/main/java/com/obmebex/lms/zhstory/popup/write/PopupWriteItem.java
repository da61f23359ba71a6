/*
 * Provides one lazily created item object. Its constructor binds it to
 * PopupWriteGame.getInstance(), so creating the item also creates that game if it does not exist
 * yet.
 */
package com.obmebex.lms.zhstory.popup.write;

import com.obmebex.gdx.jade.JadeItem;

public class PopupWriteItem extends JadeItem {

    private static PopupWriteItem instance;

    public PopupWriteItem() {
        super(PopupWriteGame.getInstance());
    }

    public static PopupWriteItem getInstance() {
        if (instance == null) {
            instance = new PopupWriteItem();
        }
        return instance;
    }
}
