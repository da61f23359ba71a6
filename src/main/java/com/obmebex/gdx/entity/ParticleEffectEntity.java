/*
 * Wraps a libGDX ParticleEffect as an entity. Each update moves the effect to the entity's
 * position and advances it, and draw renders it with the given batch.
 */
package com.obmebex.gdx.entity;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

public class ParticleEffectEntity extends Entity {

    private ParticleEffect mParticleEffect;

    public ParticleEffectEntity(ParticleEffect particleEffect) {
        this.mParticleEffect = particleEffect;
    }

    public ParticleEffectEntity(float x, float y, ParticleEffect particleEffect) {
        this(particleEffect);
        this.setPosition(x, y);
    }

    @Override
    public void onUpdated(float delta) {
        // Position is applied before update, so particles emitted in this step start at the
        // entity's current position.
        mParticleEffect.setPosition(this.getX(), this.getY());
        mParticleEffect.update(delta);
    }

    @Override
    public void draw(Batch batch) {
        mParticleEffect.draw(batch);
    }

    public void setEmissionCount(int count) {
        // The count is passed unchanged to ParticleEffect.setDuration.
        mParticleEffect.setDuration(count);
    }

    public float getDuration() {
        float duration = 0;

        final int size = mParticleEffect.getEmitters().size;
        for (int i = 0; i < size; i++) {
            ParticleEmitter emitter = mParticleEffect.getEmitters().get(i);

            // Emitter durations are in milliseconds, and the largest one is returned in seconds.
            // Example: emitters of 500 and 1500 ms give 1.5, and an effect with no emitters gives
            // 0.
            final float durationMin = emitter.duration / 1000f;
            if (durationMin > duration) {
                duration = durationMin;
            }
        }

        return duration;
    }

    public void reset() {
        mParticleEffect.reset();
    }
}
