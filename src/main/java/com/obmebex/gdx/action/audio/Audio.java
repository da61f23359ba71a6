/*
 * Action that plays one clip, whether a sound effect, music or a voice. The clip is either given
 * directly or looked up by name from the world's asset in onFinish. onAdded stops a clip the
 * action already holds, onFinish looks up and starts it, onUpdate ends the action once an
 * AudioTrack stops, and cancel stops it early. Only an AudioTrack that reports playing right after
 * play() keeps the action running; other clips end it at once. Voice factories wrap each Audio in
 * an AudioGroup sequence.
 */
package com.obmebex.gdx.action.audio;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;

import app.action.ActionManager;
import app.action.BaseAction;
import app.action.Cancelable;
import app.action.Checkable;
import app.audio.AudioClip;
import app.audio.AudioTrack;
import app.audio.ManagedSound;

/**
 * 控制音频播放。这里的音频包括声音效果(sound)和多音轨语音(voice)
 */
public class Audio extends BaseAction<Audio> implements Cancelable, Checkable {

    public enum AudioType {
        SoundEffect,
        Music,
        Voice
    }

    private AudioType type;

    // Name2 单独使用时用于播放音效，Voice时用于播放语音标识
    private String name2;

    public String getName2() {
        return this.name2;
    }

    /**
     * Optional tracks passed to buildVoice along with the voice name; only voiceWithSources sets
     * them.
     */
    private AudioTrack[] sources;


    public AudioType getType() {
        return this.type;
    }

    private boolean looping;

    public boolean isLooping() {
        return this.looping;
    }

    private float volume = 1;

    public float getVolume() {
        return this.volume;
    }

    /**
     * Set only in onFinish and cleared by onUpdate or cancel; setVolume and setLooping use it to
     * decide whether to touch the live clip.
     */
    private boolean running;

    @Override
    public boolean isRunning() {
        return this.running;
    }

    /**
     * Either supplied by a factory or looked up once in onFinish, then reused on later runs.
     */
    private AudioClip audible;

    public AudioClip getAudible() {
        return this.audible;
    }

    /**
     * Priority levels 0, 1 and 2; this class only stores the chosen value and returns it from
     * getPriority.
     */
    public static int defaultPriority = 0;

    public static int mediumPriority = 1;

    public static int highPriority = 2;

    private int priority = Audio.defaultPriority;

    public int getPriority() {
        return this.priority;
    }

    @Override
    public void cancel() {
        if (audible != null) {
            audible.stop();
        }
        this.running = false;
    }

    /**
     * Only a clip already held is stopped; a name not yet looked up has nothing to stop.
     */
    @Override
    public void onAdded(ActionManager actionManager) {
        // 先停掉已经在播放的语音
        if (audible != null) {
            audible.stop();
        }
    }

    @Override
    public void onUpdate(ActionManager actionManager, float timeDeltaSec) {
        // 通过语音判断动作是否执行完毕
        if ((audible instanceof AudioTrack) && !((AudioTrack) audible).isPlaying()) {
            running = false;
        }
    }

    /**
     * Lookup order: a voice with this name, built with sources when sources is non-null, otherwise
     * a sound of that name. If both fail, the error is reported and nothing plays, leaving running
     * unchanged.
     */
    @Override
    public void onFinish(ActionManager actionManager) {
        if (audible == null && name2 != null) {
            JadeAsset jadeAsset = actionManager.getWorld().getAsset();
            if (jadeAsset.hasVoice(name2)) {
                if (sources != null) {
                    audible = jadeAsset.buildVoice(name2, sources);
                } else {
                    audible = jadeAsset.buildVoice(name2);
                }
            } else {
                audible = jadeAsset.getSound(name2);
            }
        }
        if (audible == null) {
            ExceptionHandler.reportUncaught(new AppRuntimeException("Audible is null, name:" + name2));
            return;
        }
        // Volume and looping are applied before play, so values set before the start take effect.
        this.audible.setVolume(volume);
        this.audible.setLooping(looping);
        this.audible.play();

        if ((audible instanceof AudioTrack) && ((AudioTrack) audible).isPlaying()) {
            running = true;
        } else {
            running = false;
        }
    }

    public Audio setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * While running, a ManagedSound cannot change, so the error is reported and only the stored
     * value changes, for the next play; other clips change at once. When not running, the value is
     * only stored and applied in onFinish.
     */
    public Audio setVolume(float volume) {
        if (isRunning()) {
            if (audible instanceof ManagedSound) {
                ExceptionHandler.reportThrowableDebug(new IllegalStateException("Can't change volume once sound is played"));
            } else {
                this.audible.setVolume(volume);
            }
        }
        this.volume = volume;
        return this;
    }

