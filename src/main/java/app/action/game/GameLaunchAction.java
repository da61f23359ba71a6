/*
 * Runs one game command from a command string when the action finishes. onFinish first picks a
 * game. It either builds one from the screen name, game name, arguments, options and timeout, or
 * takes one from the shared ServiceLocator.gameState. It then dispatches on the same command to
 * start, add, remove, prepare, reactivate, go back or dispose through that state. getAssetInfos
 * builds the same launch config, so the assets preloaded for a showing command match the game
 * onFinish creates. The game and entity may be injected through the setters before onFinish runs;
 * the embedded and popup removal paths depend on that.
 */
package app.action.game;

import com.obmebex.gdx.config.AppConfig;
import com.obmebex.gdx.game.GameEntity;
import com.obmebex.gdx.jade.AssetFile;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeGameLoader;
import com.obmebex.gdx.jade.JadeLaunchConfig;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.util.StringUtils;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;

import app.action.ActionManager;
import app.action.BaseAction;
import app.plugin.ServiceLocator;
import app.world.GameWorld;

import java.util.HashMap;
import java.util.List;

/**
 * 加载游戏Action，会先创建游戏，再加入到对应的Screen中<br>
 * 如同屏打开3个该Action，就会得到3个游戏实例
 */
public class GameLaunchAction extends BaseAction<GameLaunchAction> {

    /**
     * Screen类型
     */
    protected String screenName;

    /**
     * 游戏名称
     */
    protected String gameName;

    /**
     * 游戏参数
     */
    protected String[] arguments;

    /**
     * Selects the behaviour of onFinish, getAssetInfos and isRunning; every one of them calls
     * equals on it, so it must be non-null.
     */
    protected String command;

    /**
     * Assigned in onFinish or through setGame; the display callback reads this field when it runs,
     * not when it is built.
     */
    private JadeGame game;
    /**
     * Set only through setEntity; read by the add_embedded and remove_embedded branches.
     */
    private GameEntity entity;

    /**
     * Like the timeout below, only passed on to the launch config.
     */
    protected HashMap<String, String> options;

    protected long timeout;

    /**
     * Stays null unless AppConfig.enabled was true at construction, so with the flag off the
     * shared state receives a null callback.
     */
    private Runnable callback;

    public GameLaunchAction(String cmd, String screenName, String gameName, String[] arguments,
                            HashMap<String, String> options, long timeout) {
        this.command = cmd;
        this.screenName = screenName;
        this.gameName = gameName;
        this.arguments = arguments;
        this.options = options;
        this.timeout = timeout;

        // 启用时，游戏加载后按启动类型切换游戏世界的显示
        if (AppConfig.enabled) {
            // The anonymous runnable reads the game field at call time, so it sees the game that
            // onFinish assigns later.
            callback = new Runnable() {
                @Override
                public void run() {
                    JadeWorld world = game.getWorld();
                    if (world instanceof GameWorld) {
                        try {
                            // The launch type is also read at call time, not at construction.
                            if (GameSetup.launchType == LaunchType.TV) {
                                ((GameWorld)world).showTv();
                            } else {
                                ((GameWorld)world).showDefault();
                            }
                        } catch (Exception e) {
                            // Wraps any exception from the show methods in an unchecked one,
                            // because Runnable.run cannot throw checked exceptions.
                            throw new AppRuntimeException(e);
                        }
                    }
                }
            };
        }
    }

    /**
     * Builds a new config on each call from the same fields, so onFinish and getAssetInfos
     * describe the same game.
     */
    private JadeLaunchConfig buildConfig() {
        return new JadeLaunchConfig(screenName, gameName, arguments, options, timeout);
    }

