package app.plugin;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lib.gdx.core.ModuleNames;

/**
 * 模块管理: the module of the game on screen, named by its game package ("zhstory", "core" ...).
 * Games and actions made without a package take this one.
 */
public class ModuleManager {

    /**
     * @return the module of the current game; the app's own module (zhstory) while no game runs
     */
    public Module getCurrentModule() {
        JadeGame game = ServiceLocator.getGame();
        return new Module(game != null ? game.getGamePackage() : ModuleNames.moduleZhstory);
    }

    public static class Module {

        private final String packageName;

        public Module(String packageName) {
            this.packageName = packageName;
        }

        public String getPackage() {
            return packageName;
        }
    }
}
