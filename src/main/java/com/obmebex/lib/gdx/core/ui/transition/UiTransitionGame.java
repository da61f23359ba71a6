/*
 * Runs the transition as a singleton game whose world plays the animations, with each game-level
 * transition passed to the world's opposite-named method. Argument changes force a reload only
 * when the arguments differ and the game is already initialized.
 */
package com.obmebex.lib.gdx.core.ui.transition;

import com.obmebex.gdx.game.TransitionGame;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.util.ArrayUtils;

public class UiTransitionGame extends TransitionGame<UiTransitionWorld, UiTransitionAsset> {

    private static UiTransitionGame instance = null;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static UiTransitionGame getInstance() {
        if (instance == null) {
            instance = new UiTransitionGame();
        }
        return instance;
    }

    @Override
    public String getGamePackage() {
        return "core";
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

    @Override
    public void setArguments(String... arguments) {
        // 如果一样, 则不必重新加载
        if (ArrayUtils.sameElements(getArguments(), arguments)) {
            return;
        }

        super.setArguments(arguments);

        // 参数已读取, 准备重新加载
        if (isInitialized()) {
            resetLoadState();
        }
    }

    @Override
    public void transitionOut(JadeGame from, JadeGame to, Runnable onFinished) {
        // Leaving this game runs the world's transitionIn, which plays the in skeleton and sound.
        world.transitionIn(from, to, onFinished);
    }

    @Override
    public boolean resetFlags() {
        // True only while the world is between starting a transition and its main animation
        // completing; false before the world exists.
        return world != null && world.queueResetGame();
    }

    @Override
    public void transitionIn(JadeGame from, JadeGame to, Runnable onFinished) {
        // Entering this game runs the world's transitionOut, which plays the out skeleton and
        // sound.
        world.transitionOut(from, to, onFinished);
    }
}