    /**
     * Follows the same rule as setVolume.
     */
    public Audio setLooping(boolean looping) {
        if (isRunning()) {
            if (audible instanceof ManagedSound) {
                ExceptionHandler.reportThrowableDebug(new IllegalStateException("Can't change loop once sound is played"));
            } else {
                this.audible.setLooping(looping);
            }
        }
        this.looping = looping;
        return this;
    }

    public Audio loop() {
        return this.setLooping(true);
    }

    private Audio() {
        // 禁止外部直接调用
    }

    /**
     * A null clip is reported, but the action is still built; onFinish then finds no name either
     * and reports again without playing.
     */
    public static Audio music(final AudioClip music) {
        if (music == null) {
            ExceptionHandler.reportUncaught(new AppRuntimeException("Audible is null"));
        }
        Audio audio = new Audio();
        audio.type = AudioType.Music;
        audio.audible = music;
        return audio;
    }

    public static Audio musicNamed(final String name) {
        if (name == null) {
            ExceptionHandler.reportUncaught(new AppRuntimeException("Name is null"));
        }
        Audio audio = new Audio();
        audio.type = AudioType.Music;
        audio.name2 = name;
        return audio;
    }

    public static Audio soundEffect(final AudioClip soundEffect) {
        if (soundEffect == null) {
            ExceptionHandler.reportUncaught(new AppRuntimeException("Audible is null"));
        }
        Audio audio = new Audio();
        audio.type = AudioType.SoundEffect;
        audio.audible = soundEffect;
        return audio;
    }

    public static Audio soundEffectNamed(final String name) {
        if (name == null) {
            ExceptionHandler.reportUncaught(new AppRuntimeException("Name is null"));
        }
        Audio audio = new Audio();
        audio.type = AudioType.SoundEffect;
        audio.name2 = name;
        return audio;
    }

    /**
     * Passes an empty sources array, not null, so onFinish takes the buildVoice(name, sources)
     * path with zero tracks.
     */
    public static AudioGroup voice(final String name) {
        return voiceWithSources(name);
    }

    public static AudioGroup voiceWithSources(final String name, final AudioTrack... sources) {
        AudioGroup group = new AudioGroup();
        Audio audio = new Audio();
        audio.type = AudioType.Voice;
        audio.name2 = name;
        audio.sources = sources;
        group.addAction(audio);
        return group;
    }

    /**
     * 一组语音，会一个一个地顺序播放完
     *
     * @param names 按顺序播放的语音名称
     * @return 播放该多组语音的组
     */
    public static AudioGroup voicesNamed(final String... names) {
        // Null names are reported and skipped, so the group may hold fewer entries than names, or
        // none.
        AudioGroup group = new AudioGroup();
        for (String name : names) {
            if (name == null) {
                ExceptionHandler.reportUncaught(new AppRuntimeException("Name is null"));
                continue;
            }
            Audio audio = new Audio();
            audio.type = AudioType.Voice;
            audio.name2 = name;
            group.addAction(audio);
        }
        return group;
    }

    /**
     * 一组语音，会一个一个地顺序播放完
     *
     * @param audibles 按顺序播放的语音
     * @return 播放该多组语音的组
     */
    public static AudioGroup voicesFrom(final AudioTrack... audibles) {
        AudioGroup group = new AudioGroup();
        // Null tracks are reported and skipped; each kept track is played directly with no asset
        // lookup.
        for (AudioTrack audible : audibles) {
            if (audible == null) {
                ExceptionHandler.reportUncaught(new AppRuntimeException("Audible is null"));
                continue;
            }
            Audio audio = new Audio();
            audio.type = AudioType.Voice;
            audio.audible = audible;
            group.addAction(audio);
        }
        return group;
    }

    /**
     * The callback registered with then runs the runnable only if check() is true at that moment,
     * so non-track clips and unready tracks skip it.
     */
    public Audio whenReady(Runnable runnable) {
        then(() -> {
            if (check() && runnable != null) {
                runnable.run();
            }
        });
        return this;
    }

    /**
     * True only for a looked-up AudioTrack that reports ready; null or other clip kinds give
     * false.
     */
    @Override
    public boolean check() {
        return (audible != null) && (audible instanceof AudioTrack) && ((AudioTrack) audible).isReady();
    }
}
