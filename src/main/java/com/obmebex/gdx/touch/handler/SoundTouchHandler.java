/*
 * Plays one audio clip when the entity is pressed and optionally another when it is released,
 * subject to TouchHandler's click delay and disable window.
 */
package com.obmebex.gdx.touch.handler;

import app.audio.AudioClip;
import com.obmebex.gdx.entity.Entity;

/**
 * 播放声音
 */
public class SoundTouchHandler extends TouchHandler<Entity> {

    private AudioClip pressSound;

    private AudioClip releaseSound;

    /**
     * With this constructor the release stays silent.
     */
    public SoundTouchHandler(AudioClip pressSound) {
        this.pressSound = pressSound;
    }

    public SoundTouchHandler(AudioClip pressSound, AudioClip releaseSound) {
        this.pressSound = pressSound;
        this.releaseSound = releaseSound;
    }

    @Override
    public void onPress(Entity entity, int action, float screenX, float screenY) {
        if (pressSound != null) {
            this.pressSound.play();
        }
    }

    @Override
    public void onRelease(Entity entity, int action, float screenX, float screenY) {
        if (releaseSound != null) {
            this.releaseSound.play();
        }
    }
}