    @Override
    public void onFinish(ActionManager am) {
        // The first chain picks the game: go_back_main and restart reuse existing games,
        // remove_popup and dispose use the game already set (remove_popup falling back to the
        // top popup game), remove_embedded uses none, and every other command, unknown ones
        // included, creates a new game.
        if (command.equals("go_back_main")) {
            // Keeps the previous game so that isRunning can compare it with the current game after
            // goBack.
            this.game = ServiceLocator.gameState.getPreviousGame();
        } else if (command.equals("restart")) {
            this.game = ServiceLocator.gameState.getCurrentGame();
        } else if (command.equals("remove_embedded")) {
            this.game = null;
        } else if (command.equals("remove_popup")) {
            List<JadeGame> popups = ServiceLocator.gameState.getPopupGames();
            // Falls back only when no game was injected with setGame, and picks the last, most
            // recently listed popup.
            if (this.game == null && !popups.isEmpty()) {
                this.game = popups.get(popups.size() - 1);
            }
        } else if (!command.equals("dispose")) {
            this.game = JadeGameLoader.createGame(buildConfig());
        }

        // Dispatches on the command a second time; a command that matched nothing here still
        // created a game above, and that game stays only in the field.
        if (command.equals("start_main")) {
            ServiceLocator.gameState.startGame(this.game, callback);
        } else if (command.equals("go_back_main")) {
            ServiceLocator.gameState.goBack();
        } else if (command.equals("add_popup")) {
            ServiceLocator.gameState.addPopupGame(this.game, callback);
        } else if (command.equals("remove_popup")) {
            ServiceLocator.gameState.removePopupGame(this.game);
        } else if (command.equals("add_embedded")) {
            ServiceLocator.gameState.addEmbeddedGame(this.game, this.entity, true, callback);
        } else if (command.equals("remove_embedded")) {
            // Takes the game from the entity, because the first chain set this.game to null;
            // setEntity must have been called first.
            ServiceLocator.gameState.removeEmbeddedGame(this.entity.getGame(), this.entity);
        } else if (command.equals("prepare")) {
            // Passes no callback even when one exists, so a prepared game does not switch its
            // world display here.
            ServiceLocator.gameState.prepareGame(this.game, (Runnable) null);
        } else if (command.equals("restart")) {
            // Reactivates the game that was current when onFinish began.
            ServiceLocator.gameState.activateGame(this.game);
        } else if (command.equals("dispose")) {
            ServiceLocator.gameState.disposeGame(this.game);
        }
    }

    @Override
    public List<AssetFile> getAssetInfos() {
        // Only these three commands load and show a new game, so only they report its asset list
        // for preloading.
        if (command.equals("start_main") || command.equals("add_popup") || command.equals("add_embedded")) {
            return JadeGameLoader.loadGameFromConfig(buildConfig()).listAssets();
        }

        return super.getAssetInfos();
    }

    /**
     * 获取创建的游戏
     */
    public JadeGame getGame() {
        return this.game;
    }

    public GameEntity getEntity() {
        return this.entity;
    }

    @Override
    public boolean isRunning() {
        // Still running while this game is the current one, or while it is initialized and has not
        // exited.
        if (this.command.equals("start_main") || this.command.equals("add_popup") || this.command.equals("add_embedded")
            || this.command.equals("restart")) {
            return ServiceLocator.gameState.getCurrentGame() == this.game
                || (this.game != null && this.game.isInitialized() && !this.game.isExited());
        } else if (this.command.equals("go_back_main")) {
            // For go_back_main, running lasts until the earlier game is current again or its world
            // has been started.
            return ServiceLocator.gameState.getCurrentGame() == this.game
                || (this.game != null && this.game.isInitialized() && this.game.getWorld() != null
                    && !this.game.getWorld().isStarted());
        }
        // Every other command reports false.
        return false;
    }

    @Override
    public String toString() {
        // Shows the game name but not the screen; null arguments print as empty brackets.
        return "{action:" + this.command + ", game:" + this.gameName + ", arguments:["
            + (this.arguments != null ? StringUtils.join(this.arguments, ",") : "") + "]}";
    }

    /**
     * Must be called before onFinish for remove_popup to target a chosen game and for dispose to
     * have any game.
     */
    public void setGame(JadeGame game) {
        this.game = game;
    }

    public void setEntity(GameEntity entity) {
        this.entity = entity;
    }
}
