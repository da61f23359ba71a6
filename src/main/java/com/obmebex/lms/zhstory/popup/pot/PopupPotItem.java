/*
 * Lazily created JadeItem bound to the PopupPotGame singleton. The constructor stays public, and
 * PopupPotWorld builds its own JadeItem from its game.
 */
package com.obmebex.lms.zhstory.popup.pot;

import com.obmebex.gdx.jade.JadeItem;

public class PopupPotItem extends JadeItem {
    static private PopupPotItem instance;

    static public PopupPotItem getInstance() {
        if (instance == null) {
            instance = new PopupPotItem();
        }
        return instance;
    }

    public PopupPotItem() {
        super(PopupPotGame.getInstance());
    }
}
