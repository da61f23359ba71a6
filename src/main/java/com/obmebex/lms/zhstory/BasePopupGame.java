/*
 * Base game for story popups, created with priority 1. On exit it first runs BaseZhstoryGame.exit.
 * Then, on TV builds, it asks the scene behind the popup to play its talk-out, provided that
 * scene's world is a BaseStoryWorld with no popup active and the scene is not on the exclusion
 * list.
 */
package com.obmebex.lms.zhstory;

import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

/** 故事书类小游戏基类 */
public abstract class BasePopupGame<U extends BasePopupWorld, V extends BaseZhstoryAsset> extends BaseZhstoryGame<U,V> {

    public BasePopupGame() {
        super();
        setPriority(1);
    }


    @Override
    public void exit() {
        super.exit();
        if (GameSetup.launchType == LaunchType.TV){
            JadeGame currentGame = GameLauncher.getInstance().getCurrentGame();
            if (currentGame != null) {
                JadeWorld worldExit = currentGame.getWorld();
                if (worldExit != null && (worldExit instanceof BaseStoryWorld)) {
                    // The checks run left to right and stop at the first false. So
                    // getArguments()[0] is read only for scenes that pass the earlier names, and
                    // this popup must then hold at least one argument. The last two conditions
                    // exclude a scene only when that particular popup is the one closing over it.
                    if (((BaseStoryWorld)worldExit).isNoPopupActive()
                            && !currentGame.getGameName().equals("snowwhite.scene14")
                            && !currentGame.getGameName().equals("snowwhite.scene6")
                            && !currentGame.getGameName().equals("snowwhite.scene11")
                            && !getArguments()[0].equals("threepig5")
                            && !currentGame.getGameName().equals("jackbean.scene12")
                            && !currentGame.getGameName().equals("nezha.scene1")
                            && !currentGame.getGameName().equals("nezha.scene3a")
                            && !(currentGame.getGameName().equals("nezha.scene7") && getGameName().equals("popup.pot"))
                            && !(currentGame.getGameName().equals("nezha.scene6") && getGameName().equals("popup.scratch1"))){
                        ((BaseStoryWorld)worldExit).playTalkOut();
                    }
                }
            }
        }
    }
}
