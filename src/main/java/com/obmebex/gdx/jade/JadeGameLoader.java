package com.obmebex.gdx.jade;

import com.obmebex.gdx.util.Rand;

import app.plugin.ServiceLocator;

import java.util.HashMap;

/**
 * Jade 游戏加载及实例化工具类。
 *
 * <p>支持两种模式：
 * <ol>
 * <li><b>单例模式</b> — 通过 loadGame 命名的方法获取</li>
 * <li><b>实例模式</b> — 每次创建新实例（通过 createGameInstance / instantiateGame 命名的方法）</li>
 * </ol>
 *
 * <p>游戏类名规则：TYPE 中按圆点分隔的各单词首字母大写后拼接，再加 "Game" 后缀，
 * 完整类名为 模块包名 + "." + TYPE + "." + 上述类名。
 *
 * @see JadeLaunchConfig
 */
public class JadeGameLoader {

    /**
     * 加载游戏单例实例。
     *
     * @param packageNAme 包名
     * @param type 游戏类型
     * @return 游戏实例
     */
    public static JadeGame loadGame(String packageNAme, String type) {
        // This returns the shared instance from scoreManager, so settings applied by
        // applyLaunchConfig are visible to every caller of the same class.
        String moduleName = ServiceLocator.moduleManager.getModule(packageNAme).getPackageName();
        String className = buildGameClassName(moduleName, type);
        return findGame(className);
    }

    /**
     * 根据 JadeLaunchConfig 加载游戏单例实例。
     *
     * @param config 启动配置
     * @return 已初始化的游戏单例实例
     */
    public static JadeGame createGame(JadeLaunchConfig config) {
        JadeGame game = loadGame(config.module, config.type);
        applyLaunchConfig(game, config);
        return game;
    }

    /**
     * 每次创建新实例。
     *
     * @param config 启动配置
     * @return 新的游戏实例
     */
    public static JadeGame createGameInstance(JadeLaunchConfig config) {
        JadeGame game = instantiateGameByType(config.module, config.type);
        applyLaunchConfig(game, config);
        return game;
    }

    /**
     * 按类名获取游戏单例。
     *
     * @param className 游戏完整类名
     * @return JadeGame 实例
     */
    public static JadeGame findGame(String className) {
        return ServiceLocator.gameFactory.getGame(className);
    }

    /**
     * 每次都创建新实例。
     *
     * @param className 游戏完整类名
     * @return 新的 JadeGame 实例
     */
    public static JadeGame instantiateGame(String className) {
        return ServiceLocator.gameFactory.newGame(className);
    }

    /**
     * 每次都创建新实例（按模块和类型加载）。
     *
     * @param packageName 包名
     * @param type 游戏类型
     * @return 新的游戏实例
     */
    public static JadeGame instantiateGameByType(String packageName, String type) {
        String moduleName = ServiceLocator.moduleManager.getModule(packageName).getPackageName();
        String className = buildGameClassName(moduleName, type);
        return instantiateGame(className);
    }

    /**
     * 从 JadeLaunchConfig 加载游戏实例。
     *
     * @param config 启动配置
     * @return 已初始化的游戏实例
     */
    public static JadeGame<?, ?> loadGameFromConfig(JadeLaunchConfig config) {
        String moduleName = ServiceLocator.moduleManager.getModule(config.module).getPackageName();
        String className = buildGameClassName(moduleName, config.type);
        JadeGame game = ServiceLocator.gameFactory.loadGame(className);
        applyLaunchConfig(game, config);
        return game;
    }

    // ========== 内部方法 ==========

    private static String buildGameClassName(String moduleName, String type) {
        // Each dot-separated token is capitalised and joined. For example module "m" with type
        // "a.bc" gives "m.a.bc.ABcGame". An empty token throws on substring.
        String[] tokens = type.split("\\.");
        String content = "";
        for(int i = 0; i < tokens.length; i++){
            content = content + tokens[i].substring(0,1).toUpperCase() + tokens[i].substring(1);
        }
        content = content + "Game";
        return moduleName + "." + type + "." + content;
    }

    private static void applyLaunchConfig(JadeGame game, JadeLaunchConfig config) {
        // Locking on the Rand instance keeps the seed and the game setup together while other
        // threads use the same generator. A seed of 0 keeps the current generator state.
        synchronized (Rand.instance()) {
            if (config.seed != 0) {
                Rand.setSeed(config.seed);
            }
            game.setArguments(config.arguments != null ? config.arguments : new String[0]);
            game.setProperties(config.parameters != null ? config.parameters : new HashMap<>());
            // The seed is also stored as the start time, including when it is 0.
            game.setStartTime(config.seed);
        }
    }
}
