package com.obmebex.lib.gdx.core.dialog;

import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.jade.JadeWorld;

/**
 * World for a dialog game, sized by default to the global design width and height.
 */
public abstract class DialogWorld<G extends DialogGame, A extends DialogAsset> extends JadeWorld<G, A> {

    /**
     * The dialog's game and asset under the names the dialog worlds use: the same objects as game
     * and asset, set once when the world is made.
     */
    protected G dialogGame;
    protected A dialogAsset;

    /**
     * 构造以装入游戏资源
     */
    public DialogWorld(G game) {
        // The unchecked cast assumes the game's asset is of type A.
        this((A) game.getAsset());
    }


    /**
     * 构造以装入游戏资源
     */
    public DialogWorld(A asset) {
        this(asset, DisplayConfig.designWidth, DisplayConfig.designHeight);
    }


    /**
     * 构造以装入游戏资源
     *
     * @param designWidth  游戏设计宽度
     * @param designHeight 游戏设计高度
     */
    public DialogWorld(A asset, int designWidth, int designHeight) {
        super(asset, designWidth, designHeight);
        this.dialogGame = this.game;
        this.dialogAsset = this.asset;
    }
}
