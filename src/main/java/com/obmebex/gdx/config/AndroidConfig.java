/*
 * Global, mutable Android audio settings: the engine choice, which defaults to MediaPlayer, an
 * OpenSL switch and an audio path.
 */
package com.obmebex.gdx.config;

/**
 * Android相关配置
 */
public class AndroidConfig {
    public static AudioEngineType audioEngine = AudioEngineType.MediaPlayer; // 音频引擎类型
    public static boolean useOpenSL = false;
    public static String audioPath; // 音频路径
    public enum AudioEngineType {
        MediaPlayer,
        Oboe
    }
}
