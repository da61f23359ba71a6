/*
 * Plays short asset sounds through a shared static SoundPool, created lazily on first use. Sound
 * ids returned by the pool are cached per asset path. A cached id plays at once; an unknown path
 * is loaded first and queued, and the load-complete listener plays it with the volume recorded for
 * it. preload() fills the cache ahead of time without queueing playback. release() discards the
 * pool and all three maps together, so ids from an old pool are never reused.
 */
package app.sound;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import app.context.AppContext;
import com.obmebex.gdx.log.ExceptionHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class SoundManager {

    /**
     * Asset path to SoundPool sound id; for a SequenceSound the key is the path at its current
     * index.
     */
    protected static HashMap<String, Integer> soundIds = new HashMap<String, Integer>();

    /**
     * Volume requested for a sound that is still loading, read when its load completes.
     */
    protected static HashMap<Integer, Float> volumes = new HashMap<Integer, Float>();

    protected static SoundPool soundPool;

    /**
     * Sound ids, stored as strings, that should play once loaded; ids from preload() are never
     * added.
     */
    private static ArrayList<String> pendingIds = new ArrayList<String>();

    public static final int CHANNEL_1 = 1;

    public static final int CHANNEL_2 = 2;

    public static final int CHANNEL_3 = 3;

    public static final int CHANNEL_4 = 4;

    public static final int CHANNEL_5 = 5;

    public static final int CHANNEL_6 = 6;

    public static final int CHANNEL_7 = 7;

    /**
     * Read only when the pool is created, so changing it affects only a pool created later, for
     * example after release().
     */
    private static int maxStreams = 5;

    private static void playSound(int soundID, float volume) {
        if (soundPool == null) {
            createSoundPool();
        }
        // Arguments are left and right volume, priority 1, loop 0 meaning play once, and playback
        // rate 1.0.
        soundPool.play(soundID, volume, volume, 1, 0, 1.0f);
    }

    public static int getMaxStreams() {
        return maxStreams;
    }

    public static void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        soundIds.clear();
        volumes.clear();
        pendingIds.clear();
    }

    public static void preload(AssetSound[] sounds) {
        if (soundPool == null) {
            createSoundPool();
        }

        AssetManager assets = AppContext.getContext().getAssets();
        for (int i = 0; i < sounds.length; i++) {
            try {
                // Every file in a sequence is loaded by moving its index; this leaves the sequence
                // at index count-1 afterwards.
                if (sounds[i] instanceof SequenceSound) {
                    SequenceSound seq = (SequenceSound) sounds[i];
                    for (int j = 0; j < seq.getCount(); j++) {
                        seq.setIndex(j);
                        AssetFileDescriptor descriptor = assets.openFd(seq.getPath());
                        int soundId = soundPool.load(descriptor, 1);
                        soundIds.put(seq.getPath(), soundId);
                        descriptor.close();
                    }
                } else {
                    AssetFileDescriptor descriptor = assets.openFd(sounds[i].getPath());
                    int soundId = soundPool.load(descriptor, 1);
                    soundIds.put(sounds[i].getPath(), soundId);
                    descriptor.close();
                }
            } catch (IOException e) {
                // An IOException skips only the current entry; the remaining sounds are still
                // loaded.
                ExceptionHandler.reportError(e);
            }
        }
    }

    // Sounds loaded on demand are played once their loading completes.
    private static void createSoundPool() {
        // Up to maxStreams sounds may play at once on the music stream; the last argument is the
        // sample-rate quality, 0.
        soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
                // Only loads queued by play() start playback; the status argument is not
                // consulted.
                if (pendingIds.contains(String.valueOf(soundId))) {
                    Float volume = volumes.get(soundId);
                    // Falls back to full volume when no volume was recorded for this id.
                    if (volume == null) {
                        volume = 1.0f;
                    }
                    playSound(soundId, volume);
                    // Removing the id means a later load-complete event for it does not play it
                    // again.
                    pendingIds.remove(String.valueOf(soundId));
                }
            }
        });
    }

    public static void play(AssetSound sound) {
        play(sound, 1.0f);
    }

    public static void play(AssetSound sound, float volume) {
        if (soundPool == null) {
            createSoundPool();
        }
        Integer soundId;

        // A path that is already loaded, or still loading, hits the cache and goes straight to
        // playSound.
        soundId = soundIds.get(sound.getPath());
        if (soundId != null) {
            playSound(soundId, volume);
        } else {
            try {
                AssetManager assets = AppContext.getContext().getAssets();
                AssetFileDescriptor descriptor = assets.openFd(sound.getPath());
                soundId = soundPool.load(descriptor, 1);
                // The id is cached at once, before loading finishes, so a second play of the same
                // path plays right away instead of loading it again.
                soundIds.put(sound.getPath(), soundId);
                pendingIds.add(String.valueOf(soundId));
                volumes.put(soundId, volume);
                descriptor.close();
            } catch (IOException e) {
                ExceptionHandler.reportError(e);
            }
        }
    }

    public static void setMaxStreams(int maxStreams) {
        SoundManager.maxStreams = maxStreams;
    }
}
