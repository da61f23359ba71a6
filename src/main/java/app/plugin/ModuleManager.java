/*
 * Resolves module names to Module values. A Module is a thin holder of one name. getCurrentModule
 * reads the running game from ServiceLocator each time, so nothing is cached and the answer
 * follows the game on screen.
 */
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
        // For example, with no game running this yields Module("zhstory") via
        // ModuleNames.moduleZhstory.
        return new Module(game != null ? game.getGamePackage() : ModuleNames.moduleZhstory);
    }

    public Module getModule() {
        return getCurrentModule();
    }

    /**
     * @param name a module name ("core", "zhstory" ...); null or empty for the current module
     */
    public Module getModule(String name) {
        // Both null and "" fall back to the current module. Any other string is taken as a module
        // name without checking.
        return name == null || name.isEmpty() ? getCurrentModule() : new Module(name);
    }

    public static class Module {

        private final String packageName;

        public Module(String packageName) {
            this.packageName = packageName;
        }

        public String getPackage() {
            return packageName;
        }

        /**
         * getPackage and getName both return the raw module name. Only getPackageName maps it to a
         * Java package.
         */
        public String getName() {
            return packageName;
        }

        /**
         * @return the Java package that holds the module's games: the shared screens of "core"
         * under com.obmebex.lib.gdx.core, an app's own under com.obmebex.lms.NAME
         */
        public String getPackageName() {
            // Example: "core" (ModuleNames.moduleCore) maps to "com.obmebex.lib.gdx.core".
            // "zhstory" maps to "com.obmebex.lms.zhstory". A null name gives
            // "com.obmebex.lms.null".
            return ModuleNames.moduleCore.equals(packageName) ? "com.obmebex.lib.gdx.core" : "com.obmebex.lms." + packageName;
        }
    }
}
