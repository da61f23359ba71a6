/*
 * Base world for confirm dialogs. The constructors chain from the game to its asset, cast to A,
 * and then to the design size in DisplayConfig before reaching JadeWorld.
 */
package com.obmebex.lib.gdx.core.dialog.confirm;

import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.jade.JadeWorld;

public abstract class ConfirmDialogWorld<G extends ConfirmDialogGame, A extends ConfirmDialogAsset> extends JadeWorld<G, A> {

    /**
     * 构造以装入游戏资源
     */
    public ConfirmDialogWorld(G game) {
        // The game's asset is cast unchecked to A, so it must be a ConfirmDialogAsset of the
        // expected type.
        this((A) game.getAsset());
    }


    /**
     * 构造以装入游戏资源
     */
    public ConfirmDialogWorld(A asset) {
        this(asset, DisplayConfig.designWidth, DisplayConfig.designHeight);
    }


    /**
     * 构造以装入游戏资源
     *
     * @param designWidth  游戏设计宽度
     * @param designHeight 游戏设计高度
     */
    public ConfirmDialogWorld(A asset, int designWidth, int designHeight) {
        super(asset, designWidth, designHeight);
    }
}
