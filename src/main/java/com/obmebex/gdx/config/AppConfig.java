/*
 * Plain mutable static fields that other code reads directly, with no locking or validation. A
 * write anywhere changes the value for every reader.
 */
package com.obmebex.gdx.config;

/**
 * Engine-wide application switches with the values of a release build. Dev builds change single
 * switches at startup (ConfigSetup, BaseGdxAndroidActivity).
 */
public class AppConfig {

    public static boolean releaseMode = true;
    public static boolean debug = false;
    public static boolean strictMode = false;
    public static boolean enabled = true;

    // 游戏速度
    public static float gameSpeed = 1f;
    /**
     * gameSpeed, TIME_SCALE and audioSpeed are separate fields that all start at 1; setting one
     * leaves the others unchanged.
     */
    public static float TIME_SCALE = 1f;
    public static float audioSpeed = 1f;
    public static float deviceScale = 1f;

    /**
     * Frames in one frame rate sample window.
     */
    public static int FPS_SAMPLE_FRAMES = 60;
    public static boolean IGNORE_PAUSE = false;
    public static boolean RESET_ON_EXIT = false;

    // 模拟语音识别: 成功率和延时(秒)
    public static boolean useTimedAsr = false;
    /**
     * At 0.8, about 4 in 5 simulated recognitions succeed.
     */
    public static float correctRate = 0.8f;
    public static float baseDelay = 1f;
    public static float speedFactor = 1f;

    public static boolean nativeAudio = true;
    public static boolean touchMarkers = false;
    public static boolean debugPhysics = false;
    public static boolean allowFontResize = false;
    public static boolean allowDefaultFont = false;
    public static boolean skipAnimations = false;
    public static boolean skipTransition = false;

    public static boolean parentalLockEnabled = true;
    public static boolean hideUserButton = false;
    public static boolean showUserInfo = false;
    public static boolean showDebugInfo = false;
}
