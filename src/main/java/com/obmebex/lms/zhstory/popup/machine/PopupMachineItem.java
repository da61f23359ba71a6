/*
 * Lazily created singleton item holder bound to the PopupMachineGame singleton, which its
 * constructor fetches or creates on first use.
 */
package com.obmebex.lms.zhstory.popup.machine;

import com.obmebex.gdx.jade.JadeItem;

public class PopupMachineItem extends JadeItem {

    private static PopupMachineItem instance;

    public PopupMachineItem() {
        super(PopupMachineGame.getInstance());
    }

    public static PopupMachineItem getInstance() {
        if (instance == null) {
            instance = new PopupMachineItem();
        }
        return instance;
    }
}
