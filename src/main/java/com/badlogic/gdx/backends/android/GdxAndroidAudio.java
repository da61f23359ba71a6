/*
 * Audio module that splits work between two backends: a ModifiedAndroidAudio device, always made
 * and used for audio devices and recorders, and a player for music and sounds. The constructor
 * picks the engine through the global AndroidConfig.audioEngine: Oboe by default, MediaPlayer for
 * two build ids below API 23, and the device as player whenever creating Oboe throws. Pause,
 * resume and dispose reach both backends, and skip the second call when player and device are the
 * same object.
 */
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.os.Build;

import barsoosayque.libgdxoboe.OboeAudio;

import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.audio.AudioRecorder;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.obmebex.gdx.config.AndroidConfig;
import com.obmebex.gdx.config.DisplayConfig;

import app.audio.AudioThread;

/**
 * Android 音频封装. <br/>
 * 播放使用 Oboe (不可用时回退到设备音频), 录音与音频设备使用设备音频.
 */
public class GdxAndroidAudio implements AndroidAudio {

    /** 设备 **/
    private AndroidAudio device;

    /** 播放者 **/
    private AndroidAudio player;

    /**
     * 构造 Android 音频.
     */
    GdxAndroidAudio(Context context, AndroidApplicationConfiguration config) {
        // 创建 可调控设备
        device = new ModifiedAndroidAudio(context, config);

        // 变更 Oboe 为 MediaPlayer
        AndroidConfig.audioEngine = AndroidConfig.AudioEngineType.MediaPlayer;

        // 默认使用 Oboe
        AndroidConfig.audioEngine = AndroidConfig.AudioEngineType.Oboe;

        // Android 6.0 以下的情况
        if (Build.VERSION.SDK_INT < 23) {

            // Below API 23 these two build ids use the device as player; every other build loads
            // the native libraries and keeps Oboe.
            if (DisplayConfig.buildId.equals("HNTV")
                    || DisplayConfig.buildId.equals("SKTV")) {

                AndroidConfig.audioEngine = AndroidConfig.AudioEngineType.MediaPlayer;
            } else {

                // 载入 FFmpeg 基础库
                SharedLibraryLoader loader = new SharedLibraryLoader();
                // Loaded in order: base libraries, then codecs, then formats.
                loader.load("avutil");
                loader.load("swresample");

                // 载入编解码库
                loader.load("avcodec");

                // 载入格式库
                loader.load("avformat");
            }
        }

        // 使用 Oboe 音频引擎
        if (AndroidConfig.audioEngine == AndroidConfig.AudioEngineType.Oboe) {
            // Throwable, not Exception, is caught so that a native link error also falls back, and
            // the global engine setting is reset to match.
            try {

                // 创建 播放者
                player = new OboeAudio(context.getAssets());
            } catch (Throwable e) {
                // 更换为 可调控设备
                AndroidConfig.audioEngine = AndroidConfig.AudioEngineType.MediaPlayer;
                player = device;
            }
        } else {
            player = device;
        }
    }

    @Override
    public void dispose() {
        try {
            player.dispose();
            // The identity check keeps a shared backend from being disposed twice.
            if (device != player) {
                device.dispose();
            }
        } catch (Exception e) {
            ;
        }
        // The shared audio thread is shut down only when direct playback is off.
        if (!AudioThread.isDirectPlayback()) {
            AudioThread.shutdown();
        }
    }

    @Override
    public AudioDevice newAudioDevice(int samplingRate, boolean isMono) {
        return device.newAudioDevice(samplingRate, isMono);
    }

    @Override
    public AudioRecorder newAudioRecorder(int samplingRate, boolean isMono) {
        return device.newAudioRecorder(samplingRate, isMono);
    }

    @Override
    public Music newMusic(FileHandle file) {
        return player.newMusic(file);
    }

    @Override
    public Sound newSound(FileHandle fileHandle) {
        return player.newSound(fileHandle);
    }

    @Override
    public void notifyMusicDisposed(AndroidMusic music) {
        player.notifyMusicDisposed(music);
    }

    @Override
    public void pause() {
        player.pause();
        if (device != player) {
            device.pause();
        }
    }

    @Override
    public void resume() {
        player.resume();
        if (device != player) {
            device.resume();
        }
    }

}
