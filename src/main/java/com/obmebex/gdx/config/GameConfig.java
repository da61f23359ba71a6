/*
 * Plain mutable static fields that any class reads and writes directly, with no locking or change
 * notification. Several concerns have more than one switch under different names, such as DEBUG,
 * debug and debugMode. Each is its own field, so turning one on leaves its siblings as they were.
 * environment starts as prodEnvironment and changes only through direct assignment or
 * setEnvironment.
 */
package com.obmebex.gdx.config;

/**
 * Global debug and logging switches, read all over the engine. The values are those of a release
 * build: debug, verbose and profiling output is off; errors and the coarse launch and life cycle
 * steps are logged. Dev builds turn single switches on at startup (ConfigSetup), and
 * setEnvironment records the server environment the app runs against.
 */
public class GameConfig {

    /**
     * Fixed codes: 0 for production and 1 for development. Code compares environment against these
     * names rather than against bare numbers.
     */
    public static final int prodEnvironment = 0;
    public static final int devEnvironment = 1;

    /**
     * One of prodEnvironment and devEnvironment.
     */
    public static int environment = prodEnvironment;

    // 调试
    public static boolean DEBUG = false;
    public static boolean debug = false;
    public static boolean debugMode = false;
    public static boolean debugEnabled = false;
    public static boolean debugLog = false;
    public static boolean debugAssets = false;
    public static boolean debugAudio = false;
    public static boolean debugLaunch = false;
    public static boolean debugRender = false;
    public static boolean debugTouch = false;
    public static boolean debugWorld = false;
    public static boolean drawDebug = false;
    public static boolean timelineDebug = false;

    // 详细日志
    public static boolean VERBOSE = false;
    public static boolean verbose = false;
    public static boolean verboseLog = false;
    public static boolean verboseIap = false;
    public static boolean verbosePreload = false;
    public static boolean verboseTouch = false;
    public static boolean verboseUser = false;
    public static boolean LOG_VERBOSE = false;
    public static boolean LOG_DEBUG = false;
    public static boolean logging = false;
    public static boolean logEnabled = false;
    public static boolean logAudio = false;
    public static boolean logPreload = false;
    public static boolean logAssetTiming = false;
    public static boolean LOG_RENDER = false;
    public static boolean LOG_FPS = false;

    // 错误日志
    public static boolean LOG_ERROR = true;
    /**
     * Like LOG_ERROR, these error switches start on and are set one by one. Turning LOG_ERROR off
     * leaves LOG_ERRORS, logError and errorLogging on.
     */
    public static boolean LOG_ERRORS = true;
    public static boolean logError = true;
    public static boolean errorLogging = true;

    // 启动和生命周期日志
    public static boolean LOG_APP_LAUNCH = true;
    /**
     * Each launch and life cycle switch, from LOG_APP_LAUNCH to logLifeCycle, is separate.
     * Quieting launch logs means clearing every one of them.
     */
    public static boolean LOG_GAME_LAUNCH = true;
    public static boolean LOG_GAME_LAUNCHER = true;
    public static boolean LOG_GAME_LIFE_CYCLE = true;
    public static boolean logLaunch = true;
    public static boolean logGameLaunch = true;
    public static boolean logLifeCycle = true;

    // 性能分析
    public static boolean PROFILE = false;
    public static boolean LOG_PROFILE = false;
    public static boolean CHECK_FPS = false;
    public static boolean profiling = false;
    public static boolean profileAudio = false;

    public static boolean trackDownloads = false;

    // 开发版本在启动时设置
    public static boolean showFps = false;
    public static boolean showMemory = false;
    public static boolean showTouch = false;
    public static boolean showLogs = false;
    public static boolean showBounds = false;
    public static boolean showDebugLayout = false;
    /**
     * Unlike its neighbors, cacheAssets starts on, and so does enableTracking.
     */
    public static boolean cacheAssets = true;
    public static boolean useDebugAssets = false;
    public static boolean enableTracking = true;
    public static boolean skipSplash = false;
    public static boolean skipTutorial = false;
    public static boolean autoRestart = false;
    public static boolean mockPayment = false;

    /**
     * Stores the value as given with no range check, so an int other than 0 or 1 is kept. The
     * field is not volatile, so another thread may not see the new value at once.
     */
    public static void setEnvironment(int environment) {
        GameConfig.environment = environment;
    }
}
