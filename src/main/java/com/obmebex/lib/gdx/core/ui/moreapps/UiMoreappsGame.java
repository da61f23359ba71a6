/*
 * Game for the more-apps screen, reached through a shared instance held only by a weak reference,
 * so a new one is built once the old one is collected. It also carries an optional back action
 * that UiMoreappsWorld runs on back taps and in resetGame.
 */
package com.obmebex.lib.gdx.core.ui.moreapps;

import com.obmebex.gdx.jade.JadeGame;

import java.lang.ref.WeakReference;

public class UiMoreappsGame extends JadeGame<UiMoreappsWorld, UiMoreappsAsset> {
    private static WeakReference<UiMoreappsGame> instance;

    public static UiMoreappsGame getInstance() {
        UiMoreappsGame game = instance == null ? null : instance.get();
        if (game == null) {
            game = new UiMoreappsGame();
            instance = new WeakReference<UiMoreappsGame>(game);
        }
        return game;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

    @Override
    public String getGamePackage() {
        return "core";
    }

    /**
     * Package-private so UiMoreappsWorld reads it directly; when null, going back does nothing
     * extra.
     */
    Runnable backAction;

    public void setBackAction(Runnable runnable) {
        backAction = runnable;
    }
}
