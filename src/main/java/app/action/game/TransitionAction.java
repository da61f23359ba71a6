/*
 * Creates a transition game from a config name, game name and arguments, and installs it as the
 * shared state's transition game when the action finishes. getAssetInfos describes the same
 * config, so preloading matches the instance that is created. The action never reports itself as
 * running.
 */
package app.action.game;

import com.obmebex.gdx.game.TransitionGame;
import com.obmebex.gdx.jade.JadeGameLoader;
import com.obmebex.gdx.jade.JadeLaunchConfig;
import com.obmebex.gdx.util.StringUtils;

import app.action.ActionManager;
import app.action.BaseAction;
import app.plugin.ServiceLocator;

import java.util.List;
import com.obmebex.gdx.jade.AssetFile;

/**
 * 创建一个Transition的游戏
 */
public class TransitionAction extends BaseAction<TransitionAction> {

    private TransitionGame transition;

    public String configName;

    public String gameName;

    public String[] arguments;

    public TransitionAction(String configName, String gameName, String[] arguments) {
        this.configName = configName;
        this.gameName = gameName;
        this.arguments = arguments;
    }

    @Override
    public void onFinish(ActionManager am) {
        // Created only once; a second onFinish registers the same instance again. The cast throws
        // ClassCastException if the config yields another game type.
        if (this.transition == null) {
            this.transition = (TransitionGame)JadeGameLoader
                .createGameInstance(new JadeLaunchConfig(this.configName, this.gameName, this.arguments));
        }

        ServiceLocator.gameState.setTransitionGame(this.transition);
    }

    @Override
    public List<AssetFile> getAssetInfos() {
        return JadeGameLoader.loadGameFromConfig(new JadeLaunchConfig(this.configName, this.gameName, this.arguments))
            .listAssets();
    }

    @Override
    public String toString() {
        return "{game:" + this.gameName + ", arguments:["
            + (this.arguments != null ? StringUtils.join(this.arguments, ",") : "") + "]}";
    }

    @Override
    public boolean isRunning() {
        // Always false, so the action does not wait on the transition.
        return false;
    }
}
